/*
 * Describes a download's source and target; ParamsFactory yields one for an engine only when the
 * engine's type equals the factory's, otherwise null.
 */
package com.zaldetec.download;

public interface DownloadParams {
    String parentDic();

    String url();

    String fileName();

    String dic();

    String id();

    String tag();

    int type();

    abstract class ParamsFactory<T extends DownloadParams> {
        public abstract int type();

        public T getParams(DownloadEngine paramsEngine) {
            if (type() != paramsEngine.type) return null;
            return get(paramsEngine);
        }

        public abstract T get(DownloadEngine paramsEngine);
    }
}
