/*
 * Supplies the pull-to-refresh header: a full-width container with the application background
 * colour, centring a 120dp SVGA animation view. The refresh layout drives it through the
 * RefreshHeader callbacks. onMoving fades the animation in with the drag. onStateChanged and
 * onStartAnimator each reparse and restart the asset named in svgaPath. onFinish holds the
 * finished state for 500 ms before the header springs back. Each constructor runs initView, which
 * builds animView before any callback can use it.
 */
package com.cyvozo.children.parents.am.widget.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.lib_common.util.DensityUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 子孩项目下拉刷新 header
 */
public class ZmChildsHeader extends LinearLayout implements RefreshHeader {
    private Context context;
    private SVGAImageView animView;
    /**
     * Passed as a bare name, not a file path, to the parser's string overload.
     */
    private String svgaPath = "pull_refresh.svga";

    public ZmChildsHeader(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The context is stored here because loadSvga builds its parser from this field.
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        this.context = context;
        RelativeLayout llContainer = new RelativeLayout(this.context);
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llContainer.setLayoutParams(containerParams);
        llContainer.setBackgroundColor(this.context.getResources().getColor(R.color.application_background));
        // Top and bottom padding are zero, so the header's height comes from the 120dp animation
        // view alone.
        llContainer.setPadding(0, DensityUtils.dp2px(0.0F), 0, DensityUtils.dp2px(0.0F));
        animView = new SVGAImageView(context);

        // A fixed 120dp square converted to pixels, centred in the container by the rule below.
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(120.0F), DensityUtils.dp2px(120.0F));
        imgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        llContainer.addView(animView, imgParams);
        addView(llContainer);
    }

    public ZmChildsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ZmChildsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int bottomHeight) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Starts a fresh parse each time the layout begins its refresh animation; playback only
        // begins inside the parse completion callback.
        loadSvga(animView, svgaPath);
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // percent passes 1 once the drag goes beyond the header height. Alpha is then held at
        // full opacity.
        if (percent <= 1) {
            // For example, a drag to half the header height gives percent 0.5, so the animation is
            // drawn at half opacity and reaches full opacity at the header height.
            animView.setAlpha(percent);
        } else {
            animView.setAlpha(1f);
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 500;//延迟500毫秒之后再弹回
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @androidx.annotation.NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Both idle and the start of a pull reload the animation. Together with onStartAnimator,
        // one refresh cycle can parse the same asset more than once.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                if (null != animView) {
                    loadSvga(animView, svgaPath);
                }
                break;
            case RefreshFinish:
                animView.clearAnimation();
                break;
            default:
                break;
        }
    }

    private void loadSvga(SVGAImageView img, String path) {
        // A new parser is created on every call and nothing is cached, so each call parses the
        // asset again.
        SVGAParser mParser = new SVGAParser(context);
        try {
            mParser.parse(path, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    // The drawable is only attached and started once parsing completes, which is
                    // why playback is started here and not after parse returns.
                    if (null == img) return;
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, new SVGADynamicEntity());
                    img.setImageDrawable(drawable);
                    img.startAnimation();
                }

                @Override
                public void onError() {
                }
            });
        } catch (Exception e) {
            // Exceptions thrown by the parse call are printed and swallowed, leaving the header
            // without a new animation.
            e.printStackTrace();
        }
    }
}
