/*
 * Dagger module that binds SettingsModelImpl as SettingsContract.SettingsModel, so a SettingsModel
 * request receives the implementation itself, with no wrapper.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.mvp.contract.SettingsContract;
import com.cyvozo.children.parents.am.data.SettingsModelImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class ReportItemModule {

    @ActivityScope
    @Provides
    public SettingsContract.SettingsModel provideSettingsModel(SettingsModelImpl settingsModel) {
        return settingsModel;
    }
}
