/*
 * Dagger component under AppScope rather than ActivityScope; inject fills LoginJudgeFragment's
 * members from the bindings AppComponent exposes.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.welcome.loginJudge.LoginJudgeFragment;
import com.cyvozo.children.parents.di.AppScope;
import dagger.Component;

@Component(dependencies = AppComponent.class)
@AppScope
public interface LoginJudgeFragmentComponent {
    void inject(LoginJudgeFragment fragment);
}
