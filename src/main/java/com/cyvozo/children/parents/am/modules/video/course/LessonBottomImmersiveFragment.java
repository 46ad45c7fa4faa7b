/*
 * Drives the bottom toolbar of an immersive live-lesson screen. It covers whiteboard tool
 * selection, the chat toggle with its unread badge, picture upload, a press-and-hold hand-raise
 * button, and an audio/video status icon. Input comes from ButterKnife click bindings and from
 * EventBus subscriptions for teacher media commands, mute, draw-forbid, chat messages and sub-tool
 * hiding, and results go back out on EventBus. All tool choices mutate one shared
 * WhiteBoardToolBean, and clickSubToolView posts it. The canDraw and isForbid flags gate every
 * drawing-tool click, and showOrHideTools slides the bar in or out and restarts a five-second
 * auto-hide timer. Sub-panel listeners are attached lazily, so a panel's init method must run
 * before its callOnClick replays.
 */
package com.cyvozo.children.parents.am.modules.video.course;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.db.LessonChatMessageDao;
import com.cyvozo.children.parents.am.db.entity.LessonChatMessage;
import com.cyvozo.children.parents.am.modules.video.course.bean.HandsUpEvent;
import com.cyvozo.children.parents.am.modules.video.course.bean.VoiceControlBean;
import com.cyvozo.children.parents.am.modules.video.course.event.SocketConnectEvent;
import com.cyvozo.children.parents.am.modules.video.course.fragment.LessonBottomBaseFragment;
import com.cyvozo.children.parents.am.modules.video.course.util.glide.ImageLoader;
import com.cyvozo.children.parents.am.modules.video.playback.MediaPlayState.LocalPlayback;
import com.cyvozo.children.parents.am.modules.video.playback.MediaPlayState.Playback;
import com.cyvozo.children.parents.am.modules.video.playback.bean.ISVoiceReady;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusAddEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.HideSubToolEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ZmlHideSubToolEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.ChatMessageBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.ForbiddenDrawBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.MuteVoiceBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.voice.VideoFileBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.voice.VoiceFileBean;
import com.cyvozo.children.parents.am.modules.video.uploadpic.UploadPicActivity;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.HandEvent;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.UserLeaveRoomBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.VideoCloseBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.WhiteBoardToolBean;
import com.cyvozo.lib_common.base.navigation.NavigationTarget;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.media.ZMMediaEngine;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fields below keep the toolbar's whole state. Event handlers and click handlers read and
 * write them on the main thread, because every subscription uses ThreadMode.MAIN.
 */
public class LessonBottomImmersiveFragment extends LessonBottomBaseFragment {

	public static final String TAG = "LessonBottomImmersiveFragment";
	@BindView(R.id.iv_pen)
	ImageView ivPen;
	@BindView(R.id.iv_line)
	ImageView ivLine;
	@BindView(R.id.iv_circle)
	ImageView ivCircle;
	@BindView(R.id.iv_rectangle)
	ImageView ivRectangle;
	@BindView(R.id.iv_triangle)
	ImageView ivTriangle;
	@BindView(R.id.iv_eraser)
	ImageView ivEraser;
	/**
	 * This is the whole tool bar. showOrHideTools only ever moves it between VISIBLE and
	 * INVISIBLE; it is never set to GONE, so its layout space stays reserved.
	 */
	@BindView(R.id.ll_tools_package)
	LinearLayout llToolsPackage;
	/**
	 * Holds the shape, size, text-size and color choices for drawing tools. It is shown by
	 * showSubToolView and hidden whenever another panel, the chat or the toolbar hide takes over.
	 */
	@BindView(R.id.ll_sub_tool)
	LinearLayout llSubTool;
	@BindView(R.id.ll_line)
	LinearLayout lineLayout;
	@BindView(R.id.ll_rect)
	LinearLayout rectLayout;
	@BindView(R.id.ll_triangle)
	LinearLayout triangleLayout;
	@BindView(R.id.ll_circle)
	LinearLayout circleLayout;
	@BindView(R.id.ll_size)
	LinearLayout sizeLayout;
	@BindView(R.id.ll_text_size)
	LinearLayout textSizeLayout;
	@BindView(R.id.iv_line_line)
	ImageView ivLineLine;
	@BindView(R.id.iv_line_arrow)
	ImageView ivLineArrow;

	@BindView(R.id.iv_circle_empty)
	ImageView ivCircleEmpty;
	@BindView(R.id.iv_circle_sincere)
	ImageView ivCircleSincere;

	@BindView(R.id.iv_rect_empty)
	ImageView ivRectEmpty;
	@BindView(R.id.iv_rect_sincere)
	ImageView ivRectSincere;

	@BindView(R.id.iv_right_triangle)
	ImageView ivRightTriangle;
	@BindView(R.id.iv_isosceles_triangle)
	ImageView ivIsoscelesTriangle;

	@BindView(R.id.iv_size_small)
	ImageView ivSizeSmall;
	@BindView(R.id.iv_size_middle)
	ImageView ivSizeMiddle;
	@BindView(R.id.iv_size_big)
	ImageView ivSizeBig;

	@BindView(R.id.iv_text_small)
	ImageView ivTextSmall;
	@BindView(R.id.iv_text_middle)
	ImageView ivTextMiddle;
	@BindView(R.id.iv_text_big)
	ImageView ivTextBig;

	@BindView(R.id.iv_color_red)
	ImageView ivRed;
	@BindView(R.id.iv_color_orange)
	ImageView ivOrange;
	@BindView(R.id.iv_color_blue)
	ImageView ivBlue;
	@BindView(R.id.iv_color_green)
	ImageView ivGreen;
	@BindView(R.id.iv_color_black)
	ImageView ivBlack;
	@BindView(R.id.iv_color_white)
	ImageView ivWhite;
	@BindView(R.id.iv_video)
	ImageView ivVideo;
	@BindView(R.id.iv_message)
	ImageView ivMessage;
	@BindView(R.id.rl_message)
	RelativeLayout rlMessage;
	@BindView(R.id.tv_message_red)
	TextView tvMessageRed;
	@BindView(R.id.iv_upload)
	ImageView ivUpload;
	/**
	 * Eraser size panel, shown by showEraserPopup. llSubTool and this panel are never both left
	 * visible by the code here.
	 */
	@BindView(R.id.ll_eraser_sub_tool)
	LinearLayout llEraserSubTool;
	@BindView(R.id.iv_eraser_small)
	ImageView ivEraserSmall;
	@BindView(R.id.iv_eraser_middle)
	ImageView ivEraserMiddle;
	@BindView(R.id.iv_eraser_big)
	ImageView ivEraserBig;

	@BindView(R.id.iv_rect_eraser)
	ImageView ivRectEraser;
	@BindView(R.id.ll_lesson_tools)
	LinearLayout llLessonTools;

	@BindView(R.id.ll_message_hand)
	LinearLayout ll_message_hand;


	/**
	 * Press-and-hold hand-raise button. onMuteEvent switches it between visible when muted and
	 * invisible when unmuted.
	 */
	@BindView(R.id.animation_hand_gif)
	LottieAnimationView animation_hand_gif;


	/**
	 * Read only when recording upload analytics, and only matters together with mClassType 1.
	 */
	private int classModeType;
	// 课程的直播ID
	private String mLessonId = "";
	private String mTeacherMobile = "";
	/**
	 * Set once initToolView has attached the sub-panel listeners, so they are attached only on the
	 * first opening.
	 */
	private boolean isToolInit = false;
	private boolean isEraserToolInit = false;
	/**
	 * Granted through setCanDraw and ZmlHideSubToolEvent. While false, the seven drawing-tool
	 * cases in onClick return before doing anything.
	 */
	private boolean canDraw;
	//LessonUid
	private String mLessonUid = "";
	/**
	 * Class types 1 and 3 show the chat button and get the forbidden upload icon. Type 2 selects
	 * the "1_" and "sk" analytics names; other types use the "2_" and "xbk" names.
	 */
	private int mClassType;
	/**
	 * True while the chat panel is open. While it is true, incoming messages do not raise the
	 * unread badge.
	 */
	private boolean isShowMessage = false;
	/**
	 * True only after a mute event addressed to this user says muted. A hand-raise request is sent
	 * only in that state.
	 */
	private boolean isMuteVoice = false;
	/**
	 * Starts from the "isForbid" argument and is then replaced by each ForbiddenDrawBean. When
	 * true, the drawing tools are greyed out and the toolbar is hidden.
	 */
	private boolean isForbid;
	/**
	 * Lets setCanDraw apply the default pen selection only on the first grant.
	 */
	private boolean isFirst = true;
	/**
	 * Color resource used as the highlight background for the selected tool and option. It is
	 * passed everywhere a button is marked as selected.
	 */
	private int ivBackgroundColor = R.color.color_33000000;
	/**
	 * Created only when the media engine is not on the channel checked in the voice handlers. It
	 * is set to null after every stop, so a null check precedes each use.
	 */
	private LocalPlayback localPlayback;
	/**
	 * Starts true, so "play", "pause" and "dragtime" commands are ignored until an "upload"
	 * command opens the media session.
	 */
	private boolean isMediaClose = true;
	private String voiceUrl;
	private WhiteBoardToolBean whiteBoardToolBean;
	/**
	 * Pending auto-hide timer. It is disposed on every showOrHideTools call and in onDestroy.
	 */
	private Disposable timeSubscription;
	private Animation bottomIn, bottomOut;
	/**
	 * Static, so unread counts survive the fragment being recreated in the same process. The key
	 * is the lesson id and the value is the badge text, for example "3" or "99+"; an empty string
	 * means there is nothing unread.
	 */
	private static Map<String, String> unViewMesNum = new HashMap<>();

