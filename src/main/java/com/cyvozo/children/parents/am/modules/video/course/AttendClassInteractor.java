package com.cyvozo.children.parents.am.modules.video.course;

import com.cyvozo.children.parents.am.di.scope.PerActivity;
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

import io.b.ab;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@PerActivity //即PerActivity注解表示局部作用域即Activity范围
public class AttendClassInteractor implements AttendClassContract.Interactor { //AttendClassContract 即上课功能方法声明的地方

    /**
     * Set through the constructor. fileUploadApiService below is set by field injection
     * afterwards, so it is still null while the constructor runs.
     */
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
    public ab<BaseResponseBean<Object>> onlinehelp(String lessonUid, String imageURL, String questionDesc) {
        Map<String, Object> map = new HashMap<>();
        map.put("imageURL", imageURL);
        map.put("questionDesc", questionDesc);
        map.put("lessonUid", lessonUid);
        // Every method here applies RxSchedulers.applySchedulers, so callers get streams already
        // set to the threads chosen there.
        return apiService.onlineHelp(map).a(RxSchedulers.applySchedulers());
    }

    @Override
    public ab<BaseResponseBean<List<StarCountBean>>> getStars(String lessonUid) {
        return apiService.getStars(lessonUid).a(RxSchedulers.applySchedulers());
    }

    @Override
    public ab<BaseResponseBean<UploadFileBean>> uploadFile(String filePath) {
        // Only the file's name, not its path, is sent as the part's file name.
        File file = new File(filePath);

        MultipartBody body = new MultipartBody.Builder() //拼接起来
                .setType(MultipartBody.e)
                .addFormDataPart("file",file.getName(),RequestBody.create(MediaType.b("multipart/form-data"),file)) //上传文件参数
                .addFormDataPart("source","kids_Android") //资源
                .addFormDataPart("funcPoint","screenshot") //功能点
                .addFormDataPart("fileType","image") //设置文件类型
                .build();

        ab<BaseResponseBean<UploadFileBean>> uploadFileBeanObservable = fileUploadApiService.uploadFile(body).a(RxSchedulers.applySchedulers());
        return uploadFileBeanObservable;
    }

    @Override
    public ab<BaseResponseBean<Object>> uploadScreenShotUrl(String uid, String fileUrl, int fileType) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("lessonUid",uid);
        paramsMap.put("fileUrl",fileUrl);
        // fileType goes into the map as a boxed int, while the other two values are strings.
        paramsMap.put("fileType",fileType);
        ab<BaseResponseBean<Object>> objectObservable = apiService.uploadScreenShotUrl(paramsMap).a(RxSchedulers.applySchedulers());
        return objectObservable;
    }

    @Override
    public ab<BaseResponseBean<ZmlBean>> getZmlLesson(ZmlBody zmlBody) {
        // Only these three ZmlBody fields are sent, in this order.
        return apiService.getZmlLesson(zmlBody.getZmlId(), zmlBody.getCoursewareType(), zmlBody.getBu()).a(RxSchedulers.applySchedulers());
    }

    @Override
    public ab<BaseResponseBean<TencentSingBean>> getTencentSign(String lessonUid) {
        return apiService.getTencentSign(lessonUid).a(RxSchedulers.applySchedulers());
    }

    @Override
    public ab<BaseResponseBean<PartnerInfo>> getPartnerInfo() {
        return apiService.getPartnerInfo().a(RxSchedulers.applySchedulers());
    }

    @Override
    public ab<BaseResponseBean<AddFruitBean>> addFruit(String lesson, String partnerId, String speedUpStrategy) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("lessonUid", lesson);
        map.put("partnerId", partnerId);
        // The speedUpStrategy argument is sent under the key "strategy".
        map.put("strategy", speedUpStrategy);
        return apiService.addFruit(map).a(RxSchedulers.applySchedulers());
    }

    @Override
    public ab<BaseResponseBean<Integer>> giveGood() {
    return apiService.giveGood().a(RxSchedulers.applySchedulers());
    }
}
