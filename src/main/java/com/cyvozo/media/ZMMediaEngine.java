/*
 * Fronts one swappable real-time media processor behind a single lazily created engine object,
 * forwarding audio, video, effect, audio-mixing and lifecycle calls to it. The host first
 * registers engine keys, environment, callback and listener, then calls init, which sets up each
 * listed engine's config, builds two delayed event streams and seeds the tracking maps.
 * initChannel stores the channel map; setUpAndJoinRoom then emits an event that, about a second
 * later on the main thread, builds a fresh processor from that map, joins the room and sends
 * tracking events. socketOfLessonStart drives pushStream through the second stream, and
 * onLifecycleDestroy stops both streams and tears the processor down.
 */
package com.cyvozo.media;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Log;

import com.cyvozo.media.agora.ZMMediaEngineConfigOfAgora;
import com.cyvozo.media.base.Dog;
import com.cyvozo.media.base.ZMMediaCallback;
import com.cyvozo.media.base.ZMMediaConfigStore;
import com.cyvozo.media.base.ZMMediaEventTrackListener;
import com.cyvozo.media.base.ZMMediaHelper;
import com.cyvozo.media.base.ZMMediaLogStore;
import com.cyvozo.media.base.ZMMediaPerformanceStore;
import com.cyvozo.media.base.ZMMediaProcessor;
import com.cyvozo.media.base.ZMMediaSocketStore;
import com.cyvozo.media.base.ZMMediaSurfaceChangeListener;
import com.cyvozo.media.base.ZMMediaUser;
import com.cyvozo.media.base.ZMMediaUserStore;
import com.cyvozo.media.base.log.ZMMediaCoreEvent;
import com.cyvozo.media.net.ZMMediaLogRequestArgs;
import com.cyvozo.media.velmeren.ZMMediaEngineConfigOfVelmeren;
import com.cyvozo.media.tencent.ZMMediaEngineConfigOfTencent;
import com.cyvozo.media.zmrtc.ZMMediaEngineConfigOfZmrtc;
import com.cyvozo.track.event.ZMTrackAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class ZMMediaEngine {

    /**
     * Volatile so the double-checked creation in getInstance never hands another thread a partly
     * built engine; every fluent setter returns this same object.
     */
    private static volatile ZMMediaEngine engine;

    /**
     * Returned by the audio-mixing and mixed-frame wrappers when no processor exists; the effect
     * and remote-stream wrappers return 0 instead.
     */
    private static final int NONE = -1;

    private static final int EVENT_JOIN_ROOM = 1;

    private static final int EVENT_TENCENT1_PUSH_STREAM = 2;

    private static final String NAMESPACE = "avs";

    private static final String TAG = "zm_media";

    private ZMMediaProcessor processor;

    private ZMMediaCallback callback;

    private ZMMediaSurfaceChangeListener listener;

    /**
     * Set by initChannel and read only when the delayed join fires, so the map in place at that
     * moment is the one passed to the factory.
     */
    private HashMap<String, String> channelInfo;

    /**
     * Overwritten by init with the Application and again by initChannel with the caller's context;
     * joinChannel uses whichever was stored last.
     */
    private Context context;
    /**
     * debug mode of media sdk
     **/
    private boolean debug;

    /**
     * Engine keys read by init; setSupportEngine skips empty and repeated keys, so each engine's
     * config is initialised once per init call.
     */
    private ArrayList<String> supportEngine = new ArrayList<>();

    /**
     * Empty means no environment chosen, in which case initChannel adds no server_host entry to
     * the channel map.
     */
    private String serverEnv = "";

    /**
     * Both subjects are created in init, so setUpAndJoinRoom and socketOfLessonStart need init to
     * have run first.
     */
    private PublishSubject<Integer> sourceOfJoinRoom;

    private PublishSubject<Integer> sourceOfTencent1PushStream;

    /**
     * Gates read when a delayed event arrives: dispose clears them and setUpAndJoinRoom sets them
     * again, so an event still waiting out its one-second delay during destroy is dropped.
     */
    private boolean canJoinRoom = true;

    private boolean canTencent1 = true;

    /**
     * Tracking payloads that live as long as the engine; each join overwrites the same keys, so
     * every event carries the latest lesson's values plus the sdk_version entry added in init.
     */
    private final HashMap<String, String> lessonInfo = new HashMap<>(10);

    private final HashMap<String, String> classInfo = new HashMap<>(10);

    private final HashMap<String, String> buInfo = new HashMap<>(10);

    private final HashMap<String, String> bzInfo = new HashMap<>(10);

    private final HashMap<String, String> bubizInfo = new HashMap<>(10);

    /**
     * Last profile passed to the processor; changeVideoProfile compares against it to skip
     * repeated calls.
     */
    private String currentVideoProfileConfig = "";

    private ZMMediaEngine() {

    }

    /**
     * Only closes the gates; the processor itself is released by onLifecycleDestroy, which calls
     * this first.
     */
    private void dispose() {
        Dog.i("dispose");
        canJoinRoom = false;

        canTencent1 = false;
    }

    /**
     * Singleton
     *
     * @return engine
     */
    public static ZMMediaEngine getInstance() {

        // The first check avoids locking once the engine exists; the second, under the class lock,
        // stops two threads that both saw null from each building an engine.
        if (engine == null) {
            synchronized (ZMMediaEngine.class) {
                if (engine == null) {
                    engine = new ZMMediaEngine();
                }
            }
        }
        return engine;
    }

    private String getMediaSource() {

        return processor.getChannelName();
    }

    /**
     * Join events are not handled at once: each emission reaches onNext on the Android main thread
     * about one second later, and canJoinRoom is read at that point, not when the event was sent.
     */
    private void initEventOfJoinRoom() {

        sourceOfJoinRoom = PublishSubject.create();

        sourceOfJoinRoom
                .subscribeOn(Schedulers.io())
                .delay(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Dog.e("sourceOfJoinRoom error " + e.getMessage());
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // The gate is read after the delay, so a destroy within that second
                        // cancels the join even though the event was already emitted.
                        if (canJoinRoom) {
                            joinChannel();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                });

    }

    /**
     * Same delayed main-thread pattern as the join stream, with canTencent1 as its gate, so a
     * lesson-start push runs about a second after the socket event.
     */
    private void initEventOfTencent1PushStream() {
        sourceOfTencent1PushStream = PublishSubject.create();

        sourceOfTencent1PushStream
                .subscribeOn(Schedulers.io())
                .delay(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Dog.e("sourceOfTencent1PushStream error " + e.getMessage());
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // When the gate is open but no processor has been built yet,
                        // tencent1PushStream only logs and the push is not queued.
                        if (canTencent1) {
                            tencent1PushStream();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                });
    }

    private void initPerformance() {
        ZMMediaPerformanceStore.getInstance().init(context);
    }

    /**
     * Stamps the same sdk_version entry into all five tracking maps; trackChannelInfo later adds
     * lesson fields without clearing it.
     */
    private void intiTrackMap() {
        lessonInfo.put("sdk_version", "3.1.0.202");
        classInfo.put("sdk_version", "3.1.0.202");
        buInfo.put("sdk_version", "3.1.0.202");
        bzInfo.put("sdk_version", "3.1.0.202");
        bubizInfo.put("sdk_version", "3.1.0.202");
    }

    private boolean isChannelOfTencent() {
        return "tencent1".equals(processor.getChannelName());
    }

    /**
     * Runs on the main thread from the delayed join stream; any exception is logged, and if it
     * comes after the factory call the field keeps the new, partly set up processor.
     */
    private void joinChannel() {
        try {
            Dog.i("joinChannel=" + channelInfo);
            // Each join builds a new processor from the stored channel map and replaces the field,
            // and resetting the profile makes the next changeVideoProfile call reach the new
            // processor.
            processor = ZMMediaFactory.newInstance(context, channelInfo);
            currentVideoProfileConfig = "";
            // Callback and listener are attached before setUp and joinRoom, so anything those
            // calls report goes to the handlers registered on the engine.
            processor.setCallback(callback);
            processor.setSurfaceChangeListener(listener);
            processor.setUp(context);
            processor.joinRoom();
            // Tracking runs only after joinRoom returns without throwing, so a failed join sends
            // no channel events.
            trackChannelInfo(channelInfo);
        } catch (Exception e) {
            e.printStackTrace();
            Dog.i("joinChannel error " + e.getLocalizedMessage());
        }
    }

    /**
     * 执行腾讯出流工作，必须由socket的开始课程触发
     */
    private void tencent1PushStream() {
        // Requires a processor from an earlier join; with none, the push is skipped and only an
        // error is logged.
        if (processor != null) {
            processor.pushStream();
        } else {
            Log.e(TAG, "processor == null, push by joinRoom,wait create room");
        }
    }

    /**
     * Copies lesson fields from the channel map into the five payloads and sends each event at
     * once; a missing key stores a null value, and a null map throws inside the try and sends
     * nothing.
     */
    private void trackChannelInfo(HashMap<String, String> channelInfo) {
        try {
            buInfo.put("lesson_uid", channelInfo.get("lesson_uid"));
            bzInfo.put("lesson_uid", channelInfo.get("lesson_uid"));
            lessonInfo.put("lesson_uid", channelInfo.get("lesson_uid"));
            classInfo.put("lesson_uid", channelInfo.get("lesson_uid"));
            bubizInfo.put("lesson_uid", channelInfo.get("lesson_uid"));

            // The business-type value goes to two payloads: as value in bzInfo and as biz in
            // bubizInfo, next to the bu value.
            buInfo.put("value", channelInfo.get("bu"));
            bzInfo.put("value", channelInfo.get("business_type"));
            lessonInfo.put("value", channelInfo.get("lesson_info"));
            classInfo.put("value", channelInfo.get("class_info"));
            bubizInfo.put("bu", channelInfo.get("bu"));
            bubizInfo.put("biz", channelInfo.get("business_type"));

            // Sent in a fixed order; if one call throws, the later events in this group are not
            // sent.
            ZMTrackAgent.onEventImme(NAMESPACE, ZMMediaCoreEvent.BU_INFO.getEventId(), buInfo);
            ZMTrackAgent.onEventImme(NAMESPACE, ZMMediaCoreEvent.BZ_INFO.getEventId(), bzInfo);
            ZMTrackAgent.onEventImme(NAMESPACE, ZMMediaCoreEvent.LESSON_TYPE.getEventId(), lessonInfo);
            ZMTrackAgent.onEventImme(NAMESPACE, ZMMediaCoreEvent.BU_TYPE.getEventId(), classInfo);
            ZMTrackAgent.onEventImme(NAMESPACE, ZMMediaCoreEvent.BIZ_INFO.getEventId(), bubizInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the serverEnv stored at init time, so setServerEnv has to come before init for the
     * config fetch to target that environment.
     */
    private void updateConfig() {
        try {
            ZMMediaConfigStore.getInstance().updateConfig(serverEnv, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addUser(ZMMediaUser user) {

        ZMMediaUserStore.getInstance().addUser(user);
    }

    /**
     * With no processor this returns NONE (-1) and does not remember the volume for a later
     * processor.
     */
    public int adjustAudioMixingPlayoutVolume(int volume) {

        if (processor != null) {
            return processor.adjustAudioMixingPlayoutVolume(volume);
        }

        return NONE;
    }

    public int adjustAudioMixingPublishVolume(int volume) {

        if (processor != null) {
            return processor.adjustAudioMixingPublishVolume(volume);
        }

        return NONE;
    }

    public int adjustAudioMixingVolume(int volume) {

        if (processor != null) {
            return processor.adjustAudioMixingVolume(volume);
        }

        return NONE;
    }


    /**
     * 更改分辨率
     *
     * @param videoProfile
     */
    public void changeVideoProfile(String videoProfile) {
        if (processor != null) {
            // currentVideoProfileConfig starts as "", so the first non-empty profile is always
            // applied. It is reset when the processor is replaced, so the first profile after a
            // rejoin is applied as well.
            if (!currentVideoProfileConfig.equals(videoProfile)) {
                processor.changeVideoProfile(videoProfile);
                currentVideoProfileConfig = videoProfile;
            } else {
                Dog.i("changeVideoProfile but the same as before:" + videoProfile);
            }
        } else {
            Dog.e("changeVideoProfile but processor=null");
        }
    }

    /**
     * Needs both a usable microphone and a front camera: a device with a microphone but only a
     * rear camera returns false.
     */
    public boolean checkDevice(Context context) {

        boolean microphone = checkMicrophone(context);

        boolean camera = checkFaceCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);

        boolean checkResult = microphone && camera;

        return checkResult;
    }

    /**
     * 检测摄像头是否支持参数中的朝向
     */
    public boolean checkFaceCamera(int cameraFacing) {
        // Scans camera indices in order and returns true at the first whose facing matches; zero
        // cameras or any exception gives false.
        try {
            int numberOfCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo info = new Camera.CameraInfo();
            // One CameraInfo is reused for every index, since getCameraInfo fills it in place.
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, info);
                if (cameraFacing == info.facing) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Dog.e("checkFaceCamera error " + e.getMessage());
        }

        return false;
    }

    /**
     * 检测麦克风是否可用
     *
     * @param context
     */
    public boolean checkMicrophone(Context context) {
        // Stays false if anything below throws, including the MediaRecorder constructor, so a
        // failing recorder reports no microphone.
        boolean hasMicrophone = false;
        try {
            // The recorder is built and released at once; the returned value comes only from the
            // package manager feature flag.
            MediaRecorder recorder = new MediaRecorder();
            recorder.release();
            //检查麦克风是否可用
            PackageManager packageManager = context.getPackageManager();
            hasMicrophone = packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
        } catch (Exception e) {
            e.printStackTrace();
            Dog.e("checkMicrophone error " + e.getMessage());
        }

        return hasMicrophone;
    }

    /**
     * Drops the reference without calling the processor's own teardown; use onLifecycleDestroy
     * when it should be shut down.
     */
    public void clearChannel() {
        Dog.i("clearChannel");

        processor = null;

    }

    public void clearUsers() {

        ZMMediaUserStore.getInstance().clearUsers();
    }

    public void closeLocalAudio() {

        if (processor != null) {
            processor.closeLocalAudio();
        } else {
            Dog.e("closeLocalAudio but processor=null");
        }
    }

    public void closeLocalVideo() {

        if (processor != null) {
            processor.closeLocalVideo();
        } else {
            Dog.e("closeLocalVideo but processor=null");
        }
    }

    /**
     * A null or empty uid array returns 0 without reaching the processor, the same value returned
     * when no processor exists.
     */
    public int closeRemoteAudio(String[] uids) {

        if (processor != null && uids != null && uids.length > 0) {
            return processor.closeRemoteAudio(uids);
        }

        return 0;
    }

    public int closeRemoteVideo(String[] uids) {

        if (processor != null && uids != null && uids.length > 0) {
            return processor.closeRemoteVideo(uids);
        }

        return 0;
    }

    public void exitBigClassroom() {

        if (processor != null) {
            processor.exitBigClassroom();
        } else {
            Dog.e("exitBigClassroom but processor=null");
        }
    }

    public int getAudioMixingCurrentPosition() {

        if (processor != null) {
            return processor.getAudioMixingCurrentPosition();
        }

        return NONE;
    }

    public int getAudioMixingDuration() {

        if (processor != null) {
            return processor.getAudioMixingDuration();
        }

        return NONE;
    }

    public int getAudioMixingPlayoutVolume() {

        if (processor != null) {
            return processor.getAudioMixingPlayoutVolume();
        }

        return NONE;
    }

    public int getAudioMixingPublishVolume() {

        if (processor != null) {
            return processor.getAudioMixingPublishVolume();
        }

        return NONE;
    }

    /**
     * Returns "" rather than null when no processor exists, so callers can compare the result
     * without a null check.
     */
    public String getChannel() {

        String channelString = "";

        if (processor != null) {
            channelString = processor.getChannelName();
        }

        return channelString;
    }

    public double getEffectsVolume() {

        if (processor != null) {
            return processor.getEffectsVolume();
        } else {
            Dog.e("getEffectsVolume but processor=null");
        }

        return 0;
    }

    public ZMMediaProcessor getProcessor() {
        return processor;
    }

    public ArrayList<ZMMediaUser> getUsers() {

        return ZMMediaUserStore.getInstance().getUsers();
    }

    /**
     * Call after setSupportEngine and setServerEnv: the loop reads supportEngine and updateConfig
     * reads serverEnv. Calling it again rebuilds both event streams, and the old subscriptions are
     * not disposed.
     */
    public ZMMediaEngine init(Application application) {
        this.context = application;
        // Only the four known keys are handled; any other non-empty key is ignored silently.
        for (String engine : supportEngine) {
            if (!TextUtils.isEmpty(engine)) {
                if ("agora".equals(engine)) {
                    ZMMediaEngineConfigOfAgora.getInstance().init(application);
                } else if ("tencent1".equals(engine)) {
                    // On an x86 CPU this engine's config is skipped, while its key stays in
                    // supportEngine.
                    if (!ZMMediaHelper.isX86CPU()) {
                        ZMMediaEngineConfigOfTencent.getInstance().init(application);
                    }
                } else if ("velmeren".equals(engine)) {
                    ZMMediaEngineConfigOfVelmeren.getInstance().init(application);
                } else if ("zmrtc".equals(engine)) {
                    ZMMediaEngineConfigOfZmrtc.getInstance().init(application);
                }
            }
        }

        // Applies the stored debug flag to the logger even when setDebug was never called, in
        // which case debug is false and the logger runs in release mode.
        setDebug(debug);

        initEventOfJoinRoom();

        initEventOfTencent1PushStream();

        intiTrackMap();

        // Runs after the event streams are built, and any exception from the config store is
        // swallowed, so init still returns the engine.
        updateConfig();

        initPerformance();

        return engine;

    }

    public String getSDKVersion() {
        return "(3.1.0.202)";
    }

    /**
     * media config
     *
     * @param context
     * @param channelInfo
     */
    public ZMMediaEngine initChannel(Context context, HashMap<String, String> channelInfo) {
        // Only stores the map; no processor is built until setUpAndJoinRoom's delayed event fires.
        Dog.i("initChannel=" + channelInfo);

        this.context = context;

        // Writes into the caller's own map, so the caller will see the server_host entry, and any
        // later change the caller makes before the join also reaches the factory.
        if (!TextUtils.isEmpty(serverEnv)) {
            channelInfo.put("server_host", serverEnv);
        }

        this.channelInfo = channelInfo;

        return engine;
    }

    /**
     * Without a processor getChannel gives "", so isChannelOf("") is true then, and
     * isChannelOf(null) is always false.
     */
    public boolean isChannelOf(String channelString) {

        return getChannel().equals(channelString);
    }

    /**
     * Gates are closed before teardown so a join or push still waiting out its delay is dropped,
     * and they stay closed until the next setUpAndJoinRoom.
     */
    public void onLifecycleDestroy() {

        dispose();

        if (processor != null) {
            // The null check is outside the lock, while the teardown call and clearing the field
            // happen together under the engine's monitor.
            synchronized (this) {
                Dog.i("onLifecycleDestroy");

                processor.onLifecycleDestroy();
                processor = null;
            }
        } else {
            Dog.e("onLifecycleDestroy but processor=null");
        }
    }

    public void onLifecyclePause() {

        if (processor != null) {
            Dog.i("onLifecyclePause");
            processor.onLifecyclePause();
        } else {
            Dog.e("onLifecyclePause but processor=null");
        }
    }

    public void onLifecycleResume() {

        if (processor != null) {
            Dog.i("onLifecycleResume");
            processor.onLifecycleResume();
        } else {
            Dog.e("onLifecycleResume but processor=null");
        }
    }

    public void onLifecycleStart() {

        if (processor != null) {
            Dog.i("onLifecycleStart");
            processor.onLifecycleStart();
        } else {
            Dog.e("onLifecycleStart but processor=null");
        }
    }

    public void onLifecycleStop() {

        if (processor != null) {
            Dog.i("onLifecycleStop");
            processor.onLifecycleStop();
        } else {
            Dog.e("onLifecycleStop but processor=null");
        }
    }

    public void openLocalAudio() {

        if (processor != null) {
            processor.openLocalAudio();
        } else {
            Dog.e("openLocalAudio but processor=null");
        }
    }

    public void openLocalVideo() {

        if (processor != null) {
            processor.openLocalVideo();
        } else {
            Dog.e("openLocalVideo but processor=null");
        }
    }

    public int openRemoteAudio(String[] uids) {

        if (processor != null && uids != null && uids.length > 0) {
            return processor.openRemoteAudio(uids);
        }

        return 0;
    }

    public int openRemoteVideo(String[] uids) {

        if (processor != null && uids != null && uids.length > 0) {
            return processor.openRemoteVideo(uids);
        }

        return 0;
    }


    /**
     * The effect wrappers log and return 0 without a processor, unlike the audio-mixing wrappers,
     * which return NONE.
     */
    public int pauseAllEffects() {

        if (processor != null) {
            return processor.pauseAllEffects();
        } else {
            Dog.e("pauseAllEffects but processor=null");
        }

        return 0;
    }

    public int pauseAudioMixing() {

        if (processor != null) {
            return processor.pauseAudioMixing();
        }

        return NONE;
    }

    public int pauseEffect(int soundId) {

        if (processor != null) {
            return processor.pauseEffect(soundId);
        } else {
            Dog.e("pauseEffect but processor=null");
        }

        return 0;
    }

    public void pauseLocalCamera() {

        if (processor != null) {
            processor.pauseLocalCamera();
        } else {
            Dog.e("pauseLocalCamera but processor == null");
        }
    }

    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain) {

        if (processor != null) {
            return processor.playEffect(soundId, filePath, loopCount, pitch, pan, gain);
        } else {
            Dog.e("playEffect but processor=null");
        }

        return 0;
    }

    public int preloadEffect(int soundId, String filePath) {

        if (processor != null) {
            return processor.preloadEffect(soundId, filePath);
        } else {
            Dog.e("preloadEffect but processor=null");
        }

        return 0;
    }

    public void removeUser(ZMMediaUser user) {
        ZMMediaUserStore.getInstance().removeUser(user);
    }

    public void removeUserByMobile(String mobile) {
        ZMMediaUserStore.getInstance().removeUserByMobile(mobile);
    }

    public int resumeAllEffects() {

        if (processor != null) {
            return processor.resumeAllEffects();
        } else {
            Dog.e("resumeAllEffects but processor=null");
        }

        return 0;
    }

    public int resumeAudioMixing() {

        if (processor != null) {
            return processor.resumeAudioMixing();
        }

        return NONE;
    }

    public int resumeEffect(int soundId) {

        if (processor != null) {
            return processor.resumeEffect(soundId);
        } else {
            Dog.e("resumeEffect but processor=null");
        }

        return 0;
    }

    public void resumeLocalCamera() {

        if (processor != null) {
            processor.resumeLocalCamera();
        } else {
            Dog.e("resumeLocalCamera but processor == null");
        }
    }

    public ZMMediaEngine setAppInfo(String appId, String appKey) {

        ZMMediaLogStore.getInstance().setAppId(appId);
        return engine;
    }

    public int setAudioMixingPosition(int pos) {

        if (processor != null) {
            return processor.setAudioMixingPosition(pos);
        }

        return NONE;
    }

    /**
     * callback will return some media event
     *
     * @param callback
     */
    public ZMMediaEngine setCallback(ZMMediaCallback callback) {
        Dog.i("setCallback");
        this.callback = callback;
        return engine;
    }

    /**
     * setting debug mode
     *
     * @param debug
     */
    public ZMMediaEngine setDebug(boolean debug) {
        // Dog's release mode is the inverse of debug: setDebug(true) turns release mode off.
        this.debug = debug;
        Dog.setRelease(!debug);
        return engine;
    }

    public int setEffectsVolume(double volume) {

        if (processor != null) {
            return processor.setEffectsVolume(volume);
        } else {
            Dog.e("setEffectsVolume but processor=null");
        }

        return 0;
    }

    /**
     * Returns this, which is the same object as engine when the instance came from getInstance.
     */
    public ZMMediaEngine setEventTrackListener(ZMMediaEventTrackListener listener) {
        ZMMediaLogStore.getInstance().setEventTrackListener(listener);
        return this;
    }

    public int setMixedAudioFrameParameters(int sampleRate, int samplesPerCall) {

        if (processor != null) {
            return processor.setMixedAudioFrameParameters(sampleRate, samplesPerCall);
        }

        return NONE;
    }

    /**
     * server env
     * <p>
     * must invoke before {@link #initChannel(Context, HashMap)}
     *
     * @param serverEnv
     */
    public ZMMediaEngine setServerEnv(String serverEnv) {

        // Exactly three literals are accepted; any other value, null included, throws and leaves
        // the previous serverEnv in place.
        if ("fat".equals(serverEnv) || "uat".equals(serverEnv) || "prd".equals(serverEnv)) {
            this.serverEnv = serverEnv;
        } else {
            throw new IllegalArgumentException("服务器环境，三选一,test/uat/pro");
        }

        return engine;
    }

    /**
     * suport Engine
     *
     * 设置支持的引擎
     *
     * @param engines
     */
    public ZMMediaEngine setSupportEngine(String[] engines) {

        // Adds to the existing list rather than replacing it, so repeated calls accumulate keys; a
        // null array throws.
        for (String engine : engines) {
            if (!TextUtils.isEmpty(engine)
                    && !supportEngine.contains(engine)) {
                supportEngine.add(engine);
            }
        }

        return engine;
    }

    public ZMMediaEngine setSurfaceChangeListener(ZMMediaSurfaceChangeListener listener) {
        Dog.i("setSurfaceChangeListener");
        this.listener = listener;
        return engine;
    }

    public void setUp(Context context) {
        Dog.i("setUp");
        processor.setUp(context);
    }

    /**
     * join room
     */
    public void setUpAndJoinRoom() {
        // Emitting before opening the gates still works because the subscriber reads canJoinRoom
        // only after the one-second delay, by which time both flags are true again.
        Dog.i("setUpAndJoinRoom");
        sourceOfJoinRoom.onNext(EVENT_JOIN_ROOM);
        // Also reopens the push gate, so a lesson-start event sent after a destroy and rejoin is
        // handled again.
        canJoinRoom = true;
        canTencent1 = true;
    }

    public int setVolumeOfEffect(int soundId, double volume) {

        if (processor != null) {
            return processor.setVolumeOfEffect(soundId, volume);
        } else {
            Dog.e("setVolumeOfEffect but processor=null");
        }

        return 0;
    }

    public void socketOfDestroy() {
        ZMMediaSocketStore.getInstance().onDestroy();
    }

    /**
     * The lesson-start mark is stored in the socket store at once, while the push only happens
     * about a second later, when canTencent1 is open and a processor exists.
     */
    public void socketOfLessonStart() {
        ZMMediaSocketStore.getInstance().add("lesson start");
        sourceOfTencent1PushStream.onNext(EVENT_TENCENT1_PUSH_STREAM);
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {

        if (processor != null) {
            return processor.startAudioMixing(filePath, loopback, replace, cycle);
        }

        return NONE;
    }

    public int stopAllEffects() {

        if (processor != null) {
            return processor.stopAllEffects();
        } else {
            Dog.e("stopAllEffects but processor=null");
        }

        return 0;
    }

    public int stopAudioMixing() {

        if (processor != null) {
            return processor.stopAudioMixing();
        }

        return NONE;
    }

    public int stopEffect(int soundId) {

        if (processor != null) {
            return processor.stopEffect(soundId);
        } else {
            Dog.e("stopEffect but processor=null");
        }

        return 0;
    }

    public int unloadEffect(int soundId) {

        if (processor != null) {
            return processor.unloadEffect(soundId);
        } else {
            Dog.e("unloadEffect but processor=null");
        }

        return 0;
    }

    /**
     * 上传媒体日志，任意状态下，可以随时上传
     *
     * @param context
     */
    public void upload(Context context, ZMMediaLogRequestArgs requestArgs) {
        // The engine-level log upload always runs; the processor's own upload is added only when a
        // processor exists.
        ZMMediaLogStore.getInstance().uploadLogFile(context, requestArgs);

        if (processor != null) {
            processor.uploadLogFile();
        } else {
            Log.e(TAG, "processor == null, push by joinRoom,wait create room");
        }
    }

    /**
     * Like the six-argument playEffect but also passes the publish flag through; it logs under a
     * different tag and returns 0 without a processor.
     */
    public int playEffect(int soundId,
                          String filePath,
                          int loopCount,
                          double pitch,
                          double pan,
                          double gain,
                          boolean publish) {

        if (processor != null) {
            return processor.playEffect(soundId, filePath, loopCount, pitch, pan, gain, publish);
        } else {
            Dog.e("playEffect2 but processor=null");
        }

        return 0;
    }
}
