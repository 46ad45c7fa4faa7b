/*
 * Shared constants for the download module: task state codes, file type codes that the params
 * factories return, and Chinese display labels for the waiting, paused, downloaded and failed
 * states.
 */
package com.cyvozo.children.parents.am.modules.video.playback.dl;

public interface DownLoadConstanst {

    /** 就绪 0000 0100 */
    int READY = 4;


    /** 暂停 0000 1000 */
    int PAUSE = 8;

    /** 下载中 0001 0000 */
    int LOADING = 16;

    /** 失败 0010 0000 */
    int ERROR = 32;

    /** 完成 0100 0000 */
    int COMPLETE = 64;


    /**
     zm swmp4 1
     0000 0001
     */
    int SWMP4_TYPE = 0x00000001;
    /**
     2
     0000 0010
     */
    int TENCETN_MP4_TYPE = 0x00000002;

    /**
     swmp3 3
     0000 0011  */
    int SWMP3_TYPE = 0x00000003;

    /**
     tcymp3
     0000 0100*/
    int TCYMP3_TYPE = 0x00000004;

    /**
     * A type code with no label, following the sequential values 1 to 5 used for media files; the
     * JSON and picture types sit separately at 0x40 and 0x80.
     */
    int HEAD_MP4_TYPE = 0x00000005;

    /**
     * 直播回放的json 0100 0000
     */
    int JSON_TYPE = 0x00000040;

    /**
     * 直播回放的图片 1000 0000
     */
    int PIC_TYPE = 0x00000080;


    String READY_TEXT ="等待中";

    String PAUSE_TEXT = "已暂停";

    String COMPLETE_TEXT = "已下载";

    String ERROR_TEXT = "下载失败";


}
