/*
 * Reads an entire InputStream into a String decoded as UTF-8.
 */
package com.cyvozo.lib_common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class StreamUtils {

    /**
     * Null input returns null, and so does an IOException after its stack trace is printed. The
     * finally block closes the stream on both the success and the failure path.
     */
    public static String readToString(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns -1. Decoding happens only at the end,
            // so multi-byte characters split across chunks are not broken.
            while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                baos.write(buffer, 0, len);
            }
            return new String(baos.toByteArray(), Charset.forName("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
