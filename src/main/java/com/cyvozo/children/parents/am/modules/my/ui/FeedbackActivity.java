/*
 * Shows the customer feedback screen and sends each of its contact actions to the right place.
 * initData asks the presenter to load a FeedbackBean, and setData fills in the teacher name, the
 * free hotline text and the list of common questions. Taps on the call icon, the complaints row,
 * the online service row and the hotline text all go through onViewClicked, and each case logs an
 * analytics event. The call dialog is built once and reused, then released in onDestroy. Tapping a
 * question opens SolutionActivity with that question and its answer.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.FeedbackAdapter;
import com.cyvozo.children.parents.am.api.bean.FeedbackBean;
import com.cyvozo.children.parents.am.api.bean.FeedbackInfo;
import com.cyvozo.children.parents.am.api.bean.FeedbackQuestionInfo;
import com.cyvozo.children.parents.am.di.component.DaggerFeedbackComponent;
import com.cyvozo.children.parents.am.di.factory.FeedbackModule;
import com.cyvozo.children.parents.am.modules.my.contract.FeedbackContracts;
import com.cyvozo.children.parents.am.modules.my.presenter.FeedbackPresenter;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.util.SobotChatLauncher;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.constants.ApiConfig;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.dialog.CommonDialog;

import javax.inject.Inject;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseMvpLceActivity<ViewGroup, FeedbackBean, FeedbackContracts.FeedbackView,
        FeedbackPresenter> implements FeedbackContracts.FeedbackView {
    @BindView(R.id.imageViewHead)
    ImageView imageViewHead;
    @BindView(R.id.textViewTeacher)
    TextView textViewTeacher;
    @BindView(R.id.imageViewCall)
    ImageView imageViewCall;
    @BindView(R.id.clTeacher)
    ConstraintLayout clTeacher;
    @BindView(R.id.clSuggestions)
    ConstraintLayout clSuggestions;
    @BindView(R.id.clOnlineService)
    ConstraintLayout clOnlineService;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.textViewFreeMobile)
    TextView textViewFreeMobile;
    /**
     * Filled in by initInjector. initViews and initListener both dereference it, so injection has
     * to run before either of them.
     */
    @Inject
    FeedbackAdapter feedbackAdapter;
    /**
     * Created on the first call tap and reused for later taps; onDestroy dismisses it and sets it
     * back to null.
     */
    private CommonDialog dialog;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_feed_back;
    }

    /**
     * Only the first call builds the dialog. Every call then resets its title and positive
     * listener from the presenter's current FeedbackInfo, and when no info has loaded yet the
     * dialog is not shown.
     */
    private void showCallDialog() {
        if (dialog == null) {
            dialog = new CommonDialog(this);
            dialog.setHideCancelButton(false);
            dialog.setPositiveBtnText("呼叫");
            dialog.setCancelBtnText("取消");
        }
        FeedbackInfo feedbackInfo = presenter.getFeedbackInfo();
        if (feedbackInfo != null) {
            // Uses the dedicated mobile number unless StringUtils2 reports it empty, in which case
            // it falls back to the free hotline. For example, an empty mobile and a hotline value
            // dial the hotline.
            String phone = !StringUtils2.isEmpty(feedbackInfo.getMobile()) ? feedbackInfo.getMobile() : feedbackInfo.getFreeMobile();
            dialog.setTitle(phone);
            // The listener is set again on every show so that it captures the phone number chosen
            // for this tap, not one from an earlier tap.
            dialog.setBtnPositiveListener(v -> {
                dialog.dismiss();
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in and leaves the
                    // user to place the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                } catch (Exception e) {
                    // 无法打开拨号页面时忽略
                }
            });
            dialog.show();
        }
    }

    /**
     * Does nothing unless UserInfoStore has a non-empty account. The user key is appended straight
     * onto the configured tracker URL, so that base must end exactly where the key value belongs.
     */
    public void openSuggestions() {
        if (!StringUtils2.isNullOrEmpty(UserInfoStore.getAccount2())) {
            String linkUrl = ApiConfig.getIssueTrackerUrl() + UserInfoStore.getUserKey() + "&clientType=zmchildren";
            Bundle bundle = new Bundle();
            bundle.putString("linkUrl", linkUrl);
            bundle.putString("linkTitle", "投诉与建议");
            go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
        }
    }

    @Override
    public void initData() {
        setStatusBar(true, getResources().getColor(R.color.colorAccent));
        loadData(false);
    }

    @Override
    public void initInjector() {
        DaggerFeedbackComponent.builder()
                .initialize(ZmChildParentsApplication.getAppComponent())
                .feedbackModule(new FeedbackModule())
                .build()
                .inject(this);
    }

    @Override
    public void initListener() {
        // getItem can return null, and the guard skips that case. The extras keys "answer" and
        // "quesion" must match the keys SolutionActivity reads.
        feedbackAdapter.setOnItemClickListener((adapter, view, position) -> {
            FeedbackQuestionInfo questionInfo = feedbackAdapter.getItem(position);
            if (questionInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putString("answer", questionInfo.getAnswer());
                bundle.putString("quesion", questionInfo.getQuestion());
                go2Next(SolutionActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
            }
        });
    }

    @Override
    public void initViews() {
        RecyclerViewHelper.setupVerticalList(this, recyclerView, true, feedbackAdapter);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a still-showing dialog from outliving its window when the activity
        // is destroyed.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    /**
     * The hotline text only logs an event; it neither dials nor opens the call dialog.
     */
    @OnClick({R.id.imageViewCall, R.id.clSuggestions, R.id.clOnlineService, R.id.textViewFreeMobile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageViewCall:
                showCallDialog();
                AnalyticsUtils.trackEvent(this, "my_kefuyufankui_dianhua");
                break;
            case R.id.clSuggestions:
                openSuggestions();
                AnalyticsUtils.trackEvent(this, "my_kefuyufankui_tousujianyi");
                break;
            case R.id.clOnlineService:
                SobotChatLauncher.startSobotChat(this);
                AnalyticsUtils.trackEvent(this, "my_kefuyufankui_zaixiankefu");
                break;
            case R.id.textViewFreeMobile:
                AnalyticsUtils.trackEvent(this, "my_kefuyufankui_kefudianhua");
                break;
            default:
                break;
        }
    }

    @Override
    public void setData(FeedbackBean feedbackBean) {
        // A null bean is ignored, so the views keep whatever content they already showed.
        if (feedbackBean != null) {
            FeedbackInfo feedbackInfo = feedbackBean.getFeedbackInfo();
            String teacherName = feedbackInfo.getTeacherName();
            // Type 3 shows the name unchanged, and every other type gets "老师" appended, so a name
            // "A" with type 1 displays as "A老师".
            if (feedbackInfo.getType() != 3) {
                teacherName = teacherName + "老师";
            }
            textViewTeacher.setText(teacherName);
            textViewFreeMobile.setText(getString(R.string.feedback_free_mobile, feedbackInfo.getFreeMobile()));
            //更新常见问题
            feedbackAdapter.setNewData(feedbackBean.getQuestionInfos());
        }
    }

    @Override
    public void loadData(boolean visible) {
        presenter.loadData(visible);
    }
}
