/*
 * Names each device check step with a string, plus one marker for a failure at any step. With
 * `@StringDef`, lint flags any other string passed where this annotation is used. `SOURCE`
 * retention keeps nothing at runtime.
 */
package com.cyvozo.children.parents.am.modules.autodetect.log

import androidx.annotation.StringDef

/**
 * 设备检测类型
 */
@StringDef(
    DetectStep.STEP_SPEAKER,
    DetectStep.STEP_CAMERA,
    DetectStep.STEP_RECORD,
    DetectStep.STEP_COURSEWARE,
    DetectStep.STEP_NETWORK,
    DetectStep.STEP_FAIL
)
@Retention(AnnotationRetention.SOURCE)
annotation class DetectStep {
    companion object {
        //扬声器
        const val STEP_SPEAKER = "speaker"

        //摄像头
        const val STEP_CAMERA = "camera"

        //麦克风
        const val STEP_RECORD = "record"

        //课件
        const val STEP_COURSEWARE = "courseware"

        //网络
        const val STEP_NETWORK = "network"

        //任意步骤失败
        const val STEP_FAIL = "stepfail"
    }
}
