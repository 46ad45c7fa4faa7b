/*
 * MVP contract for the energy-calculation screen: the presenter drives a View2 that shows loading
 * and gets success or failure callbacks, asks an Interactor for the server result as an RxJava
 * Observable, and creates the WebChromeClient and ZmlUtils that tie a BridgeWebView to a progress
 * bar.
 */
package com.cyvozo.children.parents.am.mvp.supervise.contract;

import android.widget.ProgressBar;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.tencent.smtt.sdk.WebChromeClient;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.CalculateEnergyVO;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.ZmlUtils;

import io.reactivex.Observable;

public interface CalculateEnergyContract {

    interface View2 extends MvpLoadingView{

        void showLoading();

        void hideLoading();

        void onEnergyCalculated();

        void onEnergyFailed();

    }

    interface Presenter extends MvpPresenter<View2> {

        void calculateEnergy(String courseId, int coursewareProgress , int request , int userId , int schoolId);

        WebChromeClient createChromeClient(ProgressBar progressBar);

        ZmlUtils createZmlUtils(BridgeWebView webView, ProgressBar progressBar, String url, int schoolId);
    }

    interface Interactor extends Destroyable {
        /**
         * Takes the same five arguments as Presenter.calculateEnergy and yields the response in a
         * BaseResponseBean; through Destroyable it also carries onDestroy.
         */
        Observable<BaseResponseBean<CalculateEnergyVO>> calculateEnergy(String courseId, int coursewareProgress , int request , int userId, int schoolId);
    }

}