	/**
	 * Callback for the local audio player. Only completion has an effect: it pauses the player and
	 * hides the media icon. The other callbacks only log.
	 */
	class MediaPlayerEvent implements Playback.Callback {

		@Override
		public void onCompletion(int state) {
			Logger.d("voiceTest", "播放结束");
			// The field may already be null after a close command, a user leaving, or onDestroy.
			if (null != localPlayback) {
				localPlayback.pause();
				clearVideo();
			}
		}

		@Override
		public void onPlaybackStatusChanged(int state, int position) {
			Logger.d("voiceTest", "change:=" + state);
		}

		@Override
		public void onError(String error) {
			Logger.d("voiceTest", "error");
		}

		@Override
		public void setCurrentMediaId(String mediaId) {
			Logger.d("voiceTest", "mediaId");
		}
	}

	/**
	 * Created lazily in initAnim. zoomHand discards it when the hand is lowered, so the next raise
	 * builds a new set.
	 */
	private AnimatorSet animSet;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Reads the lesson arguments, sets up the chat button and badge, wires the hand button,
		// and applies the initial forbid state. The slide animations must be loaded before the
		// final showOrHideTools call, which starts one of them.
		super.onActivityCreated(savedInstanceState);
		whiteBoardToolBean = new WhiteBoardToolBean();
		Bundle bundle = getArguments();
		if (null != bundle) {
			mLessonId = bundle.getString("lessonId");
			mLessonUid = bundle.getString("lessonUid");
			mClassType = bundle.getInt("classType");
			classModeType = bundle.getInt("classModeType");
			mTeacherMobile = bundle.getString("teacherMobile");
			isForbid = bundle.getBoolean("isForbid", false);
		}
		// For class types other than 1 and 3 the chat button is hidden, and a show-type
		// ChatMessageBean is posted. onChatMessageBean in this class ignores show-type beans.
		if (mClassType == 1 || mClassType == 3) {
			rlMessage.setVisibility(View.VISIBLE);
		} else {
			rlMessage.setVisibility(View.GONE);
			EventBusUtils.post(new ChatMessageBean(true));
		}

		// Restores the unread badge left by an earlier instance for the same lesson. An empty
		// stored value leaves the badge as the layout defines it.
		if (unViewMesNum != null && unViewMesNum.containsKey(mLessonId) &&
				!TextUtils.isEmpty(unViewMesNum.get(mLessonId))) {
			tvMessageRed.setVisibility(View.VISIBLE);
			tvMessageRed.setText(unViewMesNum.get(mLessonId));
		}
		// 举手
		animation_hand_gif.setOnTouchListener((v, event) -> {
			// The touch listener returns true even after an exception, so it keeps consuming the
			// gesture and receives the matching UP or CANCEL.
			int action = event.getAction();
			try {
				switch (action) {
					// On press, the Lottie animation restarts from the beginning and plays once,
					// the scale pulse starts, and a raise request is attempted. HandsUpEvent(true)
					// is posted even when sendSocket returned early because the lesson had not
					// started or the user was not muted.
					case MotionEvent.ACTION_DOWN:
						AnalyticsUtils.trackLessonEventWithId(getContext(), "2_shangke_jushou", mLessonId, mLessonUid);
						animation_hand_gif.cancelAnimation();
						animation_hand_gif.loop(false);
						animation_hand_gif.playAnimation();
						zoomHand(true);
						sendSocket(true);
						EventBusUtils.post(new HandsUpEvent(true));
						break;
					// CANCEL lowers the hand just like UP, so a gesture taken over by a parent
					// view still ends the raise.
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						zoomHand(false);
						sendSocket(false);
						EventBusUtils.post(new HandsUpEvent(false));
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		});
		initHandGif();
		// 动画
		bottomIn = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_slide_in);
		// Both slide animations are loaded here, before showOrHideTools below can call
		// startAnimation with them.
		bottomOut = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_slide_out);

