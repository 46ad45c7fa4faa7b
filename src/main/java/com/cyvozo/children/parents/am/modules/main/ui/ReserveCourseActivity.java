/*
 * Runs a course-reservation form in two stages, chosen by the page info the presenter loads: a
 * phone and verification-code stage for users without a session, and a name and grade stage for
 * logged-in users. Text watchers recompute whether the reserve button is selected and whether the
 * code button is usable. Clicks and focus changes pass form values to the presenter and record
 * analytics events. The presenter replies through the view methods, which start the code
 * countdown, store the session, open the success page, show the subject picker or, after a
 * storage-permission check, a share dialog. The logined flag set by showReserveInfo steers all
 * these handlers.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.ReserveCoursePage;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.di.component.ReserveCourseComponentImpl;
import com.cyvozo.children.parents.am.di.factory.ContextRouterModule;
import com.cyvozo.children.parents.am.mvp.contract.ReserveContract;
import com.cyvozo.children.parents.home.presenter.ReserveFormPresenter;
import com.cyvozo.children.parents.am.util.ChannelUtils;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.children.parents.am.util.PickerBuilders;
import com.cyvozo.children.parents.am.util.SessionManager;
import com.cyvozo.children.parents.am.utils.image.ImageLoader2;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.dialog.PrivacyDialog;
import com.cyvozo.children.parents.am.widget.dialog.ShareDialog;
import com.cyvozo.children.parents.am.widget.view.CountDownTextView;
import com.cyvozo.children.parents.am.widget.view.MobileEditText;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.network.HeaderStore;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.SpUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Description:预约课程的activity
 */
public class ReserveCourseActivity extends BaseMvpActivity<ReserveContract.ReserveView, ReserveFormPresenter> implements ReserveContract.ReserveView {
    @BindView(R.id.mobileInput)
    MobileEditText mobileInput;
    @BindView(R.id.mobileDel)
    ImageView mobileDel;
    @BindView(R.id.verifyCodeInput)
    EditText verifyCodeInput;
    @BindView(R.id.verifyCodeSend)
    CountDownTextView verifyCodeSend;
    @BindView(R.id.toolbar)
    CommonToolBar toolbar;
    @BindView(R.id.reserveCourseBg)
    ImageView reserveCourseBg;
    @BindView(R.id.reserveHistory)
    TextView reserveHistory;
    @BindView(R.id.nameInput)
    EditText nameInput;
    @BindView(R.id.gradeInput)
    EditText gradeInput;
    @BindView(R.id.reserveBtn)
    Button reserveBtn;

    /**
     * Created in initViews; showSubjects fills and shows it, so it needs initViews to have run.
     */
    OptionsPickerView subjectPicker;
    @BindView(R.id.firstStageLayout)
    ConstraintLayout firstStageLayout;
    @BindView(R.id.secondStageLayout)
    ConstraintLayout secondStageLayout;
    /**
     * Passed to the presenter with every verification-code request.
     */
    @Inject
    GeetestVerifier geetestVerifier;
    /**
     * Handed to SessionManager.login when the presenter delivers a user.
     */
    @Inject
    HeaderStore headerStore;


    /**
     * Created on the first share and reused for later ones.
     */
    private ShareDialog shareDialog;
    /**
     * Created in initData; showBookingResult depends on it.
     */
    private RxPermissions rxPermissions;

    /**
     * False until showReserveInfo runs, so any input before the page info arrives is checked
     * against the phone-stage rules.
     */
    private boolean logined = false;
    /**
     * Built once, on first need, and reused.
     */
    private PrivacyDialog privacyDialog;

    /**
     * Marks the reserve button selected only when the visible stage is complete. The phone stage
     * needs 11 phone characters and a non-blank code; the name stage needs a trimmed name of 2 to
     * 14 characters and a non-blank grade. For example, " Li " trims to 2 and passes, while a
     * one-letter name fails.
     */
    private void updateReserveButton() {
        if (!logined) {
            if (mobileInput.getPhoneText().length() != 11) {
                reserveBtn.setSelected(false);
                return;
            }
            if (!isVerifyCodeFilled()) {
                reserveBtn.setSelected(false);
                return;
            }
        } else {
            if (nameInput.getText().toString().trim().length() < 2 || nameInput.getText().toString().trim().length() > 14) {
                reserveBtn.setSelected(false);
                return;
            }
            if (gradeInput.getText().toString().trim().length() == 0) {
                reserveBtn.setSelected(false);
                return;
            }
        }
        reserveBtn.setSelected(true);

    }

