/*
 * Holds the base addresses for the gateway, H5 pages, web pages and issue tracker in several
 * deployments, plus the relative API paths requested from the gateway. The static environment
 * field picks the deployment, and each getter switches on it, so changing the field at runtime
 * changes what later calls return. A value outside 1 to 3 gets the test addresses from every
 * getter except the gateway, which goes to gatewayLocalUrl. getEnvCode and getEnvLevel turn the
 * same field into a code from 0 to 2.
 */
package com.cyvozo.lib_common.constants;

/**
 * API接口
 */
public class ApiConfig {
    //小孩APP域名
    private static final String gatewayUrl = "https://app-gateway.tutorcorp.example/";
    /**
     * Each gateway base ends with a slash. An ApiPaths entry without a leading slash joins to it
     * directly, while one with a leading slash gives a double slash if the two are simply
     * concatenated.
     */
    private static final String gatewayTestUrl = "https://app-gateway-test.tutorcorp.example/";
    /**
     * Only the default branch of getGatewayUrl returns this. Any environment value other than 1, 2
     * or 3, for example 0, sends gateway calls here while the H5, web and issue tracker getters
     * still return their test addresses.
     */
    private static final String gatewayLocalUrl = "https://10.27.92.126:8080/";
    private static final String gatewayUatUrl = "https://app-gateway.uat.tutorops.example/";


    /**
     * The three H5 bases end in the same path segment with a trailing slash, so a page name can be
     * appended in any environment. getH5Url returns this one both for 1 and for its default.
     */
    private static final String h5CeshiUrl = "http://m-ceshi.h5host.example/peilian-intro/";
    private static final String h5UatUrl = "http://app-h5.uat.tutorops.example/peilian-intro/";
    private static final String h5Url = "https://m.h5host.example/peilian-intro/";

    //App 主H5域名
    private static final String webTestUrl = "https://web-test.tutorcorp.example";
    /**
     * Unlike the gateway and H5 bases, the web bases have no trailing slash, so a path appended to
     * them needs its own leading slash.
     */
    private static final String webUatUrl = "https://web.uat.tutorops.example";
    private static final String webUrl = "https://web.tutorcorp.example";

    //App Origin主H5域名
    public static final String webOriginUrl = "https://web-origin.tutorcorp.example";
    //App 课堂录像回放 H5域名
    public static final String playerUrl = "https://chat.tutorcorp.example/player";

    //App 问题工单 H5域名
    private static final String issueTrackerUrl = "https://issuetracker-out.tutorcorp.example/?userId=";
    /**
     * Each issue tracker base ends with an empty userId query parameter, so any text appended to
     * the string becomes that parameter's value.
     */
    private static final String issueTrackerUatUrl = "https://issuetracker-out.uat.tutorops.example/?userId=";
    private static final String issueTrackerTestUrl = "https://issuetracker-out-test.tutorcorp.example/?userId=";

    //隐私政策(协议)H5域名
    public static final String protocolUrl = "https://static.tutorbrand.example/protocol.html?cc=";


    /**
     * Selects the deployment for every switching getter below: 1 gives the test bases, 2 the uat
     * bases and 3 the bases without either suffix. The field starts at 3. It is a plain mutable
     * static, so a change is seen by the next getter call, but strings already fetched are not
     * refreshed.
     */
    public static int environment = 3;

    /**
     * Worked example: with no gateway.url property and environment 2, this returns gatewayUatUrl.
     * Setting the property returns its value unchanged for every environment, while getEnvCode,
     * getH5Url and the other getters still follow environment, so the two can disagree.
     */
    public static String getGatewayUrl() {
        // A non-empty gateway.url system property overrides the environment's gateway.
        String override = System.getProperty("gateway.url");
        if (override != null && !override.isEmpty()) {
            return override;
        }
        switch (environment) {
            case 1:
                return gatewayTestUrl;
            case 2:
                return gatewayUatUrl;
            case 3:
                return gatewayUrl;
            default:
                return gatewayLocalUrl;
        }
    }

