/*
 * Opens a lesson from a fragment that has an empty layout and is added to a FragmentManager under
 * a fixed tag and then reused. A lesson reaches the presenter in one of two ways: through the
 * fragment arguments, read in onCreate, or directly through updateLesson when the fragment already
 * exists. showLesson is the view callback that records the lesson for analytics, marks it as in
 * device check and starts it through LessonNavigator.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.LessonBean;
import com.cyvozo.children.parents.am.di.component.BaseJoinComponent;
import com.cyvozo.children.parents.am.classroom.contract.LessonStudentContract;
import com.cyvozo.children.parents.am.classroom.presenter2.LessonCheckPresenter;
import com.cyvozo.children.parents.am.classroom.type.ClassMode;
import com.cyvozo.children.parents.am.util.LessonNavigator;
import com.cyvozo.children.parents.am.utils.events.FullLinkHelper;
import com.cyvozo.lib_common.base.ui.BaseMvpFragment;
import com.cyvozo.lib_common.util.AnalyticsUtils;

public class BaseJoinFragment extends BaseMvpFragment<LessonStudentContract.LessonStudentView, LessonCheckPresenter> implements LessonStudentContract.LessonStudentView {

    RxPermissions rxPermissions;

    /**
     * 添加进入课程的Fragment，如果已存在则更新课程
     *
     * @param fragmentManager 用于查找和添加Fragment
     * @param s               要进入的课程
     */
    public static void showJoinFragment(FragmentManager fragmentManager, LessonBean s) {
        BaseJoinFragment independentWhiteBoardFragment = (BaseJoinFragment) fragmentManager.findFragmentByTag("baseJoinFragment");
        if (independentWhiteBoardFragment == null) {
            independentWhiteBoardFragment = newInstance(s);
            // Committing now rather than later makes the fragment findable by its tag straight
            // away. A second call right after this one then updates it instead of adding a
            // duplicate. The new fragment gets its lesson from the arguments, not through
            // updateLesson.
            fragmentManager.beginTransaction().add(independentWhiteBoardFragment, "baseJoinFragment").commitNowAllowingStateLoss();
            return;
        }
        independentWhiteBoardFragment.updateLesson(s);
    }

    public static BaseJoinFragment newInstance(LessonBean s) {
        BaseJoinFragment baseJoinFragment = new BaseJoinFragment();

        Bundle args = new Bundle();
        args.putSerializable("lessonBean", s);
        baseJoinFragment.setArguments(args);

        return baseJoinFragment;
    }

    public void updateLesson(LessonBean lessonBean) {
        // While the presenter is still null, the lesson is dropped without any error.
        if (presenter != null) {
            presenter.openLesson(lessonBean);
        }
    }


    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_empty;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initInjector() {
        BaseJoinComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This handles the lesson of a newly created fragment; later lessons arrive through
        // showJoinFragment calling updateLesson.
        if (getArguments() != null) {
            updateLesson((LessonBean) getArguments().getSerializable("lessonBean"));
        }
    }

    @Override
    public void showLesson(LessonBean s) {
        if (s != null) {
            FullLinkHelper.setLessonUidFromEvent(s.getLessonUID());
            // Class type 1 selects "home_2_shangke", and any other value, such as 0 or 2, selects
            // "home_1_shangke".
            AnalyticsUtils.trackLessonEventWithId(
                    getContext(),
                    1 == s.getClassType() ? "home_2_shangke" : "home_1_shangke",
                    s.getLessonId(),
                    s.getLessonUID());
            //上课变更上课中状态
            s.setInDeviceCheck(1);
            // The permissions helper is created once and kept for later lessons shown by the same
            // fragment.
            if (rxPermissions == null) {
                rxPermissions = new RxPermissions(this);
            }
            // The fourth argument is true exactly when hasCameraAndMicPermission returns false,
            // and the class mode follows isAiLesson.
            LessonNavigator.openLessonWithType(activity, s, false, !LessonNavigator.hasCameraAndMicPermission(rxPermissions), s.isAiLesson() ? ClassMode.AI_CLASS : ClassMode.NORMAL);
        }
    }
}
