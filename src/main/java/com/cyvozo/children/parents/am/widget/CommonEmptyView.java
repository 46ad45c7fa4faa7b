/*
 * An empty-state placeholder that inflates a layout containing a single text view. That view shows
 * a message with an optional drawable above it. Every constructor passes through the
 * three-argument one, which inflates the layout. The setters therefore always have textViewEmpty
 * in place, whether they take plain strings or resource ids.
 */
package com.cyvozo.children.parents.am.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvozo.children.parents.am.R;

public class CommonEmptyView extends FrameLayout {

    private TextView textViewEmpty;
    /**
     * Kept so initView can inflate the layout with the same context the view was built with.
     */
    private Context context;

    public CommonEmptyView(@NonNull Context context) {
        this(context, null);
    }

    private void initView() {
        // Inflating with this view as the root attaches the layout to it, so the lookup below
        // finds the text view inside it.
        View inflate = View.inflate(context, R.layout.layout_common_list_empty, this);
        textViewEmpty = inflate.findViewById(R.id.textViewEmpty);
    }

    public TextView getTextViewEmpty() {
        return textViewEmpty;
    }

    public void setEmptyViewContent(String content) {
        textViewEmpty.setText(content);
    }

    /**
     * The bounds are set to the drawable's minimum size, because setCompoundDrawables uses the
     * bounds it is given. The drawable is placed above the text.
     */
    public void setEmptyViewImage(int resStr) {
        Drawable drawable = getResources().getDrawable(resStr);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textViewEmpty.setCompoundDrawables(null, drawable, null, null);
    }

    public CommonEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setEmptyViewContent(int content) {
        textViewEmpty.setText(getResources().getString(content));
    }

    /**
     * Each constructor ends here, which is why textViewEmpty is never null once construction
     * returns.
     */
    public CommonEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();

    }

    public void setEmptyView(String content, int resStr) {
        textViewEmpty.setText(content);
        setEmptyViewImage(resStr);
    }

    public void setEmptyViewRes(int content, int resStr) {
        textViewEmpty.setText(getResources().getString(content));
        setEmptyViewImage(resStr);
    }

    /**
     * Sets up the view in code with no attributes, then applies a string resource and an image
     * resource.
     */
    public CommonEmptyView(@NonNull Context context, int content, int resStr) {
        this(context, null);
        textViewEmpty.setText(getResources().getString(content));
        setEmptyViewImage(resStr);
    }

    public CommonEmptyView(@NonNull Context context, String content, int resStr) {
        this(context, null);
        textViewEmpty.setText(content);
        setEmptyViewImage(resStr);
    }
}
