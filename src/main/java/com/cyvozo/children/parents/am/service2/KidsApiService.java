/*
 * Declares the app's HTTP endpoints as a Retrofit interface, whose implementation is built at
 * runtime from these annotations. Each method returns an RxJava Observable that sends its request
 * only when subscribed, and sends it again on each new subscription. Most replies come wrapped in
 * BaseResponseBean with the payload type as its parameter, while FetchBean, BehaviorValidateInfo,
 * ManiFest and raw ResponseBody replies arrive unwrapped. Request data travels as a typed body
 * bean, a Map, list or JsonObject body, query parameters, a path segment or a full URL. Paths that
 * start with "/" resolve from the host root of the base URL, and the others append to the base
 * URL's path, so both styles reach the same place only when the base URL has no path.
 */
package com.cyvozo.children.parents.am.service2;

import com.cyvozo.children.parents.am.api.bean.AccompanyInfo;
import com.cyvozo.children.parents.am.api.bean.AdBean;
import com.cyvozo.children.parents.am.api.bean.AdFruitBean;
import com.cyvozo.children.parents.am.api.bean.AdFruitBody;
import com.cyvozo.children.parents.am.api.bean.AdResultBody;
import com.cyvozo.children.parents.am.api.bean.AddFruitBean;
import com.cyvozo.children.parents.am.api.bean.AddressDictBean;
import com.cyvozo.children.parents.am.api.bean.AddressItemBean;
import com.cyvozo.children.parents.am.api.bean.AppConfigBean;
import com.cyvozo.children.parents.am.api.bean.AppThemeBean;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.BehaviorValidateInfo;
import com.cyvozo.children.parents.am.api.bean.BehaviorValidateSuccessInfo;
import com.cyvozo.children.parents.am.api.bean.BrainPoetryBean;
import com.cyvozo.children.parents.am.api.bean.CalculateEnergyVO;
import com.cyvozo.children.parents.am.api.bean.CheckAdBody;
import com.cyvozo.children.parents.am.api.bean.CheckInformationBean;
import com.cyvozo.children.parents.am.api.bean.ClassBean;
import com.cyvozo.children.parents.am.api.bean.ClassCenterBean;
import com.cyvozo.children.parents.am.api.bean.ClassCheckBean;
import com.cyvozo.children.parents.am.api.bean.ClassFilterBean;
import com.cyvozo.children.parents.am.api.bean.CommonList;
import com.cyvozo.children.parents.am.api.bean.CourseBackPlayBean;
import com.cyvozo.children.parents.am.api.bean.CourseExplicitBean;
import com.cyvozo.children.parents.am.api.bean.CourseInfo;
import com.cyvozo.children.parents.am.api.bean.CourseOtherBean;
import com.cyvozo.children.parents.am.api.bean.CourseReportBean;
import com.cyvozo.children.parents.am.api.bean.CourseTableActionBean;
import com.cyvozo.children.parents.am.api.bean.CourseTableCalendarBean;
import com.cyvozo.children.parents.am.api.bean.CourseTableItemBean;
import com.cyvozo.children.parents.am.api.bean.CreateLessonAdBean;
import com.cyvozo.children.parents.am.api.bean.CreateLessonAdBody;
import com.cyvozo.children.parents.am.api.bean.ExpressDeliveryBean;
import com.cyvozo.children.parents.am.api.bean.ExpressDeliveryBody;
import com.cyvozo.children.parents.am.api.bean.ExpressDetailBean;
import com.cyvozo.children.parents.am.api.bean.ExpressDetailBody;
import com.cyvozo.children.parents.am.api.bean.FeedbackBean;
import com.cyvozo.children.parents.am.api.bean.FilterCourseInfo;
import com.cyvozo.children.parents.am.api.bean.FinishCourseIdBean;
import com.cyvozo.children.parents.am.api.bean.FinishCourseTime;
import com.cyvozo.children.parents.am.api.bean.GenKeyInfo;
import com.cyvozo.children.parents.am.api.bean.GetSocketUrlAdBody;
import com.cyvozo.children.parents.am.api.bean.GradeSubjectDict;
import com.cyvozo.children.parents.am.api.bean.HomeDetailBean;
import com.cyvozo.children.parents.am.api.bean.LessonBean;
import com.cyvozo.children.parents.am.api.bean.LessonViewPagerBean;
import com.cyvozo.children.parents.am.api.bean.MeDetailBean;
import com.cyvozo.children.parents.am.api.bean.MessageDetailBean;
import com.cyvozo.children.parents.am.api.bean.MessageSwitchBean;
import com.cyvozo.children.parents.am.api.bean.NewsBean;
import com.cyvozo.children.parents.am.api.bean.NewsSingleBean;
import com.cyvozo.children.parents.am.api.bean.OSSBean;
import com.cyvozo.children.parents.am.api.bean.OSSCourseBean;
import com.cyvozo.children.parents.am.api.bean.ParentBean;
import com.cyvozo.children.parents.am.api.bean.PartnerInfo;
import com.cyvozo.children.parents.am.api.bean.PostQuestionOrderRequest;
import com.cyvozo.children.parents.am.api.bean.PracticeCenterBean;
import com.cyvozo.children.parents.am.api.bean.PreviewCourseWareBean;
import com.cyvozo.children.parents.am.api.bean.QuestSubmitStatusBean;
import com.cyvozo.children.parents.am.api.bean.RecordPathBean;
import com.cyvozo.children.parents.am.api.bean.ReserveCourseHistoryBean;
import com.cyvozo.children.parents.am.api.bean.ReserveCoursePage;
import com.cyvozo.children.parents.am.api.bean.SignBean;
import com.cyvozo.children.parents.am.api.bean.StageEvaluationBean;
import com.cyvozo.children.parents.am.api.bean.TencentSingBean;
import com.cyvozo.children.parents.am.api.bean.TestCenterBean;
import com.cyvozo.children.parents.am.api.bean.TmallSignBen;
import com.cyvozo.children.parents.am.api.bean.UpdateVersionInfo;
import com.cyvozo.children.parents.am.api.bean.UserDetailBean;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.api.body.AddMoneyBody;
import com.cyvozo.children.parents.am.api.body.BeforeStartMonitorBody;
import com.cyvozo.children.parents.am.api.body.BehaviorValidateBody;
import com.cyvozo.children.parents.am.api.body.BindDeviceTokenBody;
import com.cyvozo.children.parents.am.api.body.CheckAIAttendClassBody;
import com.cyvozo.children.parents.am.api.body.CheckAttendClassBody;
import com.cyvozo.children.parents.am.api.body.CheckMessage;
import com.cyvozo.children.parents.am.api.body.CheckUpdateBody;
import com.cyvozo.children.parents.am.api.body.ClassCheckBody;
import com.cyvozo.children.parents.am.api.body.ClassFilterBody;
import com.cyvozo.children.parents.am.api.body.ClassSelectBody;
import com.cyvozo.children.parents.am.api.body.CommitInformationBody;
import com.cyvozo.children.parents.am.api.body.CompleteUserInfoBody;
import com.cyvozo.children.parents.am.api.body.CourseExplicitBody;
import com.cyvozo.children.parents.am.api.body.CoursewareLevelBean;
import com.cyvozo.children.parents.am.api.body.CoursewareLevelBody;
import com.cyvozo.children.parents.am.api.body.CoursewareUrlBean;
import com.cyvozo.children.parents.am.api.body.CoursewareUrlBody;
import com.cyvozo.children.parents.am.api.body.FindGrayBody;
import com.cyvozo.children.parents.am.api.body.ForgetPwdBody;
import com.cyvozo.children.parents.am.api.body.GenKeyBody;
import com.cyvozo.children.parents.am.api.body.LoginBody;
import com.cyvozo.children.parents.am.api.body.LoginCheckBody;
import com.cyvozo.children.parents.am.api.body.LoginJpushBody;
import com.cyvozo.children.parents.am.api.body.MessageType;
import com.cyvozo.children.parents.am.api.body.MixGrayBean;
import com.cyvozo.children.parents.am.api.body.NewsPageBody;
import com.cyvozo.children.parents.am.api.body.PreViewCourseWareBody;
import com.cyvozo.children.parents.am.api.body.RegisterBody;
import com.cyvozo.children.parents.am.api.body.ReserveCourseBody;
import com.cyvozo.children.parents.am.db.entity.AiAddFruitDto;
import com.cyvozo.children.parents.am.db.entity.AiGiveGoodStrategyIdDto;
import com.cyvozo.children.parents.am.db.entity.CourseWareDTO;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.AiClassStudentBody;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.AiLateClassRecordIdBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudentBody;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LateClassBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonCourseRequest;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonZmgInfo;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest;
import com.cyvozo.children.parents.am.modules.video.signal.bean.login.FetchBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface KidsApiService {

    /**
     * This is a POST with no parameters, so Retrofit sends an empty request body. The lesson list
     * is read from the BaseResponseBean envelope, and callers should check the envelope before
     * using the payload.
     */
    @POST("/kids/studying/courseSchedule/recentlyCourses")
    Observable<BaseResponseBean<List<LessonBean>>> getRecentCourses();

    /**
     * The map is serialized by the converter Retrofit was built with, so its keys must match the
     * field names the server expects. A wrong key is not caught at compile time, and a null map
     * makes Retrofit throw IllegalArgumentException before any request is sent. The other
     * small-course actions (vacate, exchange, make-up and their cancels) follow the same pattern
     * and reply with CourseTableActionBean.
     */
    @POST("/kids/studying/courseSchedule/courseSmallCancelMakeUp")
    Observable<BaseResponseBean<CourseTableActionBean>> cancelSmallCourseMakeUp(@Body Map<String, Object> params);

    /**
     * There is no leading slash, so this path is appended to the base URL's own path instead of
     * starting at the host root.
     */
    @GET("kids/studying/api/preTest/center")
    Observable<BaseResponseBean<TestCenterBean>> getPreTestCenter();

    /**
     * The parameters go in a free-form map body, so whoever builds the map must get the server's
     * field names right.
     */
    @POST("kids/studying/api/finishedCourse/init")
    Observable<BaseResponseBean<LessonViewPagerBean>> initFinishedCourse(@Body Map<String, Object> params);

    /**
     * The reply is a bare FetchBean with no BaseResponseBean wrapper, so callers read its fields
     * directly and get no envelope status. The other load-balancing and socket calls below return
     * the same type.
     */
    @POST("/kids/lessons/load-balancing/ping")
    Observable<FetchBean> pingLoadBalancer();

    /**
     * The rule comes back as a plain String payload inside the envelope.
     */
    @GET("/kids/studying/courseSchedule/courseSmallVacateExchangeMakeUpRule")
    Observable<BaseResponseBean<String>> getSmallVacateExchangeRule();

    /**
     * This POST carries no body and no query, so the request itself holds nothing that identifies
     * the user.
     */
    @POST("kidsApi/identity/logout")
    Observable<BaseResponseBean<Object>> logout();

    @GET("kidsApi/user/selectStudent")
    Observable<BaseResponseBean<UserDetailBean>> selectStudent();

    /**
     * The reply is deserialized straight into BehaviorValidateInfo, without the BaseResponseBean
     * envelope that most calls in this interface use.
     */
    @POST("/kidsApi/geetest/api1")
    Observable<BehaviorValidateInfo> getGeetestValidate();

    @GET("kidsApi/flickerAd")
    Observable<BaseResponseBean<AdBean>> getFlickerAd();

    @GET("kidsApi/user/getMsgSwitch")
    Observable<BaseResponseBean<List<MessageSwitchBean>>> getMsgSwitch();

    @GET("kidsApi/user/selectParents")
    Observable<BaseResponseBean<ParentBean>> selectParents();

    /**
     * This GET takes no parameters and returns a list payload.
     */
    @GET("kidsApi/appointment/appointmentsRecord")
    Observable<BaseResponseBean<List<ReserveCourseHistoryBean>>> getAppointmentRecords();

    @GET("kidsApi/game/picture/list")
    Observable<BaseResponseBean<List<BrainPoetryBean>>> getPictureList();

    /**
     * This shares its path with getSmallVacateRemainingNum, and the two differ only in HTTP verb.
     * The POST sends a map body and expects CourseTableActionBean, while the GET sends nothing and
     * expects a String, so a server change to either verb affects only one of the methods.
     */
    @POST("/kids/studying/courseSchedule/courseSmallVacateNum")
    Observable<BaseResponseBean<CourseTableActionBean>> getSmallVacateNum(@Body Map<String, Object> map);

    @GET("/kids/user/api/address/dict")
    Observable<BaseResponseBean<List<AddressDictBean>>> getAddressDict();

    @GET("kidsApi/user/getMineInfo")
    Observable<BaseResponseBean<MeDetailBean>> getMineInfo();

    /**
     * This is the GET form of the courseSmallVacateNum path. Its payload is a String, not a
     * number, so callers parse it themselves.
     */
    @GET("/kids/studying/courseSchedule/courseSmallVacateNum")
    Observable<BaseResponseBean<String>> getSmallVacateRemainingNum();

    @POST("kids/studying/api/selectClass/small/index")
    Observable<BaseResponseBean<ClassCenterBean>> getSmallClassIndex();

    /**
     * This POST has no body and uses the same path as queryExpressDeliveryByForm, which sends an
     * ExpressDeliveryBody. The server sees the same URL either with or without a payload.
     */
    @POST("kids/user/api/app/express/query")
    Observable<BaseResponseBean<List<ExpressDeliveryBean>>> queryExpressDelivery();

    @GET("kidsApi/poetry/list")
    Observable<BaseResponseBean<List<BrainPoetryBean>>> getPoetryList();

    @GET("kidsApi/orders/getOtherRemainCourseInfo")
    Observable<BaseResponseBean<List<CourseOtherBean>>> getOtherRemainCourseInfo();

    /**
     * lessonId is a primitive int, so it is always written into the query string. A value of 0 is
     * sent as lessonId=0 and is not left out.
     */
    @GET("kids/evaluation/v1.0.0/homework/center")
    Observable<BaseResponseBean<List<PracticeCenterBean>>> getPracticeCenter(@Query("lessonId") int lessonId);

    /**
     * This path sits under a different root prefix from the rest of the interface, and it starts
     * with "/", so the base URL's path is discarded. A null sign is dropped from the URL by
     * Retrofit. timestamp is a primitive long and is always present.
     */
    @GET("/kids-service/api/identity/login/info")
    Observable<BaseResponseBean<UserInfo>> getUserInfoBySign(@Query("timestamp") long timestamp, @Query("sign") String sign);

    /**
     * The path starts with "/" under a separate prefix, and the reply carries an AdFruitBean
     * payload.
     */
    @POST("kidsStuApi/partner/selfLesson/addEnergy")
    Observable<BaseResponseBean<AdFruitBean>> getAdFruit(@Body AdFruitBody adFruitBody);

    /**
     * The Boolean payload is the server's result for the update. Callers should check the envelope
     * status as well.
     */
    @POST("kids/lessons/selfLesson/updateState")
    Observable<BaseResponseBean<Boolean>> saveAdResult(@Body AdResultBody adResultBody);

    @POST("/kids/user/api/address/modify")
    Observable<BaseResponseBean<Object>> modifyAddress(@Body AddressItemBean addressItemBean);

    /**
     * This is one of several selfLesson endpoints that take a typed body and reply with a Boolean.
     */
    @POST("kids/lessons/selfLesson/checkBlackDevice")
    Observable<BaseResponseBean<Boolean>> checkBlackDevice(@Body CheckAdBody checkAdBody);

    @POST("kids/lessons/selfLesson/openLesson")
    Observable<BaseResponseBean<CreateLessonAdBean>> createLesson(@Body CreateLessonAdBody createLessonAdBody);

    /**
     * The path matches queryExpressDelivery, but this call sends the filter bean as a body. Both
     * calls return the same list type.
     */
    @POST("kids/user/api/app/express/query")
    Observable<BaseResponseBean<List<ExpressDeliveryBean>>> queryExpressDeliveryByForm(@Body ExpressDeliveryBody expressDeliveryBody);

    @POST("kids/user/api/app/express/detail")
    Observable<BaseResponseBean<ExpressDetailBean>> getExpressDetail(@Body ExpressDetailBody expressDetailBody);

    /**
     * The server address comes back as a String payload. The caller must subscribe to this and
     * receive the address before it can open a connection to that server.
     */
    @POST("kids/lessons/load-balancing/fetch-ai-server")
    Observable<BaseResponseBean<String>> getSocketUrl(@Body GetSocketUrlAdBody getSocketUrlAdBody);

    @POST("kids/lessons/selfLesson/postQuestion")
    Observable<BaseResponseBean<Object>> onlinehelpAutodetect(@Body PostQuestionOrderRequest postQuestionOrderRequest);

    /**
     * The reply is the raw OkHttp ResponseBody with no converter and no envelope. The subscriber
     * must read it and close it, or the underlying connection is not released.
     */
    @POST("kids/lessons/api/lesson/beforeParentMonitorLesson")
    Observable<ResponseBody> beforeParentMonitorLesson(@Body BeforeStartMonitorBody beforeStartMonitorBody);

    /**
     * This uses the same body type and response type as sendCode, so a change to
     * BehaviorValidateBody affects both calls.
     */
    @POST("kidsApi/identity/check")
    Observable<BaseResponseBean<BehaviorValidateSuccessInfo>> checkBehaviorValidate(@Body BehaviorValidateBody behaviorValidateBody);

    /**
     * This path is under a separate resource prefix and starts with "/". unbindDeviceToken takes
     * the same body type to reverse it.
     */
    @POST("/app-resources/api/deviceToken/bind")
    Observable<BaseResponseBean<Object>> bindDeviceToken(@Body BindDeviceTokenBody bindDeviceTokenBody);

    /**
     * The attendance check returns its result as a String payload.
     */
    @POST("kids/record/lessons/api/ai/take/checkInClass")
    Observable<BaseResponseBean<String>> checkAiClassIn(@Body CheckAIAttendClassBody checkAIAttendClassBody);

    /**
     * The permission result is carried in LateClassBean.
     */
    @POST("kids/lessons/v2/api/lesson/checkAttendClassPermission")
    Observable<BaseResponseBean<LateClassBean>> checkAttendClassPermission(@Body CheckAttendClassBody checkAttendClassBody);

    @POST("kidsApi/messageCenter/readMultiCourseMessage")
    Observable<BaseResponseBean<Object>> readMultiCourseMessage(@Body CheckMessage checkMessage);

    @POST("kidsApi/autoUpdate/checkUpdate")
    Observable<BaseResponseBean<UpdateVersionInfo>> checkUpdate(@Body CheckUpdateBody checkUpdateBody);

    /**
     * This shares ClassCheckBody with checkSmallClass. Both calls are under the selectClass/small
     * prefix, as are getSmallClassList and selectSmallClass.
     */
    @POST("kids/studying/api/selectClass/small/conditions")
    Observable<BaseResponseBean<List<ClassFilterBean>>> getSmallClassConditions(@Body ClassCheckBody classCheckBody);

    /**
     * The reply is wrapped twice, first in BaseResponseBean and then in CommonList, which holds
     * the ClassBean items.
     */
    @POST("kids/studying/api/selectClass/small/list")
    Observable<BaseResponseBean<CommonList<ClassBean>>> getSmallClassList(@Body ClassFilterBody classFilterBody);

    @POST("kids/studying/api/selectClass/small/select")
    Observable<BaseResponseBean<ClassBean>> selectSmallClass(@Body ClassSelectBody classSelectBody);

    /**
     * The path starts with "/", unlike supplyStudentInfo below, so the two resolve differently if
     * the base URL has a path.
     */
    @POST("/kidsApi/user/student/onlySupply")
    Observable<BaseResponseBean<Object>> commitOnlySupplyStudent(@Body CommitInformationBody commitInformationBody);

    @POST("kidsApi/user/supplyStudent")
    Observable<BaseResponseBean<Object>> supplyStudentInfo(@Body CompleteUserInfoBody completeUserInfoBody);

    /**
     * Items come back inside a CommonList wrapper within the envelope.
     */
    @POST("kidsApi/orders/getConsumeAndGainCourseInfo")
    Observable<BaseResponseBean<CommonList<CourseExplicitBean>>> getConsumeAndGainCourses(@Body CourseExplicitBody courseExplicitBody);

    @POST("kids/lessons/v2/courseware/getCourseWareLevel")
    Observable<BaseResponseBean<CoursewareLevelBean>> getCoursewareLevel(@Body CoursewareLevelBody coursewareLevelBody);

    @POST("kidsGameApi/api/sweep/forward/url")
    Observable<BaseResponseBean<CoursewareUrlBean>> getCoursewareForwardUrl(@Body CoursewareUrlBody coursewareUrlBody);

    /**
     * This sends the same FindGrayBody as findPlanByCode. This call expects a Boolean flag, and
     * the other expects a MixGrayBean plan.
     */
    @POST("kids/api/grayApi/toc/gray/findGrayEffectByCodeAndParam")
    Observable<BaseResponseBean<Boolean>> findGrayEffect(@Body FindGrayBody findGrayBody);

    @POST("kidsApi/identity/forgetPassword")
    Observable<BaseResponseBean<Object>> forgetPassword(@Body ForgetPwdBody forgetPwdBody);

    /**
     * The response's GenKeyInfo payload is fetched separately from login. A caller that needs it
     * must subscribe to this call before building the request that uses it.
     */
    @POST("kidsApi/rsa/pub")
    Observable<BaseResponseBean<GenKeyInfo>> getRsaPublicKey(@Body GenKeyBody genKeyBody);

    /**
     * The UserInfo payload is returned inside the envelope, just as in oauthLogin and
     * appointAndRegister.
     */
    @POST("kids/user/api/identity/login")
    Observable<BaseResponseBean<UserInfo>> login(@Body LoginBody loginBody);

    /**
     * The payload is itself a BaseResponseBean, so callers must check the status of both the outer
     * and the inner envelope to see the result.
     */
    @POST("kids/user/api/identity/login/check")
    Observable<BaseResponseBean<BaseResponseBean<Object>>> checkLogin(@Body LoginCheckBody loginCheckBody);

    @POST("kids/user/api/identity/oauth")
    Observable<BaseResponseBean<UserInfo>> oauthLogin(@Body LoginJpushBody loginJpushBody);

    /**
     * This sends the same MessageType body as getCourseMessageInfo, and the paged result comes in
     * the same CommonList shape.
     */
    @POST("kidsApi/messageCenter/evaluateMessageInfo")
    Observable<BaseResponseBean<CommonList<MessageDetailBean>>> getEvaluateMessageInfo(@Body MessageType messageType);

    @POST("kidsApi/information/pages")
    Observable<BaseResponseBean<List<NewsSingleBean>>> getNewsPages(@Body NewsPageBody newsPageBody);

    /**
     * This sends the same PreViewCourseWareBody as getPreviewCourseware. The energy result comes
     * back as CalculateEnergyVO, the same type that settlePreviewCourseware returns.
     */
    @POST("/kidsApi/previewCourseware/updateProgress")
    Observable<BaseResponseBean<CalculateEnergyVO>> updatePreviewProgress(@Body PreViewCourseWareBody preViewCourseWareBody);

    @POST("kidsApi/identity/register")
    Observable<BaseResponseBean<Object>> register(@Body RegisterBody registerBody);

    /**
     * This one call both books and registers, and returns a UserInfo payload just as login does.
     */
    @POST("kidsApi/appointment/appointAndRegister")
    Observable<BaseResponseBean<UserInfo>> appointAndRegister(@Body ReserveCourseBody reserveCourseBody);

    /**
     * The reply carries a boxed Integer payload.
     */
    @POST("/kids/record/lessons/api/ai/take/settleEnergyFruit")
    Observable<BaseResponseBean<Integer>> settleEnergyFruit(@Body AiAddFruitDto aiAddFruitDto);

    /**
     * The path starts with "/" under the partner prefix. The payload is an Integer, like the
     * payloads of giveGood and settleEnergyFruit.
     */
    @POST("/kidsStuApi/partner/api/op/oneAction2Fruit")
    Observable<BaseResponseBean<Integer>> giveGoodByStrategy(@Body AiGiveGoodStrategyIdDto aiGiveGoodStrategyIdDto);

    /**
     * The result is the same List<ClassStudent> as getClassroomStudents, but the path and body
     * type differ, so the two cannot be swapped for each other.
     */
    @POST("/kids/record/lessons/api/ai/take/getClassroomStudentsInfo")
    Observable<BaseResponseBean<List<ClassStudent>>> getAiClassroomStudents(@Body AiClassStudentBody aiClassStudentBody);

    @POST("kids/lessons/api/lesson/getClassroomStudentsInfo")
    Observable<BaseResponseBean<List<ClassStudent>>> getClassroomStudents(@Body ClassStudentBody classStudentBody);

    /**
     * The JsonObject is serialized as it stands, so the caller chooses at runtime which fields are
     * sent. modifyParents works the same way.
     */
    @POST("kidsApi/user/modifyStudent")
    Observable<BaseResponseBean<Object>> modifyStudent(@Body JsonObject userModifyBody);

    /**
     * type and courseWareLevel are primitive ints and are always sent. id and bu are Strings and
     * are left out of the URL when null.
     */
    @GET("kids/lessons/v2/courseware/getContentForStu")
    Observable<BaseResponseBean<ZmlBean>> getContentForStudent(@Query("id") String id, @Query("type") int type, @Query("bu") String bu, @Query("courseWareLevel") int courseWareLevel);

    /**
     * The list is sent as a body array, with one element for each MessageSwitchBean.
     */
    @POST("kidsApi/user/setMsgSwitch")
    Observable<BaseResponseBean<Object>> setMsgSwitch(@Body List<MessageSwitchBean> list);

    /**
     * Each map entry becomes a query parameter, built from the value's toString. Retrofit throws
     * if the map, any key or any value is null. The payload is the nested Item type, whereas
     * queryStageEvaluationList returns the whole StageEvaluationBean.
     */
    @GET("kids/evaluation/app/stage/querySingle4App")
    Observable<BaseResponseBean<StageEvaluationBean.Item>> querySingleEvaluation(@QueryMap Map<String, Object> map);

    /**
     * The RequestBody is sent as it stands, without the converter, so the caller sets its media
     * type and content.
     */
    @POST("kids/lessons/api/lesson/joinOrCreateGroup")
    Observable<FetchBean> joinOrCreateGroup(@Body RequestBody requestBody);

    @GET("kidsApi/dict/gradeSubject")
    Observable<BaseResponseBean<List<GradeSubjectDict>>> getGradeSubjectDict();

    /**
     * The saved address is returned as an AddressItemBean, so callers can take the server's copy
     * instead of their own.
     */
    @POST("/kids/user/api/address/add")
    Observable<BaseResponseBean<AddressItemBean>> addAddress(@Body AddressItemBean addressItemBean);

    /**
     * This shares its body type and response type with checkBehaviorValidate.
     */
    @POST("/kidsApi/identity/sendCode")
    Observable<BaseResponseBean<BehaviorValidateSuccessInfo>> sendCode(@Body BehaviorValidateBody behaviorValidateBody);

    /**
     * This is the reverse of bindDeviceToken and takes the same body type.
     */
    @POST("/app-resources/api/deviceToken/unbind")
    Observable<BaseResponseBean<Object>> unbindDeviceToken(@Body BindDeviceTokenBody bindDeviceTokenBody);

    @POST("kids/studying/api/selectClass/small/check")
    Observable<BaseResponseBean<ClassCheckBean>> checkSmallClass(@Body ClassCheckBody classCheckBody);

    /**
     * The same FindGrayBody as findGrayEffect returns a plan object instead of a flag here.
     */
    @POST("kids/api/grayApi/toc/plan/findPlanByCodeAndParam")
    Observable<BaseResponseBean<MixGrayBean>> findPlanByCode(@Body FindGrayBody findGrayBody);

    @POST("kidsApi/messageCenter/courseMessageInfo")
    Observable<BaseResponseBean<CommonList<MessageDetailBean>>> getCourseMessageInfo(@Body MessageType messageType);

    @POST("/kidsApi/previewCourseware/getPreviewCourseware")
    Observable<BaseResponseBean<PreviewCourseWareBean>> getPreviewCourseware(@Body PreViewCourseWareBody preViewCourseWareBody);

    @POST("kidsApi/user/modifyParents")
    Observable<BaseResponseBean<Object>> modifyParents(@Body JsonObject userModifyBody);

    /**
     * A null recordId is dropped from the query. A non-null one is URL-encoded by Retrofit.
     */
    @GET("kids/record/lessons/api/ai/get/recordPath")
    Observable<BaseResponseBean<RecordPathBean>> getRecordPath(@Query("recordId") String recordId);

    /**
     * This is a POST with a map body, unlike querySingleEvaluation, which sends its parameters in
     * the query string with GET.
     */
    @POST("kids/evaluation/app/stage/queryList4App")
    Observable<BaseResponseBean<StageEvaluationBean>> queryStageEvaluationList(@Body Map<String, Object> map);

    @GET("/kids/user/api/address/list")
    Observable<BaseResponseBean<List<AddressItemBean>>> getAddressList();

    /**
     * lessonUid travels as a query parameter and is left out when null.
     */
    @GET("kids/lessons/api/lesson/getTicketDetailByLesUid")
    Observable<BaseResponseBean<QuestSubmitStatusBean>> getSubmitStatus(@Query("lessonUid") String lessonUid);

    /**
     * The map is typed Map<String, String>, so every value has to be a String before it is sent.
     */
    @POST("kidsApi/identity/changePassword")
    Observable<BaseResponseBean<Object>> changePassword(@Body Map<String, String> map);

    /**
     * This returns a bare FetchBean with no envelope, like the load-balancing calls.
     */
    @GET("kids/record/lessons/api/fetch/socket")
    Observable<FetchBean> fetchSocket(@Query("lessonUid") String lessonUid);

    /**
     * The map entries become query parameters. A null value throws IllegalArgumentException when
     * the call is built.
     */
    @GET("/kids/studying/courseSchedule/courseScheduleCardByTime")
    Observable<BaseResponseBean<CourseTableItemBean>> getCourseScheduleCard(@QueryMap Map<String, Object> map);

    @POST("kids/resources/api/activity/getActivities")
    Observable<BaseResponseBean<List<MessageDetailBean>>> getActivities();

    @GET("kids/record/lessons/api/fetch/courseware")
    Observable<BaseResponseBean<CourseWareDTO>> fetchCourseware(@Query("recordId") String recordId);

    /**
     * This small-course action sends a map body and replies with CourseTableActionBean.
     */
    @POST("/kids/studying/courseSchedule/courseSmallExchange")
    Observable<BaseResponseBean<CourseTableActionBean>> courseSmallExchange(@Body Map<String, Object> map);

    /**
     * slideHash is URL-encoded into the query string and is left out when null.
     */
    @GET("kids/resources/api/sts/lesson-pic")
    Observable<BaseResponseBean<OSSCourseBean>> getLessonPicSts(@Query("slideHash") String slideHash);

    /**
     * The map body is the only input, so the lesson it refers to is set entirely by the caller's
     * keys.
     */
    @POST("/kidsApi/studying/lessonState")
    Observable<BaseResponseBean<CourseInfo>> getLessonState(@Body Map<String, Object> map);

    /**
     * This POST has no body, so nothing is sent beyond headers the client may add.
     */
    @POST("kidsApi/identity/sendCancelCode")
    Observable<BaseResponseBean<Object>> sendCancelCode();

    /**
     * The id is put into {id} after URL encoding. A null id makes Retrofit throw instead of
     * sending a request.
     */
    @GET("/kidsApi/course/report/1v1/{id}")
    Observable<BaseResponseBean<CourseReportBean>> getCourseReport(@Path("id") String id);

    /**
     * This takes a String-only map body, like changePassword.
     */
    @POST("kidsApi/identity/cancel")
    Observable<BaseResponseBean<Object>> cancelIdentity(@Body Map<String, String> map);

    @GET("/kidsStuApi/partner/api/op/getPartnerInfo")
    Observable<BaseResponseBean<PartnerInfo>> getPartnerInfo();

    /**
     * Although this is a POST, mobile goes into the URL query string and the body is sent empty.
     */
    @POST("/kids/lessons/api/lesson/sign")
    Observable<BaseResponseBean<TencentSingBean>> getTencentSign(@Query("mobile") String mobile);

    /**
     * The full URL is given at call time. An absolute URL replaces the base URL, and a relative
     * one is resolved against it. The reply is parsed straight into ManiFest with no envelope.
     */
    @GET
    Observable<ManiFest> getZmgDownloadInfo(@Url String url);

    /**
     * The request bean selects which courseware entries come back, and they arrive as a list of
     * LessonZmgInfo.
     */
    @POST("kids/lessons/v2/courseware/pad/findLocalCsware")
    Observable<BaseResponseBean<List<LessonZmgInfo>>> getZmlLessonBefore(@Body LessonCourseRequest lessonCourseRequest);

    /**
     * This POST has no body, so it carries no parameters.
     */
    @POST("/kidsStuApi/partner/api/op/giveGood")
    Observable<BaseResponseBean<Integer>> giveGood();

    @GET("kids/lessons/selfLesson/courseware")
    Observable<BaseResponseBean<ZmlBean>> getAdCourseWare();

    /**
     * Other finishedCourse calls sit under the same path prefix, and each takes a free-form map
     * body.
     */
    @POST("kids/studying/api/finishedCourse/query")
    Observable<BaseResponseBean<FinishCourseIdBean>> queryFinishedCourse(@Body Map<String, Object> map);

    @GET("/kidsApi/init/theme")
    Observable<BaseResponseBean<AppThemeBean>> getAppTheme();

    /**
     * The map keys are typed Long, so the converter must read each JSON key as a number.
     * getSmallExchangeList has the same shape.
     */
    @POST("/kids/studying/courseSchedule/courseSmallMakeUpList")
    Observable<BaseResponseBean<Map<Long, List<FilterCourseInfo>>>> getSmallMakeUpList(@Body Map<String, Object> map);

    @POST("/kidsApi/global/systemConfigs")
    Observable<BaseResponseBean<AppConfigBean>> getSystemConfigs();

    @POST("/kids/studying/courseSchedule/courseSmallMakeUp")
    Observable<BaseResponseBean<CourseTableActionBean>> makeUpSmallCourse(@Body Map<String, Object> map);

    /**
     * The map becomes query parameters, and every value has to be non-null.
     */
    @GET("/kids/studying/courseSchedule/courseStates")
    Observable<BaseResponseBean<List<CourseTableCalendarBean>>> getCourseStates(@QueryMap Map<String, Object> map);

    /**
     * The result comes back as an AddFruitBean, not the Integer used by the other partner fruit
     * calls.
     */
    @POST("/kidsStuApi/partner/api/op/addFruit")
    Observable<BaseResponseBean<AddFruitBean>> addFruit(@Body Map<String, Object> map);

    @POST("/kids/studying/courseSchedule/courseSmallExchangeList")
    Observable<BaseResponseBean<Map<Long, List<FilterCourseInfo>>>> getSmallExchangeList(@Body Map<String, Object> map);

    /**
     * This returns a bare FetchBean, like fetchMutilServer and pingLoadBalancer, so there is no
     * envelope status to check.
     */
    @POST("kids/lessons/load-balancing/fetch-server")
    Observable<FetchBean> fetchServer(@Body Map<String, Object> map);

    @POST("/kidsApi/finishedCourse/getCoursePeriod")
    Observable<BaseResponseBean<List<FinishCourseTime>>> getCoursePeriod(@Body Map<String, Object> map);

    /**
     * This small-course action sends a map body and replies with CourseTableActionBean, like the
     * other small-course actions.
     */
    @POST("/kids/studying/courseSchedule/courseSmallVacate")
    Observable<BaseResponseBean<CourseTableActionBean>> vacateSmallCourse(@Body Map<String, Object> map);

    @POST("/kidsApi/app/fallback")
    Observable<BaseResponseBean<Object>> postAddMoney(@Body AddMoneyBody addMoneyBody);

    /**
     * The map body carries the lookup keys, and the result comes in AiLateClassRecordIdBean.
     */
    @POST("kids/record/lessons/api/ai/take/res-id/check-and-get")
    Observable<BaseResponseBean<AiLateClassRecordIdBean>> checkAndGetResId(@Body Map<String, Object> map);

    /**
     * The address to delete is named only by the keys of the map body.
     */
    @POST("/kids/user/api/address/delete")
    Observable<BaseResponseBean<Object>> deleteAddress(@Body Map<String, Object> map);

    @POST("/kidsApi/tmallPointsMall/tmallSign")
    Observable<BaseResponseBean<TmallSignBen>> tmallSign();

    @POST("/kids/studying/courseSchedule/courseSmallCancelVacate")
    Observable<BaseResponseBean<CourseTableActionBean>> cancelSmallVacate(@Body Map<String, Object> map);

    @POST("kidsApi/appointment/userAppointmentPage")
    Observable<BaseResponseBean<ReserveCoursePage>> getUserAppointmentPage();

    /**
     * The path starts with "/" and the reply is the same CalculateEnergyVO that
     * updatePreviewProgress returns.
     */
    @POST("/kidsStuApi/partner/api/energy/operation/settle/preview/courseware")
    Observable<BaseResponseBean<CalculateEnergyVO>> settlePreviewCourseware(@Body Map<String, Object> map);

    @GET("kidsApi/information/index")
    Observable<BaseResponseBean<List<NewsBean>>> getInformationIndex();

    /**
     * The playback details come back as CourseBackPlayBean for whatever the map body identifies.
     */
    @POST("kids/lessons/v4/video/coursePlayBack")
    Observable<BaseResponseBean<CourseBackPlayBean>> getCoursePlayBack(@Body Map<String, Object> map);

    @GET("kidsApi/customerService/customerServicePage")
    Observable<BaseResponseBean<FeedbackBean>> getCustomerServicePage();

    /**
     * The OSSBean payload comes from this call. getLessonPicSts returns a separate OSSCourseBean
     * for lesson pictures.
     */
    @POST("kids/resources/api/sts/getAssumeRole")
    Observable<BaseResponseBean<OSSBean>> getAssumeRole(@Body Map<String, Object> map);

    @POST("kidsApi/signIn")
    Observable<BaseResponseBean<SignBean>> signIn();

    /**
     * This has the same map-in, FetchBean-out shape as fetchServer, with no envelope.
     */
    @POST("kids/lessons/load-balancing/fetch-mutil-server")
    Observable<FetchBean> fetchMutilServer(@Body Map<String, Object> map);

    @GET("/kidsApi/user/student/checkSupply")
    Observable<BaseResponseBean<CheckInformationBean>> checkSupply();

    /**
     * The payload is an untyped Object, so callers can rely only on the envelope status.
     */
    @POST("kids/lessons/api/lesson/workOrderRecord")
    Observable<BaseResponseBean<Object>> getWorkOrderRecord(@Body Map<String, Object> map);

    @GET("/kids/studying/api/studying/index")
    Observable<BaseResponseBean<AccompanyInfo>> getStudyingIndex();

    /**
     * The URL is passed inside the map body, not as a query parameter.
     */
    @POST("kids/lessons/api/lesson/uploadScreenshotUrl")
    Observable<BaseResponseBean<Object>> uploadScreenshotUrl(@Body Map<String, Object> map);

    /**
     * This POST has no body, and the home page data comes back as HomeDetailBean.
     */
    @POST("kidsApi/index")
    Observable<BaseResponseBean<HomeDetailBean>> getIndex();

    /**
     * This small-course action sends a map body and returns CourseTableActionBean, like
     * cancelSmallVacate and cancelSmallCourseMakeUp.
     */
    @POST("/kids/studying/courseSchedule/courseSmallCancelExchange")
    Observable<BaseResponseBean<CourseTableActionBean>> cancelSmallExchange(@Body Map<String, Object> map);
}
