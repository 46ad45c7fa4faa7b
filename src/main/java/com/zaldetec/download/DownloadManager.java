/*
 * Keeps named download engines in an insertion-ordered cache, hands started ones to a Dispatcher,
 * and routes engine events through one shared callback. That callback runs the subclass's
 * DownloadHandler hook and calls update when the hook asks. On completion or error it also evicts
 * the engine and calls dispatch.startNext. It then fans the event out to a snapshot of the global
 * listeners. A null dispatcher leaves engines built but unstarted, and makes pause, delete and the
 * batch calls do nothing or return false.
 */
package com.zaldetec.download;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class DownloadManager<T> implements DownloadHandler<T> {

    private final LinkedHashMap<String, DownloadEngine> engineCach = new LinkedHashMap<>();
    private final List<DownloadCallback> listenerCach = new ArrayList<>();
    /**
     * Both fields are filled by abstract calls while this base constructor runs, before any
     * subclass field initializer, so fractories and initDispatch must not read subclass instance
     * fields.
     */
    public final DownloadParams.ParamsFactory[] fractories = fractories();
    public final Dispatcher dispatch = initDispatch();

    @NonNull
    public abstract DownloadParams.ParamsFactory[] fractories();

    public abstract String rootUrl();

    public abstract String rootDic();

    public abstract Dispatcher initDispatch();

    public interface StartAllCallback {
        void onStarted();
    }

    /**
     * The start flag does double duty: true caches the engine under name and starts it through the
     * dispatcher, while false leaves it uncached and starts it directly. A null name yields null.
     */
    public DownloadEngine start(String url, List<String> branchUrls, String name, int threadCount, long delayStart, T task, boolean start, DownloadCallback callback, String dic) {
        if (name == null) return null;
        DownloadEngine engine = loadEngine(url, branchUrls, name, threadCount, task, start, delayStart, callback, dic);
        if (engine == null || dispatch == null) return engine;
        if (start) {
            dispatch.start(engine);
        } else {
            engine.start();
        }
        return engine;
    }

    @SuppressWarnings("unchecked")
    public DownloadEngine loadEngine(String url, List<String> branchUrls, String name, int threadCount, T task, boolean isNew, long delayStart, DownloadCallback<T> callback, String dic) {
        // A cached engine is returned as is, so the task, callback, delay and dic passed for an
        // existing name are ignored.
        DownloadEngine engine = engineCach.get(name);
        if (engine == null) {
            DownloadEngine.EngineBuilder factory = initDownLoadEngine(task, url, branchUrls, name, threadCount, dic);
            for (DownloadParams.ParamsFactory fractory : fractories) {
                factory.addFactory(fractory);
            }
            engine = factory.build();
            engine.addInfo(task);
            engine.setDelay(delayStart);
            // Without a caller callback the engine reports to mainCallBack, which drives the
            // hooks, update and startNext; a custom callback bypasses all of that.
            engine.addCallBack(callback == null ? mainCallBack : callback);
            if (isNew) {
                engineCach.put(name, engine);
            }
        }
        return engine;
    }

    @SuppressWarnings("unchecked")
    public boolean delete(String name) {
        DownloadEngine engine = engineCach.get(name);
        // The entry is dropped even without a dispatcher, in which case false is returned.
        engineCach.remove(name);
        return dispatch != null && dispatch.delete(engine);
    }

    public abstract void delete(T task);

    public abstract void deleteAll(List<T> list);

    public abstract void pause(T task);

    public void pause(String name) {
        DownloadEngine engine = engineCach.get(name);
        if (engine == null || dispatch == null) {
            return;
        }
        dispatch.pause(engine);
    }

    public void pauseAll() {
        // An empty cache skips the dispatcher call altogether.
        if (dispatch == null || engineCach.size() <= 0) {
            return;
        }
        dispatch.pauseAll();
    }

    public abstract void start(T task);

    public abstract boolean startAll(List<T> tasks, StartAllCallback callback, String dic);

    public void clear() {
        engineCach.clear();
        if (dispatch != null) {
            dispatch.clear();
        }
    }

    public abstract void start(T task, DownloadCallback callback, String dic);

    protected abstract DownloadEngine.EngineBuilder initDownLoadEngine(T task, String url, final List<String> branchUrls, String name, int threadCount, String dic);

    /**
     * Uses url as the cache key; when an engine is cached, the task is reported as paused through
     * mainCallBack, running the onPause hook, update and the listeners.
     */
    public void reday(T info, String url) {
        DownloadEngine engine = engineCach.get(url);
        if (engine == null) return;
        mainCallBack.onPause(info, null);
    }

    public void editOrLoading(boolean isSEdit) {
        if (dispatch == null || engineCach.size() <= 0) {
            return;
        }
        dispatch.editOrLoading(isSEdit);
    }

    public void addGlobalDownloadListener(DownloadCallback<T> callback) {
        if (callback != null && !listenerCach.contains(callback)) {
            synchronized (listenerCach) {
                listenerCach.add(callback);
            }
        }
    }

    public void removeGlobalDownloadListener(DownloadCallback<T> callback) {
        if (callback != null && listenerCach.contains(callback)) {
            synchronized (listenerCach) {
                listenerCach.remove(callback);
            }
        }
    }

    /**
     * Events iterate over this copy, so a listener may add or remove listeners from inside a
     * callback without a ConcurrentModificationException.
     */
    private List<DownloadCallback> listenerSnapshot() {
        synchronized (listenerCach) {
            return new ArrayList<>(listenerCach);
        }
    }

    public void cancelAll() {
        clear();
        synchronized (listenerCach) {
            listenerCach.clear();
        }
        if (dispatch != null) {
            dispatch.cancelAll();
        }
    }

    /**
     * When global listeners exist, every hook except onProgress must return at least one element,
     * because element 0 is forwarded to them.
     */
    DownloadCallback mainCallBack = new DownloadCallback<T>() {
        @Override
        public void ready(T task, DownloadParams params, String dis) {
            String[] result = DownloadManager.this.ready(task, params);
            // A two-element result only triggers update here; listeners get the hook's first
            // element instead of the engine's dis.
            if (result.length == 2) {
                update(task);
            }
            if (!listenerCach.isEmpty()) {
                for (DownloadCallback callback : listenerSnapshot()) {
                    callback.ready(task, params, result[0]);
                }
            }
        }

        @Override
        public void onProgress(T task, float progress, String current, String size, String speed) {
            // The hook's result is ignored, it receives the total size string rather than the
            // current one, and update runs on every progress tick.
            DownloadManager.this.onProgress(task, progress, size);
            update(task);
            if (!listenerCach.isEmpty()) {
                for (DownloadCallback callback : listenerSnapshot()) {
                    callback.onProgress(task, progress, current, size, speed);
                }
            }
        }

        @Override
        public void onCompleted(T task, String dis) {
            // For example {"done", "job1"} updates the task, evicts engine job1, passes it to
            // dispatch.startNext and sends "done" to listeners; an uncached key passes null.
            String[] result = DownloadManager.this.onCompleted(task, dis);
            DownloadEngine engine;
            // a second element is the cache key of the finished engine
            if (result.length == 2) {
                update(task);
                engine = engineCach.remove(result[1]);
                if (dispatch != null) {
                    dispatch.startNext(engine);
                }
            }
            if (!listenerCach.isEmpty()) {
                for (DownloadCallback callback : listenerSnapshot()) {
                    callback.onCompleted(task, result[0]);
                }
            }
        }

        @Override
        public void onError(T task, Throwable erroe, String dis) {
            String[] result = DownloadManager.this.onError(task, erroe);
            DownloadEngine engine;
            // Errors are handled like completion, so a two-element result also frees the name and
            // advances the dispatcher.
            if (result.length == 2) {
                update(task);
                engine = engineCach.remove(result[1]);
                if (dispatch != null) {
                    dispatch.startNext(engine);
                }
            }
            if (!listenerCach.isEmpty()) {
                for (DownloadCallback callback : listenerSnapshot()) {
                    callback.onError(task, erroe, result[0]);
                }
            }
        }

        @Override
        public void onPause(T task, String dis) {
            // Update runs whatever the hook returns, and the engine stays cached under its name.
            String[] result = DownloadManager.this.onPause(task);
            update(task);
            if (!listenerCach.isEmpty()) {
                for (DownloadCallback callback : listenerSnapshot()) {
                    callback.onPause(task, result[0]);
                }
            }
        }
    };
}
