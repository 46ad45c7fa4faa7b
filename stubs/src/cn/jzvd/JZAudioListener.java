/*
 * Stands in for the player listener of the app's JiaoZi player fork (obfuscated cn.jzvd.j.a_2 /
 * cn.jzvd.a.a_2; upstream cn.jzvd 7.0.5 has no audio-only player). Called by JZAudioManager.
 */
package cn.jzvd;

public interface JZAudioListener {
    /** Prepared and started. */
    void onPrepared();

    /** Played to the end. */
    void onCompletion();

    /** The player reported an error. */
    void onError();

    /** Stopped by JZAudioManager.stop(). */
    void onStopped();

    void onBufferingUpdate(int percent);

    void onPositionChanged(long position);
}
