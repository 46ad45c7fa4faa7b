package com.cyvozo.media.zmrtc;

import android.app.Application;

/**
 * The zmrtc channel's start-up: keeps the Application its SDK is started with.
 */
public class ZMMediaEngineConfigOfZmrtc {
    private static final ZMMediaEngineConfigOfZmrtc INSTANCE = new ZMMediaEngineConfigOfZmrtc();
    private Application application;

    public static ZMMediaEngineConfigOfZmrtc getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