		// When not forbidden, setView is skipped and the tool icons stay as the layout defines
		// them.
		if (isForbid) {
			setView();
		}
		// When drawing is allowed, this shows the bar and arms the five-second hide. When
		// forbidden, it hides the bar if it is visible.
		showOrHideTools(!isForbid, false);
	}

	@Override
	public void onDestroy() {
		// Stops and drops the local player, and disposes the timer so its callback can no longer
		// reach showOrHideTools after the fragment is gone.
		super.onDestroy();
		if (null != localPlayback) {
			localPlayback.stop(false);
			localPlayback = null;
		}
		if (timeSubscription != null) {
			timeSubscription.dispose();
		}
		if (llToolsPackage != null) {
			llToolsPackage.clearAnimation();
		}
	}


	/**
	 * 放大手
	 */
	private void zoomHand(boolean isHandsup) {
		// Does nothing until the view is bound.
		if (animation_hand_gif == null) {
			return;
		}
		// initAnim runs on both paths. On release, this builds or reuses the set only so it can
		// end, cancel and discard it.
		initAnim();
		if (isHandsup) {
			animSet.start();
		} else {
			if (null != animSet) {
				// Calling end, then cancel, then dropping the reference leaves nothing running.
				// The next press then builds a new set.
				animSet.end();
				animSet.cancel();
				animSet = null;
			}
		}
	}

	private void initAnim() {
		// Reuses an existing set but attaches a new scale pair on every call. Each animator goes 1
		// → 1.2 → 1 in 500 ms; a repeat count of 1500 means 1501 plays, so the pulse lasts about
		// 750 s unless zoomHand(false) stops it.
		if (animSet == null) {
			animSet = new AnimatorSet();
		}
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(animation_hand_gif, "scaleX", 1f, 1.2f, 1f).setDuration(500);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(animation_hand_gif, "scaleY", 1f, 1.2f, 1f).setDuration(500);
		scaleX.setRepeatCount(1500);
		scaleY.setRepeatCount(1500);
		animSet.play(scaleX).with(scaleY);
	}

	/**
	 * @param isUp 是否举手，通过EventBus发送
	 */
	private void sendSocket(boolean isUp) {
		// Only raising is gated: the lesson must have started and the user must be muted,
		// otherwise a toast explains the rule. Lowering always posts HandEvent(false).
		if (isUp) {
			if (!AttendClassActivity.isStartLesson) {
				return;
			}
			if (!isMuteVoice) {
				ToastUtils.showShort(getString(R.string.mute_voice_can_hand));
				return;
			}
		}
		EventBusUtils.post(new HandEvent(isUp));
	}

	private void initHandGif() {
		// Loads the Lottie composition asynchronously. The listener checks that the view is still
		// bound before applying it at 0.3 scale.
		LottieCompositionFactory.fromAsset(mActivity, "gifjson/hand_android.json").addListener(f -> {
			if (animation_hand_gif != null) {
				animation_hand_gif.setScale(0.3f);
				animation_hand_gif.setComposition(f);
			}

		});
	}

	private void setView() {

		// In the forbidden state, every tool icon gets its forbid drawable. The upload icon
		// changes only for class types 1 and 3, which are the types whose upload onClick blocks
		// while forbidden.
		if (isForbid) {
			ivPen.setImageResource(R.drawable.tool_icon_pen_forbid);
			ivLine.setImageResource(R.drawable.tool_icon_line_forbid);
			ivCircle.setImageResource(R.drawable.tool_icon_circle_forbid);
			ivRectangle.setImageResource(R.drawable.tool_icon_rectangle_forbid);
			ivTriangle.setImageResource(R.drawable.tool_icon_righttriangle_forbid);
			ivEraser.setImageResource(R.drawable.tool_icon_rubber_forbid);
			ivRectEraser.setImageResource(R.drawable.tool_icon_delete_forbid);
			if (mClassType == 1 || mClassType == 3) {
				ivUpload.setImageResource(R.drawable.icon_uploading_forbid);
			}
		} else {
			// When allowed, all icons return to normal, and then the tool stored in
			// whiteBoardToolBean is highlighted again. A TEXT type matches no case and ends with
			// nothing highlighted.
			ivPen.setImageResource(R.drawable.tool_icon_pen_normal_immersive);
			ivLine.setImageResource(R.drawable.tool_icon_line_normal_immersive);
			ivCircle.setImageResource(R.drawable.tool_icon_circle_normal_immersive);
			ivRectangle.setImageResource(R.drawable.tool_icon_rectangle_normal_immersive);
			ivTriangle.setImageResource(R.drawable.tool_icon_righttriangle_normal_immersive);
			ivEraser.setImageResource(R.drawable.tool_icon_rubber_normal_immersive);
			ivRectEraser.setImageResource(R.drawable.tool_icon_delete_normal_immersive);
			ivUpload.setImageResource(R.drawable.icon_uploading_normal);
			// The type stays null until some tool has been chosen, so a first call highlights
			// nothing.
			if (whiteBoardToolBean.getTpye() != null) {
				switch (whiteBoardToolBean.getTpye()) {
					case PEN:
						ivPen.setBackgroundColor(getResources().getColor(ivBackgroundColor));
						ivPen.setImageResource(R.drawable.tool_icon_pen_selected);
						break;
					case LINE:
						ivLine.setBackgroundColor(getResources().getColor(ivBackgroundColor));
						ivLine.setImageResource(R.drawable.tool_icon_line_selected);
						break;
					case RECT:
						ivRectangle.setBackgroundColor(getResources().getColor(ivBackgroundColor));
						ivRectangle.setImageResource(R.drawable.tool_icon_rectangle_selected);
						break;
					case RECT_ERASER:
						ivRectEraser.setBackgroundColor(getResources().getColor(ivBackgroundColor));
						ivRectEraser.setImageResource(R.drawable.tool_icon_delete_selected);
						break;
					case CIRCLE:
						ivCircle.setBackgroundColor(getResources().getColor(ivBackgroundColor));
						ivCircle.setImageResource(R.drawable.tool_icon_circle_selected);
						break;
					case TRIANGLE:
						ivTriangle.setBackgroundColor(getResources().getColor(ivBackgroundColor));
						ivTriangle.setImageResource(R.drawable.tool_icon_righttriangle_selected);
						break;
					case ERASER:
						ivEraser.setBackgroundColor(getResources().getColor(ivBackgroundColor));
						ivEraser.setImageResource(R.drawable.tool_icon_rubber_selected);
						break;
				}
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_current_lesson_bottom_immersive;
	}

	@Override
	public NavigationTarget getNavigtionUpToFragment() {
		return null;
	}

	@Override
	public boolean isUseEventBus() {
		return true;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onVoiceFileBeanEvent(VoiceFileBean voiceFileBean) {
		// Local playback and VoiceControlBean posts happen only when the engine is not on this
		// channel. On that channel, only the status icon changes.
		boolean isAgoraChannel = ZMMediaEngine.getInstance().isChannelOf("agora");
		switch (voiceFileBean.getType()) {
			// "upload" opens the media session. The URL is built from the lesson uid and the file
			// name with a time query, for example uid L1 and file a.mp3 give
			// "<base>/L1/a.mp3?t=<millis>". fullUrl is used only when the file name is empty. If
			// the uid is empty, or neither value is set, voiceUrl keeps its previous value.
			case "upload":
				isMediaClose = false;
				AnalyticsUtils.trackEvent(getContext(), "mp3_loading");
				Logger.d("Voice", "upload");
				if (!isAgoraChannel) {
					Logger.d("Voice", "upload_not_agora");
					if (!TextUtils.isEmpty(mLessonUid)) {
						if (!TextUtils.isEmpty(voiceFileBean.getFileName())) {
							voiceUrl = "https://audio-store.example/" + mLessonUid + "/" + voiceFileBean.getFileName()
									+ "?t=" + System.currentTimeMillis();
						} else if (!TextUtils.isEmpty(voiceFileBean.getFullUrl())) {
							voiceUrl = voiceFileBean.getFullUrl();
						}
					}
					//释放资源
					if (null != localPlayback) {
						localPlayback.stop(false);
						localPlayback = null;
					}
					localPlayback = new LocalPlayback(getActivity());
					localPlayback.setCallback(new MediaPlayerEvent());
				}

				ImageLoader.getInstance().loadGifImage(R.drawable.icon_download, ivVideo);
				ivVideo.setVisibility(View.VISIBLE);
				// Posts the lesson status line and shows the same text as a toast.
				EventBusUtils.post(new LessonStatusAddEvent("老师上传了一个音频"));
				ToastUtils.showShort("老师上传了一个音频");
				break;
			case "play":
				// Ignored until an "upload" has opened the session. A "close" command reopens this
				// gate.
				if (!isMediaClose) {
					AnalyticsUtils.trackEvent(getContext(), "mp3_play");
					Logger.d("Voice", "play");
					if (!isAgoraChannel) {
						Logger.d("Voice", "play_not_agora");
						// voiceUrl is rebuilt only when it is still empty. This branch reads
						// getUrl() rather than the upload branch's getFileName(), with the same
						// fullUrl fallback.
						if (TextUtils.isEmpty(voiceUrl) && !TextUtils.isEmpty(mLessonUid)) {
							if (!TextUtils.isEmpty(voiceFileBean.getUrl())) {
								voiceUrl = "https://audio-store.example/" + mLessonUid + "/" + voiceFileBean.getUrl()
										+ "?t=" + System.currentTimeMillis();
							} else if (!TextUtils.isEmpty(voiceFileBean.getFullUrl())) {
								voiceUrl = voiceFileBean.getFullUrl();
							}
						}
						// The player is created here if "close", a user leaving, or onDestroy
						// released it.
						if (localPlayback == null) {
							localPlayback = new LocalPlayback(getActivity());
							localPlayback.setCallback(new MediaPlayerEvent());
						}
						// 状态 2：已暂停，直接继续播放
						if (localPlayback.getState() == 2) {
							Logger.d("voiceTest", "start");
							localPlayback.start();
						} else if (!TextUtils.isEmpty(voiceUrl)) {
							try {
								localPlayback.play(voiceUrl);
							} catch (Exception e) {
								ToastUtils.showShort("抱歉，暂时无法播放音频");
							}
						}

						EventBusUtils.post(new VoiceControlBean(true));
					}
					ImageLoader.getInstance().loadGifImage(R.drawable.icon_sound_selected, ivVideo);
					ivVideo.setVisibility(View.VISIBLE);
				}
				break;
			case "pause":
				// Pause keeps the session open. The icon switches to a static image instead of the
				// animated one used for play.
				if (!isMediaClose) {
					Logger.d("Voice", "pause");
					if (!isAgoraChannel) {
						Logger.d("Voice", "pause_not_agora");
						if (null != localPlayback) {
							localPlayback.pause();
						}
						EventBusUtils.post(new VoiceControlBean(false));
					}

					ivVideo.setImageResource(R.drawable.icon_sound_normal);
					ivVideo.setVisibility(View.VISIBLE);
				}
				break;
			case "close":
				// Closing the session makes later "play", "pause" and "dragtime" commands be
				// ignored until the next "upload".
				isMediaClose = true;
				Logger.d("Voice", "close");
				if (!isAgoraChannel) {
					Logger.d("Voice", "close_not_agora");
					if (null != localPlayback) {
						localPlayback.stop(false);
						localPlayback = null;
					}
					EventBusUtils.post(new VoiceControlBean(false));
				}

				clearVideo();
				break;
			case "dragtime":
				// The drag time is a seconds string, and any fractional part is dropped before
				// converting to milliseconds. For example "12.7" becomes "12" and then 12000 ms,
				// while "45" becomes 45000 ms. A null or empty value leaves the position
				// unchanged.
				if (!isMediaClose) {
					Logger.d("Voice", "dragtime");
					if (!isAgoraChannel) {
						Logger.d("Voice", "dragtime_not_agora");
						String time = voiceFileBean.getDragtime();
						if (null != localPlayback && null != time && time.length() > 0) {
							if (time.lastIndexOf(".") == -1) {
								localPlayback.seekTo(Integer.parseInt(time.substring(0, time.length())) * 1000,
										false);
							} else {
								localPlayback.seekTo(Integer.parseInt(time.substring(0, time.lastIndexOf(".")))
										* 1000, false);
							}
						}
					}
				}
				break;
		}
	}

//	音频初始化成功收到

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onISVoiceReadyEvent(ISVoiceReady isVoiceReady) {
		// Posts the same VoiceControlBean(true) that the "play" branch posts.
		EventBusUtils.post(new VoiceControlBean(true));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUserLeaveRoomBeanEvent(UserLeaveRoomBean userLeaveRoomBean) {
		// The icon is always cleared. The player is released only when one exists off the checked
		// channel, and only that path posts VoiceControlBean(false).
		clearVideo();

		boolean isAgoraChannel = ZMMediaEngine.getInstance().isChannelOf("agora");
		if (!isAgoraChannel) {
			if (null != localPlayback) {
				localPlayback.stop(false);
				localPlayback = null;

				EventBusUtils.post(new VoiceControlBean(false));
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onVideoFileBeanEvent(VideoFileBean videoFileBean) {
		// Video commands only update the status icon and post VoiceControlBean. No local player is
		// involved. Upload and play load animated drawables, while pause sets a static image.
		switch (videoFileBean.getType()) {
			case "upload":
				Logger.d("Video", "upload");
				ImageLoader.getInstance().loadGifImage(R.drawable.icon_download, ivVideo);
				ivVideo.setVisibility(View.VISIBLE);
				ToastUtils.showShort("老师上传了一个视频");
				break;
			case "play":
				Logger.d("Video", "play");
				ImageLoader.getInstance().loadGifImage(R.drawable.icon_video_selected, ivVideo);
				ivVideo.setVisibility(View.VISIBLE);
				EventBusUtils.post(new VoiceControlBean(true));
				break;
			case "pause":
				Log.d("Video", "pause");
				ivVideo.setImageResource(R.drawable.icon_video_select);
				ivVideo.setVisibility(View.VISIBLE);
				EventBusUtils.post(new VoiceControlBean(false));
				break;
			case "close":
				Logger.d("Video", "close");
				clearVideo();
				EventBusUtils.post(new VoiceControlBean(false));
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onVideoCloseBeanEvent(VideoCloseBean videoCloseBean) {
		clearVideo();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onHandEvent(ForbiddenDrawBean forbiddenDrawBean) {
		// Applies a new draw-forbid state. setView swaps the icons, and the toolbar hides when
		// forbidden or shows and arms the auto-hide when allowed.
		isForbid = forbiddenDrawBean.isIsdrawforbidden();
		setView();
		showOrHideTools(!isForbid, false);
	}

	@Override
	public void showOrHideTools(boolean isShow, boolean isFromVoice) {
		//isFromVoice 为true时显示工具栏且不自动隐藏

		if (llToolsPackage == null) {
			return;
		}
		// Showing happens only from INVISIBLE. The initial state comes from the layout.
		if (isShow && llToolsPackage.getVisibility() == View.INVISIBLE) {
			llToolsPackage.setVisibility(View.VISIBLE);
			llToolsPackage.startAnimation(bottomIn);
		} else if (!isShow && llToolsPackage.getVisibility() == View.VISIBLE) {
			llSubTool.setVisibility(View.GONE);
			llToolsPackage.setVisibility(View.INVISIBLE);
			llToolsPackage.startAnimation(bottomOut);
		}
		// Any pending hide is dropped first, so at most one timer is pending at a time.
		if (timeSubscription != null) {
			timeSubscription.dispose();
		}
		// Only a show that is not from voice arms the timer. Its callback hides the bar after 5000
		// ms on the main thread.
		if (isShow && (!isFromVoice)) {
			timeSubscription = Observable
					.timer(5000, TimeUnit.MILLISECONDS)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe((Long time) -> {
						showOrHideTools(false, false);

					});
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onChatMessageBean(ChatMessageBean chatMessageBean) {
		// Show-type beans, which this class posts itself, are skipped. Real messages are copied
		// into a LessonChatMessage tagged with the lesson uid, stored through the DAO, and
		// re-posted for the chat view.
		if (!chatMessageBean.isShowEvent()) {

			LessonChatMessage chatMessage = new LessonChatMessage();
			chatMessage.setMobile(chatMessageBean.getMobile());
			chatMessage.setNickname(chatMessageBean.getNickname());
			chatMessage.setRoleName(chatMessageBean.getRoleName());
			chatMessage.setRoule(chatMessageBean.getRoule());
			chatMessage.setText(chatMessageBean.getText());
			chatMessage.setToMobile(chatMessageBean.getToMobile());
			chatMessage.setToRoleName(chatMessageBean.getToRoleName());

			chatMessage.setTimestamp(chatMessageBean.getTimestamp());
			chatMessage.setLessonUid(mLessonUid);
			LessonChatMessageDao.insert(chatMessage);
			EventBusUtils.post(chatMessage);

			// The badge counts only while the chat is closed. The "+" is stripped before parsing,
			// and the value is capped: "98" becomes "99", "99" becomes "99+", and "99+" parses as
			// 99 and stays "99+". An empty badge becomes "1".
			if (!isShowMessage) {
				tvMessageRed.setVisibility(View.VISIBLE);
				String text = tvMessageRed.getText().toString();
				if (!TextUtils.isEmpty(text)) {
					if (text.contains("+")) {
						text = text.replace("+", "");
					}
					int num = Integer.valueOf(text);
					if (num >= 99) {
						tvMessageRed.setText("99+");
					} else {
						tvMessageRed.setText(String.valueOf(num + 1));
					}
				} else {
					tvMessageRed.setText("1");
				}
				// Saves the badge text in the static map so a recreated fragment for the same
				// lesson can restore it.
				unViewMesNum.put(mLessonId, tvMessageRed.getText().toString());

			}

		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMuteEvent(MuteVoiceBean muteModel) {
		Logger.d((Object) ("禁言?" + muteModel.isIsmuted()));
		// Only mute events addressed to the current account change anything here.
		if (UserInfoStore.getAccount2().equals(muteModel.getMobile())) {
			try {
				// isMuteVoice is set before the view calls, so a caught exception still leaves the
				// flag updated. Muted shows the hand button; unmuted hides it and stops hand
				// raising.
				if (muteModel.isIsmuted()) {
					isMuteVoice = true;
					animation_hand_gif.g();
					animation_hand_gif.setVisibility(View.VISIBLE);
				} else {
					isMuteVoice = false;
					animation_hand_gif.g();
					animation_hand_gif.d(false);
					animation_hand_gif.m();
					animation_hand_gif.setVisibility(View.INVISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMuteEvent(HideSubToolEvent hideSubToolEvent) {
		// Closes both sub-panels. Unless drawing is forbidden, the bar is then shown with
		// isFromVoice true, which disposes the pending timer and arms no new one, so the bar stays
		// up.
		llSubTool.setVisibility(View.GONE);
		llEraserSubTool.setVisibility(View.GONE);
		if (!isForbid) {
			showOrHideTools(true, true);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMuteEvent(ZmlHideSubToolEvent toolEvent) {
		// Hiding closes both sub-panels and revokes drawing. Showing only grants drawing again and
		// leaves the panels and the bar as they are.
		if (toolEvent.isHide()) {
			llSubTool.setVisibility(View.GONE);
			llEraserSubTool.setVisibility(View.GONE);
			canDraw = false;
		} else {
			canDraw = true;
		}
	}


	/**
	 * ButterKnife sends clicks from the listed view ids here, and the switch compares v.getId()
	 * with R.id constants. showSubToolView and showEraserPopup also call this method directly with
	 * rlMessage to close the chat.
	 */
	@OnClick({2131296793, 2131296785, 2131296753, 2131296799, 2131296815, 2131296770, 2131296797, 2131296817,
			2131296818, 2131297073})
	public void onClick(View v) {
		switch (v.getId()) {

			// Each drawing-tool case follows the same steps: return unless drawing is allowed and
			// not forbidden, record analytics, clear every highlight, restart the auto-hide, mark
			// the tool, and open its panel. setToolDefault must run before setViewOnClick, or it
			// would wipe the new highlight.
			case R.id.iv_pen:
				if (!canDraw || isForbid) {
					return;
				}
				if (mClassType == 2) {
					AnalyticsUtils.trackLessonEventWithId(getContext(), "1_shangke_huabi", mLessonId, mLessonUid);
				} else {
					AnalyticsUtils.trackLessonEventWithId(getContext(), "2_shangke_huabi", mLessonId, mLessonUid);
				}

				setToolDefault();
				// isForbid was already checked to be false above, so this always shows the bar and
				// restarts the five-second hide.
				showOrHideTools(!isForbid, false);
				setViewOnClick(ivPen, ivBackgroundColor, R.drawable.tool_icon_pen_selected,
						WhiteBoardToolBean.Tpye.PEN);

				showSubToolView();
				break;
			case R.id.iv_line:
				if (!canDraw || isForbid) {
					return;
				}
				if (mClassType == 2) {
					AnalyticsUtils.trackLessonEventWithId(getContext(), "1_shangke_huabi", mLessonId, mLessonUid);
				} else {
					AnalyticsUtils.trackLessonEventWithId(getContext(), "2_shangke_huabi", mLessonId, mLessonUid);
				}

				setToolDefault();
				showOrHideTools(!isForbid, false);
				setViewOnClick(ivLine, ivBackgroundColor, R.drawable.tool_icon_line_selected,
						WhiteBoardToolBean.Tpye.LINE);
				showSubToolView();
				break;
			case R.id.iv_rectangle:
				if (!canDraw || isForbid) {
					return;
				}

				if (mClassType == 2) {
					AnalyticsUtils.trackLessonEventWithId(getContext(), "1_shangke_huabi", mLessonId, mLessonUid);
				} else {
					AnalyticsUtils.trackLessonEventWithId(getContext(), "2_shangke_huabi", mLessonId, mLessonUid);
				}

				setToolDefault();
				showOrHideTools(!isForbid, false);
				setViewOnClick(ivRectangle, ivBackgroundColor, R.drawable.tool_icon_rectangle_selected,
						WhiteBoardToolBean.Tpye.RECT);
				showSubToolView();
				break;
			case R.id.iv_triangle:
				if (!canDraw || isForbid) {
					return;
				}
				if (mClassType == 2) {
					AnalyticsUtils.trackLessonEventWithId(getContext(), "1_shangke_huabi", mLessonId, mLessonUid);
				} else {
					AnalyticsUtils.trackLessonEventWithId(getContext(), "2_shangke_huabi", mLessonId, mLessonUid);
				}

				setToolDefault();
				showOrHideTools(!isForbid, false);
				setViewOnClick(ivTriangle, ivBackgroundColor, R.drawable.tool_icon_righttriangle_selected,
						WhiteBoardToolBean.Tpye.TRIANGLE);
				showSubToolView();
				break;
			case R.id.iv_circle:
				if (!canDraw || isForbid) {
					return;
				}
				if (mClassType == 2) {
					AnalyticsUtils.trackLessonEventWithId(getContext(), "1_shangke_huabi", mLessonId, mLessonUid);
				} else {
					AnalyticsUtils.trackLessonEventWithId(getContext(), "2_shangke_huabi", mLessonId, mLessonUid);
				}

				setToolDefault();
				showOrHideTools(!isForbid, false);
				setViewOnClick(ivCircle, ivBackgroundColor, R.drawable.tool_icon_circle_selected,
						WhiteBoardToolBean.Tpye.CIRCLE);
				showSubToolView();
				break;
			// The eraser opens the eraser size panel instead of the shape and color panel.
			case R.id.iv_eraser:
				if (!canDraw || isForbid) {
					return;
				}
				if (mClassType == 2) {
					AnalyticsUtils.trackLessonEventWithId(getContext(), "1_shangke_huabi", mLessonId, mLessonUid);
				} else {
					AnalyticsUtils.trackLessonEventWithId(getContext(), "2_shangke_huabi", mLessonId, mLessonUid);
				}

				setToolDefault();
				showOrHideTools(!isForbid, false);
				setViewOnClick(ivEraser, ivBackgroundColor, R.drawable.tool_icon_rubber_selected,
						WhiteBoardToolBean.Tpye.ERASER);
				showEraserPopup();
				break;
			// The rectangle eraser has no options panel. The bean is cleared and posted only when
			// the tool actually changes, so tapping it again posts nothing, but the bar timer is
			// still restarted.
			case R.id.iv_rect_eraser:
				if (!canDraw || isForbid) {
					return;
				}
				if (mClassType == 2) {
					AnalyticsUtils.trackLessonEventWithId(getContext(), "1_shangke_huabi", mLessonId, mLessonUid);
				} else {
					AnalyticsUtils.trackLessonEventWithId(getContext(), "2_shangke_huabi", mLessonId, mLessonUid);
				}

				setToolDefault();
				showOrHideTools(!isForbid, false);
				ivRectEraser.setBackgroundColor(getResources().getColor(ivBackgroundColor));
				ivRectEraser.setImageResource(R.drawable.tool_icon_delete_selected);
				if (whiteBoardToolBean.getTpye() != WhiteBoardToolBean.Tpye.RECT_ERASER) {
					whiteBoardToolBean.clear();
					whiteBoardToolBean.setTpye(WhiteBoardToolBean.Tpye.RECT_ERASER);
					clickSubToolView();
				}
				llSubTool.setVisibility(View.GONE);
				llEraserSubTool.setVisibility(View.GONE);
				break;
			case R.id.iv_upload:
				// Uploading needs a started lesson. Forbid blocks it for class types 1 and 3.
				if (!AttendClassActivity.isStartLesson) {
					return;
				}
				if (isForbid && (mClassType == 1 || mClassType == 3)) {
					return;
				}
				// Type 2 records one event. Type 1 records a small-class or a regular-class event
				// depending on classModeType 2 or 1. Type 3, and type 1 with any other mode,
				// record nothing.
				if (mClassType == 2) {
					AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl");
				} else {
					if (mClassType == 1 && classModeType == 2) {
						AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl");
					} else if (mClassType == 1 && classModeType == 1) {
						AnalyticsUtils.trackEvent(getContext(), "2_xzk_gjl");
					}
				}
				// Posts SocketConnectEvent(false) before opening the upload screen for this
				// lesson. Both panels are then closed.
				EventBusUtils.post(new SocketConnectEvent(false));
				UploadPicActivity.openUploadPicActivity(getActivity(), mLessonId);
				llSubTool.setVisibility(View.GONE);
				llEraserSubTool.setVisibility(View.GONE);
				break;

			case R.id.rl_message:
				// The chat toggle works only after the lesson starts. Both directions post a
				// show-type ChatMessageBean and reset the badge and its stored count to empty.
				// Opening the chat also closes the tool panels.
				if (!AttendClassActivity.isStartLesson) {
					return;
				}
				AnalyticsUtils.trackLessonEventWithId(getContext(), "2_shangke_liaotian", mLessonId, mLessonUid);
				if (isShowMessage) {
					ivMessage.setImageResource(R.drawable.tool_icon_message_normal);
					isShowMessage = false;
				} else {
					ivMessage.setImageResource(R.drawable.tool_icon_message_selected);
					isShowMessage = true;
					llSubTool.setVisibility(View.GONE);
					llEraserSubTool.setVisibility(View.GONE);
				}
				EventBusUtils.post(new ChatMessageBean(true));
				tvMessageRed.setVisibility(View.INVISIBLE);
				tvMessageRed.setText("");
				unViewMesNum.put(mLessonId, "");
				break;

		}
	}


	/**
	 * 选中主工具并更新工具类型
	 */
	private void setViewOnClick(ImageView imageView, int backgroudResource, int rosourceID, WhiteBoardToolBean
			.Tpye tpye) {
		// Highlights the main tool button. The bean is cleared only when the type changes, so
		// choosing the same tool again keeps its subtype, size and color. Switching tools starts
		// from whatever clear() leaves, and showSubToolView then fills any null property with its
		// defaults.
		if (imageView == null) {
			return;
		}
		imageView.setBackgroundColor(getResources().getColor(backgroudResource));
		imageView.setImageResource(rosourceID);
		if (whiteBoardToolBean.getTpye() != tpye) {
			whiteBoardToolBean.clear();
			whiteBoardToolBean.setTpye(tpye);
		}
	}


	/**
	 * 设置线、圆形、长方形、三角形的子View的背景颜色及whiteBoardToolBean的SubTpye
	 */
	private void setToolBg(ImageView iv1, ImageView iv2, int bg1, int bg2, WhiteBoardToolBean.SubTpye sub) {
		// Marks one of two options in a two-choice row. The caller passes the highlight color for
		// the chosen view and transparent for the other.
		iv1.setBackgroundColor(getResources().getColor(bg1));
		iv2.setBackgroundColor(getResources().getColor(bg2));
		whiteBoardToolBean.setSubTpye(sub);
	}

	/**
	 * 显示引导时隐藏消息按钮
	 */
	@Override
	public void showIntro(boolean isShow) {
		// INVISIBLE rather than GONE keeps the message button's space, so the rest of the bar does
		// not shift while the guide is shown.
		if (isShow) {
			ivMessage.setVisibility(View.INVISIBLE);
		} else {
			ivMessage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 清空视频播放内容
	 */
	private void clearVideo() {
		// The icon is reset and hidden. Upload or play commands make it visible again.
		ivVideo.setImageResource(R.drawable.icon_sound);
		ivVideo.setVisibility(View.GONE);
	}

	/**
	 * 设置主工具的背景颜色
	 */
	private void setToolDefault() {
		// Removes every main-tool highlight and restores the normal icons. The sub-panel options
		// are not reset here.
		ivPen.setBackgroundColor(getResources().getColor(R.color.transparent));
		ivLine.setBackgroundColor(getResources().getColor(R.color.transparent));
		ivCircle.setBackgroundColor(getResources().getColor(R.color.transparent));
		ivRectangle.setBackgroundColor(getResources().getColor(R.color.transparent));
		ivTriangle.setBackgroundColor(getResources().getColor(R.color.transparent));
		ivEraser.setBackgroundColor(getResources().getColor(R.color.transparent));
		ivRectEraser.setBackgroundColor(getResources().getColor(R.color.transparent));

		ivPen.setImageResource(R.drawable.tool_icon_pen_normal_immersive);
		ivLine.setImageResource(R.drawable.tool_icon_line_normal_immersive);
		ivCircle.setImageResource(R.drawable.tool_icon_circle_normal_immersive);
		ivRectangle.setImageResource(R.drawable.tool_icon_rectangle_normal_immersive);
		ivTriangle.setImageResource(R.drawable.tool_icon_righttriangle_normal_immersive);
		ivEraser.setImageResource(R.drawable.tool_icon_rubber_normal_immersive);
		ivRectEraser.setImageResource(R.drawable.tool_icon_delete_normal_immersive);
	}

	/**
	 * 其中包含切换工具UI
	 */
	private void showSubToolView() {
		// The listeners must be attached before the callOnClick replays below; otherwise
		// callOnClick finds no listener and does nothing.
		if (!isToolInit) {
			initToolView();
		}

//		第一次选择后保存上次数据的效果
		if (whiteBoardToolBean.getTpye() != null) {

			// Shows the rows that belong to the current tool: pen gets only the stroke-size row,
			// shapes get their two-choice row plus stroke size, and text gets only the text-size
			// row. ERASER and RECT_ERASER never reach here.
			switch (whiteBoardToolBean.getTpye()) {
				case PEN:
					lineLayout.setVisibility(View.GONE);
					circleLayout.setVisibility(View.GONE);
					rectLayout.setVisibility(View.GONE);
					triangleLayout.setVisibility(View.GONE);
					textSizeLayout.setVisibility(View.GONE);
					sizeLayout.setVisibility(View.VISIBLE);
					break;
				case LINE:
					lineLayout.setVisibility(View.VISIBLE);
					circleLayout.setVisibility(View.GONE);
					rectLayout.setVisibility(View.GONE);
					triangleLayout.setVisibility(View.GONE);
					textSizeLayout.setVisibility(View.GONE);
					sizeLayout.setVisibility(View.VISIBLE);

					// A null subtype selects the first option, so the line tool defaults to a
					// plain line. The circle, rectangle and triangle cases below also default to
					// their first option.
					if (whiteBoardToolBean.getSubTpye() == null) {
						ivLineLine.callOnClick();
					} else if (whiteBoardToolBean.getSubTpye() == WhiteBoardToolBean.SubTpye.LINE) {
						ivLineLine.callOnClick();
					} else if (whiteBoardToolBean.getSubTpye() == WhiteBoardToolBean.SubTpye.ARROW) {
						ivLineArrow.callOnClick();
					}
					break;
				case CIRCLE:
					lineLayout.setVisibility(View.GONE);
					circleLayout.setVisibility(View.VISIBLE);
					rectLayout.setVisibility(View.GONE);
					triangleLayout.setVisibility(View.GONE);
					textSizeLayout.setVisibility(View.GONE);
					sizeLayout.setVisibility(View.VISIBLE);

					if (whiteBoardToolBean.getSubTpye() == null) {
						ivCircleEmpty.callOnClick();
					} else if (whiteBoardToolBean.getSubTpye() == WhiteBoardToolBean.SubTpye.CIRCLE_EMPTY) {
						ivCircleEmpty.callOnClick();
					} else if (whiteBoardToolBean.getSubTpye() == WhiteBoardToolBean.SubTpye.CIRCLE_SINCERE) {
						ivCircleSincere.callOnClick();

					}
					break;

				case RECT:
					lineLayout.setVisibility(View.GONE);
					circleLayout.setVisibility(View.GONE);
					rectLayout.setVisibility(View.VISIBLE);
					triangleLayout.setVisibility(View.GONE);
					textSizeLayout.setVisibility(View.GONE);
					sizeLayout.setVisibility(View.VISIBLE);

					if (whiteBoardToolBean.getSubTpye() == null) {
						ivRectEmpty.callOnClick();
					} else if (whiteBoardToolBean.getSubTpye() == WhiteBoardToolBean.SubTpye.RECT_EMPTY) {
						ivRectEmpty.callOnClick();
					} else if (whiteBoardToolBean.getSubTpye() == WhiteBoardToolBean.SubTpye.RECT_SINCERE) {
						ivRectSincere.callOnClick();

					}
					break;
				case TRIANGLE:
					lineLayout.setVisibility(View.GONE);
					circleLayout.setVisibility(View.GONE);
					rectLayout.setVisibility(View.GONE);
					triangleLayout.setVisibility(View.VISIBLE);
					textSizeLayout.setVisibility(View.GONE);
					sizeLayout.setVisibility(View.VISIBLE);

					if (whiteBoardToolBean.getSubTpye() == null) {
						ivRightTriangle.callOnClick();
					} else if (whiteBoardToolBean.getSubTpye() == WhiteBoardToolBean.SubTpye.RIGHT_TRIANGLE) {
						ivRightTriangle.callOnClick();
					} else if (whiteBoardToolBean.getSubTpye() == WhiteBoardToolBean.SubTpye.ISOSCELES_TRIANGLE) {
						ivIsoscelesTriangle.callOnClick();
					}
					break;
				case TEXT:
					lineLayout.setVisibility(View.GONE);
					circleLayout.setVisibility(View.GONE);
					rectLayout.setVisibility(View.GONE);
					triangleLayout.setVisibility(View.GONE);
					textSizeLayout.setVisibility(View.VISIBLE);
					sizeLayout.setVisibility(View.GONE);
					break;

			}
		}

		// Each replay runs that option's listener, and each listener posts the bean and restarts
		// the timer. Opening a shape panel therefore posts the bean four times (subtype, size,
		// text size, color), and opening the pen panel posts it three times. Stroke size defaults
		// to MIDDLE.
		if (whiteBoardToolBean.getSize() != null) {
			switch (whiteBoardToolBean.getSize()) {
				case SMALL:
					ivSizeSmall.callOnClick();
					break;
				case MIDDLE:
					ivSizeMiddle.callOnClick();
					break;
				case BIG:
					ivSizeBig.callOnClick();
					break;
			}
		} else {
			ivSizeMiddle.callOnClick();
		}

		if (whiteBoardToolBean.getTextSize() != null) {
			switch (whiteBoardToolBean.getTextSize()) {
				case SMALL:
					ivTextSmall.callOnClick();
					break;
				case MIDDLE:
					ivTextMiddle.callOnClick();
					break;
				case BIG:
					ivTextBig.callOnClick();
					break;
			}
		} else {
			ivTextMiddle.callOnClick();
		}

		// The color defaults to red when none is stored yet.
		if (whiteBoardToolBean.getColor() != null) {
			switch (whiteBoardToolBean.getColor()) {
				case RED:
					ivRed.callOnClick();
					break;
				case ORANGE:
					ivOrange.callOnClick();
					break;
				case BLUE:
					ivBlue.callOnClick();
					break;
				case GREEN:
					ivGreen.callOnClick();
					break;
				case BLACK:
					ivBlack.callOnClick();
					break;
				case WHITE:
					ivWhite.callOnClick();
					break;
			}
		} else {
			ivRed.callOnClick();
		}

		// The eraser panel is hidden before the drawing panel is shown, so only one options panel
		// is open at a time.
		llEraserSubTool.setVisibility(View.GONE);
		llSubTool.setVisibility(View.VISIBLE);
		// Calling onClick with the chat button toggles the open chat closed, so the chat and a
		// tool panel are never open together.
		if (isShowMessage) {
			onClick(rlMessage);
		}
	}

	private void initToolView() {

		// Each option listener updates the bean through a setter helper and then calls
		// clickSubToolView. The line, triangle, stroke-size and color listeners also record
		// analytics; the circle, rectangle and text-size ones do not.
		ivLineLine.setOnClickListener(v -> {
			if (mClassType == 2) {
				AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_xian");
				AnalyticsUtils.trackEvent(getContext(), "2_cjs_sk_gjl_xian");
			} else {
				AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_xian");
				AnalyticsUtils.trackEvent(getContext(), "2_cjs_xbk_gjl_xian");
			}

			// Selects the plain line and clears the arrow highlight. The arrow listener below
			// mirrors this.
			setToolBg(ivLineLine, ivLineArrow, ivBackgroundColor, R.color.transparent, WhiteBoardToolBean.SubTpye
					.LINE);

			clickSubToolView();


		});

		ivLineArrow.setOnClickListener(v -> {
			if (mClassType == 2) {
				AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_jiantou");
				AnalyticsUtils.trackEvent(getContext(), "2_cjs_sk_gjl_jiantou");
			} else {
				AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_jiantou");
				AnalyticsUtils.trackEvent(getContext(), "2_cjs_xbk_gjl_jiantou");
			}


			setToolBg(ivLineLine, ivLineArrow, R.color.transparent, ivBackgroundColor, WhiteBoardToolBean.SubTpye
					.ARROW);


			clickSubToolView();

		});

		// The circle and rectangle options record no analytics before updating the bean.
		ivCircleEmpty.setOnClickListener(v -> {
			setToolBg(ivCircleEmpty, ivCircleSincere, ivBackgroundColor, R.color.transparent, WhiteBoardToolBean
					.SubTpye
					.CIRCLE_EMPTY);

			clickSubToolView();

		});

		ivCircleSincere.setOnClickListener(v -> {
			setToolBg(ivCircleEmpty, ivCircleSincere, R.color.transparent, ivBackgroundColor, WhiteBoardToolBean
					.SubTpye
					.CIRCLE_SINCERE);
			clickSubToolView();

		});

		ivRectEmpty.setOnClickListener(v -> {
			setToolBg(ivRectEmpty, ivRectSincere, ivBackgroundColor, R.color.transparent, WhiteBoardToolBean
					.SubTpye.RECT_EMPTY);

			clickSubToolView();


		});

		ivRectSincere.setOnClickListener(v -> {
			setToolBg(ivRectEmpty, ivRectSincere, R.color.transparent, ivBackgroundColor, WhiteBoardToolBean
					.SubTpye
					.RECT_SINCERE);
			clickSubToolView();
		});

		ivRightTriangle.setOnClickListener(v -> {
			if (mClassType == 2) {
				AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_shanjiao_zj");
				AnalyticsUtils.trackEvent(getContext(), "2_cjs_sk_gjl_shanjiao_zj");
			} else {
				AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_shanjiao_zj");
				AnalyticsUtils.trackEvent(getContext(), "2_cjs_xbk_gjl_shanjiao_zj");
			}
			setToolBg(ivRightTriangle, ivIsoscelesTriangle, ivBackgroundColor, R.color.transparent,
					WhiteBoardToolBean
							.SubTpye.RIGHT_TRIANGLE);
			clickSubToolView();


		});


		ivIsoscelesTriangle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (mClassType == 2) {
					AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_shanjiao_dy");
					AnalyticsUtils.trackEvent(getContext(), "2_cjs_sk_gjl_shanjiao_dy");
				} else {
					AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_shanjiao_dy");
					AnalyticsUtils.trackEvent(getContext(), "2_cjs_xbk_gjl_shanjiao_dy");
				}

				setToolBg(ivRightTriangle, ivIsoscelesTriangle, R.color.transparent, ivBackgroundColor,
						WhiteBoardToolBean
								.SubTpye.ISOSCELES_TRIANGLE);
				clickSubToolView();
			}
		});


		// Each size listener passes the highlight color in the position of its own button, so
		// setBgSize marks exactly that button.
		ivSizeSmall.setOnClickListener(v -> {
			if (mClassType == 2) {
				AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_cx_xi");
				AnalyticsUtils.trackEvent(getContext(), "2_cjs_sk_gjl_cx_xi");
			} else {
				AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_cx_xi");
				AnalyticsUtils.trackEvent(getContext(), "2_cjs_xbk_gjl_cx_xi");
			}

			setBgSize(ivBackgroundColor, R.color.transparent, R.color.transparent, WhiteBoardToolBean.Size.SMALL);


			clickSubToolView();

		});

		ivSizeMiddle.setOnClickListener(v -> {

			if (mClassType == 2) {
				AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_cx_zhong");
				AnalyticsUtils.trackEvent(getContext(), "2_cjs_sk_gjl_cx_zhong");
			} else {
				AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_cx_zhong");
				AnalyticsUtils.trackEvent(getContext(), "2_cjs_xbk_gjl_cx_zhong");
			}

			setBgSize(R.color.transparent, ivBackgroundColor, R.color.transparent, WhiteBoardToolBean.Size
					.MIDDLE);

			clickSubToolView();


		});

		ivSizeBig.setOnClickListener(v -> {
			if (mClassType == 2) {
				AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_cx_cu");
				AnalyticsUtils.trackEvent(getContext(), "2_cjs_sk_gjl_cx_cu");
			} else {
				AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_cx_cu");
				AnalyticsUtils.trackEvent(getContext(), "2_cjs_xbk_gjl_cx_cu");
			}

			setBgSize(R.color.transparent, R.color.transparent, ivBackgroundColor, WhiteBoardToolBean.Size.BIG);


			clickSubToolView();


		});

		// The text-size buttons change only textSize in the bean. The text-size row appears only
		// for the TEXT tool.
		ivTextSmall.setOnClickListener(v -> {
			setTextBgSize(ivBackgroundColor, R.color.transparent, R.color.transparent, WhiteBoardToolBean.TextSize
					.SMALL);

			clickSubToolView();


		});

		ivTextMiddle.setOnClickListener(v -> {
			setTextBgSize(R.color.transparent, ivBackgroundColor, R.color.transparent, WhiteBoardToolBean.TextSize
					.MIDDLE);
			clickSubToolView();


		});

		ivTextBig.setOnClickListener(v -> {
			setTextBgSize(R.color.transparent, R.color.transparent, ivBackgroundColor, WhiteBoardToolBean.TextSize
					.BIG);
			clickSubToolView();


		});

		// These two lists run in parallel: index i of colorIv is the button for colorType index i.
		// Reordering one without the other would pair buttons with the wrong color.
		final List<ImageView> colorIv = new ArrayList<>();
		final List<WhiteBoardToolBean.Color> colorType = new ArrayList<>();
		colorIv.add(ivRed);
		colorIv.add(ivOrange);
		colorIv.add(ivBlue);
		colorIv.add(ivGreen);
		colorIv.add(ivBlack);
		colorIv.add(ivWhite);

		colorType.add(WhiteBoardToolBean.Color.RED);
		colorType.add(WhiteBoardToolBean.Color.ORANGE);
		colorType.add(WhiteBoardToolBean.Color.BLUE);
		colorType.add(WhiteBoardToolBean.Color.GREEN);
		colorType.add(WhiteBoardToolBean.Color.BLACK);
		colorType.add(WhiteBoardToolBean.Color.WHITE);

		View.OnClickListener l = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The loop clears every color highlight, then highlights the clicked view and
				// stores the matching color. Clicking a view that is not in the list would clear
				// all highlights and change nothing else.
				for (int i = 0; i < colorIv.size(); ++i) {
					final ImageView iv = colorIv.get(i);
					iv.setBackgroundColor(getResources().getColor(R.color.transparent));
					if (v == iv) {
						iv.setBackgroundColor(getResources().getColor(ivBackgroundColor));
						whiteBoardToolBean.setColor(colorType.get(i));
						switch (colorType.get(i)) {
							case RED:
								if (mClassType == 2) {
									AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_ys_hong");
									AnalyticsUtils.trackEvent(getContext(), "2_cjs_sk_gjl_ys_hong");
								} else {
									AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_ys_hong");
									AnalyticsUtils.trackEvent(getContext(), "2_cjs_xbk_gjl_ys_hong");
								}
								break;
							case ORANGE:
								if (mClassType == 2) {
									AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_ys_huang");
									AnalyticsUtils.trackEvent(getContext(), "2_cjs_sk_gjl_ys_huang");
								} else {
									AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_ys_huang");
									AnalyticsUtils.trackEvent(getContext(), "2_cjs_xbk_gjl_ys_huang");
								}
								break;
							case BLUE:
								if (mClassType == 2) {
									AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_ys_lan");
									AnalyticsUtils.trackEvent(getContext(), "2_cjs_sk_gjl_ys_lan");
								} else {
									AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_ys_lan");
									AnalyticsUtils.trackEvent(getContext(), "2_cjs_xbk_gjl_ys_lan");
								}
								break;
							case GREEN:
								if (mClassType == 2) {
									AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_ys_lv");
									AnalyticsUtils.trackEvent(getContext(), "2_cjs_sk_gjl_ys_lv");
								} else {
									AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_ys_lv");
									AnalyticsUtils.trackEvent(getContext(), "2_cjs_xbk_gjl_ys_lv");
								}
								break;
							case BLACK:
								if (mClassType == 2) {
									AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_ys_hei");
									AnalyticsUtils.trackEvent(getContext(), "2_cjs_sk_gjl_ys_hei");
								} else {
									AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_ys_hei");
									AnalyticsUtils.trackEvent(getContext(), "2_cjs_xbk_gjl_ys_hei");
								}
								break;
							case WHITE:
								if (mClassType == 2) {
									AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_ys_bai");
									AnalyticsUtils.trackEvent(getContext(), "2_cjs_sk_gjl_ys_bai");
								} else {
									AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_ys_bai");
									AnalyticsUtils.trackEvent(getContext(), "2_cjs_xbk_gjl_ys_bai");
								}
								break;
						}
					}
				}
				// Posting after the loop sends the bean with the new color, even when the clicked
				// view matched no entry.
				clickSubToolView();
			}
		};

		ivRed.setOnClickListener(l);
		ivOrange.setOnClickListener(l);
		ivBlue.setOnClickListener(l);
		ivGreen.setOnClickListener(l);
		ivBlack.setOnClickListener(l);
		ivWhite.setOnClickListener(l);
		// The flag is set only after every listener is attached, so a later showSubToolView skips
		// this setup.
		isToolInit = true;
	}

	/**
	 * 发送当前工具参数并刷新工具栏的显示
	 */
	private void clickSubToolView() {
		// Posts the shared bean object itself, not a new instance, then restarts the auto-hide.
		EventBusUtils.post(whiteBoardToolBean);
		showOrHideTools(!isForbid, false);
	}

	/**
	 * 点击橡皮擦工具时显示选择大小的Sub工具
	 */
	private void showEraserPopup() {
		// Mirrors showSubToolView for the eraser. Listeners are attached once, the stored size is
		// replayed or defaults to MIDDLE, the drawing panel is hidden, and an open chat is closed.
		if (!isEraserToolInit) {
			initEarserView();
		}
		if (whiteBoardToolBean.getEraserSize() != null) {
			switch (whiteBoardToolBean.getEraserSize()) {
				case SMALL:
					ivEraserSmall.callOnClick();
					break;
				case MIDDLE:
					ivEraserMiddle.callOnClick();
					break;
				case BIG:
					ivEraserBig.callOnClick();
					break;
			}
		} else {
			ivEraserMiddle.callOnClick();
		}
		llSubTool.setVisibility(View.GONE);
		llEraserSubTool.setVisibility(View.VISIBLE);
		if (isShowMessage) {
			onClick(rlMessage);
		}
	}

	private void initEarserView() {
		// Each eraser size listener records analytics, marks its own button, stores the eraser
		// size, and posts the bean.
		ivEraserSmall.setOnClickListener(v -> {
			if (mClassType == 2) {
				AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_xiangpi_xi");
				AnalyticsUtils.trackEvent(getContext(), "2_cjs_sk_gjl_xiangpi_xi");
			} else {
				AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_xiangpi_xi");
				AnalyticsUtils.trackEvent(getContext(), "2_cjs_xbk_gjl_xiangpi_xi");
			}

			setEarserBgSize(ivBackgroundColor, R.color.transparent, R.color.transparent,
							WhiteBoardToolBean.EraserSize.SMALL);
			clickSubToolView();

		});

		ivEraserMiddle.setOnClickListener(v -> {
			if (mClassType == 2) {
				AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_xiangpi_zhong");
				AnalyticsUtils.trackEvent(getContext(), "2_cjs_sk_gjl_xiangpi_zhong");
			} else {
				AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_xiangpi_zhong");
				AnalyticsUtils.trackEvent(getContext(), "2_cjs_xbk_gjl_xiangpi_zhong");
			}

			setEarserBgSize(R.color.transparent, ivBackgroundColor, R.color.transparent,
					WhiteBoardToolBean.EraserSize.MIDDLE);

			clickSubToolView();

		});
		ivEraserBig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mClassType == 2) {
					AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_xiangpi_cu");
					AnalyticsUtils.trackEvent(getContext(), "2_cjs_sk_gjl_xiangpi_cu");
				} else {
					AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_xiangpi_cu");
					AnalyticsUtils.trackEvent(getContext(), "2_cjs_xbk_gjl_xiangpi_cu");
				}

				setEarserBgSize(R.color.transparent, R.color.transparent, ivBackgroundColor,
						WhiteBoardToolBean.EraserSize.BIG);

				clickSubToolView();
			}
		});
		// Set after all three listeners are attached, so showEraserPopup attaches them only once.
		isEraserToolInit = true;
	}

	/**
	 * 设置画笔粗细按钮的背景及尺寸
	 */
	private void setBgSize(int iv1, int iv2, int iv3, WhiteBoardToolBean.Size size) {
		// Exactly one argument is the highlight color and the other two are transparent. Their
		// position decides which of small, middle and big appears selected.
		ivSizeSmall.setBackgroundColor(getResources().getColor(iv1));
		ivSizeMiddle.setBackgroundColor(getResources().getColor(iv2));
		ivSizeBig.setBackgroundColor(getResources().getColor(iv3));
		whiteBoardToolBean.setSize(size);
	}

	/**
	 * Same pattern as setBgSize, applied to the text-size buttons and the bean's textSize.
	 */
	private void setTextBgSize(int iv1, int iv2, int iv3, WhiteBoardToolBean.TextSize size) {
		ivTextSmall.setBackgroundColor(getResources().getColor(iv1));
		ivTextMiddle.setBackgroundColor(getResources().getColor(iv2));
		ivTextBig.setBackgroundColor(getResources().getColor(iv3));
		whiteBoardToolBean.setTextSize(size);
	}

	/**
	 * 橡皮擦的三个大小的点击状态
	 */
	private void setEarserBgSize(int iv1, int iv2, int iv3, WhiteBoardToolBean.EraserSize size) {
		// Same pattern for the three eraser buttons. Only eraserSize in the bean changes.
		ivEraserSmall.setBackgroundColor(getResources().getColor(iv1));
		ivEraserMiddle.setBackgroundColor(getResources().getColor(iv2));
		ivEraserBig.setBackgroundColor(getResources().getColor(iv3));

		whiteBoardToolBean.setEraserSize(size);
	}

	@Override
	public void setCanDraw(boolean canDraw) {
		// The first grant selects the pen with a MIDDLE stroke and red color and posts the bean
		// once, without opening the panel. isFirst is cleared so later grants keep the user's
		// choice.
		this.canDraw = canDraw;
		if (this.canDraw && isFirst) {
			isFirst = false;
			setToolDefault();
			ivPen.setBackgroundColor(getResources().getColor(ivBackgroundColor));
			ivPen.setImageResource(R.drawable.tool_icon_pen_selected);
			if (whiteBoardToolBean.getTpye() != WhiteBoardToolBean.Tpye.PEN) {
				whiteBoardToolBean.clear();
				whiteBoardToolBean.setTpye(WhiteBoardToolBean.Tpye.PEN);
			}
			// The size and color are set after the possible clear(), so the first posted bean
			// carries them.
			whiteBoardToolBean.setSize(WhiteBoardToolBean.Size.MIDDLE);
			whiteBoardToolBean.setColor(WhiteBoardToolBean.Color.RED);

			clickSubToolView();


		}
		// Forbidden icons are reapplied, then the bar is shown or hidden by the forbid state. A
		// revoke, setCanDraw(false), still shows the bar when drawing is not forbidden.
		if (isForbid) {
			setView();
		}
		showOrHideTools(!isForbid, false);

	}
}
