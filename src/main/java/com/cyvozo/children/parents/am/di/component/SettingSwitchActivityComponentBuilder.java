package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.my.ui.SettingSwitchActivity;

/**
 * Injects SettingSwitchActivity; built by SettingSwitchActivityComponent.
 */
public interface SettingSwitchActivityComponentBuilder {
  void inject(SettingSwitchActivity activity);
}
