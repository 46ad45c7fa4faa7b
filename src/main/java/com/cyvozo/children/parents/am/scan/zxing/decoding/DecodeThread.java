package com.cyvozo.children.parents.am.scan.zxing.decoding;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.cyvozo.children.parents.am.camera.focus.CameraManager;
import com.cyvozo.children.parents.am.modules.qrcode.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Scanner loop: asks the camera for a preview frame, decodes it with ZXing on a worker thread and
 * hands a found code to the activity on the main thread; otherwise asks for the next frame.
 * It is the activity's handler (main looper), the worker runs the decoding.
 */
public final class DecodeThread extends Handler implements Camera.PreviewCallback {
    private static final int MSG_AUTO_FOCUS = 1;
    private static final long AUTO_FOCUS_INTERVAL = 1500L;

    private final CaptureActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread worker = new HandlerThread("qr-decode");
    private final Handler workerHandler;
    private volatile boolean running = true;

    public DecodeThread(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();
            decodeFormats.add(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        worker.start();
        workerHandler = new Handler(worker.getLooper());
        CameraManager.getInstance().requestPreviewFrame(this);
        CameraManager.getInstance().requestAutoFocus(this, MSG_AUTO_FOCUS);
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        if (msg.what == MSG_AUTO_FOCUS && running) {
            postDelayed(() -> CameraManager.getInstance().requestAutoFocus(this, MSG_AUTO_FOCUS), AUTO_FOCUS_INTERVAL);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        workerHandler.post(() -> decode(data, size.width, size.height));
    }

    /** Decodes one NV21 frame (luminance plane first). */
    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException ignored) {
        } finally {
            reader.reset();
        }
        final Result found = result;
        post(() -> {
            if (!running) {
                return;
            }
            if (found != null) {
                activity.handleDecode(found, null);
            } else {
                CameraManager.getInstance().requestPreviewFrame(this);
            }
        });
    }

    public void quit() {
        running = false;
        removeCallbacksAndMessages(null);
        worker.quit();
    }
}
