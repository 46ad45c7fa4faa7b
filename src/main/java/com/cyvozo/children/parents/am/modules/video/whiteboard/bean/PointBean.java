/*
 * One stroke point with coordinates, an action code and an end flag, as in the sample JSON.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.bean;

public class PointBean {
    /**
     * {"x":722.4528216240622,"y":182.6822136218206,"action":0,"isEnd":true}
     */
    public float x;
    public float y;
    public int action;
    public boolean isEnd;
}
