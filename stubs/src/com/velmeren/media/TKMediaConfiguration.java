// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.media;

/** Codec, bitrate, video format and camera choice of a session. */
public class TKMediaConfiguration {
    public enum NBMAudioCodec { OPUS, ISAC }

    public enum NBMVideoCodec { VP8, VP9, H264 }

    public enum NBMCameraPosition { ANY, BACK, FRONT }

    public static class NBMVideoFormat {
        public final int width;
        public final int heigth;
        public final int imageFormat;
        public final double frameRate;

        public NBMVideoFormat(int width, int height, int imageFormat, double frameRate) {
            this.width = width;
            this.heigth = height;
            this.imageFormat = imageFormat;
            this.frameRate = frameRate;
        }
    }

    private final NBMAudioCodec audioCodec;
    private final int audioBandwidth;
    private final NBMVideoCodec videoCodec;
    private final int videoBandwidth;
    private final NBMVideoFormat receiverVideoFormat;
    private final NBMCameraPosition cameraPosition;

    public TKMediaConfiguration(NBMAudioCodec audioCodec, int audioBandwidth, NBMVideoCodec videoCodec, int videoBandwidth,
                                NBMVideoFormat receiverVideoFormat, NBMCameraPosition cameraPosition) {
        this.audioCodec = audioCodec;
        this.audioBandwidth = audioBandwidth;
        this.videoCodec = videoCodec;
        this.videoBandwidth = videoBandwidth;
        this.receiverVideoFormat = receiverVideoFormat;
        this.cameraPosition = cameraPosition;
    }

    public NBMAudioCodec getAudioCodec() { return audioCodec; }
    public int getAudioBandwidth() { return audioBandwidth; }
    public NBMVideoCodec getVideoCodec() { return videoCodec; }
    public int getVideoBandwidth() { return videoBandwidth; }
    public NBMVideoFormat getReceiverVideoFormat() { return receiverVideoFormat; }
}
