package com.cyvozo.children.parents.am.modules.coursetable.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.LatelyCourseAdapter;
import com.cyvozo.children.parents.am.api.bean.LessonBean;
import com.cyvozo.children.parents.am.di.component.LatelyCourseActivityComponentImpl;
import com.cyvozo.children.parents.am.di.factory.LessonModule;
import com.cyvozo.children.parents.am.schedule.contract.ClassAttendanceContract;
import com.cyvozo.children.parents.am.util.LessonNavigator;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.coursetable.LessonListPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;
import com.cyvozo.lib_common.dialog.CommonDialog;

import java.util.List;

import javax.inject.Inject;

/**
 * Recent courses, opened from the timetable toolbar: the lessons of getRecentCourses; entering one
 * checks the attend permission, loads the classmates and opens the classroom.
 */
public class LatelyCourseActivity extends BaseMvpLceActivity<ViewGroup, List<LessonBean>, ClassAttendanceContract.View2, LessonListPresenter>
        implements ClassAttendanceContract.View2 {
    @Inject
    LatelyCourseAdapter mAdapter;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_lately_course;
    }

    @Override
    public void initInjector() {
        LatelyCourseActivityComponentImpl.builder().appComponent(ZmChildParentsApplication.getAppComponent())
                .lessonModule(new LessonModule()).build().inject(this);
    }

    @Override
    public void initViews() {
        ((CommonToolBar) findViewById(R.id.toolbar)).setLeftText("最近课程");
        RecyclerView recyclerView = findViewById(R.id.contentView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.cl_class) {
                presenter.checkAttendClass(position, "", System.currentTimeMillis(), true);
            }
        });
    }

    @Override
    public void initData() {
        loadData(false);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.loadLessons(pullToRefresh);
    }

    @Override
    public void setData(List<LessonBean> data) {
        mAdapter.setNewData(data);
    }

    @Override
    public void onLessonLoaded(LessonBean item) {
        LessonNavigator.openLesson(this, item, false, false);
    }

    @Override
    public void onClassStudentsLoaded(String cws, String virtualClassId) {
    }

    @Override
    public void onCheckAttendResult(String cws, String virtualClassId, boolean isAttend, int signCode) {
    }

    @Override
    public void showTipDialog(String buttonText, String message, boolean cancelable, int type) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(message);
        dialog.setHideCancelButton(true);
        dialog.setPositiveBtnText(buttonText);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    @Override
    public void showContactTeacherDialog(String message, String teacherPhone) {
        showTipDialog("知道了", message, true, 0);
    }
}
