package com.cyvozo.children.parents.am.modules.video.classroom;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.BatteryManager;

import androidx.fragment.app.FragmentActivity;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.LessonBean;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.classroom.type.ClassMode;
import com.cyvozo.children.parents.am.util.LessonNavigator;
import com.cyvozo.children.parents.am.util.SessionManager;
import com.cyvozo.media.ZMMediaEngine;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live room: confirmed on the first visit, preloaded, then joined to the media channel the signalling server judges. */
public class ClassRoomActivityTest extends AppTest {

    @Test
    public void lessonOpensTheRoomWhichJoinsItsChannel() {
        UserInfo info = new UserInfo();
        info.setUserId(10001);
        info.setAccount(backend.store.first("users", u -> u.get("userId").getAsLong() == 10001).get("account").getAsString());
        info.setAccessToken("token-10001");
        SessionManager.login(info, ZmChildParentsApplication.getAppComponent().commonService());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // the battery state a device always has (a sticky broadcast): the room's top bar reads it
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80));
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LessonBean lesson = new LessonBean();
        lesson.setLessonId(5002);
        lesson.setLessonUID("L-5002");
        lesson.setClassType(1);

        LessonNavigator.openLessonWithType(home, lesson, false, false, ClassMode.NORMAL);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_positive).performClick();

        Intent room = shadowOf(home).getNextStartedActivity();
        Robolectric.buildActivity(ClassRoomActivity.class, room).setup();
        // preloaded (no game to fetch), then the socket's judged channel is joined by the media engine
        waitFor(() -> !ZMMediaEngine.getInstance().getChannel().isEmpty());
        assertTrue(ZMMediaEngine.getInstance().isChannelOf("agora"));
    }
}
