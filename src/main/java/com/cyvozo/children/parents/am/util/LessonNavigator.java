/*
 * Opens a live or AI classroom for a lesson, adding a device-check prompt or a first-time
 * attendance notice when needed. It also offers small helpers for the API environment name and for
 * camera and microphone permission. openLesson and openLessonWithType check the lesson, then take
 * one of three paths: a dialog leading to VideoCheckActivity, a one-time notice dialog, or
 * openClassRoom directly. openClassRoom builds the ClassRoomBean, starts the matching activity and
 * can finish the caller.
 */
package com.cyvozo.children.parents.am.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.LessonBean;
import com.cyvozo.children.parents.am.classroom.type.ClassMode;
import com.cyvozo.children.parents.am.modules.aiclass.ui.AiClassRoomActivity;
import com.cyvozo.children.parents.am.modules.devicecheck.ui.VideoCheckActivity;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivity;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassRoomBean;
import com.cyvozo.lib_common.constants.ApiConfig;
import com.cyvozo.lib_common.dialog.CommonDialog;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.SpUtils;
import com.cyvozo.lib_common.util.StringUtils2;

public class LessonNavigator {
    /**
     * Copies the lesson fields into a ClassRoomBean in constructor order. Student gender 0 maps to
     * "女" and any other value to "男". A null activity or lesson does nothing.
     */
    private static void openClassRoom(Activity activity, LessonBean lesson, boolean finish, ClassMode classMode) {
        if (activity != null && lesson != null) {
            ClassRoomBean roomBean = new ClassRoomBean(lesson.getLessonId() + "", lesson.getLessonUID(),
                    lesson.getLessonStartTime(), lesson.getLessonEndTime(), lesson.getDuration(), lesson.getSubjectName(),
                    lesson.getSubjectCode(), false, lesson.getClassType(), lesson.getClassModeType(), lesson.getLessonType(),
                    lesson.getStuGender() == 0 ? "女" : "男", lesson.getTeacherName(), "teacherMobile",
                    lesson.getHeadTeacherPhone(), lesson.getHeadTeacherName(), true, true, lesson.getStudents(),
                    lesson.getLateToastMsg(), lesson.isNewChannel(), lesson.getRecordId());
            // Only AI_CLASS opens AiClassRoomActivity, and only that path needs the AI lesson
            // type; every other mode opens ClassRoomActivity.
            if (classMode == ClassMode.AI_CLASS) {
                roomBean.setAiLessonType(lesson.getAiLessonType());
                AiClassRoomActivity.openClassRoomActivity(activity, roomBean);
            } else {
                ClassRoomActivity.openClassRoomActivity(activity, roomBean);
            }

            // The caller finishes after the classroom is started, so it closes behind the new
            // screen using the "pre" enter and exit animations.
            if (finish) {
                activity.finish();
                activity.overridePendingTransition(R.anim.pre_enter, R.anim.pre_exit);
            }
        }
    }

