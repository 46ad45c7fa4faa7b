/*
 * Builds the web address an interactive-class courseware page is loaded from. With isLocal set,
 * the base is one of two addresses: the unpacked game package served through ServerChoose, or, if
 * the local checks fail, the ZmlBean content before the first '#'. The shared query, user,
 * environment and game id parameters follow the base, and the chosen path is tracked through
 * FullLinkHelper. With isLocal clear, only the player page with device, role and usage is
 * returned. Each result is logged under local_courseware_uri before it is returned.
 */
package com.cyvozo.children.parents.am.modules.video.base.zmlhandler;

import android.content.Context;
import android.text.TextUtils;

import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.GameFileUtils;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.ServerChoose;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean;
import com.cyvozo.children.parents.am.util.LessonNavigator;
import com.cyvozo.children.parents.am.utils.events.FullLinkHelper;
import com.cyvozo.lib_common.constants.ApiConfig;

import java.util.HashMap;

/**
 * 互动课件,zml地址处理
 */
public class CourseWareZmlHandler extends BaseZmlHandler implements IZmlHandler {

    public CourseWareZmlHandler(Context context) {
        super(context);
    }

    @Override
    public String getZmlUrl(ZmlBean zmlBean, GameCoursewareBean gameCoursewareBean,boolean isLocal) {
        StringBuilder coursewareUri = new StringBuilder();
            if (isLocal) {
                //判断是否走本地课件加载逻辑 如果game存在并且文件加解析完整且ver文件存在 走本地配置
                if((gameCoursewareBean != null && LocalDialogManager.getInstance().isComplete(context, gameCoursewareBean.getGameId()) && GameFileUtils.isGameVerZipFolder(context, gameCoursewareBean.getGameId(), gameCoursewareBean.getVersion()))){
                    // Reached only when the bean is non-null, LocalDialogManager reports the game
                    // complete and GameFileUtils finds the folder for this version; failing any
                    // one of these falls back to the online address.
                    coursewareUri.append(ServerChoose.INSTANCE.getBaseUrl(context, gameCoursewareBean));
                    coursewareUri.append("?device=APhone&role=student&usage=class&kjType=zmg&msgSendModle=jsb&isMix=1");
                    coursewareUri.append("&local=true&localVideo=true");
                    // getParams() is appended as it is, with no separator added in front of it.
                    if (zmlBean != null) {
                        coursewareUri.append(zmlBean.getParams());
                    }
                    // The event string alternates keys and values joined by '&', as in
                    // gameId&<id>&gameName&<name>.
                    FullLinkHelper.trackSplitEvent("load_zmg_local&local&true&localVideo&true"
                            +"&gameId&"+gameCoursewareBean.getGameId()+"&gameName&"+gameCoursewareBean.getName()+"&isMix&1"+
                           "&gameVersion&"+gameCoursewareBean.getVersion()+"&gameZipUrl&"+gameCoursewareBean.getUrl()
                            +"&trId&"+gameCoursewareBean.getTrId()
                    );
                } else {
                    if (zmlBean != null) {
                        // Keeps the text before the first '#': content "a/b#c" gives "a/b", while
                        // content like "#c" gives an empty base, so the URL then begins at '?'.
                        String baseUrl = zmlBean.getContent().split("#")[0];
                        if (!TextUtils.isEmpty(baseUrl)) {
                            coursewareUri.append(baseUrl);
                        }
                    }
                    coursewareUri.append("?device=APhone&role=student&usage=class&kjType=zmg&msgSendModle=jsb&isMix=1");
                    coursewareUri.append("&local=false");
                    if (gameCoursewareBean != null){
                        FullLinkHelper.trackSplitEvent("load_zmg_online&local&false&localVideo&false"
                                +"&gameId&"+gameCoursewareBean.getGameId()+"&gameName&"+gameCoursewareBean.getName()+"&gameVersion&"+gameCoursewareBean.getVersion()+"&gameZipUrl&"+gameCoursewareBean.getUrl()+
                                "&trId&"+gameCoursewareBean.getTrId()
                        );
                    }
                }

                // Appended on both the local and the online path; userMobile reads the
                // coursewareBean held by the base handler, so that object has to be set before
                // this call.
                coursewareUri.append("&userMobile=").append(coursewareBean.getUserMobile());
                coursewareUri.append("&enviroment=").append(LessonNavigator.getEnvironmentName());
                coursewareUri.append("&env=").append(LessonNavigator.getEnvironmentCode());
                // Taken from the ZmlBean's couresewareHfiveId, not from gameCoursewareBean.
                if (zmlBean != null) {
                    coursewareUri.append("&gameId=").append(zmlBean.getCouresewareHfiveId());
                }
            } else {
                coursewareUri.append(ApiConfig.playerUrl);
                coursewareUri.append("?device="
                                + "APhone" +
                                "&role="
                                + "student" +
                                "&usage="
                                + "class"
                );
            }

        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("coursewareUri", coursewareUri.toString());
        FullLinkHelper.trackMapResult("local_courseware_uri", urlParams, true, null);

        return coursewareUri.toString();
    }
}
