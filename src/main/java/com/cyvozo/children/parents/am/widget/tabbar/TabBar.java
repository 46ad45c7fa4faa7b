package com.cyvozo.children.parents.am.widget.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom navigation bar: a row of TabItem children. One item is active at a time; selecting an
 * item (by a click or by id) makes it active, plays its svga icon once and tells the listener.
 */
public class TabBar extends LinearLayout implements View.OnClickListener {

    public interface OnTabItemSelectedListener {
        void onTabItemSelected(View v, int position);
    }

    private final List<TabItem> tabItems = new ArrayList<>();
    private OnTabItemSelectedListener listener;
    /** svga icons (asset names or file paths) played on the selected item, by position */
    private String[] svgas;

    public TabBar(Context context) {
        this(context, null);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TabItem) {
                tabItems.add((TabItem) child);
                child.setOnClickListener(this);
            }
        }
    }

    public void setOnTabItemSelectedListener(OnTabItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSvgas(String[] svgas) {
        this.svgas = svgas;
    }

    public void setTabItemSelected(int id) {
        for (int i = 0; i < tabItems.size(); i++) {
            if (tabItems.get(i).getId() == id) {
                select(i);
                return;
            }
        }
    }

    public void resetTabItems() {
        for (TabItem item : tabItems) {
            item.setActive(false);
        }
    }

    @Override
    public void onClick(View v) {
        int position = tabItems.indexOf(v);
        if (position >= 0) {
            select(position);
        }
    }

    private void select(int position) {
        for (int i = 0; i < tabItems.size(); i++) {
            tabItems.get(i).setActive(i == position);
        }
        TabItem item = tabItems.get(position);
        if (svgas != null && position < svgas.length && svgas[position] != null) {
            playSvga(item, svgas[position]);
        }
        if (listener != null) {
            listener.onTabItemSelected(item, position);
        }
    }

    private void playSvga(TabItem item, String svga) {
        try {
            SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity entity) {
                    if (!item.getActive()) return;
                    item.getIvTab().setImageDrawable(new SVGADrawable(entity, new SVGADynamicEntity()));
                    item.getIvTab().setLoops(1);
                    item.getIvTab().startAnimation();
                }

                @Override
                public void onError() {
                }
            };
            // a downloaded skin icon is a file path, the default ones are asset names
            if (svga.contains(File.separator)) {
                new SVGAParser(getContext()).parse(new FileInputStream(svga), svga, completion, true);
            } else {
                new SVGAParser(getContext()).parse(svga, completion);
            }
        } catch (Exception e) {
            // the icon keeps its active drawable
            e.printStackTrace();
        }
    }
}