    //服务器请求参数中的Env值
    public static int getEnvCode() {
        // Counts down from the environment value: 3 gives 2 and 2 gives 1. Case 1 falls through to
        // the default, so 1 and any other value, such as 0 or 4, give 0, and the local gateway
        // setting reports the same code as test.
        switch (environment) {
            case 3:
                return 2;
            case 2:
                return 1;
            case 1:
            default:
                return 0;
        }
    }

    /**
     * 灰度发布时的环境级别
     */
    public static int getEnvLevel() {
        // Returns the same numbers as getEnvCode for every input (3 gives 2, 2 gives 1, anything
        // else 0). Editing one mapping will not change the other.
        switch (environment) {
            case 3:
                return 2;
            case 2:
                return 1;
            default:
                return 0;
        }
    }


    public static String getH5Url() {
        // Unlike getGatewayUrl, the default branch returns the test H5 base, so environment 0
        // pairs the local gateway with the test H5 pages.
        switch (environment) {
            case 1:
                return h5CeshiUrl;
            case 2:
                return h5UatUrl;
            case 3:
                return h5Url;
            default:
                return h5CeshiUrl;
        }
    }

    public static String getIssueTrackerUrl() {
        // Case 1 falls through to the default, so every value other than 2 and 3 yields
        // issueTrackerTestUrl; for example, environment 5 gives the test tracker.
        switch (environment) {
            case 2:
                return issueTrackerUatUrl;
            case 3:
                return issueTrackerUrl;
            case 1:
            default:
                return issueTrackerTestUrl;
        }
    }


    /**
     * Same layout as getIssueTrackerUrl: 2 gives webUatUrl, 3 gives webUrl and everything else
     * gives webTestUrl. webOriginUrl, playerUrl and protocolUrl are not switched and stay the same
     * in every environment.
     */
    public static String getWebUrl() {
        switch (environment) {
            case 2:
                return webUatUrl;
            case 3:
                return webUrl;
            case 1:
            default:
                return webTestUrl;
        }
    }

    /**
     * Endpoint paths that are joined to the getGatewayUrl base. Some entries begin with a slash
     * and some do not. Under standard relative-URL resolution against a base whose path is only a
     * slash, both forms reach the same place, but against a gateway.url override with its own path
     * a leading slash drops that path. report1v1Course alone carries an {id} template segment that
     * must be replaced before the request is made.
     */
    public static class ApiPaths {

        public static final String selectParents = "kidsApi/user/selectParents";

        public static final String modifyParents = "kidsApi/user/modifyParents";

        public static final String selectStudent = "kidsApi/user/selectStudent";

        public static final String modifyStudent = "kidsApi/user/modifyStudent";

        public static final String supplyStudent = "kidsApi/user/supplyStudent";

        /**
         * 版本检测
         */
        public static final String checkAppUpdate = "kidsApi/autoUpdate/checkUpdate";

        //记录截图url
        public static final String uploadScreenshotUrl = "kids/lessons/api/lesson/uploadScreenshotUrl";


        //工单详情
        public static final String getTicketDetailByLesUid = "kids/lessons/api/lesson/getTicketDetailByLesUid";


        //描述问题
        public static final String postSelfLessonQuestion = "kids/lessons/selfLesson/postQuestion";



        //小孩端闪屏地址
        public static final String flickerAd = "kidsApi/flickerAd";


        /**
         * 最近上课记录
         */
        public static final String recentlyCourses = "/kids/studying/courseSchedule/recentlyCourses";


        /**
         * 账号修改密码
         */
        public static final String changePassword = "kidsApi/identity/changePassword";

        //tmallSign接口
        public static final String tmallSign = "/kidsApi/tmallPointsMall/tmallSign";


        //销号接口
        public static final String cancelAccount = "kidsApi/identity/cancel";


        public static final String poetryList = "kidsApi/poetry/list";


        public static final String logout = "kidsApi/identity/logout";


        public static final String pictureGameList = "kidsApi/game/picture/list";

        //销号验证码
        public static final String sendCancelCode = "kidsApi/identity/sendCancelCode";

        //获取帖子列表
        public static final String informationPages = "kidsApi/information/pages";

        // 获取消息开关
        public static final String getMsgSwitch = "kidsApi/user/getMsgSwitch";

