// Stand-in for NewbieGuide (com.app.hubert.guide, not served by any registry reached here):
// HighLight, a view left clear in the dimmed guide layer, with its shape.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighLight {
    public enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    final View view;
    final Shape shape;
    final int round;
    final int padding;
    final RelativeGuide relativeGuide;

    HighLight(View view, Shape shape, int round, int padding, RelativeGuide relativeGuide) {
        this.view = view;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
        this.relativeGuide = relativeGuide;
    }

    /** The view's bounds (plus padding) in the coordinates of the given parent. */
    public RectF getRectF(View parent) {
        int[] v = new int[2], p = new int[2];
        view.getLocationInWindow(v);
        parent.getLocationInWindow(p);
        float left = v[0] - p[0] - padding, top = v[1] - p[1] - padding;
        return new RectF(left, top, left + view.getWidth() + 2 * padding, top + view.getHeight() + 2 * padding);
    }

    public Shape getShape() {
        return shape;
    }

    public int getRound() {
        return round;
    }

    public RelativeGuide getRelativeGuide() {
        return relativeGuide;
    }
}
