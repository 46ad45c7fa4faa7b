/*
 * Empty marker interface, so saved pictures and pending uploads can share one adapter list.
 */
package com.cyvozo.children.parents.am.modules.video.uploadpic.bean;

public interface UpAndDownItemView {
}
