// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served here): only the members the app calls, on android.media.MediaPlayer.
package com.google.android.exoplayer2.util;

import android.content.Context;

public final class Util {
    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + android.os.Build.VERSION.RELEASE + ") ExoPlayerLib";
    }
}
