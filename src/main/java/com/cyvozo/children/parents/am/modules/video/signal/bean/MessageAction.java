/*
 * Holds courseware action names as strings in the nested CoursewareAction; the four slide and ppt
 * values start with !, the rest do not.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean;

public class MessageAction {

    public static class CoursewareAction {
        public static final String SWITCH_SLIDE = "!switch-slide";
        public static final String LOAD_SLIDES = "!load-slides";
        public static final String LOAD_PPT = "!load-ppt";
        public static final String SCROLL_SLIDE = "!scroll-slide";
        public static final String DRAFTBOARD = "draftboard";
        public static final String ZMGDOC = "zmgdoc";
        public static final String ZMLDOC = "zmldoc";
        /**
         * Case counts: the value is "zmlMessage" with a capital M, though the constant name is
         * lowercase.
         */
        public static final String zmlmessage = "zmlMessage";
        public static final String GAME_MESSAGE = "gameMessage";
    }
}
