/*
 * Plays short raw-resource sounds through one shared MediaPlayer owned by a lazily created
 * singleton. Starting a sound always stops and releases the previous player first, so only one
 * sound plays at a time. pause, resume and stop act on the current player and do nothing when
 * there is none.
 */
package com.cyvozo.children.parents.am.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class MediaPlayerManager {
    static MediaPlayerManager instance;
    private MediaPlayer player;

    /**
     * Double-checked lazy creation: the lock is taken only while instance is still null.
     */
    public static MediaPlayerManager getInstance() {
        if (instance == null) {
            synchronized (MediaPlayerManager.class){
                if (instance == null) {
                    instance = new MediaPlayerManager();
                }
            }
        }
        return instance;
    }

    private MediaPlayerManager() {
    }

    public void play(Context context, int resId) {
        playWithCallback(context, resId, null);
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void resume() {
        if(player != null) {
            // Calling start on a paused player continues from where it was paused.
            player.start();
        }
    }

    /**
     * Stops the player if it is playing, then releases and clears it. An IllegalStateException
     * from the player is swallowed.
     */
    public void stop() {
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
            }
            player = null;
        } catch (IllegalStateException e) {
        }
    }

    public void playWithCallback(Context context, int resId, Runnable callback) {
        stop();
        player = new MediaPlayer();
        try {
            // The descriptor is closed once setDataSource has taken it. prepare runs synchronously
            // before start. On any failure the half-built player is stopped, released and cleared.
            AssetFileDescriptor file = context.getResources().openRawResourceFd(resId);
            try {
                player.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                        file.getLength());
                // Runs the callback when playback reaches the end; with a null callback,
                // completion does nothing.
                player.setOnCompletionListener(mp -> {
                    if (callback != null) {
                        callback.run();
                    }
                });
                file.close();
                if (!player.isPlaying()) {
                    player.prepare();
                    player.start();
                }
            } catch (IOException e) {
                e.printStackTrace();
                player.stop();
                player.release();
                player = null;
            }
        }catch (Exception e) {
            e.printStackTrace();
            player.stop();
            player.release();
            player = null;
        }
    }
}
