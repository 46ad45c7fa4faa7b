/*
 * A bottom-bar tab view that inflates an icon, a title and a badge, then reads its initial state,
 * icons, text size and colours from XML attributes. Each setActive call repaints the icon and the
 * title colour. The icon comes from the two attribute drawables unless setInactiveDrawablePath has
 * set a path; an SVGA file at that path is played, and any other file is loaded as an image. A
 * parsed SVGA entity is kept and reused until the path changes. The setters for the path, colours
 * and drawables only store values, which take effect on the next setActive call.
 */
package com.cyvozo.children.parents.am.widget.tabbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.utils.image.ImageLoader2;
import com.cyvozo.children.parents.am.util.SkinResourceManager;

import java.io.File;
import java.io.FileInputStream;

import org.jetbrains.annotations.NotNull;

public class TabItem extends RelativeLayout {

    private static final String TAG = TabItem.class.getSimpleName();

    /**
     * Starts from the tabActive attribute and is overwritten by every setActive call.
     */
    private boolean active = false;

    /**
     * 选中后的图标
     */
    private Drawable activeDrawable;
    /**
     * 未选中的图标
     */
    private Drawable inactiveDrawable;

    /**
     * Parse result for the current path, cleared by setInactiveDrawablePath whenever the path
     * changes.
     */
    private SVGAVideoEntity videoEntity;

    /**
     * 导航图标文件路径，svga 文件会以动效播放
     */
    private String inactiveDrawablePath;

    /**
     * 导航标题
     */
    private String text;
    /**
     * Pixels: getDimension returns px and initViews applies it with COMPLEX_UNIT_PX, so the
     * fallback 12 means 12 px.
     */
    private float textSize;
    /**
     * A value of -1 means unset, and setActive then leaves the title colour alone. Opaque white is
     * also -1 as an int, so an explicit white attribute behaves the same way.
     */
    private int activeTextColor;
    private int inactiveTextColor;
    /**
     * 本地导航文字颜色缓存
     */
    private int[] loadTextColor;//0,未选中 1，选中

    private SVGAImageView ivTab;
    private TextView tvTab;
    private TextView tvBadge;

    public TabItem(Context context) {
        this(context, null);
    }