        // 登录信息
        public static final String identityLoginInfo = "/kids-service/api/identity/login/info";

        // 设置消息开关
        public static final String setMsgSwitch = "kidsApi/user/setMsgSwitch";


        public static final String preTestCenter = "kids/studying/api/preTest/center";

        //客服页面
        public static final String customerServicePage = "kidsApi/customerService/customerServicePage";

        public static final String smallClassSelectIndex = "kids/studying/api/selectClass/small/index";

        /**
         * Begins with a slash, while its sibling kids/studying/api entries, such as
         * smallClassSelectIndex and smallClassList, do not, so a base carrying its own path treats
         * it differently.
         */
        public static final String studyingIndex = "/kids/studying/api/studying/index";

        //选课中心查询小班课标签
        public static final String smallClassConditions = "kids/studying/api/selectClass/small/conditions";

        //完课后点播、报告查询
        public static final String finishedCourseQuery = "kids/studying/api/finishedCourse/query";

        public static final String checkAndGetResId = "kids/record/lessons/api/ai/take/res-id/check-and-get";

        /**
         * 验证码
         */
        public static final String geetest = "/kidsApi/geetest/api1";

        //课中校验
        public static final String checkInClass = "kids/record/lessons/api/ai/take/checkInClass";


        //打开自由练习室
        public static final String openSelfLesson = "kids/lessons/selfLesson/openLesson";

        /**
         * Every kids/lessons/selfLesson path here, including openSelfLesson,
         * updateSelfLessonState, checkBlackDevice and postSelfLessonQuestion, is written without a
         * leading slash.
         */
        public static final String selfLessonCourseware = "kids/lessons/selfLesson/courseware";

        //更新自由练习室状态
        public static final String updateSelfLessonState = "kids/lessons/selfLesson/updateState";

        // 发送验证码
        public static final String sendCode = "/kidsApi/identity/sendCode";

        public static final String courseMessageInfo = "kidsApi/messageCenter/courseMessageInfo";
        //选课中心打开小班课列表
        public static final String smallClassList = "kids/studying/api/selectClass/small/list";
        //消息中心批量已读
        public static final String readMultiCourseMessage = "kidsApi/messageCenter/readMultiCourseMessage";
        //消息中心，评价消息详情
        public static final String evaluateMessageInfo = "kidsApi/messageCenter/evaluateMessageInfo";

        public static final String finishedCourseInit = "kids/studying/api/finishedCourse/init";

        // 营销活动列表
        public static final String getActivities = "kids/resources/api/activity/getActivities";

        // 获取临时key
        public static final String getAssumeRole = "kids/resources/api/sts/getAssumeRole";
        public static final String checkBlackDevice = "kids/lessons/selfLesson/checkBlackDevice";

        /**
         * Every kids/studying/courseSchedule path in this class begins with a slash, from
         * recentlyCourses through the vacate, make-up and exchange entries, unlike most
         * kids/studying/api paths.
         */
        public static final String courseSmallVacateExchangeMakeUpRule = "/kids/studying/courseSchedule/courseSmallVacateExchangeMakeUpRule";

        //完课后点播
        public static final String coursePlayBack = "kids/lessons/v4/video/coursePlayBack";

        public static final String courseSmallVacateNum = "/kids/studying/courseSchedule/courseSmallVacateNum";
        public static final String smallClassSelect = "kids/studying/api/selectClass/small/select";
        public static final String lessonPic = "kids/resources/api/sts/lesson-pic";
        public static final String courseStates = "/kids/studying/courseSchedule/courseStates";
        public static final String fetchSocket = "kids/record/lessons/api/fetch/socket";
        public static final String smallClassCheck = "kids/studying/api/selectClass/small/check";

        public static final String courseScheduleCardByTime = "/kids/studying/courseSchedule/courseScheduleCardByTime";

        //1v1课程报告
        public static final String report1v1Course = "/kidsApi/course/report/1v1/{id}";

        /**
         * fetchMutilServer, fetchAiServer, fetchServer and pingServer share the
         * kids/lessons/load-balancing prefix, and only pingServer starts with a slash.
         */
        public static final String fetchMutilServer = "kids/lessons/load-balancing/fetch-mutil-server";

