/*
 * Activity-scoped Dagger component whose inject fills UploadPicActivity's members using only the
 * bindings AppComponent exposes.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.video.uploadpic.UploadPicActivity;
import com.cyvozo.children.parents.di.ActivityScope;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface UploadPicActivityComponent {
    void inject(UploadPicActivity activity);
}
