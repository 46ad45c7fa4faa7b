/*
 * Binds the three view fields of UploadPicActivity by id. The one-argument constructor searches
 * the activity window's decor view and the two-argument one searches a given root; unbind sets the
 * fields back to null.
 */
package com.cyvozo.children.parents.am.modules.video.uploadpic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class UploadPicActivity_ViewBinding implements Unbinder {
  private UploadPicActivity target;

  @UiThread
  public UploadPicActivity_ViewBinding(UploadPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadPicActivity_ViewBinding(UploadPicActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the view tree or the view has
    // another type, and the message names the field.
    target.uploadPicByTakePhotoBtn = Utils.findRequiredViewAsType(source, R.id.action_take_a_picture, "field 'uploadPicByTakePhotoBtn'", LinearLayout.class);
    target.uploadPicByChoicePhotoBtn = Utils.findRequiredViewAsType(source, R.id.action_choice_a_picture, "field 'uploadPicByChoicePhotoBtn'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_superrecyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadPicActivity target = this.target;
    // target is cleared after the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadPicByTakePhotoBtn = null;
    target.uploadPicByChoicePhotoBtn = null;
    target.mRecyclerView = null;
  }
}
