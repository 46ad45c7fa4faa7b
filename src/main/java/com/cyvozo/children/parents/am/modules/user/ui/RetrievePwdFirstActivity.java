/*
 * First step of password recovery. The user enters a mobile number, and a click on the next button
 * normalizes it, stores it in the mobile field and asks the presenter to send a verification code,
 * passing the injected verifier along. The presenter answers through the two callbacks of the view
 * contract. A status of 1 leads to a toast and to the second recovery step, with the number as an
 * extra. Any other status shows a dialog that leads to the login screen. Dependencies are injected
 * in initInjector, and the verifier is released in onDestroy.
 */
package com.cyvozo.children.parents.am.modules.user.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.BehaviorValidateSuccessInfo;
import com.cyvozo.children.parents.am.di.component.RetrievePwdFirstComponentImpl;
import com.cyvozo.children.parents.am.di.factory.RouterBindingModule;
import com.cyvozo.children.parents.account.contract.BehaviorValidateContract;
import com.cyvozo.children.parents.am.presenter.account.VerifyCodePresenter;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.view.MobileEditText;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.RegexUtils;
import com.cyvozo.lib_common.dialog.CommonDialog;

import javax.inject.Inject;

public class RetrievePwdFirstActivity extends BaseMvpActivity<BehaviorValidateContract.BehaviorValidateView, VerifyCodePresenter>
        implements BehaviorValidateContract.BehaviorValidateView {
    /**
     * Injected in initInjector. It is passed to the presenter on each next click and released in
     * onDestroy.
     */
    @Inject
    GeetestVerifier geetestVerifier;
    @BindView(R.id.toolbar)
    CommonToolBar toolbar;
    @BindView(R.id.mobileDel)
    ImageView mobileDel;
    @BindView(R.id.mobileInput)
    MobileEditText mobileInput;
    @BindView(R.id.textViewNext)
    TextView textViewNext;

    /**
     * Set only when the next button is clicked, holding the normalized number. Both callbacks and
     * the dialog read it, so they would put null into their extras if they ran before any click.
     */
    private String mobile;
    /**
     * Created on first need and then reused, so repeated not-registered results show the same
     * dialog.
     */
    private CommonDialog dialog;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_retrieve_pwd_first;
    }

    @Override
    public void initInjector() {
        // Builds the component from the application-wide component plus a module bound to this
        // activity, then fills the @Inject fields, including the verifier.
        RetrievePwdFirstComponentImpl.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .module(new RouterBindingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
        // Focuses the number field and asks for the soft keyboard to stay visible, so the user can
        // type straight away.
        mobileInput.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where injection never set the verifier. Release runs
        // after the base class's teardown.
        if (geetestVerifier != null) {
            geetestVerifier.release();
        }
    }

    @Override
    public void initData() {
        // 取得传入的手机号
        String mobileInputContent = getIntent().getStringExtra("mobile");
        // Prefills the field from the caller's extra, then puts the cursor at the end of whatever
        // text the field now holds.
        mobileInput.setText(mobileInputContent);
        mobileInput.setSelection(mobileInput.getText().toString().length());
        setEnableGesture(false);
    }

    @Override
    public void initListener() {
        // The watcher keeps the delete icon and the next button's selected state in step with the
        // typed number.
        mobileInput.addTextChangedListener(createMobileWatcher());
    }

    @NonNull
    private TextWatcher createMobileWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are removed before counting, so "123 4567 8901" counts as 11 characters.
                // A null Editable counts as 0.
                int len = s != null ?
                        s.toString().replace(" ", "").length() : 0;

                // The icon appears for any non-space content. INVISIBLE hides it but keeps its
                // layout space, so the row does not shift.
                if (s != null && len > 0) {
                    mobileDel.setVisibility(View.VISIBLE);
                } else {
                    mobileDel.setVisibility(View.INVISIBLE);
                }

                // Exactly 11 characters, after removing spaces, marks the next button selected.
                // Ten or twelve characters clear it.
                if (s != null && len == 11) {
                    textViewNext.setSelected(true);
                } else {
                    textViewNext.setSelected(false);
                }
            }
        };
    }

    @Override
    public void showValidateFailed() {

        // Shows a toast, then opens the second recovery step in CAN_BACK mode, handing over the
        // stored number.
        toast("验证码已发送");
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        go2Next(RetrievePwdSecondActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
    }

    @Override
    public void showValidateSuccess(BehaviorValidateSuccessInfo result) {
        // Status 1 takes the path above. Any other value waits 500 ms on a new Handler before
        // showing the dialog.
        if (result.getStatus() == 1) {
            showValidateFailed();
        } else {
            //弹窗
            new Handler().postDelayed(() -> {
                showNotRegisteredDialog();
            }, 500L);
        }

    }

    private void showNotRegisteredDialog() {
        if (dialog == null) {
            dialog = new CommonDialog(this, "您输入的手机号未注册", null, "去注册", null);
        }
        // The positive listener is set again on every show. It reads the mobile field when
        // pressed, so it sends whatever number is current at that moment.
        dialog.setBtnPositiveListener((v) -> {
            dialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putInt("flag",1);
            bundle.putString("mobile", mobile);
            // Opens the login screen in JUST_FINISH mode, with flag 1 and the number in the
            // extras.
            go2Next(LoginActivity.class, NavigationMode.JUST_FINISH.setExtras(bundle));
        });
        dialog.show();
    }

    @OnClick({R.id.mobileDel, R.id.textViewNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mobileDel:
                // Clearing the text fires the watcher, which hides the icon and unselects the next
                // button.
                mobileInput.setText("");
                break;
            case R.id.textViewNext:
                // Records the analytics event. The typed text is then normalized with RegexUtils
                // and stored before the presenter is called.
                AnalyticsUtils.trackEvent(this, "log_wangjimima_xiayibu");
                //点击下一步
                mobile = RegexUtils.normalizeMobile(mobileInput.getText().toString());

                //请求api
                mPresenter.sendVerifyCode(mobile,geetestVerifier);
                break;
            default:
                break;
        }
    }

}
