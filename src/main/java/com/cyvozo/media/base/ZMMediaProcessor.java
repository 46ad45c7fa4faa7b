/*
 * Contract for a media backend: setup with a Context, joining a room, control of local and remote
 * audio and video, lifecycle hooks, audio mixing and sound effects. It only declares methods, so
 * return codes, threading and call order are left to each implementation.
 */
package com.cyvozo.media.base;

import android.content.Context;

public interface ZMMediaProcessor {

    void setUp(Context context);

    void joinRoom();

    String getChannelName();

    void openLocalVideo();

    void closeLocalVideo();

    void openLocalAudio();

    void closeLocalAudio();

    boolean roleOfWatcher();

    void setSurfaceChangeListener(ZMMediaSurfaceChangeListener surfaceChangeListener);

    void setCallback(ZMMediaCallback callback);

    void pushStream();

    void uploadLogFile();

    void onLifecycleStart();

    void onLifecycleStop();

    void onLifecycleResume();

    void onLifecyclePause();

    void onLifecycleDestroy();

    void exitBigClassroom();

    void changeVideoProfile(String signalLevel);

    int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle);

    /**
     * The four remote audio and video methods take an array of users and return an int whose
     * meaning each implementation sets.
     */
    int closeRemoteAudio(String[] users);

    int openRemoteAudio(String[] users);

    int closeRemoteVideo(String[] users);

    int openRemoteVideo(String[] users);

    void muteLocalVideoStream(boolean mute);

    void muteAllRemoteVideoStreams(boolean mute);

    void pauseLocalCamera();

    void resumeLocalCamera();

    int resumeAudioMixing();

    int getAudioMixingDuration();

    int adjustAudioMixingVolume(int volume);

    int adjustAudioMixingPlayoutVolume(int volume);

    int adjustAudioMixingPublishVolume(int volume);

    int getAudioMixingPlayoutVolume();

    int getAudioMixingPublishVolume();

    int getAudioMixingCurrentPosition();

    int pauseAudioMixing();

    int setAudioMixingPosition(int pos);

    int stopAudioMixing();

    double getEffectsVolume();

    int setEffectsVolume(double volume);

    int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain);

    /**
     * Same as the six-argument playEffect plus a publish flag; the shorter form leaves that choice
     * to the implementation.
     */
    int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish);

    int preloadEffect(int soundId, String filePath);

    int stopEffect(int soundId);

    int stopAllEffects();

    int setMixedAudioFrameParameters(int sampleRate, int samplesPerCall);

    int pauseAllEffects();

    int pauseEffect(int soundId);

    int resumeAllEffects();

    int resumeEffect(int soundId);

    int unloadEffect(int soundId);

    int setVolumeOfEffect(int soundId, double volume);

    void enableVideo();
}
