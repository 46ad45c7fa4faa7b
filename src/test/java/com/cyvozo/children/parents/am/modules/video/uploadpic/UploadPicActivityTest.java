package com.cyvozo.children.parents.am.modules.video.uploadpic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.database.DatabaseManager;
import com.cyvozo.children.parents.am.db.entity.DownloadPicAddress;
import com.cyvozo.children.parents.am.modules.my.ui.MySteps;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.UploadPicEvent;
import com.cyvozo.lib_common.util.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Picture upload during class: the cached list, the limit of 10, and one upload through OSS. */
public class UploadPicActivityTest extends AppTest {

    public static class Catcher {
        final List<UploadPicEvent> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(UploadPicEvent e) {
            events.add(e);
        }
    }

    private static UploadPicActivity open(String lessonId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadPicActivity.class);
        intent.putExtra(UploadPicActivity.LESSON_ID, lessonId);
        return Robolectric.buildActivity(UploadPicActivity.class, intent).setup().get();
    }

    /** A picture of the album as the system picker hands it back to the upload. */
    public static Intent albumPicture(String name) throws IOException {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(png));
    }

    @Test
    public void tenCachedPicturesBlockAnotherUpload() {
        for (int i = 0; i < 10; i++) {
            DownloadPicAddress row = new DownloadPicAddress(null, "L10", "hash" + i, "hash" + i, i);
            DatabaseManager.getDaoSession().getDownloadPicAddressDao().insert(row);
        }
        UploadPicActivity activity = open("L10");
        assertEquals(10, activity.mAdapter.getData().size());
        assertEquals(UploadPicActivity.UPLOAD_SUCCESS, activity.mAdapter.getData().get(0).upload_status);

        activity.uploadPicByTakePhotoBtn.performClick();
        TextView desc = ShadowDialog.getLatestDialog().findViewById(R.id.tv_des);
        assertEquals("抱歉，您最多只能上传10张图片", desc.getText().toString());
    }

    @Test
    public void aPickedPictureIsUploadedCachedAndAnnounced() throws Exception {
        MySteps.signIn("小上");
        Catcher listener = new Catcher();
        EventBusUtils.register(listener);
        try {
            UploadPicActivity activity = open("L20");
            activity.onActivityResult(0x7ffe, Activity.RESULT_OK, albumPicture("pick.png"));
            waitFor(() -> activity.mAdapter.getData().get(0).upload_status == UploadPicActivity.UPLOAD_SUCCESS);

            String hash = activity.mAdapter.getData().get(0).local_path;
            assertEquals(1, listener.events.size());
            assertEquals(hash, listener.events.get(0).getSlideHash());
            assertNotNull(UploadPicActivity.getPicFromDB("L20", hash));
            assertTrue(backend.store.first("ossObjects", o -> o.get("key").getAsString().contains(hash)) != null);
        } finally {
            EventBusUtils.unregister(listener);
        }
    }

    @Test
    public void aCancelledUploadIsNeitherAnnouncedNorCached() throws Exception {
        MySteps.signIn("小上");
        Catcher listener = new Catcher();
        EventBusUtils.register(listener);
        try {
            UploadPicActivity activity = open("L30");
            activity.onActivityResult(0x7ffe, Activity.RESULT_OK, albumPicture("first.png"));
            DownloadPicAddress cancelled = activity.mAdapter.getData().get(0);
            activity.cancelUpload(cancelled);
            activity.onActivityResult(0x7ffe, Activity.RESULT_OK, albumPicture("second.png"));
            String hash = activity.mAdapter.getData().get(0).local_path;
            waitFor(() -> backend.store.first("ossObjects", o -> o.get("key").getAsString().contains(cancelled.local_path)) != null
                    && activity.mAdapter.getData().get(0).upload_status == UploadPicActivity.UPLOAD_SUCCESS);

            assertEquals(1, activity.mAdapter.getData().size());
            assertEquals(1, listener.events.size());
            assertEquals(hash, listener.events.get(0).getSlideHash());
            assertNull(UploadPicActivity.getPicFromDB("L30", cancelled.local_path));
        } finally {
            EventBusUtils.unregister(listener);
        }
    }
}
