// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.media;

import android.content.Context;
import android.hardware.Camera;

import com.velmeren.utils.LooperExecutor;

import org.tkwebrtc.AudioTrack;
import org.tkwebrtc.EglBase;
import org.tkwebrtc.MediaConstraints;
import org.tkwebrtc.PeerConnectionFactory;
import org.tkwebrtc.VideoTrack;

/** The local capture side: audio and video tracks, constraints and the camera choice. */
public class MediaResourceManager {
    public enum NBMCameraPosition { ANY, BACK, FRONT }

    private final PeerConnectionFactory factory;
    private final FrameCallback frameCallback;
    private MediaConstraints pcConstraints;
    private MediaConstraints sdpMediaConstraints;
    private AudioTrack localAudioTrack;
    private VideoTrack localVideoTrack;
    private boolean audioEnabled = true;
    private NBMCameraPosition position = NBMCameraPosition.FRONT;
    private boolean capturing;
    private int width, height, fps;

    public MediaResourceManager(TKMediaEngine.NBMPeerConnectionParameters parameters, LooperExecutor executor,
                                PeerConnectionFactory factory, Context context, FrameCallback frameCallback) {
        this.factory = factory;
        this.frameCallback = frameCallback;
        width = parameters.videoWidth;
        height = parameters.videoHeight;
        fps = parameters.videoFps;
    }

    public void createMediaConstraints() {
        pcConstraints = new MediaConstraints();
        sdpMediaConstraints = new MediaConstraints();
    }

    public MediaConstraints getPcConstraints() { return pcConstraints; }
    public MediaConstraints getSdpMediaConstraints() { return sdpMediaConstraints; }

    public void createLocalMediaStream(EglBase.Context renderEGLContext) {
        if (localAudioTrack == null) localAudioTrack = factory.createAudioTrack("ARDAMSa0");
        if (localVideoTrack == null) localVideoTrack = factory.createVideoTrack("ARDAMSv0");
        localAudioTrack.setEnabled(audioEnabled);
    }

    public AudioTrack getLocalAudioTrack() { return localAudioTrack; }
    public VideoTrack getLocalVideoTrack() { return localVideoTrack; }

    public void startVideoSource() {
        if (!capturing && frameCallback != null) {
            capturing = true;
            frameCallback.onCapturerStarted();
        }
    }

    public void stopVideoSource() {
        if (capturing && frameCallback != null) {
            capturing = false;
            frameCallback.onCapturerStopped();
        }
    }

    public void setLocalAudioEnabled(boolean enable) {
        audioEnabled = enable;
        if (localAudioTrack != null) localAudioTrack.setEnabled(enable);
    }

    public boolean getLocalAudioEnabled() { return audioEnabled; }

    public boolean getLocalVideoEnabled() { return localVideoTrack != null && localVideoTrack.enabled(); }

    public void stopLocalAudioTrack() {
        if (localAudioTrack != null) localAudioTrack.setEnabled(false);
    }

    public String[] getDeviceNames() {
        String[] names = new String[Camera.getNumberOfCameras()];
        for (int i = 0; i < names.length; i++) names[i] = "Camera " + i;
        return names;
    }

    public void setVideoProfile(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
    }

    public boolean hasCameraPosition(NBMCameraPosition cameraPosition) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (cameraPosition == NBMCameraPosition.ANY
                    || (cameraPosition == NBMCameraPosition.FRONT) == (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)) {
                return true;
            }
        }
        return false;
    }

    public void selectCameraPosition(NBMCameraPosition cameraPosition) {
        position = cameraPosition;
    }

    public void switchCamera() {
        position = position == NBMCameraPosition.FRONT ? NBMCameraPosition.BACK : NBMCameraPosition.FRONT;
    }

    public void close() {
        stopVideoSource();
        if (localAudioTrack != null) localAudioTrack.dispose();
        if (localVideoTrack != null) localVideoTrack.dispose();
        localAudioTrack = null;
        localVideoTrack = null;
    }
}
