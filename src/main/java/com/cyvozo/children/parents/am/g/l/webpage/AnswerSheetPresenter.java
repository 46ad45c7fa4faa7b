/*
 * Drives the toolbar and dialogs of a test shown in a BridgeWebView, and calls page JavaScript
 * through loadUrl("javascript:...") to open or close the answer sheet, jump to a question and
 * submit. toggleAnswerSheet flips the activity toolbar between a normal state with an answer-sheet
 * button and a sheet state with a close icon. beginTest and testFinish set the flags that
 * isTestIncomplete reads to decide whether leaving needs a confirmation. selectClass parses JSON
 * from the page and opens either class filtering or a contact dialog. release drops the webView
 * and activity references, and the null checks elsewhere look for that.
 */
package com.cyvozo.children.parents.am.g.l.webpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.ClassCenterBean;
import com.cyvozo.children.parents.am.modules.classchoose.ui.ClassFilterActivity;
import com.cyvozo.children.parents.am.modules.my.ui.FeedbackActivity;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.dialog.CommonDialog;
import com.zenvevio.lib.zml.BridgeWebView;

import java.util.List;

import org.json.JSONObject;

public class AnswerSheetPresenter {
    private BridgeWebView webView;
    private WebPageActivity activity;

    /**
     * Reused while it is showing, so repeat calls to submitAnswers update the open dialog's title
     * and list instead of stacking a second dialog.
     */
    CommonDialog exitDialog;
    private AnswerAdapter answerAdapter;
    /**
     * answered is set by testFinish and testStarted by beginTest, and the two together feed
     * isTestIncomplete.
     */
    private boolean answered, testStarted;//测评是否开始
    /**
     * Class tag taken from the launching intent's in_page_select_class extra, passed into the bean
     * that selectClass builds.
     */
    private int selectedClassTag;

    /**
     * Reads in_page and in_page_select_class from the launching intent, each defaulting to 0.
     * webView must be non-null here because setPageArgs writes a tag on it.
     */
    public AnswerSheetPresenter(BridgeWebView webView, WebPageActivity activity) {
        this.webView = webView;
        this.activity = activity;
        Intent intent = activity.getIntent();
        if (intent != null) {
            setPageArgs(intent.getIntExtra("in_page", 0),
                    intent.getIntExtra("in_page_select_class", 0));
        }
    }

    /**
     * Clears the adapter's data and nulls the adapter, webView and activity. Listeners built
     * earlier check these for null, and onResume stops touching the toolbar.
     */
    public void release() {
        if (null != answerAdapter) {
            answerAdapter.getData().clear();
        }
        answerAdapter = null;
        webView = null;
        activity = null;
    }

    /**
     * Puts the toolbar back into its normal state with the answer-sheet button on each resume, as
     * long as release has not run.
     */
    public void onResume() {
        if (webView != null) {
            toggleAnswerSheet(true);
        }
    }

