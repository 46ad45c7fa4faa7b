/*
 * Holds a video URL, thumbnail and title in public fields, filled either by the three-argument
 * constructor or by direct assignment after the no-argument one.
 */
package com.cyvozo.children.parents.am.api.bean;

public class VideoShowBean {
    public String videoUrl;
    public String videoThumb;
    public String videoTitle;

    public VideoShowBean() {
    }

    public VideoShowBean(String videoUrl, String videoThumb, String videoTitle) {
        this.videoUrl = videoUrl;
        this.videoThumb = videoThumb;
        this.videoTitle = videoTitle;
    }
}
