/*
 * Runs a form that collects a name, a grade and a subject, then submits them. loadGradeSubjects
 * fetches a list of GradeSubjectDict entries and turns it into parallel label lists for a picker.
 * onGradeSelected records the picked indexes, and submitCompleteInfo maps them back to codes in
 * the stored list before sending. When presetGradeCode is non-empty, loading lists only the
 * matching grade and fixes its index, so a later pick changes only the subject. A successful
 * submit writes the name, grade code and grade label into the stored UserInfo.
 */
package com.cyvozo.children.parents.am.presenter.account;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.cyvozo.children.parents.am.api.bean.GradeSubjectDict;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.account.contract.CompleteInfoContract;
import com.cyvozo.children.parents.account.interactor.CompleteInfoInteractorImpl;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.contract.LoadingToastView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class GradeSubjectPresenter extends BasePresenter<CompleteInfoContract.CompleteInfoView,
        CompleteInfoContract.CompleteInfoInteractor>
        implements CompleteInfoContract.CompleteInfoPresenter {
    /**
     * Grade labels in picker order; entry i pairs with entry i of subjectLabels.
     */
    List<String> gradeLabels = new ArrayList<>();
    /**
     * Subject labels for each listed grade, built from the same GradeSubjectDict as the grade
     * label beside it.
     */
    List<List<String>> subjectLabels = new ArrayList<>();
    /**
     * Entries from the last successful load; submitCompleteInfo reads codes from it by gradeIndex
     * and subjectIndex.
     */
    private List<GradeSubjectDict> grades;
    /**
     * Set through onNameInput; when non-empty, loading compares it with each grade code to fix the
     * grade.
     */
    private String presetGradeCode = "";
    /**
     * -1 means no grade chosen yet, which submitCompleteInfo rejects; subjectIndex uses the same
     * marker.
     */
    private int gradeIndex = -1;
    private int subjectIndex = -1;

    @Inject
    public GradeSubjectPresenter(CompleteInfoInteractorImpl interactor) {
        super(interactor);
    }

    @Override
    public void onGradeSelected(int position, int subject) {
        // With a preset grade the picker lists one grade at position 0, while gradeIndex already
        // holds that grade's index in the full list, so only the subject is taken from the pick.
        // That grade's subject labels were built from the same entry, so subjectIndex still lines
        // up with it.
        ifViewAttached(view -> {
            if (TextUtils.isEmpty(presetGradeCode))
                gradeIndex = position;

            subjectIndex = subject;

            // The chosen pair reaches the view as one string, e.g. grade "A" and subject "B" give
            // "A/B".
            view.showError(gradeLabels.get(position) + "/" + subjectLabels.get(position).get(subject));
        });
    }

    @Override
    public void onNameInput(String name) {
        presetGradeCode = name;
    }

    @Override
    public void onSubmitClicked() {
        // If labels are already loaded the picker opens at once; otherwise a load starts that
        // opens it on success.
        if (gradeLabels.isEmpty() || subjectLabels.isEmpty())
            loadGradeSubjects(true);
        else
            ifViewAttached(view -> view.showGradeSubjects(gradeLabels, subjectLabels));
    }

    @Override
    public void submitCompleteInfo(String accid, String name) {

        // A name of 1 or 15 characters is refused; lengths 2 through 14 pass.
        if (name.length() < 2 || name.length() > 14) {
            ToastUtils.showShort("姓名输入不正确\n2-14位中、英文");
            return;
        }
        if (gradeIndex == -1) {
            ToastUtils.showShort("请选择年级信息");
            return;
        }
        if (subjectIndex == -1) {
            ToastUtils.showShort("请完善信息");
            return;
        }
        // The request needs codes, so they are read from grades rather than from the label lists;
        // the label is kept for the stored user info.
        String gradeCode = grades.get(gradeIndex).getCode();
        String gradeLabel = grades.get(gradeIndex).getLabel();
        String subjectCode = grades.get(gradeIndex)
                .getSubjects().get(subjectIndex).getCode();
        // The loading indicator appears when the subscription starts and is hidden in each outcome
        // callback.
        Disposable disposable = mInteractor.submitCompleteInfo(accid, name, gradeCode, subjectCode)
                .doOnSubscribe(disposable1 -> ifViewAttached(LoadingToastView::showActionLoading))
                .subscribeWith(new ResponseSubscriber<Object>() {
                    @Override
                    protected void onFailure(Throwable e, boolean canceled) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.toast(e.getMessage());
                        });
                    }

                    @Override
                    protected void onSuccess(Object obj) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            // The stored UserInfo is loaded, given the submitted name and grade,
                            // and saved back.
                            UserInfo userInfo = UserInfoStore.loadUserInfo();
                            userInfo.setName(name);
                            userInfo.setGradeCode(gradeCode);
                            userInfo.setStuGrade(gradeLabel);
                            UserInfoStore.saveUserInfo(userInfo);
                            view.hideLoading();
                        });
                    }
                });
        addDisposable(disposable);
    }

    @Override
    public void loadGradeSubjects() {
        // The public entry point loads without opening the picker.
        loadGradeSubjects(false);
    }

    /**
     * showPicker opens the picker with the loaded labels, for a load started by onSubmitClicked.
     */
    private void loadGradeSubjects(boolean showPicker) {
        Disposable disposable = mInteractor.fetchGradeSubjects()
                .doOnSubscribe(disposable1 -> ifViewAttached(LoadingToastView::showActionLoading))
                .subscribeWith(new ResponseSubscriber<List<GradeSubjectDict>>() {
                    @Override
                    protected void onFailure(Throwable e, boolean canceled) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.toast(e.getMessage());
                            view.showCompleteInfoSuccess();
                        });
                    }

                    @Override
                    protected void onSuccess(List<GradeSubjectDict> gradeDicts) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.showCompleteInfoSuccess();
                            // Grades and labels are stored inside the ifViewAttached callback, so
                            // they are filled only when that callback runs. Labels are appended to
                            // the existing lists, not swapped in.
                            grades = gradeDicts;
                            // With no preset, every grade is listed with all its subjects, in list
                            // order.
                            if (TextUtils.isEmpty(presetGradeCode)) {
                                for (GradeSubjectDict g : grades) {
                                    gradeLabels.add(g.getLabel());
                                    List<String> sbLabels = new ArrayList<>();
                                    for (GradeSubjectDict.SubjectsBean subject : g.getSubjects()) {
                                        sbLabels.add(subject.getLabel());
                                    }
                                    subjectLabels.add(sbLabels);
                                }
                            } else {
                                // 已指定年级时只列出该年级及其科目
                                for (int i = 0; i < grades.size(); i++) {
                                    GradeSubjectDict dict = grades.get(i);
                                    if (presetGradeCode.equals(dict.getCode())) {
                                        gradeLabels.add(dict.getLabel());
                                        // The stored index is the grade's position in grades,
                                        // which submitCompleteInfo uses. The loop stops at the
                                        // first matching code; if none matches, no labels are
                                        // added and gradeIndex keeps its value.
                                        gradeIndex = i;
                                        List<String> sbLabels = new ArrayList<>();
                                        for (GradeSubjectDict.SubjectsBean subject : dict.getSubjects()) {
                                            sbLabels.add(subject.getLabel());
                                        }
                                        subjectLabels.add(sbLabels);
                                        break;
                                    }
                                }
                            }
                            // The picker opens only for loads started by onSubmitClicked and only
                            // if at least one grade label exists. For example, a first load whose
                            // preset code matches no grade opens nothing.
                            if (showPicker && !gradeLabels.isEmpty())
                                view.showGradeSubjects(gradeLabels, subjectLabels);
                        });
                    }
                });
        addDisposable(disposable);
    }
}
