/*
 * Static lesson state shared across the video screens: camera and mute flags, the current class
 * type checked against the three CLASS_TYPE constants, and the before-start data the immersive
 * fragment reads for voice-only mode.
 */
package com.cyvozo.children.parents.am.modules.video.course.onewithone;

import com.cyvozo.children.parents.am.modules.video.course.bean.BeforeStartBean;

import java.util.ArrayList;
import java.util.List;

public class LessonStatus {

    public static int MY_CAMERA_STATUS_OPEN = 1;
    public static int MY_CAMERA_STATUS_CLOSE = 0;
    public static int MY_CAMERA_STATUS = MY_CAMERA_STATUS_OPEN;

    /**
     * Reset to MY_MUTE_STATUS_OPEN when the immersive fragment's view is destroyed.
     */
    public static int MY_MUTE_STATUS = 1;
    public static final int MY_MUTE_STATUS_OPEN = 1;
    public static final int MY_MUTE_STATUS_CLOSE = 0;


    public static final int CLASS_TYPE_1_V_1 = 2;//一对一
    public static final int CLASS_TYPE_1_V_MANY = 1;//一对多
    public static final int CLASS_TYPE_1_V_MANY_XZK = 3;//兴智课
    /**
     * Left unset, this is 0, which matches none of the constants, so the fragment treats the class
     * as neither one-to-many nor XZK.
     */
    public static int classType;//1表示1vm课程;2表示1v1课程

    public static boolean TEACHER_MUTE_VOICE = false;

    public static BeforeStartBean beforeStartBean;

    public static List<String> lessonStatus = new ArrayList<>();

}
