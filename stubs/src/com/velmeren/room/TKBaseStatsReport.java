// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.room;

/** Common fields of a stream's statistics report. */
public class TKBaseStatsReport {
    public long bitsPerSecond;
    public long totalBytes;
    public long packetsLost;
    public long totalPackets;
    public long timeStamp;
    public long currentDelay;
    public long jitter;
    public int netquality;
    public int audio_net_level;
    public int video_net_level;
}
