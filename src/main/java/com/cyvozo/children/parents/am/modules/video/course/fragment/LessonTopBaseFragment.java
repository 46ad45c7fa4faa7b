/*
 * Declares the operations that a lesson top-bar fragment must offer: showing the intro, showing
 * CPU and network info, opening online help and toggling the help entry.
 */
package com.cyvozo.children.parents.am.modules.video.course.fragment;

import com.cyvozo.lib_common.base.ui.BaseButterKnifeFragment;

/**
 * 顶部文件
 */
public abstract class LessonTopBaseFragment extends BaseButterKnifeFragment {

    /**
     * 是否显示简介
     */
    public abstract void showIntro(boolean show, boolean animation);

    public abstract void showCpuNetInfo(boolean show);

    public abstract void showOnLineHelp();

    public abstract void setOnLineHelpShow(boolean show);

}
