package com.cyvozo.children.parents.am.modules.my.ui;

/**
 * The app's online customer-service screen: the Sobot chat screen under the app's own name.
 */
public class SobotChatActivity extends com.sobot.chat.activity.SobotChatActivity {
}
