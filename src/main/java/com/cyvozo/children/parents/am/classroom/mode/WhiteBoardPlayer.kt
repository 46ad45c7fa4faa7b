/*
 * Replays recorded whiteboard signals onto the control view handler in time order. prepare clears
 * the board and parses the chapter's events into signalList, which setStartPosition later replays
 * through a StartTask coroutine. seekTo, pause and release stop replay by bumping startGeneration
 * and cancelling postEventJob. Each task captures the generation when it is built and quits once
 * it changes, so a stopped task never draws again.
 */
package com.cyvozo.children.parents.am.classroom.mode

import android.annotation.SuppressLint
import com.cyvozo.children.parents.am.classroom.player.Player
import com.cyvozo.children.parents.am.classroom.player.PlayerListener
import com.cyvozo.children.parents.am.db.entity.BaseRecord
import com.cyvozo.children.parents.am.db.entity.RecordBaseInfo
import com.cyvozo.children.parents.am.modules.video.base.controlviewhandler.IControlViewHandler
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean
import com.cyvozo.lib_common.util.RxSchedulers
import io.reactivex.Observable
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import java.util.concurrent.Callable

class WhiteBoardPlayer(var controlViewHandler: IControlViewHandler) : Player<Unit> {

     /**
      * Set to the current time minus the start position, so it marks when position zero would have
      * played.
      */
     private var startTime: Long = 0

    /**
     * 信令队列，在 prepare 时解析得到
     */
    private var signalList: ArrayList<SignalParser.WhiteBoardEventBeanWithTime>? = null

    /**
     * 正在按时间发送信令的协程
     */
    @Volatile
    private var postEventJob: Job? = null
    /**
     * Incremented by every stop; a StartTask holding an older value treats itself as stale.
     */
    @Volatile
    private var startGeneration: Int = 0
    private var listener: PlayerListener<Any>? = null
    private var baseInfo: RecordBaseInfo? = null
    /**
     * 记录相对于课程开始位置的本地时间。
     */
    private var currentPlayPosition: Long = 0
    override fun getCurrentPosition(): Long {
        return currentPlayPosition
    }

    /**
     * Pause and release both just stop replay through seekTo and leave the board as drawn.
     */
    override fun pause() {
        seekTo(0L)
    }

    override fun release() {
        seekTo(0L)
    }

    /**
     * Restarts replay from this position; a null value throws through the !!.
     */
    override fun setEndPosition(postion: Long?) {
        setStartPosition(postion!!)
    }

    /**
     * The listener is stored with an Any type so it can be called with this player cast to
     * Player<Any>.
     */
    override fun setClassMode(listener: PlayerListener<Unit>?) {
        this.listener = listener as PlayerListener<Any>?
    }

    override fun setStartPosition(postion: Long) {
        Observable.fromCallable(StartTask(postion))
            .compose(RxSchedulers.applySchedulers())
            .subscribe()
    }

    /**
     * The position is ignored. With no scheduler applied, call runs on the subscribing thread.
     */
    override fun seekTo(position: Long) {
        Observable.fromCallable<String>(object : Callable<String> {
            override fun call(): String {
                startGeneration++
                if (postEventJob != null) {
                    postEventJob!!.cancel()
                }
                postEventJob = null
                return ""
            }
        }).subscribe()
    }

    override fun seekWithFlags(position: Long, state: Boolean, b: Boolean) {
    }

    override fun setPlaybackState(state: Boolean, position: Long) {
    }


    @SuppressLint("CheckResult")
    override fun prepare(recordInfo: RecordBaseInfo, chapter: BaseRecord): Observable<Unit> {
        // Clears any earlier drawing before the new chapter loads; null events are parsed as an
        // empty string.
        controlViewHandler?.clear()
        val string = chapter.events
        // map only stores the parsed list, so nothing is set until the caller subscribes.
        val observable = SignalParser.parseSignal(string?: "").map { r ->
            this.signalList = r
        }
        return observable
    }


    private inner class StartTask(private val position: Long) : Callable<Unit> {
        /**
         * Read when the task is built, before the callable runs on another scheduler.
         */
        private val generation = startGeneration
        override fun call() {
            startTime = System.currentTimeMillis() - position
            val list: java.util.ArrayList<SignalParser.WhiteBoardEventBeanWithTime>? =
                signalList

            // 更新前主动终止一次，防止未释放的协程有更新PPT的可能
            if (postEventJob != null) {
                postEventJob!!.cancel()
            }

            runInBg {
                controlViewHandler?.clear()
            }
            currentPlayPosition = 0
            val handler = controlViewHandler

             val job = runInMain {
                    if (list != null) {
                        for (i in list) {
                            // Checked before each event so a stop takes effect between events.
                            if (generation != startGeneration) return@runInMain
                            var signalSpace = i.interval.toLong()
                            currentPlayPosition += signalSpace

                            // For a start of 5000 with intervals of 2000, events at 2000 and 4000
                            // are sent at once. The event at 6000 waits 1000, and the one at 8000
                            // waits the full 2000.
                            if (currentPlayPosition > position) {
                                if (currentPlayPosition - position > signalSpace) {
                                    delay(signalSpace.toLong())
                                } else {
                                    val delayTime: Long = currentPlayPosition - position
                                    delay(delayTime.toLong())
                                }
                            }
                            runInBg {
                                var msgBean = SocketMsgBean<Any>()
                                msgBean.setMsgType("whiteboard data")

                                msgBean.setMsgData(i.data)

                                handler.parseCallData(msgBean)
                            }
                        }
                    }

                // Reached only after every event is sent, and reports the end of playback.
                runInBg {
                    listener?.onStateChanged(this@WhiteBoardPlayer as Player<Any>, false)
                }
            }
            postEventJob = job
            // A stop that ran before postEventJob was set is caught here.
            if (generation != startGeneration) job?.cancel()

        }
    }
}
