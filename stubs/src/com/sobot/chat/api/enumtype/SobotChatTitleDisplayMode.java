// Stand-in for the Sobot SDK's SobotChatTitleDisplayMode (vendor SDK, not served).
package com.sobot.chat.api.enumtype;

public enum SobotChatTitleDisplayMode {
    Default, ShowFixedText, ShowCompanyName
}
