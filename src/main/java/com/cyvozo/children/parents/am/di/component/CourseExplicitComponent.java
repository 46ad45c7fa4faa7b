package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.my.ui.CourseExplicitFragment;

/**
 * Injects CourseExplicitFragment; built by CourseExplicitFragmentComponentImpl.
 */
public interface CourseExplicitComponent {
  void inject(CourseExplicitFragment fragment);
}
