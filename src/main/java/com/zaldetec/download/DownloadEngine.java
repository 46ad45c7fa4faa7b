package com.zaldetec.download;

import java.util.ArrayList;
import java.util.List;

/**
 * One download: what to fetch (params for each url, built by the factory of its file type) and the
 * TaskEngine that fetches it.
 */
public class DownloadEngine {
    /** The file type; the factory of the same type builds the params. */
    public int type;
    /** The params of the first url. */
    public DownloadParams params;
    /** The params of every url, in order. */
    public List<DownloadParams> paramList;
    /** The folder the files go to. */
    public String pardic;
    public String baseDir;
    /** While params are built: the url being described; the root url when there are none. */
    public String url;
    public String baseUrl;
    public String id;
    public String uid;
    /** While params are built: the index of the url being described. */
    public int index;
    public long delay;
    private TaskEngine engine;
    private DownloadCallback callback;
    private Object info;

    public void addCallBack(DownloadCallback callback) {
        this.callback = callback;
    }

    public void addInfo(Object info) {
        this.info = info;
    }

    public Object getInfo() {
        return info;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    /** Hands the params and listener to the task engine and starts it. */
    public void start() {
        if (engine == null) {
            if (callback != null) {
                callback.onError(info, new IllegalStateException("no task engine for " + id), null);
            }
            return;
        }
        engine.init(params, paramList);
        engine.addInfo(info);
        engine.addCallBack(callback);
        engine.start();
    }

    public void pause() {
        if (engine != null) {
            engine.pause(id);
        }
    }

    /** Stops the download of name. */
    public void cancel(String name) {
        if (engine != null) {
            engine.pause(name);
        }
    }

    public boolean delete() {
        return engine != null && engine.delete(id);
    }

    public boolean isDownLoading() {
        return engine != null && engine.isDownLoading();
    }

    public boolean isComplete() {
        return engine != null && engine.isComplete();
    }

    public boolean isPause() {
        return engine != null && engine.isPause();
    }

    public static class EngineBuilder {
        private final List<DownloadParams.ParamsFactory> factories = new ArrayList<>();
        private List<String> urls;
        private String id;
        private String uid;
        private int fileType;
        private String dic;
        private String url;
        private TaskEngine engine;

        public EngineBuilder id(String id) {
            this.id = id;
            return this;
        }

        public EngineBuilder urls(List<String> urls) {
            this.urls = urls;
            return this;
        }

        public EngineBuilder uid(String uid) {
            this.uid = uid;
            return this;
        }

        public EngineBuilder fileType(int fileType) {
            this.fileType = fileType;
            return this;
        }

        public EngineBuilder dic(String dic) {
            this.dic = dic;
            return this;
        }

        public EngineBuilder url(String url) {
            this.url = url;
            return this;
        }

        public EngineBuilder engine(TaskEngine engine) {
            this.engine = engine;
            return this;
        }

        public EngineBuilder addFactory(DownloadParams.ParamsFactory factory) {
            factories.add(factory);
            return this;
        }

        @SuppressWarnings("unchecked")
        public DownloadEngine build() {
            DownloadEngine e = new DownloadEngine();
            e.type = fileType;
            e.id = id;
            e.uid = uid;
            e.pardic = dic;
            e.baseDir = dic;
            e.baseUrl = url;
            e.engine = engine;
            List<String> all = urls == null || urls.isEmpty() ? null : urls;
            int count = all == null ? 1 : all.size();
            List<DownloadParams> list = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                e.index = i;
                e.url = all == null ? url : all.get(i);
                for (DownloadParams.ParamsFactory factory : factories) {
                    DownloadParams p = factory.getParams(e);
                    if (p != null) {
                        list.add(p);
                        break;
                    }
                }
            }
            e.index = 0;
            e.url = all == null ? url : all.get(0);
            e.paramList = list.isEmpty() ? null : list;
            e.params = list.isEmpty() ? null : list.get(0);
            return e;
        }
    }
}