    /**
     * Here the cancel button is labelled as the exit action, so only a btn_cancel click leaves the
     * page. The positive button, labelled to continue, only reaches super.onClick.
     */
    public void showExitDialog() {
        //弹框
        CommonDialog commonDialog = new CommonDialog(activity) {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                if (v.getId() == R.id.btn_cancel && activity != null) {
                    activity.goBackOrFinish();
                }
            }
        };
        commonDialog.setTitle("你当前测试还未完成，确认退出吗？");
        commonDialog.setCancelBtnText("确认退出");
        commonDialog.setPositiveBtnText("继续测评");
        commonDialog.show();
    }

    /**
     * 设置页面的参数
     */
    public void setPageArgs(int int_page, int select_class) {
        this.selectedClassTag = select_class;
        // The page number is stored as a view tag keyed by the hash of the string "in_page", so
        // any reader must use the same key.
        webView.setTag("in_page".hashCode(), int_page);
    }

    /**
     * true sets the normal toolbar. false asks the page to open its answer sheet and switches the
     * toolbar to the sheet state. A missing webView, activity or toolbar makes it do nothing.
     */
    public void toggleAnswerSheet(boolean show) {
        if (webView == null || activity == null || activity.getToolbar() == null) {
            return;
        }
        if (show) {
            //答题卡
            activity.getToolbar().setRightText("答题卡");
            activity.getToolbar().setLeftIcon(R.drawable.icon_homework_back, 0);
            // The right button opens the sheet by calling this method again with false.
            activity.getToolbar().setRightClickListener(view -> {
                toggleAnswerSheet(false);
            });
            activity.getToolbar().setLeftClickListener(view -> {
                // Leaving mid-test asks for confirmation. Before beginTest, or after
                // testFinish(true), it leaves at once.
                if (isTestIncomplete()) {
                    showExitDialog();
                } else {
                    if (activity != null) {
                        activity.goBackOrFinish();
                    }
                }
            });
        } else {
            webView.loadUrl("javascript:toggleAnswerSheetPreschoolEvaluation(true)");
            activity.getToolbar().setLeftIcon(R.drawable.icon_test_card_close, 0);
            activity.updateTitle(" 答题卡");
            // The sheet state has no right button, so its text and listener are cleared.
            resetRightButton();
            activity.getToolbar().setLeftClickListener(v -> {
                // Closing tells the page to hide the sheet first, then restores the normal
                // toolbar.
                if (webView != null) {
                    webView.loadUrl("javascript:toggleAnswerSheetPreschoolEvaluation(false)");
                    toggleAnswerSheet(true);
                }
            });
        }
    }

    /**
     * 未完成
     */
    public boolean isTestIncomplete() {
        // This is true only after beginTest and before testFinish(true). Before the test
        // starts it is false.
        return !answered && testStarted;
    }

    /***
     * 提交测评
     */
    public void submitAnswers(int doneNumber, List<Boolean> answers) {
        // A null or empty list shows no dialog at all.
        if (answers == null || answers.size() == 0) {
            return;
        }
        if (exitDialog == null || !exitDialog.isShowing()) {
            exitDialog = new CommonDialog(activity) {
                @Override
                public void onClick(View v) {
                    // Only the positive button triggers the page's submit, and every button still
                    // reaches super.onClick.
                    if (v.getId() == R.id.btn_positive && webView != null) {
                        webView.loadUrl("javascript:submitPreschoolEvaluation()");
                    }
                    super.onClick(v);
                }

                @Override
                public int getDialogWidth() {
                    return 36;
                }
            };
        }

        // doneNumber is the count already answered. For example, 10 flags with doneNumber 7 gives "还有3道题未完成".
        exitDialog.setTitle(String.format("还有%s道题未完成哦，确认提交测 评吗？", String.valueOf(answers.size() - doneNumber)));
        exitDialog.setPositiveBtnText(R.string.confirm_submit);
        // A fresh content view is inflated on each call and the one adapter is set on its
        // RecyclerView, so the list always shows the latest answers.
        View view = View.inflate(activity, R.layout.dialog_submit_test_topic, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        if (answerAdapter == null) {
            answerAdapter = new AnswerAdapter();
        }
        answerAdapter.replaceData(answers);
        recyclerView.setAdapter(answerAdapter);
        // Tapping a cell sends its zero-based adapter position to the page, restores the normal
        // toolbar and closes the dialog. For example, tapping the third cell sends
        // goToCurrentSubjectPreschoolEvaluation(2).
        answerAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (webView != null && exitDialog != null) {
                String json = String.format("javascript:goToCurrentSubjectPreschoolEvaluation(%d)", position);
                webView.loadUrl(json);
                toggleAnswerSheet(true);
                exitDialog.dismiss();
            }
        });

        exitDialog.setContentLayout(view);
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    /**
     * Posts the change to the UI thread so it can be called from any thread. activity is checked
     * again inside because release may run before the posted task does.
     */
    public void resetRightButton() {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (activity == null || activity.getToolbar() == null) {
                    return;
                }
                activity.getToolbar().setRightText("");
                activity.getToolbar().setRightClickListener(null);
            });
        }
    }

    /**
     * Reads courseCode, title and pay from the page's JSON. optString and optBoolean give "" and
     * false for missing keys, so a missing pay takes the contact-teacher branch. Malformed JSON is
     * caught and only printed.
     */
    public void selectClass(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            Log.e("MY_TAG", json);
            JSONObject data = null;
            data = new JSONObject(json);
            String courseCode = data.optString("courseCode");
            String title = data.optString("title");
            boolean pay = data.optBoolean("pay");

            if (activity != null) {
                // With pay, a bean made from courseCode, a title formatted as 【title】选班 (or ""
                // when title is empty) and selectedClassTag goes to ClassFilterActivity as the
                // unSelectedBean extra.
                if (pay) {
                    //购买过服务包
                    ClassCenterBean.UnSelectedBannersBean bean = new ClassCenterBean.UnSelectedBannersBean(courseCode,
                            TextUtils.isEmpty(title) ? "" : String.format("【%s】选班", title),
                            selectedClassTag);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("unSelectedBean", bean);
                    activity.go2Next(ClassFilterActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
                } else {
                    //联系老师
                    CommonDialog dialog = new CommonDialog(activity) {
                        @Override
                        public void onClick(View v) {
                            // Only the positive button opens FeedbackActivity, and every button
                            // still reaches super.onClick.
                            if (v.getId() == R.id.btn_positive) {
                                activity.go2Next(FeedbackActivity.class);
                            }
                            super.onClick(v);
                        }
                    };
                    dialog.setTitle("您尚未购买任何课时包，暂不能选班，请联系你的专属老师进行咨询");
                    dialog.setPositiveBtnText("联系老师");
                    dialog.show();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the right button and records whether the test was fully answered. Passing true ends
     * the incomplete state, so going back no longer asks to confirm.
     */
    public void testFinish(boolean answered) {
        resetRightButton();
        this.answered = answered;
    }

    public void beginTest() {
        this.testStarted = true;
    }

    /**
     * Shows one numbered cell per answer flag. The number is the 1-based row position, and the
     * background marks true as selected and false or null as normal. For example, [true, false]
     * shows 1 as selected and 2 as normal.
     */
    class AnswerAdapter extends BaseQuickAdapter<Boolean, BaseViewHolder> {

        public AnswerAdapter() {
            super(R.layout.recycler_dialog_test_topic_complete_num);
        }

        @Override
        protected void convert(BaseViewHolder holder, Boolean item) {
            holder.setText(R.id.tv_num, String.valueOf(holder.getLayoutPosition() + 1));
            holder.getView(R.id.tv_num).setBackgroundResource(item != null && item ? R.drawable.shape_test_topic_select : R.drawable.shape_test_topic_normal);
        }
    }
}
