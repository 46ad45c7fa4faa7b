/*
 * Custom month cell renderer for the haibin calendar. The constructor builds every Paint and
 * converts dp sizes to pixels once. The library then calls the draw hooks per cell: onDrawSelected
 * puts a red picture behind the selected day, onDrawScheme adds a small dot near the cell bottom
 * for days with a scheme colour, and onDrawText writes the day number, or 今 for today, slightly
 * raised. onPreviewHook copies the library's lunar text size and derives pointRadius from the cell
 * size.
 */
package com.cyvozo.children.parents.am.modules.coursetable.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.cyvozo.children.parents.am.R;

public class CustomMonthView extends MonthView {
    private int bitmapOffsetX;
    private int bitmapOffsetY;
    private float dotRadius;
    private int dotGap;
    private int dotSpacing;
    private float lunarBaseline;
    private Paint lunarTextPaint;
    private int pointRadius;
    Bitmap redPicBitmap;
    private Paint schemeDotPaint;
    private Paint schemeTextPaint;
    private float topOffset;
    private Paint highlightPaint;
    private Paint maskPaint;
    public CustomMonthView(Context context) {
        super(context);
        this.schemeTextPaint = new Paint();
        this.lunarTextPaint = new Paint();
        this.schemeDotPaint = new Paint();
        this.highlightPaint = new Paint();
        this.maskPaint = new Paint();
        // Sizes go through dpToPx, so they scale with screen density; 8dp gives 16px at density
        // 2.0.
        this.schemeTextPaint.setTextSize(dpToPx(context, 8.0f));
        this.schemeTextPaint.setColor(-1);
        this.schemeTextPaint.setAntiAlias(true);
        this.schemeTextPaint.setFakeBoldText(true);
        this.lunarTextPaint.setColor(-12018177);
        this.lunarTextPaint.setAntiAlias(true);
        this.lunarTextPaint.setTextAlign(Paint.Align.CENTER);
        this.maskPaint.setAntiAlias(true);
        this.maskPaint.setStyle(Paint.Style.FILL);
        this.maskPaint.setTextAlign(Paint.Align.CENTER);
        this.maskPaint.setFakeBoldText(true);
        this.maskPaint.setColor(-1);
        this.highlightPaint.setAntiAlias(true);
        this.highlightPaint.setStyle(Paint.Style.FILL);

        this.highlightPaint.setColor(0xffeaeaea);
        this.schemeDotPaint.setAntiAlias(true);
        this.schemeDotPaint.setStyle(Paint.Style.FILL);
        this.schemeDotPaint.setTextAlign(Paint.Align.CENTER);
        this.schemeDotPaint.setColor(Color.RED);

        // topOffset, dotGap and dotRadius are fixed at construction from density, not from the
        // cell size.
        this.topOffset = dpToPx(getContext(), 7.0f);
        this.dotGap = dpToPx(getContext(), 3.0f);
        this.dotRadius = dpToPx(context, 2.5f);
        Paint.FontMetrics metrics = this.maskPaint.getFontMetrics();
        // lunarBaseline is derived from maskPaint's font metrics as they stand here, before any
        // text size is set on maskPaint.
        this.lunarBaseline = (((this.topOffset - metrics.descent) + (((metrics.bottom - metrics.top) / 2.0f))) + dpToPx(getContext(), 1.0f));
        // Both calls switch the view to a software layer; the later call leaves maskPaint as the
        // layer paint.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, maskPaint);
        this.maskPaint.setMaskFilter(new BlurMaskFilter(28f, BlurMaskFilter.Blur.SOLID));

        // bitmapOffsetX and bitmapOffsetY move the red bitmap's top-left corner up and left from
        // the cell centre in onDrawSelected.
        this.bitmapOffsetX = dpToPx(getContext(), 26);
        this.bitmapOffsetY = dpToPx(getContext(), 24);
        this.dotSpacing = dpToPx(getContext(), 2);
    }

    /**
     * Multiplies by display density and adds 0.5 before truncating, which rounds to the nearest
     * pixel: 2.5dp at density 3.0 is 7.5 + 0.5 = 8, and at density 2.0 it is 5.0 + 0.5 = 5.5,
     * which truncates to 5.
     */
    private static int dpToPx(Context context, float dpValue) {
        return (int) ((dpValue * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    @Override // com.haibin.calendarview.MonthView
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // A scheme colour of 0 means no dot is drawn. A selected day's dot is forced to white (-1
        // is opaque white), and other days use their own scheme colour.
        if (calendar.getSchemeColor() != 0) {
            if (isSelected(calendar)) {
                this.schemeDotPaint.setColor(-1);
            } else if (calendar.getSchemeColor() != 0) {
                this.schemeDotPaint.setColor(calendar.getSchemeColor());
            } else {
                this.schemeDotPaint.setColor(Color.GRAY);
            }
            // The dot sits 3·dotGap + 3·dotSpacing above the cell bottom. At density 2.0, dotGap
            // is 6 and dotSpacing is 4, so the dot centre is 18 + 12 = 30px above y + mItemHeight,
            // horizontally centred.
            canvas.drawCircle((float) ((this.mItemWidth / 2) + x), (y + mItemHeight) - (dotGap * 3) - (dotSpacing * 3), this.dotRadius, this.schemeDotPaint);
        }
    }

    @Override // com.haibin.calendarview.MonthView
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int baseX = x + (this.mItemWidth / 2);
        int baseY = y + (mItemHeight / 2);
        // The bitmap is decoded once, on the first selected-cell draw, and reused for every later
        // draw.
        if (redPicBitmap == null) {
            redPicBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.calendar_pic_red);
        }
        // The bitmap is placed at the cell centre minus the fixed offsets, so its position depends
        // on the bitmap's size matching those offsets rather than on the cell size.
        canvas.drawBitmap(redPicBitmap, baseX - bitmapOffsetX, baseY - bitmapOffsetY, null);
        return true;
    }

    @Override // com.haibin.calendarview.MonthView
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int baseX = x + (mItemWidth / 2);
        // Raises the text by 1.5·dotSpacing using integer division. With dotSpacing 4 that is 4 +
        // 2 = 6px above mTextBaseLine + y, and with 5 it is 5 + 2 = 7px.
        int space = y - (dotSpacing + (dotSpacing / 2));
        String text;
        if (isSelected) {
            // The current day shows the fixed character 今 instead of its number, in both the
            // selected and unselected branches.
            text = calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay());
            canvas.drawText(text, baseX, mTextBaseLine + space, mSelectTextPaint);
        } else {
            Paint textPaint;
            text = calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay());
            if (calendar.isCurrentDay()) {
                textPaint = mCurDayTextPaint;
            } else {
                // Paint priority for unselected days: today first, then days of the shown month,
                // then days spilling in from a neighbouring month.
                textPaint = calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint;
            }
            canvas.drawText(text, baseX, mTextBaseLine + space, textPaint);
        }
    }

    @Override
    protected void onPreviewHook() {
        // Runs before drawing, so the lunar paint follows the library's configured lunar text
        // size. pointRadius uses integer division: for cells 100×80, 80/11 = 7 and 7×5 = 35.
        this.lunarTextPaint.setTextSize(this.mCurMonthLunarTextPaint.getTextSize());
        this.pointRadius = (Math.min(this.mItemWidth, this.mItemHeight) / 11) * 5;
    }
}
