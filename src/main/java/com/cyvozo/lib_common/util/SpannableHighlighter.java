/*
 * Colors the first occurrence of a keyword inside a fixed text. The constructor wraps the text in
 * a SpannableStringBuilder and setHighlight stores the keyword and a color resource id.
 * applyHighlight then adds the span, so call these in that order and read the result from
 * getBuilder. isEditTextEmpty is a separate static helper.
 */
package com.cyvozo.lib_common.util;

import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

public class SpannableHighlighter {

    private Context context;
    /**
     * A color resource id, resolved to an actual color value inside applyHighlight.
     */
    private int highlightColor;
    private String highlightText;
    private String text;
    private int start = 0;
    private int end = 0;
    private SpannableStringBuilder builder;

    /**
     * 关键字高亮
     * @param context 上下文
     * @param text 原始文本
     */
    public SpannableHighlighter(Context context,String text) {
        this.context = context;
        this.text = text;
        builder = new SpannableStringBuilder(text);
    }

    /**
     * Edittext 是否为空
     */
    public static boolean isEditTextEmpty(EditText editText){
        String s = editText.getText().toString();
        // Text made only of whitespace counts as empty.
        return s == null||s.trim().equals("");
    }

    /**
     * 获取SpannableStringBuilder实例
     */
    public SpannableStringBuilder getBuilder(){
        if(builder!=null){
            return builder;
        }else{
            return null;
        }
    }

    /**
     * 设置High关键字
     * @param highlightText 要标记的字符
     * @param highlightColor 标记的颜色
     */
    public SpannableHighlighter setHighlight(String highlightText, int highlightColor) {
        this.highlightText = highlightText;
        this.highlightColor = highlightColor;
        return this;
    }

    /**
     * 设置高亮,并返回SpannableHighlighter实例
     */
    public SpannableHighlighter applyHighlight(){
        // If the text or keyword is missing, or the keyword does not occur in the text, the
        // builder is left unchanged.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(highlightText) || !text.contains(highlightText)) {
            return this;
        }
        // Only the first match is colored: in "abcab", the keyword "ab" spans 0 to 2.
        start = text.indexOf(highlightText);
        end = start + highlightText.length();
        int color;
        // getColor with a Theme argument exists from API 23; older versions use the
        // single-argument form.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            color = context.getResources().getColor(highlightColor,null);
        }else{
            color = context.getResources().getColor(highlightColor);
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // With EXCLUSIVE_EXCLUSIVE, text inserted later at either edge stays outside the span.
        // Calling applyHighlight again adds a second span over the same range.
        builder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

}
