/*
 * Helper methods for lesson downloads: state checks on a LessonInfoBean's state and clientState
 * fields, building slide image URLs from a whiteboard event JSON replay, and turning those URLs
 * into flat local file names. getJsonPicFileNames is meant to take the output of getJsonPicUrls.
 */
package com.cyvozo.children.parents.am.modules.video.playback.dl;

import com.cyvozo.children.parents.am.db.entity.LessonInfoBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.WhiteBoardEventBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ppt.LoadSlidesEventOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ppt.SwitchSlideOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.DealSocketUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownLoadUtil {

    public static final String VEDIO_COMPOSE_TEXT = "录像正在合成，休息一会再来看吧。";

    /**
     * Only a clientState of exactly "3" counts as ready; any other value, including null, is
     * treated as the recording still being composed. The bean itself must not be null.
     */
    public static boolean isVideoCompose(LessonInfoBean bean) {
        return (!"3".equals(bean.clientState));
    }

    public static boolean isError(LessonInfoBean bean) {
        return (bean.state == DownLoadConstanst.ERROR);
    }

    /**
     * READY and LOADING are grouped, so a queued task and a running task look the same to callers.
     */
    public static boolean isLoadingOrReady(LessonInfoBean bean) {
        return (bean.state == DownLoadConstanst.READY) || (bean.state == DownLoadConstanst.LOADING);
    }

    public static boolean isPause(LessonInfoBean bean) {
        return (bean.state == DownLoadConstanst.PAUSE);
    }

    /**
     * 直播回放生成图片的链接地址
     */
    public static List<String> getJsonPicUrls(String json) {
        // If parsing yields null, an empty list is returned rather than null.
        CopyOnWriteArrayList<WhiteBoardEventBean> beanList = DealSocketUtil.GsonTestEvent(json);
        List<String> picTexts = new ArrayList<>();
        if (beanList == null) {
            return picTexts;
        }
        // The page starts at 1 and the slide uid starts empty until a LoadSlides event sets it, so
        // a page switch seen before any load builds a URL with an empty uid.
        int currentSlideNum = 1;
        String currentSlideUid = "";
        for (int i = 0; i < beanList.size(); i++) {
            WhiteBoardEventBean whiteBoardEventBean = beanList.get(i);
            // Events are replayed in order: a load event only changes the current slide uid, and
            // each switch event emits at most one URL for that uid.
            if (whiteBoardEventBean.getActionOptions() instanceof LoadSlidesEventOptionsBean) {
                LoadSlidesEventOptionsBean loadSlidesEventOptionsBean = (LoadSlidesEventOptionsBean) whiteBoardEventBean.getActionOptions();
                currentSlideUid = loadSlidesEventOptionsBean.getSlideUid();
            } else if (whiteBoardEventBean.getActionOptions() instanceof SwitchSlideOptionsBean) {
                SwitchSlideOptionsBean slideOptionsBean = (SwitchSlideOptionsBean) whiteBoardEventBean.getActionOptions();
                currentSlideNum = slideOptionsBean.getPageNum();
                //如果当前的画板不是draftboard画板
                if (!"draftboard".equals(currentSlideUid)) {
                    // Example: uid "abc" and page 2 give ".../abc/slide-2.png". Repeated switches
                    // to the same page add duplicate URLs.
                    String url = "https://slides.cdn.example/" + currentSlideUid + "/slide-" + currentSlideNum + ".png";
                    picTexts.add(url);
                }

            }
        }
        return picTexts;
    }

    /**
     * Null entries are skipped, and an entry that throws, such as one with no "/" which makes
     * substring(0, -1) fail, is printed and dropped. The output can therefore be shorter than the
     * input and lose index alignment with it.
     */
    public static List<String> getJsonPicFileNames(List<String> urlTexts) {
        //顶层路径+文件名
        List<String> picTexts = new ArrayList<>();
        for (int i = 0; i < urlTexts.size(); i++) {
            try {
                if ( urlTexts.get(i)== null) {
                    continue;
                }
                String urlTmp = urlTexts.get(i);
                // Removes each of the three known host prefixes, so only the relative path
                // remains; a URL from another host keeps its full text.
                urlTmp = urlTmp.replace("https://slides.cdn.example/", "");
                urlTmp = urlTmp.replace("https://lessons.cdn.example/", "");
                urlTmp = urlTmp.replace("https://images.cdn.example/", "");
                //sto-mb9-9q1b82va/slide-1.png
                String StringPre = urlTmp.substring(0, urlTmp.lastIndexOf("/"));
                //sto-mb9-9q1b82va
                String BetString = urlTmp.substring(urlTmp.lastIndexOf("-") + 1, urlTmp.lastIndexOf("."));
                // Example: "abc/slide-2.png" gives prefix "abc" and the text between the last "-"
                // and the last "." as "2", so the result is "abcpic2.png".
                String finalFileUrl = StringPre + "pic" + BetString + ".png";
                //sto-mb9-9q1b82vapic1.png
                picTexts.add(finalFileUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return picTexts;
    }

}
