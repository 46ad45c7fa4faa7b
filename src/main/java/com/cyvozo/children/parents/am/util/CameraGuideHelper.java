package com.cyvozo.children.parents.am.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Leads the user to the app's page in the system settings, where a refused camera or microphone
 * permission is granted; the check pages re-check it when they resume.
 */
public class CameraGuideHelper {
    private final Activity activity;

    public CameraGuideHelper(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /** The same settings page, as the microphone check (VoiceCheckActivity) calls it. */
    public void openPermissionSettings() {
        show();
    }
}
