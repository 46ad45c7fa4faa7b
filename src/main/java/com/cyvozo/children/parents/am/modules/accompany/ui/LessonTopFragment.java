/*
 * Shows the lesson name from the fragment arguments in a top bar and handles its back button. A
 * tap on go_back logs a class_back event to both analytics agents and then asks the host
 * CurrentLessonActivity to exit through tryExitMonitor.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.lib_common.base.ui.BaseButterKnifeFragment;

public class LessonTopFragment extends BaseButterKnifeFragment implements View.OnClickListener {

    public static final String TAG = "LessonTopFragment";

    @BindView(R.id.lesson_name)
    TextView mLessonName;

    @BindView(R.id.go_back)
    ImageView mGoBack;

    /**
     * The name travels in the arguments, so it survives when the fragment is re-created.
     */
    public static LessonTopFragment newInstance(String lessonName) {

        LessonTopFragment fragment = new LessonTopFragment();
        Bundle bundle = new Bundle();
        bundle.putString("lessonName", lessonName);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_current_lesson_top;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        Bundle arguments = getArguments();

        // Without arguments, the name view keeps whatever text the layout gives it.
        if (arguments != null) {
            String lessonName = arguments.getString("lessonName");
            mLessonName.setText(lessonName);
        }

        mGoBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.go_back: {

                if (getActivity() != null) {
                    MobclickAgent.onEvent(getActivity(), "class_back");
                    TCAgent.onEvent(getActivity(), "class_back");
                }

                // The host must be a CurrentLessonActivity and still attached: any other activity
                // makes the cast throw ClassCastException, and a null activity fails on the call.
                CurrentLessonActivity activity = (CurrentLessonActivity)getActivity();
                activity.tryExitMonitor();
            }
            break;

            default:
                break;
        }
    }
}
