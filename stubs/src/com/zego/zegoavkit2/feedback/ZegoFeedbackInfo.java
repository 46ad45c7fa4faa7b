// Stand-in for the ZEGO AVKit2 SDK (com.zego.zegoavkit2, not served; native): only the members the app calls.
package com.zego.zegoavkit2.feedback;

public class ZegoFeedbackInfo {
    public String content;
    public String streamID;
    public String roomID;
    public long timeStamp;
}
