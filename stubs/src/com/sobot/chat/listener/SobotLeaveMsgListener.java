// Stand-in for the Sobot SDK's SobotLeaveMsgListener (vendor SDK, not served).
package com.sobot.chat.listener;

public interface SobotLeaveMsgListener {
    void onLeaveMsg();
}
