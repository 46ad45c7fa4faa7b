/*
 * Combines Mosby's loading-content-error view contract with loading-indicator and toast methods.
 */
package com.cyvozo.lib_common.base.contract;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

public interface ContentLoadView<M> extends MvpLceView<M>, LoadingToastView {


}
