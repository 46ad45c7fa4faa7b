/*
 * Reports device storage and memory figures and formats byte counts for display. The storage
 * methods multiply StatFs block size by block count (total) or by available blocks (free). The
 * external variants return -1 when external storage is not mounted. Memory comes from
 * ActivityManager for the free amount and from /proc/meminfo for the total.
 */
package com.cyvozo.lib_common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;

public class SystemInfoUtils {
	/**
	 * Sentinel returned when external storage is not mounted. It is negative so it cannot be
	 * mistaken for a real size.
	 */
	private static final int INVALID_VALUE = -1;

	/**
	 * "#0" drops the fraction and "#0.#" keeps one decimal. The choice between them is made per
	 * call in formatSize.
	 */
	private static DecimalFormat integerFormat = new DecimalFormat("#0");
	private static DecimalFormat decimalFormat = new DecimalFormat("#0.#");

	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}


	public static long getExternalAvailableSize() {
		if (isExternalStorageMounted()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// Both factors are long, so the product is computed in 64 bits.
			return availableBlocks * blockSize;
		}
		return INVALID_VALUE;
	}


	public static long getInternalAvailableSize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	public static long getExternalTotalSize() {
		if (isExternalStorageMounted()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			return totalBlocks * blockSize;
		}
		return INVALID_VALUE;
	}

	public static long getInternalTotalSize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return totalBlocks * blockSize;
	}

	public static long getAvailableMemory(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// availMem is the system's current available RAM in bytes, not this app's own usage.
		return mi.availMem;
	}

	/**
	 * Returns 0 if the file cannot be opened or read, or if it is empty.
	 */
	public static long getTotalMemory(Context context) {
		String memInfoPath = "/proc/meminfo";
		String line;
		FileReader fr = null;
		BufferedReader localBufferedReader = null;
		long memory = 0;
		try {
			fr = new FileReader(memInfoPath);
			localBufferedReader = new BufferedReader(fr, 2048);
			// Only the first line is read, and it is expected to hold the MemTotal entry.
			if ((line = localBufferedReader.readLine()) != null) {
				line = line.substring(line.indexOf("MemTotal:"));
				localBufferedReader.close();

				// Keep only the digits of the kB value
				memory = Integer.parseInt(line.replaceAll("\\D+", "")) * 1024L;
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally{
			try{
				if (fr != null) {
					fr.close();
				}
				if (localBufferedReader != null) {
					localBufferedReader.close();
				}
			}
			catch (IOException e){}
		}
		return memory;
	}
	

	/*
	 * Formats a byte count with the unit B, K, M or G.
	 */

	public static String formatSize(long size, boolean isIntegerFormat) {
		// Example: 1536 bytes gives "1.5K" with the decimal format and "2K" with the integer
		// format, because DecimalFormat rounds half-even by default.
		DecimalFormat format = isIntegerFormat ? integerFormat : decimalFormat;
		String returnStr = "";
		// The lower bound excludes zero and negative sizes from the B branch. They fall into the K
		// branch, so 0 becomes "0K".
		if (size < 1024 && size > 0) {
			returnStr = format.format(size) + "B";
		}
		else if (size < 1048576) {
			returnStr = format.format(size / 1024d) + "K";
		}
		else if (size < 1073741824) {
			returnStr = format.format(size / (1024 * 1024d)) + "M";
		}
		else {
			returnStr = format.format(size / (1024 * 1024 * 1024d)) + "G";
		}
		return returnStr;
	}
}
