/*
 * Wires the lesson message layout to LessonMessageFragment: the constructor looks up each required
 * view in a source view, stores it in the fragment's fields, and gives four views debounced click
 * listeners that all forward to the fragment's single onClick(View). unbind() reverses this once,
 * nulling the fragment's fields and detaching every listener.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.view.AppVRecyclerView;

public class LessonMessageFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being filled; unbind() sets it to null, which is how a second unbind() call is
     * detected and rejected.
     */
    private LessonMessageFragment target;
    /**
     * The four click views are kept only so unbind() can detach their listeners; root_message and
     * et_message have no fragment field, so these are the only references to them.
     */
    private View viewBtnScrollBottom;
    private View viewBtnSendMsg;
    private View viewEtMessage;
    private View viewRootMessage;

    @UiThread
    public LessonMessageFragment_ViewBinding(final LessonMessageFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text only names the field in that error.
        target.rvLessonMessage = Utils.findRequiredViewAsType(source, R.id.rv_lesson_message, "field 'rvLessonMessage'", AppVRecyclerView.class);
        target.etMessage2 = Utils.findRequiredViewAsType(source, R.id.et_message2, "field 'etMessage2'", EditText.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        // A view that is both a field and a click target is looked up once as a plain View, then
        // cast for the field and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.btn_scroll_bottom, "field 'btnScrollBottom' and method 'onClick'");
        target.btnScrollBottom = Utils.castView(view, R.id.btn_scroll_bottom, "field 'btnScrollBottom'", TextView.class);
        this.viewBtnScrollBottom = view;
        // Each of the four listeners calls the same target.onClick with the clicked view; the
        // debouncing base class filters rapid repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", LinearLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.btn_send_msg, "field 'btnSendMsg' and method 'onClick'");
        target.btnSendMsg = Utils.castView(view2, R.id.btn_send_msg, "field 'btnSendMsg'", TextView.class);
        this.viewBtnSendMsg = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound for its click only, so no fragment field is set.
        View view3 = Utils.findRequiredView(source, R.id.root_message, "method 'onClick'");
        this.viewRootMessage = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // et_message only takes clicks and is a separate view from the et_message2 field bound
        // above.
        View view4 = Utils.findRequiredView(source, R.id.et_message, "method 'onClick'");
        this.viewEtMessage = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LessonMessageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rvLessonMessage = null;
        target.etMessage2 = null;
        target.llEmpty = null;
        target.btnScrollBottom = null;
        target.inputLayout = null;
        target.btnSendMsg = null;
        // The listeners capture the fragment, so they are removed before the view references are
        // dropped.
        this.viewBtnScrollBottom.setOnClickListener(null);
        this.viewBtnScrollBottom = null;
        this.viewBtnSendMsg.setOnClickListener(null);
        this.viewBtnSendMsg = null;
        this.viewRootMessage.setOnClickListener(null);
        this.viewRootMessage = null;
        this.viewEtMessage.setOnClickListener(null);
        this.viewEtMessage = null;
    }
}
