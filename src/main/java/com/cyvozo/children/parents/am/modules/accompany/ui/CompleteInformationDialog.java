/*
 * Full-screen activity that collects a name and a grade and submits them through KidsApiService.
 * onCreate injects apiService, sizes the window to the screen, binds the views and calls
 * fillFromIntent, which creates the disposable set and locks any field the intent already
 * supplied. Tapping the grade row fetches the grade dictionary once, caches labels and entries in
 * matching order, and opens a picker whose selection sets gradeCode. Confirm checks the name and
 * gradeCode and posts them; on success the screen finishes and CompleteInformationEvent is
 * broadcast. onDestroy disposes pending requests, unbinds the views and dismisses the loading
 * dialog.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.GradeSubjectDict;
import com.cyvozo.children.parents.am.api.body.CommitInformationBody;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.children.parents.am.event.CompleteInformationEvent;
import com.cyvozo.children.parents.am.di.component.CompleteInformationDialogComponentImpl;
import com.cyvozo.children.parents.am.util.PickerBuilders;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.RxSchedulers;
import com.cyvozo.lib_common.widgt.loading.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CompleteInformationDialog extends Activity {
    /**
     * Created in fillFromIntent, so loadGrades and submitInformation work only after onCreate. It
     * is disposed in onDestroy so pending request callbacks are dropped.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    private int screenWidth, screenHeight;
    @BindView(R.id.etName) EditText etName;
    @Inject KidsApiService apiService;

    @BindView(R.id.tvGrade) TextView tvGrade;
    @BindView(R.id.clGrade) ConstraintLayout clGrade;
    @BindView(R.id.clName) ConstraintLayout clName;
    @BindView(R.id.cancel) TextView cancelBtn;
    @BindView(R.id.confirm) TextView confirmBtn;
    @BindView(R.id.container)
    ViewGroup container;
    @BindView(R.id.dialogContent) View dialogContent;
    @BindView(R.id.iv_arrow) View ivArrow;
    private com.bigkoo.pickerview.view.OptionsPickerView gradePicker;
    /**
     * grades and gradeNames are filled in the same order, so one picker index gives both the label
     * shown and the code stored.
     */
    private List<GradeSubjectDict> grades = new ArrayList<>();
    private List<String> gradeNames = new ArrayList<>();
    private int selectedGradeIndex;
    /**
     * Starts with the intent's value and is replaced by the picked grade's code. An empty value
     * blocks submission.
     */
    private String gradeCode;
    private Unbinder unbinder;
    /**
     * Non-empty only when the intent supplied a name; confirm then submits this value instead of
     * the edit text.
     */
    private String name;

    /**
     * The grade list is fetched only while gradeNames is empty, and later taps reuse the cached
     * labels. On failure the lists stay empty, so the next tap sends the request again.
     */
    private void loadGrades() {
        if (gradeNames != null && gradeNames.size() > 0) {
            showGradePicker(gradeNames);
        } else {
            disposables.add(apiService.getGradeSubjectDict()
                    .compose(RxSchedulers.applySchedulers())
                    .doOnSubscribe(disposable -> showLoading())
                    .subscribeWith(new ResponseSubscriber<List<GradeSubjectDict>>() {
                @Override
                protected void onFailure(Throwable throwable, boolean b) throws Exception {
                    hideLoading();
                }

                @Override
                protected void onSuccess(List<GradeSubjectDict> gradeSubjectDictList) throws Exception {
                    hideLoading();
                    // Clearing before adding keeps both lists aligned by index with the response,
                    // e.g. a response [A, B] gives grades [A, B] and gradeNames [A.label,
                    // B.label].
                    grades.clear();
                    grades.addAll(gradeSubjectDictList);

                    gradeNames.clear();

                    for (GradeSubjectDict item : grades) {
                        gradeNames.add(item.getLabel());
                    }
                    showGradePicker(gradeNames);
                }
            }));
        }
    }

    /**
     * A value supplied by the intent is shown through a format string, made read-only, and loses
     * its row background, so the user cannot change it.
     */
    private void fillFromIntent() {
        disposables = new io.reactivex.disposables.CompositeDisposable();
        name = getIntent().getStringExtra("complete_information_name");
        String gradeName = getIntent().getStringExtra("complete_information_grade");

        gradeCode = getIntent().getStringExtra("complete_information_grade_code");
        if (!StringUtils2.isEmpty(name)) {
            etName.setText(getString(R.string.complete_information_nick, name));
            etName.setFocusable(false);
            etName.setEnabled(false);
            clName.setFocusable(false);
            clName.setEnabled(false);
            clName.setBackgroundResource(0);
        }
        // A grade name with no code leaves the row editable, because submission needs the code,
        // not the label.
        if (!StringUtils2.isEmpty(gradeName) && !StringUtils2.isEmpty(gradeCode)) {
            tvGrade.setText(getString(R.string.complete_information_grad, gradeName));
            tvGrade.setEnabled(false);
            tvGrade.setFocusable(false);
            clGrade.setEnabled(false);
            clGrade.setFocusable(false);
            ivArrow.setVisibility(View.GONE);
            clGrade.setBackgroundResource(0);
        }
    }

    /**
     * Created on the first showLoading and reused afterwards; onDestroy dismisses it and clears
     * the reference.
     */
    private LoadingDialog loadingDialog;

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
        }
        loadingDialog.show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so apiService is set before any click can use it.
        injectDependencies();
        // Stretch the dialog-styled activity over the whole screen
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        window.setAttributes(layoutParams);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // Runs after bind because it writes to etName, tvGrade and both rows, and it creates the
        // disposables the click handlers use.
        fillFromIntent();
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops request callbacks from reaching views that unbind is about to
        // null.
        if (disposables != null) {
            disposables.dispose();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    private int getLayoutId() {
        return R.layout.dialog_complete_information;
    }

    /**
     * Cancel and confirm both dismiss an open grade picker first. Cancel leaves with the same
     * transition the success path uses.
     */
    @OnClick({R.id.clGrade, R.id.cancel, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clGrade:
                loadGrades();
                break;

            case R.id.cancel:
                if (gradePicker != null) {
                    gradePicker.dismiss();
                }
                finish();
                overridePendingTransition(R.anim.pre_enter, R.anim.pre_exit);
                break;

            case R.id.confirm:
                if (gradePicker != null) {
                    gradePicker.dismiss();
                }

                // An intent-supplied name is used over the edit text, because once locked the edit
                // text holds the formatted string, not the bare name.
                if (!StringUtils2.isEmpty(name)) {
                    submitInformation(name, gradeCode);
                } else {
                    submitInformation(etName.getText().toString().trim(), gradeCode);
                }
                break;
        }
    }

    public void injectDependencies() {
        CompleteInformationDialogComponentImpl.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .injectDialog(this);
    }

    /**
     * The picker is built once and attached inside container; later calls only swap in the items
     * and show it. An empty or null list shows nothing.
     */
    private void showGradePicker(List<String> items) {
        if (gradePicker == null) {
            gradePicker = PickerBuilders.createOptionsPickerInView(new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                // Resolves options1 against gradeNames for the label and against grades for the
                // code, e.g. picking index 2 shows gradeNames[2] and sets gradeCode to
                // grades[2].getCode().
                if (tvGrade != null && gradeNames != null && gradeNames.size() > 0) {
                    selectedGradeIndex = options1;
                    tvGrade.setText(gradeNames.get(options1));
                    if (grades != null && grades.size() > 0) {
                        gradeCode = grades.get(selectedGradeIndex).getCode();
                    }
                }
            }),container);
        }
        if (items != null && items.size() > 0) {
            gradePicker.setPicker(items);
            gradePicker.show();
        }
    }

    /**
     * Checks run in order, name first and then grade code; the first failure shows a short toast
     * and sends nothing. Length is String.length(), so a 1- or 15-character name is rejected while
     * a 2- or 14-character name passes.
     */
    private void submitInformation(String name, String gradeCode) {
        // The name must hold 2 to 14 characters
        if (StringUtils2.isEmpty(name) || name.length() < 2 || name.length() > 14) {
            ToastUtils.showShort("姓名输入不正确，2-14位中英文");
            return;
        }
        if (StringUtils2.isEmpty(gradeCode)) {
            ToastUtils.showShort("请选择年级信息");
            return;
        }
        CommitInformationBody body = new CommitInformationBody(name, gradeCode);
        disposables.add(
                apiService.commitOnlySupplyStudent(body)
                    .compose(RxSchedulers.applySchedulers())
                    .doOnSubscribe(disposable -> showLoading())
                    .subscribeWith(new ResponseSubscriber<Object>() {
            @Override
            protected void onFailure(Throwable throwable, boolean b) throws Exception {
                hideLoading();
                ToastUtils.showShort(throwable.getMessage());
            }

            @Override
            protected void onSuccess(Object o) throws Exception {
                hideLoading();
                ToastUtils.showShort("完善成功");
                finish();
                overridePendingTransition(R.anim.pre_enter, R.anim.pre_exit);
                EventBusUtils.post(new CompleteInformationEvent());
            }
        }));
    }

    /**
     * Does nothing if showLoading never ran or the dialog is already hidden.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