    /**
     * Shows the first-attendance notice. Only a click on btn_positive goes on to the classroom;
     * any other click leaves the user on the current screen.
     */
    private static void showAttendConfirm(Activity activity, LessonBean lesson, boolean finish, ClassMode mode) {
        if (activity != null) {
            new CommonDialog(activity, activity.getString(R.string.hint_input_attend_class_if_supervise_class), null, "知道啦", null) {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    if (v.getId() == R.id.btn_positive) {
                        openClassRoom(activity, lesson, finish, mode);
                    }
                }
            }.show();
        }
    }

    /**
     * Asks the user to run a device check. A positive click logs an event chosen by where the
     * check began: getInDeviceCheck of 1 gives "home_jiance", anything else "kebiao_jiance". It
     * then starts VideoCheckActivity. Unlike openClassRoom, this never finishes the caller.
     */
    private static void showDeviceCheckDialog(Activity activity, LessonBean lesson, ClassMode mode) {
        if (activity != null) {
            new CommonDialog(activity, "设备检测", activity.getString(R.string.guarantee_the_quality_of_class_check_permission), "知道啦", null) {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.btn_positive) {
                        // 设备检测打点
                        AnalyticsUtils.trackEvent(activity, lesson.getInDeviceCheck() == 1 ? "home_jiance" : "kebiao_jiance");

                        Bundle bundle = new Bundle();
                        // The lesson goes as a Serializable extra under "lesson_info", and the
                        // mode goes as its integer code under "classroom_type".
                        bundle.putSerializable("lesson_info", lesson);
                        bundle.putInt("classroom_type", mode.getCode());

                        Intent intent = new Intent(activity, VideoCheckActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
                    }
                    super.onClick(v);
                }
            }.show();
        }
    }

    /**
     * Asks the user to confirm leaving an unfinished device check. A click on the btn_cancel view
     * logs a back event when the lesson is non-null and finishes the activity; other clicks only
     * run the dialog's default handling.
     */
    public static void showExitDeviceCheckDialog(Activity activity, LessonBean lesson) {
        if (activity != null) {
            new CommonDialog(activity, activity.getString(R.string.devices_check_no_finish_confirm_exit), null,
                    activity.getString(R.string.cancel), activity.getString(R.string.txt_exit)) {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.btn_cancel) {
                        // 设备检测返回打点
                        if (lesson != null) {
                            AnalyticsUtils.trackEvent(activity, lesson.getInDeviceCheck() == 1 ? "home_jiance_fanhui" : "kebiao_jiance_fanhui");
                        }

                        activity.finish();
                        activity.overridePendingTransition(R.anim.pre_enter, R.anim.pre_exit);
                    }
                    super.onClick(v);
                }
            }.show();
        }
    }

    /**
     * Shorthand for openLessonWithType with ClassMode.NORMAL.
     */
    public static void openLesson(Activity activity, LessonBean lesson, boolean finish, boolean showDeviceCheck) {
        openLessonWithType(activity, lesson, finish, showDeviceCheck, ClassMode.NORMAL);
    }

    public static void openLessonWithType(Activity activity, LessonBean lesson, boolean finish, boolean showDeviceCheck, ClassMode classMode) {
        // The lesson needs a positive id and a non-empty UID; otherwise nothing happens and no
        // message is shown.
        if (activity != null && lesson != null && lesson.getLessonId() > 0 && !StringUtils2.isEmpty(lesson.getLessonUID())) {
            if (showDeviceCheck) {
                showDeviceCheckDialog(activity, lesson, classMode);
            } else if (classMode == ClassMode.NORMAL && SpUtils.getInstance().getBoolean("is_sp_first_attend_class_key", true)) {
                SpUtils.getInstance().put("is_sp_first_attend_class_key", false);
                showAttendConfirm(activity, lesson, finish, classMode);
            } else {
                openClassRoom(activity, lesson, finish, classMode);
            }
        }
    }


    /**
     * Opens the AI classroom from just an id and UID, with no checks and without finishing the
     * caller.
     */
    public static void openAiClassRoom(Activity activity, String lessonId, String lessonUid) {
        AiClassRoomActivity.openClassRoomActivity(activity, new ClassRoomBean(lessonId, lessonUid));
    }


    /**
     * Maps ApiConfig.environment: 2 gives "uat", 3 gives "production", and any other value gives
     * "test".
     */
    public static String getEnvironmentName() {
        switch (ApiConfig.environment) {
            case 2:
                return "uat";
            case 3:
                return "production";
            default:
                return "test";
        }
    }

    /**
     * Same mapping as getEnvironmentName, except that 3 gives the short "prod".
     */
    public static String getEnvironmentCode() {
        switch (ApiConfig.environment) {
            case 2:
                return "uat";
            case 3:
                return "prod";
            default:
                return "test";
        }
    }

    /**
     * Checks only grants that already exist and requests nothing; both camera and audio recording
     * must already be granted.
     */
    public static boolean hasCameraAndMicPermission(RxPermissions permission) {
        return permission.isGranted(Manifest.permission.CAMERA) && permission.isGranted(Manifest.permission.RECORD_AUDIO);
    }
}
