// Stand-in for SVGAPlayer 2.x (com.opensource.svgaplayer, not served by any registry reached here). SVGA vector
// animations are not rendered: this is a plain stand-in that reads the file's size, frame rate and frame count
// and plays a placeholder for that long, so the app's timing and callbacks run.
// SVGAImageView: an ImageView that plays the SVGADrawable set on it, frame by frame for its loops (0 = endless),
// and tells its SVGACallback (onStep, onRepeat, onPause, onFinished).
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private int loops;
    private boolean clearsAfterStop = true;
    private boolean isAnimating;
    private SVGACallback callback;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem, new SVGADynamicEntity()));
    }

    private SVGADrawable svgaDrawable() {
        Drawable d = getDrawable();
        return d instanceof SVGADrawable ? (SVGADrawable) d : null;
    }

    public void startAnimation() {
        final SVGADrawable drawable = svgaDrawable();
        if (drawable == null) return;
        stopAnimation(false);
        drawable.setCleared(false);
        final SVGAVideoEntity entity = drawable.getVideoItem();
        final int frames = Math.max(1, entity.getFrames());
        ValueAnimator a = ValueAnimator.ofInt(0, frames - 1);
        a.setInterpolator(new LinearInterpolator());
        a.setDuration(Math.max(1L, frames * 1000L / Math.max(1, entity.getFPS())));
        a.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        a.addUpdateListener(animation -> {
            int frame = (int) animation.getAnimatedValue();
            drawable.setCurrentFrame(frame);
            if (callback != null) callback.onStep(frame, (frame + 1) / (double) frames);
        });
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) callback.onRepeat();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                if (animator == animation) stopAnimation();
                if (callback != null) callback.onFinished();
            }
        });
        animator = a;
        isAnimating = true;
        a.start();
    }

    public void pauseAnimation() {
        stopAnimation(false);
        if (callback != null) callback.onPause();
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    /** Stops playing; a running animation ends as after its loops (onFinished). clear hides the frame. */
    public void stopAnimation(boolean clear) {
        ValueAnimator a = animator;
        animator = null;
        if (a != null) a.cancel();
        isAnimating = false;
        SVGADrawable drawable = svgaDrawable();
        if (drawable != null) drawable.setCleared(clear);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(true);
    }
}
