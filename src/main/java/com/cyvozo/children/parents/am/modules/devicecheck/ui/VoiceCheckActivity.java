/*
 * Runs the microphone step of a device check. The user holds an image to record while a circular
 * progress bar fills, can play the recording back, and then picks one of two buttons that open
 * NetworkCheckActivity with a check state. initData reads the lesson, the classroom type and the
 * incoming state from the intent, and initListener wires the toolbar, the progress listener and
 * both touch listeners. RECORD_AUDIO is requested on the first resume and again on every press; a
 * denial shows a dialog that can open the settings, and the next resume then asks again. The
 * recording path is stored in recordPath, and playback marks itself through the play icon's
 * selected flag.
 */
package com.cyvozo.children.parents.am.modules.devicecheck.ui;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZAudioListener;
import cn.jzvd.JZAudioManager;
import cn.jzvd.JZDataSource;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.LessonBean;
import com.cyvozo.children.parents.am.classroom.type.ClassMode;
import com.cyvozo.children.parents.am.util.LessonNavigator;
import com.cyvozo.children.parents.am.util.CameraGuideHelper;
import com.cyvozo.children.parents.am.util.AudioRecorder;
import com.cyvozo.children.parents.am.modules.devicecheck.view.CircleTextProgressbar;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.dialog.CommonDialog;
import com.cyvozo.lib_common.util.AnalyticsUtils;

import io.reactivex.disposables.Disposable;

public class VoiceCheckActivity extends BaseActivity {
  @BindView(R.id.toolbar)
  CommonToolBar mCommonToolBar;
  @BindView(R.id.scrollView)
  ScrollView mScrollView;

  @BindView(R.id.cl_voice1)
  ConstraintLayout clVoice1;
  @BindView(R.id.cl_voice2)
  ConstraintLayout clVoice2;

  @BindView(R.id.iv_pro_state)
  ImageView mIvProState;
  @BindView(R.id.iv_voice1)
  ImageView mIvDownInVoice1;
  @BindView(R.id.iv_voice2)
  ImageView mIvDownInVoice2;
  @BindView(R.id.iv_voice_play)
  ImageView mIvVoicePlay;
  @BindView(R.id.pro_bar)
  CircleTextProgressbar mProgressBar;
  @BindView(R.id.pro_bar2)
  CircleTextProgressbar mProgressBar2;

  /**
   * Incoming state from the intent, 0 when absent; it picks the header image and is forwarded
   * unchanged or increased by 100.
   */
  private int checkState;
  private LessonBean lessonInfo;
  private int classroomType;

  /**
   * startRecording returns the file path that togglePlayback later plays from recordPath.
   */
  AudioRecorder voiceRecorder;
  private JZDataSource mediaSource;
  String recordPath;
  private RxPermissions rxPermissions;
  private Disposable permissionDisposable;
  private CommonDialog permissionDialog;
  CameraGuideHelper voiceSettingsJumper;//录音权限设置跳转
  boolean needPermissionCheck = true;//是否需要录音权限检查

  @Override
  public int attachLayoutRes() {
    return R.layout.activity_voice_check;
  }

  @Override
  public void initData() {
    lessonInfo = (LessonBean) getIntent().getSerializableExtra("lesson_info");
    classroomType = getIntent().getIntExtra("classroom_type", ClassMode.NORMAL.getCode());

    checkState = getIntent().getIntExtra("check_state_key", 0);
    // For example, a state of 0 shows equipment_pic_two, while a state such as 100 shows
    // equipment_pic_three.
    mIvProState.setImageResource(checkState == 0 ? R.drawable.equipment_pic_two : R.drawable.equipment_pic_three);
    voiceRecorder = new AudioRecorder();
  }

  @Override
  public void initViews() {
    // The screen starts on the first recording layout; the second layout appears only after a long
    // enough press on the first bar.
    showVoiceLayout(true);
    setupProgressBar(mProgressBar);
    setupProgressBar(mProgressBar2);
  }

  @Override
  public void initListener() {
    mCommonToolBar.setLeftClickListener(view -> LessonNavigator.showExitDeviceCheckDialog(this, lessonInfo));

    // Only the first bar has this listener, with tag 0. When it reaches 100 the layout switches
    // after 100 ms, the recording stops and the bar resets, so the user does not have to let go.
    mProgressBar.setProgressListener(0, (tag, progress) -> {
      if (progress >= 100) {
        //录满后延时切换界面并停止录音
        mProgressBar.postDelayed(() -> {
          showVoiceLayout(false);
          voiceRecorder.stopRecording();
          mProgressBar.stop();
          mProgressBar.setProgressType(CircleTextProgressbar.ProgressType.COUNT);
        }, 100);
      }
    });
    // The true flag lets a release on the first layout move on to the second layout; on the second
    // layout the user can only record again.
    mIvDownInVoice1.setOnTouchListener(new TouchRecordListener(mProgressBar, true));
    mIvDownInVoice2.setOnTouchListener(new TouchRecordListener(mProgressBar2, false));
  }

