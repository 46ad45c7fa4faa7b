/*
 * Runs the network step of the device check: it measures a speed value, shows a rating, then moves
 * on to the result page. initData reads the lesson, the classroom type and an accumulated check
 * key, shows the matching progress picture and starts measuring 2000 ms later. Both checker
 * callbacks go through showNetworkState, which stops the checker and rates the value on the main
 * thread. For a positive value it adds 1000 to the key for the progress picture and for
 * goToCheckResult. A zero or failed reading shows the error group instead, and tapping it measures
 * again.
 */
package com.cyvozo.children.parents.am.modules.devicecheck.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.LessonBean;
import com.cyvozo.children.parents.am.classroom.type.ClassMode;
import com.cyvozo.children.parents.am.util.LessonNavigator;
import com.cyvozo.children.parents.am.util.NetworkSpeedChecker;
import com.cyvozo.children.parents.am.util.SvgaLoader;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;

/**
 * Description: 网络状态
 */
public class NetworkCheckActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CommonToolBar mCommonToolBar;
    @BindView(R.id.cl_err)
    LinearLayout mErrGroupView;
    @BindView(R.id.errorView)
    TextView mTvNetworkErr;
    @BindView(R.id.svg_image)
    SVGAImageView mSvgaImageView;
    @BindView(R.id.iv_network_state)
    ImageView mIvNetworkState;
    @BindView(R.id.tv_network_state)
    TextView mTvNetworkState;
    @BindView(R.id.iv_pro_state)
    ImageView mIvProState;

    /**
     * Created lazily by startSpeedCheck and set back to null once a result arrives, so each retry
     * builds a new checker.
     */
    private NetworkSpeedChecker speedChecker;
    private LessonBean lesson;
    /**
     * Combined state passed along the check pages; this page only adds 1000 to it, and only a
     * total of 1110 counts as success.
     */
    private int checkStateKey = 0;
    private int classroomType;

    private void startSpeedCheck() {
        if (speedChecker == null) {
            // Both the speed path and the error path end in showNetworkState; onError passes 0 so
            // it takes the error branch.
            speedChecker = new NetworkSpeedChecker(this, "www.baidu.com", new NetworkSpeedChecker.SpeedCallback() {
                @Override
                public void onSpeed(long speed) {
                    showNetworkState((int) speed);
                }

                @Override
                public void onError() {
                    showNetworkState(0);
                }
            });
        }
        if (speedChecker != null) {
            speedChecker.start();
        }
    }

    private void showNetworkState(int speed) {
        // Returns early when the view field is null, which is how unbind leaves it, so a late
        // callback does not touch cleared views.
        if (mSvgaImageView == null) {
            return;
        }
        // Stopping and dropping the checker here keeps it from reporting again and lets a retry
        // start fresh.
        if (speedChecker != null) {
            speedChecker.stop();
            speedChecker = null;
        }
        // post runs the view updates on the main thread through the view's message queue, whatever
        // thread delivered the speed.
        mSvgaImageView.post(() -> {
            mSvgaImageView.stopAnimation();
            //显示状态
            if (speed < 100 && speed > 0) {
                mIvNetworkState.setImageResource(R.drawable.equipment_pic_good);
                mIvNetworkState.setVisibility(View.VISIBLE);
                mTvNetworkState.setText("网络状态较好");
                // The result page and the progress picture both get the raised key; an incoming
                // key of 110 becomes 1110 for both.
                goToCheckResult(checkStateKey + 1000);
                showProgressState(checkStateKey + 1000);
                mErrGroupView.setVisibility(View.GONE);
                // 跳转到检测结果页面
            } else if (speed >= 100 && speed < 160) {
                mIvNetworkState.setImageResource(R.drawable.equipment_pic_common);
                mIvNetworkState.setVisibility(View.VISIBLE);
                mTvNetworkState.setText("网络状态一般");
                goToCheckResult(checkStateKey + 1000);
                showProgressState(checkStateKey + 1000);
                mErrGroupView.setVisibility(View.GONE);
                // 跳转到检测结果页面
            } else if (speed >= 160) {
                mIvNetworkState.setImageResource(R.drawable.equipment_pic_bad);
                mIvNetworkState.setVisibility(View.VISIBLE);
                mTvNetworkState.setText("网络状态较差");
                goToCheckResult(checkStateKey + 1000);
                showProgressState(checkStateKey + 1000);
                mErrGroupView.setVisibility(View.GONE);
                // 跳转到检测结果页面
            } else {
                // The key is not raised here, so the progress picture stays at its incoming state
                // and no navigation is scheduled.
                mIvNetworkState.setVisibility(View.GONE);
                showProgressState(checkStateKey);
                // 显示网络err页面
                mErrGroupView.setVisibility(View.VISIBLE);
            }


        });


    }

    /**
     * 跳转到检测结果
     */
    void goToCheckResult(final int state) {
        if (mSvgaImageView != null) {
            // Leaves after 1000 ms, so the rating stays on screen until then; nothing is scheduled
            // when the view is already null.
            mSvgaImageView.postDelayed(() -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("lesson_info", lesson);
                bundle.putInt("classroom_type", classroomType);
                // Only 1110 marks the check successful; any other key, such as 1010 or 1000, sends
                // a failure flag.
                if (state == 1110) {
                    // 检测成功
                    bundle.putBoolean("is_devicescheck_success", true);
                } else {
                    //检测失败传值为false
                    bundle.putBoolean("is_devicescheck_success", false);
                }
                go2Next(DevicesCheckResultActivity.class, NavigationMode.JUST_FINISH.setExtras(bundle));
            }, 1000);
        }
    }

    /**
     * 根据不同的状态显示不同的进度条
     */
    void showProgressState(final int state) {
        // Maps each of eight known keys to its own progress picture; any other value leaves the
        // current picture unchanged.
        if (state == 0) {
            mIvProState.setImageResource(R.drawable.equipment_pic_five);
        } else if (state == 10) {
            mIvProState.setImageResource(R.drawable.equipment_pic_six);
        } else if (state == 100) {
            mIvProState.setImageResource(R.drawable.equipment_pic_seven);
        } else if (state == 110) {
            mIvProState.setImageResource(R.drawable.equipment_pic_four);
        } else if (state == 1000) {
            mIvProState.setImageResource(R.drawable.equipment_pic_ten);
        } else if (state == 1010) {
            mIvProState.setImageResource(R.drawable.equipment_pic_ninght);
        } else if (state == 1100) {
            mIvProState.setImageResource(R.drawable.equipment_pic_eleven);
        } else if (state == 1110) {
            mIvProState.setImageResource(R.drawable.equipment_pic_eight);
        }
    }

    @Override
    public void initData() {
        lesson = (LessonBean) getIntent().getSerializableExtra("lesson_info");
        checkStateKey = getIntent().getIntExtra("check_state_key", 0);
        classroomType = getIntent().getIntExtra("classroom_type", ClassMode.NORMAL.getCode());

        // Uses mIvProState and mSvgaImageView, so both must be bound before initData runs.
        showProgressState(checkStateKey);
        // The progress picture is shown at once, and the measurement begins 2000 ms later.
        mSvgaImageView.postDelayed(() -> startSpeedCheck(), 2000);
    }

    @Override
    public void initListener() {
        mCommonToolBar.setLeftClickListener(v -> {
            LessonNavigator.showExitDeviceCheckDialog(this, lesson);
        });

    }

    @Override
    public void initViews() {
        SvgaLoader.loadSvgaFromAssets(this, mSvgaImageView, "devices_check_network.svga");

        mErrGroupView.setVisibility(View.GONE);
        // The error text is set once here; the group holding it stays hidden until a reading
        // fails.
        mTvNetworkErr.setText(R.string.fetch_data_fail);
    }

    @OnClick({R.id.errorView})
    public void onClick(View v) {
        if (v.getId() == R.id.errorView) {
            mErrGroupView.setVisibility(View.GONE);
            // Restarts the animation that showNetworkState stopped, then measures again after 1000
            // ms.
            mSvgaImageView.startAnimation();
            mSvgaImageView.postDelayed(() -> startSpeedCheck(), 1000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the page closes only through the exit
            // dialog.
            LessonNavigator.showExitDeviceCheckDialog(this, lesson);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public int attachLayoutRes() {
        return R.layout.activity_network_check;
    }


}
