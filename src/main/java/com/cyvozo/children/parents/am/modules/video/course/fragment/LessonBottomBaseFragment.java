/*
 * Abstract base for lesson bottom fragments, adding three hooks each subclass must implement:
 * drawing permission, tool-area visibility with update and immersive flags, and intro visibility.
 */
package com.cyvozo.children.parents.am.modules.video.course.fragment;

import com.cyvozo.lib_common.base.ui.BaseButterKnifeFragment;

public abstract class LessonBottomBaseFragment extends BaseButterKnifeFragment {

    /**
     * 设置文本框能不能画
     */
    public abstract void setCanDraw(boolean canDraw);

    // 隐藏 显示 当前堂工具领域
    public abstract void showOrHideTools(boolean isUpdate, boolean isImmersive);

    // 隐藏 显示 当前课 课程介绍
    public abstract void showIntro(boolean canShow);

}
