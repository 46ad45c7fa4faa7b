// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served here): only the members the app calls, on android.media.MediaPlayer.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter, DataSource.Factory baseFactory) {
    }
}
