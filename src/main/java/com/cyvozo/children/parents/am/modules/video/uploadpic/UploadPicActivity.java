/*
 * Lets a user add up to ten pictures to one lesson, taken with the camera or picked from the
 * gallery, uploads each through OssServiceApi and stores each successful upload in a local table
 * keyed by lesson. onCreate reads the lesson id and restores earlier uploads as finished items.
 * The buttons check the limit, ask for permissions and launch the camera or picker, and
 * onActivityResult then calls uploadFile. uploadFile appends a loading item to mData, disables
 * both buttons and calls doFileUpload. Callbacks update that item only while it is still
 * mUploadPicDataBean.
 */
package com.cyvozo.children.parents.am.modules.video.uploadpic;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.database.DatabaseManager;
import com.cyvozo.children.parents.am.db.entity.DownloadPicAddress;
import com.cyvozo.children.parents.am.db.entity.DownloadPicAddressDao;
import com.cyvozo.children.parents.am.di.component.UploadPicActivityComponentImpl;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.modules.video.course.util.ImageCompressUtil;
import com.cyvozo.children.parents.am.modules.video.course.widget.dialog.ConfirmationDialog;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.UploadPicEvent;
import com.cyvozo.children.parents.am.modules.video.uploadpic.adapter.UploadPicAdapter;
import com.cyvozo.children.parents.am.modules.video.uploadpic.service.OssService;
import com.cyvozo.children.parents.am.modules.video.uploadpic.service.OssServiceApi;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.widget.dialog.BaseDialog;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.util.CollectionUtils;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.FileUriUtils;
import com.zenvevio.lib.zml.CallBackFunction;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class UploadPicActivity extends BaseActivity {
    @Inject
    UploadPicAdapter mAdapter;
    @Inject
    KidsApiService mIApiService;

    @BindView(R.id.action_take_a_picture)
    LinearLayout uploadPicByTakePhotoBtn;
    @BindView(R.id.action_choice_a_picture)
    LinearLayout uploadPicByChoicePhotoBtn;
    @BindView(R.id.layout_superrecyclerview)
    RecyclerView mRecyclerView;

    /**
     * Values kept in each item's upload_status: UPLOAD_LOADING while sending, UPLOAD_ERROR after a
     * failed result, UPLOAD_SUCCESS after success and for rows restored from the database.
     */
    public static final int UPLOAD_ERROR = -2;
    //上传成功
    public static final int UPLOAD_SUCCESS = 1;
    //加载中
    public static final int UPLOAD_LOADING = -1;

    private RxPermissions rxPermissions;
    private CompositeDisposable mCompositeDisposable;

    /**
     * Intent extra key for the lesson id, written by openUploadPicActivity and read in onCreate.
     */
    public static final String LESSON_ID = "lessonId";

    private String TAG = UploadPicActivity.class.getSimpleName();
    /**
     * The same list is handed to the adapter with setNewData, so every add or remove is followed
     * by notifyDataSetChanged; its size is also what the ten-picture limit counts.
     */
    private List<DownloadPicAddress> mData = new ArrayList<>();
    /**
     * Request codes that let onActivityResult tell a camera result from a gallery result.
     */
    private static final int TAKE_PHOTO_CODE = 0x7fff;
    private static final int ALBUM_CODE = 0x7ffe;
    /**
     * File the camera writes to, under the external cache dir; set in initData.
     */
    private String takePhotoPath;

    /**
     * Item of the upload now in progress; callbacks compare their captured item against it by
     * identity, and cancelUpload sets it to null so late results for a removed item are dropped.
     */
    private DownloadPicAddress mUploadPicDataBean;
    private String mLessonId;
    /**
     * Compressed copy written before each upload; it is overwritten every time, and this copy is
     * what gets sent.
     */
    private String selectedFilePath;
    private static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Source of the next upload: the camera output URI set in takePhoto, or the picked URI set
     * from the gallery result.
     */
    Uri selectedUri;
    /**
     * Created lazily by the first uploadFile call.
     */
    OssServiceApi mOssServiceApi;
    /**
     * Result of the last upload callback; sendPicUploadResult reads it to choose the error or
     * success branch.
     */
    private boolean issucceed = false;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_upload_pic;
    }

    @Override
    public void initInjector() {
        UploadPicActivityComponentImpl.builder().appComponent(ZmChildParentsApplication.getAppComponent()).build().inject(this);
    }

    @Override
    public void initData() {
        selectedFilePath = getExternalCacheDir() + "/selected.jpg";
        takePhotoPath = getExternalCacheDir() + "/upload.jpg";
    }

    @Override
    public void initListener() {
        // The limit check runs before any permission request, so at ten items the camera is never
        // opened.
        uploadPicByTakePhotoBtn.setOnClickListener(view -> {
            if (checkMaxPicUploadLimit())//判断课程课中上传图片数量是否超限
                return;
            takePhoto();
        });

        uploadPicByChoicePhotoBtn.setOnClickListener(view -> {
            if (checkMaxPicUploadLimit())//判断课程课中上传图片数量是否超限
                return;

            takeFromAlbum();
        });

        RecyclerViewHelper.setupGridList(
                this, mRecyclerView, false, mAdapter, 2
        );

        // position indexes mData directly, which works because the adapter was given this same
        // list in onCreate.
        mAdapter.setOnItemChildClickListener((adapter, childView, position) -> {
            DownloadPicAddress data = mData.get(position);

            switch (childView.getId()) {
                case R.id.picDeleteBtn://删除图片
                    showDeleteDialog(data);
                    break;
                case R.id.reUploadButotn://重新上传图片
                    retryUploadFile(data);
                    break;
                case R.id.cancelUploadByFailButton://取消上传失败图片
                case R.id.cancelUploadByUploadingButton://取消上传上传中图片
                    cancelUpload(data);
                    break;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results upload; a cancelled camera or picker leaves the list unchanged.
        // For the camera, selectedUri already points at the output file set in takePhoto.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ALBUM_CODE:
                    // The picked image URI replaces selectedUri before the upload reads it.
                    selectedUri = data.getData();
                    uploadFile();
                    break;
                case TAKE_PHOTO_CODE:
                    uploadFile();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mAdapter must already be injected by the time this method reaches setNewData below.
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            mLessonId = getIntent().getStringExtra(LESSON_ID);
        }
        //根据课次ID 数据库缓存查询当前课程已经上传了图片
        if (!TextUtils.isEmpty(mLessonId)) {
            // Rows are written only from the success callback, so every restored row is shown as
            // already uploaded.
            List<DownloadPicAddress> downloadListFromDB = getDownloadListFromDB(mLessonId);
            if (!downloadListFromDB.isEmpty()) {
                for (DownloadPicAddress downloadPicAddress : downloadListFromDB) {
                    downloadPicAddress.upload_status = UPLOAD_SUCCESS;
                }
                mData.addAll(downloadListFromDB);
            }else {
                // With no rows for this lesson, the whole table is cleared, including rows of
                // every other lesson.
                delDownloadPicFromDB();
            }
        }

        mAdapter.setNewData(mData);

        // takePhoto and takeFromAlbum rely on both objects, so they must exist before any button
        // is clicked.
        rxPermissions = new RxPermissions(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * 检查是否超过最大上传图片数量限制。
     *
     * @return 返回检查结果，true 表示超过最大上传图片数量限制，false 表示未超过最大上传图片数量限制。
     */
    private boolean checkMaxPicUploadLimit() {
        // Counts every item in mData, including loading and failed ones: for example 9 finished
        // plus 1 failed makes 10, and a further add is refused.
        if (mData.size() >= 10) {
            new ConfirmationDialog.Builder(this)
                    .setTilte("已超出最大上传数量")
                    .setDesc("抱歉，您最多只能上传10张图片")
                    .setSureButton("确定", BaseDialog::dismiss)
                    .build()
                    .show();
            return true;
        }
        return false;
    }

    /**
     * 显示删除对话框
     *
     * @param downloadPicAddress 下载图片地址
     */
    private void showDeleteDialog(DownloadPicAddress downloadPicAddress) {

        ConfirmationDialog deleteDialog = new ConfirmationDialog.Builder(this)
                .setTilte("提示")
                .setDesc("你确定要删除这张图片吗？")
                .setLeftButton(getString(R.string.cancel), BaseDialog::dismiss)
                .setRightButton(getString(R.string.sure), dialog -> {
                    dialog.dismiss();
                    // local_path holds the upload UUID, so this finds the stored row of a finished
                    // item; a loading or failed item has no row, and only cancelUpload runs for
                    // it.
                    DownloadPicAddress picFromDB = getPicFromDB(mLessonId, downloadPicAddress.local_path);
                    if (picFromDB != null) {
                        if (picFromDB.id != null) {
                            DatabaseManager.getDaoSession().getDownloadPicAddressDao().delete(picFromDB);
                        }
                    }
                    // Also re-enables the buttons and, when this was the item in progress, clears
                    // mUploadPicDataBean so its pending callbacks are ignored.
                    cancelUpload(downloadPicAddress);
                })
                .build();
        if (deleteDialog != null && !deleteDialog.isShowing()) {
            deleteDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        if (mCompositeDisposable != null) {
            // Disposing the permission subscriptions keeps their consumers from starting the
            // camera or picker after the activity is destroyed.
            mCompositeDisposable.dispose();
        }
        super.onDestroy();
    }

    protected void takePhoto() {
        // RxPermissions emits a single Boolean that is true only if both permissions are granted.
        mCompositeDisposable.add(rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            String status = Environment.getExternalStorageState();
                            if (status.equals(Environment.MEDIA_MOUNTED)) {
                                //调用照相机
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // Kept in selectedUri so onActivityResult uploads the file the
                                // camera writes to takePhotoPath.
                                selectedUri = FileUriUtils.getUriForFile(UploadPicActivity.this, new File(takePhotoPath));
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, selectedUri);
                                cameraIntent.putExtra("orientation", 0);
                                cameraIntent.putExtra("return-data", true);
                                startActivityForResult(cameraIntent, TAKE_PHOTO_CODE);
                            } else {
                                toast("sd异常，请检查sd卡");
                            }
                        } else {
                            toast("请到设置中添加相关权限");
                        }
                    }
                }));
    }

    private void takeFromAlbum() {
        mCompositeDisposable.add(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                    startActivityForResult(intent, ALBUM_CODE);
                    overridePendingTransition(R.anim.next_enter,R.anim.next_exit);
                } else {
                    toast("请到设置中添加相关权限");
                }
            }
        }));
    }

    /**
     * 删除本地的所有图片数据。
     */
    public static void delDownloadPicFromDB() {
        // Clears every row of the table, for all lessons.
        DatabaseManager.getDaoSession().deleteAll(DownloadPicAddress.class);
    }

    /**
     * 根据课程id获取图片下载列表
     *
     * @param lessonId 课程id
     * @return 本地缓存的图片列表
     */
    public static List<DownloadPicAddress> getDownloadListFromDB(String lessonId) {
        // Rows of one lesson, oldest modify_time first, capped at 500; onCreate calls isEmpty on
        // the result without a null check.
        return DatabaseManager.getDaoSession().getDownloadPicAddressDao().queryBuilder()
                .where(DownloadPicAddressDao.Properties.LessonId.eq(lessonId))
                .orderAsc(DownloadPicAddressDao.Properties.Modify_time)
                .limit(500)
                .list();
    }

    /**
     * 判断指定课程中是否包含指定图片。
     *
     * @param lessonId  课程ID
     * @param localPath 图片路径
     * @return 返回true表示课程中包含指定图片，返回false表示课程中不包含指定图片
     */
    public boolean judgeContainerPic(String lessonId, String localPath) {
        // Scans the lesson's rows and compares local_path with equals; rows with a null path are
        // skipped, and a null localPath never matches.
        List<DownloadPicAddress> downloadListFromDB = getDownloadListFromDB(lessonId);

        if (downloadListFromDB != null && downloadListFromDB.size() != 0) {
            for (DownloadPicAddress item : downloadListFromDB) {
                String path = item.getLocal_path();
                if (path != null) {
                    if (path.equals(localPath)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 打开上传图片 Activity
     *
     * @param context  上下文
     * @param lessonId 课程ID
     */
    public static void openUploadPicActivity(Context context, String lessonId) {
        // Without a lesson id, onCreate restores nothing, and the rows written later carry a null
        // lessonId.
        Intent intent = new Intent(context, UploadPicActivity.class);
        intent.putExtra(LESSON_ID, lessonId);
        context.startActivity(intent);
    }

    /**
     * 重新上传文件的方法。
     *
     * @param downloadPicAddress 下载图片地址
     */
    public void retryUploadFile(DownloadPicAddress downloadPicAddress) {
        // The failed item is removed, and a fresh upload starts from the current selectedUri with
        // a new UUID, so the retried picture is appended at the end of the list.
        if (downloadPicAddress != null) {
            mData.remove(downloadPicAddress);
            uploadFile();
        }
    }

    /**
     * 根据课程id、图片下载地址  获取本地缓存图片数据
     *
     * @param lessonId 课程id
     * @param url      图片下载地址
     * @return 返回本地缓存图片数据
     */
    public static DownloadPicAddress getPicFromDB(String lessonId, String url) {
        // Both path and lesson must match; the row with the earliest modify_time is returned, or
        // null when none matches.
        DownloadPicAddress picFromDB = null;
        List<DownloadPicAddress> list = DatabaseManager.getDaoSession().getDownloadPicAddressDao().queryBuilder()
                .where(DownloadPicAddressDao.Properties.Local_path.eq(url),
                        DownloadPicAddressDao.Properties.LessonId.eq(lessonId))
                .orderAsc(DownloadPicAddressDao.Properties.Modify_time)
                .list();
        if (!CollectionUtils.isEmpty(list)) {
            picFromDB = list.get(0);
        }
        return picFromDB;
    }

    /**
     * 根据  文件名称、课程id，更新本地缓存，添加图片
     *
     * @param mLessonId      课程id
     * @param selectedFilePath 图片名称
     */
    private void changeUploadPicUrlFromDB(String mLessonId, String selectedFilePath) {
        // Matches on local_path only, ignoring the lesson; an existing row is updated with its id
        // kept, otherwise a new row is created, and insertOrReplace writes it by key.
        List<DownloadPicAddress> list = DatabaseManager.getDaoSession().getDownloadPicAddressDao().queryBuilder()
                .where(DownloadPicAddressDao.Properties.Local_path.eq(selectedFilePath))
                .list();
        DownloadPicAddress downloadPicAddress = null;
        if (!CollectionUtils.isEmpty(list)) {
            downloadPicAddress = list.get(0);
        }
        if (downloadPicAddress == null) {
            downloadPicAddress = new DownloadPicAddress();
        }
        downloadPicAddress.modify_time = DateUtils.currentTimeMillis();
        // url and local_path both get the same value, the upload UUID passed by onSuccess.
        downloadPicAddress.url = selectedFilePath;
        downloadPicAddress.lessonId = mLessonId;
        downloadPicAddress.local_path = selectedFilePath;
        DatabaseManager.getDaoSession().getDownloadPicAddressDao().insertOrReplace(downloadPicAddress);
    }

    /**
     * 上传文件
     */
    private void uploadFile() {
        // Nothing is added to the list when no source URI has been set.
        if (selectedUri == null) {
            toast("上传图片失败，请重新上传！");
            return;
        }

        if (mOssServiceApi == null) {
            mOssServiceApi = new OssServiceApi(mIApiService);
        }

        // The UUID becomes the item's local_path, the name passed to uploadImgReal and the event's
        // file name and slide hash.
        String imgHash = mOssServiceApi.newUUID();

        // Both buttons stay disabled until cancelUpload runs or an upload succeeds; after a
        // failure they remain disabled until the failed item is cancelled or deleted.
        uploadPicByChoicePhotoBtn.setEnabled(false);
        uploadPicByTakePhotoBtn.setEnabled(false);

        mUploadPicDataBean = new DownloadPicAddress();
        mUploadPicDataBean.upload_progress = 0;
        // local_path holds the UUID, not a file path, and the delete and database lookups key on
        // it.
        mUploadPicDataBean.local_path = imgHash;
        mUploadPicDataBean.upload_status = UPLOAD_LOADING;

        mData.add(mUploadPicDataBean);

        mAdapter.notifyDataSetChanged();

        doFileUpload(imgHash, mLessonId);
    }

    /**
     * 取消上传的方法。
     *
     * @param downloadPicAddress 要取消上传的图片
     */
    public void cancelUpload(DownloadPicAddress downloadPicAddress) {
        // Compared by identity; once the field is null, the callbacks of that upload see a
        // mismatch and return.
        if (downloadPicAddress == mUploadPicDataBean) {
            mUploadPicDataBean = null;
        }
        // The buttons are re-enabled whichever item is removed.
        uploadPicByChoicePhotoBtn.setEnabled(true);
        uploadPicByTakePhotoBtn.setEnabled(true);
        mData.remove(downloadPicAddress);
        mAdapter.notifyDataSetChanged();
    }

    private void updateUploadProgress(int progress) {
        // Called only from the progress callback, after it has checked that its item is still
        // current.
        mUploadPicDataBean.setUpload_progress(progress);
        mUploadPicDataBean.setUpload_status(UPLOAD_LOADING);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 执行文件上传操作
     *
     * @param imgHash  图片的哈希值
     * @param mLessonId 课程的ID
     */
    private void doFileUpload(final String imgHash, final String mLessonId) {
        // An empty hash reports a result without uploading anything.
        if (TextUtils.isEmpty(imgHash)) {
            sendPicUploadResult();
            return;
        }

        // Captured so the callbacks can tell whether this item was cancelled or replaced while the
        // upload ran.
        final DownloadPicAddress uploadBean = mUploadPicDataBean;
        Bitmap cameraBitmap = ImageCompressUtil.decodeUriAsBitmap(UploadPicActivity.this, selectedUri);

        // An unreadable picture is dropped from the list, and the buttons are enabled again
        // through cancelUpload.
        if (cameraBitmap == null) {
            toast("图片上传失败！请稍后重试");
            cancelUpload(uploadBean);
            return;
        }

        //压缩图片
        ImageCompressUtil.compressBmpToFile(cameraBitmap, new File(selectedFilePath), 1000);
        // The compressed copy at selectedFilePath is sent, not the original URI.
        mOssServiceApi.uploadImgReal(this, imgHash, selectedFilePath, new OssService.ProgressCallback() {
            @Override
            public void onProgressCallback(double fraction) {
                // Posted to the main thread; fraction is cast to int, which drops decimals, so
                // 42.7 becomes 42.
                runOnUiThread(() -> {
                    if (uploadBean == mUploadPicDataBean) {
                        updateUploadProgress((int) fraction);
                    }
                });
            }

            @Override
            public void onSuccess(CallBackFunction function, String response) {
                // A stale result for a cancelled item returns here, so no event is posted and no
                // row is saved.
                if (uploadBean != mUploadPicDataBean) {
                    return;
                }
                UploadPicEvent uploadPicEvent = new UploadPicEvent();
                uploadPicEvent.setFileName(imgHash);
                uploadPicEvent.setSlideHash(imgHash);
                // Other subscribers receive the UUID as both file name and slide hash.
                EventBusUtils.post(uploadPicEvent);
                issucceed = true;

                // Saved so reopening this activity for the lesson restores the picture as
                // uploaded.
                changeUploadPicUrlFromDB(mLessonId, imgHash);
                uploadBean.setUrl(imgHash);
                sendPicUploadResult();
            }

            @Override
            public void onFail(CallBackFunction function, String response) {
                if (uploadBean != mUploadPicDataBean) {
                    return;
                }
                // The item stays in the list and is marked as an error, so it can be retried or
                // cancelled from its buttons.
                issucceed = false;
                toast("网络异常，请重新上传");
                sendPicUploadResult();
            }
        });
    }

    /**
     * 发送图片上传结果
     */
    private void sendPicUploadResult() {
        // Posted with runOnUiThread so the adapter and buttons are changed on the main thread,
        // whatever thread calls this method.
        runOnUiThread(() -> {
            if (!issucceed) {//上传失败
                // A null current item means it was cancelled, so nothing is shown.
                if (mUploadPicDataBean != null) {
                    // Progress is set to 100 on failure too, so the item shows a full bar with the
                    // error status.
                    mUploadPicDataBean.setUpload_progress(100);
                    mUploadPicDataBean.setUpload_status(UPLOAD_ERROR);
                    mAdapter.notifyDataSetChanged();
                }
            } else {//上传成功
                if (mUploadPicDataBean != null) {
                    toast("上传成功");
                    uploadPicByChoicePhotoBtn.setEnabled(true);
                    uploadPicByTakePhotoBtn.setEnabled(true);
                    mUploadPicDataBean.setUpload_progress(100);
                    mUploadPicDataBean.upload_status = UPLOAD_SUCCESS;
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
