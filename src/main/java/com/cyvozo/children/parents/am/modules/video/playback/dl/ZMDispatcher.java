/*
 * Dispatcher backed by okdownload: cancelAll calls the inherited clear() and then cancels every
 * task in the global OkDownload dispatcher.
 */
package com.cyvozo.children.parents.am.modules.video.playback.dl;

import com.zaldetec.download.Dispatcher;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher;

public class ZMDispatcher extends Dispatcher {

    @Override
    public void cancelAll() {
        clear();
        OkDownload.with().downloadDispatcher().cancelAll();
    }

    @Override
    public void setMaxDownLoadSize(int size) {
        // Sets a static, process-wide limit, so it affects every okdownload task and not only this
        // dispatcher's.
        DownloadDispatcher.setMaxParallelRunningCount(size);
    }
}
