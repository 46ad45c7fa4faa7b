/*
 * Screen for changing the user's password. The three password fields share one text watcher, which
 * enables the submit button only while all three hold text. A checkbox beside each field toggles
 * whether that field shows its characters. Submitting checks that the two new entries match,
 * encrypts both passwords with a shared timestamp prefix and passes them to the presenter. On
 * success the session is logged out, the screen closes, and a router runs a login check before
 * opening the main screen and posting a refresh event.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.toptechs.libaction.action.ActionRouter;
import com.toptechs.libaction.action.MainCallback;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.di.component.SettingModifyPwdActivityComponent;
import com.cyvozo.children.parents.am.di.factory.QuestionBindingModule;
import com.cyvozo.children.parents.am.event.RefreshEvent;
import com.cyvozo.children.parents.login.judge.LoginJudgeHelper;
import com.cyvozo.children.parents.am.modules.my.contract.CommitInfoContracts;
import com.cyvozo.children.parents.am.modules.my.presenter.SubmitPresenter;
import com.cyvozo.children.parents.am.util.PasswordToggle;
import com.cyvozo.children.parents.am.util.SessionManager;
import com.cyvozo.children.parents.am.widget.appbar.SimpleTextWatcher;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.encrypt.EncryptHelper;

/**
 * Description:  修改密码界面
 */
public class SettingModifyPwdActivity extends BaseMvpActivity<CommitInfoContracts.CommitInfoView, SubmitPresenter>
        implements CommitInfoContracts.CommitInfoView {

    @BindView(R.id.et_old_pwd)
    EditText etOldPwdText;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwdText;
    @BindView(R.id.et_new_pwd2)
    EditText etNewPwdText2;
    @BindView(R.id.btn_submit)
    TextView tvSubmit;

    /**
     * onSubmitSuccess queues this action in ActionRouter behind a LoginJudgeHelper check. When it
     * runs, it opens MainActivity in JUST_FINISH mode and then broadcasts RefreshEvent(true)
     * through the event bus.
     */
    private MainCallback onSuccessAction = () -> {
        go2Next(MainActivity.class, NavigationMode.JUST_FINISH);
        //密码修改成功后发送刷新事件
        EventBusUtils.post(new RefreshEvent(true));
    };

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_setting_modify_pwd;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initInjector() {
        // Builds the injector from the application-wide component and a QuestionBindingModule,
        // then injects this activity.
        SettingModifyPwdActivityComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .questionBindingModule(new QuestionBindingModule())
                .build()
                .inject(this);
    }

    @Override
    public void initListener() {
        // One watcher instance is shared by all three fields, so an edit in any field re-checks
        // all three. The button's enabled and selected states always change together.
        SimpleTextWatcher simpleTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Example: old "a", new "b", confirm "" gives false, so the button is disabled and
                // unselected. Typing any character into the confirm field enables and selects it.
                if (hasText(etOldPwdText) && hasText(etNewPwdText) && hasText(etNewPwdText2)) {
                    tvSubmit.setEnabled(true);
                    tvSubmit.setSelected(true);
                } else {
                    tvSubmit.setEnabled(false);
                    tvSubmit.setSelected(false);
                }
            }
        };

        etOldPwdText.addTextChangedListener(simpleTextWatcher);
        etNewPwdText.addTextChangedListener(simpleTextWatcher);
        etNewPwdText2.addTextChangedListener(simpleTextWatcher);
    }

    /**
     * All four ids route here. Each visibility checkbox affects only its own field, and the button
     * starts the submit.
     */
    @OnClick({R.id.cb_old_pwd_visible, R.id.btn_submit, R.id.cb_new_pwd_visible
            , R.id.cb_new_pwd_visible2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_old_pwd_visible:
                // The checkbox's checked state after the click decides whether the old-password
                // text is shown.
                PasswordToggle.setPasswordVisible(etOldPwdText, ((CheckBox) v).isChecked());
                break;
            case R.id.cb_new_pwd_visible:
                PasswordToggle.setPasswordVisible(etNewPwdText, ((CheckBox) v).isChecked());
                break;
            case R.id.cb_new_pwd_visible2:
                PasswordToggle.setPasswordVisible(etNewPwdText2, ((CheckBox) v).isChecked());
                break;
            case R.id.btn_submit:
                submitPasswordChange();
                break;
        }
    }

    /**
     * Reads the raw text of all three fields. The old password is not checked for emptiness here,
     * because the button stays disabled until every field holds text.
     */
    public void submitPasswordChange() {
        String oldpwd = etOldPwdText.getText().toString();
        String newpwd = etNewPwdText.getText().toString();
        String newpwd2 = etNewPwdText2.getText().toString();

        // The mismatch check is skipped when the new password is empty. A mismatch shows a toast
        // and returns before anything is encrypted or sent.
        if (!TextUtils.isEmpty(newpwd) && !newpwd.equals(newpwd2)) {
            // 两次输入的新密码不一致..
            toast(getString(R.string.txt_new_pwd_no_equals));
            return;
        }
        // One timestamp is prefixed to both passwords and also sent as a string, so both encrypted
        // values carry the same prefix the presenter receives. Example: now = 1234, old "abc", new
        // "xyz" gives encrypt("1234abc"), encrypt("1234xyz") and "1234".
        long now = System.currentTimeMillis();
        String oldpwd_encrypted = EncryptHelper.encrypt(now + oldpwd);
        String newpwd_encrypted = EncryptHelper.encrypt(now + newpwd);

        mPresenter.submitInfo(String.valueOf(now), oldpwd_encrypted, newpwd_encrypted);

    }

    @Override
    public void showActionLoading() {
        super.showActionLoading();
    }

    /**
     * Any character counts as text, spaces included, because nothing is trimmed.
     */
    public boolean hasText(EditText et) {
        return et.getText().toString().length() > 0;
    }

    /**
     * Order matters: the session is cleared first through the header store, then this screen
     * closes with back2Pre. The router then runs onSuccessAction, with LoginJudgeHelper given a
     * bundle whose "position" is 3.
     */
    @Override
    public void onSubmitSuccess(Object o) {
        //设置密码之后要退出当前的登录
        SessionManager.logout(ZmChildParentsApplication.getAppComponent().headerStore());
        back2Pre();
        Bundle bundle = new Bundle();
        bundle.putInt("position", 3);
        LoginJudgeHelper loginJudgeHelper = new LoginJudgeHelper(this, bundle);
        ActionRouter.getInstance().addAction(onSuccessAction).addValid(loginJudgeHelper).doCall();
    }
}
