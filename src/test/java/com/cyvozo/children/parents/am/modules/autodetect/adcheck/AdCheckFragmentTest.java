package com.cyvozo.children.parents.am.modules.autodetect.adcheck;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.GetSocketUrlAdBody;
import com.cyvozo.children.parents.am.api.bean.CreateLessonAdBean;
import com.cyvozo.children.parents.am.modules.autodetect.AutoDetectActivity;
import com.cyvozo.children.parents.am.modules.autodetect.fragment.AdResultDialog;
import com.cyvozo.children.parents.am.modules.my.ui.MySteps;
import com.google.gson.JsonObject;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Self-check lesson (the entry Settings and Home call): permissions, device check, lesson and socket URL, then AutoDetectActivity. */
public class AdCheckFragmentTest extends AppTest {

    @Test
    public void entryCreatesTheLessonAndOpensTheSelfCheck() {
        JsonObject user = MySteps.signIn("小自");
        startFromSettings();
        Intent next = startedActivity(AutoDetectActivity.class);
        CreateLessonAdBean bean = (CreateLessonAdBean) next.getSerializableExtra("autoDetectBean");
        JsonObject lesson = backend.store.first("selfLessons",
                l -> l.get("lessonUid").getAsString().equals(bean.getLessonUid()));
        assertNotNull(lesson);
        assertEquals(user.get("userId").getAsString(), lesson.get("userId").getAsString());
        assertEquals(backend.signallingUrl, bean.getSocketUrl());
    }

    /** Grants the permissions and starts the entry from a screen, as Settings does. */
    private static FragmentActivity startFromSettings() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity settings = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdCheckFragment.Companion.start(settings, "self_setpage_entry");
        return settings;
    }

    @Test
    public void aDeviceOnTheBlockedListIsStoppedBeforeTheSelfCheck() {
        ShadowBuild.setModel("BLACKLISTED-TABLET");
        FragmentActivity settings = startFromSettings();
        waitFor(() -> settings.getString(R.string.ad_black_device).equals(latestToast()));
        assertNull(shadowOf(settings).peekNextStartedActivity());
    }

    @Test
    public void resultDialogShowsPassOrFail() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdResultDialog failed = new AdResultDialog(host, false);
        failed.show();
        assertEquals(host.getString(R.string.ad_failed_tip),
                ((TextView) failed.findViewById(R.id.resultTip)).getText().toString());
        AdResultDialog passed = new AdResultDialog(host, true);
        passed.show();
        assertEquals(host.getString(R.string.ad_succeed_content),
                ((TextView) passed.findViewById(R.id.resultContent)).getText().toString());
    }

    @Test
    public void socketUrlOfAnUnknownLessonIsRefused() {
        BaseResponseBean<String> answer = ZmChildParentsApplication.getAppComponent().apiService()
                .getSocketUrl(new GetSocketUrlAdBody("self-unknown")).blockingFirst();
        assertEquals(1, answer.getCode());
        assertEquals("调试课不存在", answer.getMessage());
    }
}
