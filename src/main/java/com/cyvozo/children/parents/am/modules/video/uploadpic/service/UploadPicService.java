/*
 * Compresses a picture named in a start intent, turns it upright from its EXIF orientation, saves
 * it to a fixed temp file, uploads it as a multipart form with two lesson fields, and reports the
 * result. Each onStartCommand runs one RxJava chain. The map step compresses and rotates, and on
 * the way sets imageTempFolder. The flatMap step builds the upload from that folder, and the
 * observer posts events, stores the returned hash against the local path, shows a toast and stops
 * this start. The issucceed flag left by the last finished upload picks the status broadcast in
 * onDestroy.
 */
package com.cyvozo.children.parents.am.modules.video.uploadpic.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.di.component.DaggerServiceComponent;
import com.cyvozo.children.parents.am.api.ApiService;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.UploadFileStudentBean;
import com.cyvozo.children.parents.am.db.DbManager;
import com.cyvozo.children.parents.am.db.entity.DownloadPicAddress;
import com.cyvozo.children.parents.am.db.entity.DownloadPicAddressDao;
import com.cyvozo.children.parents.am.modules.video.course.util.ImageCompressUtils;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.UploadPicEvent;
import com.cyvozo.children.parents.am.modules.video.uploadpic.bean.UploadPicProgressEvent;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.util.CollectionUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.MainThreadHelper;
import com.cyvozo.lib_common.util.RxSchedulers;
import com.cyvozo.lib_common.util.DateUtils;

import io.github.lizhangqu.coreprogress.ProgressHelper;
import io.github.lizhangqu.coreprogress.ProgressUIListener;
import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.greendao.query.WhereCondition;

public class UploadPicService extends Service {

    private final static String TAG = "UploadPicService";
    /**
     * Set by rotateBitmapByDegree and read by the upload step, so every upload writes and reads
     * the same upload_pic/selected.png.
     */
    private File imageTempFile;

    private File imageTempFolder;

    private String newfilename;

    /**
     * Overwritten by each start command; the running chain uses final copies, so a later start
     * does not change an upload already in flight.
     */
    String mLessonId = "";// 课程id
    String mLessonUid = "";// 课程uid

    /**
     * Written by the observer and read in onDestroy; it starts false, so a service destroyed
     * before any upload finishes broadcasts failure.
     */
    private boolean issucceed = false;//是否完成
    private String filePath="";

