package com.cyvozo.lib_common.base.contract;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * 描述: BaseMvpActivity的主View
 */
public interface MvpLoadingView extends MvpView, LoadingToastView {

}
