/*
 * Dagger module for the feedback screen. FeedbackModelImpl is handed out unchanged as the
 * FeedbackModel, and the question list adapter is built with item_feedback_question_layout.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.adapter.FeedbackAdapter;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.contract.FeedbackContracts;
import com.cyvozo.children.parents.am.modules.my.model.FeedbackModelImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class FeedbackModule {

    @ActivityScope
    @Provides
    public FeedbackContracts.FeedbackModel provideFeedbackModel(FeedbackModelImpl feedbackModel) {
        // No wrapping: the interface and the implementation are one object.
        return feedbackModel;
    }

    @ActivityScope
    @Provides
    public FeedbackAdapter provideFeedbackAdapter() {
        return new FeedbackAdapter(R.layout.item_feedback_question_layout);
    }

}
