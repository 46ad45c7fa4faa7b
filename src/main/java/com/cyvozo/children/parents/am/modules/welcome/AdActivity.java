/*
 * Shows a cached ad image full-screen with a skip button that counts down from 3 and then opens
 * the main screen. initData reads the AdBean from the launch intent, loads its image and starts
 * the countdown. The countdown's end, the skip button, tapping the ad and onDestroy all call
 * disposeCountdown, so the timer stops once the screen is left. Tapping the image opens the ad
 * link in a web page the user can go back from, and on that return onResume sends the user
 * straight to the main screen.
 */
package com.cyvozo.children.parents.am.modules.welcome;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.AdBean;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.utils.image.ImageLoader2;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AnalyticsUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AdActivity extends BaseActivity {

    @BindView(R.id.imgBg)
    ImageView imgBg;
    @BindView(R.id.btnSkip)
    TextView  btnSkip;

    /**
     * True until the first onResume has run, so only later resumes, such as coming back from the
     * ad's web page, jump to the main screen.
     */
    private boolean   firstResume        = true;
    /**
     * Held from onSubscribe so the countdown can be cancelled; null until startCountdown
     * subscribes.
     */
    private Disposable countdownDisposable;

    AdBean ad;

    @Override
    public void initData() {
        // Precondition: the launch intent must carry an AdBean under "bean", as
        // SplashActivity.goToAd supplies.
        ad = (AdBean) getIntent().getSerializableExtra("bean");
        ImageLoader2.loadObject(this, ad.getImage(), imgBg);

        startCountdown(3);
    }

    @Override
    public void initViews() {
        setEnableGesture(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the timer so onComplete cannot call goToMain after the activity is destroyed.
        disposeCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume follows creation; any later one means the user came back, for example
        // from the page opened by openAdLink, so the ad is left for the main screen.
        if (!firstResume) {
            goToMain();
        }
        firstResume = false;
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_ad;
    }

    @Override
    public boolean isSetStatusBar() {
        return false;
    }

    @OnClick({R.id.imgBg, R.id.btnSkip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBg:
                AnalyticsUtils.trackEvent(this, "shanping_id");
                openAdLink();
                break;

            case R.id.btnSkip:
                AnalyticsUtils.trackEvent(this, "shanping_tiaoguo_id");
                goToMain();
                break;
        }

    }

    public void startCountdown(int time) {
        // Emits 0, 1, ... at once and then each second; take(time + 1) keeps time+1 ticks and map
        // turns them into seconds left, so with time 3 the button shows 3, 2, 1, 0 and onComplete
        // fires right after the 0.
        Observable.interval(0L, 1L, TimeUnit.SECONDS).take(time + 1).map(aLong -> time - aLong)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onNext(Long value) {
                //将剩余时间回传
                btnSkip.setText(value + " 跳过");
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Saved before the first tick so a skip tapped at once can still cancel the timer.
                countdownDisposable = d;
            }

            @Override
            public void onComplete() {
                //回调结束后的操作
                goToMain();
            }
        });
    }

    public void disposeCountdown() {
        // Guards against a call before subscribe and against disposing twice, since goToMain,
        // openAdLink and onDestroy may each call it.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    private void goToMain() {
        disposeCountdown();
        // The timer is disposed first so onComplete cannot repeat this navigation.
        go2Next(MainActivity.class, NavigationMode.JUST_FINISH);
    }

    private void openAdLink() {
        // A null or empty link makes the tap do nothing beyond the analytics event, and the
        // countdown keeps running.
        if (!TextUtils.isEmpty(ad.getLink())) {
            Bundle bundle = new Bundle();
            bundle.putString("linkUrl", ad.getLink());
            bundle.putString("linkTitle", "广告");
            go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));

            // The countdown stops only when a page actually opens; the return to this screen is
            // then handled by onResume.
            disposeCountdown();
        }
    }
}
