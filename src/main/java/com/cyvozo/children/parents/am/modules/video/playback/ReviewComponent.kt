/*
 * Dagger component in ActivityScope that injects the review activity and courseware fragment,
 * drawing bindings from AppComponent's provision methods.
 */
package com.cyvozo.children.parents.am.modules.video.playback

import com.cyvozo.children.parents.am.di.component.AppComponent
import com.cyvozo.children.parents.di.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = [AppComponent::class])
public interface ReviewComponent {
    fun inject(reviewLessonActivity: ReviewLessonActivity)

    fun inject(whiteBoardReviewFragment: CoursewareReviewFragment)
}
