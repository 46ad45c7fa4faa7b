/*
 * Keeps one shared record of media files fetched with FileDownloader into per-type folders under
 * the app cache, mapping each URL either to its saved path or to its running task. downloadMulti
 * queues a batch behind one listener that counts finished and failed tasks and reports an overall
 * percent. downloadSingle serves one URL and reuses a saved path when there is one. If that URL is
 * already running, downloadSingle restarts it as its own task and pauses the batch listener's
 * tasks, and MediaDownloadListener restarts the batch queue when that task ends.
 */
package com.cyvozo.children.parents.am.classroom.mode

import android.content.Context
import android.text.TextUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import com.cyvozo.children.parents.am.modules.video.classroom.local.SimpleGameDownloadListener
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.GameFileUtils
import com.cyvozo.children.parents.am.util.LogUtils
import com.cyvozo.lib_common.base.BaseApplication
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class AiDownloadManager(val context: Context){
    /**
     * Listener of the latest downloadMulti call; passing it to FileDownloader.pause pauses the
     * tasks started with it.
     */
    private var multiDownloadListener: SimpleGameDownloadListener? = null
    /**
     * Set only when downloadSingle replaces a task that was already running; while it is non-null,
     * the batch queue stays paused until this task ends.
     */
    private var singleTask: BaseDownloadTask?= null
    /**
     * The latest batch queue, restarted with reuseAndStart after a replacing single task ends.
     */
    private var queueSet:FileDownloadQueueSet? = null

    /**
     * Latest batch failure, handed to the final failure callback; each new error overwrites it, so
     * only the last one is reported.
     */
    private var lastError: Throwable? = null
    private var lastErrorTask: BaseDownloadTask? = null

    /**
     * 已下载列表
     * key: 下载链接地址
     * value:文件保存路径
     */
    private val downloadedMap: ConcurrentHashMap<String, String> = ConcurrentHashMap<String, String>()

    /**
     * 正在下载列表
     * key: 下载链接地址
     * value:下载task
     */
    private val downloadingMap:ConcurrentHashMap<String, BaseDownloadTask> = ConcurrentHashMap<String, BaseDownloadTask>()
    /**
     * 正在下载列表
     */
    private val downloadingListTask = arrayListOf<BaseDownloadTask>()

    companion object{
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            AiDownloadManager(BaseApplication.getInstance().applicationContext)
        }
    }
    enum class DownLoadType {
        VIDEO, WHITE_BOARD
    }


    /**
     * Pauses every tracked task, single ones included, and also forgets saved paths, so later
     * calls no longer treat those URLs as downloaded.
     */
    fun cancelMultiTask(){
        downloadedMap.clear()
        downloadingMap.clear()
        downloadingListTask.forEach {
            it.pause()
        }
        downloadingListTask.clear()
    }

    private fun urlToFileName(url: String?) = url?.replace("https://", "")?.replace("/", "-")

    /**
     * callback gets one success call per finished URL with the running percent, then one failure
     * call once every counted URL has ended and at least one has failed; an empty list reports
     * success at 100 at once.
     */
    fun downloadMulti(
        type: DownLoadType, urls: List<String>, callback: (
            (isSuccess: Boolean, percent: Int, throwable: Throwable?, task: BaseDownloadTask?)
            -> Unit)?,
        speedCallback: ((speed: Int) -> Unit)? = null
    ) {
        if (urls.isEmpty()) {
            callback?.invoke(true, 100,null,null)
            return
        }
        // count starts at the list size and drops for blank URLs and for URLs already running; the
        // listener captures these locals, so it sees the final count even though it is built
        // before the loop lowers it.
        var finished = 0
        var error = 0
        var count = urls.size
        multiDownloadListener = object : SimpleGameDownloadListener() {
            override fun completed(task: BaseDownloadTask) {
                super.completed(task)
                // The saved path is the type folder plus the task's file name, which is the same
                // path createTask set.
                if (!downloadedMap.containsKey(task.url) && !TextUtils.isEmpty(task.filename)) {
                    downloadedMap[task.url] = "${getDir(context,type)}${task.filename!!}"
                }
                downloadingListTask.remove(task)
                downloadingMap.remove(task.url)
                LogUtils.logObject("prepare-------->download completed:${task.url}")

                callback?.run {
                    finished++
                    invoke(true, calcPercent(count, finished),null,task)
                }

                // Covers a success that arrives after all errors: with count 3, one error and then
                // two completions give 1 + 2 == 3, so failure is reported at 66.
                if (error > 0 && error + finished == count) {
                    callback?.run {
                        invoke(false, calcPercent(count, finished), lastError, lastErrorTask)
                    }
                }

            }

            override fun error(task: BaseDownloadTask, e: Throwable) {
                lastError = e
                lastErrorTask = task
                LogUtils.logObject("prepare-------->download error:${task.url}  exception:${e}")
                downloadingMap.remove(task.url)
                error++
                if (error + finished == count) {
                    // Fires only when this error is the last outstanding result; earlier errors
                    // just record lastError and wait.
                    callback?.run {
                        invoke(false, calcPercent(count, finished), lastError, lastErrorTask)
                    }
                }
            }

            override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                super.progress(task, soFarBytes, totalBytes)
                // Sums the speed of every tracked task, single downloads included, not only the
                // task that reported.
                var speed = 0
                downloadingListTask.forEach {
                    speed+=it.speed
                }
                speedCallback?.invoke(speed)
                LogUtils.logObject("multi download speed:$speed")
            }
        }
        queueSet = FileDownloadQueueSet(multiDownloadListener)

        // Each task is retried up to three times, and its progress callbacks are limited to 500
        // and spaced at least 500 ms apart.
        queueSet?.apply {
            setAutoRetryTimes(3)
            setCallbackProgressTimes(500)
            setCallbackProgressMinInterval(500)
        }

        val tasks = mutableListOf<BaseDownloadTask>()
        urls.forEach { url ->
            if (url.isBlank()) {
                count--
            } else {
                // A URL saved earlier counts as finished at once; its percent uses the count so
                // far, which later blank or running URLs can still lower.
                if (downloadedMap.containsKey(url)) {
                    LogUtils.logObject("prepare-------->had download：$url")

                    callback?.run {
                        finished++
                        invoke(true,  calcPercent(count, finished), null,null)
                    }

                } else {
                    // A url already downloading gets no task in this queue, so this listener never
                    // counts it and it is removed from the count.
                    if (downloadingMap.containsKey(url)) {
                        LogUtils.logObject("prepare-------->had downloading：$url")
                        count--
                    } else {
                        // Stops the whole batch before any task starts: tasks already made leave
                        // the shared map and list, and one failure is reported.
                        if (!GameFileUtils.isSdcardEnough(1)) {
                            tasks.forEach {
                                downloadingMap.remove(it.url)
                                downloadingListTask.remove(it)
                            }
                            callback?.invoke(false, calcPercent(count, finished), Throwable("the sdcard is full"),null)
                            return
                        }
                        // The tag is the first index of the URL in the list; a repeated URL never
                        // gets here, because its first copy is already in downloadingMap.
                        val task = createTask(url,type).setTag(urls.indexOf(url))
                        downloadingMap[url] = task
                        downloadingListTask.add(task)
                        tasks.add(task)
                    }
                }
            }
        }
        // With no task queued no listener reports the end, so it is reported here, unless the last
        // url was an already downloaded one and reported 100 above.
        if (tasks.isEmpty()) {
            if (!downloadedMap.containsKey(urls.last())) {
                callback?.invoke(true, 100, null, null)
            }
            return
        }
        queueSet?.downloadTogether(tasks)
        queueSet?.start()
    }

    /**
     * Integer percent rounded down, e.g. count 3 with 2 finished gives 66; equal values give
     * exactly 100, even when both are 0.
     */
    fun calcPercent(count:Int,finish:Int):Int{
        return if (finish == count){
            100
        }else{
            finish * 100 / count
        }
    }

    /**
     * callback gets the saved file path on success and the URL on failure; a null or empty URL
     * reports success with an empty string.
     */
    fun downloadSingle(
        type: DownLoadType, url: String?,
        callback: ((isSuccess: Boolean, url: String) -> Unit)?
    ){
        if (url.isNullOrEmpty()) {
            callback?.invoke(true, "")
            return
        }
        if (downloadedMap.containsKey(url)) {

            LogUtils.logObject("prepare-------->had download：$url")
            callback?.invoke(true, downloadedMap[url]!!)
        }else {
            if (downloadingMap.containsKey(url)) {
                LogUtils.logObject("prepare-------->had downloading：$url")
                // The running task may belong to the batch queue or to an earlier single call; it
                // is paused and replaced by a new task for the same path that reports to this
                // callback.
                val oldTask = downloadingMap[url]
                oldTask?.apply {
                    pause()
                }
                singleTask = createTask(url,type)
                singleTask?.apply {
                    setTag(url)
                    setListener(MediaDownloadListener(type, callback))
                }

                downloadingMap[url] = singleTask!!
                oldTask?.let {
                    downloadingListTask.remove(it)
                }
                downloadingListTask.add(singleTask!!)
                // pause the multi-download queue while the single task runs
                multiDownloadListener?.let{
                    FileDownloader.getImpl().pause(it)
                }
                singleTask?.start()

            } else {
                if (!GameFileUtils.isSdcardEnough(1)) {
                    callback?.invoke(true, url)
                    return
                }
                LogUtils.logObject("prepare-------->start download:：$url")
                // This branch leaves singleTask null, so its end does not restart the batch queue.
                val task = createTask(url,type).setTag(url).setListener(MediaDownloadListener(type, callback))
                downloadingMap[url] = task
                downloadingListTask.add(task)
                task.start()
            }
        }
    }

    /**
     * Creates the folder first, because the path given to FileDownloader is the full file path.
     */
    private fun createTask(url: String,type: AiDownloadManager.DownLoadType):BaseDownloadTask{
        val fullPath = getDir(context,type) + urlToFileName(url)
        checkFileDirCreate(fullPath)
        return FileDownloader.getImpl().create(url).setPath(fullPath)
    }

    /**
     * Both folders end with a slash so a file name can be appended directly.
     */
    private fun getDir(context: Context,type: DownLoadType = DownLoadType.VIDEO) =
        when (type) {
            DownLoadType.VIDEO -> {
                "${context.cacheDir.absolutePath}/record_video/"
            }
            DownLoadType.WHITE_BOARD -> {
                "${context.cacheDir.absolutePath}/record_whiteboard/"
            }
        }

    private fun checkFileDirCreate(path: String) {
        val file = File(path)
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
    }

    /**
     * Inner class, so it shares the manager's maps and singleTask; each downloadSingle call gets
     * its own instance holding that call's type and callback.
     */
    inner class MediaDownloadListener(val type: DownLoadType, var callback: ((Boolean, String) -> Unit)?) :
        FileDownloadSampleListener() {
        override fun completed(task: BaseDownloadTask) {
            LogUtils.logObject("download complete path:${task.filename}")
            LogUtils.logObject("download complete url:${task.url}")
            if (!downloadedMap.containsKey(task.url) && !TextUtils.isEmpty(task.filename)) {
                downloadedMap[task.url] = "${getDir(context,type)}${task.filename!!}"
            }
            downloadingListTask.remove(task)
            downloadingMap.remove(task.url)
            callback?.invoke(true, downloadedMap[task.url]!!)

            // resume the multi-download queue once the single task is done
            singleTask?.let {
                // Cleared before the restart, so each replaced task resumes the batch queue only
                // once, and only if a batch was ever started.
                singleTask = null
                multiDownloadListener?.let {
                    queueSet?.reuseAndStart()
                }
            }
        }

        override fun error(task: BaseDownloadTask, e: Throwable) {
            super.error(task, e)
            LogUtils.logObject(this, "download error path:${task.filename}-----url:${task.url}")
            callback?.invoke(false, task.url)
            downloadingMap.remove(task.url)

            singleTask?.let {
                singleTask = null
                multiDownloadListener?.let {
                    queueSet?.reuseAndStart()
                }
            }
        }

    }

    /**
     * Pauses only tasks tied to the batch listener; single tasks keep running and both maps are
     * left as they are.
     */
    fun onDestroy(){
        multiDownloadListener?.let {
            FileDownloader.getImpl().pause(it)
        }
    }

}
