/*
 * Connects a BaseWhiteBoardFragment to its layout. The constructor resolves six required views
 * under the source root, among them a ControlView, a BridgeWebView and the scroll and image views
 * around them, and writes them into the fragment's fields. unbind nulls the same six fields,
 * releases the fragment and may run only once.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.whiteboard.brush.ControlView;
import com.zenvevio.lib.zml.BridgeWebView;

public class BaseWhiteBoardFragment_ViewBinding implements Unbinder {
  private BaseWhiteBoardFragment target;

  @UiThread
  public BaseWhiteBoardFragment_ViewBinding(BaseWhiteBoardFragment target, View source) {
    this.target = target;

    // A missing ID or a view of the wrong class throws here with the field named in the message,
    // so layout and field types must stay in step.
    target.controlView = Utils.findRequiredViewAsType(source, R.id.controlview, "field 'controlView'", ControlView.class);
    target.pptImg = Utils.findRequiredViewAsType(source, R.id.pptImg, "field 'pptImg'", ImageView.class);
    target.webZml = Utils.findRequiredViewAsType(source, R.id.web_zml, "field 'webZml'", BridgeWebView.class);
    target.whiteRelativeLayout = Utils.findRequiredViewAsType(source, R.id.whiteRelativeLayout, "field 'whiteRelativeLayout'", RelativeLayout.class);
    target.whiteScollview = Utils.findRequiredViewAsType(source, R.id.whiteScrollView, "field 'whiteScollview'", ScrollView.class);
    target.whiteBoardBg = Utils.findRequiredViewAsType(source, R.id.whiteBoardBg, "field 'whiteBoardBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWhiteBoardFragment target = this.target;
    // Because target is cleared before the fields, a repeated call throws instead of touching an
    // already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.controlView = null;
    target.pptImg = null;
    target.webZml = null;
    target.whiteRelativeLayout = null;
    target.whiteScollview = null;
    target.whiteBoardBg = null;
  }
}
