/*
 * Runs the GT3 slide captcha, then sends its result, the mobile number and the code type to the
 * app's API. The constructor builds the SDK helper and config, and startVerify installs a
 * listener, calls init and starts the custom flow. When the SDK reports a button click,
 * requestValidation fetches the first-step parameters and setApi1Data hands them back. When the
 * dialog returns a result, submitValidation posts it to one of two endpoints chosen by verifyMode
 * and reports to the CaptchaCallback. Subscriptions go into one shared CompositeDisposable, which
 * release disposes along with the SDK helper.
 */
package com.cyvozo.children.parents.am.util;

import android.content.Context;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.cyvozo.children.parents.am.api.bean.BehaviorValidateInfo;
import com.cyvozo.children.parents.am.api.bean.BehaviorValidateSuccessInfo;
import com.cyvozo.children.parents.am.api.body.BehaviorValidateBody;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;
import com.cyvozo.lib_common.util.RxSchedulers;
import com.cyvozo.lib_common.util.sign.ParamSigner;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极验滑动验证码
 */
public class GeetestVerifier {

    private String TAG = GeetestVerifier.class.getSimpleName();

    /**
     * Created once in the constructor and reused by every startVerify call; release destroys it.
     */
    private GT3GeetestUtils geetestUtils;
    /**
     * Keeps the fixed settings from initGeetest; startVerify replaces its listener, and
     * setApi1Data sets its first-step JSON before calling getGeetest.
     */
    private GT3ConfigBean configBean;


    /**
     * Null until the first subscription; addDisposable makes a new container when it is null or
     * already disposed, so requests started after release are still tracked.
     */
    private CompositeDisposable disposable;
    private KidsApiService apiService;
    private MvpLoadingView loadingView;

    // 校验模式，默认 0
    private int verifyMode = 0;

    /**
     * initGeetest has to run here, because startVerify uses geetestUtils and configBean without
     * checking for null.
     */
    public GeetestVerifier(Context context, KidsApiService apiService, MvpLoadingView loadingView) {
        this.apiService = apiService;
        this.loadingView = loadingView;
        initGeetest(context);
    }

