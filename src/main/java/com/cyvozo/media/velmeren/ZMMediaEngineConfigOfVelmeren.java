package com.cyvozo.media.velmeren;

import android.app.Application;

/**
 * The velmeren channel's start-up: keeps the Application its SDK is started with.
 */
public class ZMMediaEngineConfigOfVelmeren {
    private static final ZMMediaEngineConfigOfVelmeren INSTANCE = new ZMMediaEngineConfigOfVelmeren();
    private Application application;

    public static ZMMediaEngineConfigOfVelmeren getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
