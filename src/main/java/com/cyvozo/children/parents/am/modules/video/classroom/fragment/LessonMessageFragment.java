/*
 * Shows the lesson chat. It loads stored messages for the lesson into a list, appends messages
 * that arrive on the event bus, and sends typed text through the classroom activity's socket
 * manager. A global layout listener detects the soft keyboard from the gap between the screen
 * bottom and the window's visible frame. It pads the content view by that gap and shows the input
 * row only while the keyboard is up. A scroll-to-bottom button appears when a message arrives
 * while the user is scrolled up, and hides once the list is idle at its end.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.signal.bean.ClassType;
import com.cyvozo.children.parents.am.adapter.LessonMessageAdapter;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.database.ChatMessageDbUtil;
import com.cyvozo.children.parents.am.db.entity.LessonChatMessage;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivity;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.ChatMessageBean;
import com.cyvozo.children.parents.am.widget.view.AppVRecyclerView;
import com.cyvozo.lib_common.base.ui.BaseFragment;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;

import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LessonMessageFragment extends BaseFragment {
    @BindView(R.id.rv_lesson_message)
    AppVRecyclerView rvLessonMessage;
    @BindView(R.id.et_message2)
    EditText etMessage2;
    @BindView(R.id.input_layout)
    LinearLayout inputLayout;

    @BindView(R.id.btn_send_msg)
    TextView btnSendMsg;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    public static final String TAG = LessonMessageFragment.class.getSimpleName();

    private LessonMessageAdapter lessonMessageAdapter;

    /**
     * lessonUid selects the stored messages to load. lessonId is parsed as an integer only for the
     * analytics event. Both default to empty and are replaced by the fragment arguments.
     */
    private String lessonUid = "";
    private String lessonId = "";

    /**
     * Only ONE_TO_ONE triggers the analytics event when the message field is tapped.
     */
    private int mClassType;
    @BindView(R.id.btn_scroll_bottom)
    TextView btnScrollBottom;

    private String mobile;

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_attend_class_message;
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    InputMethodManager imm;

    /**
     * Looked up once and cached for later calls.
     */
    public InputMethodManager getInputMethodManager() {
        if (imm == null) {
            imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        return imm;
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInputFromWindow() {
        getInputMethodManager().hideSoftInputFromWindow(etMessage2.getWindowToken(), 0);
    }

    /**
     * isBottom records whether the list was at its end on the previous keyboard-up pass, so the
     * next pass can scroll to the end. isChangeUI stays true while padding is applied, which keeps
     * the listener active until the padding is reset.
     */
    boolean isBottom;
    boolean isChangeUI;

    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(View decorView, View contentView) {
        return () -> {
            // && binds tighter than ||, so isChangeUI alone is enough, even when getActivity
            // returns null.
            if (getActivity() != null && ((ClassRoomActivity) getActivity()).isMessageFragmentShow() || isChangeUI) {

                Rect rect = new Rect();
                // 获取屏幕在窗体的可视区域
                decorView.getWindowVisibleDisplayFrame(rect);

                int screenHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels;

                // Example: with screen height 2400 and a visible bottom of 1500, the gap is 900,
                // so the keyboard counts as up and the content is padded by 900. A gap of 0 means
                // it is hidden.
                int bottomDiff = screenHeight - rect.bottom; // 屏幕底部到可见区域底部的距离
                Log.e("MY_TAG", "messageFragment diff: " + bottomDiff);

                // The scroll uses the value from the previous pass, before it is recomputed below,
                // so the list lands on its last item after the padding change shrinks it.
                if (isBottom) {
                    rvLessonMessage.scrollToPosition(lessonMessageAdapter.getItemCount() - 1);
                }

                isBottom = bottomDiff != 0 && isBottom();
                if (bottomDiff != 0) {
                    inputLayout.setVisibility(View.VISIBLE);
                    // Padding is set only when it differs, because setPadding triggers another
                    // layout pass and this listener runs again.
                    if (contentView.getPaddingBottom() != bottomDiff) {
                        isChangeUI = true;
                        contentView.setPadding(0, 0, 0, bottomDiff);
                    }
                } else {
                    inputLayout.setVisibility(View.GONE);
                    if (contentView.getPaddingBottom() != 0) {
                        isChangeUI = false;
                        contentView.setPadding(0, 0, 0, 0);
                    }
                }
            }
        };
    }

    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    /**
     * Called from onCreateView after the base class inflates the layout, so the bound views exist.
     * The listener registered here is removed in onDestroyView.
     */
    public void initView() {
        // 查看decorView与内容View之间的距离可以知道键盘是否弹出
        View decorView = mActivity.getWindow().getDecorView();
        View contentView = mActivity.findViewById(android.R.id.content);
        // 为decorView设置视图树观察者
        mGlobalLayoutListener = getGlobalLayoutListener(decorView, contentView);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);

        rvLessonMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The button hides only once scrolling stops with the last item visible. The
                    // last position plus 1 equals the item count.
                    if (getLastVisibleItemPosition() + 1 == lessonMessageAdapter.getItemCount() && btnScrollBottom.getVisibility() == View.VISIBLE) {
                        btnScrollBottom.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Returns NO_POSITION (−1) when there is no layout manager or it is not linear.
     */
    private int getLastVisibleItemPosition() {
        int itemPosition = RecyclerView.NO_POSITION;

        RecyclerView.LayoutManager layoutManager = rvLessonMessage.getLayoutManager();
        if (layoutManager != null) {
            if (layoutManager instanceof LinearLayoutManager) {
                itemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        }

        return itemPosition;
    }

    /**
     * With an empty adapter, count − 1 is −1, which matches NO_POSITION, so an empty list counts
     * as at the bottom.
     */
    public boolean isBottom() {
        return getLastVisibleItemPosition() == lessonMessageAdapter.getItemCount() - 1;
    }

    private int mPreMsgCount = -1;

    /**
     * Returns true on the first call once an adapter exists, because mPreMsgCount starts at −1.
     * After that it returns true whenever the count differs from the previous call. Each call
     * stores the current count.
     */
    public boolean isMsgCountChange() {
        boolean change = false;
        if (lessonMessageAdapter != null) {
            change = mPreMsgCount != lessonMessageAdapter.getItemCount();
            mPreMsgCount = lessonMessageAdapter.getItemCount();
        }
        return change;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (mGlobalLayoutListener != null && mActivity != null) {
            // Removal needs the same listener instance that was added, which is why it is kept in
            // a field.
            mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            mGlobalLayoutListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.i(TAG + ": " + "onActivityCreated");

        Bundle bundle = getArguments();
        if (bundle != null) {
            lessonUid = bundle.getString("lessonUid");
            lessonId = bundle.getString("lessonId");
            mClassType = bundle.getInt("classType");

        }
        // The adapter is created here. The event handler and onStart return early until it exists.
        List<LessonChatMessage> queryChatMessages = ChatMessageDbUtil.queryChatMessages(lessonUid);
        lessonMessageAdapter = new LessonMessageAdapter(getContext(), queryChatMessages);
        rvLessonMessage.setAdapter(lessonMessageAdapter);

        etMessage2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher is detached while editing so that setText below does not re-enter
                // afterTextChanged.
                etMessage2.removeTextChangedListener(this);
                boolean hasText = editable.toString().length() > 0;
                btnSendMsg.setSelected(hasText);
                // When there is text, the send button is selected and its left drawable is tinted
                // white; otherwise it is tinted grey.
                DrawableCompat.setTintList(btnSendMsg.getCompoundDrawables()[0], ColorStateList.valueOf(hasText ? 0xffffffff : 0xffA8B0B5));
                // Above 100 characters, the text is cut to the first 100 and the cursor moved to
                // the end. Typing a 101st character leaves 100.
                if (editable.toString().length() > 100) {
                    ToastUtils.showShort("亲，最多输入100个字哦~");
                    String substring = etMessage2.getText().toString().substring(0, 100);
                    etMessage2.setText(substring);
                    etMessage2.setSelection(etMessage2.getText().toString().length());
                }
                etMessage2.addTextChangedListener(this);
            }
        });
    }

    /**
     * 监测event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonChatMessage(LessonChatMessage lessonChatMessage) {
        // Messages that arrive before the adapter exists are dropped, not queued.
        if (lessonMessageAdapter == null || rvLessonMessage == null) {
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            mobile = UserInfoStore.getAccount2();
        }
        llEmpty.setVisibility(View.GONE);
        rvLessonMessage.setVisibility(View.VISIBLE);

        // The bottom state is captured before adding the message, because afterwards the new last
        // item is not yet visible.
        boolean isBottom = getLastVisibleItemPosition() == lessonMessageAdapter.getItemCount() - 1;
        lessonMessageAdapter.addData(lessonChatMessage);
        // The button appears when the user is scrolled up and the activity reports the message
        // panel shown, or when there is no activity. Otherwise the list follows the newest
        // message.
        if (!isBottom && (getActivity() == null || ((ClassRoomActivity) getActivity()).isMessageFragmentShow())) {
            if (btnScrollBottom.getVisibility() != View.VISIBLE)
                btnScrollBottom.setVisibility(View.VISIBLE);
        } else {
            rvLessonMessage.scrollToPosition(lessonMessageAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (lessonMessageAdapter == null || rvLessonMessage == null) {
            return;
        }
        // Toggles between the empty view and the list, and jumps to the latest message each time
        // the fragment starts.
        if (lessonMessageAdapter.getItemCount() > 0) {
            rvLessonMessage.scrollToPosition(lessonMessageAdapter.getItemCount() - 1);
            llEmpty.setVisibility(View.GONE);
            rvLessonMessage.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            rvLessonMessage.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_send_msg, R.id.root_message, R.id.et_message, R.id.btn_scroll_bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_msg:
                sendMsg();
                break;
            case R.id.root_message:
                hideSoftInputFromWindow();
                // Tapping outside the input hides the keyboard and posts ChatMessageBean(true) on
                // the event bus.
                EventBusUtils.post(new ChatMessageBean(true));
                break;
            case R.id.btn_scroll_bottom:
                if (rvLessonMessage != null) {
                    rvLessonMessage.scrollToPosition(lessonMessageAdapter.getItemCount() - 1);
                    btnScrollBottom.setVisibility(View.GONE);
                }
                break;
            case R.id.et_message:
                if (mClassType == ClassType.ONE_TO_ONE) {
                    try {
                        // Integer.valueOf throws on an empty or non-numeric lessonId. The
                        // exception is caught so the tap still opens the keyboard.
                        AnalyticsUtils.trackUserLessonEvent(getContext(), "1_shangke_liaotian", Integer.valueOf(lessonId), lessonUid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                InputMethodManager imm = getInputMethodManager();
                if (imm != null) {
                    // The field is made focusable and focused before showSoftInput, which acts on
                    // the focused view.
                    etMessage2.setFocusable(true);
                    etMessage2.setFocusableInTouchMode(true);
                    etMessage2.requestFocus();
                    imm.showSoftInput(etMessage2, 0);
                }
                break;
            default:
        }
    }

    /**
     * Always returns true. Empty text shows a toast and sends nothing. The message is sent only
     * when user info is stored, but the field is cleared and the list shown either way. The list
     * itself grows through onLessonChatMessage, not here.
     */
    public boolean sendMsg() {
        String msg = etMessage2.getText().toString();
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showShort("请输入内容");
            return true;
        }
        UserInfo userInfo = UserInfoStore.loadUserInfo();
        if (userInfo != null) {
            ((ClassRoomActivity) getActivity()).getSocketIoManager().sendChatMessage(userInfo.getName(), userInfo.getAccount(), msg);
        }
        // Clearing the text runs the watcher, which turns the send button grey again.
        etMessage2.setText("");
        llEmpty.setVisibility(View.GONE);
        rvLessonMessage.setVisibility(View.VISIBLE);
        return true;
    }
}