    /**
     * 请求验证初始化参数（api1）
     */
    private void requestValidation() {
        // Called from onButtonClick; the single emitted item goes to setApi1Data, which passes it
        // back to the SDK.
        apiService.getGeetestValidate()
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (loadingView != null) {
                            loadingView.showActionLoading();
                        }
                    }
                })
                .subscribe(new Observer<BehaviorValidateInfo>() {
                    @Override
                    public void onNext(BehaviorValidateInfo behaviorValidateInfo) {
                        setApi1Data(behaviorValidateInfo);
                    }

                    @Override
                    public void onComplete() {
                        if (loadingView != null) {
                            loadingView.hideActionLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingView != null) {
                            loadingView.hideActionLoading();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked so that release can cancel a request that is still running.
                        addDisposable(d);
                    }
                });
    }


    private void initGeetest(Context context) {
        geetestUtils = new GT3GeetestUtils(context);
        // 配置bean文件
        configBean = new GT3ConfigBean();
        // 设置验证模式
        configBean.setPattern(1);
        // 设置点击灰色区域是否消失
        configBean.setCanceledOnTouchOutside(false);
        // 设置debug模式
        configBean.setDebug(false);
        // 设置语言
        configBean.setLang(null);
        // 设置请求超时
        configBean.setTimeout(10000);
        // 设置webview请求超时
        configBean.setWebviewTimeout(10000);
    }

    private void addDisposable(Disposable d) {
        // A disposed CompositeDisposable would dispose anything added to it at once, so a fresh
        // container is created instead.
        if (disposable == null || disposable.isDisposed()) {
            disposable = new CompositeDisposable();
        }

        disposable.add(d);
    }

    /**
     * 开始验证
     */
    public void startVerify(String mobile, int codeType, CaptchaCallback callback) {
        // Each call sets a new listener, so its callbacks capture this call's mobile, codeType and
        // callback.
        configBean.setListener(new GT3Listener() {
            @Override
            public void onApi1Result(String s) {
                Logger.d(TAG + "GT3BaseListener-->onApi1Result-->" + s, new Object[0]);
            }

            @Override
            public void onApi2Result(String s) {
                Logger.d(TAG + "GT3BaseListener-->onApi2Result-->" + s, new Object[0]);
            }

            @Override
            public void onButtonClick() {
                // Each tap starts the request whose result setApi1Data hands to the SDK through
                // getGeetest.
                requestValidation();
            }

            @Override
            public void onClosed(int i) {
                Logger.d(TAG + "GT3BaseListener-->onClosed-->" + i, new Object[0]);
            }

            @Override
            public void onDialogReady(String s) {
                Logger.d(TAG + "GT3BaseListener-->onDialogReady-->" + s, new Object[0]);
            }

            @Override
            public void onDialogResult(String s) {
                Logger.d(TAG + "GT3BaseListener-->onDialogResult-->" + s, new Object[0]);
                // If the result lacks any of the three geetest_ keys, getString throws and the
                // exception is only printed, so neither submitValidation nor the callback runs.
                try {
                    JSONObject json_res = new JSONObject(s);
                    submitValidation(json_res.getString("geetest_challenge"),
                            json_res.getString("geetest_validate"),
                            json_res.getString("geetest_seccode"),
                            mobile,
                            codeType,
                            callback
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(GT3ErrorBean gt3ErrorBean) {
                Logger.d(TAG + "GT3BaseListener-->onFailed-->" + gt3ErrorBean.toString(), new Object[0]);
            }

            @Override
            public void onStatistics(String s) {
                Logger.d(TAG + "GT3BaseListener-->onStatistics-->" + s, new Object[0]);
            }

            @Override
            public void onSuccess(String s) {
                Logger.d(TAG + "GT3BaseListener-->onSuccess-->" + s, new Object[0]);
            }
        });

        // 将配置bean文件传入验证管理器中
        geetestUtils.init(configBean);
        // 开启验证
        geetestUtils.startCustomFlow();
    }

    /**
     * 将获取到的api1数据传回SDK
     */
    private void setApi1Data(BehaviorValidateInfo behaviorValidateInfo) {
        // Packs the server's challenge, gt and success into the JSON given to setApi1Json; a
        // failed put is only printed, and the partly filled object is still used.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("challenge", behaviorValidateInfo.getChallenge());
            jsonObject.put("gt", behaviorValidateInfo.getGt());
            jsonObject.put("success", behaviorValidateInfo.getSuccess());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        configBean.setApi1Json(jsonObject);
        // 设置完api1的数据之后，调用
        geetestUtils.getGeetest();
    }

    /**
     * 提交验证结果
     */
    private void submitValidation(String geetestChallenge, String geetestValidate, String geetestSeccode, String mobile, int codeType, CaptchaCallback callback) {
        // A raw Observable, so it can hold the return of either endpoint; the subscriber below
        // treats the item as BehaviorValidateSuccessInfo.
        Observable apiResult;
        if (verifyMode == 1) {
            // The same millisecond timestamp goes into the signed map and into the body, so the
            // sign covers the values that are sent.
            long timestamp = System.currentTimeMillis();
            Map<String, String> signParams = new HashMap<>();
            signParams.put("geetestChallenge", geetestChallenge);
            signParams.put("geetestValidate", geetestValidate);
            signParams.put("geetestSeccode", geetestSeccode);
            signParams.put("mobile", mobile);
            signParams.put("codeType", String.valueOf(codeType));
            signParams.put("timestamp", String.valueOf(timestamp));
            // ParamSigner.sign gets six entries, all as strings; a codeType of 2, for example, is
            // signed as "2".
            String sign = ParamSigner.sign(signParams);
            apiResult = apiService.checkBehaviorValidate(
                    new BehaviorValidateBody(geetestChallenge, geetestValidate, geetestSeccode, mobile, codeType, timestamp, sign));
        } else {
            // The default verifyMode of 0, or any value but 1, lands here: sendCode gets the
            // five-field body with no timestamp or sign.
            apiResult = apiService.sendCode(new BehaviorValidateBody(geetestChallenge, geetestValidate, geetestSeccode, mobile, codeType));
        }
        // subscribeWith returns the subscriber passed to it, and that subscriber is added to the
        // shared container so release can cancel the call.
        addDisposable((Disposable) apiResult
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseSubscriber<BehaviorValidateSuccessInfo>() {
                    @Override
                    protected void onSuccess(BehaviorValidateSuccessInfo behaviorValidateSuccessInfo) throws Exception {
                        // The SDK's success dialog shows before the caller's callback runs;
                        // callback may be null.
                        geetestUtils.showSuccessDialog();
                        if (callback != null) {
                            callback.onVerifySuccess(behaviorValidateSuccessInfo);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable t, boolean isNetworkError) throws Exception {
                        geetestUtils.showFailedDialog();
                        if (callback != null) {
                            // Only the throwable's message, which may be null, reaches the caller;
                            // isNetworkError is not passed on.
                            callback.onVerifyFailure(t.getMessage());
                        }
                    }
                })
        );
    }

    public void release() {
        // 释放资源
        if (geetestUtils != null) {
            geetestUtils.destory();
        }

        if (disposable != null) {
            // This cancels every tracked request; a later addDisposable would create a new
            // container.
            disposable.dispose();
        }
    }

    /**
     * 设置校验模式
     *
     * @param verifyMode 1-提交带时间戳和签名的校验请求，其它为普通校验请求
     */
    public void setVerifyMode(int verifyMode) {
        this.verifyMode = verifyMode;
    }

    /**
     * Receives only the outcome of submitValidation; a failed first-step request or a malformed
     * dialog result never reaches it.
     */
    public interface CaptchaCallback {

        void onVerifySuccess(BehaviorValidateSuccessInfo result);

        void onVerifyFailure(String message);
    }
}
