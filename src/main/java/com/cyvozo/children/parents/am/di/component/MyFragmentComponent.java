package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.my.ui.MyFragment;

/**
 * Injects MyFragment; built by MyFragmentComponentImpl.
 */
public interface MyFragmentComponent {
  void inject(MyFragment fragment);
}
