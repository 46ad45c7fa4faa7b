/*
 * Event holding one double, the total CPU usage, set in the constructor and readable or
 * replaceable through its getter and setter.
 */
package com.cyvozo.children.parents.am.modules.video.course.event;

public class CpuStatusEvent {

    private double cpuTotalUsage;

    public CpuStatusEvent(double cpuTotalUsage) {
        this.cpuTotalUsage = cpuTotalUsage;
    }

    public double getCpuTotalUsage() {
        return cpuTotalUsage;
    }

    public void setCpuTotalUsage(double cpuTotalUsage) {
        this.cpuTotalUsage = cpuTotalUsage;
    }
}
