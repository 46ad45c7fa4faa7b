/*
 * Wires AdChatFragment's views once its layout exists. The constructor finds each view by id in
 * the given root, stores typed references in the fragment's fields and routes clicks on four views
 * to the fragment's single onClick. The clickable views are also kept here so that unbind can
 * detach their listeners and null the fragment's fields, after which this binding is spent.
 */
package com.cyvozo.children.parents.am.modules.autodetect.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.view.AppVRecyclerView;

public final class AdChatFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind has run, which is how a second unbind is detected.
     */
    private AdChatFragment target;

    /**
     * Kept only so that unbind can remove the click listeners; the fragment holds no fields for
     * the root_message and et_message views.
     */
    private View btnScrollBottomView;
    private View btnSendMsgView;
    private View rootMessageView;
    private View etMessageView;

    @UiThread
    public AdChatFragment_ViewBinding(final AdChatFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, if the id is missing from source or the
        // view has another type, so a layout change fails here at bind time.
        target.rvLessonMessage = Utils.findRequiredViewAsType(source, R.id.rv_lesson_message, "field 'rvLessonMessage'", AppVRecyclerView.class);
        target.etMessage2 = Utils.findRequiredViewAsType(source, R.id.et_message2, "field 'etMessage2'", EditText.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_scroll_bottom, "field 'btnScrollBottom' and method 'onClick'");
        target.btnScrollBottom = Utils.castView(view, R.id.btn_scroll_bottom, "field 'btnScrollBottom'", TextView.class);
        btnScrollBottomView = view;
        // The debouncing listener drops a click that arrives while another is still being handled.
        // All four listeners call the same onClick and pass the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_send_msg, "field 'btnSendMsg' and method 'onClick'");
        target.btnSendMsg = Utils.castView(view, R.id.btn_send_msg, "field 'btnSendMsg'", TextView.class);
        btnSendMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // root_message and et_message only get a listener; no fragment field receives them.
        view = Utils.findRequiredView(source, R.id.root_message, "method 'onClick'");
        rootMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_message, "method 'onClick'");
        etMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AdChatFragment target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared first, so the binding counts as spent before any field is touched.
        this.target = null;

        target.rvLessonMessage = null;
        target.etMessage2 = null;
        target.llEmpty = null;
        target.btnScrollBottom = null;
        target.inputLayout = null;
        target.btnSendMsg = null;

        // The anonymous listeners capture the fragment, so removing them stops detached views from
        // keeping it reachable.
        btnScrollBottomView.setOnClickListener(null);
        btnScrollBottomView = null;
        btnSendMsgView.setOnClickListener(null);
        btnSendMsgView = null;
        rootMessageView.setOnClickListener(null);
        rootMessageView = null;
        etMessageView.setOnClickListener(null);
        etMessageView = null;
    }
}
