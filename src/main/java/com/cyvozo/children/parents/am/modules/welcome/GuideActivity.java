/*
 * Guide screen that loops a bundled video and lets the user either skip to the main screen or
 * start login. The video starts in initData, pauses in onPause, resumes in onResume and stops in
 * onDestroy. The MediaPlayer captured once playback is prepared lets the sound checkbox switch
 * volume between full and mute. Login goes through one LoginJudgeFragment kept for the activity's
 * life, and the static loginInProgress flag blocks repeat taps until the fragment's callback or
 * onDestroy clears it. Leaving by back takes two presses within two seconds.
 */
package com.cyvozo.children.parents.am.modules.welcome;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.welcome.loginJudge.LoginJudgeFragment;
import com.cyvozo.children.parents.am.widget.view.CustomVideoView;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AnalyticsUtils;

public class GuideActivity extends BaseActivity {

    /**
     * Boolean extra key passed to LoginJudgeFragment; startLogin always sets it to true.
     */
    public static String GO_HOME_KEY = "is_go_home_key";
    /**
     * Static, so it outlives this activity. The fragment callback or onDestroy resets it; until then
     * every login tap is ignored.
     */
    private static boolean loginInProgress = false;

    @BindView(R.id.btnGo)
    Button     btnGo;
    @BindView(R.id.soundChecker)
    CheckBox   soundChecker;
    @BindView(R.id.videoView)
    CustomVideoView videoView;

    /**
     * Null until the video is prepared; setVideoVolume ignores changes until then.
     */
    MediaPlayer mediaPlayer;

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always toasts.
     */
    long   lastBackPressTime;
    LoginJudgeFragment loginJudgeFragment;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_guide;
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    public void initData() {

        // Plays a video resource from this package through an android.resource URI.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131689495"));
        videoView.start();

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The MediaPlayer is only reachable from this callback, so it is kept for later
                // volume changes.
                mediaPlayer = mp;

                // Applies the checkbox state once playback is ready, since toggles made earlier
                // were dropped while mediaPlayer was null.
                setVideoVolume(soundChecker.isChecked());
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting on completion makes the video loop.
                videoView.start();
            }
        });
    }

    @Override
    public void initViews() {
        setEnableGesture(false);
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so a login begun here does not block the next
        // GuideActivity.
        loginInProgress = false;
        stopVideo();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;            // 拦截back点击
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 再按一次退出
     */
    private void handleBackPress() {
        // Example: a press at 10,000 ms after one at 9,000 ms is 1,000 ms apart and exits; at
        // 12,500 ms the gap is 3,500 ms, so it only toasts again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            toast("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            back2Pre();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // canPause keeps pause from being called on a view that is not in a pausable state.
        if (videoView.canPause()) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!videoView.isPlaying()) {
            videoView.start();
        }
    }

    @OnClick({R.id.skipBtn, R.id.btnGo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.skipBtn:
                skipToMain();
                break;

            case R.id.btnGo:
                startLogin();
                break;
        }
    }


    private void skipToMain() {
        AnalyticsUtils.trackEvent(this, "yindao_tiaoguo");
        go2Next(MainActivity.class, NavigationMode.JUST_FINISH);
    }

    private void startLogin() {
        AnalyticsUtils.trackEvent(this, "yindao_login");
        // Analytics is recorded before this check, so ignored repeat taps are still counted.
        if (loginInProgress) {
            return;
        }
        loginInProgress = true;
        Bundle bundle = new Bundle();
        bundle.putBoolean(GO_HOME_KEY, true);

        if (loginJudgeFragment == null) {
            loginJudgeFragment = LoginJudgeFragment.newInstance(bundle);
            // The callback resets the static flag so a later tap can start login again.
            loginJudgeFragment.setCallback(() -> loginInProgress = false);
            // The fragment is added by tag with no container view, and commitAllowingStateLoss
            // lets the add go through even after state is saved.
            getSupportFragmentManager().beginTransaction().add(loginJudgeFragment, "loginJudgeFragment").commitAllowingStateLoss();
        } else {
            // Reusing the one fragment avoids adding a second; it is handed the new arguments
            // instead.
            loginJudgeFragment.parseArguments(bundle);
        }
    }

    @OnCheckedChanged(R.id.soundChecker)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setVideoVolume(isChecked);
    }

    private void setVideoVolume(final boolean isChecked) {
        if (mediaPlayer == null) {
            return;
        }
        // setVolume can throw IllegalStateException when the player is in a state that does not
        // allow it; the exception is logged and the change dropped.
        try {
            if (isChecked) {
                mediaPlayer.setVolume(1f, 1f);
            } else {
                mediaPlayer.setVolume(0f, 0f);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    private void stopVideo() {
        try {
            videoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
