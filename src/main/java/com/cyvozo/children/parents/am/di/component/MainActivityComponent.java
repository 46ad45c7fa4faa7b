/*
 * Activity-scoped Dagger component that fills MainActivity's injected members from AppComponent's
 * exposed bindings plus those declared in ReportItemModule.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.ReportItemModule;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.di.ActivityScope;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = {ReportItemModule.class})
public interface MainActivityComponent {
    void inject(MainActivity mainActivity);
}
