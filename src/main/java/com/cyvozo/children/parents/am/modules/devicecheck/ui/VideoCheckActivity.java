/*
 * Runs the camera step of the device check: it shows a live preview so the user can say whether
 * they can see themselves, and records the answer as a check key. Each onResume asks for the
 * camera permission. A grant opens camera id 1 into the SurfaceView; a refusal shows a blocking
 * dialog. onPause and the surface's destruction both release the camera, and isPageResumed keeps a
 * preview from opening after the page has paused. The two answer buttons pass the lesson, the
 * classroom type and key 0 or 10 to VoiceCheckActivity.
 */
package com.cyvozo.children.parents.am.modules.devicecheck.ui;

import android.Manifest;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.LessonBean;
import com.cyvozo.children.parents.am.classroom.type.ClassMode;
import com.cyvozo.children.parents.am.util.CameraGuideHelper;
import com.cyvozo.children.parents.am.util.LessonNavigator;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.dialog.CommonDialog;
import com.cyvozo.lib_common.util.AnalyticsUtils;

import io.reactivex.disposables.Disposable;

/**
 * Description: 摄像头
 */
public class VideoCheckActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CommonToolBar mCommonToolBar;
    @BindView(R.id.iv_pro_state)
    ImageView mIvProState;
    @BindView(R.id.sv)
    SurfaceView mSurfaceView;
    /**
     * Passed to both Camera.open and Camera.getCameraInfo, so the orientation is computed for the
     * camera that is opened.
     */
    int cameraId = 1;
    private Camera camera;
    CameraGuideHelper cameraGuideHelper;
    private Disposable permissionDisposable;
    private RxPermissions permissionHelper;
    private CommonDialog permissionDialog;
    private LessonBean lesson;
    private int classroomType = 0;
    /**
     * Set in onResume and cleared in onPause; the task posted by startCamera reads it.
     */
    private boolean isPageResumed;

    private void requestCameraPermission() {
        if (permissionHelper == null) {
            permissionHelper = new RxPermissions(this);
        }
        // The subscription is kept so onDestroy can dispose it.
        permissionDisposable = permissionHelper
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        // A grant that arrives while the refusal dialog is up closes the dialog
                        // before the preview starts.
                        if (permissionDialog != null && permissionDialog.isShowing()) {
                            permissionDialog.dismiss();
                        }
                        startCamera();
                    } else {
                        // Keeps a second dialog from stacking on the first when the permission is
                        // refused again on a later resume.
                        if (permissionDialog == null || !permissionDialog.isShowing()) {
                            showCameraErrorDialog();
                        }
                    }
                });
    }

    private void releaseCamera() {
        // Stops the preview and clears the preview callback before release, then nulls the field
        // so a second call does nothing.
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    public void showCameraErrorDialog() {
        permissionDialog = new CommonDialog(this, "摄像头没有打开，无法进行检测",
                "请允许“示例应用”访问你的摄像头", "去设置", "退出检测", 1 | 4 | 32) {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_positive:
                        if (cameraGuideHelper == null) {
                            cameraGuideHelper = new CameraGuideHelper(VideoCheckActivity.this);
                        }
                        // 用户行为统计
                        AnalyticsUtils.trackEvent(VideoCheckActivity.this, lesson.getInDeviceCheck() == 1 ? "home_jiance_qushezhi" : "kebiao_jiance_qushezhi");
                        cameraGuideHelper.show();
                        break;
                    case R.id.btn_cancel:
                        back2Pre();
                        break;
                }
            }
        };
        // The dialog cannot be dismissed by touch or by back, so the user has to choose one of its
        // buttons.
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.setCancelable(false);
        permissionDialog.show();
    }


    /**
     * Returns the degrees to pass to setDisplayOrientation. A front camera with sensor orientation
     * 270 on a display rotated 90 gives (360 - (270 + 90) % 360) % 360 = 0. A back camera with
     * orientation 90 at rotation 0 gives (90 - 0 + 360) % 360 = 90.
     */
    public int getCameraDisplayOrientation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info); //获取摄像头信息
        int rotation = getWindowManager().getDefaultDisplay().getRotation();//获取窗口的旋转方向
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }//获取要矫正的度数
        // The front-camera branch turns the other way because a front preview is mirrored.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            return (info.orientation - degrees + 360) % 360;
        }
    }


    @Override
    public void initData() {
        lesson = (LessonBean) getIntent().getSerializableExtra("lesson_info");
        classroomType = getIntent().getIntExtra("classroom_type", ClassMode.NORMAL.getCode());
    }

    @Override
    public void initListener() {
        mCommonToolBar.setLeftClickListener(v -> {
            LessonNavigator.showExitDeviceCheckDialog(this, lesson);
        });

    }

    @Override
    public void initViews() {

    }

    @OnClick({R.id.tv_gone, R.id.tv_visible})
    void onClick(View view) {
        // 摄像头检测: 根据可见/不可见传值,跳转到下一个检测页面
        Bundle bundle = new Bundle();
        bundle.putSerializable("lesson_info", lesson);
        bundle.putInt("classroom_type", classroomType);
        // tv_gone puts 0 and tv_visible puts 10; any other id returns before navigating.
        switch (view.getId()) {
            case R.id.tv_gone:
                //摄像头未见
                bundle.putInt("check_state_key", 0);
                break;
            case R.id.tv_visible:
                //摄像头可见
                bundle.putInt("check_state_key", 10);
                break;
            default:
                return;
        }
        go2Next(VoiceCheckActivity.class, NavigationMode.JUST_FINISH.setExtras(bundle));
    }

    @Override
    protected void onDestroy() {
        // Disposing keeps a late permission result from calling startCamera on a destroyed page.
        permissionDisposable.dispose();

        if (this.mSurfaceView != null) {
            mSurfaceView.destroyDrawingCache();
        }

        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LessonNavigator.showExitDeviceCheckDialog(this, lesson);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPageResumed = false;
        // Releasing on pause frees the camera; onResume reopens it through a new permission
        // request.
        releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPageResumed = true;
        requestCameraPermission();
    }

    public void startCamera() {
        if (this.mSurfaceView == null) {
            return;
        }

        this.mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback2() {
            @Override
            public void surfaceRedrawNeeded(SurfaceHolder holder) {

            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Releases the camera if the surface goes away before onPause has done so.
                releaseCamera();
            }
        });
        // Posting runs the open after pending view work; the isPageResumed check skips it if the
        // page paused in between.
        this.mSurfaceView.post(() -> {
            if (!isPageResumed) {
                return;
            }
            try {
                // Camera.open throws when the camera cannot be opened; the catch turns any failure
                // in these steps into a short toast and leaves the preview empty.
                camera = Camera.open(cameraId);
                int orientation = getCameraDisplayOrientation(cameraId);
                camera.setDisplayOrientation(orientation);
                camera.setPreviewDisplay(mSurfaceView.getHolder());
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(VideoCheckActivity.this, "摄像头打开失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public int attachLayoutRes() {
        return R.layout.activity_video_check;
    }


}
