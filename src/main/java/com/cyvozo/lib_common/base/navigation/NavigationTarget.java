package com.cyvozo.lib_common.base.navigation;

/**
 * 可作为返回导航目标的页面（Fragment）。getNavigtionUpToFragment 给出返回时回到的页面，null 表示没有
 */
public interface NavigationTarget {

    default NavigationTarget getNavigtionUpToFragment() {
        return null;
    }
}