    private void initSubjectPicker() {
        // Picker selections pass only the first two option indices to the presenter; the third
        // index and the view are ignored.
        subjectPicker = PickerBuilders.createOptionsPicker(new OptionsPickerBuilder(ReserveCourseActivity.this,
                (options1, options2, options3, v1) -> presenter.selectTime(options1, options2)));
    }

    private boolean isVerifyCodeFilled() {
        return verifyCodeInput.getText().toString().trim().length() > 0;
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_reserve_course;
    }

    @OnTextChanged(value = R.id.gradeInput, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterGradeTextChanged(Editable s) {
        updateReserveButton();
    }

    @OnTextChanged(value = R.id.mobileInput, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterMobileTextChanged(Editable s) {
        // Spaces are removed before counting, so "138 1234 5678" counts as 11.
        int length = 0;
        if (s != null) {
            length = s.toString().replace(" ", "").length();
        }
        // The isShown checks avoid repeated visibility changes; INVISIBLE keeps the delete icon's
        // space in the layout.
        if (length > 0 && !mobileDel.isShown()) {
            mobileDel.setVisibility(View.VISIBLE);
        } else if (length <= 0 && mobileDel.isShown()) {
            mobileDel.setVisibility(View.INVISIBLE);
        }
        // The code button is enabled, with its highlight colour, only at exactly 11 characters;
        // any other length greys it and disables it.
        if (length == 11) {
            verifyCodeSend.setTextColor(0xFFFF6767);
            verifyCodeSend.setEnabled(true);
        } else {
            verifyCodeSend.setTextColor(0xFFCCCCCC);
            verifyCodeSend.setEnabled(false);
        }
        updateReserveButton();
    }

    @OnTextChanged(value = R.id.nameInput, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterNameTextChanged(Editable s) {
        updateReserveButton();
    }

    @OnTextChanged(value = R.id.verifyCodeInput, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterVerifyCodeTextChanged(Editable s) {
        updateReserveButton();
    }

    @Override
    public void showError(String msg) {
        gradeInput.setText(msg);
    }

    @Override
    public void initData() {
        presenter.loadReserveInfo();
        // Bound to this activity here; showBookingResult uses it to request permission later.
        rxPermissions = new RxPermissions(this);
    }

    @Override
    public void initInjector() {
        ReserveCourseComponentImpl.builder().initialize(ZmChildParentsApplication.getAppComponent())
                .contextRouterModule(new ContextRouterModule(this))
                .build().inject(this);
    }

    @Override
    public void initListener() {
        toolbar.setRightClickListener(v -> {
            // The event name depends on login state.
            AnalyticsUtils.trackEvent(this, logined ? "log_yuyue_share" : "nlog_yuyue_share");
            presenter.loadGradeSubjects();
        });
        toolbar.setLeftClickListener(v -> {
            if (!logined) {
                AnalyticsUtils.trackEvent(this, "nlog_yuyue_back");
            }
            back2Pre();
        });
    }

    @Override
    public void initViews() {
        initSubjectPicker();
    }

    @Override
    public void showEmptyState() {
        // Starts a countdown of 60 on the code button and confirms that the code was sent.
        verifyCodeSend.startCountDown(60);
        toast(getString(R.string.code_send_success));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK, so returns from a sharing app reach it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before teardown; the null check covers a view that was never bound.
        if (verifyCodeSend != null) {
            verifyCodeSend.stopCountDown();
        }
        super.onDestroy();
    }

    @OnFocusChange(R.id.mobileInput)
    public void onMobileFocusChanged(boolean focused) {
        if (focused && !logined) {
            AnalyticsUtils.trackEvent(this, "nlog_yuyue_shoujihao");
        }
    }

    @OnFocusChange(R.id.nameInput)
    public void onNameFocusChanged(boolean focused) {
        if (focused && !logined) {
            AnalyticsUtils.trackEvent(this, "nlog_yuyue_xingming");
        }
    }

    @OnClick({R.id.reserveHistory, R.id.mobileDel, R.id.verifyCodeSend, R.id.reserveBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reserveHistory:
                go2Next(ReserveCourseHistoryActivity.class, NavigationMode.CAN_BACK);
                break;
            case R.id.mobileDel:
                mobileInput.setText("");
                break;
            case R.id.verifyCodeSend:
                AnalyticsUtils.trackEvent(this, "nlog_yuyue_yanzhengma");
                // Sends the current phone text with the fixed value 4 and the verifier; the
                // countdown starts only when the presenter calls showEmptyState.
                presenter.reserveCourse(mobileInput.getPhoneText(), 4, geetestVerifier);
                break;
            case R.id.reserveBtn:
                // The channel is read in both branches, but only the logged-in call uses it.
                String channelNumber = ChannelUtils.getChannel(this);
                if (logined) {
                    AnalyticsUtils.trackEvent(this, "log_yuyue_queren");
                    presenter.selectTeacher(channelNumber, nameInput.getText().toString().trim());
                } else {
                    AnalyticsUtils.trackEvent(this, "nlog_yuyue_queren");
                    // Consent is kept in preferences, so once the dialog's positive button saves
                    // it, later clicks skip the dialog.
                    boolean isAgreePrivacy = SpUtils.getInstance().getBoolean("agree_privacy", false);
                    if (isAgreePrivacy) {
                        presenter.selectGrade(mobileInput.getPhoneText(), verifyCodeInput.getText().toString().trim());
                    } else {
                        showPrivacyDialog(this);
                    }
                }
                break;
            default:
        }
    }

    @OnFocusChange(R.id.gradeInput)
    public void onViewFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            if (!logined) {
                AnalyticsUtils.trackEvent(this, "nlog_yuyue_xueke");
            }
            // Runs each time the grade field gains focus, so refocusing repeats the call.
            presenter.submitReserve();
        }
    }

    @Override
    public void showBookingSuccess() {
        go2Next(ReserveCourseSuccessActivity.class, NavigationMode.JUST_FINISH);
    }

    private void showPrivacyDialog(Activity activity) {
        if (privacyDialog == null) {
            privacyDialog = new PrivacyDialog(activity);
            privacyDialog.setBtnPositiveListener(v -> {
                // Consent is saved first; the same request as the already-consented path then
                // follows.
                SpUtils.getInstance().putBoolean("agree_privacy", true);
                privacyDialog.dismiss();
                presenter.selectGrade(mobileInput.getPhoneText(), verifyCodeInput.getText().toString().trim());
            });
            privacyDialog.setBtnCancelListener(v -> privacyDialog.dismiss());

        }
        // Keeps a dialog that is already showing from being shown again.
        if (activity != null && privacyDialog != null && !privacyDialog.isShowing()) {
            privacyDialog.show();
        }
    }

    private void showShareDialog(String title, String desc, String shareUrl) {
        if (shareDialog == null) {
            shareDialog = ShareDialog.newInstance();
        }
        shareDialog.setShareWeb(ShareDialog.createWebMedia(this,
                title,
                desc,
                shareUrl));
        // Checks both this instance and any fragment under the tag, so the dialog is never added
        // twice; the web media is updated either way.
        boolean dialogVisible = shareDialog.isAdded() || getSupportFragmentManager().findFragmentByTag("shareDialog") != null;
        if (!dialogVisible) {
            shareDialog.show(getSupportFragmentManager(), "shareDialog");
        }
    }

    @Override
    public void showReserveInfo(ReserveCoursePage reserveCoursePage) {
        // Stored first, because the text watchers and click handlers read it from here on.
        logined = reserveCoursePage.isLogined();
        ImageLoader2.loadWithPlaceholder(this, reserveCoursePage.getAppointImg(), reserveCourseBg);
        if (logined) {
            firstStageLayout.setVisibility(View.GONE);
            secondStageLayout.setVisibility(View.VISIBLE);
            // The history link shows only when the page reports an earlier record.
            reserveHistory.setVisibility(reserveCoursePage.isAppointRecord() ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(reserveCoursePage.getName())) {
                nameInput.setText(reserveCoursePage.getName());
                // Moves the cursor to the end of the prefilled name.
                nameInput.setSelection(nameInput.getText().toString().length());
            }
            reserveBtn.setText(getString(R.string.reserve_now));
        } else {
            firstStageLayout.setVisibility(View.VISIBLE);
            secondStageLayout.setVisibility(View.GONE);
            reserveBtn.setText(getString(R.string.next_step));
            AnalyticsUtils.trackEvent(this, "nlog_yueyue_nextstep");
        }
    }

    @Override
    public void showBookingResult(String title, String desc, String shareUrl) {
        // Sharing needs storage permission; the subscription is handed to the presenter so it can
        // be disposed together with it.
        presenter.addDisposable(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                showShareDialog(title, desc, shareUrl);
            } else {
                toast("请到设置中添加相关权限");
            }
        }));
    }

    @Override
    public void showSubjects(List<String> options1Items, List<List<String>> options2Items) {
        // The second list is indexed by the first, with one sublist per first-level item.
        subjectPicker.setPicker(options1Items, options2Items);
        subjectPicker.show();
    }

    @Override
    public void showUserInfo(UserInfo user) {
        // Stores the user session using the header store, then ends the code countdown.
        SessionManager.login(user, headerStore);
        if (verifyCodeSend != null) {
            verifyCodeSend.stopCountDown();
        }
    }
}
