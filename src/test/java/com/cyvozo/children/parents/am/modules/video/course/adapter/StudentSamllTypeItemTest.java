package com.cyvozo.children.parents.am.modules.video.course.adapter;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.modules.video.course.bean.VideoListBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The small student tile of the lesson's video list. */
public class StudentSamllTypeItemTest extends AppTest {

    @Test
    public void aRecycledTileBoundToAStudentWithoutVideoShowsNoEarlierVideo() {
        Context context = RuntimeEnvironment.getApplication();
        StudentSamllTypeItem tile = new StudentSamllTypeItem();
        tile.videoContainerLayout = new FrameLayout(context);
        tile.tv_name = new TextView(context);
        tile.supportNumber = new TextView(context);
        VideoListBean first = new VideoListBean();
        first.setIsConnectBean(new IsConnectBean("小明", "13800000001"));
        first.setSurfaceView(new SurfaceView(context));
        tile.onBindViewHolder(first, 0);
        VideoListBean second = new VideoListBean();
        second.setIsConnectBean(new IsConnectBean("小红", "13800000002"));
        tile.onBindViewHolder(second, 0);
        assertEquals(0, tile.videoContainerLayout.getChildCount());
    }
}
