/*
 * AppScope-scoped component with no modules of its own. UpgradeFragment is injected from
 * AppComponent's provision methods and injectable constructors.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.UpgradeFragment;

import dagger.Component;

@AppScope
@Component(dependencies = AppComponent.class)
public interface UpgradeFragmentComponent {

    void inject(UpgradeFragment upgradeFragment);

}
