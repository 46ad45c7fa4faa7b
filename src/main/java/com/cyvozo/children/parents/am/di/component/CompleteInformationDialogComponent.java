/*
 * Activity-scoped Dagger component for a dialog rather than an activity; injectDialog fills
 * CompleteInformationDialog's members from the bindings AppComponent exposes.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.accompany.ui.CompleteInformationDialog;
import com.cyvozo.children.parents.di.ActivityScope;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface CompleteInformationDialogComponent {
    void injectDialog(CompleteInformationDialog completeInformationDialog);
}
