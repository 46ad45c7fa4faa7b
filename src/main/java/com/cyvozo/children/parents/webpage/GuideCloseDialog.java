/*
 * Guide dialog that, on any click, first tells the page to close its guide animation through the
 * presenter's webView, then lets the base dialog handle the click. A null webView skips the page
 * call, but guide itself must be non-null.
 */
package com.cyvozo.children.parents.webpage;

import android.content.Context;
import android.view.View;

import com.cyvozo.children.parents.am.widget.dialog.PreschoolTestGuideDialog;

class GuideCloseDialog extends PreschoolTestGuideDialog {

    final WebPagePresenter.JsToAndroidBridge guide;

    GuideCloseDialog(WebPagePresenter.JsToAndroidBridge guide, Context context) {
        super(context);
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        if (guide.presenter.webView != null) {
            guide.presenter.webView.loadUrl("javascript:closeGuideAnimationPreschoolEvaluation()");
        }

        super.onClick(v);
    }
}
