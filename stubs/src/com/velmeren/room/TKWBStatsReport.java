// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.room;

/** Statistics kept per connection: audio and video reports. */
public class TKWBStatsReport {
    public String streamId;
    public double audiotimestamp;
    public double videotimestamp;
    public TkAudioStatsReport audioStatsReport;
    public TkVideoStatsReport videoStatsReport;
}
