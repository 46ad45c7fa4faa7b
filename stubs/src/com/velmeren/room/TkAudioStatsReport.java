// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.room;

/** Audio statistics of one stream. */
public class TkAudioStatsReport extends TKBaseStatsReport {
}
