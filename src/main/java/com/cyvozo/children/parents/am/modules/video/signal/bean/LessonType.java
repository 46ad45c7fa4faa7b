/*
 * Names lesson kinds by hyphenated strings; the constant names differ from their values, e.g.
 * AI_RECORD_LESSON holds "single-lesson" and AI_LIVE_LESSON holds "multi-lesson".
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LessonType {
    String REGULAR_LESSON = "regular-lesson";
    String AI_RECORD_LESSON = "single-lesson";
    String AI_LIVE_LESSON = "multi-lesson";
    String DEBUG_LESSON = "debug-lesson";
    String AD_LESSON = "autodetect-lesson";
    String TEST_LESSON = "test-lesson";
}
