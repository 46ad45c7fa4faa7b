/*
 * Binds the child views of one upload-picture row to a PicAdapter.PicListViewHolder, in the
 * generated ButterKnife style. The constructor looks up each required view by id in the row and
 * stores it in the holder field of the same role. unbind() later sets those fields back to null
 * and can run only once per binding.
 */
package com.cyvozo.children.parents.am.modules.video.uploadpic.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class PicAdapter$PicListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is kept so unbind() can clear it, and it is set to null there so a
   * repeated unbind is caught.
   */
  private PicAdapter.PicListViewHolder target;

  /**
   * Must run on the UI thread, after the row layout is inflated into source, so every id below can
   * be found.
   */
  @UiThread
  public PicAdapter$PicListViewHolder_ViewBinding(PicAdapter.PicListViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted field name is used in that error message.
    target.picDeleteBtn = Utils.findRequiredViewAsType(source, R.id.picDeleteBtn, "field 'picDeleteBtn'", ImageView.class);
    target.uploadingRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_upload, "field 'uploadingRelativeLayout'", RelativeLayout.class);
    target.retryLayout = Utils.findRequiredViewAsType(source, R.id.rl_retry_upload, "field 'retryLayout'", LinearLayout.class);
    target.cancelUploadByFailButton = Utils.findRequiredViewAsType(source, R.id.btn_cancel_upload_by_fail, "field 'cancelUploadByFailButton'", Button.class);
    target.reUploadButotn = Utils.findRequiredViewAsType(source, R.id.btn_reupload, "field 'reUploadButotn'", Button.class);
    target.cancelUploadByUploadingButton = Utils.findRequiredViewAsType(source, R.id.btn_cancel_upload_by_uploading, "field 'cancelUploadByUploadingButton'", Button.class);
    target.upload_img = Utils.findRequiredViewAsType(source, R.id.upload_pic_image, "field 'upload_img'", ImageView.class);
    target.upload_progress = Utils.findRequiredViewAsType(source, R.id.upload_pic_image_progress, "field 'upload_progress'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicAdapter.PicListViewHolder target = this.target;
    // A second unbind() finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view reference lets the holder stop pointing at the row's views.
    target.picDeleteBtn = null;
    target.uploadingRelativeLayout = null;
    target.retryLayout = null;
    target.cancelUploadByFailButton = null;
    target.reUploadButotn = null;
    target.cancelUploadByUploadingButton = null;
    target.upload_img = null;
    target.upload_progress = null;
    target.progressBar = null;
  }
}
