package com.cyvozo.children.parents.am.modules.welcome;

import android.Manifest;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.VideoView;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.user.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First-run guide: the looping raw video with its sound switch, skip, login and leaving with two backs. */
public class GuideActivityTest extends AppTest {

    @Test
    public void videoLoopsWithSoundSwitchAndButtonsLeave() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ShadowVideoView video = shadowOf((VideoView) guide.findViewById(R.id.videoView));
        assertEquals("android.resource://com.cyvozo.children.parents.am/2131689495", video.getVideoURIString());
        assertEquals("guide_video", guide.getResources().getResourceEntryName(2131689495));

        MediaPlayer player = new MediaPlayer();
        video.getOnPreparedListener().onPrepared(player);
        CheckBox sound = guide.findViewById(R.id.soundChecker);
        sound.setChecked(true);
        assertEquals(1f, shadowOf(player).getLeftVolume(), 0f);
        sound.setChecked(false);
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        video.getOnCompletionListener().onCompletion(player);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        guide.findViewById(R.id.btnGo).performClick();
        startedActivity(LoginActivity.class);
        // the login gate's notice 1 s later clears LoginJudgeHelper's static showing flag
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        guide.findViewById(R.id.skipBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debounce re-enable clicks for later tests
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceExits() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(guide.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(guide.isFinishing());
        guide.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(guide.isFinishing());
    }
}