        public static final String fetchAiServer = "kids/lessons/load-balancing/fetch-ai-server";

        public static final String previewCourseware = "/kidsApi/previewCourseware/getPreviewCourseware";

        public static final String beforeParentMonitorLesson = "kids/lessons/api/lesson/beforeParentMonitorLesson";

        /**
         * Only this kids/lessons/api/lesson path begins with a slash; beforeParentMonitorLesson,
         * joinOrCreateGroup, workOrderRecord and the others under that prefix do not.
         */
        public static final String lessonSign = "/kids/lessons/api/lesson/sign";
        public static final String systemConfigs = "/kidsApi/global/systemConfigs";

        public static final String userAppointmentPage = "kidsApi/appointment/userAppointmentPage";

        public static final String appointmentsRecord = "kidsApi/appointment/appointmentsRecord";

        //快递查询
        public static final String expressQuery = "kids/user/api/app/express/query";

        //快递详情
        public static final String expressDetail = "kids/user/api/app/express/detail";

        //获取主题
        public static final String initTheme = "/kidsApi/init/theme";
        //登录
        public static final String identityLogin = "kids/user/api/identity/login";

        public static final String identityOauth = "kids/user/api/identity/oauth";

        //预约/注册
        public static final String appointAndRegister = "kidsApi/appointment/appointAndRegister";


        //获取地址列表
        public static final String addressList = "/kids/user/api/address/list";

        //新增地址
        public static final String addressAdd = "/kids/user/api/address/add";

        //取消补课
        public static final String courseSmallCancelMakeUp = "/kids/studying/courseSchedule/courseSmallCancelMakeUp";

        public static final String courseSmallCancelVacate = "/kids/studying/courseSchedule/courseSmallCancelVacate";

        public static final String courseSmallMakeUp = "/kids/studying/courseSchedule/courseSmallMakeUp";

        public static final String courseSmallVacate = "/kids/studying/courseSchedule/courseSmallVacate";

        public static final String fetchServer = "kids/lessons/load-balancing/fetch-server";

        //获取开通学科年级列表
        public static final String gradeSubject = "kidsApi/dict/gradeSubject";

        //修改地址
        public static final String addressModify = "/kids/user/api/address/modify";


        public static final String classroomStudentsInfo = "kids/lessons/api/lesson/getClassroomStudentsInfo";

        /**
         * Has the same final segment as classroomStudentsInfo, but sits under the
         * kids/record/lessons/api/ai/take prefix with a leading slash, so the two are distinct
         * endpoints despite the shared name.
         */
        public static final String aiClassroomStudentsInfo = "/kids/record/lessons/api/ai/take/getClassroomStudentsInfo";

        //删除地址
        public static final String addressDelete = "/kids/user/api/address/delete";

        public static final String getContentForStu = "kids/lessons/v2/courseware/getContentForStu";


        //查询地址字典
        public static final String addressDict = "/kids/user/api/address/dict";

        //获取RSA公钥
        public static final String rsaPublicKey = "kidsApi/rsa/pub";

        //取消换课
        public static final String courseSmallCancelExchange = "/kids/studying/courseSchedule/courseSmallCancelExchange";

        public static final String kidsIndex = "kidsApi/index";


        //换课查询
        public static final String courseSmallExchangeList = "/kids/studying/courseSchedule/courseSmallExchangeList";

        public static final String informationIndex = "kidsApi/information/index";

        // 换课申请
        public static final String courseSmallExchange = "/kids/studying/courseSchedule/courseSmallExchange";

        // 签到接口
        public static final String signIn = "kidsApi/signIn";


        public static final String getCoursePeriod = "/kidsApi/finishedCourse/getCoursePeriod";

        public static final String checkAttendClassPermission = "kids/lessons/v2/api/lesson/checkAttendClassPermission";

        public static final String updatePreviewProgress = "/kidsApi/previewCourseware/updateProgress";

        public static final String fetchCourseware = "kids/record/lessons/api/fetch/courseware";

        // 找回密码
        public static final String forgetPassword = "kidsApi/identity/forgetPassword";

