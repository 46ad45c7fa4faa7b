// Stand-in for the Sobot SDK's chat screen (vendor SDK, not served): there is no chat service to
// reach, so it shows the visitor's name and that online chat is unavailable.
package com.sobot.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.sobot.chat.api.model.Information;

public class SobotChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("sobot_bundle_information");
        Information info = bundle == null ? null : (Information) bundle.getSerializable("sobot_bundle_info");
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText((info == null || info.getUname() == null ? "" : info.getUname() + "\n") + "在线客服暂不可用");
        setContentView(text);
    }
}
