/*
 * Builds the address a recorded-lesson (replay) courseware page loads from. In local mode the
 * replay query is assembled first and the base is then prepended. That base is the game served
 * through ServerChoose when LocalDialogManager reports the game complete, otherwise the ZmlBean
 * content before the first '#'. In non-local mode only the player page with device, role and
 * usage=replay is returned.
 */
package com.cyvozo.children.parents.am.modules.video.base.zmlhandler;

import android.content.Context;
import android.text.TextUtils;

import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.ServerChoose;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean;
import com.cyvozo.children.parents.am.util.LessonNavigator;
import com.cyvozo.lib_common.constants.ApiConfig;

/**
 * 录播,zml地址处理
 */
public class ReviewZmlHandler extends BaseZmlHandler implements IZmlHandler {
    /**
     * Kept here as well and used for the LocalDialogManager and ServerChoose calls below.
     */
    private Context context;

    public ReviewZmlHandler(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public String getZmlUrl(ZmlBean zmlBean, GameCoursewareBean gameCoursewareBean,boolean isLocal) {
        StringBuilder coursewareUri = new StringBuilder();
        if (isLocal) {
            coursewareUri.append("?device="
                    + "APhone" +
                    "&role=student" +
                    "&usage=replay" +
                    "&kjType=zmg");

            coursewareUri.append("&msgSendModle=jsb");
            coursewareUri.append("&userMobile=" + coursewareBean.getUserMobile());
            coursewareUri.append("&lessonUid=" + coursewareBean.getLessonUid());
            coursewareUri.append("&replayMobiles=" + coursewareBean.getUserMobile());
            coursewareUri.append("&isTrain=" + "false");
            coursewareUri.append("&enviroment=" + LessonNavigator.getEnvironmentName());
            coursewareUri.append("&env=" + LessonNavigator.getEnvironmentCode());
            coursewareUri.append("&isMix=0");
            coursewareUri.append("&gameId=" + zmlBean.getCouresewareHfiveId());

            String beseUrl = "";
            // Only completeness is checked here, not the version folder, and the query carries
            // just local=true or local=false, with no localVideo flag.
            if (gameCoursewareBean != null && LocalDialogManager.getInstance().isComplete(context, gameCoursewareBean.getGameId())) {
                coursewareUri.append("&local=true");
                beseUrl = ServerChoose.INSTANCE.getBaseUrl(context, gameCoursewareBean);
            } else {
                coursewareUri.append("&local=false");
                if (!TextUtils.isEmpty(zmlBean.getContent())) {
                    beseUrl = zmlBean.getContent().split("#")[0];
                }
            }
            // The base goes in front of the query only at this point: content "a/b#c" gives
            // "a/b?device=…", and empty content leaves the result starting at '?'.
            return beseUrl + coursewareUri.toString();

        }else {
            coursewareUri.append("?device="
                    + "APhone" +
                    "&role=" + "student" +
                    "&usage=" + "replay"
            );

        }
        // Reached only when isLocal is false, because the local branch returns early.
        return ApiConfig.playerUrl + coursewareUri.toString();
    }
}
