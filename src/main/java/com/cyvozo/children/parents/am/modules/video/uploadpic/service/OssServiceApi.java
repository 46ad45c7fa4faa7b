/*
 * Runs an image upload in three steps. uploadImg asks for storage read and write permission, then
 * uploadImgReal requests STS upload credentials from the API for the given name. On success it
 * builds an OssService from the returned bean and starts the upload. The object key is the bean's
 * filePath unchanged and newFileName is passed as null, so a successful upload reports the bean's
 * ossUrl as the URL. The caller's callback gets upload progress and results, and also onFail when
 * the credential request fails.
 */
package com.cyvozo.children.parents.am.modules.video.uploadpic.service;

import android.Manifest;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.OSSCourseBean;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import java.util.UUID;

public class OssServiceApi {

    private KidsApiService apiService;

    /**
     * Created on the first uploadImg call and bound to that activity; later calls reuse it even
     * when a different activity is passed.
     */
    private RxPermissions rxPermissions;

    public OssServiceApi(KidsApiService apiService) {
        this.apiService = apiService;
    }

    public String newUUID() {
        return UUID.randomUUID().toString();
    }

    public void uploadImg(FragmentActivity activity, String localPath, OssService.ProgressCallback callback){
        uploadImg(activity,newUUID(),localPath,callback);
    }

    /**
     * Can be called directly to skip the permission step; newFileName is used only in the
     * credential request.
     */
    public void uploadImgReal(Context context, String newFileName, String localPath, OssService.ProgressCallback callback) {

        apiService.getLessonPicSts(newFileName).compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseSubscriber<OSSCourseBean>() {
                    @Override
                    protected void onSuccess(OSSCourseBean ossCourseBean) throws Exception {
                        Log.e("MY_TAG", "getCourseUploadImage onSuccess " + ossCourseBean);
                        OssService ossService = new OssService(context, ossCourseBean.getAccessKeyId(), ossCourseBean.getAccessKeySecret(), ossCourseBean.getBucket(), ossCourseBean.getSecurityToken(), ossCourseBean.getEndpoint(), ossCourseBean.getFilePath(), ossCourseBean.getOssUrl());
                        ossService.initOSSClient();
                        Log.i("MY_TAG", "filePath: " + localPath);
                        ossService.setProgressCallback(callback);
                        ossService.startUpload(null, ossCourseBean.getFilePath(), null, localPath);
                    }

                    @Override
                    protected void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                        Log.e("MY_TAG", "getCourseUploadImage onFailure " + t.getMessage());

                        if (callback != null) {
                            callback.onFail(null, t.getMessage());
                        }

                    }
                });
    }

    public void uploadImg(FragmentActivity activity, String newFileName, String localPath, OssService.ProgressCallback callback) {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(activity);
        }
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        uploadImgReal(activity, newFileName, localPath, callback);
                    } else {
                        // On denial only a toast is shown; the callback gets neither onFail nor
                        // onSuccess.
                        ToastUtils.showShort(activity.getString(R.string.no_permission_to_work));
                    }
                });


    }
}
