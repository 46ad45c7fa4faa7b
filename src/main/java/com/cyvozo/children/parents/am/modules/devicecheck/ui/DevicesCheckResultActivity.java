/*
 * Shows the outcome of the device check and lets the user either retry or continue. The lesson,
 * the classroom type and a success flag arrive as intent extras. initData and initViews copy them
 * into fields, and initViews uses the flag to choose the picture and text. onClick reads those
 * fields later, so it relies on both methods having run. A retry sends the lesson and type back to
 * VideoCheckActivity. Finishing opens the lesson on success or leaves the page on failure.
 */
package com.cyvozo.children.parents.am.modules.devicecheck.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.LessonBean;
import com.cyvozo.children.parents.am.classroom.type.ClassMode;
import com.cyvozo.children.parents.am.util.LessonNavigator;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;

/**
 * Description: 设备检测结果页面,根据传入的状态显示不同的图片
 */
public class DevicesCheckResultActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CommonToolBar mCommonToolBar;
    @BindView(R.id.iv_icon)
    ImageView imageView;
    @BindView(R.id.tv_network_state)
    TextView textViewNetworkState;
    @BindView(R.id.tv_re_set)
    TextView tvReset;

    /**
     * Filled from the "lesson_info" extra and passed on unchanged by both buttons.
     */
    private LessonBean lesson;
    private boolean isCheckSuccess;
    /**
     * Defaults to the NORMAL mode code when the extra is absent, and is turned back into a
     * ClassMode by fromCode when the lesson opens.
     */
    private int classroomType;

    @Override
    public void initData() {
        lesson = (LessonBean) getIntent().getSerializableExtra("lesson_info");
        classroomType = getIntent().getIntExtra("classroom_type", ClassMode.NORMAL.getCode());
    }

    @Override
    public void initListener() {
        mCommonToolBar.setLeftClickListener(v -> {
            // Unlike the other check pages, the toolbar here goes straight back without an exit
            // dialog.
            back2Pre();
        });

    }

    @Override
    public void initViews() {
        // A missing extra counts as failure, so the page then shows the failure picture and the
        // retry button.
        isCheckSuccess = getIntent().getBooleanExtra("is_devicescheck_success", false);
        tvReset.setVisibility(isCheckSuccess ? View.GONE : View.VISIBLE);
        // 根据传来的值状态
        if (isCheckSuccess) {
            // 检测成功页面显示
            imageView.setImageResource(R.drawable.equipment_pic_success);
            textViewNetworkState.setText(R.string.device_check_success);
        } else {
            // 检测失败页面显示
            imageView.setImageResource(R.drawable.equipment_pic_failure);
            textViewNetworkState.setText(R.string.devices_check_err_txt);
        }
    }

    @OnClick({R.id.tv_re_set, R.id.tv_finish})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_re_set:
                //重新检测- 返回到第一个页面
                // 跳转到第一个检测页面 摄像头
                Bundle bundle = new Bundle();
                bundle.putSerializable("lesson_info", lesson);
                bundle.putInt("classroom_type", classroomType);
                go2Next(VideoCheckActivity.class, NavigationMode.JUST_FINISH.setExtras(bundle));
                break;
            case R.id.tv_finish:
                //检测完成-1.成功进入课堂 2.失败取消页面
                if (isCheckSuccess) {
                    // Only reached after a successful check; the two boolean flags are passed as
                    // they stand.
                    LessonNavigator.openLessonWithType(this, lesson, true, false, ClassMode.fromCode(classroomType));
                } else {
                    back2Pre();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public int attachLayoutRes() {
        return R.layout.activity_devices_check_result;
    }

}
