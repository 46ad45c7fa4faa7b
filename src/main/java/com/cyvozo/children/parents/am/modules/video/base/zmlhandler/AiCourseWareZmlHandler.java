/*
 * Builds the page URL for AI courseware and switches off the track info that the base handler adds
 * for ZML courseware. When splicing, it picks a locally stored game package if one is present and
 * complete, otherwise the online address from the ZmlBean content, then appends fixed and user
 * query parameters and reports which path it took as a tracking event. Without splicing it returns
 * the player URL with a short fixed query.
 */
package com.cyvozo.children.parents.am.modules.video.base.zmlhandler;

import android.content.Context;
import android.text.TextUtils;

import com.cyvozo.children.parents.am.util.LessonNavigator;
import com.cyvozo.children.parents.am.utils.events.FullLinkHelper;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.GameFileUtils;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.ServerChoose;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean;
import com.cyvozo.lib_common.constants.ApiConfig;

public class AiCourseWareZmlHandler extends BaseZmlHandler implements IZmlHandler {

    public AiCourseWareZmlHandler(Context context) {
        super(context);
    }

    /**
     * Always false, so the base setParams never attaches track info for this handler; the type
     * string is still set from coursewareType.
     */
    @Override
    protected boolean isZml(int coursewareType) {
        return false;
    }

    @Override
    public String getZmlUrl(ZmlBean zmlBean, GameCoursewareBean gameCoursewareBean, boolean splice) {
        StringBuilder builder = new StringBuilder();
        if (splice) {
            // A null bean gives false without asking LocalDialogManager; together with the folder
            // check for this game id and version this decides whether the local path is taken.
            boolean isComplete = gameCoursewareBean != null && LocalDialogManager.getInstance().isComplete(context, gameCoursewareBean.getGameId());
            if (gameCoursewareBean != null && GameFileUtils.isGameVerZipFolder(context, gameCoursewareBean.getGameId(), gameCoursewareBean.getVersion()) && isComplete) {//判断加载本地还是线上
                builder.append(ServerChoose.INSTANCE.getBaseUrl(context, gameCoursewareBean));
                builder.append("?device=APhone&role=student&usage=class&kjType=zmg&msgSendModle=jsb&isMix=1");
                builder.append("&local=true&localVideo=true");
                if (zmlBean != null) {
                    // Local path only: the bean's params are appended as they are, straight after
                    // the fixed query.
                    builder.append(zmlBean.getParams());
                }
                FullLinkHelper.trackSplitEvent(
                        "ai_load_zmg_local&local&true&localVideo&true" +
                                "&gameId&" + gameCoursewareBean.getGameId() +
                                "&gameName&" + gameCoursewareBean.getName() +
                                "&gameVersion&" + gameCoursewareBean.getVersion() +
                                "&gameZipUrl&" + gameCoursewareBean.getUrl() +
                                "&trId&" +gameCoursewareBean.getTrId()
                );
            } else {
                if (zmlBean != null) {
                    // Only the part before the first '#' is kept, e.g. content "a/index.html#p1"
                    // gives "a/index.html", which the query then follows.
                    String zmlUrl = zmlBean.getContent().split("#")[0];
                    if (!TextUtils.isEmpty(zmlUrl)) {
                        builder.append(zmlUrl);
                    }
                }
                builder.append("?device=APhone&role=student&usage=class&kjType=zmg&msgSendModle=jsb&isMix=1");
                builder.append("&local=false");
                // The online event is only sent when a game bean exists; the local path always has
                // one.
                if (gameCoursewareBean != null) {
                    FullLinkHelper.trackSplitEvent(
                            "ai_load_zmg_online&local&false&localVideo&false" +
                                    "&gameId&" + gameCoursewareBean.getGameId() +
                                    "&gameName&" + gameCoursewareBean.getName() +
                                    "&gameVersion&" + gameCoursewareBean.getVersion() +
                                    "&gameZipUrl&" + gameCoursewareBean.getUrl() +
                                    "&trId&" + gameCoursewareBean.getTrId()
                    );
                }
            }
            if (zmlBean != null) {
                builder.append("&gameId=").append(zmlBean.getCouresewareHfiveId());
            }
            // coursewareBean is set only by initZmlParams, so that must run before a spliced URL
            // is built.
            builder.append("&userMobile=").append(coursewareBean.getUserMobile());
            builder.append("&enviroment=").append(LessonNavigator.getEnvironmentName());
            builder.append("&env=").append(LessonNavigator.getEnvironmentCode());
            builder.append("&repair=play");
        } else {
            builder.append(ApiConfig.playerUrl);
            builder.append("?device=APhone&role=student&usage=class");
        }
        return builder.toString();
    }

}
