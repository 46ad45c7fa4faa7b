// Stand-in for the ZEGO LiveRoom SDK (com.zego.zegoliveroom, not served; native): only the members the app calls, no media.
package com.zego.zegoliveroom.entity;

public class ZegoPlayStreamQuality {
    public double vnetFps;
    public double vrndFps;
    public double vkbps;
    public double akbps;
    public int quality;
    public int delay;
    public int pktLostRate;
}
