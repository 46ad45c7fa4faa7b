/*
 * Binary size constants: 1 KB = 1024 bytes, 1 MB = 1,048,576 bytes and 1 GB = 1,073,741,824 bytes.
 */
package com.cyvozo.lib_common.util;

public class ByteUnits {

    /**
     * 字节单位换算
     */
    public static final long BYTES_PER_KB = 1024;
    public static final long BYTES_PER_MB = 1024 * BYTES_PER_KB;
    public static final long BYTES_PER_GB = 1024 * BYTES_PER_MB;

}
