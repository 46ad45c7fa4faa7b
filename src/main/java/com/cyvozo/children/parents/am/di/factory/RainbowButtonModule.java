/*
 * Dagger module with two app-scoped bindings: the injected UserInfoInteractor exposed as the
 * ProfileModel interface, and a newly built RainbowButtonAdapter.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.adapter.RainbowButtonAdapter;
import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.children.parents.am.modules.my.contract.ProfileContracts;
import com.cyvozo.children.parents.am.modules.my.model.UserInfoInteractor;

@dagger.Module
public class RainbowButtonModule {
    @AppScope
    @dagger.Provides
    public ProfileContracts.ProfileModel provideProfileModel(UserInfoInteractor userInfoInteractor) {
        return userInfoInteractor;
    }

    @AppScope
    @dagger.Provides
    public RainbowButtonAdapter provideRainbowButtonAdapter() {
        return new RainbowButtonAdapter();
    }
}
