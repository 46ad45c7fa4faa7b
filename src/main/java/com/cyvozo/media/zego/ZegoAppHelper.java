package com.cyvozo.media.zego;

import com.zego.zegoliveroom.ZegoLiveRoom;

/**
 * Holds the one ZegoLiveRoom engine of the app and turns a sign key text into its bytes.
 */
public class ZegoAppHelper {
    private static ZegoLiveRoom liveRoom;

    public static synchronized ZegoLiveRoom getLiveRoom() {
        if (liveRoom == null) {
            liveRoom = new ZegoLiveRoom();
        }
        return liveRoom;
    }

    public static synchronized void saveLiveRoom(ZegoLiveRoom room) {
        liveRoom = room;
    }

    /** "0x01,0x02,..." gives {1, 2, ...}. */
    public static byte[] parseSignKeyFromString(String signKey) {
        String[] parts = signKey.split(",");
        byte[] key = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            key[i] = (byte) Integer.parseInt(parts[i].trim().replaceFirst("^0[xX]", ""), 16);
        }
        return key;
    }
}
