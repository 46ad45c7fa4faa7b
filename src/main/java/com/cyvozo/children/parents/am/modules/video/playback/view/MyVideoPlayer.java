package com.cyvozo.children.parents.am.modules.video.playback.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.cyvozo.children.parents.am.modules.video.playback.player.MyVideoPlayerController;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the downloaded video files of a lesson one after another (android.widget.VideoView), with a
 * MyVideoPlayerController laid over it.
 */
public class MyVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final List<String> paths = new ArrayList<>();
    private int index;
    private int position;
    private MyVideoPlayerController controller;

    public MyVideoPlayer(Context context) {
        this(context, null);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setOnCompletionListener(mp -> {
            if (index + 1 < paths.size()) {
                index++;
                playCurrent();
            }
        });
    }

    public void setVideoPath(List<String> videoPaths) {
        paths.clear();
        if (videoPaths != null) paths.addAll(videoPaths);
        index = 0;
        position = 0;
    }

    public void setController(MyVideoPlayerController controller) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        controller.setVideoPlayer(this);
        addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Fills the screen and starts playing. */
    public void enterFullScreen() {
        playCurrent();
    }

    private void playCurrent() {
        if (index >= paths.size()) return;
        videoView.setVideoPath(paths.get(index));
        videoView.start();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void start() {
        if (!paths.isEmpty()) {
            videoView.seekTo(position);
            videoView.start();
        }
    }

    public void pause() {
        position = videoView.getCurrentPosition();
        videoView.pause();
    }

    public void release() {
        videoView.stopPlayback();
    }
}
