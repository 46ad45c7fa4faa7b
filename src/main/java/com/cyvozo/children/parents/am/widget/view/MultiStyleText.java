package com.cyvozo.children.parents.am.widget.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose text is put together from segments, each with its own colour, size (px) and style.
 */
public class MultiStyleText extends AppCompatTextView {
    private final SpannableStringBuilder text = new SpannableStringBuilder();

    public MultiStyleText(Context context) {
        super(context);
    }

    public MultiStyleText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        text.clear();
    }

    public void append(Builder.Segment segment) {
        text.append(segment.spanned);
    }

    /** Shows the segments appended since the last clear(). */
    public void apply() {
        setText(new SpannableStringBuilder(text));
    }

    public static class Builder {
        public static class Segment {
            private final String content;
            private Integer color;
            private int size;
            private int style = Typeface.NORMAL;
            private CharSequence spanned;

            public Segment(String content) {
                this.content = content;
            }

            public Segment textColor(int color) {
                this.color = color;
                return this;
            }

            public Segment textSize(int px) {
                this.size = px;
                return this;
            }

            public Segment textStyle(int style) {
                this.style = style;
                return this;
            }

            public Segment build() {
                SpannableString s = new SpannableString(content);
                int n = s.length();
                if (color != null) s.setSpan(new ForegroundColorSpan(color), 0, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (size > 0) s.setSpan(new AbsoluteSizeSpan(size), 0, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (style != Typeface.NORMAL) s.setSpan(new StyleSpan(style), 0, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanned = s;
                return this;
            }
        }
    }
}
