package com.cyvozo.media.agora;

import android.app.Application;

/**
 * Agora's start-up: the app id the engines are created with and the SDK log file.
 */
public class ZMMediaEngineConfigOfAgora {
    private static final String APP_ID = "zm-agora-app-id";
    private static final ZMMediaEngineConfigOfAgora INSTANCE = new ZMMediaEngineConfigOfAgora();
    private Application application;

    public static ZMMediaEngineConfigOfAgora getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public String getAppId() {
        return APP_ID;
    }

    /** The file LogUploadHelper uploads as agorasdk.log, or null without external storage. */
    public String getLogFile() {
        if (application == null || application.getExternalFilesDir(null) == null) {
            return null;
        }
        return application.getExternalFilesDir(null) + "/agorasdk.log";
    }
}
