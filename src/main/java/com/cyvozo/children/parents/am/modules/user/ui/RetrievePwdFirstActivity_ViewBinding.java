/*
 * Binds RetrievePwdFirstActivity's four view fields from its layout and routes clicks on the
 * delete icon and the next button to its onViewClicked through debounced listeners. The two
 * clickable views are kept here so that unbind can detach their listeners after nulling the
 * activity's fields. Calling unbind a second time throws.
 */
package com.cyvozo.children.parents.am.modules.user.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.view.MobileEditText;

public class RetrievePwdFirstActivity_ViewBinding implements Unbinder {
    private RetrievePwdFirstActivity target;

    private View mobileDelView;
    private View textViewNextView;

    @UiThread
    public RetrievePwdFirstActivity_ViewBinding(RetrievePwdFirstActivity target) {
        // Searches from the window's decor view, so all four ids must be in the activity's content
        // hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RetrievePwdFirstActivity_ViewBinding(final RetrievePwdFirstActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
        // A missing id or a view of the wrong class throws IllegalStateException, with the quoted
        // description in the message.
        view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.mobileDel, "field 'mobileDel' and method 'onViewClicked'");
        target.mobileDel = Utils.castView(view, com.cyvozo.children.parents.am.R.id.mobileDel, "field 'mobileDel'", ImageView.class);
        mobileDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The number field gets no listener here, because the activity adds its own text watcher
        // in initListener.
        target.mobileInput = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.mobileInput, "field 'mobileInput'", MobileEditText.class);
        view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.textViewNext, "field 'textViewNext' and method 'onViewClicked'");
        target.textViewNext = Utils.castView(view, com.cyvozo.children.parents.am.R.id.textViewNext, "field 'textViewNext'", TextView.class);
        textViewNextView = view;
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
        RetrievePwdFirstActivity target = this.target;
        // Nulling target before clearing the fields makes a repeated call fail on the check
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mobileDel = null;
        target.mobileInput = null;
        target.textViewNext = null;

        // Detaching the listeners stops the views from calling into the activity after its fields
        // are null.
        mobileDelView.setOnClickListener(null);
        mobileDelView = null;
        textViewNextView.setOnClickListener(null);
        textViewNextView = null;
    }
}
