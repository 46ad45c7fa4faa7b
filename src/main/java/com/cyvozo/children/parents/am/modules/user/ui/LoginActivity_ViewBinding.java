/*
 * Wires a LoginActivity to its layout. The constructor looks up nineteen views by id and assigns
 * them to the activity's fields. It also attaches listeners that forward focus changes, text
 * edits, checkbox toggles and clicks to the activity's own handler methods. Views that carry a
 * listener are kept in this object's fields, together with the three text watchers, so that unbind
 * can detach exactly the instances it attached. The layout must already be set when the
 * constructor runs, because every lookup is required. Unbind may run only once, and afterwards all
 * of the activity's view fields are null.
 */
package com.cyvozo.children.parents.am.modules.user.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.view.CountDownTextView;
import com.cyvozo.children.parents.am.widget.view.MobileEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is non-null from construction until unbind, which uses a null here to
     * detect a second call.
     */
    private LoginActivity target;

    /**
     * These hold the views that received listeners, so unbind can clear those listeners later.
     * Views bound without any listener are assigned to the activity but are not kept here.
     */
    private View mobileInputView;
    /**
     * The watcher instance is stored because removeTextChangedListener needs the same object that
     * was added.
     */
    private TextWatcher mobileInputTextWatcher;
    private View mobileDelView;
    private View verifyCodeInputView;
    private TextWatcher verifyCodeInputTextWatcher;
    private View verifyCodeSendView;
    private View passwordInputView;
    private TextWatcher passwordInputTextWatcher;
    private View passwordVisibleView;
    private View passwordDelView;
    private View loginBtnView;
    private View changeLoginTypeView;
    private View forgotPasswordView;
    private View userPrivacyView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the search root, so every id looked up below must be
        // somewhere in the activity's content hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws IllegalStateException if the id is not found, and the quoted
        // description names the field and handler methods in the message. A view of the wrong
        // class fails the same way during the cast.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
        target.llTop = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.loginTv = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.loginTv, "field 'loginTv'", TextView.class);
        target.tvNewUserCourse = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.tv_new_user_course, "field 'tvNewUserCourse'", TextView.class);
        target.mobileLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.mobileLayout, "field 'mobileLayout'", ConstraintLayout.class);
        // Lookup and cast are done separately here because the raw view is needed both for the
        // field and for registering listeners. The description lists every binding that depends on
        // this id.
        view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.mobileInput, "field 'mobileInput', method 'onViewFocusChanged', and method 'afterMobileTextChanged'");
        target.mobileInput = Utils.castView(view, com.cyvozo.children.parents.am.R.id.mobileInput, "field 'mobileInput'", MobileEditText.class);
        mobileInputView = view;
        // Only the mobile field reports focus changes, and the activity receives both the view and
        // the new focus state.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onViewFocusChanged(v, hasFocus);
            }
        });
        // Only afterTextChanged forwards anything. It receives the Editable after each edit, so
        // the activity sees the full current text, including text set from code.
        mobileInputTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterMobileTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(mobileInputTextWatcher);
        view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.mobileDel, "field 'mobileDel' and method 'onViewClicked'");
        target.mobileDel = Utils.castView(view, com.cyvozo.children.parents.am.R.id.mobileDel, "field 'mobileDel'", ImageView.class);
        mobileDelView = view;
        // Butterknife's debouncing listener ignores clicks on every debounced view after one
        // click, until a re-enable posted to the main thread runs. Two quick taps therefore reach
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view in this binding routes to the same onViewClicked, so the
                // activity must tell the views apart by their id.
                target.onViewClicked(v);
            }
        });
        target.verifyCodeLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.verifyCodeLayout, "field 'verifyCodeLayout'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.verifyCodeInput, "field 'verifyCodeInput' and method 'afterVerifyCodeTextChanged'");
        target.verifyCodeInput = Utils.castView(view, com.cyvozo.children.parents.am.R.id.verifyCodeInput, "field 'verifyCodeInput'", EditText.class);
        verifyCodeInputView = view;
        // Same pattern as the mobile watcher, but the verify-code field has no focus listener.
        verifyCodeInputTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterVerifyCodeTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(verifyCodeInputTextWatcher);
        view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.verifyCodeSend, "field 'verifyCodeSend' and method 'onViewClicked'");
        target.verifyCodeSend = Utils.castView(view, com.cyvozo.children.parents.am.R.id.verifyCodeSend, "field 'verifyCodeSend'", CountDownTextView.class);
        verifyCodeSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.passwordLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.passwordLayout, "field 'passwordLayout'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.passwordInput, "field 'passwordInput' and method 'afterPasswordTextChanged'");
        target.passwordInput = Utils.castView(view, com.cyvozo.children.parents.am.R.id.passwordInput, "field 'passwordInput'", EditText.class);
        passwordInputView = view;
        passwordInputTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterPasswordTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(passwordInputTextWatcher);
        // The visibility checkbox uses a checked-change listener without debouncing. Every toggle
        // reaches onCheckedChanged, including one made through setChecked from code.
        view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.passwordVisible, "field 'passwordVisible' and method 'onCheckedChanged'");
        target.passwordVisible = Utils.castView(view, com.cyvozo.children.parents.am.R.id.passwordVisible, "field 'passwordVisible'", CheckBox.class);
        passwordVisibleView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChanged(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.passwordDel, "field 'passwordDel' and method 'onViewClicked'");
        target.passwordDel = Utils.castView(view, com.cyvozo.children.parents.am.R.id.passwordDel, "field 'passwordDel'", ImageView.class);
        passwordDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.loginBtn, "field 'loginBtn' and method 'onViewClicked'");
        target.loginBtn = Utils.castView(view, com.cyvozo.children.parents.am.R.id.loginBtn, "field 'loginBtn'", TextView.class);
        loginBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.changeLoginType, "field 'changeLoginType' and method 'onViewClicked'");
        target.changeLoginType = Utils.castView(view, com.cyvozo.children.parents.am.R.id.changeLoginType, "field 'changeLoginType'", TextView.class);
        changeLoginTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.forgotPassword, "field 'forgotPassword' and method 'onViewClicked'");
        target.forgotPassword = Utils.castView(view, com.cyvozo.children.parents.am.R.id.forgotPassword, "field 'forgotPassword'", TextView.class);
        forgotPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.userPrivacy, "field 'userPrivacy' and method 'onViewClicked'");
        target.userPrivacy = Utils.castView(view, com.cyvozo.children.parents.am.R.id.userPrivacy, "field 'userPrivacy'", LinearLayout.class);
        userPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound last and without a listener, so unbind only has to clear the field.
        target.tvNoRegisterHint = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.tv_no_register_hint, "field 'tvNoRegisterHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and then nulled, so a second call fails on the null check
        // instead of working on views that were already cleared.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the activity's view fields are all null, so no activity code may touch
        // them once unbind has run.
        target.toolbar = null;
        target.llTop = null;
        target.loginTv = null;
        target.tvNewUserCourse = null;
        target.mobileLayout = null;
        target.mobileInput = null;
        target.mobileDel = null;
        target.verifyCodeLayout = null;
        target.verifyCodeInput = null;
        target.verifyCodeSend = null;
        target.passwordLayout = null;
        target.passwordInput = null;
        target.passwordVisible = null;
        target.passwordDel = null;
        target.loginBtn = null;
        target.changeLoginType = null;
        target.forgotPassword = null;
        target.userPrivacy = null;
        target.tvNoRegisterHint = null;

        // Listeners are detached because the anonymous listeners captured the activity. Without
        // this, a view that outlives the binding could still call into an activity whose fields
        // are now null.
        mobileInputView.setOnFocusChangeListener(null);
        ((TextView) mobileInputView).removeTextChangedListener(mobileInputTextWatcher);
        mobileInputTextWatcher = null;
        mobileInputView = null;
        mobileDelView.setOnClickListener(null);
        mobileDelView = null;
        ((TextView) verifyCodeInputView).removeTextChangedListener(verifyCodeInputTextWatcher);
        verifyCodeInputTextWatcher = null;
        verifyCodeInputView = null;
        verifyCodeSendView.setOnClickListener(null);
        verifyCodeSendView = null;
        ((TextView) passwordInputView).removeTextChangedListener(passwordInputTextWatcher);
        passwordInputTextWatcher = null;
        passwordInputView = null;
        ((CompoundButton) passwordVisibleView).setOnCheckedChangeListener(null);
        passwordVisibleView = null;
        passwordDelView.setOnClickListener(null);
        passwordDelView = null;
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
        changeLoginTypeView.setOnClickListener(null);
        changeLoginTypeView = null;
        forgotPasswordView.setOnClickListener(null);
        forgotPasswordView = null;
        // Last of the click listeners. All eight debounced or focus listeners and the three
        // watchers are now detached.
        userPrivacyView.setOnClickListener(null);
        userPrivacyView = null;
    }
}
