package com.cyvozo.media.tencent;

import android.app.Application;

/**
 * The tencent channel's start-up: keeps the Application its SDK is started with.
 */
public class ZMMediaEngineConfigOfTencent {
    private static final ZMMediaEngineConfigOfTencent INSTANCE = new ZMMediaEngineConfigOfTencent();
    private Application application;

    public static ZMMediaEngineConfigOfTencent getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
