/*
 * Three roles that add nothing to their supertypes: a Mosby presenter bound to PlainView, a
 * Destroyable model and a loading view.
 */
package com.cyvozo.children.parents.am.mvp.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

public interface PlainContract {

    interface PlainPresenter extends MvpPresenter<PlainView> {}

    interface PlainModel extends Destroyable {}

    interface PlainView extends MvpLoadingView {}
}
