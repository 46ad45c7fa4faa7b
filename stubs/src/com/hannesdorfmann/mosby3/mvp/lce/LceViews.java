// Part of the stand-in for Mosby 3.1.1 mvp-lce: switches between the loading, content and error views.
package com.hannesdorfmann.mosby3.mvp.lce;

import android.view.View;

final class LceViews {

    private LceViews() {
    }

    static void show(View shown, View... others) {
        for (View v : others) {
            if (v != null) v.setVisibility(View.GONE);
        }
        if (shown != null) shown.setVisibility(View.VISIBLE);
    }
}
