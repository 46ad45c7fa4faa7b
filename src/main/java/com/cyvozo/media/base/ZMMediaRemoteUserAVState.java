/*
 * Mutable per-remote-user record of subscription success, current upstream mute state, first-open
 * flags, a start time, and counters and flags for bad or frozen remote video. uid is set only in
 * the constructor. The other fields start false or zero and change through setters, or directly
 * for the four public fields.
 */
package com.cyvozo.media.base;

public class ZMMediaRemoteUserAVState {
    private String uid;
    private boolean audioSuccess = false;//只要一次成功订阅就为true
    private boolean videoSuccess = false;

    private boolean muteAudio = false;//当前上行状态
    private boolean muteVideo = false;

    /**
     * Epoch milliseconds set by setStartAt; it stays 0 until then.
     */
    private long startAt;
    /**
     * Both first-open flags start false and change only through their setters.
     */
    private boolean firstOpenVideoUpload = false;
    private boolean firstOpenAudioUpload = false;

    /**
     * Public as well as exposed through setters, so callers can update these counters and flags
     * either way.
     */
    public int badCount = 0;
    public int normalCount = 0;
    public boolean hasBadRemoteVideo = false;
    public boolean hasRemoteVideoFrozen=false;

    public ZMMediaRemoteUserAVState(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // badCount, normalCount and the two video flags are left out of this string.
        return "ZMMediaRemoteUserAVState{" +
                "uid='" + uid + '\'' +
                ", audioSuccess=" + audioSuccess +
                ", videoSuccess=" + videoSuccess +
                ", muteAudio=" + muteAudio +
                ", muteVideo=" + muteVideo +
                ", startAt=" + startAt +
                ", firstOpenVideoUpload=" + firstOpenVideoUpload +
                ", firstOpenAudioUpload=" + firstOpenAudioUpload +
                '}';
    }

    public long getTimeDiff() {
        // Milliseconds since startAt, e.g. startAt 1000 and now 4500 gives 3500; if setStartAt
        // never ran, startAt is 0 and the result is the whole current epoch time.
        return System.currentTimeMillis() - startAt;
    }


    public boolean isAudioSuccess() {
        return audioSuccess;
    }

    public void setAudioSuccess(boolean audioSuccess) {
        this.audioSuccess = audioSuccess;
    }

    public boolean isVideoSuccess() {
        return videoSuccess;
    }

    public void setVideoSuccess(boolean videoSuccess) {
        this.videoSuccess = videoSuccess;
    }

    public boolean isMuteAudio() {
        return muteAudio;
    }

    public void setMuteAudio(boolean muteAudio) {
        this.muteAudio = muteAudio;
    }

    public boolean isMuteVideo() {
        return muteVideo;
    }

    public void setMuteVideo(boolean muteVideo) {
        this.muteVideo = muteVideo;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }
    public long getStartAt() {
        return startAt;
    }

    public boolean isFirstOpenVideoUpload() {
        return firstOpenVideoUpload;
    }

    public void setFirstOpenVideoUpload(boolean firstOpenVideoUpload) {
        this.firstOpenVideoUpload = firstOpenVideoUpload;
    }

    public boolean isFirstOpenAudioUpload() {
        return firstOpenAudioUpload;
    }

    public void setFirstOpenAudioUpload(boolean firstOpenAudioUpload) {
        this.firstOpenAudioUpload = firstOpenAudioUpload;
    }

    public void setBadCount(int badCount) {
        this.badCount = badCount;
    }

    public int getBadCount() {
        return badCount;
    }

    public int getNormalCount() {
        return normalCount;
    }

    public void setNormalCount(int normalCount) {
        this.normalCount = normalCount;
    }

    public boolean isHasBadRemoteVideo() {
        return hasBadRemoteVideo;
    }

    public void setHasBadRemoteVideo(boolean hasBadRemoteVideo) {
        this.hasBadRemoteVideo = hasBadRemoteVideo;
    }
    public boolean isHasRemoteVideoFrozen() {
        return hasRemoteVideoFrozen;
    }

    public void setHasRemoteVideoFrozen(boolean hasRemoteVideoFrozen) {
        this.hasRemoteVideoFrozen = hasRemoteVideoFrozen;
    }
}
