// Stand-in for the Agora RTC SDK (io.agora.rtc 3.x, not served by any registry): the sound effects of an
// engine. Effects are kept by id with their volume and state; stopping one tells the handler it finished.
package io.agora.rtc;

import java.util.HashMap;
import java.util.Map;

public class AudioEffectManager {
    private final RtcEngine engine;
    private final Map<Integer, String> preloaded = new HashMap<>();
    private final Map<Integer, Double> playing = new HashMap<>();
    private double effectsVolume = 100;

    AudioEffectManager(RtcEngine engine) {
        this.engine = engine;
    }

    public double getEffectsVolume() {
        return effectsVolume;
    }

    public int setEffectsVolume(double volume) {
        effectsVolume = volume;
        return 0;
    }

    public int setVolumeOfEffect(int soundId, double volume) {
        if (!playing.containsKey(soundId)) {
            return -3;
        }
        playing.put(soundId, volume);
        return 0;
    }

    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish) {
        if (filePath == null && !preloaded.containsKey(soundId)) {
            return -2;
        }
        playing.put(soundId, gain);
        return 0;
    }

    public int stopEffect(int soundId) {
        if (playing.remove(soundId) != null) {
            engine.post(() -> engine.handler().onAudioEffectFinished(soundId));
        }
        return 0;
    }

    public int stopAllEffects() {
        for (Integer id : playing.keySet().toArray(new Integer[0])) {
            stopEffect(id);
        }
        return 0;
    }

    public int preloadEffect(int soundId, String filePath) {
        preloaded.put(soundId, filePath);
        return 0;
    }

    public int unloadEffect(int soundId) {
        preloaded.remove(soundId);
        return 0;
    }

    public int pauseEffect(int soundId) {
        return playing.containsKey(soundId) ? 0 : -3;
    }

    public int pauseAllEffects() {
        return 0;
    }

    public int resumeEffect(int soundId) {
        return playing.containsKey(soundId) ? 0 : -3;
    }

    public int resumeAllEffects() {
        return 0;
    }
}