  void showVoiceLayout(boolean showRecord) {
    if (showRecord) {
      clVoice1.setVisibility(View.VISIBLE);
      clVoice2.setVisibility(View.GONE);
    } else {
      clVoice1.setVisibility(View.GONE);
      clVoice2.setVisibility(View.VISIBLE);
    }
  }

  /**
   * startRecord is false for the check made from onResume and true for a press, which also starts
   * recording once permission is granted. The RxPermissions instance is created on the first call
   * and reused after that.
   */
  void requestRecordPermission(boolean startRecord) {
    if (rxPermissions == null) {
      rxPermissions = new RxPermissions(this);
    }
    permissionDisposable = rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(granted -> {
      if (granted) {
        if (permissionDialog != null && permissionDialog.isShowing()) {
          permissionDialog.dismiss();
        }
        // The shared player is initialised only after permission is granted, before any playback
        // on this screen.
        JZAudioManager.init(getApplication());
        if (startRecord) {
          loadRecordPath();
        }
      } else {
        // Skips opening a second dialog while one from an earlier denial is still showing.
        if (permissionDialog == null || !permissionDialog.isShowing()) {
          showPermissionDeniedDialog();
        }
      }
    });
  }

  void loadRecordPath() {
    recordPath = voiceRecorder.startRecording();
  }

  public void showPermissionDeniedDialog() {
    int dialogType = 37;
    // The cancel button leaves the check through back2Pre, and the positive button opens the
    // permission settings. The dialog cannot be dismissed by touching outside it or by cancelling,
    // so the user must pick one of the two.
    permissionDialog = new CommonDialog(this, "麦克风没有打开，无法进行检测", "请允许“星光学堂”访问你的麦克风", "去设置", "退出检测", dialogType) {
      @Override
      public void onClick(View v) {
        switch (v.getId()) {
          case R.id.btn_cancel:
            back2Pre();
            break;
          case R.id.btn_positive:
            if (voiceSettingsJumper == null) {
              voiceSettingsJumper = new CameraGuideHelper(VoiceCheckActivity.this);

            }
            // Set again so that returning from the settings screen makes onResume check the
            // permission once more.
            needPermissionCheck = true;
            // The event name depends on whether getInDeviceCheck() equals 1.
            AnalyticsUtils.trackEvent(VoiceCheckActivity.this, lessonInfo.getInDeviceCheck() == 1 ?
                    "home_jiance_qushezhi" : "kebiao_jiance_qushezhi");
            voiceSettingsJumper.openPermissionSettings();
            break;
          default:
            break;
        }
      }
    };
    permissionDialog.setCanceledOnTouchOutside(false);
    permissionDialog.setCancelable(false);
    permissionDialog.show();
  }

  @OnClick({R.id.iv_voice_play, R.id.tv_visible, R.id.tv_gone})
  void onClick(View view) {
    // The bundle is filled before branching so that both navigation branches carry the lesson and
    // classroom type; the play branch ignores it.
    Bundle args = new Bundle();
    args.putSerializable("lesson_info", lessonInfo);
    args.putInt("classroom_type", classroomType);
    int id = view.getId();
    if (id == R.id.iv_voice_play) {
      togglePlayback();
    } else if (id == R.id.tv_visible) {
      //下一个状态＝当前状态＋100
      args.putInt("check_state_key", checkState + 100);
      // For example, an incoming state of 0 is passed on as 100; the other button passes 0
      // unchanged.
      go2Next(NetworkCheckActivity.class, NavigationMode.JUST_FINISH.setExtras(args));
    } else if (id == R.id.tv_gone) {
      //以当前状态进入
      args.putInt("check_state_key", checkState);
      go2Next(NetworkCheckActivity.class, NavigationMode.JUST_FINISH.setExtras(args));
    }
  }

