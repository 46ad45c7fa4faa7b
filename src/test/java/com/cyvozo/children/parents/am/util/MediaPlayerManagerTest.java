package com.cyvozo.children.parents.am.util;

import android.media.MediaPlayer;

import com.cyvozo.children.parents.am.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The shared player of the app's short sounds. */
public class MediaPlayerManagerTest extends AppTest {

    /**
     * Stopping before the next sound releases a paused player too. (The player is set directly: under
     * Robolectric on Java 17 closing the raw resource's descriptor throws, so play() never gets one going.)
     */
    @Test
    public void stopReleasesAPausedPlayer() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer paused = new MediaPlayer();
        paused.setDataSource("beep.wav");
        paused.prepare();
        paused.start();
        paused.pause();
        Field player = MediaPlayerManager.class.getDeclaredField("player");
        player.setAccessible(true);
        player.set(MediaPlayerManager.getInstance(), paused);

        MediaPlayerManager.getInstance().stop();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
    }
}
