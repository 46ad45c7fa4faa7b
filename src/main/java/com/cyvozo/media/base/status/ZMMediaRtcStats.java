/*
 * Mutable holder for one snapshot of call statistics: byte totals, send and receive bit rates
 * overall and per audio and video, user counts, packet loss, and CPU and memory usage. Values go
 * in through setters and come out through getters. toString renders a short one-line summary of
 * the rate, user and CPU fields.
 */
package com.cyvozo.media.base.status;

/**
 * RTC信息
 */
public class ZMMediaRtcStats {

    /**
     * 用户时长
     */
    private int totalDuration;

    /**
     * 总发送字节数
     */
    private int txBytes;

    /**
     * 总接收字节数
     */
    private int rxBytes;

    /**
     * 上行发送速率KBPS
     */
    private int txKBitRate;

    /**
     * 下行接收速率
     */
    private int rxKBitRate;

    /**
     * 音频发送字节数
     */
    private int txAudioBytes;

    private int txVideoBytes;

    private int rxVideoBytes;

    private int rxAudioBytes;

    /**
     * 音频发送的KB速率
     */
    private int txAudioKBitRate;

    /**
     * 音频接收的KB速率
     */
    private int rxAudioKBitRate;

    /**
     * 视频发送的KB速率
     */
    private int txVideoKBitRate;

    /**
     * 视频接收的KB速率
     */
    private int rxVideoKBitRate;

    /**
     * Kept apart from users and exposed through its own getter and setter. toString prints only
     * users, so this count never appears in that summary.
     */
    private int uerCount;

    /**
     * 总在线人数
     */
    private int users;

    /**
     * 丢包率
     */
    private int txPacketLossRate;

    private int rxPacketLossRate;

    /**
     * CPU总使用率
     */
    private double cpuTotalUsage;

    /**
     * APP的CPU使用率
     */
    private double cpuAppUsage;

    /**
     * 系统内存使用率
     */
    private double memTotalUsage;

    /**
     * APP内存使用率
     */
    private double memAppUsage;

    public double getCpuAppUsage() {
        return cpuAppUsage;
    }

    public double getCpuTotalUsage() {
        return cpuTotalUsage;
    }

    public int getRxAudioKBitRate() {
        return rxAudioKBitRate;
    }

    public int getRxBytes() {
        return rxBytes;
    }

    public int getRxKBitRate() {
        return rxKBitRate;
    }

    public int getRxVideoKBitRate() {
        return rxVideoKBitRate;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public int getTxAudioKBitRate() {
        return txAudioKBitRate;
    }

    public int getTxBytes() {
        return txBytes;
    }

    public int getTxKBitRate() {
        return txKBitRate;
    }

    public int getTxVideoKBitRate() {
        return txVideoKBitRate;
    }

    public int getUerCount() {
        return uerCount;
    }

    public int getUsers() {
        return users;
    }

    public void setCpuAppUsage(double cpuAppUsage) {
        this.cpuAppUsage = cpuAppUsage;
    }

    public void setCpuTotalUsage(double cpuTotalUsage) {
        this.cpuTotalUsage = cpuTotalUsage;
    }

    public void setMemAppUsage(double memAppUsage) {
        this.memAppUsage = memAppUsage;
    }

    public void setMemTotalUsage(double memTotalUsage) {
        this.memTotalUsage = memTotalUsage;
    }

    public void setRxAudioKBitRate(int rxAudioKBitRate) {
        this.rxAudioKBitRate = rxAudioKBitRate;
    }

    /**
     * Byte totals are stored as int, so they cannot hold a count above Integer.MAX_VALUE
     * (2,147,483,647).
     */
    public void setRxBytes(int rxBytes) {
        this.rxBytes = rxBytes;
    }

    public void setRxKBitRate(int rxKBitRate) {
        this.rxKBitRate = rxKBitRate;
    }

    public void setRxVideoKBitRate(int rxVideoKBitRate) {
        this.rxVideoKBitRate = rxVideoKBitRate;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setTxAudioKBitRate(int txAudioKBitRate) {
        this.txAudioKBitRate = txAudioKBitRate;
    }

    public void setTxBytes(int txBytes) {
        this.txBytes = txBytes;
    }

    public void setTxKBitRate(int txKBitRate) {
        this.txKBitRate = txKBitRate;
    }

    public void setTxVideoKBitRate(int txVideoKBitRate) {
        this.txVideoKBitRate = txVideoKBitRate;
    }

    public void setUerCount(int uerCount) {
        this.uerCount = uerCount;
    }

    public void setUsers(int users) {
        this.users = users;
    }

    @Override
    public String toString() {
        // Keys are abbreviated: d is duration, tR/rR are total send and receive rates, tAR/rAR are
        // audio, tVR/rVR are video, u is users, and cT/cA are total and app CPU. For example,
        // duration 60, rates 500/800/40/48/400/700, users 3 and CPU 0.25/0.1 give "RtcS d=60,
        // tR=500, rR=800, tAR=40, rAR=48, tVR=400, rVR=700, u=3, cT=0.25, cA=0.1". Byte totals,
        // packet loss, uerCount and memory usage are left out.
        return "RtcS d=" + totalDuration + ", tR=" + txKBitRate + ", rR=" + rxKBitRate + ", tAR=" + txAudioKBitRate
                + ", rAR=" + rxAudioKBitRate + ", tVR=" + txVideoKBitRate + ", rVR=" + rxVideoKBitRate + ", u=" + users + ", cT=" + cpuTotalUsage + ", cA=" + cpuAppUsage;
    }
}
