/*
 * An ImageView that paints a shadow bitmap behind its image, across the lower part of the view,
 * and adds bottom padding so the image stops short of the bottom edge. onSizeChanged sets the
 * shadow rectangle and the padding, and onDraw paints the shadow before the image so the image
 * lies on top of it.
 */
package com.cyvozo.children.parents.am.widget.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.lib_common.util.DensityUtils;

/**
 * Description:    图片带阴影
 */
public class ShadowImageView extends AppCompatImageView {

    private Paint shadowPaint = new Paint();
    Rect drawRect = new Rect();
    /**
     * Both offsets are converted from dp to pixels once, when the view is constructed.
     */
    private int bottomPadding = DensityUtils.dpToPx(18.0F);
    private int topOffset = DensityUtils.dpToPx(136.0F);
    Bitmap shadowBitmap;

    public ShadowImageView(Context context) {
        this(context, null);
    }

    public ShadowImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The shadow bitmap is decoded once for each view instance.
        shadowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pic_shadow_banner_s);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        // A null source rectangle draws the whole bitmap, stretched to fit drawRect.
        canvas.drawBitmap(shadowBitmap,null,drawRect,shadowPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawRect.left = 0;
        drawRect.top = topOffset; //只需要底部出现阴影
        drawRect.right = w;
        drawRect.bottom = h;
        // The padding is reapplied on each size change. For example, a view 200dp high gets a
        // shadow from 136dp down to 200dp, while the image content ends at 182dp.
        setPadding(0,0,0,bottomPadding);

    }
}
