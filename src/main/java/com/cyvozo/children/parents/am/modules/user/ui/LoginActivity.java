/*
 * Runs a phone-number login and registration screen as a small state machine over the mode field.
 * A first tap on the login button measures the layout and asks the presenter to send a code.
 * showValidateSuccess then moves to either the password step or the code-plus-new-password step.
 * Each step change reuses one ValueAnimator whose update listener is swapped to slide views away
 * from the positions captured by measureOnce. Text watchers mark the button as ready per mode,
 * submits are gated on a stored privacy agreement, and back handling may redirect to the main page
 * or post a tab-selection event first.
 */
package com.cyvozo.children.parents.am.modules.user.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.toptechs.libaction.action.SingleCall;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.BehaviorValidateSuccessInfo;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.di.component.LoginComponentBuilder;
import com.cyvozo.children.parents.am.di.factory.SessionModule;
import com.cyvozo.children.parents.am.event.MainSelectTabEvent;
import com.cyvozo.children.parents.am.event.RefreshEvent;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.modules.welcome.GuideActivity;
import com.cyvozo.children.parents.account.contract.LoginRegisterContract;
import com.cyvozo.children.parents.am.modules.user.helper.CheckLoginHelper;
import com.cyvozo.children.parents.am.presenter.account.LoginPresenter;
import com.cyvozo.children.parents.am.util.ChannelUtils;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.children.parents.am.util.SessionManager;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.SizedColorSpan;
import com.cyvozo.children.parents.am.widget.dialog.PrivacyDialog;
import com.cyvozo.children.parents.am.widget.view.CountDownTextView;
import com.cyvozo.children.parents.am.widget.view.MobileEditText;
import com.cyvozo.lib_common.base.contract.PageView;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.network.HeaderStore;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.SpUtils;

import com.orhanobut.logger.Logger;

import javax.inject.Inject;

/**
 * 登录和注册页面
 */

public class LoginActivity extends BaseMvpActivity<LoginRegisterContract.LoginRegisterView, LoginPresenter> implements LoginRegisterContract.LoginRegisterView {

