package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.my.ui.CourseOtherActivity;

/**
 * Injects CourseOtherActivity; built by CourseOtherComponentImpl.
 */
public interface CourseOtherComponent {
  void inject(CourseOtherActivity activity);
}
