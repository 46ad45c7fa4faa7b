/*
 * Runs a camera QR scanner screen: once the preview surface exists and the activity is resumed,
 * the camera driver opens and a DecodeThread is created, which reports decoded codes through
 * handleDecode. A camera-decoded text is escaped and logged as an analytics event. It then either
 * opens an AI classroom lesson, when it parses as JSON with type AI_AUDIO, or goes to the
 * courseware service, whose reply decides between returning a forward URL to the caller and
 * opening CaptureResultActivity. An image picked from the gallery is decoded on a worker thread
 * instead, and its raw text is returned to the caller under RESULT_KEY. onPause quits the decode
 * thread and closes the camera, onResume reopens them, and hasSurface records whether
 * surfaceCreated has already fired.
 */
package com.cyvozo.children.parents.am.modules.qrcode.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.body.AiLessonScanResult;
import com.cyvozo.children.parents.am.api.body.CoursewareUrlBean;
import com.cyvozo.children.parents.am.api.body.CoursewareUrlBody;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.children.parents.am.di.component.CaptureActivityComponent;
import com.cyvozo.children.parents.am.camera.focus.CameraManager;
import com.cyvozo.children.parents.am.scan.zxing.decoding.DecodeThread;
import com.cyvozo.children.parents.am.scan.zxing.decoding.InactivityTimer;
import com.cyvozo.children.parents.am.scan.zxing.decoding.BitmapLuminanceSource;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.util.LessonNavigator;
import com.cyvozo.children.parents.am.modules.qrcode.view.BitmapDecoder;
import com.cyvozo.children.parents.am.modules.qrcode.view.ViewfinderView;
import com.cyvozo.children.parents.am.modules.video.signal.util.GsonUtil;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.RxSchedulers;

import com.google.zxing.Result;
import com.google.zxing.DecodeHintType;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.HybridBinarizer;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.inject.Inject;

