package com.cyvozo.media;

import android.content.Context;

import com.cyvozo.media.agora.ZMMediaProcessByAgora;
import com.cyvozo.media.base.ZMMediaProcessor;
import com.cyvozo.media.tencent.ZMMediaProcessByTencent;
import com.cyvozo.media.velmeren.ZMMediaProcessByVelmeren;
import com.cyvozo.media.zego.ZMMediaProcessByZego;

import java.util.HashMap;

/**
 * Makes the processor of the channel the lesson names ("channel" of the channel info).
 */
public class ZMMediaFactory {

    public static ZMMediaProcessor newInstance(Context context, HashMap<String, String> channelInfo) {
        String channel = channelInfo.get("channel");
        if ("agora".equals(channel)) {
            return new ZMMediaProcessByAgora(context, channelInfo);
        }
        if ("tencent1".equals(channel)) {
            return new ZMMediaProcessByTencent(context, channelInfo);
        }
        if ("velmeren".equals(channel)) {
            return new ZMMediaProcessByVelmeren(context, channelInfo);
        }
        if ("zego".equals(channel)) {
            return new ZMMediaProcessByZego(context, channelInfo);
        }
        throw new IllegalArgumentException("unsupported media channel: " + channel);
    }
}
