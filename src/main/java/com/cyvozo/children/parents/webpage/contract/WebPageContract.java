/*
 * Declares the interfaces of the web page's MVP roles and the data calls behind them. View2
 * extends mosby's MvpPresenter typed on Presenter and declares web view setup and loading.
 * Presenter extends MvpLoadingView and declares page navigation, results, signing dialogs and
 * user-info requests. Model extends Destroyable and returns user and signing data as Observables
 * wrapped in BaseResponseBean.
 */
package com.cyvozo.children.parents.webpage.contract;

import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.tencent.smtt.sdk.WebChromeClient;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.TmallSignBen;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.BridgeWebViewClient;

import io.reactivex.Observable;

public interface WebPageContract
{
    interface View2 extends MvpPresenter<Presenter>
    {
        void loadUrl(final String url);

        void updateUrl(String url);

        /**
         * The progress bar passed in is the one the returned client is given.
         */
        WebChromeClient getWebChromeClient(ProgressBar mProgressBar);

        BridgeWebViewClient getWebViewClient();

        /**
         * Receives the web view together with its progress bar and toolbar, so all three are set
         * up in one call.
         */
        void initWebView(BridgeWebView mWebView, ProgressBar progressBar, CommonToolBar mToolBar);

        void showMessage(String text);
        void startActivityForResult(Context context, Intent intent, int requestCode);
    }

    interface Presenter extends MvpLoadingView
    {
        void openPage(final String url);

        void goBack();

        void refresh();

        void handleActivityResult(Intent data, int requestCode);

        void setLoading(boolean active);

        void showSignDialog(String title, String msg);

        void requestUserInfo();

        void requestSignInfo();

        void onSignSuccess(String type, TmallSignBen bean);

        /**
         * Receives the outcome of signing together with its token, id and plan id.
         */
        void saveSignInfo(boolean isSuccess, String token, String id, String mPlanId);
    }

    interface Model extends Destroyable {

        /**
         * Both calls return Observables, so results arrive on subscription.
         */
        Observable<BaseResponseBean<UserInfo>> getUserInfo(String userId);

        Observable<BaseResponseBean<TmallSignBen>> getTmallSignInfo();
    }

}
