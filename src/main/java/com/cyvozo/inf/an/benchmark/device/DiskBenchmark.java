/*
 * Measures internal storage speed with one scratch file in the app's files directory.
 * getDiskWriteSpeed recreates the file by appending BLOCK_NUM copies of a 32 KiB block.
 * getDiskReadSpeed reads the same number of blocks back and returns -1 if the file is absent, so
 * the write test must run first. Both measure wall-clock time and convert the byte count into
 * whole MB per second, and clearDiskBenchmarkFile removes the file afterwards. Each file method
 * calls getFilesDir on the stored context, so ZMBenchmarkConfig.init must have run.
 */
package com.cyvozo.inf.an.benchmark.device;

import android.content.Context;

import com.cyvozo.inf.an.benchmark.ZMBenchmarkConfig;
import com.cyvozo.inf.an.benchmark.model.ScoringSystem;
import com.cyvozo.inf.an.benchmark.utils.BenchmarkUtils;
import com.cyvozo.inf.an.benchmark.utils.ZLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class DiskBenchmark {

    private static final String TAG = "DiskBenchmark";

    private static final String FILE_NAME = "disk.benchmark";

    private static final int BLOCK_SIZE = 32768;
    private static final int BLOCK_NUM = 3200;
    /**
     * 32768 × 3200 = 104,857,600 bytes, exactly 100 MiB.
     */
    private static final int WRITE_DISK_SIZE = BLOCK_SIZE * BLOCK_NUM;//写的总磁盘为100M
    /**
     * 1.5 × 100 MiB = 157,286,400 bytes, which leaves headroom beyond the file the test writes.
     */
    private static final int ENOUGH_DISK_SIZE = WRITE_DISK_SIZE * 3 / 2;//磁盘可用空间最小要求

    /**
     * 检查当前磁盘的可用空间是否足够，够时才继续检测
     */
    private boolean diskIsEnough() {
        // The available space must be strictly larger than the threshold; equal space counts as
        // not enough.
        return BenchmarkUtils.getDiskAvailableSize() > ENOUGH_DISK_SIZE;
    }

    /**
     * 清理掉disk文件
     */
    public void clearDiskBenchmarkFile() {
        Context context = ZMBenchmarkConfig.getInstance().getContext();
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (file.exists()) {
            file.delete();
        }
    }

    public int getDiskPerformanceScore(int readSpeed, int writeSpeed) {
        return ScoringSystem.getInstance().convertDiskPerformanceScore(readSpeed, writeSpeed);
    }

    /**
     * 获取磁盘读的速度
     */
    public int getDiskReadSpeed() {
        long speed;

        long time;
        // Timing starts before the file is opened, so opening the file is part of the measured
        // read time.
        long startTime = System.currentTimeMillis();
        RandomAccessFile raFile = null;
        FileChannel fileChannel = null;
        Context context = ZMBenchmarkConfig.getInstance().getContext();
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            return -1;
        }
        try {
            raFile = new RandomAccessFile(file, "r");
            fileChannel = raFile.getChannel();
            // One 32 KiB buffer is reused for every block; clearing it resets the position so the
            // next read fills it from the start.
            ByteBuffer buffer = ByteBuffer.allocate(BLOCK_SIZE);
            // The Buffer cast on clear binds the call to Buffer.clear(), which exists on every
            // runtime, rather than to the ByteBuffer override added in Java 9.
            for (int i = 0; i < BLOCK_NUM; i++) {
                fileChannel.read(buffer);
                ((Buffer) buffer).clear();
            }

        } catch (IOException e) {
            e.printStackTrace();
            // The finally block still closes the channel and the file before -1 is returned.
            return -1;
        } finally {
            // The channel and the file are closed separately, and a failure in either is only
            // printed, so one failure does not stop the other close.
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                if (raFile != null) {
                    raFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        long endTime = System.currentTimeMillis();
        time = (endTime - startTime);
        // For example, 100 MiB in 500 ms gives 104,857,600 × 1000 / (500 × 1,048,576) = 200.
        // Integer division truncates, so 3000 ms gives 33.
        speed = WRITE_DISK_SIZE * 1000L / (time * 1024 * 1024);

        ZLog.d(TAG, "getDiskReadSpeed: time = " + time + ", speed = " + speed);

        return (int) speed;
    }

    /**
     * 获取磁盘大小
     */
    public String getDiskSize() {
        long totalDiskSize = BenchmarkUtils.getDiskTotalSize();

        return BenchmarkUtils.getFileSizeDescription(totalDiskSize);
    }

    /**
     * 获取磁盘写的速度
     */
    public int getDiskWriteSpeed() {
        // -1 stays the result when free space is below ENOUGH_DISK_SIZE, and then no file is
        // written.
        long speed = -1;
        long time;
        if (diskIsEnough()) {//先确定是否有可用的磁盘
            FileChannel fileChannel = null;
            RandomAccessFile raFile = null;
            long startTime = System.currentTimeMillis();
            long endTime;
            try {
                Context context = ZMBenchmarkConfig.getInstance().getContext();
                File file = new File(context.getFilesDir(), FILE_NAME);
                // Deleting first makes the appends start from an empty file, so the file ends at
                // exactly WRITE_DISK_SIZE bytes.
                if (file.exists()) {
                    file.delete();
                }

                byte[] tmp = new byte[BLOCK_SIZE];
                for (int i = 0; i < BLOCK_SIZE; i++) {
                    // The block holds the repeating pattern 0..9.
                    tmp[i] = (byte) (i % 10);
                }
                ByteBuffer buffer = ByteBuffer.wrap(tmp);
                raFile = new RandomAccessFile(file, "rw");
                fileChannel = raFile.getChannel();

                ZLog.d(TAG, "getDiskWriteSpeed: BLOCK_NUM = " + BLOCK_NUM);
                //写入文件磁盘
                startTime = System.currentTimeMillis();
                ZLog.d(TAG, "getDiskWriteSpeed: fileChanel.size = " + fileChannel.size());
                for (int i = 0; i < BLOCK_NUM; i++) {
                    // Seeking to the current size makes each block an append.
                    fileChannel.position(fileChannel.size());
                    // A channel write may be partial, so the loop repeats until the whole block is
                    // written. The flip that follows resets the position to 0 with the limit at
                    // 32768, so the same full block is written next time.
                    while (buffer.hasRemaining()) {
                        fileChannel.write(buffer);
                    }
                    ((Buffer) buffer).flip();
                }
                ZLog.d(TAG, "getDiskWriteSpeed: fileChanel.size = " + fileChannel.size());

            } catch (IOException e) {
                e.printStackTrace();
                return -1;
            } finally {
                if (fileChannel != null) {
                    try {
                        fileChannel.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    if (raFile != null) {
                        raFile.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            // The end time is read after the finally block, so closing the file counts toward the
            // measured write time.
            endTime = System.currentTimeMillis();
            time = (endTime - startTime);
            speed = WRITE_DISK_SIZE * 1000L / (time * 1024 * 1024);

            ZLog.d(TAG, "diskWriteSpeedStr: time = " + time);
        }

        ZLog.d(TAG, "diskWriteSpeedStr: speed = " + speed);

        return (int) speed;
    }
}
