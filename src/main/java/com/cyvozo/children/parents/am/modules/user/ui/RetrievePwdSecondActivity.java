/*
 * Second step of password retrieval: the user types a verification code and a new password twice.
 * The finish button is marked selected once the code has non-blank text and both passwords have at
 * least 8 characters. The mobile number comes from the "mobile" Intent extra and is passed to the
 * PasswordResetPresenter both when a new code is requested from the countdown view and when the
 * form is submitted. The presenter reports back through two view callbacks: one restarts the
 * countdown and the other returns to LoginActivity.
 */
package com.cyvozo.children.parents.am.modules.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.account.contract.ForgetPasswordContract;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.di.component.RetrievePwdSecondComponentImpl;
import com.cyvozo.children.parents.am.di.factory.ReportRouterModule;
import com.cyvozo.children.parents.am.presenter.account.PasswordResetPresenter;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.view.CountDownTextView;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AnalyticsUtils;

import javax.inject.Inject;

public class RetrievePwdSecondActivity extends BaseMvpActivity<ForgetPasswordContract.ForgetPasswordView, PasswordResetPresenter> implements ForgetPasswordContract.ForgetPasswordView {

    /**
     * Length of each countdown in seconds, used when the screen opens and again in
     * showResetSuccess.
     */
    private static final int                     countdownSeconds = 60;
    @Inject
    GeetestVerifier geetestVerifier;
    @BindView(R.id.toolbar)
    CommonToolBar toolbar;
    @BindView(R.id.textViewCountDown)
    CountDownTextView textViewCountDown;
    @BindView(R.id.verifyCodeInput)
    EditText verifyCodeInput;
    @BindView(R.id.divider1)
    View divider1;
    @BindView(R.id.passwordVisible)
    CheckBox passwordVisible;
    @BindView(R.id.passwordDel)
    ImageView passwordDel;
    @BindView(R.id.passwordInput)
    EditText passwordInput;
    @BindView(R.id.divider2)
    View divider2;
    @BindView(R.id.confirmPasswordVisible)
    CheckBox confirmPasswordVisible;
    @BindView(R.id.confirmPasswordDel)
    ImageView confirmPasswordDel;
    @BindView(R.id.confirmPasswordInput)
    EditText confirmPasswordInput;
    @BindView(R.id.divider3)
    View divider3;
    @BindView(R.id.textViewFinish)
    TextView textViewFinish;
    /**
     * Phone number read from the Intent in initViews. It is null if the extra is missing, and is
     * then passed on to the presenter as is.
     */
    private String mobile;
    /**
     * Normal and highlight divider colors are resolved once in initData, so the focus listeners do
     * not look them up on every focus change.
     */
    private int dividerColor;
    private int errorColor;

    /**
     * Whitespace-only input counts as empty: "  " trims to "", which has length 0.
     */
    private boolean hasVerifyCode() {
        return verifyCodeInput.getText().toString().trim().length() > 0;
    }

    @Override
    public void initData() {
        // 禁用手势
        setEnableGesture(false);

        // The first countdown starts as soon as the screen is set up; onDestroy stops it.
        textViewCountDown.startCountDown(countdownSeconds);
        dividerColor = ContextCompat.getColor(this, R.color.view_divider_line_color);
        errorColor = ContextCompat.getColor(this, R.color.common_red_color);
    }

    @Override
    public void initInjector() {
        // inject(this) fills the @Inject fields, including geetestVerifier, which the countdown
        // click handler passes to the presenter.
        RetrievePwdSecondComponentImpl.builder()
            .appComponent(ZmChildParentsApplication.getAppComponent())
            .reportRouterModule(new ReportRouterModule(this))
            .build()
            .inject(this);
    }

