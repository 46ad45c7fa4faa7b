/*
 * Defines the three MVP roles of the login decision screen. The View receives permission results,
 * login outcomes and requests to show the privacy dialog or switch login methods. The Presenter
 * requests permissions, builds the one-tap auth page config, and keeps and submits the token. The
 * Model turns a token into a user-info response stream.
 */
package com.cyvozo.children.parents.am.modules.welcome.loginJudge;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

public interface LoginJudgeContract {

    interface View extends MvpLoadingView {


        //未获得所需权限
        void onPermissionDenied();

        //一键登录失败
        void onLoginInterfaceError();

        void onPermissionGranted();

        //弹出隐私协议框
        void showPrivacyDialog(Activity applicationContext);

        void onLoginSuccess(UserInfo userInfo);

        void onOtherLogin();
    }

    interface Presenter extends MvpPresenter<View> {
        void loginByToken();

        void requestPermissions(Fragment fragment);

        JVerifyUIConfig buildAuthUiConfig(Activity activity);

        /**
         * The token stored here is what loginByToken later sends, so it must be set before that
         * call.
         */
        void setLoginToken(String content);

        void performLoginClick();
    }

    interface Model extends Destroyable {
        Observable<BaseResponseBean<UserInfo>> loginWithJpush(String content);
    }
}