    /**
     * Null until onCreate runs the Dagger injection; doFileUpload calls it inside the chain.
     */
    @Inject
    ApiService mIApiService;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is only driven through start
        // intents.
        return null;
    }

    /**
     * 读取图片属性：旋转的角度
     * @param path 图片绝对路径
     * @return degree旋转的角度
     */
    public static int getBitmapDegree(String path){
        // Any orientation other than the three rotations gives 0, including a missing tag,
        // mirrored values or an unreadable file; for example ORIENTATION_ROTATE_180 gives 180.
        int degree = 0;
        try{
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        }catch (IOException e){
            e.printStackTrace();
        }
        return degree;
    }


    /**
     * 更新本地图片对应的url，替换掉原来的连接
     * 如果还没有记录，就新建
     */
    public static void changeUploadPicUrlFromDB(String file, String filename, String lessonid) {
        // Looks up rows by local path; if several rows share the path, only the first is updated.
        List<DownloadPicAddress> createList = DbManager.getDaoSession().getDownloadPicAddressDao().queryBuilder().where(DownloadPicAddressDao.Properties.Local_path.eq(file), new WhereCondition[0]).list();
        DownloadPicAddress downloadPicAddress = CollectionUtils.isEmpty(createList) ? null : createList.get(0);
        if (downloadPicAddress == null)
            downloadPicAddress = new DownloadPicAddress();
        downloadPicAddress.modify_time = DateUtils.currentTimeMillis();
        // Whatever is passed as filename is stored as url; the upload observer passes the server's
        // slide hash here.
        downloadPicAddress.url = filename;
        downloadPicAddress.lessonId = lessonid;
        downloadPicAddress.setLocal_path(file);
        // insertOrReplace replaces a row that has the same key, so a found record is updated in
        // place and a new one is inserted.
        DbManager.getDaoSession().getDownloadPicAddressDao().insertOrReplace(downloadPicAddress);
    }

    @Override
    public void onCreate() {
        // Injection must finish before any start command, because the upload step calls
        // mIApiService.
        super.onCreate();
        ///@Inject初始化介入,并配置Application级别的Component
        DaggerServiceComponent.builder()
          .appComponent(ZmChildParentsApplication.getAppComponent())
          .build()
          .inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        doFileUpload(intent, startId);
        // If the process is killed before the service stops, Android restarts it and delivers this
        // intent again, which runs the upload again.
        return START_REDELIVER_INTENT;
    }

    private void doFileUpload(Intent intent , int startId) {
        Logger.i("UploadPicServicecoming--",new Object[0]);
        if (intent != null) {
            filePath = intent.getStringExtra("filePath");
            mLessonId = intent.getStringExtra("mLessonId");
            mLessonUid = intent.getStringExtra("mLessonUid");
            // Final copies are needed because the fields above are replaced by later start
            // commands while this chain is still running.
            final String upFilePath = filePath;
            final String upLessonId = mLessonId;
            final String upLessonUid = mLessonUid;
            if (TextUtils.isEmpty(filePath)) {
                // stopSelf() with no start id stops the service even if other uploads started
                // earlier are still running.
                stopSelf();//停止服务
            } else {
                Observable.just(filePath)
                //压缩
                  .map(path -> {
                        //压缩处理
                        Bitmap mu = ImageCompressUtils.getImageBitmapCompressed(upFilePath);
                        // rotateBitmapByDegree always returns an empty string. What the next step
                        // relies on is the file it writes and the imageTempFolder it sets.
                        String noderesult = rotateBitmapByDegree(mu,getBitmapDegree(upFilePath));
                        return noderesult;
                  })
                //上传
                  .flatMap(fileImage -> {
                        // This works only after the map step has run rotateBitmapByDegree;
                        // otherwise imageTempFolder is still null.
                        newfilename = imageTempFolder.getAbsolutePath() + File.separator + "selected.png";
                        File file = new File(newfilename);

                        // ProgressHelper wraps the form body so the listener hears about bytes as
                        // they are written; the form has the file part plus lessonId and
                        // lessonUID.
                        RequestBody multipartBody2 = ProgressHelper.withProgress(new MultipartBody.Builder().setType(
                            MultipartBody.FORM)
                            .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file)).addFormDataPart("lessonId", upLessonId).addFormDataPart("lessonUID", upLessonUid).build(),
                            new ProgressUIListener() {
                                @Override
                                public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
                                    System.out.println("当前进度为：" + percent);
                                    UploadPicProgressEvent event = new UploadPicProgressEvent();
                                    // The fraction is scaled and cut to an int; for example 0.456
                                    // becomes 45.
                                    event.setProgress((int) (percent*100));
                                    EventBusUtils.post(event);
                                }
                            });
                        // An exception thrown in map or here ends the chain in onError instead of
                        // onNext.
                        return mIApiService.uploadFileStudent(multipartBody2);
                    })
                    //传递线程切换
                    .compose(RxSchedulers.applySchedulers())
                //请求订阅
                    .subscribeWith(new io.reactivex.observers.DisposableObserver<BaseResponseBean<UploadFileStudentBean>>() {
                        @Override
                        public void onNext(BaseResponseBean<UploadFileStudentBean> response) {
                            // Only code 1 counts as success; any other code keeps the service's
                            // state as failed and shows the retry toast.
                            if (response.getCode() == 1) {
                                String s = response.getData().getSlideHash();//拿到其中hash

                                //发布事件总线，更新UI
                                UploadPicEvent event = new UploadPicEvent();
                                event.setFilePath(upFilePath);
                                event.setFileName(new File(upFilePath).getName());
                                event.setSlideHash(s);
                                EventBusUtils.post(event);

                                Logger.i("UploadPicService得到的hash值为：" + s, new Object[0]);
                                issucceed = true;
                                changeUploadPicUrlFromDB(upFilePath, s, upLessonId);
                                showToast("上传成功");
                            } else {
                                issucceed = false;
                                showToast("网络错误，请稍后上传");
                                Logger.i("UploadPicService7---response.code()--" + response.getCode(), new Object[0]);
                            }
                            // stopSelf(startId) stops the service only if no newer start command
                            // has arrived, so a later upload keeps it alive.
                            stopSelf(startId);//停止服务
                        }
                        @Override
                        public void onError(Throwable e) {
                            Logger.i("UploadPicServiceonFailure-----", new Object[0]);
                            issucceed = false;
                            //失败UI
                            showToast("网络异常，请重新上传");
                            stopSelf(startId);//停止服务
                        }
                        @Override
                        public void onComplete() {

                        }
                    });
            }
        } else {
            stopSelf();//停止服务
        }
    }


    /**
     * 上传图片完毕的时候，弹出一下信息
     */
    private void showToast(final String string) {
        // Posts the toast to the main thread whatever thread the observer runs on.
        MainThreadHelper.runOnUiThread(() -> ToastUtils.showShort(string));
    }


    /**
     * Rotates bm by degree with filtering, saves it as a JPEG at quality 80 under
     * appSDPath/upload_pic, recycles bm and returns "". If the folder or file cannot be created,
     * this is only logged; the write that follows then fails and is also only logged.
     */
    public String rotateBitmapByDegree(Bitmap bm, int degree) {
        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);// 旋转angle
        // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(bm, 0, 0,bm.getWidth(), bm.getHeight(), matrix, true);
        Log.d("loadtest", "newBitmap*********"+newBitmap);
        //判断文件是否存在
        try {
            imageTempFolder = new File(BaseApplication.appSDPath + File.separator + "upload_pic");
            if (!imageTempFolder.exists()) {
                imageTempFolder.mkdirs();
            }

            imageTempFile = new File(imageTempFolder, "selected.png");
            if (!imageTempFile.exists()) {
                imageTempFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("loadtest2", "exception*****" + e);
        }
        //保存处理后的图片
        try {
            FileOutputStream out = new FileOutputStream(imageTempFile);
            if(newBitmap!=null){
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }else{
                Log.d("loadtest", "已经被回收了*********");
            }
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("loadtest", "exception*****" + e);
            Log.d("loadtest1", "lassaveFileerr*****" + e);
        }
        // The source is recycled only after compress has written the file; newBitmap is left to
        // the garbage collector.
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
            Log.d("loadtest", "回收了*********");
        }
        return "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Success broadcasts status 1 with progress 100; failure broadcasts status -2 with
        // progress 0.
        if(issucceed){
            sendStatus(1,100);
        }else{
            sendStatus(-2,0);
        }

    }

    /**
     * Sends a broadcast with a fixed action that carries buttonenable true, the given progress and
     * status, and the current issucceed flag.
     */
    private void sendStatus(int status, int mProgress) {
        Logger.i("UploadPicServiceonDestroy", new Object[0]);
        Intent intent;
        intent=new Intent("gui.com.lgimagecompressor.message.broadcast");
        intent.putExtra("buttonenable",true);
        intent.putExtra("progress",mProgress);;
        intent.putExtra("issucceed",issucceed);;
        intent.putExtra("status", status);
        // Fire the broadcast with intent packaged
        sendBroadcast(intent);
    }
}
