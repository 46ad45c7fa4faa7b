/*
 * Estimates memory bandwidth by counting 1 MiB array copies over a fixed interval and reads the
 * device's total memory size. Scoring and size text are delegated to ScoringSystem and
 * BenchmarkUtils.
 */
package com.cyvozo.inf.an.benchmark.device;

import com.cyvozo.inf.an.benchmark.ZMBenchmarkConfig;
import com.cyvozo.inf.an.benchmark.model.ScoringSystem;
import com.cyvozo.inf.an.benchmark.utils.BenchmarkUtils;
import com.cyvozo.inf.an.benchmark.utils.ZLog;

public class MemoryBenchmark {

    private static final String TAG = "MemoryBenchmark";

    private static final int ONE_MEGABYTE = 1024 * 1024;

    private static final int TEST_TIME = 300;
    private static final int COPY_TIME = 1500;

    /**
     * 估算COPY_TIME毫秒内拷贝1M内存的次数
     */
    public int getMemoryCopyCount() {

        int count = 0;

        byte[] tmp = new byte[ONE_MEGABYTE];
        for (int i = 0; i < ONE_MEGABYTE; i++) {
            tmp[i] = (byte) (i % 10);
        }

        byte[] memory = new byte[ONE_MEGABYTE];

        long startTime = System.currentTimeMillis();
        long duration = -1;

        // Because duration starts at -1, at least one copy always runs; copying then continues
        // until 300 ms have elapsed.
        while (duration < TEST_TIME) {
            System.arraycopy(tmp, 0, memory, 0, ONE_MEGABYTE);
            duration = (System.currentTimeMillis() - startTime);
            count++;
        }

        // This scales the count from the 300 ms test to a 1500 ms window. For example, 2000 copies
        // gives 2000 × 1500 / 300 = 10,000.
        count = ((count * COPY_TIME) / TEST_TIME);
        ZLog.d(TAG, "getMemoryCopyCount: count = " + count);
        return count;
    }

    public long getMemoryLength() {
        // The stored context is used here, so ZMBenchmarkConfig.init must run first.
        long length = BenchmarkUtils.getMemorySize(ZMBenchmarkConfig.getInstance().getContext());
        ZLog.d(TAG, "getMemoryLength: length = " + length);
        return length;
    }

    public int getMemoryPerformanceScore(int copyTime) {

        return ScoringSystem.getInstance().convertMemoryPerformanceScore(copyTime);
    }

    public int getMemorySizeScore(long size) {

        return ScoringSystem.getInstance().convertMemorySizeScore(size);
    }

    public String getMemorySizeStr(long size) {
        return BenchmarkUtils.getFileSizeDescription(size);
    }
}
