/*
 * Log record for one audio quality sample. It wraps quality, delay and lost in a nested Info
 * object, under logType AudioQuality and tag core.
 */
package com.cyvozo.media.base.log;

public class ZMMediaLogOfStatusOfAudioQuality extends ZMMediaBaseLog {

    private Info info;

    public ZMMediaLogOfStatusOfAudioQuality(int quality, int delay, int lost) {
        this.logType = "AudioQuality";
        this.info = new Info(quality, delay, lost);
        this.tag = "core";
    }

    public static class Info {
        public int quality;
        public int delay;
        public int lost;

        /**
         * Values are stored exactly as given, with no range check.
         */
        public Info(int quality, int delay, int lost) {
            this.quality = quality;
            this.delay = delay;
            this.lost = lost;
        }
    }
}
