/*
 * Declares an activity-scoped Dagger component that fills the injectable members of
 * AiClassRoomActivity from ChatModule and the bindings AppComponent exposes.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.ChatModule;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.aiclass.ui.AiClassRoomActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = {AppComponent.class},modules = ChatModule.class)
public interface AiClassRoomActivityComponent {
    void inject(AiClassRoomActivity agoraClassroomActivity);
}
