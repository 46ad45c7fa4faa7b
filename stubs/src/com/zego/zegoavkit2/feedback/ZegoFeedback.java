// Stand-in for the ZEGO AVKit2 SDK (com.zego.zegoavkit2, not served; native): only the members the app calls.
package com.zego.zegoavkit2.feedback;

import android.util.Log;

/** Sends the SDK log to ZEGO; with no ZEGO server the report is written to the device log. */
public class ZegoFeedback {
    public static void feedback(int type, ZegoFeedbackInfo info, boolean withLog) {
        Log.i("ZegoFeedback", "feedback type=" + type + " room=" + info.roomID + " at " + info.timeStamp);
    }
}
