/*
 * Plays a share-to-screen overlay animation. doAnimation drops an SVGA image centered on a given
 * point, and after a delay shrinks it and moves it toward a student's icon in a list row, or
 * toward the lower right when no row is given. It then removes the image, plays a sound and
 * notifies a callback. Every timed step goes through one Handler, so release() can cancel all
 * pending steps at once and remove any overlays left. setPhoneHeight supplies the screen size and
 * notch offset used for the targets, and setFullScreen decides whether a later hide callback is
 * posted.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Path;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.util.SvgaLoader;
import com.cyvozo.children.parents.am.util.MediaPlayerManager;
import com.cyvozo.lib_common.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareScreenLayout extends FrameLayout {
    private GiveGoodCallBack giveGoodCallBack;
    private Context mContext;
    /**
     * Horizontal offset subtracted from the list icon's screen x when the path target is computed.
     */
    private int mNotchHeight;
    private int phoneHeight;
    private int phoneWidth;
    /**
     * Top-left corner of the current overlay image in this layout, set by doAnimation and read by
     * addSVGAImageView and later by the delayed doPathAnimation.
     */
    private int startX;
    private int startY;

    /**
     * Overlay image size in pixels; doAnimation subtracts half of each to center the image on the
     * given point.
     */
    private int keyWidth = DensityUtils.dp2px(141.0f);

    private int keyHeight = DensityUtils.dp2px(153.0f);
    private boolean isFullScreen = false;

    /**
     * Delay in ms before the overlay starts flying to its target.
     */
    private int aniDuration1 = 1100;

    /**
     * Length in ms of the shrink and path animation.
     */
    private int aniDuration2 = 400;

    Handler mHandler = new Handler();

    /**
     * Overlays still on screen, so clearGiveGoodAnimation can stop and remove any that have not
     * finished.
     */
    private List<SVGAImageView> giveGoodImages = new ArrayList();

    /**
     * Posted only in full-screen mode; each new doAnimation removes the pending one first, so the
     * hide is pushed back after the latest animation.
     */
    Runnable hideStudentsLayout = new Runnable() {
        @Override
        public void run() {
            if (ShareScreenLayout.this.giveGoodCallBack != null) {
                ShareScreenLayout.this.giveGoodCallBack.onFullScreenHide();
            }
        }
    };

    public interface GiveGoodCallBack {
        void onAnimationEnd();

        void onFullScreenHide();
    }

    public ShareScreenLayout(Context context) {
        this(context, null);
    }

    public ShareScreenLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    private SVGAImageView addSVGAImageView() {
        SVGAImageView addSVGAimgVieW = new SVGAImageView(this.mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.keyWidth, this.keyHeight);
        // The margins place the image's top-left corner at (startX, startY).
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.setMargins(this.startX, this.startY, 0, 0);
        addSVGAimgVieW.setLayoutParams(layoutParams);
        addView(addSVGAimgVieW);
        this.giveGoodImages.add(addSVGAimgVieW);
        return addSVGAimgVieW;
    }

    /**
     * Shrinks the overlay to 30% about its center over aniDuration2 while moving it from (startX,
     * startY) to a target. With a holder, the target is just above and left of the row's
     * stuShareIcon, and nothing animates if the row lacks that icon. The quadTo control point
     * equals the start point, so the path is a straight line covered with increasing speed.
     */
    private void doPathAnimation(RecyclerView.ViewHolder holder, final SVGAImageView scalSvga) {
        ObjectAnimator objectAnimator;
        if (scalSvga == null) {
            return;
        }
        int[] std = new int[2];
        if (holder != null) {
            SVGAImageView stuShareIcon = holder.itemView.findViewById(R.id.stuShareIcon);
            ImageView stuShareStatus = holder.itemView.findViewById(R.id.stuShareStatus);
            if (stuShareIcon == null) {
                return;
            }
            stuShareIcon.getLocationOnScreen(std);
            // Example: icon at screen x 500 and 40 px wide, notch 0: aniX = 500 - 60 - 0 = 440, so
            // the shrunken image ends 1.5 icon widths left of the icon.
            int aniX = (int) ((std[0] - (stuShareIcon.getMeasuredWidth() * 1.5f)) - this.mNotchHeight);
            int aniY = (int) (std[1] - (stuShareIcon.getMeasuredHeight() * 1.5f));
            if (stuShareStatus != null) {
                stuShareStatus.setVisibility(View.VISIBLE);
            }
            stuShareIcon.setVisibility(View.VISIBLE);
            SvgaLoader.loadSvgaFromAssets(this.mContext, stuShareIcon, "classroom/courseware_screen.svga");
            objectAnimator = ObjectAnimator.ofFloat(scalSvga, "scaleX", 1.0f, 0.3f).setDuration(this.aniDuration2);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(scalSvga, "scaleY", 1.0f, 0.3f).setDuration(this.aniDuration2);
            Path path = new Path();
            path.moveTo(this.startX, this.startY);
            path.quadTo(this.startX, this.startY, aniX, aniY);
            AnimatorSet animSet = new AnimatorSet();
            // Moving along a Path needs the API 21 ObjectAnimator overload; older devices only get
            // the shrink in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ObjectAnimator animatorPath = ObjectAnimator.ofFloat(scalSvga, View.X, View.Y, path).setDuration(this.aniDuration2);
                animSet.play(objectAnimator).with(scaleYAnimator).with(animatorPath);
            } else {
                animSet.play(objectAnimator).with(scaleYAnimator);
            }
            animSet.start();
            return;
        }
        objectAnimator = ObjectAnimator.ofFloat(scalSvga, "scaleX", 1.0f, 0.3f).setDuration(this.aniDuration2);
        ObjectAnimator scaleYAnimator2 = ObjectAnimator.ofFloat(scalSvga, "scaleY", 1.0f, 0.3f).setDuration(this.aniDuration2);
        Path path2 = new Path();
        path2.moveTo(this.startX, this.startY);
        // With no row, the target is phoneWidth - keyWidth across and phoneHeight down, so the
        // image's top edge ends at the screen bottom.
        path2.quadTo(this.startX, this.startY, this.phoneWidth - this.keyWidth, this.phoneHeight);
        AnimatorSet animSet2 = new AnimatorSet();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ObjectAnimator animatorPath2 = ObjectAnimator.ofFloat(scalSvga, View.X, View.Y, path2).setDuration(this.aniDuration2);
            animSet2.play(objectAnimator).with(scaleYAnimator2).with(animatorPath2);
        } else {
            animSet2.play(objectAnimator).with(scaleYAnimator2);
        }
        animSet2.start();
    }

    /**
     * Timeline from the call: the big overlay plays at once; at 1100 ms the path animation starts;
     * at 1100 + 400 + 250 = 1750 ms a sound plays, the overlay is removed and onAnimationEnd
     * fires; in full-screen mode onFullScreenHide follows at 400 + 1100 + 1100 = 2600 ms.
     */
    public void doAnimation(RecyclerView.ViewHolder holder, int startX, int startY) {
        this.mHandler.removeCallbacks(this.hideStudentsLayout);
        // Centers the overlay on the given point: if keyWidth is 282 px, startX 500 becomes 359.
        this.startX = startX - (this.keyWidth / 2);
        this.startY = startY - (this.keyHeight / 2);
        final SVGAImageView scalSvga = addSVGAImageView();
        SvgaLoader.loadSvgaFromAssets(this.mContext, scalSvga, "classroom/courseware_screen_big.svga");
        this.mHandler.postDelayed(() -> {
            ShareScreenLayout.this.doPathAnimation(holder, scalSvga);
        }, this.aniDuration1);
        this.mHandler.postDelayed(() -> {
            MediaPlayerManager.getInstance().play(ShareScreenLayout.this.mContext, R.raw.courseware_upstair);
            scalSvga.stopAnimation();
            ShareScreenLayout.this.giveGoodImages.remove(scalSvga);
            ShareScreenLayout.this.removeView(scalSvga);
            if (ShareScreenLayout.this.giveGoodCallBack != null) {
                ShareScreenLayout.this.giveGoodCallBack.onAnimationEnd();
            }
        }, this.aniDuration1 + this.aniDuration2 + 250);
        // Read at call time, so setFullScreen affects only later animations.
        if (this.isFullScreen) {
            this.mHandler.postDelayed(this.hideStudentsLayout, this.aniDuration2 + this.aniDuration1 + this.aniDuration1);
        }
    }

    public void setFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    /**
     * Supplies the screen size used for the no-row target and the notch offset used for the row
     * target.
     */
    public void setPhoneHeight(int phoneWidth, int phoneHeight, int mNotchHeight) {
        this.phoneWidth = phoneWidth;
        this.phoneHeight = phoneHeight;
        this.mNotchHeight = mNotchHeight;
    }

    /**
     * Cancels everything and then calls onAnimationEnd once, even if no animation was running.
     */
    public void release() {
        clearGiveGoodAnimation();
        GiveGoodCallBack giveGoodCallBack = this.giveGoodCallBack;
        if (giveGoodCallBack != null) {
            giveGoodCallBack.onAnimationEnd();
        }
    }

    private void clearGiveGoodAnimation() {
        // Clearing all Handler posts also drops hideStudentsLayout, so no onFullScreenHide arrives
        // after release.
        this.mHandler.removeCallbacksAndMessages(null);
        for (SVGAImageView view : this.giveGoodImages) {
            view.stopAnimation();
            removeView(view);
        }
        this.giveGoodImages.clear();
    }

    public void setGiveGoodCallBack(GiveGoodCallBack giveGoodCallBack) {
        this.giveGoodCallBack = giveGoodCallBack;
    }
}
