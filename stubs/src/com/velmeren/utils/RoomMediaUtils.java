// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

/** Checks of the microphone permission and a usable camera. */
public class RoomMediaUtils {
    public static boolean checkAudioPermission(Context context) {
        return context != null && context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isCameraUseable(Context context) {
        return Camera.getNumberOfCameras() > 0;
    }
}
