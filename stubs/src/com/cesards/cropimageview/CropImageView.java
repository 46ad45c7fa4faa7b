// Stand-in for CropImageView (com.cesards.cropimageview, not served by any registry reached here): an ImageView
// that, with a crop type set, scales its image to fill the view and keeps the chosen edge (the app itself only
// sets android scale types on it).
package com.cesards.cropimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {
    public enum CropType {
        NONE, LEFT_TOP, CENTER_TOP, RIGHT_TOP, LEFT_BOTTOM, CENTER_BOTTOM, RIGHT_BOTTOM
    }

    private CropType cropType = CropType.NONE;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCropType(CropType cropType) {
        this.cropType = cropType;
        if (cropType != CropType.NONE) setScaleType(ScaleType.MATRIX);
        requestLayout();
    }

    public CropType getCropType() {
        return cropType;
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        Drawable d = getDrawable();
        if (cropType != CropType.NONE && d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float vw = r - l - getPaddingLeft() - getPaddingRight(), vh = b - t - getPaddingTop() - getPaddingBottom();
            float scale = Math.max(vw / d.getIntrinsicWidth(), vh / d.getIntrinsicHeight());
            float dx = vw - d.getIntrinsicWidth() * scale, dy = vh - d.getIntrinsicHeight() * scale;
            String name = cropType.name();
            Matrix m = new Matrix();
            m.setScale(scale, scale);
            m.postTranslate(name.startsWith("LEFT") ? 0 : name.startsWith("CENTER") ? dx / 2 : dx, name.endsWith("TOP") ? 0 : dy);
            setImageMatrix(m);
        }
        return changed;
    }
}
