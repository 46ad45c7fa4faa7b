package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.my.ui.SettingAboutCyvozoChildActivity;

/**
 * Injects SettingAboutCyvozoChildActivity; built by DaggerSettingAboutComponent.
 */
public interface SettingAboutComponent {
  void inject(SettingAboutCyvozoChildActivity activity);
}
