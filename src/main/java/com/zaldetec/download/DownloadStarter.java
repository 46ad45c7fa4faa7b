/*
 * Builds one-off engines from a subclass's builder and factories and starts them directly, with no
 * cache, dispatcher or default callback, so events reach only the callback given.
 */
package com.zaldetec.download;

import androidx.annotation.NonNull;

public abstract class DownloadStarter<T> {

    /**
     * Filled during base construction, before subclass fields are initialized.
     */
    public final DownloadParams.ParamsFactory[] fractories = initFractories();

    @NonNull
    public abstract DownloadParams.ParamsFactory[] initFractories();

    protected abstract DownloadEngine.EngineBuilder initEngineBuilder(T info);

    public void download(T info, DownloadCallback callback) {
        // Null info or a null engine ends the call silently.
        if (info == null) return;
        DownloadEngine engine = createEngine(info, callback);
        if (engine == null) return;
        engine.start();
    }

    public DownloadEngine createEngine(T info, DownloadCallback<T> callback) {
        DownloadEngine.EngineBuilder builder = initEngineBuilder(info);
        for (DownloadParams.ParamsFactory fractory : fractories) {
            builder.addFactory(fractory);
        }
        DownloadEngine engine = builder.build();
        engine.addInfo(info);
        engine.addCallBack(callback);
        return engine;
    }

    public abstract void startDownload(String url, String dic, String name, int stat, DownloadCallback callback);
}
