/*
 * Forwards each auto-focus result to the Handler given to setHandler as a message with that id,
 * delayed by DELAY_MS, with the success flag as its obj.
 */
package com.cyvozo.children.parents.am.camera.focus;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class CameraAutoFocusCallback implements Camera.AutoFocusCallback {

    private static final long DELAY_MS = 1500L;

    private static final String TAG = CameraAutoFocusCallback.class.getSimpleName();

    private Handler handler;
    private int messageId;

    void setHandler(Handler handler, int messageId) {
        this.handler = handler;
        this.messageId = messageId;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            Message message = handler.obtainMessage(messageId, success);
            handler.sendMessageDelayed(message, DELAY_MS);
            // Clearing the handler means each setHandler call yields at most one message; later
            // callbacks only log until a handler is set again.
            handler = null;
        } else {
            Log.d(TAG, "Got auto-focus callback, but no handler for it");
        }
    }
}
