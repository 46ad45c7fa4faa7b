/*
 * Stands in for the audio manager of the app's JiaoZi player fork (obfuscated cn.jzvd.d_2, with the
 * app-wide init cn.jzvd.e_2.a(Context)); upstream cn.jzvd 7.0.5 (on the class path) has only the video
 * player. One android.media.MediaPlayer plays the url of a JZDataSource and reports to a JZAudioListener.
 */
package cn.jzvd;

import android.content.Context;
import android.media.MediaPlayer;

public class JZAudioManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {
    private static JZAudioManager instance;
    private static Context appContext;

    private MediaPlayer player;
    private JZDataSource dataSource;
    private JZAudioListener listener;

    /** App-wide init (the fork's e_2.a). */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized JZAudioManager instance() {
        if (instance == null) {
            instance = new JZAudioManager();
        }
        return instance;
    }

    public static void setDataSource(JZDataSource source) {
        instance().dataSource = source;
    }

    /** Stops what plays and tells the listener. */
    public static void stop() {
        JZAudioManager m = instance();
        if (m.player != null) {
            m.release();
            if (m.listener != null) {
                m.listener.onStopped();
            }
        }
    }

    public void setListener(JZAudioListener listener) {
        this.listener = listener;
    }

    /** Prepares the data source's current url and plays it when prepared. */
    public void start() {
        release();
        if (dataSource == null || dataSource.getCurrentUrl() == null) {
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnBufferingUpdateListener(this);
        try {
            player.setDataSource(dataSource.getCurrentUrl().toString());
            player.setLooping(dataSource.looping);
            player.prepareAsync();
        } catch (Exception e) {
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /** Position of what plays, in ms (0 when nothing does). */
    public static long currentPosition() {
        MediaPlayer p = instance().player;
        try {
            return p == null ? 0 : p.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /** Length of what plays, in ms (0 when nothing does). */
    public static long duration() {
        MediaPlayer p = instance().player;
        try {
            return p == null ? 0 : p.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        release();
        if (listener != null) {
            listener.onError();
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (listener != null) {
            listener.onBufferingUpdate(percent);
        }
    }
}