        //查询补课列表
        public static final String courseSmallMakeUpList = "/kids/studying/courseSchedule/courseSmallMakeUpList";

        public static final String joinOrCreateGroup = "kids/lessons/api/lesson/joinOrCreateGroup";

        /**
         * 课堂内工单接口
         */
        public static final String workOrderRecord = "kids/lessons/api/lesson/workOrderRecord";

        /**
         * 能量接口
         */
        public static final String energySettlePreviewCourseware = "/kidsStuApi/partner/api/energy/operation/settle/preview/courseware";
        // 结算
        public static final String settleEnergyFruit = "/kids/record/lessons/api/ai/take/settleEnergyFruit";

        public static final String checkSupply = "/kidsApi/user/student/checkSupply";

        /**
         * The kidsStuApi partner paths are mixed as well: addEnergy has no leading slash, while
         * partnerInfo, oneAction2Fruit, addFruit, giveGood and energySettlePreviewCourseware do.
         */
        public static final String addEnergy = "kidsStuApi/partner/selfLesson/addEnergy";
        public static final String partnerInfo = "/kidsStuApi/partner/api/op/getPartnerInfo";
        public static final String oneAction2Fruit = "/kidsStuApi/partner/api/op/oneAction2Fruit";
        public static final String addFruit = "/kidsStuApi/partner/api/op/addFruit";
        public static final String giveGood = "/kidsStuApi/partner/api/op/giveGood";


        public static final String onlySupply = "/kidsApi/user/student/onlySupply";
        public static final String identityRegister = "kidsApi/identity/register";//注册
        /**
         * Identity endpoints are split across prefixes. identityLogin, identityOauth and this one
         * use kids/user/api/identity, and identityLoginInfo uses a kids-service prefix.
         * identityCheck, identityRegister, logout, sendCode and the password and cancel paths use
         * kidsApi/identity.
         */
        public static final String identityLoginCheck = "kids/user/api/identity/login/check";
        public static final String identityCheck = "kidsApi/identity/check";


        public static final String getConsumeAndGainCourseInfo = "kidsApi/orders/getConsumeAndGainCourseInfo";

        public static final String getOtherRemainCourseInfo = "kidsApi/orders/getOtherRemainCourseInfo";

        // 查询课程当前状态
        public static final String lessonState = "/kidsApi/studying/lessonState";

        public static final String appFallback  = "/kidsApi/app/fallback";
        public static final String courseWareLevel  = "kids/lessons/v2/courseware/getCourseWareLevel";
        /**
         * Lies outside the kids and kidsApi prefixes, as do bindDeviceToken and unbindDeviceToken
         * below, and all three start with a slash.
         */
        public static final String kidParentLog = "/log/kid_parent_android";
        //灰度查询策略
        public static final String findPlan = "kids/api/grayApi/toc/plan/findPlanByCodeAndParam";
        //灰度效果查询
        public static final String findGrayEffect = "kids/api/grayApi/toc/gray/findGrayEffectByCodeAndParam";
        public static final String bindDeviceToken = "/app-resources/api/deviceToken/bind";
        public static final String unbindDeviceToken = "/app-resources/api/deviceToken/unbind";


        /**
         * 扫码
         */
        public static final String sweepForwardUrl = "kidsGameApi/api/sweep/forward/url";//扫码跳转目标链接

        public static final String pingServer = "/kids/lessons/load-balancing/ping";

        //找本地Csware
        public static final String findLocalCsware = "kids/lessons/v2/courseware/pad/findLocalCsware";

        /**
         * 作业
         */
        // 课外作业查询
        public static final String homeworkCenter = "kids/evaluation/v1.0.0/homework/center";
        //查询所有阶段code
        public static final String stageQueryList = "kids/evaluation/app/stage/queryList4App";
        // 查询详情
        public static final String stageQuerySingle = "kids/evaluation/app/stage/querySingle4App";

        //获取录屏list
        public static final String recordPath  = "kids/record/lessons/api/ai/get/recordPath";

        //我的页面接口
        public static final String getMineInfo = "kidsApi/user/getMineInfo";
    }
}
