// Stand-in for NewbieGuide (com.app.hubert.guide, not served by any registry reached here):
// Controller, shows the guide's pages one by one as a dimmed layer over the activity's content, with each
// highlight cut out and its guide layout beside it; a tap goes to the next page. A label once shown is not shown
// again unless alwaysShow.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

public class Controller {
    private static final String PREFS = "NewbieGuide";
    private final Builder builder;
    private final SharedPreferences prefs;
    private FrameLayout guideLayer;
    private int current;

    Controller(Builder builder) {
        this.builder = builder;
        this.prefs = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void show() {
        final Activity activity = builder.activity;
        if (activity == null || activity.isFinishing()) return;
        if (!builder.alwaysShow && prefs.getInt(builder.label, 0) > 0) return;
        if (builder.guidePages.isEmpty()) return;
        final ViewGroup content = activity.findViewById(android.R.id.content);
        // the highlighted views must be laid out to be measured
        content.post(() -> {
            current = 0;
            showPage(content);
            prefs.edit().putInt(builder.label, prefs.getInt(builder.label, 0) + 1).apply();
        });
    }

    private void showPage(ViewGroup content) {
        remove();
        GuidePage page = builder.guidePages.get(current);
        guideLayer = new GuideLayer(content.getContext(), page);
        guideLayer.setClickable(true);
        guideLayer.setOnClickListener(v -> {
            current++;
            if (current < builder.guidePages.size()) showPage(content);
            else remove();
        });
        content.addView(guideLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        guideLayer.post(() -> {
            if (guideLayer == null) return;
            for (HighLight h : page.getHighLights()) {
                if (h.getRelativeGuide() != null) guideLayer.addView(h.getRelativeGuide().getGuideLayout(guideLayer, h.getRectF(guideLayer)));
            }
        });
    }

    public void remove() {
        if (guideLayer != null && guideLayer.getParent() instanceof ViewGroup) {
            ((ViewGroup) guideLayer.getParent()).removeView(guideLayer);
        }
        guideLayer = null;
    }

    /** The dimmed layer with the highlights cut out of it. */
    private static final class GuideLayer extends FrameLayout {
        private final GuidePage page;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayer(Context context, GuidePage page) {
            super(context);
            this.page = page;
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(page.getBackgroundColor());
            for (HighLight h : page.getHighLights()) {
                RectF r = h.getRectF(this);
                switch (h.getShape()) {
                    case CIRCLE:
                        canvas.drawCircle(r.centerX(), r.centerY(), Math.max(r.width(), r.height()) / 2, clear);
                        break;
                    case OVAL:
                        canvas.drawOval(r, clear);
                        break;
                    case ROUND_RECTANGLE:
                        canvas.drawRoundRect(r, h.getRound(), h.getRound(), clear);
                        break;
                    default:
                        canvas.drawRect(r, clear);
                }
            }
        }
    }
}
