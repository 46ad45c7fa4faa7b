/*
 * Implements the Valid check for ActionRouter: check() is true when a stored access token exists,
 * and doValid() shows a login-judge fragment, reusing one already attached under the
 * "loginJudgeFragment" tag. A static flag shared by all instances blocks a second show until the
 * fragment's callback clears it.
 */
package com.cyvozo.children.parents.login.judge;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.toptechs.libaction.action.Valid;
import com.cyvozo.children.parents.am.modules.welcome.loginJudge.LoginJudgeFragment;
import com.cyvozo.children.parents.am.util.UserInfoStore;

/**
 * Answers check() from the stored access token, and doValid() shows the login-judge fragment.
 */
public class LoginJudgeHelper implements Valid {
    /**
     * Static, so it is shared by every helper; set before showing and reset only by the fragment's
     * callback.
     */
    private static boolean isShowing = false;
    private Context context;
    private Bundle args = new Bundle();
    private LoginJudgeFragment fragment;


    public LoginJudgeHelper(Context context) {
        this.context = context;
    }

    public LoginJudgeHelper(Context context, Bundle args) {
        this.context = context;
        this.args = args;
    }

    @Override
    public boolean check() {
        return UserInfoStore.hasAccessToken();
    }

    @Override
    public void doValid() {
        showFragment();
    }

    private void showFragment() {
        if (isShowing) {
            return;
        }

        if (this.context == null) {
            return;
        }

        isShowing = true;

        // The context must be a FragmentActivity, or this cast throws.
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        fragment = (LoginJudgeFragment) fragmentManager.findFragmentByTag("loginJudgeFragment");
        if (fragment == null) {
            fragment = LoginJudgeFragment.newInstance(args);
            fragment.setCallback(() -> isShowing = false);
            if (fragment.isStateSaved()) {
                return;
            }
            // Added as a tagged fragment without a container; state loss is allowed on commit.
            fragmentManager.beginTransaction().add(fragment, "loginJudgeFragment").commitAllowingStateLoss();
        } else {
            fragment.setCallback(() -> isShowing = false);
            if (fragment.isStateSaved()) {
                return;
            }
            // An already attached fragment receives the new arguments instead of a second copy
            // being added.
            fragment.parseArguments(args);
        }
    }
}
