/*
 * Runs a device benchmark on a background HandlerThread and reports its progress to a caller's
 * BenchmarkInterface on the main thread. executeBenchmarkAsync posts asyncBenchmark to the worker.
 * asyncBenchmark first fetches the scoring config with a blocking request, then checks
 * permissions, then runs the CPU, memory, disk and network stages, filling one BenchmarkInfo.
 * Between stages it polls the shared mCancelled flag, which cancel() sets. Every callback travels
 * as a Message that carries the run's single AsyncResult to UIHandler. The run ends in
 * benchmarkGPUResult, either at once or when the GPU view reports; it saves the JSON, sends a
 * tracking event and then calls onResult.
 */
package com.cyvozo.inf.an.benchmark;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.cyvozo.inf.an.benchmark.device.CPUBenchmark;
import com.cyvozo.inf.an.benchmark.device.DiskBenchmark;
import com.cyvozo.inf.an.benchmark.device.MemoryBenchmark;
import com.cyvozo.inf.an.benchmark.device.NetworkBenchmark;
import com.cyvozo.inf.an.benchmark.model.ApolloConfig;
import com.cyvozo.inf.an.benchmark.model.BenchmarkInfo;
import com.cyvozo.inf.an.benchmark.model.RetrofitManager;
import com.cyvozo.inf.an.benchmark.model.ScoringSystem;
import com.cyvozo.inf.an.benchmark.utils.BenchmarkUtils;
import com.cyvozo.inf.an.benchmark.utils.ZLog;
import com.cyvozo.inf.an.benchmark.view.GPUEmulationStressTestView;
import com.cyvozo.track.event.ZMTrackAgent;
import com.cyvozo.track.event.ZMTrackerConfig;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Response;
import com.cyvozo.children.parents.am.R;

/**
 * 外部主要使用的类，包括启动BenchMark和保存与读取对应的结果
 * <br><b>执行BenchMark参考【{@link ZMBenchmarkAgent#executeBenchmarkAsync(BenchmarkInterface)}】</b>
 * <br><b>保存和读取对应的结果参考【{@link ZMBenchmarkAgent#loadBenchmarkResult()}】 和【{@link ZMBenchmarkAgent#saveBenchmarkResult(BenchmarkInfo)}】</b>
 */
public class ZMBenchmarkAgent {

    /**
     * These codes are passed to onError. 101 means the config request gave no successful response, and 102
     * means a required permission is not granted.
     */
    public static final int ERR_APOLLO_CONFIG = 101;
    public static final int ERR_PERMISSIONS = 102;

    private static final String TAG = "ZMBenchmarkAgent";
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile ZMBenchmarkAgent sInstance;
    /**
     * Distinct message codes; each one selects which callback UIHandler invokes and which
     * AsyncResult field it reads.
     */
    private static final int MSG_UPDATE_ITEM_DESC = 0x2711;
    private static final int MSG_UPDATE_PROGRESS = 0x2712;
    private static final int MSG_UPDATE_GPU_VIEW = 0x2713;
    private static final int MSG_UPDATE_RESULT = 0x2714;
    private static final int MSG_UPDATE_ERROR = 0x2715;
    private static final int MSG_UPDATE_GPU_INIT = 0x2716;
    private static final int MSG_UPDATE_CANCEL = 0x2717;
    /**
     * Static and shared by every use of the agent; asyncTask creates and starts it on first use.
     */
    private static volatile HandlerThread mBenchmarkHandlerThread;
    /**
     * Bound to the worker looper, so all posted work runs one task at a time: a second
     * executeBenchmarkAsync queues behind the first, and result saving queues behind any running
     * stage.
     */
    private static Handler mBenchmarkHandler;
    private static volatile UIHandler sUIHandler;
    /**
     * cancel() sets this from any thread, and each run clears it when it starts on the worker. The
     * stages poll it only between steps.
     */
    private final AtomicBoolean mCancelled = new AtomicBoolean();
    /**
     * Used before the int cast of gpuFPS so one decimal place survives: 58.37 fps becomes 583.7
     * and is truncated to 583.
     */
    private final static int SCALE_FACTOR = 10;

