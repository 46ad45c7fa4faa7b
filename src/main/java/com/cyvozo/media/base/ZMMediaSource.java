/*
 * String constants naming the media backends; the comment below explains four of them, while zmrtc
 * and velmeren have no explanation.
 */
package com.cyvozo.media.base;

public class ZMMediaSource {
    /**
     * agora => 声网
     * zego => 即构
     * tencent1 => 腾讯音视频
     * tencent2 => 腾讯直播V2
     */
    public static final String AGORA = "agora";
    public static final String ZMRTC = "zmrtc";
    public static final String VELMEREN = "velmeren";
    public static final String ZEGO = "zego";
    public static final String TENCENT = "tencent1";
    public static final String TENCENT_V2 = "tencent2";
}
