package com.cyvozo.children.parents.am.modules.video.playback;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.io.Serializable;
import java.util.UUID;

/**
 * Plays a video the teacher put up in class (ExoPlayer). One player at a time; the room controls it
 * through getPlayer() (play, pause, seek, stop).
 */
public class VideoPlayerFragment extends Fragment {
    public static final String TAG = "VideoPlayerFragment";
    private static final String ARG_SAMPLE = "sample";

    private static SimpleExoPlayer player;

    private UriSample sample;
    private PlayerView playerView;
    private OnVideoPlayerFragmentInteractionListener mListener;

    public interface OnVideoPlayerFragmentInteractionListener {
        void onVideoPlayerFragmentInteraction(Uri uri);
    }

    /** What to play: a name and a uri (the other fields are the demo player's DRM and decoder options). */
    public static class UriSample implements Serializable {
        public final String name;
        public final UUID drmSchemeUuid;
        public final String drmLicenseUrl;
        public final String[] drmKeyRequestProperties;
        public final boolean preferExtensionDecoders;
        public final String uri;
        public final String extension;
        public final boolean isLive;

        public UriSample(String name, UUID drmSchemeUuid, String drmLicenseUrl, String[] drmKeyRequestProperties,
                         boolean preferExtensionDecoders, String uri, String extension, boolean isLive) {
            this.name = name;
            this.drmSchemeUuid = drmSchemeUuid;
            this.drmLicenseUrl = drmLicenseUrl;
            this.drmKeyRequestProperties = drmKeyRequestProperties;
            this.preferExtensionDecoders = preferExtensionDecoders;
            this.uri = uri;
            this.extension = extension;
            this.isLive = isLive;
        }
    }

    public static VideoPlayerFragment newInstance(UriSample sample) {
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SAMPLE, sample);
        fragment.setArguments(args);
        return fragment;
    }

    /** The player on screen, or null when no video is shown. */
    public static SimpleExoPlayer getPlayer() {
        return player;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnVideoPlayerFragmentInteractionListener) {
            mListener = (OnVideoPlayerFragmentInteractionListener) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            sample = (UriSample) getArguments().getSerializable(ARG_SAMPLE);
        }
        playerView = new PlayerView(inflater.getContext());
        return playerView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (player == null && sample != null && sample.uri != null) {
            player = new SimpleExoPlayer.Builder(requireContext()).build();
            playerView.setPlayer(player);
            final Uri uri = Uri.parse(sample.uri);
            player.addListener(new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    if (playbackState == Player.STATE_ENDED && mListener != null) {
                        mListener.onVideoPlayerFragmentInteraction(uri);
                    }
                }
            });
            player.prepare(new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(requireContext(), null,
                    new DefaultHttpDataSourceFactory(TAG, null))).createMediaSource(uri));
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onDestroyView() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