  /**
   * The icon's selected flag serves as the playing flag: a selected icon stops the shared player,
   * and an unselected one starts playing recordPath. Any exception is printed and otherwise
   * ignored.
   */
  private void togglePlayback() {
    try {
      if (mIvVoicePlay.isSelected()) {
        mIvVoicePlay.setSelected(false);
        JZAudioManager.stop();
      } else {
        mIvVoicePlay.setSelected(true);
        mediaSource = new JZDataSource(recordPath);
        JZAudioManager.instance();
        JZAudioManager.setDataSource(mediaSource);
        JZAudioManager.instance().start();
        // The listener is registered after playback starts. onCompletion, onError and onStopped reset the icon
        // through post. mIvVoicePlay is checked again inside the runnable because unbind can null
        // it before the runnable runs.
        JZAudioManager.instance().setListener(new JZAudioListener() {
          @Override
          public void onCompletion() {
            if (mIvVoicePlay != null) {
              mIvVoicePlay.post(() -> {
                if (mIvVoicePlay != null) {
                  mIvVoicePlay.setSelected(false);
                }
              });
            }
          }

          @Override
          public void onBufferingUpdate(int percent) {

          }

          @Override
          public void onPositionChanged(long url) {

          }

          @Override
          public void onError() {
            if (mIvVoicePlay != null) {
              mIvVoicePlay.post(() -> {
                if (mIvVoicePlay != null) {
                  mIvVoicePlay.setSelected(false);
                }
              });
            }
          }

          @Override
          public void onPrepared() {

          }

          @Override
          public void onStopped() {
            if (mIvVoicePlay != null) {
              mIvVoicePlay.post(() -> {
                if (mIvVoicePlay != null) {
                  mIvVoicePlay.setSelected(false);
                }
              });
            }
          }
        });
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onDestroy() {
    mediaSource = null;
    // The shared player is released and the permission subscription disposed when the screen is
    // destroyed, so neither keeps working on a dead activity.
    JZAudioManager.instance().release();
    permissionDisposable.dispose();
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key shows the same exit dialog as the toolbar's left button and consumes the event
    // instead of closing the screen.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      LessonNavigator.showExitDeviceCheckDialog(this, lessonInfo);
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The flag starts true, so the first resume checks the permission without recording. It is
    // reset before the request so later resumes skip the check, unless the dialog's positive
    // button sets it again.
    if (needPermissionCheck) {
      needPermissionCheck = false;
      //如果需要权限检查
      requestRecordPermission(false);
    }
  }

  /**
   * Press-and-hold recording for one progress bar. needsMinProgress decides whether a long enough
   * release moves the screen to the second layout.
   */
  class TouchRecordListener implements View.OnTouchListener {
    CircleTextProgressbar progressBar;
    boolean needsMinProgress;

    public TouchRecordListener(CircleTextProgressbar progressBar, boolean needsMinProgress) {
      this.progressBar = progressBar;
      this.needsMinProgress = needsMinProgress;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
      int action = motionEvent.getAction();
      switch (action) {
        case MotionEvent.ACTION_DOWN:
          // Stops the scroll view from taking over the gesture, so moving a finger while holding
          // does not cancel the recording.
          mScrollView.requestDisallowInterceptTouchEvent(true);
          // The bar starts right away, but recording starts only when the permission request
          // reports it granted.
          progressBar.start();
          // Any playback in progress is stopped before a new recording starts.
          if (VoiceCheckActivity.this.mIvVoicePlay.isSelected()) {
            VoiceCheckActivity.this.mIvVoicePlay.setSelected(false);
            JZAudioManager.stop();
          }
          requestRecordPermission(true);
          break;
        case MotionEvent.ACTION_MOVE:
          break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          // For example, releasing the first bar at progress 25 switches to the second layout,
          // while releasing at 15 stays on the first; the second bar never switches.
          if (progressBar.getProgress() >= 20 && needsMinProgress) {
            showVoiceLayout(false);
          }
          VoiceCheckActivity.this.voiceRecorder.stopRecording();
          progressBar.stop();
          progressBar.setProgressType(CircleTextProgressbar.ProgressType.COUNT);
          break;
      }
      // Every event is consumed, so this listener keeps receiving the MOVE, UP and CANCEL events
      // for the press.
      return true;
    }
  }

  /**
   * Both bars get the COUNT type and the same colours: a light red ring, a white outline and a
   * darker red inner circle.
   */
  void setupProgressBar(CircleTextProgressbar progressbar) {
    progressbar.setProgressType(CircleTextProgressbar.ProgressType.COUNT);
    progressbar.setProgressColor(Color.parseColor("#FFC8C8"));
    progressbar.setOutLineColor(Color.WHITE);
    progressbar.setInCircleColor(Color.parseColor("#FF6767"));
  }
}
