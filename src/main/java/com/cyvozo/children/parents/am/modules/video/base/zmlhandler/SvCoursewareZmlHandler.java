/*
 * Builds the courseware address for the two-video screen, where the user joins with role=watcher.
 * In local mode the ZmlBean content before the first '#' is the base, followed by user,
 * environment and game id parameters, with local=false fixed in the query. A null ZmlBean yields
 * an empty string. In non-local mode only the player page with device, role and usage is returned.
 */
package com.cyvozo.children.parents.am.modules.video.base.zmlhandler;

import android.content.Context;
import android.text.TextUtils;

import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean;
import com.cyvozo.children.parents.am.util.LessonNavigator;
import com.cyvozo.lib_common.constants.ApiConfig;

/**
 * 双视频,zml地址处理
 */
public class SvCoursewareZmlHandler extends BaseZmlHandler implements IZmlHandler {


    public SvCoursewareZmlHandler(Context context) {
        super(context);
    }

    @Override
    public String getZmlUrl(ZmlBean zmlBean, GameCoursewareBean gameCoursewareBean,boolean isLocal) {
        StringBuilder coursewareUri = new StringBuilder();
        if (isLocal) {
            if (zmlBean != null) {
                // Content "a/b#c" gives base "a/b"; content like "#c" gives an empty base, leaving
                // the URL to start at '?'.
                String baseUrl = zmlBean.getContent().split("#")[0];
                if (!TextUtils.isEmpty(baseUrl)) {
                    coursewareUri.append(baseUrl);
                }
                coursewareUri.append("?device="
                        + "APhone" +
                        "&role="
                        + "watcher" +
                        "&usage="
                        + "class&kjType=zmg&local=false&msgSendModle=jsb");
                // userMobile comes from the coursewareBean held by the base handler.
                coursewareUri.append("&userMobile=" + coursewareBean.getUserMobile());
                coursewareUri.append("&enviroment=" + LessonNavigator.getEnvironmentName());
                coursewareUri.append("&env=" + LessonNavigator.getEnvironmentCode());
                coursewareUri.append("&gameId=" + zmlBean.getCouresewareHfiveId());
            }
        } else {
            coursewareUri.append(ApiConfig.playerUrl);
            coursewareUri.append("?device="
                            + "APhone" +
                            "&role="
                            + "watcher" +
                            "&usage="
                            + "class"
            );
        }
        return coursewareUri.toString();
    }
}
