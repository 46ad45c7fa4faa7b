/*
 * Audio quality sample for one user, identified by the inherited uid, holding loss, quality and
 * delay figures.
 */
package com.cyvozo.media.base.status;

public class ZMMediaAudioQuality extends ZMMediaStatusBase {

    /**
     * 音频损失率
     * 音频质量
     * 延迟
     */
    public int lost;
    public int quality;
    public int delay;
    public int networkTransportDelay;
    public int jitterBufferDelay;
    public int audioLossRate;

    @Override
    public String toString() {
        // The short form includes only uid, quality, delay and lost. The transport, jitter-buffer
        // and loss-rate fields are omitted.
        return "AQ u=" + uid + ", q=" + quality + ", d=" + delay + ", l=" + lost;
    }
}