    public TabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read first, because initViews applies the text, size and active state
        // from these fields.
        readAttributes(context, attrs);
        initViews();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabItem);
        active = a.getBoolean(R.styleable.TabItem_tabActive, false);
        activeDrawable = a.getDrawable(R.styleable.TabItem_tabActiveDrawable);
        inactiveDrawable = a.getDrawable(R.styleable.TabItem_tabInactiveDrawable);
        text = a.getString(R.styleable.TabItem_tabText);
        textSize = a.getDimension(R.styleable.TabItem_tabTextSize, 12);
        activeTextColor = a.getColor(R.styleable.TabItem_tabActiveTextColor, -1);
        inactiveTextColor = a.getColor(R.styleable.TabItem_tabInactiveTextColor, -1);
        a.recycle();
    }

    private void initViews() {
        // Inflated with this view as the root, so the layout's children attach directly to this
        // RelativeLayout.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_item, this);
        ivTab = rootView.findViewById(R.id.iv_tab);
        tvTab = rootView.findViewById(R.id.tv_tab);
        tvBadge = rootView.findViewById(R.id.tv_badge);

        tvTab.setText(text);
        tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // No path has been set yet at construction, so this first call always uses the attribute
        // drawables.
        setActive(active);
    }

    public boolean getActive() {
        return active;
    }

    public SVGAImageView getIvTab() {
        return ivTab;
    }

    public Drawable getmActiveDrawable() {
        return activeDrawable;
    }

    public Drawable getmInactiveDrawable() {
        return inactiveDrawable;
    }

    /**
     * 更新图标和文字颜色
     */
    public void setActive(boolean a) {
        active = a;
        //设置了图标路径时，svga 文件播放动效，其它文件按图片加载
        if (!TextUtils.isEmpty(inactiveDrawablePath)) {
            if (SkinResourceManager.getInstance().isSvgaFile(inactiveDrawablePath)) {
                loadSvga(ivTab, inactiveDrawablePath);
            } else {
                //加载缓存文件
                ImageLoader2.loadFileNoPlaceholder(getContext(), inactiveDrawablePath, ivTab);
            }
        } else {
            // A missing drawable attribute yields null here, which clears the icon.
            ivTab.setImageDrawable(active ? activeDrawable : inactiveDrawable);
        }
        if (a) {
            if (activeTextColor != -1) {
                // The override needs exactly two entries and applies only if the attribute colour
                // was set. For example, with {gray, blue} and an active colour set, the title
                // turns blue.
                tvTab.setTextColor(loadTextColor != null && loadTextColor.length == 2 ? loadTextColor[1] : activeTextColor);
            }
        } else {
            if (inactiveTextColor != -1) {
                tvTab.setTextColor(loadTextColor != null && loadTextColor.length == 2 ? loadTextColor[0] : inactiveTextColor);
            }
        }
    }

    public void setInactiveDrawablePath(String inactiveDrawablePath) {
        // Only a different path drops the cached entity. Setting the same path again keeps it, so
        // the next setActive replays the animation without parsing; two nulls count as equal.
        if (!TextUtils.equals(this.inactiveDrawablePath, inactiveDrawablePath)) {
            videoEntity = null;
        }
        this.inactiveDrawablePath = inactiveDrawablePath;
    }

    public void setIvTab(SVGAImageView ivTab) {
        this.ivTab = ivTab;
    }

    public void setLoadTextColor(int[] loadTextColor) {
        this.loadTextColor = loadTextColor;
    }

    public void setmActiveDrawable(Drawable mActiveDrawable) {
        this.activeDrawable = mActiveDrawable;
    }

    /**
     * Shows the badge at once. hideBadge uses INVISIBLE, so the badge keeps its layout space.
     */
    public void setBadgeText(String text) {
        tvBadge.setText(text);
        tvBadge.setVisibility(View.VISIBLE);
    }

    public void hideBadge() {
        tvBadge.setVisibility(View.INVISIBLE);
    }

    private void loadSvga(SVGAImageView img, String svgaPath) {
        try {
            // The parsed entity is cached and reused until the path changes. Calls made before
            // the first parse completes each parse again.
            if (videoEntity == null) {
                SVGAParser parser = new SVGAParser(getContext());
                SVGAParser.ParseCompletion parseCompletion = new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                        if (img == null) return;
                        // Storing the entity lets later calls on the same path skip parsing and
                        // reuse it directly.
                        videoEntity = svgaVideoEntity;
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, new SVGADynamicEntity());
                        img.setImageDrawable(drawable);
                        img.startAnimation();
                    }

                    @Override
                    public void onError() {

                    }
                };
                // A path containing the file separator is read from the file system through a
                // stream, with the path also passed as the key. Anything else goes to the
                // name-based overload.
                if (!TextUtils.isEmpty(svgaPath) && svgaPath.contains(File.separator)) {
                    parser.parse(new FileInputStream(new File(svgaPath)), svgaPath, parseCompletion, true);
                } else {
                    parser.parse(svgaPath, parseCompletion);
                }
            } else {
                // Each reuse wraps the cached entity in a new drawable and restarts playback from
                // the start.
                SVGADrawable drawable = new SVGADrawable(videoEntity, new SVGADynamicEntity());
                img.setImageDrawable(drawable);
                img.startAnimation();
            }
        } catch (Exception e) {
            // Failures such as a missing file are printed and swallowed, and the callback below is
            // still installed.
            e.printStackTrace();
        }

        // Installed on every call, even when parsing failed. Pausing on the first repeat makes the
        // SVGA play through once and then stay paused.
        img.setCallback(new SVGACallback() {
            @Override
            public void onRepeat() {
                if (img == null) return;
                img.pauseAnimation();
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
    }
}
