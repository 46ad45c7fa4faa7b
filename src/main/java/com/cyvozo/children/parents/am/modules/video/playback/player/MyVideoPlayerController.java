package com.cyvozo.children.parents.am.modules.video.playback.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvozo.children.parents.am.modules.video.playback.view.MyVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The bar over a MyVideoPlayer: shows the lesson title (subject, teacher, start time); a tap
 * toggles play and pause.
 */
public class MyVideoPlayerController extends FrameLayout {
    private final TextView titleView;
    private final List<String> urls = new ArrayList<>();
    private MyVideoPlayer videoPlayer;

    public MyVideoPlayerController(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0x99000000);
        titleView.setPadding(16, 16, 16, 16);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setOnClickListener(v -> {
            if (videoPlayer == null) return;
            if (videoPlayer.isPlaying()) videoPlayer.pause();
            else videoPlayer.start();
        });
    }

    public void setTitle(String subject, String teacherName, String startTime) {
        StringBuilder title = new StringBuilder();
        for (String part : new String[]{subject, teacherName, startTime}) {
            if (part == null || part.isEmpty()) continue;
            if (title.length() > 0) title.append("  ");
            title.append(part);
        }
        titleView.setText(title);
    }

    public void setUrls(List<String> urls) {
        this.urls.clear();
        if (urls != null) this.urls.addAll(urls);
    }

    public void setVideoPlayer(MyVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }
}
