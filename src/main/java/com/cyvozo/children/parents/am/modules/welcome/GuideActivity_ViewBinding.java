/*
 * Wires GuideActivity's layout: btnGo and skipBtn clicks reach onViewClicked through debouncing
 * listeners, the sound checkbox's changes reach onCheckedChanged, and btnGo, soundChecker and
 * videoView are stored on the activity. skipBtn has no activity field, so its view is kept here
 * only for unbind. unbind clears the activity's fields and removes all three listeners, and may
 * run only once.
 */
package com.cyvozo.children.parents.am.modules.welcome;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.view.CustomVideoView;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    private View viewBtnGo;
    private View viewSoundChecker;
    private View viewSkipBtn;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target) {
        // The decor view serves as the root, so this must run after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuideActivity_ViewBinding(final GuideActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnGo, "field 'btnGo' and method 'onViewClicked'");
        target.btnGo = Utils.castView(view, R.id.btnGo, "field 'btnGo'", Button.class);
        viewBtnGo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.soundChecker, "field 'soundChecker' and method 'onCheckedChanged'");
        target.soundChecker = Utils.castView(view, R.id.soundChecker, "field 'soundChecker'", CheckBox.class);
        viewSoundChecker = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChanged(buttonView, isChecked);
            }
        });
        // The video view has no handler, so it is looked up and cast in one step and not kept for
        // unbind.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", CustomVideoView.class);
        // Only the click is bound for skipBtn, so a layout without this id fails with a message
        // naming just the method.
        view = Utils.findRequiredView(source, R.id.skipBtn, "method 'onViewClicked'");
        viewSkipBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideActivity target = this.target;
        // target is nulled just below, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnGo = null;
        target.soundChecker = null;
        target.videoView = null;

        viewBtnGo.setOnClickListener(null);
        viewBtnGo = null;
        ((CompoundButton) viewSoundChecker).setOnCheckedChangeListener(null);
        viewSoundChecker = null;
        viewSkipBtn.setOnClickListener(null);
        viewSkipBtn = null;
    }
}