    @Override
    public void initListener() {
        // Each focus listener passes false for the focused field's divider, which setDividerColors
        // paints in errorColor, and true for the other two. Losing focus changes nothing.
        verifyCodeInput.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                setDividerColors(false, true, true);
            }
        });
        passwordInput.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                setDividerColors(true, false, true);
            }
        });
        confirmPasswordInput.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                setDividerColors(true, true, false);
            }
        });

        // One watcher is shared by all three inputs because afterTextChanged recomputes the whole
        // form state from the fields, not from the edited text.
        FormTextWatcher textWatcher = new FormTextWatcher();
        verifyCodeInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);
        confirmPasswordInput.addTextChangedListener(textWatcher);

        passwordVisible.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setPasswordVisible(isChecked, passwordInput);
        });

        confirmPasswordVisible.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setPasswordVisible(isChecked, confirmPasswordInput);
        });

        // Clicking the countdown view asks the presenter for a new code for the same mobile
        // number, passing the injected verifier along.
        textViewCountDown.setOnClickListener(() -> mPresenter.requestVerifyCode(RetrievePwdSecondActivity.this.mobile, geetestVerifier));

    }

    @Override
    public void initViews() {
        verifyCodeInput.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        final Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unbind in the view binding sets textViewCountDown to null, so this check avoids a
        // NullPointerException if the bindings were cleared first.
        if (textViewCountDown != null) {
            textViewCountDown.stopCountDown();
        }
    }

    @OnClick({R.id.confirmPasswordDel, R.id.passwordDel, R.id.textViewFinish})
    public void onViewClicked(View view) {
        // Reached through the view binding's debounced listeners. Clearing a field with a delete
        // icon makes the watcher see length 0 and hide that icon again.
        switch (view.getId()) {
            case R.id.confirmPasswordDel:
                confirmPasswordInput.setText("");
                break;
            case R.id.passwordDel:
                passwordInput.setText("");
                break;
            case R.id.textViewFinish:
                // 重置密码
                AnalyticsUtils.trackEvent(this, "log_wangjimima_queren");
                // The EditTexts themselves are handed to the presenter, so it does the validation.
                // The finish button's selected state is not checked before this call.
                mPresenter.submitReset(mobile, verifyCodeInput, passwordInput, confirmPasswordInput);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a toast and restarts the countdown for countdownSeconds.
     */
    @Override
    public void showResetSuccess() {
        toast("验证码已发送");
        textViewCountDown.startCountDown(countdownSeconds);
    }

    /**
     * Shows a toast, then opens LoginActivity in NavigationMode.JUST_FINISH with extras flag = 2
     * and the mobile number.
     */
    @Override
    public void showResetFailed() {
        toast("密码设置成功");
        Bundle extras = new Bundle();
        extras.putInt("flag", 2);
        extras.putString("mobile", mobile);

        go2Next(LoginActivity.class, NavigationMode.JUST_FINISH.setExtras(extras));
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_retrieve_pwd_second;
    }

    /**
     * true picks dividerColor and false picks errorColor. For example, the password field gaining
     * focus passes (true, false, true), so only divider2 gets the red color.
     */
    private void setDividerColors(boolean isError1, boolean isError2, boolean isError3) {
        divider1.setBackgroundColor(isError1 ? dividerColor : errorColor);
        divider2.setBackgroundColor(isError2 ? dividerColor : errorColor);
        divider3.setBackgroundColor(isError3 ? dividerColor : errorColor);
    }

    /**
     * 设置密码是否可见
     */
    private void setPasswordVisible(boolean visible, EditText input) {
        // HideReturnsTransformationMethod shows the text plainly and PasswordTransformationMethod
        // masks it. Both branches then put the cursor after the last character, for example at 10
        // for a 10-character entry.
        if (visible) {
            input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            input.setSelection(input.getText().toString().length());  //保持光标在最后
        } else {
            input.setTransformationMethod(PasswordTransformationMethod.getInstance());
            input.setSelection(input.getText().toString().length());  //保持光标在最后
        }
    }

    class FormTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // length() counts raw characters, so unlike the code check, spaces count toward the
            // 8-character minimum.
            int passwordNum = passwordInput.length();
            int reInputPassword = confirmPasswordInput.length();
            boolean hasVerifyCode = hasVerifyCode();

            // For example, with code "1234" and passwords of 8 and 7 characters, the button stays
            // unselected.
            if (hasVerifyCode && passwordNum >= 8 && reInputPassword >= 8) {
                textViewFinish.setSelected(true);
            } else {
                textViewFinish.setSelected(false);
            }

            // Each delete icon shows only while its field has text. The null checks cover a text
            // change after the bindings have been cleared.
            if (passwordDel != null) {
                passwordDel.setVisibility(passwordNum > 0 ? View.VISIBLE : View.GONE);
            }

            if (confirmPasswordDel != null) {
                confirmPasswordDel.setVisibility(reInputPassword > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }
}
