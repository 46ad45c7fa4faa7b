/*
 * Binds views from an inflated layout into the fields of a LessonBottomImmersiveFragment and
 * routes clicks on ten of them to that fragment's single onClick method. The constructor runs once
 * with the root view. It looks each view up by id, assigns it to the fragment, and attaches a
 * debounced click listener where one is needed. unbind then reverses this by clearing every
 * fragment field and removing every listener it attached. A second unbind is rejected, so the two
 * calls must happen once each, in that order.
 */
package com.cyvozo.children.parents.am.modules.video.course;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvozo.children.parents.am.R;

/**
 * Implements Unbinder so the fragment can hold this object and release its views when its view is
 * destroyed. The instance keeps the target and the clickable views so that unbind can find them
 * again later.
 */
public class LessonBottomImmersiveFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. unbind also uses this field to detect a
   * repeated call.
   */
  private LessonBottomImmersiveFragment target;

  /**
   * The view7f fields each hold one view that received a click listener. unbind needs them to
   * remove the listeners after the fragment's own fields have been nulled. Only the ten
   * click-wired views are kept here; views that are bound but not clickable are not stored.
   */
  private View view7f090219;

  private View view7f090211;

  private View view7f0901f1;

  private View view7f09021f;

  private View view7f09022f;

  private View view7f090202;

  private View view7f09021d;

  private View view7f090231;

  private View view7f090232;

  private View view7f090331;

  /**
   * Must run on the main thread because it touches views and sets listeners.
   * Utils.findRequiredView throws when source has no view with the given id, and its description
   * string becomes part of the error message. Utils.castView throws when the found view is not of
   * the requested class, so a layout that lacks an id or uses another widget type fails here,
   * during binding.
   */
  @UiThread
  public LessonBottomImmersiveFragment_ViewBinding(final LessonBottomImmersiveFragment target,
      View source) {
    this.target = target;

    // This one local is reused for each click-wired view, so it must be stored in its view7f field
    // before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_pen, "field 'ivPen' and method 'onClick'");
    target.ivPen = Utils.castView(view, R.id.iv_pen, "field 'ivPen'", ImageView.class);
    view7f090219 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending. A fast double tap on one or more of these buttons therefore reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All ten listeners call the same target.onClick. The fragment must tell the buttons apart
        // by the id of the view passed in, so changing an id here also requires changing the
        // fragment's branching.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_line, "field 'ivLine' and method 'onClick'");
    target.ivLine = Utils.castView(view, R.id.iv_line, "field 'ivLine'", ImageView.class);
    view7f090211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_circle, "field 'ivCircle' and method 'onClick'");
    target.ivCircle = Utils.castView(view, R.id.iv_circle, "field 'ivCircle'", ImageView.class);
    view7f0901f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rectangle, "field 'ivRectangle' and method 'onClick'");
    target.ivRectangle = Utils.castView(view, R.id.iv_rectangle, "field 'ivRectangle'", ImageView.class);
    view7f09021f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_triangle, "field 'ivTriangle' and method 'onClick'");
    target.ivTriangle = Utils.castView(view, R.id.iv_triangle, "field 'ivTriangle'", ImageView.class);
    view7f09022f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eraser, "field 'ivEraser' and method 'onClick'");
    target.ivEraser = Utils.castView(view, R.id.iv_eraser, "field 'ivEraser'", ImageView.class);
    view7f090202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rect_eraser, "field 'ivRectEraser' and method 'onClick'");
    target.ivRectEraser = Utils.castView(view, R.id.iv_rect_eraser, "field 'ivRectEraser'", ImageView.class);
    view7f09021d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload, "field 'ivUpload' and method 'onClick'");
    target.ivUpload = Utils.castView(view, R.id.iv_upload, "field 'ivUpload'", ImageView.class);
    view7f090231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a field only, with no listener. Its position between the upload and video lookups
    // has no effect, because each lookup is independent.
    target.ll_message_hand = Utils.findRequiredViewAsType(source, R.id.ll_message_hand, "field 'll_message_hand'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'onClick'");
    target.ivVideo = Utils.castView(view, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    view7f090232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The click listener sits on the whole RelativeLayout rather than on the icon inside it.
    // Touches anywhere in the message area therefore reach onClick.
    view = Utils.findRequiredView(source, R.id.rl_message, "field 'rlMessage' and method 'onClick'");
    target.rlMessage = Utils.castView(view, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
    view7f090331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From this point on, views are only assigned to the fragment and get no listener.
    // findRequiredViewAsType combines the lookup and the type check that the clickable views do in
    // two steps.
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.tvMessageRed = Utils.findRequiredViewAsType(source, R.id.tv_message_red, "field 'tvMessageRed'", TextView.class);
    target.llSubTool = Utils.findRequiredViewAsType(source, R.id.ll_sub_tool, "field 'llSubTool'", LinearLayout.class);
    target.ivLineLine = Utils.findRequiredViewAsType(source, R.id.iv_line_line, "field 'ivLineLine'", ImageView.class);
    target.ivLineArrow = Utils.findRequiredViewAsType(source, R.id.iv_line_arrow, "field 'ivLineArrow'", ImageView.class);
    target.lineLayout = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'lineLayout'", LinearLayout.class);
    target.ivCircleEmpty = Utils.findRequiredViewAsType(source, R.id.iv_circle_empty, "field 'ivCircleEmpty'", ImageView.class);
    target.ivCircleSincere = Utils.findRequiredViewAsType(source, R.id.iv_circle_sincere, "field 'ivCircleSincere'", ImageView.class);
    target.circleLayout = Utils.findRequiredViewAsType(source, R.id.ll_circle, "field 'circleLayout'", LinearLayout.class);
    target.ivRectEmpty = Utils.findRequiredViewAsType(source, R.id.iv_rect_empty, "field 'ivRectEmpty'", ImageView.class);
    target.ivRectSincere = Utils.findRequiredViewAsType(source, R.id.iv_rect_sincere, "field 'ivRectSincere'", ImageView.class);
    target.rectLayout = Utils.findRequiredViewAsType(source, R.id.ll_rect, "field 'rectLayout'", LinearLayout.class);
    target.ivRightTriangle = Utils.findRequiredViewAsType(source, R.id.iv_right_triangle, "field 'ivRightTriangle'", ImageView.class);
    target.ivIsoscelesTriangle = Utils.findRequiredViewAsType(source, R.id.iv_isosceles_triangle, "field 'ivIsoscelesTriangle'", ImageView.class);
    target.triangleLayout = Utils.findRequiredViewAsType(source, R.id.ll_triangle, "field 'triangleLayout'", LinearLayout.class);
    target.ivSizeSmall = Utils.findRequiredViewAsType(source, R.id.iv_size_small, "field 'ivSizeSmall'", ImageView.class);
    target.ivSizeMiddle = Utils.findRequiredViewAsType(source, R.id.iv_size_middle, "field 'ivSizeMiddle'", ImageView.class);
    target.ivSizeBig = Utils.findRequiredViewAsType(source, R.id.iv_size_big, "field 'ivSizeBig'", ImageView.class);
    target.sizeLayout = Utils.findRequiredViewAsType(source, R.id.ll_size, "field 'sizeLayout'", LinearLayout.class);
    target.ivTextSmall = Utils.findRequiredViewAsType(source, R.id.iv_text_small, "field 'ivTextSmall'", ImageView.class);
    target.ivTextMiddle = Utils.findRequiredViewAsType(source, R.id.iv_text_middle, "field 'ivTextMiddle'", ImageView.class);
    target.ivTextBig = Utils.findRequiredViewAsType(source, R.id.iv_text_big, "field 'ivTextBig'", ImageView.class);
    target.textSizeLayout = Utils.findRequiredViewAsType(source, R.id.ll_text_size, "field 'textSizeLayout'", LinearLayout.class);
    target.ivRed = Utils.findRequiredViewAsType(source, R.id.iv_color_red, "field 'ivRed'", ImageView.class);
    target.ivOrange = Utils.findRequiredViewAsType(source, R.id.iv_color_orange, "field 'ivOrange'", ImageView.class);
    target.ivBlue = Utils.findRequiredViewAsType(source, R.id.iv_color_blue, "field 'ivBlue'", ImageView.class);
    target.ivGreen = Utils.findRequiredViewAsType(source, R.id.iv_color_green, "field 'ivGreen'", ImageView.class);
    target.ivBlack = Utils.findRequiredViewAsType(source, R.id.iv_color_black, "field 'ivBlack'", ImageView.class);
    target.ivWhite = Utils.findRequiredViewAsType(source, R.id.iv_color_white, "field 'ivWhite'", ImageView.class);
    target.ivEraserSmall = Utils.findRequiredViewAsType(source, R.id.iv_eraser_small, "field 'ivEraserSmall'", ImageView.class);
    target.ivEraserMiddle = Utils.findRequiredViewAsType(source, R.id.iv_eraser_middle, "field 'ivEraserMiddle'", ImageView.class);
    target.ivEraserBig = Utils.findRequiredViewAsType(source, R.id.iv_eraser_big, "field 'ivEraserBig'", ImageView.class);
    target.llEraserSubTool = Utils.findRequiredViewAsType(source, R.id.ll_eraser_sub_tool, "field 'llEraserSubTool'", LinearLayout.class);
    // Requires the layout to declare this id as a LottieAnimationView or a subclass of it; any
    // other widget class makes the cast fail during binding.
    target.animation_hand_gif = Utils.findRequiredViewAsType(source, R.id.animation_hand_gif, "field 'animation_hand_gif'", LottieAnimationView.class);
    target.llLessonTools = Utils.findRequiredViewAsType(source, R.id.ll_lesson_tools, "field 'llLessonTools'", LinearLayout.class);
    target.llToolsPackage = Utils.findRequiredViewAsType(source, R.id.ll_tools_package, "field 'llToolsPackage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonBottomImmersiveFragment target = this.target;
    // A second call throws instead of silently doing nothing. The fragment must therefore unbind
    // exactly once for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binding is marked as spent even though the
    // work below still uses the local copy.
    this.target = null;

    // Nulling each bound field lets the fragment outlive its view hierarchy without keeping those
    // views alive. Fragment code that reads these fields after unbind will see null.
    target.ivPen = null;
    target.ivLine = null;
    target.ivCircle = null;
    target.ivRectangle = null;
    target.ivTriangle = null;
    target.ivEraser = null;
    target.ivRectEraser = null;
    target.ivUpload = null;
    target.ll_message_hand = null;
    target.ivVideo = null;
    target.rlMessage = null;
    target.ivMessage = null;
    target.tvMessageRed = null;
    target.llSubTool = null;
    target.ivLineLine = null;
    target.ivLineArrow = null;
    target.lineLayout = null;
    target.ivCircleEmpty = null;
    target.ivCircleSincere = null;
    target.circleLayout = null;
    target.ivRectEmpty = null;
    target.ivRectSincere = null;
    target.rectLayout = null;
    target.ivRightTriangle = null;
    target.ivIsoscelesTriangle = null;
    target.triangleLayout = null;
    target.ivSizeSmall = null;
    target.ivSizeMiddle = null;
    target.ivSizeBig = null;
    target.sizeLayout = null;
    target.ivTextSmall = null;
    target.ivTextMiddle = null;
    target.ivTextBig = null;
    target.textSizeLayout = null;
    target.ivRed = null;
    target.ivOrange = null;
    target.ivBlue = null;
    target.ivGreen = null;
    target.ivBlack = null;
    target.ivWhite = null;
    target.ivEraserSmall = null;
    target.ivEraserMiddle = null;
    target.ivEraserBig = null;
    target.llEraserSubTool = null;
    target.animation_hand_gif = null;
    target.llLessonTools = null;
    target.llToolsPackage = null;

    // Listeners are removed through the saved view7f references because the matching fragment
    // fields are already null. Each anonymous listener captured the target, so clearing it means
    // the views no longer keep the fragment reachable.
    view7f090219.setOnClickListener(null);
    view7f090219 = null;
    view7f090211.setOnClickListener(null);
    view7f090211 = null;
    view7f0901f1.setOnClickListener(null);
    view7f0901f1 = null;
    view7f09021f.setOnClickListener(null);
    view7f09021f = null;
    view7f09022f.setOnClickListener(null);
    view7f09022f = null;
    view7f090202.setOnClickListener(null);
    view7f090202 = null;
    view7f09021d.setOnClickListener(null);
    view7f09021d = null;
    view7f090231.setOnClickListener(null);
    view7f090231 = null;
    view7f090232.setOnClickListener(null);
    view7f090232 = null;
    view7f090331.setOnClickListener(null);
    view7f090331 = null;
  }
}
