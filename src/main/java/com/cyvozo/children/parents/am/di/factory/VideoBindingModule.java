/*
 * Dagger module that binds RegionDisplayContracts.RegionDisplayModel to ReservedInteractor in
 * ActivityScope. The provider method returns the injected interactor as the interface type.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.contract.RegionDisplayContracts;
import com.cyvozo.children.parents.am.modules.my.model.ReservedInteractor;

import dagger.Module;
import dagger.Provides;

@Module
public class VideoBindingModule {
    /**
     * 绑定ReservedInteractor的实例
     */
    @Provides
    @ActivityScope
    public RegionDisplayContracts.RegionDisplayModel provideBinding(ReservedInteractor model){
        return model;
    }
}
