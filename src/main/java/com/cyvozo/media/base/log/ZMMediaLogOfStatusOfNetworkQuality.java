/*
 * Log record for one network quality sample. It wraps the uid and the transmit and receive quality
 * in a nested Info object, under logType NetworkQuality and tag core.
 */
package com.cyvozo.media.base.log;

public class ZMMediaLogOfStatusOfNetworkQuality extends ZMMediaBaseLog {

    private Info info;


    /**
     * The uid here is an int, unlike the string uids used by the callbacks and the tracker.
     */
    public ZMMediaLogOfStatusOfNetworkQuality(int uid, int txQuality, int rxQuality) {
        this.logType = "NetworkQuality";
        this.info = new Info(uid, txQuality, rxQuality);
        this.tag = "core";
    }

    public static class Info {
        public int uid;
        public int txQuality;
        public int rxQuality;

        public Info(int uid, int txQuality, int rxQuality) {
            this.uid = uid;
            this.txQuality = txQuality;
            this.rxQuality = rxQuality;
        }
    }
}
