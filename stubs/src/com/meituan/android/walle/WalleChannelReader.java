// Stand-in for Walle (com.meituan.android.walle, not served by any registry reached here): WalleChannelReader reads
// the channel written into the installed APK's signing block (id 0x71777777, JSON {"channel": ...}); without one
// (or without an APK, as under Robolectric) the channel is the default given, or null.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return getChannel(context, null);
    }

    public static String getChannel(Context context, String defaultChannel) {
        try {
            String apk = context.getApplicationInfo().sourceDir;
            if (apk == null || !new File(apk).isFile()) return defaultChannel;
            String json = readChannelBlock(new File(apk));
            if (json == null) return defaultChannel;
            String channel = new JSONObject(json).optString("channel", null);
            return channel == null ? defaultChannel : channel;
        } catch (Exception e) {
            return defaultChannel;
        }
    }

    /** The value of the channel id in the APK Signing Block that stands before the zip central directory. */
    static String readChannelBlock(File apk) throws Exception {
        try (RandomAccessFile f = new RandomAccessFile(apk, "r")) {
            long len = f.length();
            if (len < 22) return null;
            // end of central directory record: last 22 bytes when there is no comment
            int tail = (int) Math.min(len, 22 + 0xffff);
            byte[] end = new byte[tail];
            f.seek(len - tail);
            f.readFully(end);
            ByteBuffer eb = ByteBuffer.wrap(end).order(ByteOrder.LITTLE_ENDIAN);
            int eocd = -1;
            for (int i = tail - 22; i >= 0; i--) {
                if (eb.getInt(i) == 0x06054b50) {
                    eocd = i;
                    break;
                }
            }
            if (eocd < 0) return null;
            long cdOffset = eb.getInt(eocd + 16) & 0xffffffffL;
            if (cdOffset < 32) return null;
            byte[] footer = new byte[24];
            f.seek(cdOffset - 24);
            f.readFully(footer);
            ByteBuffer fb = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
            if (!"APK Sig Block 42".equals(new String(footer, 8, 16, StandardCharsets.US_ASCII))) return null;
            long blockSize = fb.getLong(0);
            // block: size (8) | id-value pairs | size (8) | magic (16); it ends where the central directory starts
            long pairsStart = cdOffset - blockSize;
            int pairsLen = (int) (blockSize - 24);
            if (pairsStart < 8 || pairsLen <= 0) return null;
            byte[] pairs = new byte[pairsLen];
            f.seek(pairsStart);
            f.readFully(pairs);
            ByteBuffer pb = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
            while (pb.remaining() >= 12) {
                long pairLen = pb.getLong();
                int id = pb.getInt();
                int valueLen = (int) (pairLen - 4);
                if (valueLen < 0 || valueLen > pb.remaining()) return null;
                if (id == CHANNEL_BLOCK_ID) {
                    return new String(pairs, pb.position(), valueLen, StandardCharsets.UTF_8);
                }
                pb.position(pb.position() + valueLen);
            }
            return null;
        }
    }
}
