/*
 * Turns each class-screen request into a call on ApiService2, or on FileUploadApiService for
 * uploads, and returns the resulting Observable with RxSchedulers.applySchedulers composed on.
 * Arguments are packed into maps with fixed keys, built into a multipart form, or unpacked from
 * ZmlBody. Nothing is subscribed here. ApiService2 arrives through the constructor and
 * FileUploadApiService through field injection, so the upload service is set only after
 * construction.
 */
package com.cyvozo.children.parents.am.modules.video.course;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.api.bean.AddFruitBean;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.PartnerInfo;
import com.cyvozo.children.parents.am.api.bean.TencentSingBean;
import com.cyvozo.children.parents.am.api.bean.UploadFileBean;
import com.cyvozo.children.parents.am.api.FileUploadApiService;
import com.cyvozo.children.parents.am.api.ApiService2;
import com.cyvozo.children.parents.am.modules.video.course.bean.StarCountBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBody;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@ActivityScope //即PerActivity注解表示局部作用域即Activity范围
public class AttendClassInteractor implements AttendClassContract.Interactor { //AttendClassContract 即上课功能方法声明的地方

    private ApiService2 apiService; //ApiService2 即上课功能接口定义的地方

    @Inject
    FileUploadApiService fileUploadApiService; //FileUploadApiService即上传功能接口声明的地方

    @Inject
    public AttendClassInteractor(ApiService2 apiService) {//Inject 构造方法被注解，则该类会被dagger2管理
        this.apiService = apiService;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseResponseBean<Object>> onlinehelp(String lessonUid, String imageURL, String questionDesc) {
        // The contract names the second and third arguments filePath and descr; here they are sent
        // as imageURL and questionDesc.
        Map<String, Object> map = new HashMap<>();
        map.put("imageURL", imageURL);
        map.put("questionDesc", questionDesc);
        map.put("lessonUid", lessonUid);
        // Every method here applies RxSchedulers.applySchedulers, so callers get streams already
        // set to the threads chosen there.
        return apiService.onlineHelp(map).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<List<StarCountBean>>> getStars(String lessonUid) {
        return apiService.getStars(lessonUid).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<UploadFileBean>> uploadFile(String filePath) {
        // The file is not read here. OkHttp reads a file body when the request is written, so a
        // missing or unreadable path fails at send time, not when this method runs.
        File file = new File(filePath);

        // The file part's name is the last path segment, so "/sdcard/a/shot.png" is sent as
        // "shot.png". Three fixed text parts follow, and the file part is typed
        // multipart/form-data rather than as an image type.
        MultipartBody body = new MultipartBody.Builder() //拼接起来
                .setType(MultipartBody.FORM)
                .addFormDataPart("file",file.getName(),RequestBody.create(MediaType.parse("multipart/form-data"),file)) //上传文件参数
                .addFormDataPart("source","kids_Android") //资源
                .addFormDataPart("funcPoint","screenshot") //功能点
                .addFormDataPart("fileType","image") //设置文件类型
                .build();

        Observable<BaseResponseBean<UploadFileBean>> uploadFileBeanObservable = fileUploadApiService.uploadFile(body).compose(RxSchedulers.applySchedulers());
        return uploadFileBeanObservable;
    }

    @Override
    public Observable<BaseResponseBean<Object>> uploadScreenShotUrl(String uid, String fileUrl, int fileType) {
        // fileType is put in as an int and so stored boxed as an Integer, while the other two
        // values are strings.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("lessonUid",uid);
        paramsMap.put("fileUrl",fileUrl);
        paramsMap.put("fileType",fileType);
        Observable<BaseResponseBean<Object>> objectObservable = apiService.uploadScreenShotUrl(paramsMap).compose(RxSchedulers.applySchedulers());
        return objectObservable;
    }

    @Override
    public Observable<BaseResponseBean<ZmlBean>> getZmlLesson(ZmlBody zmlBody) {
        // zmlBody is unpacked into three separate arguments, so a null zmlBody throws
        // NullPointerException here, before any Observable exists.
        return apiService.getZmlLesson(zmlBody.getZmlId(), zmlBody.getCoursewareType(), zmlBody.getBu()).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<TencentSingBean>> getTencentSign(String lessonUid) {
        return apiService.getTencentSign(lessonUid).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<PartnerInfo>> getPartnerInfo() {
        return apiService.getPartnerInfo().compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<AddFruitBean>> addFruit(String lesson, String partnerId, String speedUpStrategy) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("lessonUid", lesson);
        map.put("partnerId", partnerId);
        map.put("strategy", speedUpStrategy);
        return apiService.addFruit(map).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<Integer>> giveGood() {
    return apiService.giveGood().compose(RxSchedulers.applySchedulers());
    }
}
