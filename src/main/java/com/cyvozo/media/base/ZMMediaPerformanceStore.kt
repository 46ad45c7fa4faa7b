/*
 * Samples this process's CPU share and JVM heap figures on a timer and hands them to a single
 * registered listener. init starts an RxJava interval on the io scheduler, and each tick calls
 * updatePerformanceInfo, which samples only while a listener is set. CPU share comes from
 * differences in cumulative tick counts read from /proc/stat and /proc/<pid>/stat, with the
 * previous totals kept in lastCpuTime and lastAppCpuTime. The same state object is refilled and
 * passed on every tick, and destroy disposes the timer and closes both stat files.
 */
package com.cyvozo.media.base

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.RandomAccessFile
import java.util.concurrent.TimeUnit

const val mbSize = 1024*1024

/**
 * Converts bytes to whole megabytes by truncation, e.g. 1572864 bytes gives 1.5, which becomes 1.
 */
fun Long.MB(): Int{
    val mbFloat = 1.0f * this / mbSize.toFloat()

    return mbFloat.toInt()
}


fun String.splitArray(): Array<String>{

    // Splitting on single spaces keeps empty tokens between consecutive spaces and drops only
    // trailing ones, so the field indices used below count those empty entries.
    return this.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
}


fun Array<String>.getCpuTimeFromProcStats(): Long{

    // Sums the tick counters at indices 2 to 8 of the aggregate cpu line to get total CPU time.
    return this[2].toLong() + this[3].toLong() + this[4].toLong() +
        this[5].toLong() + this[6].toLong() + this[7].toLong() + +
    this[8].toLong()

}

fun Array<String>.getAppCpuTimeFromAppStats(): Long{
    // In the standard /proc/<pid>/stat layout, indices 13 and 14 are the process's user and system
    // ticks.
    return this[13].toLong() + this[14].toLong()
}

class ZMMediaPerformanceStore private constructor() {

    private object ZMMediaPerformanceHolder { val holder = ZMMediaPerformanceStore() }

    private val defaultMemory = ZMMediaMemory(0,0,0,0)
    private var state = ZMMediaPerformance(DEFAULT_CPU_VALUE,defaultMemory)
    private var am: ActivityManager? = null
    private val overAndroidO: Boolean by lazy { Build.VERSION.SDK_INT >= Build.VERSION_CODES.O }
    private var disposable: Disposable? = null
    private var procStatFile: RandomAccessFile? = null
    private var appStatFile: RandomAccessFile? = null
    private var updateTime: Long = 10000
    private var listener: ZMMediaPerformanceListener? = null
    private var lastCpuTime: Long = 0
    private var lastAppCpuTime: Long = 0

    companion object {
        @JvmStatic
        val instance: ZMMediaPerformanceStore = ZMMediaPerformanceHolder.holder
        const val DEFAULT_CPU_VALUE: Long = 0
    }

    /**
     * 当前 CPU
     */
    private fun currentCup(): Long{
        var value: Long = DEFAULT_CPU_VALUE

        if (overAndroidO) {
            //AndroidO 后不支持
        } else {
            val currentValue = getCPUData()
            value = currentValue.toLong()
            // Values below 1, including the 0 returned on the baseline sample or on failure, are
            // raised to 1, e.g. 0.4 becomes 1.
            if (currentValue < 1) {
                value = 1
            }
        }

        return value
    }

    /**
     * 当前内存
     */
    private fun currentMemory(): ZMMediaMemory{
        val maxMemory = Runtime.getRuntime().maxMemory().MB()
        val totalMemory = Runtime.getRuntime().totalMemory().MB()
        val freeMemory = Runtime.getRuntime().freeMemory().MB()
        val localMemory = totalMemory - freeMemory
        return ZMMediaMemory(maxMemory, totalMemory, freeMemory, localMemory)
    }

    //CPU 数据 百分比
    private fun getCPUData(): Float{

        var value: Float = 0F
        try {
            // The files are opened once and rewound on later calls, so each read returns freshly
            // generated /proc content.
            if (procStatFile != null && appStatFile != null) {
                procStatFile?.seek(0L)
                appStatFile?.seek(0L)
            } else {
                procStatFile = RandomAccessFile("/proc/stat", "r")
                appStatFile = RandomAccessFile("/proc/" + android.os.Process.myPid() + "/stat", "r")
            }

            val cpuInfo = procStatFile?.readLine()
            val pidCpuInfo = appStatFile?.readLine()

            if (cpuInfo == null || pidCpuInfo == null ) {
                return value
            }

            val cpuInfos = cpuInfo.splitArray()
            val pidCupInfos = pidCpuInfo.splitArray()
            val cpuTime = cpuInfos.getCpuTimeFromProcStats()
            val appCpuTime = pidCupInfos.getAppCpuTimeFromAppStats()

            // The first successful sample only records the baseline totals and reports 0, which
            // currentCup turns into 1.
            if (lastCpuTime == 0L && lastAppCpuTime == 0L) {
                lastCpuTime = cpuTime
                lastAppCpuTime = appCpuTime
                return value
            }

            val appDiff = appCpuTime - lastAppCpuTime
            val cpuDiff = cpuTime - lastCpuTime
            // The share is the app's tick delta over the total tick delta, e.g. 50 app ticks out
            // of 1000 total gives 5.0.
            value = 100f * (appDiff.toFloat() / cpuDiff)
            lastCpuTime = cpuTime
            lastAppCpuTime = appCpuTime

        } catch (e: Exception) {
            Dog.e("getCPUData fail: $e")
        }

        return value
    }

    private fun updatePerformanceInfo() {
        // Without a listener a tick does nothing, and the CPU baseline is not advanced.
        listener?.let {
            try {
                state.cpu = currentCup()
                state.memory = currentMemory()
                listener?.onZMMediaPerformanceChange(state)
            } catch (ex:Exception) {
                ex.printStackTrace()
            }
        }
    }

    fun clearListener() {
        listener = null
    }

    fun destroy() {
        am = null
        disposable?.dispose()
        // The fields are nulled so that a later getCPUData reopens both files.
        procStatFile?.close()
        procStatFile = null
        appStatFile?.close()
        appStatFile = null
    }

    fun init(context: Context?) {
        am = context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The first tick arrives after updateTime (10000 ms), and ticks then repeat at that
        // interval.
        Observable.interval(updateTime, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(object: Observer<Long> {
                    override fun onComplete() {
                        disposable?.dispose()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        Dog.e("interval onError ${e.localizedMessage}")
                        disposable?.dispose()
                    }

                    override fun onSubscribe(dis: Disposable) {
                        disposable = dis
                    }

                    override fun onNext(l: Long) {
                        updatePerformanceInfo()
                    }
                })
    }

    fun setListener(listener: ZMMediaPerformanceListener?) {
        // Only one listener is held, so a new one replaces any previous listener.
        clearListener()
        this.listener = listener
    }

}
