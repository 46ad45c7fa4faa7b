/*
 * Declares no methods, so implementing it only adds a type.
 */
package com.cyvozo.children.parents.am.modules.video.playback.bean;

public interface UpAndDownItemView {

}
