package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.autodetect.onlinehelp.OnlineHelpFragment;

/**
 * The injector of OnlineHelpFragment, built by OnlineHelpFragmentComponentImpl.
 */
public interface OnlineHelpFragmentComponent {
  void inject(OnlineHelpFragment fragment);
}
