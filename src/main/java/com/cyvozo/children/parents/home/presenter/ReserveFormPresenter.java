/*
 * Runs the course-booking form. loadReserveInfo fetches and stores the booking page and, when it
 * reports a login, loads the grade and subject dictionary. selectGrade checks phone and code, logs
 * in, and then reloads the page. loadSubjectFilter builds paired grade and subject label lists,
 * narrowed to one grade when the page already carries a grade code. selectTime records the picked
 * indices, and selectTeacher checks the name and the picks and then submits the codes they point
 * to. loadSubjectFilter's success and selectTime both read reserveCoursePage, so loadReserveInfo
 * must have succeeded before either runs.
 */
package com.cyvozo.children.parents.home.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.cyvozo.children.parents.am.api.bean.BehaviorValidateSuccessInfo;
import com.cyvozo.children.parents.am.api.bean.GradeSubjectDict;
import com.cyvozo.children.parents.am.api.bean.ReserveCoursePage;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.mvp.contract.ReserveContract;
import com.cyvozo.children.parents.am.data.UserRepository;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.contract.LoadingToastView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class ReserveFormPresenter extends BasePresenter<ReserveContract.ReserveView, ReserveContract.ReserveModel> implements ReserveContract.ReservePresenter {
    /**
     * Latest booking page from loadReserveInfo, null until its first success. Whether its grade
     * code is empty decides if the grade can be picked.
     */
    private ReserveCoursePage reserveCoursePage;
    /**
     * Full dictionary from the last loadSubjectFilter success, in server order. gradeIndex indexes
     * into this list, not into gradeLabels.
     */
    private List<GradeSubjectDict> gradeSubjects;
    /**
     * Filled together by loadSubjectFilter: subjectLabels.get(i) holds the subjects for
     * gradeLabels.get(i). Both lists are cleared each time the dictionary loads.
     */
    List<String> gradeLabels = new ArrayList<>();
    List<List<String>> subjectLabels = new ArrayList<>();
    /**
     * Index into gradeSubjects of the chosen grade, -1 until set. With a fixed grade code,
     * loadSubjectFilter sets it to the matching entry; otherwise selectTime sets it from the
     * picker.
     */
    private int gradeIndex = -1;
    /**
     * Index of the chosen subject within that grade's subjects. It is -1 until selectTime runs,
     * and selectTeacher refuses to submit while it is -1.
     */
    private int subjectIndex = -1;

    @Inject
    public ReserveFormPresenter(UserRepository repository) {
        super(repository);
    }

    @Override
    public void loadReserveInfo() {
        // doOnSubscribe shows the blocking loader as soon as the request is subscribed, and both
        // outcomes hide it again.
        addDisposable(mInteractor.fetchReserveInfo().doOnSubscribe((Consumer<Disposable>) disposable ->
                ifViewAttached(LoadingToastView::showActionLoading)
        ).subscribeWith(new ResponseSubscriber<ReserveCoursePage>() {
            @Override
            protected void onFailure(final Throwable throwable, boolean isNetworkError) throws Exception {
                ifViewAttached(new ViewAction<ReserveContract.ReserveView>() {
                    @Override
                    public void run(ReserveContract.ReserveView view) {
                        view.hideActionLoading();
                        view.toast(throwable.getMessage());
                    }
                });
            }

            @Override
            protected void onSuccess(ReserveCoursePage reserveCoursePage) throws Exception {
                ifViewAttached(new ViewAction<ReserveContract.ReserveView>() {
                    @Override
                    public void run(ReserveContract.ReserveView view) {
                        view.hideActionLoading();
                        // Stored before it is shown, because loadGradeSubjects, selectTime and
                        // loadSubjectFilter read this field later.
                        ReserveFormPresenter.this.reserveCoursePage = reserveCoursePage;
                        view.showReserveInfo(ReserveFormPresenter.this.reserveCoursePage);

                        if(ReserveFormPresenter.this.reserveCoursePage.isLogined()) {
                            // 已登录则加载年级科目
                            loadSubjectFilter();
                        }
                    }
                });
            }
        }));
    }

    @Override
    public void loadGradeSubjects(){
        // Does nothing until a booking page with share data has loaded. After that it passes the
        // share's url, title and description to showBookingResult.
        if(reserveCoursePage != null && reserveCoursePage.getAppointShare() != null) {
            ifViewAttached(view -> {
                view.showBookingResult(reserveCoursePage.getAppointShare().getUrl(),
                        reserveCoursePage.getAppointShare().getTitle(),
                        reserveCoursePage.getAppointShare().getDescription());
            });
        }
    }

    @Override
    public void submitReserve(){
        // If either label list is empty, the dictionary is requested instead and nothing is shown
        // on this call. The success path fills the lists but does not show them, so a later call
        // shows them.
        if(gradeLabels.isEmpty() || subjectLabels.isEmpty()){
            loadSubjectFilter();
        }else{
            ifViewAttached(view -> view.showSubjects(this.gradeLabels, this.subjectLabels));
        }
    }

    @Override
    public void selectGrade(String phone, String code) {
        // phone must not be null. An empty string, and any length other than 11, are rejected with
        // a toast before any request.
        if(phone.equals("")) {
            ToastUtils.showShort("请输入手机号码");
            return;
        }

        if(phone.length() != 11){
            ToastUtils.showShort("手机号输入不正确");
            return;
        }

        if(TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }

        // The current time in milliseconds goes into the login body together with type 3.
        long now = System.currentTimeMillis();
        
        addDisposable(mInteractor.fetchUserInfo(phone, code, now, 3).doOnSubscribe((Consumer<Disposable>) disposable ->
                ifViewAttached(LoadingToastView::showActionLoading)
        ).subscribeWith(new ResponseSubscriber<UserInfo>() {
            @Override
            protected void onFailure(final Throwable throwable, boolean isNetworkError) throws Exception {
                ifViewAttached(new ViewAction<ReserveContract.ReserveView>() {
                    @Override
                    public void run(ReserveContract.ReserveView view) {
                        view.hideActionLoading();
                        view.toast(throwable.getMessage());
                    }
                });
            }

            @Override
            protected void onSuccess(UserInfo userInfo) throws Exception {
                ifViewAttached(new ViewAction<ReserveContract.ReserveView>() {
                    @Override
                    public void run(ReserveContract.ReserveView view) {
                        // The loader shown for the login is not hidden here. The booking-page
                        // reload that follows hides it on either outcome, and that reload then
                        // loads the dictionary if the page reports a login.
                        view.showUserInfo(userInfo);

                        // 登录成功后重新加载预约页
                        loadReserveInfo();
                    }
                });
            }
        }));
    }

    /**
     * @param grade       年级选择下标
     * @param subjectPick 科目选择下标
     */
    @Override
    public void selectTime(int grade, int subjectPick) {
        // The grade pick is stored only when the page has no grade code. With a fixed grade,
        // gradeLabels has one label, so grade must be 0, and gradeIndex keeps the dictionary index
        // set by loadSubjectFilter. Example: the code matches the third dictionary entry, grade 0
        // reads the only label, and gradeIndex stays 2. Both indices must be valid for the label
        // lists, or get throws.
        ifViewAttached(view -> {
            if(TextUtils.isEmpty(reserveCoursePage.getGradeCode())){      // 未创建年级
                this.gradeIndex = grade;
            }
            this.subjectIndex = subjectPick;

            view.showError(gradeLabels.get(grade) + "，" + subjectLabels.get(grade).get(subjectPick));
        });
    }

    @Override
    public void loadSubjectFilter(){
        // No loader is shown for this request, but both outcomes call hideActionLoading.
        addDisposable(mInteractor.fetchGradeSubjects().subscribeWith(new ResponseSubscriber<List<GradeSubjectDict>>() {
            @Override
            protected void onFailure(final Throwable throwable, boolean isNetworkError) throws Exception {
                ifViewAttached(new ViewAction<ReserveContract.ReserveView>() {
                    @Override
                    public void run(ReserveContract.ReserveView view) {
                        view.hideActionLoading();
                        view.toast(throwable.getMessage());
                    }
                });
            }

            @Override
            protected void onSuccess(List<GradeSubjectDict> gradeSubjectDicts) throws Exception {
                ifViewAttached(new ViewAction<ReserveContract.ReserveView>() {
                    @Override
                    public void run(ReserveContract.ReserveView view) {
                        view.hideActionLoading();
                        // The dictionary and both label lists are replaced together, so position i
                        // in gradeLabels always pairs with position i in subjectLabels.
                        ReserveFormPresenter.this.gradeSubjects = gradeSubjectDicts;
                        gradeLabels.clear();
                        subjectLabels.clear();
                        if(!TextUtils.isEmpty(ReserveFormPresenter.this.reserveCoursePage.getGradeCode())) {    // 已设置年级时只列出该年级

                            // Only the first entry whose code matches is kept, and its dictionary
                            // index becomes gradeIndex. If no entry matches, both label lists stay
                            // empty and gradeIndex keeps its previous value.
                            for(int i=0;i<gradeSubjects.size();i++){
                                GradeSubjectDict gsd = gradeSubjects.get(i);
                                if(!reserveCoursePage.getGradeCode().equals(gsd.getCode())) continue;

                                gradeLabels.add(gsd.getLabel());
                                gradeIndex = i;
                                List<String> subjects = new ArrayList<>();
                                for(GradeSubjectDict.SubjectsBean sb : gsd.getSubjects()){
                                    subjects.add(sb.getLabel());
                                }

                                subjectLabels.add(subjects);
                                break;
                            }
                        }else {
                            // Without a grade code every grade is listed, so label positions equal
                            // dictionary positions and selectTime can store the picked grade
                            // directly as gradeIndex.
                            for (GradeSubjectDict gsd : gradeSubjects) {
                                gradeLabels.add(gsd.getLabel());
                                List<String> subjects = new ArrayList<>();
                                for (GradeSubjectDict.SubjectsBean sb : gsd.getSubjects()) {
                                    subjects.add(sb.getLabel());
                                }

                                subjectLabels.add(subjects);
                            }
                        }
                    }
                });
            }
        }));
    }

    @Override
    public void selectTeacher(String phone, String name){
        // The name must be 2 to 14 chars long. length() counts UTF-16 units, so a two-character
        // Chinese name passes.
        if (name.length() < 2 || name.length() > 14) {
            ToastUtils.showShort("姓名输入不正确\n2-14位中、英文");
            return;
        }

        // Only subjectIndex is checked here. The code lookups below also need gradeIndex to be a
        // valid index into gradeSubjects, or get throws.
        if(subjectIndex == -1){
            ToastUtils.showShort("请完善以上信息");
            return;
        }

        // The grade and subject codes are read from the stored dictionary using the chosen
        // indices; the labels are display text only.
        addDisposable(mInteractor.submitBooking(phone, name, 
                gradeSubjects.get(gradeIndex).getCode(), gradeSubjects.get(gradeIndex).getSubjects().get(subjectIndex).getCode()).doOnSubscribe((Consumer<Disposable>) disposable ->
                ifViewAttached(LoadingToastView::showActionLoading)
        ).subscribeWith(new ResponseSubscriber<Object>() {
            @Override
            protected void onFailure(final Throwable throwable, boolean isNetworkError) throws Exception {
                ifViewAttached(new ViewAction<ReserveContract.ReserveView>() {
                    @Override
                    public void run(ReserveContract.ReserveView view) {
                        view.hideActionLoading();
                        view.toast(throwable.getMessage());
                    }
                });
            }

            @Override
            protected void onSuccess(Object o) throws Exception {
                ifViewAttached(new ViewAction<ReserveContract.ReserveView>() {
                    @Override
                    public void run(ReserveContract.ReserveView view) {
                        view.hideActionLoading();
                        view.showBookingSuccess();
                    }
                });
            }
        }));
    }

    @Override
    public void reserveCourse(String phone, int clickType, final GeetestVerifier geetestVerifier) {
        // Only the phone length is checked, and an empty phone fails this same check.
        if(phone.length() !=11){
            ToastUtils.showShort("手机号输入不正确");
            return;
        }

        // The verifier is set to mode 0 before every start.
        geetestVerifier.setVerifyMode(0);
        geetestVerifier.startVerify(phone, clickType, new GeetestVerifier.CaptchaCallback() {
            @Override
            public void onVerifySuccess(BehaviorValidateSuccessInfo behaviorValidateSuccessInfo) {
                // A successful check only switches the view to its empty state; no request is sent
                // from here.
                ifViewAttached(ReserveContract.ReserveView::showEmptyState);
            }

            @Override
            public void onVerifyFailure(String s) {
                ifViewAttached(new ViewAction<ReserveContract.ReserveView>() {
                    @Override
                    public void run(ReserveContract.ReserveView view) {
                        // The verifier's failure text is shown to the user as a toast.
                        view.toast(s);
                    }
                });
            }
        });
    }
}
