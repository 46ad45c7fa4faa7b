/*
 * Activity-scoped component with no modules of its own. CaptureActivity's bindings come from
 * AppComponent's provision methods and injectable constructors.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.qrcode.activity.CaptureActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface CaptureActivityComponent2 {
    void inject(CaptureActivity activity);
}
