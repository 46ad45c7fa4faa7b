/*
 * Groups the string names of server messages into five nested classes by area: socket and session,
 * whiteboard, game, media, and AI-class playback. Each value is a plain literal in which spaces
 * and case are part of the string, so "ScreenShot" and "screenshot" are different values. Several
 * names repeat across groups with the same value, so comparing a string against them cannot tell
 * which group's constant it matches. The outer class has no members of its own; constants are
 * reached as ServerSignal.SocketSignal.JOIN and so on.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean;

public class ServerSignal {
    /**
     * Session, user, room and connection message names.
     */
    public static class SocketSignal {
        public static final String LESSON_START = "lesson start";
        /**
         * Equal to AiClassSignal.LESSON_END, so equals checks against either constant behave the
         * same.
         */
        public static final String LESSON_END = "lesson end";
        public static final String USER_CONNECT = "user connect";
        //---------- 踢人
        public static final String USER_KICKED = "user kicked";
        public static final String USER_DISCONNECT = "user disconnect";
        public static final String MASSIVE_DATA_END = "massive data end";
        public static final String UP_STAIR = "up stair";
        public static final String GET_USER_UPSTAIR = "get user upstair";
        public static final String AUDIO_CHANNEL = "audio channel";
        public static final String GET_STATE = "get state";
        public static final String FORBIDDEN_DRAW = "forbidden draw";
        public static final String MOVE_POSITION = "move position";
        public static final String JOIN = "join";
        public static final String REFRESH_CHANNEL = "refresh channel";
        public static final String AUTO_CLOSE = "auto close";
        public static final String SEND_DEVICE = "send device";
        public static final String VIRTUAL_STUDENT = "virtual student";
        public static final String TENCENT_ROOM_CREATE = "tencent room create";
        public static final String TENCENT_ROOM = "tencent room";
        public static final String TENCENT_PUSH_STREAM = "tencent push stream";
        /**
         * Equal to WhiteBoardSignal.CLIENT_GRAPH_ABILITY; both hold "client graph ability".
         */
        public static final String CLIENT_GRAPH_ABILITY = "client graph ability";
        public static final String USER_JOIN_ROOM = "user join room";
        public static final String USER_LEAVE_ROOM = "user leave room";
        public static final String EMIT_ON_SELF = "emit on self";
        public static final String ORDER_UPLOAD_LOG = "order_upload_log";
        /**
         * From here on the values are bare words or underscore-joined, like "connect_error", not
         * the space-separated form used above.
         */
        public static final String EVENT_DISCONNECT = "disconnect";
        public static final String EVENT_RECONNECT = "reconnect";
        public static final String EVENT_CONNECT_ERROR = "connect_error";
        public static final String EVENT_CONNECT_TIMEOUT = "connect_timeout";
        public static final String EVENT_CONNECT = "connect";
        public static final String EVENT_ERROR = "error";
    }

    /**
     * Whiteboard data and page, chat, screenshot and document names; values are lowercase and
     * space-separated except SCREEN_SHOT.
     */
    public static class WhiteBoardSignal {
        public static final String WHITEBOARD_DATA = "whiteboard data";
        public static final String WHITEBOARD_PAGE = "whiteboard page";
        public static final String WHITEBOARD_CURRENT_DATA = "whiteboard current data";
        public static final String WHITEBOARD_CATCH_UP_DATA = "whiteboard catch up data";
        /**
         * Equal to AiClassSignal.GIVE_GOOD; both hold "give good".
         */
        public static final String GIVE_GOOD = "give good";
        public static final String GET_STARS = "get stars";
        public static final String CLIENT_ID = "client id";
        public static final String CHAT_MESSAGE = "chat message";
        /**
         * The two literals are joined at compile time into "chat message catch up events", so the
         * field is still a constant.
         */
        public static final String CHAT_MESSAGE_CATCH_UP_EVENTS = "chat message "
            + "catch up events";
        public static final String OPERATION_NOTIFY = "operation notify";
        public static final String SCREEN_SHOT = "ScreenShot";
        public static final String EMIT_TO_MOBILE = "emit to mobile";
        public static final String OPEN_PPT_DOC = "open ppt doc";
        public static final String CLOSE_PPT_DOC = "close ppt doc";
        public static final String TEACHER_AWNSER_ASK = "teacher awnser ask";
        public static final String GET_SHARING_SCREEN = "get sharing screen";
        public static final String GET_BATCH_GIVE_GOOD = "get batch give good";
        public static final String CLIENT_GRAPH_ABILITY = "client graph ability";
    }

    /**
     * ZMG here holds "zmg", the same string as CoursewareStr.ZMG.
     */
    public static class GameSignal {
        public static final String GET_ZMG = "get zmg";
        public static final String ZMG = "zmg";
    }

    /**
     * Media file show/close and play, pause, seek names; the file and play values run words
     * together without spaces, while the mute and receive values keep them.
     */
    public static class MediaSignal {
        public static final String SHOW_VOICE_FILE = "showvoicefile";
        public static final String CLOSE_VIDEO_FILE = "closevideofile";
        public static final String CLOSE_VOICE_FILE = "closevoicefile";
        public static final String SHOW_VIDEO_FILE = "showvideofile";
        public static final String MUTE_VOICE = "mute voice";
        /**
         * Holds "get mute voice", which is MUTE_VOICE's value with "get " in front.
         */
        public static final String MUTE_VOICE_ALL = "get mute voice";
        public static final String VIDEO_PLAY = "videoplay";
        public static final String VIDEO_PAUSE = "videopause";
        public static final String VIDEO_SEEK = "videoseek";
        public static final String AUDIO_PLAY = "audioplay";
        public static final String AUDIO_PAUSE = "audiopause";
        public static final String AUDIO_SEEK = "audioseek";
        public static final String RECEIVE_VOICE_FILE = "receive voice file";
        public static final String RECEIVE_VIDEO_FILE = "receive video file";
    }

    /**
     * Playback timing, resource, lesson and answer names; all values are lowercase and
     * space-separated.
     */
    public static class AiClassSignal {
        public static final String PLAY_TIME_RECORD = "play time record";
        public static final String PLAY_PREPARE = "play prepare";
        public static final String PLAY_START = "play start";
        public static final String PLAY_PAUSE = "play pause";
        public static final String PLAY_RESUME = "play resume";
        public static final String PLAY_END = "play end";
        public static final String PLAY_TIMER = "play timer";
        public static final String PLAY_TIMER_END = "play timer end";
        public static final String PLAY_RESOURCE_REQUEST = "play resource request";
        public static final String PLAY_RESOURCE = "play resource";
        public static final String PLAY_RESOURCE_ILLEGAL = "play resource illegal";
        public static final String LESSON_END = "lesson end";
        public static final String LESSON_WILL_START = "lesson will start";
        public static final String LESSON_OVER = "lesson over";
        public static final String SET_ANSWER = "set answer";
        public static final String GIVE_GOOD = "give good";
        public static final String PLAY_BASE_RESOURCE = "play base resource";
    }

}
