/*
 * Defines the MVP contract for the class-list screen where a parent picks a class for one subject.
 * The presenter keeps the filter values, paging position and selected row, and pushes list data,
 * empty states and load-more state to the view. The model wraps four remote calls: the list page,
 * the filter conditions, the class-selection submit and the customer-service info. The presenter
 * expects selectSubject to run first, because it stores the subject code that later list, filter
 * and submit requests send.
 */
package com.cyvozo.children.parents.am.module.smallclass.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.ClassBean;
import com.cyvozo.children.parents.am.api.bean.ClassCenterBean;
import com.cyvozo.children.parents.am.api.bean.ClassFilterBean;
import com.cyvozo.children.parents.am.api.bean.CommonList;
import com.cyvozo.children.parents.am.api.bean.FeedbackBean;
import com.cyvozo.lib_common.base.contract.ContentLoadView;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

import java.util.List;

public interface ClassListContract {
    interface ClassListView extends MvpLoadingView, ContentLoadView<List<ClassBean>> {

        void showCallDialog(String phone);

        /**
         * The presenter calls this when the selection submit fails with status code 10002, passing
         * the current subject code.
         */
        void showSubjectNotOpen(String subjectCode);

        /**
         * 显示弹窗
         */
        void showWarning(String message);

        /**
         * 显示班级详情
         */
        void showClassDetail(ClassBean bean);

        /**
         * 显示选班结果
         *
         * @param fromSource 进入本页面的来源
         */
        void showSelectionResult(ClassBean bean, int fromSource);

        /**
         * 显示筛选
         */
        void showFilters(List<ClassFilterBean> data);

        /**
         * 空数据
         */
        void showEmptyState(int type);

        /**
         * 通知选中的班级通知刷新列表
         */
        void notifySelectionState(boolean isChecked);

        /**
         * 显示标题
         */
        void showSubjectTitle(String title);

        /**
         * The presenter disables this on every reload and enables it only when the loaded list
         * size equals the server total.
         */
        void setLoadMoreEnabled(boolean isEnabled);

        /**
         * The presenter calls this instead of requesting when (pageNum - 1) * pageSize has reached
         * the total.
         */
        void showNoMoreData();

        /**
         * 显示错误提示
         */
        void showErrorMessage(String message);
    }

    interface ClassListPresenter extends MvpPresenter<ClassListView> {
        /**
         * 获取老师的手机号,并弹出手机号拨打对话框
         */
        void contactTeacher();

        /**
         * 获取班级过滤条件
         */
        void fetchClassFilters(String subjectCode);

        /**
         * 确定选择班级
         */
        void fetchFeedbackInfo();

        /**
         * 点击Item修改班级选中状态
         */
        void toggleClassSelection(int position);

        /**
         * 根据性别跟新列表
         */
        void filterGender(int gender);

        /**
         * 跳转详情
         */
        void confirmSelectedClass();

        /**
         * 选择指定的学科
         */
        void selectSubject(ClassCenterBean.UnSelectedBannersBean banner);

        /**
         * 根据关键字刷新数据
         */
        void filterClasses(String keyword, String category);

        /**
         * 重新加载班级
         */
        void reloadClassList(boolean isLoadProgress);

        /**
         * 加载更多的班级
         */
        void loadMoreClasses(boolean isLoadProgress);
    }

    interface ClassListModel extends Destroyable {
        Observable<BaseResponseBean<FeedbackBean>> fetchFeedbackInfo();

        /**
         * 发送请求表示已选班
         */
        Observable<BaseResponseBean<ClassBean>> selectClass(int classId, int groupType, String groupCode, int source);

        /**
         * 根据传递的参数获取班级列表
         */
        Observable<BaseResponseBean<CommonList<ClassBean>>> fetchClassList(String gender, int pageNo,
                                                                   String subjectCode, String classCategory, String keyWord);

        /**
         * 根据学科获取班级筛选条件
         */
        Observable<BaseResponseBean<List<ClassFilterBean>>> fetchClassFilters(String subjectCode);
    }
}
