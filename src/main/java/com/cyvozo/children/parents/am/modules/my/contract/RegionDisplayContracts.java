/*
 * Declares an MVP contract whose only real member is a presenter method that takes two TextViews
 * plus a province and a city string. The model and view add nothing beyond Destroyable and
 * MvpLoadingView.
 */
package com.cyvozo.children.parents.am.modules.my.contract;

import android.widget.TextView;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

public interface RegionDisplayContracts {
    interface RegionDisplayModel extends Destroyable {
    }

    interface RegionDisplayView extends MvpLoadingView{

    }
    interface RegionDisplayPresenter extends MvpPresenter<RegionDisplayView> {
        void bindRegionViews(TextView textView1, TextView textView2, String province, String city);
    }

}
