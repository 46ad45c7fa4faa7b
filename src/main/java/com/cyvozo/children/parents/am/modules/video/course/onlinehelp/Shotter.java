/*
 * Captures one screenshot of the whole screen through a media projection and saves it as a PNG
 * file. The constructor turns a granted projection result intent into a MediaProjection and a
 * full-screen RGBA ImageReader. startScreenShot mirrors the screen into that reader, waits 300 ms,
 * and hands the latest frame to SaveTask, which writes the file off the main thread, then tears
 * down the virtual display and calls the listener. The isClose flag keeps at most one frame in
 * processing, and release must be called once the owner is done.
 */
package com.cyvozo.children.parents.am.modules.video.course.onlinehelp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.cyvozo.lib_common.base.BaseApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class Shotter {
    private String mLocalUrl = "";
    private Context mContext;
    private ImageReader mImageReader;
    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;
    private OnShotListener mOnShotListener;
    /**
     * True when no frame is being processed; a delayed capture that finds it false does nothing.
     */
    private boolean isClose = true;

    public Shotter(Context context, Intent intent) {
        mContext = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The intent must be the data returned by the screen capture permission request;
            // RESULT_OK is passed as its result code.
            mMediaProjection = getMediaProjectionManager().getMediaProjection(Activity.RESULT_OK, intent);
            // maxImages of 1 keeps only the newest frame, which acquireLatestImage takes later.
            mImageReader = ImageReader.newInstance(getScreenWidth(), getScreenHeight(), PixelFormat.RGBA_8888, 1);
        }
    }

    public void setLocalUrl(String localUrl) {
        mLocalUrl = localUrl;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void virtualDisplay() {
        if (mMediaProjection == null || mImageReader == null) {
            return;
        }
        // Auto-mirror copies the default display into the reader's surface at screen size and
        // density; a new virtual display is made for each shot and released in onPostExecute.
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("screen-mirror",
                getScreenWidth(), getScreenHeight(), Resources.getSystem().getDisplayMetrics().densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mImageReader.getSurface(), null, null);
    }

    /* 开始截屏，保存在指定路径 */
    public void startScreenShot(OnShotListener listener, String localUrl) {
        mLocalUrl = localUrl;
        startScreenShot(listener);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void startScreenShot(OnShotListener listener) {
        mOnShotListener = listener;
        // 21及以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            virtualDisplay();
            // new Handler() binds to the calling thread's Looper, so this must be called from a
            // thread that has one, usually the main thread; the 300 ms delay gives the mirror time
            // to deliver a frame.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (null != mImageReader && isClose) {
                        isClose = false;
                        // Can be null if no frame has arrived yet; SaveTask then only resets
                        // isClose.
                        Image image = mImageReader.acquireLatestImage();
                        new SaveTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, image);
                    }
                }
            }, 300);
        }
    }

    public class SaveTask extends AsyncTask<Image, Void, Bitmap> {
        @TargetApi(Build.VERSION_CODES.KITKAT)
        protected Bitmap doInBackground(Image... params) {
            Bitmap bitmap = null;
            if (params == null || params.length < 1 || params[0] == null) {
                isClose = true;
                return bitmap;
            }
            Image image = params[0];
            int width = image.getWidth();
            int height = image.getHeight();
            final Image.Plane[] planes = image.getPlanes();
            final ByteBuffer buffer = planes[0].getBuffer();
            //每个像素的间距
            int pixelStride = planes[0].getPixelStride();
            //总的间距
            int rowStride = planes[0].getRowStride();
            // Rows may be padded beyond width times pixelStride; e.g. width 1080, pixelStride 4
            // and rowStride 4352 give 32 padding bytes, so the bitmap is made 1088 wide to match
            // the buffer and is then cropped back to 1080.
            int rowPadding = rowStride - pixelStride * width;
            bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
            // Closing the image frees the reader's single image slot, and resetting isClose allows
            // the next shot.
            image.close();
            isClose = true;
            File fileImage = null;
            if (bitmap != null) {
                try {
                    if (TextUtils.isEmpty(mLocalUrl)) {
                        // Without a set path the file goes to upload_pic/screen_pic.png under the
                        // app storage path, and that path stays in mLocalUrl for later shots.
                        mLocalUrl = BaseApplication.appSDPath + File.separator + "upload_pic/screen_pic.png";
                    }
                    fileImage = new File(mLocalUrl);
                    if (!fileImage.exists()) {
                        fileImage.createNewFile();
                    }
                    FileOutputStream out = new FileOutputStream(fileImage);
                    if (out != null) {
                        try {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            out.flush();
                        } finally {
                            out.close();
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    fileImage = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    fileImage = null;
                }
            }
            // The bitmap is returned only when the file was written, otherwise null.
            if (fileImage != null) {
                return bitmap;
            }
            return null;
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Runs on the main thread after the save; onFinish is called whether or not the file
            // was saved.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();// 回收图片
            }

            if (mVirtualDisplay != null) {
                mVirtualDisplay.release();
                mVirtualDisplay = null;
            }

            if (mOnShotListener != null) {
                mOnShotListener.onFinish();
            }
        }
    }

    /* 停止投屏并关闭读取器，由创建者在自身销毁时调用 */
    public void release() {
        // After release, startScreenShot no longer captures, because virtualDisplay and the
        // delayed task both see a null reader.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mMediaProjection != null) {
                mMediaProjection.stop();
                mMediaProjection = null;
            }
            if (mImageReader != null) {
                mImageReader.close();
                mImageReader = null;
            }
        }
    }

    public interface OnShotListener {
        void onFinish();
    }

    /**
     * 获取MediaProjectionManager
     */
    private MediaProjectionManager getMediaProjectionManager() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return (MediaProjectionManager)
                    mContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
        return null;
    }

    /*  屏幕尺寸 */
    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
