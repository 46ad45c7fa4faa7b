/*
 * Drives the class-list screen for one subject. selectSubject stores the subject code and source,
 * then loads the filter conditions and prefetches the contact phone. The list is loaded page by
 * page into classList. Gender, keyword and category filters persist across calls, and each filter
 * change resets the selection and reloads from page 1. A single selected row is tracked by index,
 * and confirmation or submit reads that row from classList. Each list request carries a sequence
 * id, so only the newest response updates the list.
 */
package com.cyvozo.children.parents.am.module.smallclass.presenter;

import android.text.TextUtils;

import com.cyvozo.children.parents.am.api.bean.ClassBean;
import com.cyvozo.children.parents.am.api.bean.ClassCenterBean;
import com.cyvozo.children.parents.am.api.bean.ClassFilterBean;
import com.cyvozo.children.parents.am.api.bean.CommonList;
import com.cyvozo.children.parents.am.api.bean.FeedbackBean;
import com.cyvozo.children.parents.am.api.bean.FeedbackInfo;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.module.smallclass.contract.ClassListContract;
import com.cyvozo.children.parents.am.module.smallclass.model.ClassListRepository;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.util.StringUtils2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class ClassListPresenterImpl extends BasePresenter<ClassListContract.ClassListView, ClassListRepository>
        implements ClassListContract.ClassListPresenter {

    /**
     * The cached contact phone, taken from the mobile number or, if that is empty, the free
     * number. It stays empty until loadTeacherPhone succeeds.
     */
    private String parentPhone;

    /**
     * The index into classList of the checked row, or -1 when none is checked.
     */
    private int selectedIndex = -1;

    /**
     * The row whose checked flag was last set, kept so toggling another row can clear it.
     */
    private int lastSelectedIndex = -1;

    private String subjectCode;

    private List<ClassBean> classList = new ArrayList<>();

    /**
     * The server's total count of matching classes, used to decide whether more pages exist.
     */
    private int totalCount = 0;

    private String gender = null;
    //获取Item类型的码
    private String category = null;

    /**
     * The 1-based page to request next. It is reset to 1 by reloadClassList and incremented after
     * each successful page.
     */
    private int pageNum = 1;

    /**
     * 10 until the first response, then whatever page size the server returns.
     */
    private int pageSize = 10;

    private String keyword = null;

    /**
     * Copied from the banner in selectSubject and passed back with the selection result.
     */
    private int fromSource = 0;

    /**
     * Id of the latest list request. Responses from older requests are ignored.
     */
    private int listRequestId = 0;

    @Inject
    public ClassListPresenterImpl(ClassListRepository mModel) {
        super(mModel);
    }

    private void promptCallTeacher(String phone) {
        ifViewAttached(view -> view.showCallDialog(phone));
    }

    @Override
    public void fetchFeedbackInfo() {
        // Requires selectedIndex to point into classList, because it is used directly as the list
        // index.
        ClassBean bean = classList.get(selectedIndex);
        addDisposable(mInteractor.selectClass(bean.getClassId(), bean.getPkgType(), subjectCode, bean.getType())
                .doOnSubscribe(disposable -> ifViewAttached(view -> view.showActionLoading()))
                .subscribeWith(new ResponseSubscriber<ClassBean>() {
                    @Override
                    protected void onFailure(Throwable e, boolean on401) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.showErrorMessage(e.getMessage());
                        });
                    }

                    @Override
                    protected void onSuccess(ClassBean result) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.showSelectionResult(result, fromSource);
                        });
                    }

                    @Override
                    public void onFailureWithCode(int statusCode, String message) {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            // 10001 shows the server message as a warning, and 10002 reports the
                            // subject as not open. Any other code shows the message as an error.
                            if (statusCode == 10001) {
                                view.showWarning(message);
                            } else if (statusCode == 10002) {
                                view.showSubjectNotOpen(subjectCode);
                            } else {
                                view.showErrorMessage(message);
                            }
                        });
                    }


                }));
    }

    @Override
    public void contactTeacher() {
        // The phone is fetched once on demand and reused for later calls.
        if (TextUtils.isEmpty(parentPhone)) {
            loadTeacherPhone(true);
        } else {
            promptCallTeacher(parentPhone);
        }
    }

    @Override
    public void toggleClassSelection(int position) {
        // Positions outside the current list are ignored without notifying the view.
        if (position < 0 || position >= classList.size()) return;
        boolean isCurrentChecked = true;
        // Tapping the checked row unchecks it and clears the selection. For example, tapping 2
        // then 5 checks only 5, and tapping 5 again leaves nothing checked and reports false.
        if (position == selectedIndex) {
            classList.get(position).setChecked(false);
            selectedIndex = -1;
            lastSelectedIndex = -1;
            isCurrentChecked = false;
        } else {
            if (lastSelectedIndex >= 0 && lastSelectedIndex < classList.size())
                classList.get(lastSelectedIndex).setChecked(false);
            selectedIndex = position;
            lastSelectedIndex = position;
            classList.get(selectedIndex).setChecked(true);
        }
        // An effectively final copy, so the lambda below can capture it.
        boolean checked = isCurrentChecked;
        ifViewAttached(view -> {
            view.notifySelectionState(checked);
            view.setData(classList);
        });
    }

    @Override
    public void filterGender(int gender) {
        if (gender == 0) {
            this.gender = null;
        }
        if (gender == 1) {
            this.gender = "男";
        }
        if (gender == 2) {
            this.gender = "女";
        }
        // The old index would refer to the list being replaced, so the selection is cleared before
        // reloading.
        selectedIndex = -1;
        ifViewAttached(view -> view.notifySelectionState(false));
        reloadClassList(false);
    }

    @Override
    public void confirmSelectedClass() {
        ifViewAttached(view -> {
            if (selectedIndex == -1) {
                // The toast and the detail call both need an attached view, so a detached view
                // does neither.
                view.toast("请选择班级");
            } else if (selectedIndex >= 0 && selectedIndex < classList.size()) {
                view.showClassDetail(classList.get(selectedIndex));
            }
        });
    }

    private void loadTeacherPhone(boolean showPhone) {

        addDisposable(mInteractor.fetchFeedbackInfo()
                .subscribeWith(new ResponseSubscriber<FeedbackBean>() {

                    @Override
                    protected void onFailure(Throwable e, boolean on401) throws Exception {
                        ifViewAttached(view -> {
                            view.toast("获取老师手机号码失败");
                        });
                    }

                    @Override
                    protected void onSuccess(FeedbackBean bean) throws Exception {
                        FeedbackInfo feedback = bean.getFeedbackInfo();
                        // Falls back to the free number when the mobile number is empty.
                        parentPhone = !StringUtils2.isEmpty(feedback.getMobile()) ? feedback.getMobile() : feedback.getFreeMobile();
                        // selectSubject passes false to prefetch silently; contactTeacher passes
                        // true to open the dialog once the phone arrives.
                        if (showPhone)
                            promptCallTeacher(parentPhone);
                    }
                }));
    }

    @Override
    public void filterClasses(String keyword, String category) {
        this.keyword = keyword;
        this.category = category;
        selectedIndex = -1;
        ifViewAttached(view -> {
            view.notifySelectionState(false);
        });
        reloadClassList(false);
    }


    @Override
    public void fetchClassFilters(String subjectCode) {
        addDisposable(mInteractor.fetchClassFilters(subjectCode)
                .subscribeWith(new ResponseSubscriber<List<ClassFilterBean>>() {
                    @Override
                    protected void onFailure(Throwable e, boolean on401) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.toast(e.getMessage());
                        });
                    }

                    @Override
                    protected void onSuccess(List<ClassFilterBean> bean) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.showFilters(bean);
                        });
                    }
                }));
    }


    @Override
    public void selectSubject(ClassCenterBean.UnSelectedBannersBean selectedBanner) {

        // Title is pushed only when non-empty; the subject code and source are set either way.
        if (!TextUtils.isEmpty(selectedBanner.getTitle()))
            ifViewAttached(view -> view.showSubjectTitle(selectedBanner.getTitle()));

        subjectCode = selectedBanner.getSubjectCode();
        fromSource = selectedBanner.getIsFrom();
        fetchClassFilters(subjectCode);
        loadTeacherPhone(false);
    }

    private void loadClassList(boolean isLoadingProgress) {
        // Each load takes a new id. If a second reload starts before the first returns, the first
        // response carries id 1 against a current id of 2 and is dropped.
        final int requestId = ++listRequestId;
        addDisposable(mInteractor.fetchClassList(gender, pageNum, subjectCode, category, keyword)
                .doOnSubscribe(disposable -> ifViewAttached(view -> view.showLoading(isLoadingProgress)))
                .subscribeWith(new ResponseSubscriber<CommonList<ClassBean>>() {
                    @Override
                    protected void onFailure(Throwable e, boolean on401) throws Exception {
                        if (requestId != listRequestId) return;
                        ifViewAttached(view -> {
                            // A failed first page empties the list; a failed later page keeps the
                            // rows already loaded.
                            if (pageNum == 1) {
                                classList.clear();
                            }
                            view.showError(e, isLoadingProgress);
                        });
                    }

                    @Override
                    protected void onSuccess(CommonList<ClassBean> bean) throws Exception {
                        if (requestId != listRequestId) return;
                        ifViewAttached(view -> {
                            // Page 1 replaces the list, and later pages append to it.
                            if (pageNum == 1)
                                classList.clear();
                            totalCount = bean.getTotal();
                            pageSize = bean.getPageSize();
                            classList.addAll(bean.getList());

                            if (totalCount == 0) {
                                // The dedicated empty state 4 applies only to an unfiltered first
                                // page; any filter or later page uses 0.
                                if (pageNum == 1 && TextUtils.isEmpty(gender) && TextUtils.isEmpty(keyword) && TextUtils.isEmpty(category))
                                    view.showEmptyState(4);
                                else
                                    view.showEmptyState(0);
                            } else {
                                // Enabled only when the accumulated size equals the server total.
                                if (totalCount == classList.size())
                                    view.setLoadMoreEnabled(true);
                            }

                            if (pageNum == 1 && isLoadingProgress)
                                view.notifySelectionState(false);

                            // Advanced only on success, so a failed page is requested again by the
                            // next loadMoreClasses call.
                            pageNum++;
                            view.setData(classList);
                            view.showContent();
                        });
                    }

                }));
    }

    @Override
    public void reloadClassList(boolean isLoadingProgress) {
        // Load-more is disabled before requesting, so it can only be re-enabled by a response that
        // reaches the total.
        pageNum = 1;
        ifViewAttached(view -> {
            view.setLoadMoreEnabled(false);
        });
        loadClassList(isLoadingProgress);
    }

    @Override
    public void loadMoreClasses(boolean isLoadingProgress) {
        ifViewAttached(view -> {
            // After two pages of 10 with a total of 20, (3 - 1) * 10 = 20 ≥ 20 stops the load.
            // With a total of 25, 20 < 25 requests page 3. Nothing is requested while the view is
            // detached.
            if ((pageNum - 1) * pageSize >= totalCount) {
                view.toast("没有更多数据！");
                view.showNoMoreData();
                return;
            }
            loadClassList(isLoadingProgress);
        });
    }
}
