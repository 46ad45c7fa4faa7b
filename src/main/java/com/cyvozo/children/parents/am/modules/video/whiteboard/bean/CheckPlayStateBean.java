/*
 * Bean with one public flag, isplay, matching the key in its sample.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.bean;

public class CheckPlayStateBean {

    /**
     * isplay : true
     */

    public boolean isplay;
}
