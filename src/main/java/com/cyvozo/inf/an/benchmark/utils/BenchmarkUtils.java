package com.cyvozo.inf.an.benchmark.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.cyvozo.inf.an.benchmark.ZMBenchmarkConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Device facts the benchmark reads (CPU, battery, camera, microphone, memory, disk), its asset
 * text, the reachability and download speed of the network, and the saved result.
 */
public class BenchmarkUtils {

    private static final String TAG = "BenchmarkUtils";
    private static final String PREFS = "zm_benchmark";
    private static final String KEY_RESULT = "benchmark_result";

    public static String readAssertsFile(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try (InputStream in = context.getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
        } catch (Exception e) {
            ZLog.d(TAG, "readAssertsFile: " + fileName + " " + e.getMessage());
        }
        return builder.toString();
    }

    /**
     * The "Hardware" line of /proc/cpuinfo, else the board's hardware name.
     */
    public static String getCpuName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (Exception e) {
            ZLog.d(TAG, "getCpuName: " + e.getMessage());
        }
        return Build.HARDWARE;
    }

    public static int getBatteryValue(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return scale <= 0 ? level : level * 100 / scale;
    }

    public static boolean checkCameraEnable() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    public static boolean checkMicAvailability() {
        int size = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 2048));
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                return false;
            }
            record.startRecording();
            boolean recording = record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
            record.stop();
            return recording;
        } catch (Exception e) {
            return false;
        } finally {
            if (record != null) {
                record.release();
            }
        }
    }

    public static String loadBenchmarkResult() {
        return prefs().getString(KEY_RESULT, "");
    }

    public static void saveBenchmarkResult(String json) {
        prefs().edit().putString(KEY_RESULT, json).apply();
    }

    private static SharedPreferences prefs() {
        return ZMBenchmarkConfig.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static long getDiskAvailableSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes();
    }

    public static long getDiskTotalSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getTotalBytes();
    }

    /**
     * 1536 gives "1.50KB", 3221225472 gives "3.00GB".
     */
    public static String getFileSizeDescription(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size >= 1024L * 1024 * 1024) {
            return df.format(size / (1024f * 1024 * 1024)) + "GB";
        } else if (size >= 1024L * 1024) {
            return df.format(size / (1024f * 1024)) + "MB";
        } else if (size >= 1024L) {
            return df.format(size / 1024f) + "KB";
        }
        return size + "B";
    }

    public static long getMemorySize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    /**
     * Whether the benchmark's server answers at all.
     */
    public static boolean ping() {
        try (Response response = ZMBenchmarkConfig.getInstance().getOkHttpClient()
                .newCall(new Request.Builder().url(ZMBenchmarkConfig.getInstance().getServerUrl()).head().build())
                .execute()) {
            return response.code() > 0;
        } catch (Exception e) {
            ZLog.d(TAG, "ping: " + e.getMessage());
            return false;
        }
    }

    /**
     * Downloads the url once and describes the speed, e.g. ", download 325.5KB/s".
     */
    public static String getNetworkDownloadSpeed(String url) {
        long start = System.currentTimeMillis();
        long length = 0;
        try (Response response = ZMBenchmarkConfig.getInstance().getOkHttpClient()
                .newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.body() != null) {
                length = response.body().bytes().length;
            }
        } catch (Exception e) {
            return ", download failed: " + e.getMessage();
        }
        long time = Math.max(1, System.currentTimeMillis() - start);
        return ", download " + Math.round(length / 1024f / (time / 1000f) * 10) / 10f + "KB/s";
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
