/*
 * Lays out video surfaces on a stage in one of two modes: a single full-screen view for
 * fullScreenBean, or several small views placed from fractional corner points stored in each
 * StudentBean and tracked in multiStageMap. Each child view is tagged with its bean's mobile, and
 * later calls find it again with findViewWithTag. setFullScreen supplies the pixel size that every
 * placement multiplies by and re-places existing children when it changes. changeItemPosition
 * animates one view between its stored rectangle and a new one through a shared ValueAnimator, and
 * releaseResource cancels that animator and empties the stage.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.StudentBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UserPositionBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.VideoRect;
import com.cyvozo.children.parents.am.modules.video.course.util.CommonUtil;
import com.cyvozo.children.parents.am.modules.video.course.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class StageLayout extends FrameLayout {

    /**
     * Stage size in pixels; multi-view fractions are multiplied by it, so views placed before
     * setFullScreen get zero size.
     */
    private int mWidth;

    private int mHeight;

    /**
     * Non-null means full-screen mode; notifyStudentsChange and setFullScreen check it before the
     * multi-view map.
     */
    private StudentBean fullScreenBean;
    private Context mContext;

    /**
     * Multi-view beans keyed by mobile, the same string used as each child view's tag.
     */
    private Map<String, StudentBean> multiStageMap = new HashMap();

    private GradientDrawable gradientDrawable;

    /**
     * Eight zero radii, cloned for each name mask so the template stays zero.
     */
    private float[] floatCorners = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};

    /**
     * One animator shared by all position changes, created on first use.
     */
    ValueAnimator valueAnimator;

    /**
     * Linear interpolation of each edge: at fraction 0.5, a left edge going from 0.1 to 0.3 gives
     * 0.2.
     */
    public static class VideoRectEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            VideoRect startRect = (VideoRect) startValue;
            VideoRect endRect = (VideoRect) endValue;
            float newLeft = startRect.getLeft() + ((endRect.getLeft() - startRect.getLeft()) * fraction);
            float newTop = startRect.getTop() + ((endRect.getTop() - startRect.getTop()) * fraction);
            float newRight = startRect.getRight() + ((endRect.getRight() - startRect.getRight()) * fraction);
            float newBottom = startRect.getBottom() + ((endRect.getBottom() - startRect.getBottom()) * fraction);
            return new VideoRect(newLeft, newTop, newRight, newBottom);
        }
    }

    public StageLayout(@NonNull Context context) {
        this(context, null);
    }

    public StageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Inflates the full-stage layout with no parent, sizes it, moves the bean's surface into it,
     * then replaces every existing child, multi views included. It neither sets fullScreenBean nor
     * clears multiStageMap; setFullScreenBean sets the bean first.
     */
    public void addFullScreenView(StudentBean bean) {
        View mView = LayoutInflater.from(this.mContext).inflate(R.layout.layout_stage_video_full, null);
        mView.setTag(bean.getMobile());
        setFullStageLayout(mView);
        addSurfaceView(bean, mView, false);
        removeAllViews();
        addView(mView);
    }

    /**
     * Skips beans missing either corner list. The surface is attached before placement; if a list
     * has fewer than two values the view is added without a position.
     */
    public void addMultiItemView(StudentBean bean) {
        if (bean.getPointLeftTop() == null || bean.getPointRightBottom() == null) {
            return;
        }
        this.multiStageMap.put(bean.getMobile(), bean);
        View mView = LayoutInflater.from(this.mContext).inflate(R.layout.layout_stage_video_multi, null);
        mView.setTag(bean.getMobile());
        ((TextView) mView.findViewById(R.id.stageMultiNickName)).setText(bean.getName());
        addSurfaceView(bean, mView, true);
        setMultiViewLocationWithBean(mView, bean);
        addView(mView);
    }

    /**
     * Returns to an empty stage, so notifyStudentsChange and setFullScreen then act on nothing.
     */
    public void allStageDown() {
        removeAllViews();
        this.fullScreenBean = null;
        this.multiStageMap.clear();
    }

    /**
     * Accepts only a bean already in multiStageMap, with two-value corner lists on both sides. The
     * bean's points are overwritten before animating, so a repeat call starts from the new target.
     * Example: on a 1000 px wide stage, left going from 0.1 to 0.3 moves the video's left edge
     * from 100 to 300 px over 300 ms.
     */
    public void changeItemPosition(UserPositionBean data) {
        StudentBean srcStudentBean = data == null ? null : this.multiStageMap.get(data.getMobile());
        if (srcStudentBean == null || data == null || srcStudentBean.getPointLeftTop() == null || srcStudentBean.getPointRightBottom() == null || srcStudentBean.getPointLeftTop().size() < 2 || srcStudentBean.getPointRightBottom().size() < 2 || data.getPointLeftTop() == null || data.getPointRightBottom() == null || data.getPointLeftTop().size() < 2 || data.getPointRightBottom().size() < 2) {
            return;
        }
        Float oldLeft = srcStudentBean.getPointLeftTop().get(0);
        Float oldTop = srcStudentBean.getPointLeftTop().get(1);
        Float oldRight = srcStudentBean.getPointRightBottom().get(0);
        Float oldBottom = srcStudentBean.getPointRightBottom().get(1);
        VideoRect oldVideoRect = new VideoRect(oldLeft, oldTop, oldRight, oldBottom);
        Float newLeft = data.getPointLeftTop().get(0);
        Float newTop = data.getPointLeftTop().get(1);
        Float newRight = data.getPointRightBottom().get(0);
        Float newBottom = data.getPointRightBottom().get(1);
        final VideoRect newVideoRect = new VideoRect(newLeft, newTop, newRight, newBottom);
        srcStudentBean.getPointLeftTop().set(0, newLeft);
        srcStudentBean.getPointLeftTop().set(1, newTop);
        srcStudentBean.getPointRightBottom().set(0, newRight);
        srcStudentBean.getPointRightBottom().set(1, newBottom);
        final View childView = findViewWithTag(srcStudentBean.getMobile());
        ValueAnimator valueAnimator = this.valueAnimator;
        if (valueAnimator == null) {
            this.valueAnimator = ValueAnimator.ofObject(new VideoRectEvaluator(), oldVideoRect, newVideoRect).setDuration(300L);
        } else {
            // end() jumps the previous animation to its final rectangle through its old listener,
            // so that view is left at its target before the listener is swapped.
            valueAnimator.end();
            valueAnimator.setObjectValues(oldVideoRect, newVideoRect);
        }
        this.valueAnimator.removeAllUpdateListeners();
        // A missing child view leaves the bean updated but moves nothing.
        this.valueAnimator.addUpdateListener(animation -> {
            VideoRect mRect = (VideoRect) animation.getAnimatedValue();
            if (childView == null) {
                return;
            }
            setMultiViewLocation(childView, mRect.getLeft(), mRect.getTop(), mRect.getRight(), mRect.getBottom());
            childView.requestLayout();
        });
        this.valueAnimator.start();
    }

    /**
     * Re-attaches surfaces to the views already on stage; full-screen mode takes priority and
     * skips the multi views.
     */
    public void notifyStudentsChange() {
        StudentBean studentBean = this.fullScreenBean;
        if (studentBean != null) {
            FrameLayout itemView = (FrameLayout) findViewWithTag(studentBean.getMobile());
            addSurfaceView(this.fullScreenBean, itemView, false);
            return;
        }
        for (StudentBean bean : this.multiStageMap.values()) {
            View mView = findViewWithTag(bean.getMobile());
            addSurfaceView(bean, mView, true);
        }
    }

    /**
     * The first teacher update switches the stage to full-screen with that bean; later ones only
     * re-attach the current full-screen bean's surface and ignore the passed bean.
     */
    public void notifyTeacherChange(StudentBean teacherBean) {
        if (this.fullScreenBean == null) {
            setFullScreenBean(teacherBean);
        } else {
            notifyStudentsChange();
        }
    }

    /**
     * Does nothing if the view or its stageVideoFrame is missing, or if the bean has no surface.
     * Otherwise the container is emptied so it holds only this surface; full-screen surfaces get
     * radius 0 here, while multi views are rounded in setMultiViewLocation.
     */
    private void addSurfaceView(StudentBean studentBean, View mView, boolean isMultiStudents) {
        ViewGroup videoViewContainer;
        if (mView == null || (videoViewContainer = mView.findViewById(R.id.stageVideoFrame)) == null) {
            return;
        }
        SurfaceView surfaceView = studentBean.getSurfaceView();
        if (surfaceView != null) {
            videoViewContainer.removeAllViews();
            CommonUtil.stripView(surfaceView);
            if (!isMultiStudents) {
                ViewUtils.setRoundView(surfaceView, 0);
            }
            // Keeps the surface behind the window's own views rather than above them.
            surfaceView.setZOrderOnTop(false);
            videoViewContainer.addView(surfaceView);
        }
    }

    /**
     * Dropping the animator means a later changeItemPosition builds a new one.
     */
    public void releaseResource() {
        ValueAnimator valueAnimator = this.valueAnimator;
        if (valueAnimator != null) {
            valueAnimator.removeAllUpdateListeners();
            this.valueAnimator.cancel();
            this.valueAnimator = null;
        }
        allStageDown();
    }

    /**
     * The bean leaves the map even if no view is found; only the first child with that tag is
     * removed.
     */
    public void removeMultiItemView(StudentBean studentBean) {
        this.multiStageMap.remove(studentBean.getMobile());
        View view = findViewWithTag(studentBean.getMobile());
        if (view != null) {
            removeView(view);
        }
    }

    /**
     * Despite its name, sets the stage's pixel size and re-lays out existing children: the full
     * view in full-screen mode, else each multi view from its stored fractions.
     */
    public void setFullScreen(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
        setViewSize(this, this.mWidth, this.mHeight);
        if (getChildCount() == 0) {
            return;
        }
        if (this.fullScreenBean != null) {
            resetFullStageLayout();
            return;
        }
        for (StudentBean bean : this.multiStageMap.values()) {
            View view = findViewWithTag(bean.getMobile());
            setMultiViewLocationWithBean(view, bean);
        }
    }

    public void setFullScreenBean(StudentBean full) {
        this.fullScreenBean = full;
        addFullScreenView(this.fullScreenBean);
    }

    /**
     * The full-screen view is child 0 because addFullScreenView leaves it as the only child.
     */
    private void resetFullStageLayout() {
        View view = getChildAt(0);
        setFullStageLayout((FrameLayout) view);
    }

    private void setFullStageLayout(View view) {
        setViewSize(view, this.mWidth, this.mHeight);
        View videoFrame = view.findViewById(R.id.stageVideoFrame);
        if (videoFrame != null) {
            // The video frame takes three quarters of the width at full height: a 1920 x 1080
            // stage gives 1440 x 1080.
            setViewSize(videoFrame, (int) ((this.mWidth * 3.0f) / 4.0f), this.mHeight);
        }
    }

    /**
     * Builds a new top-to-bottom gradient between the two colors for each call and keeps the
     * latest one in the field.
     */
    private void setGradientDrawable(View nameMask, float radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        this.gradientDrawable = gradientDrawable;
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        this.gradientDrawable.setColors(new int[]{0, Integer.MIN_VALUE});
        // Corner pairs run top-left, top-right, bottom-right, bottom-left, so indices 4 to 7 round
        // only the bottom corners. Each name mask gets its own drawable.
        float[] fArr = this.floatCorners.clone();
        fArr[4] = radius;
        fArr[5] = radius;
        fArr[6] = radius;
        fArr[7] = radius;
        this.gradientDrawable.setCornerRadii(fArr);
        nameMask.setBackground(this.gradientDrawable);
    }

    private void setMultiViewLocationWithBean(View view, StudentBean studentBean) {
        if (view == null || studentBean.getPointLeftTop() == null || studentBean.getPointRightBottom() == null || studentBean.getPointLeftTop().size() < 2 || studentBean.getPointRightBottom().size() < 2) {
            return;
        }
        setMultiViewLocation(view, studentBean.getPointLeftTop().get(0), studentBean.getPointLeftTop().get(1), studentBean.getPointRightBottom().get(0), studentBean.getPointRightBottom().get(1));
    }

    /**
     * Turns fractions into pixels and pads the video with 12.5% of its width on each side, 20% of
     * its height on top and a thin band at the bottom. Example on a 1000 x 600 stage with corners
     * (0.1, 0.2) and (0.3, 0.5): l=100, t=120, r=300, b=300, so xPadding 25, yPaddingTop 36,
     * yPaddingBottom 4 and radius 16. The frame spans 75 to 325 by 84 to 304, leaving exactly the
     * 200 x 180 video area inside the padding.
     */
    private void setMultiViewLocation(View view, float left, float top, float right, float bottom) {
        int l = (int) (this.mWidth * left);
        int t = (int) (this.mHeight * top);
        int r = (int) (this.mWidth * right);
        int b = (int) (this.mHeight * bottom);
        int xPadding = (int) ((r - l) * 0.125f);
        int yPaddingTop = (int) ((b - t) * 0.2f);
        int yPaddingBottom = (int) ((b - t) * 0.022222223f);
        CardView cardView = view.findViewById(R.id.stageVideoFrame);
        View maskNameView = view.findViewById(R.id.onStageNameMask);
        if (cardView != null) {
            // One radius, four times the bottom padding, rounds the card, its first child and the
            // name mask's bottom corners.
            cardView.setRadius(yPaddingBottom * 4);
            if (cardView.getChildCount() > 0) {
                ViewUtils.setRoundView(cardView.getChildAt(0), yPaddingBottom * 4);
            }
        }
        if (maskNameView != null) {
            setGradientDrawable(maskNameView, yPaddingBottom * 4);
        }
        FrameLayout videoRoot = view.findViewById(R.id.container);
        if (videoRoot != null) {
            videoRoot.setPadding(xPadding, yPaddingTop, xPadding, yPaddingBottom);
        }
        setFrameViewLocation(view, l - xPadding, t - yPaddingTop, r + xPadding, b + yPaddingBottom);
    }

    /**
     * Replaces any earlier params with absolute placement: top-left gravity plus left and top
     * margins, size r - l by b - t.
     */
    private void setFrameViewLocation(View view, int l, int t, int r, int b) {
        if (view == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(r - l, b - t);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.setMargins(l, t, 0, 0);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Reuses the view's params when present, so they must be FrameLayout.LayoutParams or the cast
     * throws; for the stage itself this depends on its parent.
     */
    private void setViewSize(View view, int width, int height) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
    }
}
