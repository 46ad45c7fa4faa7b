// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.room;

import android.content.Context;
import android.media.AudioManager;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/** Routes call audio to the speaker or the earpiece through AudioManager. */
public class AppRTCAudioManager {
    public enum AudioDevice { SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE }

    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private final AudioManager audioManager;
    private AudioManagerEvents events;
    private AudioDevice selected = AudioDevice.SPEAKER_PHONE;

    private AppRTCAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static AppRTCAudioManager create(Context context) {
        return new AppRTCAudioManager(context);
    }

    public void start(AudioManagerEvents audioManagerEvents) {
        events = audioManagerEvents;
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        setDefaultAudioDevice(selected);
    }

    public void setDefaultAudioDevice(AudioDevice device) {
        selected = device;
        audioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
        if (events != null) {
            events.onAudioDeviceChanged(selected, Collections.unmodifiableSet(EnumSet.of(AudioDevice.SPEAKER_PHONE, AudioDevice.EARPIECE)));
        }
    }

    public void stop() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
        events = null;
    }
}