/**
 * 扫描二维码页面
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Extras key used both for the forward URL and for text decoded from a gallery image when
     * results go back to the calling activity.
     */
    public static final String RESULT_KEY = "qr_scan_result";

    /**
     * Request code for the gallery picker; onActivityResult only handles results carrying this
     * code.
     */
    private static final int REQUEST_PICK_IMAGE = 100;

    @BindView(R.id.scanner_view)
    SurfaceView scannerView;
    @BindView(R.id.viewfinder_content)
    ViewfinderView viewfinderView;

    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
     * the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface;
    private boolean flashOn = false;
    /**
     * Recomputed on every onResume from the ringer mode; vibrate is set to true on every resume.
     */
    private boolean playBeep;
    private boolean vibrate;
    private static final float BEEP_VOLUME = 0.1f;
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Null while paused; initCamera creates it only after the driver opens, and getHandler exposes
     * it.
     */
    private DecodeThread decodeThread;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;

    private Bitmap scanBitmap;
    /**
     * decodeFormats and characterSet are reset to null on every resume and passed unchanged to the
     * DecodeThread constructor.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private ProgressDialog progressDialog;

    @Inject
    KidsApiService coursewareService;
    /**
     * Holds the courseware request so onDestroy can dispose it if the reply has not yet arrived.
     */
    Disposable disposable;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both checks must pass, so a cancelled pick or any other request code is ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_IMAGE) {
            handlePickedImage(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the beep player at most once, and only while playBeep is true; on an IOException the
     * player is dropped, so playBeepAndVibrate skips the sound.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            // Volume keys then adjust the music stream, the same stream the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                // Offset and length pick the beep out of the resource file; the descriptor is
                // closed once the player has its data source.
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                        file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Rewinds after each play so the next start() plays the beep from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = mp -> mp.seekTo(0);

    /**
     * Requests the opposite of the current torch state; flashOn flips only when setTorch reports
     * success, otherwise a short toast is shown and the state stays.
     */
    private View.OnClickListener flashClickListener = v -> {
        try {
            if (!CameraManager.getInstance().setTorch(!flashOn)) {
                Toast.makeText(this, "\u6682\u65f6\u65e0\u6cd5\u5f00\u542f\u95ea\u5149\u706f", Toast.LENGTH_SHORT).show();
                return;
            }

            if (flashOn) {
                flashOn = false;
            } else {
                flashOn = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * The chosen image comes back through onActivityResult with REQUEST_PICK_IMAGE.
     */
    private View.OnClickListener pickImageClickListener = v -> {
        Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
        getAlbum.setType("image/*");
        startActivityForResult(getAlbum, REQUEST_PICK_IMAGE);
    };

    private void openResultActivity() {
        go2Next(CaptureResultActivity.class);
    }

    /**
     * Keeps printable ASCII (codes 32 to 126) and writes every other char as a backslash, u and
     * four lowercase hex digits; for example a tab (code 9) becomes backslash-u0009 and é (233)
     * becomes backslash-u00e9, and a char above U+FFFF becomes two escaped surrogate halves.
     */
    private String escapeUnicode(String input) {
        StringBuilder b = new StringBuilder();
        int len = input.length();
        for (int i = 0; i < len; i++) {
            char c = input.charAt(i);
            if (c > 31 && c < 127) {
                b.append(c);
            } else {
                b.append(String.format("\\u%04x", (int) c));
            }
        }
        return b.toString();
    }

    /**
     * Shows the loading indicator and posts the escaped text to the courseware endpoint, with the
     * reply delivered on the main thread; any failure, including network errors, opens
     * CaptureResultActivity, as does a reply that forbids forwarding or has an empty URL.
     */
    private void requestCoursewareUrl(String text) {
        showActionLoading();
        disposable = coursewareService.getCoursewareForwardUrl(new CoursewareUrlBody(text))
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ResponseSubscriber<CoursewareUrlBean>() {
                    @Override
                    protected void onSuccess(CoursewareUrlBean data) throws Exception {
                        hideActionLoading();
                        if (data.getCanForward() && !TextUtils.isEmpty(data.getForwardUrl())) {
                            returnForwardUrl(data.getForwardUrl());
                        } else {
                            openResultActivity();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                        hideActionLoading();
                        openResultActivity();
                    }
                });
    }

    /**
     * Hands the URL back as RESULT_OK under RESULT_KEY and closes the scanner, so the caller
     * receives it in its onActivityResult.
     */
    private void returnForwardUrl(String forwardUrl) {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(RESULT_KEY, forwardUrl);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    public void refreshViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * DecodeThread is returned as a Handler, so it is a Handler subclass; the result is null while
     * the activity is paused.
     */
    public Handler getHandler() {
        return decodeThread;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * CameraManager.init runs here before onResume or the flash button call getInstance;
     * hasSurface stays false until surfaceCreated.
     */
    @Override
    public void initData() {
        CameraManager.init(getApplication());
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        findViewById(R.id.btn_flash).setOnClickListener(flashClickListener);
        findViewById(R.id.btn_album).setOnClickListener(pickImageClickListener);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_scanner;
    }

    @Override
    public void initInjector() {
        // Fills coursewareService from the app component before any scan result can use it.
        CaptureActivityComponent.builder().appComponent(ZmChildParentsApplication.getAppComponent())
                .build().inject(this);
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        // The inactivity timer and the beep player are released here, once per activity instance.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The decode thread is stopped before the driver closes, and nulling it lets initCamera
        // build a fresh one on the next resume.
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
        }
        // 关闭摄像头
        CameraManager.getInstance().closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();

        SurfaceHolder surfaceHolder = scannerView.getHolder();
        if (hasSurface) {
            // 在 Activity 从后台重新回到前台时，Activity 的 surface 已经创建，
            // 会从 onResume() 调用到这里，但是不会调用 surfaceCreated() 回调，
            // 因此会导致{@link CaptureActivity#initCamera()}方法没有被执行，
            // 所以需要在此处添加此句
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Registers for surfaceCreated, which then opens the camera on first display.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent and vibrate ringer modes turn the beep off.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard prevents a second camera open if the callback fires again while the surface
        // already exists.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for surfaceCreated instead of opening the camera on a
        // surface that is gone.
        hasSurface = false;
    }

    private String scanText;

    /**
     * 处理扫描结果
     *
     * @param rawResult 结果
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        // Every decode, empty or not, resets the inactivity timer and triggers the beep and
        // vibration.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String text = rawResult.getText();
        if (TextUtils.isEmpty(text)) {
            openResultActivity();
        } else {
            // drop a leading byte order mark before escaping
            String escapedText = escapeUnicode(text.charAt(0) == '\ufeff' ? text.substring(1) : text);
            HashMap<String, String> params = new HashMap<>();
            params.put("userId", UserInfoStore.getUserKey());
            params.put("time", DateUtils.formatWithPattern(System.currentTimeMillis(), DateUtils.DATE_TIME_FULL));
            params.put("result", escapedText);
            // The escaped text, user key and formatted time are logged as an analytics event
            // before routing.
            AnalyticsUtils.trackEventWithParams(this, "scan_zmg", params);
            AiLessonScanResult result = null;
            // Non-JSON text makes toBean throw, and that case, like a null result or any type
            // other than AI_AUDIO, goes to the courseware lookup; each early return keeps the
            // lesson branch from running.
            try {
                result = GsonUtil.toBean(escapedText, AiLessonScanResult.class);
            } catch (Exception ex) {
                requestCoursewareUrl(escapedText);
                return;
            }
            if (result == null || TextUtils.isEmpty(result.getType()) || !result.getType().equals("AI_AUDIO")) {
                requestCoursewareUrl(escapedText);
                return;
            }
            // Opens the lesson and finishes without setting a result for the caller.
            LessonNavigator.openAiClassRoom(this, result.getLessonUid(), result.getRecordId());
            finish();
        }
    }

    /**
     * Called on the worker thread from handlePickedImage: loads the image through BitmapDecoder
     * with 500 by 500 arguments, binarizes it with HybridBinarizer and reads it with QRCodeReader,
     * so only QR codes are found. Returns null for a null URI, or when ZXing finds no code, a bad
     * checksum or a malformed code.
     */
    public Result decodeQrFromUri(Uri imagePath) {
        if (imagePath == null) {
            return null;
        } else {
            Hashtable<DecodeHintType, String> hints = new Hashtable<>();
            // Hint passed to ZXing naming the character set for decoding the code's bytes.
            hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
            this.scanBitmap = BitmapDecoder.decodeUri(this, imagePath, 500, 500);
            BitmapLuminanceSource source = new BitmapLuminanceSource(this.scanBitmap);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            com.google.zxing.qrcode.QRCodeReader reader = new com.google.zxing.qrcode.QRCodeReader();

            try {
                Result result = reader.decode(binaryBitmap, hints);
                return result;
            } catch (NotFoundException ex) {
                ex.printStackTrace();
            } catch (ChecksumException ex) {
                ex.printStackTrace();
            } catch (FormatException ex) {
                ex.printStackTrace();
            }

            return null;
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // If opening the driver throws, the method returns without a decode thread, so nothing
            // is scanned until a later resume succeeds.
            CameraManager.getInstance().openDriver(surfaceHolder);
        } catch (IOException | RuntimeException ioe) {
            return;
        }
        // An existing decode thread is kept rather than replaced.
        if (decodeThread == null) {
            decodeThread = new DecodeThread(this, decodeFormats, characterSet);
        }
    }

    /**
     * Shows a non-cancellable progress dialog, decodes off the main thread, then on the UI thread
     * dismisses it and either returns the raw, unescaped text under RESULT_KEY and finishes, or
     * shows a failure toast and leaves the scanner open. This path skips escaping, analytics and
     * courseware routing.
     */
    private void handlePickedImage(Intent data) {
        Uri imagePath = data.getData();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("\u6b63\u5728\u626b\u63cf...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread(() -> {
            Result result = decodeQrFromUri(imagePath);
            runOnUiThread(() -> {
            progressDialog.dismiss();
            if (result != null) {
                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString(RESULT_KEY, result.getText());
                resultIntent.putExtras(bundle);
                setResult(RESULT_OK, resultIntent);
                finish();
            } else {
                Toast.makeText(this, "\u8bc6\u522b\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
            });
        }).start();
    }
}
