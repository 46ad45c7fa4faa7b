/*
 * Generic BaseBean subtype that adds no members of its own.
 */
package com.cyvozo.children.parents.am.modules.video.uploadpic.bean;

import com.cyvozo.media.tencent.model.BaseBean;

public class UploadPicBean<T> extends BaseBean<T> {
}
