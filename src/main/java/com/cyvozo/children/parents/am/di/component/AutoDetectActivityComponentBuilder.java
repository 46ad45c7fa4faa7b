package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.autodetect.AutoDetectActivity;

/**
 * What AutoDetectActivityComponent.Builder.build() hands back: the injector of AutoDetectActivity.
 */
public interface AutoDetectActivityComponentBuilder {
  void inject(AutoDetectActivity autoDetectActivity);
}
