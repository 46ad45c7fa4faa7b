/*
 * Turns a ping time into a network level from 1 to 5 when the object is built, and keeps both
 * values for the getters and for toString.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean;

public class LessonTopNetStatusEvent {

    /**
     * Set from the constructor argument; setPingTime changes it without recomputing netStatus.
     */
    private long pingTime;
    public static final  int level1 = 1;
    public static final int      level2 = 2;
    public static final int level3 = 3;
    public static final int      level4 = 4;
    public static final int   level5 = 5;
    private int netStatus;

    // Maps the ping time to a level: <80 -> 1, 80~150 -> 2, 150~300 -> 3, 300~500 -> 4, >=500 -> 5
    public LessonTopNetStatusEvent(long pendTime){
        this.pingTime = pendTime;
        // The five checks are separate ifs over ranges that don't overlap and together cover every
        // long, so exactly one assigns; negative values land in level1.
        if(pendTime < 80) {
            this.netStatus = level1;
        }
        if(pendTime >= 80 && pendTime <150){
            this.netStatus = level2;
        }
        // Each lower bound is inclusive: a ping of 150 fails the level2 test (<150) and meets this
        // one, giving level3.
        if(pendTime >= 150 && pendTime < 300){
            this.netStatus = level3;
        }

        if(pendTime >= 300 && pendTime < 500){
            this.netStatus = level4;
        }

        if(pendTime >= 500){
            this.netStatus = level5;
        }
    }

    public int getNetStatus() {
        return netStatus;
    }

    public long getPingTime() {
        return pingTime;
    }

    public void setNetStatus(int netStatus) {
        this.netStatus = netStatus;
    }

    public void setPingTime(long pingTime) {
        this.pingTime = pingTime;
    }

    @Override
    public String toString() {
        return "LessonTopNetStatusEvent{"
                + "pingTime=" + pingTime +
                ", netStatus=" + netStatus +
                '}';
    }
}
