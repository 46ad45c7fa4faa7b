/*
 * Builds the URL string for a game courseware lesson. If local play is requested, the game's
 * download is complete and its versioned folder exists, the URL uses the local server base with
 * local flags and the lesson's own parameters. Otherwise, under local play, it falls back to the
 * online content address with local=false. Both local paths then add user, environment and game id
 * parameters. With local play off, only the player address and three fixed parameters are
 * returned.
 */
package com.cyvozo.children.parents.am.modules.autodetect.log;

import android.content.Context;
import android.text.TextUtils;

import com.cyvozo.children.parents.am.util.LessonNavigator;
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.BaseZmlHandler;
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.IZmlHandler;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.GameFileUtils;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.ServerChoose;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean;
import com.cyvozo.lib_common.constants.ApiConfig;

/**
 * Game课件
 */
public class GameZmlHandler extends BaseZmlHandler implements IZmlHandler {

    public GameZmlHandler(Context context) {
        super(context);
    }

    @Override
    public String getZmlUrl(ZmlBean zmlBean, GameCoursewareBean gameCourseware,
                            boolean isUsedLocal) {
        StringBuilder builder = new StringBuilder();
        if (isUsedLocal) { //本地
            // All three checks must pass. A null gameCourseware goes straight to the online
            // fallback without querying the download manager.
            if (gameCourseware != null && LocalDialogManager.getInstance().isComplete(context,
                    gameCourseware.getGameId())
                    && GameFileUtils.isGameVerZipFolder(context, gameCourseware.getGameId(), gameCourseware.getVersion())) {
                builder.append(ServerChoose.INSTANCE.getBaseUrl(context, gameCourseware));
                // Fixed courseware parameters; the leading "?" opens the query, so every later
                // piece starts with "&".
                builder.append("?device=APhone" + "&role=student" + "&usage=aiclass" + "&kjType=zmg" + "&msgSendModle=jsb" + "&isMix=0"); //课件固定参数
                builder.append("&local=true");
                builder.append("&localVideo=true");
                // Appended as is, with no separator added.
                builder.append(zmlBean.getParams());
            } else { //本地互动课程但资源不完整，走线上
                if (zmlBean != null) {
                    // Only the part before the first "#" is kept: content "a/game#x" gives
                    // "a/game". If nothing comes before the "#", no base is added and the result
                    // starts with "?".
                    String url = zmlBean.getContent().split("#")[0];
                    if (!TextUtils.isEmpty(url)) {
                        builder.append(url);
                    }
                }

                builder.append("?device=APhone" + "&role=student" + "&usage=aiclass" + "&kjType=zmg" + "&msgSendModle=jsb" + "&isMix=0"); //课件固定参数
                builder.append("&local=false");
            }

            // These four parameters follow both local branches but are never added when
            // isUsedLocal is false.
            builder.append("&userMobile=");
            builder.append(coursewareBean.getUserMobile());

            builder.append("&enviroment=");
            builder.append(LessonNavigator.getEnvironmentName());

            builder.append("&env=");
            builder.append(LessonNavigator.getEnvironmentCode());

            builder.append("&gameId=");
            builder.append(zmlBean.getCouresewareHfiveId());
        } else { //线上地址
            // Example: with isUsedLocal false the result is ApiConfig.playerUrl followed by
            // "?device=APhone&role=student&usage=class", whatever the beans hold.
            builder.append(ApiConfig.playerUrl);
            builder.append("?device=APhone" + "&role=student" + "&usage=class");
        }

        return builder.toString();
    }
}