    @BindView(R.id.toolbar)
    CommonToolBar toolbar;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.mobileInput)
    MobileEditText mobileInput;
    @BindView(R.id.mobileDel)
    ImageView mobileDel;
    @BindView(R.id.mobileLayout)
    ConstraintLayout mobileLayout;
    @BindView(R.id.verifyCodeInput)
    EditText verifyCodeInput;
    @BindView(R.id.verifyCodeSend)
    CountDownTextView verifyCodeSend;
    @BindView(R.id.verifyCodeLayout)
    ConstraintLayout verifyCodeLayout;
    @BindView(R.id.loginBtn)
    TextView loginBtn;
    @BindView(R.id.passwordInput)
    EditText passwordInput;
    @BindView(R.id.passwordVisible)
    CheckBox passwordVisible;
    @BindView(R.id.passwordDel)
    ImageView passwordDel;
    @BindView(R.id.passwordLayout)
    ConstraintLayout passwordLayout;
    @BindView(R.id.changeLoginType)
    TextView changeLoginType;
    @BindView(R.id.forgotPassword)
    TextView forgotPassword;
    @BindView(R.id.tv_new_user_course)
    TextView tvNewUserCourse;
    @BindView(R.id.userPrivacy)
    LinearLayout userPrivacy;
    @BindView(R.id.loginTv)
    TextView loginTv;

    /**
     * Layout baselines captured once by measureOnce before any animation moves the views; every
     * step animation offsets from these, so they must not be re-read after views have moved.
     */
    private int toolbarHeight, llTopHeight, mobileLayoutY, verifyCodeLayoutY, passwordLayoutY, loginBtnY, userPrivacyY, changeLoginTypeY, forgotPasswordY;

    private ValueAnimator animator;
    /**
     * Set to false on the first measureOnce call, so later calls keep the original baselines.
     */
    private boolean measureOnce = true;
    /**
     * Replaced in initViews by the launch intent's extras, which may be null; handleReturnPosition
     * checks for that.
     */
    private Bundle extras = new Bundle();

    /**
     * Mode values are passed to the presenter in handleValidateError, so their numbers matter and
     * not just their identity. In password and code-login modes, verifyCodeInput holds the secret
     * that gets submitted.
     */
    public static final int MODE_PASSWORD = 2;      // 密码登录
    public static final int MODE_VERIFY_CODE = 3;   // 验证码登录
    static final int MODE_MOBILE = 0;               // 输入手机号
    static final int MODE_REGISTER = 1;             // 未注册状态

    /**
     * Current step: MODE_MOBILE until the presenter answers, MODE_REGISTER for code plus new
     * password, and MODE_PASSWORD or MODE_VERIFY_CODE for an existing account.
     */
    private int mode = MODE_MOBILE;
    /**
     * True when launched with GuideActivity.GO_HOME_KEY; leaving the screen then goes to
     * MainActivity instead of back.
     */
    public boolean fromGuide;

    @Inject
    GeetestVerifier geetestVerifier;
    @Inject
    HeaderStore headerStore;
    /**
     * 隐私政策弹窗
     */
    private PrivacyDialog privacyDialog;
    @BindView(R.id.tv_no_register_hint)
    TextView tvNoRegisterHint;

    /**
     * The caller must implement PageView, otherwise the cast throws ClassCastException.
     */
    public static void start(Activity activity, Bundle extras) {
        ((PageView) activity).go2Next(LoginActivity.class, NavigationMode.CAN_BACK.setExtras(extras));
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        // Turns off gesture navigation for this screen.
        setEnableGesture(false);
    }

    @Override
    public void initViews() {
        // 保存启动参数，返回时根据其中的页面位置切换首页标签
        extras = getIntent().getExtras();
        // Read before the toolbar listener is set, which relies on it through
        // goBackToMainIfFromGuide.
        fromGuide = getIntent().getBooleanExtra(GuideActivity.GO_HOME_KEY, false);
        // Close order: the guide redirect wins, then the return-position tab event, and plain
        // back2Pre only when neither applies; onKeyDown uses the same order.
        toolbar.setLeftClickListener(v -> {
            AnalyticsUtils.trackEvent(this, "log_guangbi");
            if (!goBackToMainIfFromGuide() && !handleReturnPosition()) {
                back2Pre();
            }

        });
        mobileInput.requestFocus();

        // Forces the soft keyboard open so the focused mobile field can be typed into at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        highlightNewUserCourse();
        showLoginLabel();
    }

    @Override
    public void initListener() {
        // Asks JVerificationInterface to dismiss its login auth screen, so it does not stay above
        // this manual login page.
        JVerificationInterface.dismissLoginAuthActivity();
    }

    @Override
    public void initInjector() {
        // Fills geetestVerifier and headerStore; this must run before any click or presenter
        // callback uses them.
        LoginComponentBuilder.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .sessionModule(new SessionModule(this))
                .build()
                .inject(this);
    }

    @OnClick({R.id.mobileDel, R.id.loginBtn, R.id.verifyCodeSend, R.id.passwordDel, R.id.changeLoginType, R.id.forgotPassword, R.id.userPrivacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 清空手机号
            case R.id.mobileDel:
                mobileInput.setText("");
                break;
            // 登陆按钮
            case R.id.loginBtn:
                onLoginClick();
                break;
            // 获取/重新发送验证码
            case R.id.verifyCodeSend:
                // The presenter gets type 2 while registering and 1 for all other modes.
                presenter.resendVerifyCode(mode == MODE_REGISTER ? 2 : 1, geetestVerifier);
                break;
            case R.id.passwordDel:
                // In MODE_REGISTER the button clears the new-password field; otherwise it clears
                // verifyCodeInput, which holds the password in password mode.
                if (mode == MODE_REGISTER) {
                    // 仅仅清空密码
                    passwordInput.setText("");
                } else {
                    verifyCodeInput.setText("");
                }
                break;
            // 用户隐私条款入口
            case R.id.userPrivacy:
                // The current time is appended as a query value, so each open requests a different
                // URL.
                openWebPage("https://static.parents-app.example/protocol.html?cc=" + System.currentTimeMillis(), "用户隐私条款");
                break;
            // 更换登陆方式
            case R.id.changeLoginType:
                switchLoginType();
                break;
            // 忘记密码
            case R.id.forgotPassword:
                AnalyticsUtils.trackEvent(this, "log_wangjimima");
                Bundle bundle = new Bundle();
                // Passes the typed text as shown in the field, spaces included, unlike
                // getPhoneText used elsewhere.
                bundle.putString("mobile", mobileInput.getText().toString());
                go2Next(RetrievePwdFirstActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
                break;
            default:
                break;
        }
    }

    /**
     * Returns true and closes the page only when the launch extras carry a "position"; -1 is the
     * "absent" marker. The tab events are posted 100 ms after back2Pre. Position 0 selects HOME, 1
     * ACCOMPANY, and 3 MINE plus a refresh. Any other value, such as 2, closes the page and posts
     * nothing.
     */
    private boolean handleReturnPosition() {
        if (extras != null && extras.getInt("position", -1) != -1) {

            // The Runnable reads the extras field when it runs, not when it is posted.
            new Handler().postDelayed(() -> {
                int position = extras.getInt("position", 0);
                switch (position) {
                    case 0:
                        EventBusUtils.post(new MainSelectTabEvent(MainSelectTabEvent.Tab.HOME));
                        break;
                    case 1:
                        EventBusUtils.post(new MainSelectTabEvent(MainSelectTabEvent.Tab.ACCOMPANY));
                        break;
                    case 3:
                        EventBusUtils.post(new MainSelectTabEvent(MainSelectTabEvent.Tab.MINE));
                        EventBusUtils.post(new RefreshEvent(true));
                        break;
                }
            }, 100);
            back2Pre();
            return true;
        }
        return false;
    }

    private void switchLoginType() {
        // Toggles only between the two existing-account modes; from any other mode the else branch
        // switches to password login.
        if (mode == MODE_PASSWORD) {
            AnalyticsUtils.trackEvent(this, "log_xiayibu_yanzhengma");
            // 仅切换登录方式，不用重新检测
            mode = MODE_VERIFY_CODE;
            verifyCodeInput.setText("");
            verifyCodeInput.setHint("请输入短信验证码");
            changeLoginType.setText("账号密码登录");
            forgotPassword.setVisibility(View.INVISIBLE);
            passwordVisible.setVisibility(View.INVISIBLE);
            passwordDel.setVisibility(View.INVISIBLE);
            verifyCodeSend.setVisibility(View.VISIBLE);
            InputFilter[] inputFilter = new InputFilter[1];
            // Code entry is capped at 8 characters and numeric, matching showVerifyCodeStep.
            inputFilter[0] = new InputFilter.LengthFilter(8);
            verifyCodeInput.setFilters(inputFilter);
            verifyCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            verifyCodeInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            AnalyticsUtils.trackEvent(this, "log_xiayibu_mima");
            showPasswordLogin();
        }
    }

    private void onLoginClick() {
        // Must run before any step animation, because prepareAnimator fixes its range from
        // llTopHeight on first creation.
        measureOnce();
        switch (mode) {
            // The first tap only asks for a code; the presenter's reply picks the next step
            // through showValidateSuccess.
            case MODE_MOBILE:
                AnalyticsUtils.trackEvent(this, "log_xiayibu");
                presenter.sendVerifyCode(mobileInput.getPhoneText(), geetestVerifier);
                break;
            case MODE_REGISTER:
                AnalyticsUtils.trackEvent(this, "Log_xiayibu_zhuce");
                // Without the stored agreement no request is sent; the dialog's confirm button
                // stores it and calls this method again.
                if (SpUtils.getInstance().getBoolean("agree_privacy", false)) {
                    String channel = ChannelUtils.getChannel(this);
                    presenter.submitRegister(channel, verifyCodeInput.getText().toString().trim(), passwordInput.getText().toString().trim());
                } else {
                    showPrivacyDialog(this);
                }
                break;
            // Covers MODE_PASSWORD and MODE_VERIFY_CODE. The mode tells the presenter whether the
            // trimmed verifyCodeInput text is a password or an SMS code.
            default:
                AnalyticsUtils.trackEvent(this, "log_xiayibu_denglu");
                if (SpUtils.getInstance().getBoolean("agree_privacy", false)) {
                    presenter.handleValidateError(mode, verifyCodeInput.getText().toString().trim());
                } else {
                    showPrivacyDialog(this);
                }

                break;
        }
    }


    /**
     * Styles the first "200" in the course hint with the given size and color. For example,
     * "xx200yy" gives startIndex 2 and a span over [2, 5). The text is left unchanged when there
     * is no match, and any exception is swallowed.
     */
    private void highlightNewUserCourse() {
        try {
            //定义显示内容
            String content = tvNewUserCourse.getText().toString();
            //new一个SpannableStringBuilder
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
            //获得开始字符和停止字符
            int startIndex = spannableStringBuilder.toString().indexOf("200");
            if (startIndex != -1) {
                int endIndex = startIndex + 3;
                spannableStringBuilder.setSpan(new SizedColorSpan(getResources().getDimensionPixelSize(R.dimen.app_sp_14), 0xFFFF6767), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvNewUserCourse.setText(spannableStringBuilder);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The animator is built once with range 0..llTopHeight over 600 ms. Each step removes the old
     * update listeners so only the caller's listener moves views. For example, with llTopHeight
     * 200 every step animates value from 0 to 200.
     */
    private void prepareAnimator() {
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, llTopHeight);
            animator.setDuration(600);
        }
        animator.removeAllUpdateListeners();
    }

    private void showPasswordLogin() {
        mode = MODE_PASSWORD;
        verifyCodeInput.setText("");
        verifyCodeInput.setHint("请输入密码");
        // Input type is set before the transformation method, so the password mask set below is
        // the final one applied.
        verifyCodeInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        changeLoginType.setText("验证码登录");

        InputFilter[] inputFilter = new InputFilter[1];
        // Passwords may be up to 20 characters, against 8 for codes.
        inputFilter[0] = new InputFilter.LengthFilter(20);
        verifyCodeInput.setFilters(inputFilter);
        verifyCodeInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        forgotPassword.setVisibility(View.VISIBLE);
        passwordVisible.setVisibility(View.VISIBLE);
        verifyCodeSend.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示启动时传入的登录提示文案
     */
    private void showLoginLabel() {
        // An absent or empty "login_label" keeps the layout's own hint text.
        String loginLabel = getIntent().getStringExtra("login_label");
        if (!TextUtils.isEmpty(loginLabel)) {
            tvNoRegisterHint.setText(loginLabel);
        }
    }

    /**
     * 设置密码是否可见
     */
    private void setPasswordVisible(boolean visible, EditText editText) {
        if (visible) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // The cursor is put back at the end because swapping the transformation method resets
            // the selection.
            editText.setSelection(editText.getText().toString().length());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            editText.setSelection(editText.getText().toString().length());
        }
    }

    private void goCompleteUserInfo(String grade, String nickname) {
        Bundle bundle = new Bundle();
        bundle.putString("grade", grade);
        bundle.putString("name", nickname);
        bundle.putBoolean(GuideActivity.GO_HOME_KEY, fromGuide);
        // JUST_FINISH closes this page; fromGuide is forwarded so the next page can apply the same
        // guide rule.
        go2Next(CompleteUserInfoActivity.class, NavigationMode.JUST_FINISH.setExtras(bundle));
    }

    @Override
    public void hideKeyboard() {
        // Starts the 60-second resend countdown on verifyCodeSend and shows the sent toast.
        verifyCodeSend.startCountDown(60);
        toast(getString(R.string.code_send_success));
    }

    @Override
    public void showValidateSuccess(BehaviorValidateSuccessInfo info) {
        // Status 1 goes to the password step; any other status starts the countdown and shows the
        // code-plus-new-password step.
        if (info.getStatus() == 1) {
            // 密码登录
            showPasswordStep();
        } else {
            hideKeyboard();
            showVerifyCodeStep();
        }
    }

    @Override
    public void showLoginSuccess(UserInfo info) {
        // The session is stored before any navigation, so later pages see the logged-in user.
        SessionManager.login(info, headerStore);
        CheckLoginHelper.Companion.getInstance().onLoginSuccess();

        // A complete profile leaves the page, to MainActivity when from the guide, otherwise
        // back2Pre followed by SingleCall's doCall. An incomplete profile opens
        // CompleteUserInfoActivity with the grade code and name.
        if (info.isInfoComplete()) {

            if (!goBackToMainIfFromGuide()) {
                back2Pre();

                SingleCall.getInstance().doCall();
            }
        } else goCompleteUserInfo(info.getGradeCode(), info.getName());

    }

    /**
     * 从引导页进入时，直接跳转到首页
     */
    public boolean goBackToMainIfFromGuide() {
        // Navigates with JUST_FINISH, so this page is closed rather than kept on the stack.
        if (fromGuide) {
            go2Next(MainActivity.class, NavigationMode.JUST_FINISH);
            return true;
        }
        return false;
    }

    public void measureOnce() {
        // Runs only once per activity instance, since the flag is cleared before reading.
        if (measureOnce) {
            measureOnce = false;
            toolbarHeight = toolbar.getHeight();
            llTopHeight = llTop.getHeight();
            mobileLayoutY = (int) mobileLayout.getY();
            verifyCodeLayoutY = (int) verifyCodeLayout.getY();
            passwordLayoutY = (int) passwordLayout.getY();
            loginBtnY = (int) loginBtn.getY();
            userPrivacyY = (int) userPrivacy.getY();
            changeLoginTypeY = (int) changeLoginType.getY();
            forgotPasswordY = (int) forgotPassword.getY();
            Logger.d("kai mToolbarHeight: " + toolbarHeight + " mLoginTxHeight " + llTopHeight + " mMobileHeight " + mobileLayoutY + " mVerifyCodeHeight " + verifyCodeLayoutY + " mPasswordHeight " + passwordLayoutY + " mLoginBtnHeight " + loginBtnY + " mUserPrivacyHeight " + userPrivacyY);
        }
    }

    /**
     * Returns to number entry. llTop slides from llTopHeight to 1.3×llTopHeight (200 to 260 when
     * llTopHeight is 200), and the button rises by up to 5% of it (10 px). The lower layouts go
     * back to their baselines and hide, and both text fields are cleared.
     */
    private void resetToMobileStep() {
        // 重新变换模式
        mode = MODE_MOBILE;
        prepareAnimator();
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            llTop.setY(llTopHeight + value * 0.3f);
            mobileLayout.setY(mobileLayoutY);
            loginBtn.setY(loginBtnY - value * 0.05f);
        });
        verifyCodeLayout.setVisibility(View.INVISIBLE);
        passwordLayout.setVisibility(View.INVISIBLE);
        verifyCodeLayout.setY(verifyCodeLayoutY);
        passwordLayout.setY(passwordLayoutY);
        userPrivacy.setVisibility(View.INVISIBLE);
        changeLoginType.setVisibility(View.INVISIBLE);
        animator.start();
        mobileDel.setVisibility(View.VISIBLE);
        verifyCodeInput.setText("");
        passwordInput.setText("");
        // Selected here because this path is reached from the focus handler only with an 11-digit
        // number, or from onNewIntent.
        loginBtn.setSelected(true);
        loginBtn.setText("下一步");
        forgotPassword.setVisibility(View.INVISIBLE);
        tvNoRegisterHint.setVisibility(View.VISIBLE);
    }

    /**
     * 手机号验证成功之后，切换登录状态
     */
    public void showPasswordStep() {
        mode = MODE_PASSWORD;
        prepareAnimator();
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            llTop.setY((llTopHeight - value) * 1.2f);
            mobileLayout.setY(mobileLayoutY);
            verifyCodeLayout.setY(verifyCodeLayoutY + value);
            loginBtn.setY(loginBtnY + value);
            changeLoginType.setY(changeLoginTypeY + value);
            forgotPassword.setY(forgotPasswordY + value);
        });
        forgotPassword.setVisibility(View.VISIBLE);
        changeLoginType.setVisibility(View.VISIBLE);
        verifyCodeLayout.setVisibility(View.VISIBLE);
        mobileDel.setVisibility(View.INVISIBLE);
        animator.start();
        verifyCodeInput.requestFocus();
        loginBtn.setSelected(false);
        loginBtn.setText("登录");
        passwordLayout.setVisibility(View.VISIBLE);
        // The password row is placed directly at its end position instead of being animated.
        passwordLayout.setY(verifyCodeLayoutY + llTopHeight);
        passwordVisible.setVisibility(View.VISIBLE);
        passwordInput.setVisibility(View.INVISIBLE);
        // 直接切换到密码登录的模式
        showPasswordLogin();
        tvNoRegisterHint.setVisibility(View.GONE);
    }

    @OnTextChanged(value = R.id.mobileInput, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterMobileTextChanged(Editable editable) {
        int length = 0;
        if (editable != null) {
            // Spaces are removed before counting, so formatted input such as "138 1234 5678"
            // counts as 11 digits and enables the button.
            length = editable.toString().replace(" ", "").length();
        }
        if (length > 0) {
            mobileDel.setVisibility(View.VISIBLE);
        } else {
            mobileDel.setVisibility(View.INVISIBLE);
        }
        if (length == 11) {
            loginBtn.setSelected(true);
        } else {
            loginBtn.setSelected(false);
        }
    }

    /**
     * 显示【验证码】的输入框
     */
    public void showVerifyCodeStep() {
        mode = MODE_REGISTER;
        prepareAnimator();
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            llTop.setY(llTopHeight - value);
            mobileLayout.setY(mobileLayoutY);
            verifyCodeLayout.setY(verifyCodeLayoutY + value);
            passwordLayout.setY(passwordLayoutY + value);
            loginBtn.setY(loginBtnY + value + 100);
            userPrivacy.setY(userPrivacyY + value + 100);
        });
        verifyCodeLayout.setVisibility(View.VISIBLE);
        passwordLayout.setVisibility(View.VISIBLE);
        userPrivacy.setVisibility(View.VISIBLE);
        mobileDel.setVisibility(View.INVISIBLE);
        animator.start();
        verifyCodeInput.requestFocus();
        verifyCodeInput.setHint(getString(R.string.input_verifyCode));
        verifyCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        verifyCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        verifyCodeInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        loginBtn.setSelected(false);
        loginBtn.setText("登录");
        passwordInput.setVisibility(View.VISIBLE);
        forgotPassword.setVisibility(View.INVISIBLE);
        changeLoginType.setVisibility(View.INVISIBLE);
        verifyCodeSend.setVisibility(View.VISIBLE);
        tvNoRegisterHint.setVisibility(View.GONE);
    }

    @OnTextChanged(value = R.id.verifyCodeInput, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterVerifyCodeTextChanged(Editable editable) {
        // In MODE_MOBILE nothing is updated, since the field is hidden then.
        switch (mode) {
            case MODE_VERIFY_CODE:
                if (isVerifyCodeNotEmpty()) {
                    loginBtn.setSelected(true);
                } else {
                    loginBtn.setSelected(false);
                }
                break;
            case MODE_REGISTER:
                // Registration needs both a code and a new password of at least 8 trimmed
                // characters.
                if (isVerifyCodeNotEmpty() && isPasswordLongEnough()) {
                    loginBtn.setSelected(true);
                } else {
                    loginBtn.setSelected(false);
                }
                break;
            // Here the field holds the login password: 7 characters leave the button unselected, 8
            // select it, and the clear icon follows any non-empty text.
            case MODE_PASSWORD:
                if (editable.length() > 0) {
                    passwordDel.setVisibility(View.VISIBLE);
                } else {
                    passwordDel.setVisibility(View.INVISIBLE);
                }
                if (editable.toString().length() >= 8) {
                    loginBtn.setSelected(true);
                } else {
                    loginBtn.setSelected(false);
                }
                break;
            default:
                break;
        }
    }

    @OnTextChanged(value = R.id.passwordInput, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterPasswordTextChanged(Editable editable) {
        if (editable.length() > 0) {
            passwordDel.setVisibility(View.VISIBLE);
        } else {
            passwordDel.setVisibility(View.INVISIBLE);
        }
        // While registering, the button needs a password of at least 8 characters and a non-empty
        // code, mirroring afterVerifyCodeTextChanged.
        if (mode == MODE_REGISTER) {
            if (editable.toString().length() >= 8 && isVerifyCodeNotEmpty()) {
                loginBtn.setSelected(true);
            } else {
                loginBtn.setSelected(false);
            }
        } else {
            if (editable.toString().length() > 8) {
                loginBtn.setSelected(true);
            } else {
                loginBtn.setSelected(false);
            }
        }
    }

    @OnFocusChange(R.id.mobileInput)
    public void onViewFocusChanged(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.mobileInput:
                if (hasFocus) {
                    // Refocusing the number field with a full 11-digit number resets to number
                    // entry and stops any countdown, so a changed number must be checked again.
                    if (mobileInput.getPhoneText().length() == 11) {
                        resetToMobileStep();
                        verifyCodeSend.stopCountDown();
                    }
                }
                break;
            default:
                break;
        }
    }

    @OnCheckedChanged(R.id.passwordVisible)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mode == MODE_REGISTER) {
            setPasswordVisible(isChecked, passwordInput);
        } else {
            setPasswordVisible(isChecked, verifyCodeInput);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This local variable shadows the field, so the return-position bundle saved in initViews
        // is kept.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            int flag = extras.getInt("flag", 0);
            switch (flag) {
                // Flag 1 fills the number and goes through reset into the code step. Flag 2 only
                // fills the number, and any other flag is ignored.
                case 1:
                    // 回到手机号步骤后，再进入验证码步骤
                    setMobileInput(extras.getString("mobile"));
                    resetToMobileStep();
                    showVerifyCodeStep();
                    break;
                case 2:
                    setMobileInput(extras.getString("mobile"));
                    break;
                default:
                    break;
            }
        }
    }

    private void setMobileInput(String mobileNumber) {
        // The presenter is told first; setText then fires afterMobileTextChanged, which updates
        // the delete icon and the button.
        presenter.onPhoneInput(mobileNumber);
        mobileInput.setText(mobileNumber);
    }

    private boolean isVerifyCodeNotEmpty() {
        return verifyCodeInput.getText().toString().trim().length() > 0;
    }

    private boolean isPasswordLongEnough() {
        return passwordInput.getText().toString().trim().length() >= 8;
    }

    @Override
    protected void onDestroy() {
        // Null checks guard against this running when views or injection were never set up.
        if (verifyCodeSend != null) {
            verifyCodeSend.stopCountDown();
        }

        if (geetestVerifier != null) {
            geetestVerifier.release();
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed only when a redirect or return-position close happened;
            // otherwise the default back behavior runs.
            if (goBackToMainIfFromGuide() || handleReturnPosition()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 打开网页
     */
    public void openWebPage(String link, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("linkUrl", link);
        bundle.putString("linkTitle", title);
        go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
    }

    /**
     * 显示隐私条款弹窗
     */
    private void showPrivacyDialog(Activity activity) {
        // The dialog is created once and reused. Confirming stores "agree_privacy" and reruns
        // onLoginClick, so the pending request goes ahead; measureOnce does nothing on that second
        // pass.
        if (privacyDialog == null) {
            privacyDialog = new PrivacyDialog(activity);
            privacyDialog.setBtnPositiveListener(v -> {
                SpUtils.getInstance().putBoolean("agree_privacy", true);
                privacyDialog.dismiss();
                onLoginClick();
            });
            privacyDialog.setBtnCancelListener(v -> privacyDialog.dismiss());
        }
        // isShowing prevents a second show on repeated taps while the dialog is open.
        if (activity != null && privacyDialog != null && !privacyDialog.isShowing()) {
            privacyDialog.show();
        }
    }
}
