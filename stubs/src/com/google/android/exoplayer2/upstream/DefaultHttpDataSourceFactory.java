// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served here): only the members the app calls, on android.media.MediaPlayer.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {
    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
    }
}
