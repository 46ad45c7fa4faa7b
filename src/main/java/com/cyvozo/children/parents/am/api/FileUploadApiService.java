package com.cyvozo.children.parents.am.api;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.UploadFileBean;
import com.cyvozo.children.parents.am.api.bean.UploadFileStudentBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit service for file uploads. The multipart bodies are built by the callers and sent as
 * they are: a classroom screenshot (file, source, funcPoint, fileType) or a student's picture of
 * a lesson (file, lessonId, lessonUID).
 */
public interface FileUploadApiService {

    @POST("kids/resources/api/file/upload")
    Observable<BaseResponseBean<UploadFileBean>> uploadFile(@Body MultipartBody body);

    @POST("kids/resources/api/file/uploadStudent")
    Observable<BaseResponseBean<UploadFileStudentBean>> uploadFileStudent(@Body RequestBody body);
}
