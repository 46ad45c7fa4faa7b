/*
 * Binds AddressSelectDialog's tab layout and recycler fields by id and routes clicks on the close
 * icon to onClick. It keeps the close view so that unbind can remove its listener. unbind also
 * nulls the target's fields, and calling it a second time throws IllegalStateException.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.cyvozo.children.parents.am.R;

public class AddressSelectDialog_ViewBinding implements Unbinder {
    private AddressSelectDialog target;

    private View viewClose;

    @UiThread
    public AddressSelectDialog_ViewBinding(final AddressSelectDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout mismatch shows up at bind time.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        viewClose = view;
        // The debouncing listener lets only one of several rapid clicks through to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressSelectDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mRecyclerView = null;

        // Removing the listener drops its reference to the dialog before the stored view is
        // released.
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
