/*
 * Dagger module that binds MessageSwitchContracts.MessageSwitchModel to MessageSwitchModelImpl in
 * ActivityScope. The provider method returns its injected argument unchanged.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.contract.MessageSwitchContracts;
import com.cyvozo.children.parents.am.modules.my.model.MessageSwitchModelImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class ItemBindingModule {

    /**
     * 绑定MessageSwitchModelImpl的实例
     */
    @Provides
    @ActivityScope
    public MessageSwitchContracts.MessageSwitchModel provideBinding(MessageSwitchModelImpl model) {
        return model;
    }
}
