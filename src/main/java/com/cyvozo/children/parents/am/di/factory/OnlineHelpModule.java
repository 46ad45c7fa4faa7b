/*
 * Binds OnlineHelpInteractor as OnlineHelpContract.Interactor in activity scope for the
 * online-help screen.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.autodetect.onlinehelp.OnlineHelpContract;
import com.cyvozo.children.parents.am.modules.autodetect.onlinehelp.OnlineHelpInteractor;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import dagger.Module;
import dagger.Provides;

@Module
public class OnlineHelpModule {

    private MvpLoadingView view;

    /**
     * Because this constructor takes a view, the module has no no-argument form and a component
     * cannot create it on its own.
     */
    public OnlineHelpModule(MvpLoadingView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public OnlineHelpContract.Interactor provideOnlineHelp(OnlineHelpInteractor model){
        // Identity binding: consumers receive the interactor object itself.
        return model;
    }

}
