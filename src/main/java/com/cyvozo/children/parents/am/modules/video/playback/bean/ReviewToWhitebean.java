/*
 * Holds one public boolean flag; construction leaves it false.
 */
package com.cyvozo.children.parents.am.modules.video.playback.bean;

public class ReviewToWhitebean {
    public boolean start;
    public ReviewToWhitebean() {
    }
}
