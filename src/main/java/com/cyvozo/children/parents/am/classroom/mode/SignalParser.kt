package com.cyvozo.children.parents.am.classroom.mode

import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.WhiteBoardEventBean
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.DealSocketUtil
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.io.File
import java.io.IOException

/**
 * Reads a recorded whiteboard file, {"duration": n, "whiteboard": [[delay, params], ...]}, into
 * events that each carry their delay after the previous one.
 */
object SignalParser {

    class WhiteBoardEventBeanWithTime(val interval: Int, val data: WhiteBoardEventBean<*>?)

    /**
     * The url is fetched through AiDownloadManager, which hands back the file already downloaded
     * before the class; a blank url gives an empty list.
     */
    fun parseSignal(url: String): Observable<ArrayList<WhiteBoardEventBeanWithTime>> {
        return Observable.create<String> { emitter ->
            AiDownloadManager.instance.downloadSingle(AiDownloadManager.DownLoadType.WHITE_BOARD, url) { ok, path ->
                if (ok) {
                    emitter.onNext(path)
                    emitter.onComplete()
                } else {
                    emitter.tryOnError(IOException("whiteboard download failed: $url"))
                }
            }
        }.observeOn(Schedulers.io()).map { path ->
            if (path.isBlank()) ArrayList() else parse(File(path).readText())
        }
    }

    fun parse(json: String): ArrayList<WhiteBoardEventBeanWithTime> {
        val result = ArrayList<WhiteBoardEventBeanWithTime>()
        val events = JSONObject(json).optJSONArray("whiteboard") ?: return result
        for (i in 0 until events.length()) {
            val event = events.getJSONArray(i)
            result.add(WhiteBoardEventBeanWithTime(event.getInt(0),
                DealSocketUtil.dealWhiteBoardFromServer(event.getJSONArray(1))))
        }
        return result
    }
}
