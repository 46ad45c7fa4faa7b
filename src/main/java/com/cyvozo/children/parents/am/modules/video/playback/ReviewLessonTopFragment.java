/*
 * Fills the replay's top bar with the lesson subject and formatted start time from the arguments
 * and handles the back button; views are bound in onViewCreated and filled in onActivityCreated,
 * which runs after them.
 */
package com.cyvozo.children.parents.am.modules.video.playback;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.lib_common.base.ui.BaseFragment;
import com.cyvozo.lib_common.util.DateUtils;

/**
 * 回看课件顶部布局
 *
 */
public class ReviewLessonTopFragment extends BaseFragment {

    public static final String TAG = ReviewLessonTopFragment.class.getSimpleName();
    private String subject;
    private TextView lesson_type, tv_time;
    private ImageView go_back;
    private String startTime;

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_review_lesson_top;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lesson_type = view.findViewById(R.id.lesson_type);
        tv_time = view.findViewById(R.id.tv_time);

        go_back = view.findViewById(R.id.img_back);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            startTime = bundle.getString("startTime");
            subject = bundle.getString("subject");
            lesson_type.setText(subject);
            // startTime is parsed as epoch milliseconds; a null or non-numeric value throws
            // NumberFormatException and leaves the label unchanged.
            try {
                tv_time.setText(DateUtils.formatDateWithWeekday(Long.parseLong(startTime)));
            } catch (NumberFormatException ignored) {
            }
        }
        go_back.setOnClickListener(view -> {
            if (getActivity() != null) {
                if (getActivity() instanceof ReviewLessonActivity) {
                    ReviewLessonActivity mActivity = (ReviewLessonActivity) getActivity();
                    // A true result from checkBack leaves the activity open; otherwise the review
                    // is finished before closing.
                    if (!mActivity.checkBack()) {
                        mActivity.finishReview();
                        mActivity.finish();
                    }
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    public void showView(){
        // Reveals both labels only when the subject label is hidden; the null check covers calls
        // made before the views are bound.
        if (null != lesson_type && lesson_type.getVisibility() == View.GONE){
            lesson_type.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.VISIBLE);
        }
    }
}
