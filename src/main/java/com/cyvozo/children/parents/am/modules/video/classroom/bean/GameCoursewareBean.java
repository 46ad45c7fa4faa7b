package com.cyvozo.children.parents.am.modules.video.classroom.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * One game courseware of a lesson: gameId, url, version and videos from its manifest, trId and name
 * from the lesson entry.
 */
public class GameCoursewareBean implements Serializable {
    private String gameId;
    private String trId;
    private String name;
    private String url;
    private String version;
    private List<ManiFest.VideosBean> videos;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getTrId() {
        return trId;
    }

    public void setTrId(String trId) {
        this.trId = trId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<ManiFest.VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<ManiFest.VideosBean> videos) {
        this.videos = videos;
    }

    /** Same game at the same version. */
    public boolean isSameCourse(GameCoursewareBean other) {
        return other != null && TextUtils.equals(gameId, other.gameId) && TextUtils.equals(version, other.version);
    }
}
