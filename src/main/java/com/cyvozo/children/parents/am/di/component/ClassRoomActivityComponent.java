/*
 * Activity-scoped Dagger component for ClassRoomActivity; inject draws on AppComponent's exposed
 * bindings and on ClassRoomModule, and scoped bindings last as long as one component instance.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.ClassRoomModule;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivity;
import com.cyvozo.children.parents.di.ActivityScope;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = {ClassRoomModule.class})
public interface ClassRoomActivityComponent {
    void inject(ClassRoomActivity classRoomActivity);
}
