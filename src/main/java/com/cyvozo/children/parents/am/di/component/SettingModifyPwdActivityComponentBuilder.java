package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.my.ui.SettingModifyPwdActivity;

/**
 * Injects SettingModifyPwdActivity; built by SettingModifyPwdActivityComponent.
 */
public interface SettingModifyPwdActivityComponentBuilder {
  void inject(SettingModifyPwdActivity activity);
}