    private ZMBenchmarkAgent() {
    }

    /**
     * 获取ZMBenchmarkAgent实例
     *
     * @return ZMBenchmarkAgent
     */
    public static ZMBenchmarkAgent getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two racing threads from both constructing one.
        if (sInstance == null) {
            synchronized (ZMBenchmarkAgent.class) {
                if (sInstance == null) {
                    sInstance = new ZMBenchmarkAgent();
                }
            }
        }
        return sInstance;
    }

    /**
     * Binds the handler to the main looper, so messages sent from the worker are handled on the UI
     * thread whichever thread calls this.
     */
    private static Handler getMainHandler() {
        if (sUIHandler == null) {
            synchronized (ZMBenchmarkAgent.class) {
                if (sUIHandler == null) {
                    sUIHandler = new UIHandler(Looper.getMainLooper());
                }
            }
        }

        return sUIHandler;
    }

    /**
     * 执行BenchMark
     *
     * @param benchmarkInterface BenchmarkInterface,回调接口
     */
    public void executeBenchmarkAsync(BenchmarkInterface benchmarkInterface) {
        Log.d(TAG, "executeBenchmarkAsync: ");
        asyncTask(new Runnable() {
            @Override
            public void run() {
                // The reset happens here, inside the worker task, so a cancel() made before this
                // runnable starts is cleared and the run goes ahead.
                mCancelled.set(false);
                asyncBenchmark(benchmarkInterface);
            }
        });
    }

    /**
     * 获取BenchMark的Apollo的配置
     *
     * @return ApolloConfig
     */
    public ApolloConfig getApolloConfig() {
        // Returns what ScoringSystem holds; requestApolloConfig stores a new value there after
        // each successful config request.
        return ScoringSystem.getInstance().getApolloConfig();
    }

    /**
     * One instance per run carries the callback plus the latest payload of each kind. UIHandler
     * reads a field when it handles the message, so it sees whatever the worker last wrote there.
     */
    private class AsyncResult {

        String item;
        String desc;
        int progress;
        int errCode;
        GPUEmulationStressTestView gpuView;
        BenchmarkInfo benchmarkInfo;
        BenchmarkInterface benchmarkInterface;
    }

    /**
     * Creates the worker thread once under a lock, then a Handler on its looper, and appends the
     * runnable to the end of that queue.
     */
    private void asyncTask(final Runnable r) {
        if (mBenchmarkHandlerThread == null) {
            synchronized (ZMBenchmarkAgent.this) {
                if (mBenchmarkHandlerThread == null) {
                    mBenchmarkHandlerThread = new HandlerThread("BenchmarkHandler");
                    mBenchmarkHandlerThread.start();
                }
            }
        }

        if (mBenchmarkHandler == null) {
            // HandlerThread.getLooper blocks until the started thread has prepared its looper, so
            // the Handler always gets a live looper.
            mBenchmarkHandler = new Handler(mBenchmarkHandlerThread.getLooper());
        }

        mBenchmarkHandler.post(r);

    }

    /**
     * Static nested class, so it keeps no reference to an agent instance; all it needs arrives in
     * msg.obj.
     */
    private static class UIHandler extends Handler {

        public UIHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Every sender in this class sets obj to an AsyncResult, so this cast holds for all
            // messages sent here.
            AsyncResult result = (AsyncResult) msg.obj;
            ZLog.d(TAG, "handleMessage: msg.what = " + msg.what);
            ZLog.d(TAG, "handleMessage: result.interface = " + result.benchmarkInterface);
            // A what value not listed below matches no case and invokes no callback.
            switch (msg.what) {

                case MSG_UPDATE_ITEM_DESC:
                    result.benchmarkInterface.onItemAndDescUpdate(result.item, result.desc);
                    break;
                case MSG_UPDATE_GPU_INIT:
                    result.benchmarkInterface.onGPUInit();
                    break;
                case MSG_UPDATE_PROGRESS:
                    result.benchmarkInterface.onProgressUpdate(result.progress);
                    break;
                case MSG_UPDATE_GPU_VIEW:
                    result.benchmarkInterface.onGPUTestViewShow(result.gpuView);
                    break;
                case MSG_UPDATE_ERROR:
                    result.benchmarkInterface.onError(result.errCode);
                    break;
                case MSG_UPDATE_RESULT:
                    result.benchmarkInterface.onResult(result.benchmarkInfo);
                    break;
                case MSG_UPDATE_CANCEL:
                    result.benchmarkInterface.onCancel();
                    break;
            }
            ZLog.d(TAG, "handleMessage: end...");
        }
    }

    /**
     * Each notify helper follows one pattern: take a pooled Message, attach the shared
     * AsyncResult, write the payload field, then send. Sending comes last so the payload is in
     * place before the main thread can see it.
     */
    private void updateItemAndDesc(AsyncResult asyncResult, String item, String desc) {
        ZLog.d(TAG, "updateItemAndDesc: ");
        Message result = Message.obtain();
        result.obj = asyncResult;
        result.what = MSG_UPDATE_ITEM_DESC;
        asyncResult.item = item;
        asyncResult.desc = desc;
        getMainHandler().sendMessage(result);
    }

    private void updateProgress(AsyncResult asyncResult, int newProgress) {
        ZLog.d(TAG, "updateProgress: ");
        Message result = Message.obtain();
        result.obj = asyncResult;
        result.what = MSG_UPDATE_PROGRESS;
        asyncResult.progress = newProgress;
        getMainHandler().sendMessage(result);
    }

    private void notifyResult(AsyncResult asyncResult, BenchmarkInfo info) {
        ZLog.d(TAG, "notifyResult: ");
        Message result = Message.obtain();
        result.obj = asyncResult;
        result.what = MSG_UPDATE_RESULT;
        asyncResult.benchmarkInfo = info;
        getMainHandler().sendMessage(result);
    }

    private void notifyError(AsyncResult asyncResult, int errCode) {
        ZLog.d(TAG, "notifyError: ");
        Message result = Message.obtain();
        result.obj = asyncResult;
        result.what = MSG_UPDATE_ERROR;
        asyncResult.errCode = errCode;
        getMainHandler().sendMessage(result);
    }

    private void showGPUTestView(AsyncResult asyncResult, GPUEmulationStressTestView gpuView) {
        ZLog.d(TAG, "showGPUTestView: ");
        Message result = Message.obtain();
        result.obj = asyncResult;
        result.what = MSG_UPDATE_GPU_VIEW;
        asyncResult.gpuView = gpuView;
        getMainHandler().sendMessage(result);
    }

    /**
     * Carries no payload; the message code alone tells the UI to prepare for the GPU test.
     */
    private void showGPUInit(AsyncResult asyncResult) {
        ZLog.d(TAG, "showGPUInit: ");
        Message result = Message.obtain();
        result.obj = asyncResult;
        result.what = MSG_UPDATE_GPU_INIT;
        getMainHandler().sendMessage(result);
    }

    private void notifyCancel(AsyncResult asyncResult) {
        ZLog.d(TAG, "notifyCancel: ");
        Message result = Message.obtain();
        result.obj = asyncResult;
        result.what = MSG_UPDATE_CANCEL;
        getMainHandler().sendMessage(result);
    }

    /**
     * Returns the partly filled info, or null on an error or a cancel. With the GPU test on, it
     * returns before the GPU score exists, and the final result arrives later through
     * benchmarkGPUResult.
     */
    private BenchmarkInfo asyncBenchmark(BenchmarkInterface benchmarkInterface) {
        Log.d(TAG, "asyncBenchmark: ");
        AsyncResult result = new AsyncResult();
        result.benchmarkInterface = benchmarkInterface;
        BenchmarkInfo info = new BenchmarkInfo();

        // The config must load before anything is measured; the same request also records
        // networkLatency into info.
        if (requestApolloConfig(info)) {

            // Microphone and camera permissions are both required; lacking either one ends the run
            // with onError(ERR_PERMISSIONS) and no stage runs.
            if (checkPermissions()) {
                // The context comes from the config singleton and serves the progress strings, the
                // battery and status checks and the GPU view.
                Context context = ZMBenchmarkConfig.getInstance().getContext();
                updateItemAndDesc(result, context.getString(R.string.progress_item_cpu), "");
                updateProgress(result, 0);
                Log.d(TAG, "asyncBenchmark: cpu");
                CPUBenchmark cpuBenchmark = new CPUBenchmark();
                info.cpuName = BenchmarkUtils.getCpuName();
                int monoCount;
                int dualCount;
                int monoHeapCount = cpuBenchmark.getMonoCPUHeapSortCount();
                // the first run's result is discarded, only the second one is used
                cpuBenchmark.getMonoCPUHuffmanCompressCount();
                int monoHuffmanCount = cpuBenchmark.getMonoCPUHuffmanCompressCount();
                int monoFFTCount = 0;
                updateProgress(result, 10);
                cpuBenchmark.getMonoCPUFlowFloatCount();
                int monoFlowCount = cpuBenchmark.getMonoCPUFlowFloatCount();
                // The FFT term is always 0 here, so three real counts are averaged: heap 300,
                // huffman 240, flow 360 gives 900 / 3 = 300.
                monoCount = (monoHeapCount + monoHuffmanCount + monoFFTCount + monoFlowCount) / 3;
                ZLog.d(TAG, "executeBenchmark: MONO--CPU--, monoCount = " + monoCount + ", monoHeapSortCount " + monoHeapCount
                        + ", monoHuffmanCompressCount = " + monoHuffmanCount + ", monoFlowCount = " + monoFlowCount);

                info.monoCPUHeapCount = monoHeapCount;
                info.monoCPUHuffmanCount = monoHuffmanCount;
                info.monoCPUFFTCount = monoFFTCount;
                info.monoCPUFlowCount = monoFlowCount;
                // CPUBenchmark turns the averaged count into the score; the per-test counts are
                // kept on info for tracking.
                info.monoCPUScore = cpuBenchmark.getMonoCPUScore(monoCount);
                int cpuScore = info.monoCPUScore;
                updateProgress(result, 20);
                // Cancel is checked only at these points, so a stage already running finishes
                // first. Each exit sends onCancel and returns null, and onResult is never called
                // for that run.
                if (mCancelled.get()) {
                    ZLog.d(TAG, "asyncBenchmark, cancel: dual cpu");
                    notifyCancel(result);
                    return null;
                }

                int dualHeapCount = cpuBenchmark.getDualCPUHeapSoreCount();
                cpuBenchmark.getDualCPUHuffmanCompressCount();
                int dualHuffmanCount = cpuBenchmark.getDualCPUHuffmanCompressCount();
                int dualFFTCount = 0;
                cpuBenchmark.getDualCPUFlowFloatCount();
                int dualFlowCount = cpuBenchmark.getDualCPUFlowFloatCount();
                dualCount = (dualHeapCount + dualHuffmanCount + dualFFTCount + dualFlowCount) / 3;
                ZLog.d(TAG, "executeBenchmark: DUAL--CPU--, dualCount = " + dualCount + ", dualHeapSortCount = "
                        + dualHeapCount + ", dualHuffmanCount = " + dualHuffmanCount + ", dualFlowCount = "
                        + dualFlowCount);

                info.dualCPUHeapCount = dualHeapCount;
                info.dualCPUHuffmanCount = dualHuffmanCount;
                info.dualCPUFFTCount = dualFFTCount;
                info.dualCPUFlowCount = dualFlowCount;
                info.dualCPUScore = cpuBenchmark.getDualCPUScore(dualCount);
                // The CPU score is the sum of the single-thread and dual-thread scores, and it
                // also seeds totalScore.
                info.cpuScore = cpuScore + info.dualCPUScore;
                int totalScore = info.cpuScore;
                updateProgress(result, 40);

                if (mCancelled.get()) {
                    ZLog.d(TAG, "asyncBenchmark, cancel: memory");
                    notifyCancel(result);
                    return null;
                }

                Log.d(TAG, "asyncBenchmark: memory");
                updateItemAndDesc(result, context.getString(R.string.progress_item_memory), "");
                MemoryBenchmark memoryBenchmark = new MemoryBenchmark();
                // Memory adds two parts to totalScore: a size score from the detected length and a
                // performance score from the copy count.
                long memorySize = memoryBenchmark.getMemoryLength();
                info.memoryLength = memorySize;
                String memorySizeStr = memoryBenchmark.getMemorySizeStr(memorySize);
                info.memorySizeStr = memorySizeStr;
                ZLog.d(TAG, "executeBenchmark: memorySizeStr = " + memorySizeStr);
                int memorySizeScore = memoryBenchmark.getMemorySizeScore(memorySize);
                info.memorySizeScore = memorySizeScore;
                totalScore += memorySizeScore;
                int memCount = memoryBenchmark.getMemoryCopyCount();
                info.memoryCopyCount = memCount;
                int memPerformanceScore = memoryBenchmark.getMemoryPerformanceScore(memCount);
                info.memoryPerformanceScore = memPerformanceScore;
                totalScore += memPerformanceScore;

                if (mCancelled.get()) {
                    ZLog.d(TAG, "asyncBenchmark, cancel: disk..");
                    notifyCancel(result);
                    return null;
                }

                Log.d(TAG, "asyncBenchmark: disk");
                DiskBenchmark diskBenchmark = new DiskBenchmark();
                info.diskSize = diskBenchmark.getDiskSize();
                // The write test runs before the read test, and the test file is cleared only
                // after both speeds are scored. Speeds become text such as 120 → "120M/s".
                int diskWriteIO = diskBenchmark.getDiskWriteSpeed();
                updateItemAndDesc(result, context.getString(R.string.progress_item_disk), "");
                int diskReadIO = diskBenchmark.getDiskReadSpeed();
                info.diskWriteSpeed = diskWriteIO;
                info.diskReadSpeed = diskReadIO;
                info.diskWriteSpeedStr = diskWriteIO + "M/s";
                info.diskReadSpeedStr = diskReadIO + "M/s";
                info.diskPerformanceScore = diskBenchmark.getDiskPerformanceScore(diskWriteIO, diskReadIO);
                diskBenchmark.clearDiskBenchmarkFile();
                totalScore += info.diskPerformanceScore;
                // diskScore is the performance score alone; disk size is recorded but not scored
                // here.
                info.diskScore = info.diskPerformanceScore;
                updateProgress(result, 60);

                if (mCancelled.get()) {
                    ZLog.d(TAG, "asyncBenchmark, cancel: network down...");
                    notifyCancel(result);
                    return null;
                }

                Log.d(TAG, "asyncBenchmark: net");
                NetworkBenchmark networkBenchmark = new NetworkBenchmark();
                // The cast truncates the speed, so 12.9 is stored as "12". Network speeds are
                // recorded but not added to totalScore.
                info.networkDownloadSpeed = String.valueOf((int) networkBenchmark.getDownloadSpeed());

                if (mCancelled.get()) {
                    ZLog.d(TAG, "asyncBenchmark, cancel: network up..");
                    notifyCancel(result);
                    return null;
                }

                info.networkUploadSpeed = String.valueOf((int) networkBenchmark.getUploadSpeed());
                updateProgress(result, 80);

                if (mCancelled.get()) {
                    ZLog.d(TAG, "asyncBenchmark, cancel: other & GPU");
                    notifyCancel(result);
                    return null;
                }

                Log.d(TAG, "asyncBenchmark: other");
                // Brand, device, battery and camera or mic status are informational fields and add
                // nothing to the score.
                info.brandName = android.os.Build.BRAND;
                info.deviceName = android.os.Build.DEVICE;
                info.batteryPercent = String.valueOf(BenchmarkUtils.getBatteryValue(context));
                info.cameraStatus = context.getString(BenchmarkUtils.checkCameraEnable()
                        ? R.string.info_item_status_ok : R.string.info_item_status_fail);
                info.micStatus = context.getString(BenchmarkUtils.checkMicAvailability()
                        ? R.string.info_item_status_ok : R.string.info_item_status_fail);
                // At this point totalScore = CPU + memory size + memory performance + disk; no GPU
                // score is part of it.
                info.totalScore = totalScore;

                ZLog.d(TAG, "notifyActivityBenchmark: score = " + info.totalScore);

                // With the GPU test off, the result is finished at once. Otherwise the worker
                // builds the GPU view, hands it to the UI, and the finish waits for the view to
                // call onGPUResult.
                if (ZMBenchmarkConfig.getInstance().isGPUTestTurnedOff()) {
                    Log.d(TAG, "turn off gpu test.");
                    benchmarkGPUResult(result, info);
                } else {
                    Log.d(TAG, "asyncBenchmark: gpu init.");
                    updateItemAndDesc(result, context.getString(R.string.progress_item_gpu), "");
                    // Sent before the view message, and the main handler keeps send order, so
                    // onGPUInit always comes before onGPUTestViewShow.
                    showGPUInit(result);

                    Log.d(TAG, "asyncBenchmark: gpu test.");
                    GPUEmulationStressTestView.GPUResultInterface gpuResultInterface = new GPUEmulationStressTestView.GPUResultInterface() {
                        @Override
                        public void onGPUResult(BenchmarkInfo info) {
                            benchmarkGPUResult(result, info);
                        }
                    };

                    // The view is built on the worker thread with the info gathered so far, then
                    // passed to the main thread to be shown.
                    GPUEmulationStressTestView gpuTestView = new GPUEmulationStressTestView(context, context.getAssets(), gpuResultInterface, info);

                    showGPUTestView(result, gpuTestView);
                }
            } else {
                notifyError(result, ERR_PERMISSIONS);
                return null;
            }
            return info;
        } else {
            notifyError(result, ERR_APOLLO_CONFIG);
            return null;
        }
    }

    /**
     * Posts the finish back to the worker, so saving and tracking run off the main thread whatever
     * thread onGPUResult is called on. The caller gets onResult only after saving and tracking
     * have returned.
     */
    private void benchmarkGPUResult(final AsyncResult result, final BenchmarkInfo info) {
        asyncTask(new Runnable() {
            @Override
            public void run() {
                // getInstance() is the same singleton as this agent, so this is the public save
                // path that loadBenchmarkResult reads back.
                getInstance().saveBenchmarkResult(info);

                trackBenchmarkEvent(info);

                notifyResult(result, info);
            }
        });
    }

    /**
     * Flattens info into a string map under fixed keys and sends it as a single tracking event.
     */
    private void trackBenchmarkEvent(BenchmarkInfo info) {
        ZLog.d(TAG, "trackBenchmarkEvent: ");

        HashMap<String, String> map = new HashMap<>();
        map.put("an_cpu_int_heap", String.valueOf(info.monoCPUHeapCount));
        map.put("an_cpu_huffman_compress", String.valueOf(info.monoCPUHuffmanCount));
        map.put("an_cpu_fft", String.valueOf(info.monoCPUFFTCount));
        map.put("an_cpu_flow_flat_cal", String.valueOf(info.monoCPUFlowCount));
        map.put("an_cpu", String.valueOf(info.monoCPUScore));
        map.put("an_subagg_cpu_int_heap", String.valueOf(info.dualCPUHeapCount));
        map.put("an_subagg_cpu_huffman_compress", String.valueOf(info.dualCPUHuffmanCount));
        map.put("an_subagg_cpu_fft", String.valueOf(info.dualCPUFFTCount));
        map.put("an_subagg_cpu_flow_flat_cal", String.valueOf(info.dualCPUFlowCount));
        map.put("an_subagg_cpu", String.valueOf(info.dualCPUScore));
        // Example: gpuFPS 58.37 × 10 = 583.7, which the cast turns into "583".
        map.put("an_graphics_fps", String.valueOf((int) (info.gpuFPS * SCALE_FACTOR)));
        map.put("an_gpu", String.valueOf(info.gpuScore));
        // Integer division by 1048576, so 3221225472 becomes 3072 and any remainder is dropped.
        map.put("an_ram_size", String.valueOf(info.memoryLength / (1024 * 1024)));
        map.put("an_ram_count", String.valueOf(info.memoryCopyCount));
        // The memory key reports the sum of the size and performance scores, which info does not
        // store as a single field.
        map.put("an_ram", String.valueOf(info.memoryPerformanceScore + info.memorySizeScore));
        map.put("an_disk_write_speed", String.valueOf(info.diskWriteSpeed));
        map.put("an_disk_read_speed", String.valueOf(info.diskReadSpeed));
        map.put("an_rom", String.valueOf(info.diskPerformanceScore));
        map.put("batteryPercent", info.batteryPercent);
        map.put("networkUploadSpeed", info.networkUploadSpeed);
        map.put("networkDownloadSpeed", info.networkDownloadSpeed);
        // The latency is the config round trip in milliseconds, measured in requestApolloConfig.
        map.put("networkLatency", String.valueOf(info.networkLatency));

        ZMTrackAgent.onEvent("device_benchmark_score", map);
    }

    /**
     * 通过HttpRequest获取BenchMark的配置，并记录请求的网络延迟
     */
    private boolean requestApolloConfig(BenchmarkInfo info) {

        /* 使用阿波罗获取 BenchmarkConfig */
        Call call = RetrofitManager.getInstance().getApolloConfigService()
                .getApolloConfig(ZMBenchmarkConfig.getInstance().getApolloNameSpace(),
                        ZMBenchmarkConfig.getInstance().getApolloConfigVersion(),
                        ZMTrackerConfig.getInstance().trackDeviceId());
        // The call is synchronous and runs on the worker thread, so the whole benchmark waits for
        // this request.
        Response response = null;

        try {
            // An IOException leaves response null, which makes the method return false.
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Both a transport failure and a non-2xx status lead to false, which the caller reports as
        // ERR_APOLLO_CONFIG.
        if (response != null && response.isSuccessful()) {

            // Uses OkHttp's send and receive timestamps on the raw response: sent at 1000 ms and
            // received at 1180 ms gives 180.
            info.networkLatency = (int) (response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis());
            ZLog.d(TAG, "requestApolloConfig: waitTime = " + info.networkLatency);

            ZLog.d(TAG, "requestApolloConfig: call: " + call.request().url());

            // The parsed body goes into ScoringSystem, which the later stages and getApolloConfig
            // read from.
            ApolloConfig apolloConfig = (ApolloConfig) response.body();
            ZLog.d(TAG, "requestApolloConfig: apolloConfig = " + apolloConfig);

            ScoringSystem.getInstance().setApolloConfig(apolloConfig);

            return true;

        }

        return false;
    }

    /**
     * 取消BenchMark
     *
     * @return boolean
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public final boolean cancel() {
        // Only raises the flag and always returns true; the worker notices it at its next check,
        // and the stage in progress finishes first.
        mCancelled.set(true);
        return true;
    }

    /**
     * 检查是否BenchMark是否已经取消
     *
     * @return boolean
     */
    public final boolean isCancelled() {
        // Reports the flag as it stands; it reads false again once the next run starts on the
        // worker.
        return mCancelled.get();
    }

    /**
     * RECORD_AUDIO is checked before CAMERA; if either is not granted the result is false.
     */
    private boolean checkPermissions() {
        Context context = ZMBenchmarkConfig.getInstance().getContext();

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * 加载存储到本地的上一次的Benchmark {@link BenchmarkInfo} <br/>
     * 在进行下一次的Benchmark之前{@link ZMBenchmarkAgent#executeBenchmarkAsync(BenchmarkInterface)}需要对上次的结果进行{@link ZMBenchmarkAgent#saveBenchmarkResult(BenchmarkInfo)}
     *
     * @return BenchmarkInfo
     */
    public BenchmarkInfo loadBenchmarkResult() {
        // Returns null when nothing is stored, when the stored text is empty, or when Gson fails
        // to parse it (after printing the stack trace).
        ZLog.d(TAG, "loadBenchmarkResult: ");
        String result = BenchmarkUtils.loadBenchmarkResult();

        if (result != null && !result.equals("")) {
            Gson jsonConverter = new Gson();
            BenchmarkInfo info = null;

            try {
                info = jsonConverter.fromJson(result, BenchmarkInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return info;
        }
        return null;
    }

    /**
     * 保存上一次的Benchmark {@link BenchmarkInfo} <br/>
     * 在进行下一次的Benchmark之前{@link ZMBenchmarkAgent#executeBenchmarkAsync(BenchmarkInterface)}BenchmarkInfo需要对上次的结果进行，保存在本地
     *
     * @param info BenchmarkInfo
     */
    public void saveBenchmarkResult(BenchmarkInfo info) {
        // Gson serializes a null info as the text "null"; that text is saved and later loads back
        // as null.
        ZLog.d(TAG, "saveBenchmarkResult: ");

        Gson jsonConverter = new Gson();
        String json = null;

        try {
            json = jsonConverter.toJson(info);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Storage is skipped only when serialization threw and json stayed null.
        if (json != null && !json.equals("")) {
            BenchmarkUtils.saveBenchmarkResult(json);
        }
    }

    /**
     * Benchmark的回调接口
     */
    public interface BenchmarkInterface {

        /**
         * 返回当前执行的Item和对应的描述
         *
         * @param item String
         * @param desc String
         */
        void onItemAndDescUpdate(String item, String desc);

        /**
         * 返回当前Progress的进度
         *
         * @param newProgress int
         */
        void onProgressUpdate(int newProgress);

        /**
         * 显示View,进行GPU模拟
         *
         * @param view GPUEmulationStressTestView
         */
        void onGPUTestViewShow(GPUEmulationStressTestView view);

        /**
         * Called on the main thread before onGPUTestViewShow, and only in runs where the GPU test
         * is on.
         */
        void onGPUInit();

        /**
         * 返回BenchMark的过程中发生的异常 <br/>
         * 参考 【{@link ZMBenchmarkAgent#ERR_APOLLO_CONFIG}】 和 【{@link ZMBenchmarkAgent#ERR_PERMISSIONS} 】
         *
         * @param errCode int
         */
        void onError(int errCode);

        /**
         * Called on the main thread after the result has been saved and tracked; the info passed
         * holds every stage's fields.
         */
        void onResult(BenchmarkInfo info);

        /**
         * Called on the main thread instead of onResult, at most once per run, when a cancel check
         * finds the flag set.
         */
        void onCancel();
    }
}
