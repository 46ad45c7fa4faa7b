/*
 * Shows the chat list for one lesson inside the class screen and sends new messages through the
 * activity's socket manager. The layout is picked from AttendClassActivity's static classType and
 * isImmersiveMode, and onActivityCreated reads lessonUid and lessonId from the arguments, loads
 * stored messages for that uid into the adapter, and wires the input box. Sent text is not added
 * to the list here; rows arrive through onLessonChatMessage, and onStart decides between showing
 * the list and the empty placeholder.
 */
package com.cyvozo.children.parents.am.modules.video.course.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.db.LessonChatMessageDao;
import com.cyvozo.children.parents.am.db.entity.LessonChatMessage;
import com.cyvozo.children.parents.am.modules.video.course.AttendClassActivity;
import com.cyvozo.children.parents.am.adapter.LessonMessageAdapter;
import com.cyvozo.children.parents.am.modules.video.course.widget.BaseRecyclerView;
import com.cyvozo.lib_common.base.navigation.NavigationTarget;
import com.cyvozo.lib_common.base.ui.BaseButterKnifeFragment;
import com.cyvozo.lib_common.util.AnalyticsUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 上课界面的消息页面
public class LessonMessageFragment extends BaseButterKnifeFragment {

    public static final String TAG = "LessonMessageFragment";

    @BindView(R.id.rv_lesson_message)
    BaseRecyclerView rvLessonMessage;
    @BindView(R.id.et_message)
    EditText etMessage;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private LessonMessageAdapter lessonMessageAdapter;

    private String lessonUid = "";

    private String lessonId = "";


    @Override
    protected int getLayoutId() {

        // classType 1 picks the immersive or the normal layout by isImmersiveMode; any other
        // classType gets the single layout whatever the mode.
        if (AttendClassActivity.classType == 1) {
            if (AttendClassActivity.isImmersiveMode) {
                return R.layout.fragment_current_lesson_message_immersive;
            }
            return R.layout.fragment_current_lesson_message;
        } else {
            return R.layout.fragment_current_lesson_message_single;
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Logger.d(TAG + ": " + "onActivityCreated");

        // Immersive mode swaps in the immersive backgrounds and white hint text; the normal look
        // comes from the layout.
        if (AttendClassActivity.isImmersiveMode) {
            etMessage.setBackgroundResource(R.drawable.bg_lesson_message_send_immersive);
            llMessage.setBackgroundResource(R.drawable.bg_lesson_message_immersive);
            etMessage.setHintTextColor(getResources().getColor(R.color.white));
        }

        // Without arguments both ids stay empty strings, so the lookup below runs with an empty
        // uid.
        if (getArguments() != null) {
            lessonUid = getArguments().getString("lessonUid");
            lessonId = getArguments().getString("lessonId");
        }

        List<LessonChatMessage> lessonMessages = LessonChatMessageDao.getByLessonUid(lessonUid);
        lessonMessageAdapter = new LessonMessageAdapter(getContext(), lessonMessages);
        rvLessonMessage.setAdapter(lessonMessageAdapter);

        //多行文本
        etMessage.setHorizontallyScrolling(false);
        etMessage.setMaxLines(Integer.MAX_VALUE);
        //点击键盘当中的发送按钮
        etMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Sends on the IME send or done action, or on an Enter key-down; event is null for
                // plain IME actions, so it is checked first.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {

                    String content = etMessage.getText().toString();
                    // Empty input is consumed without sending or hiding the keyboard.
                    if ("".equals(content)) {
                        return true;
                    }

                    // With no stored user nothing is sent, yet the box is still cleared and the
                    // list shown below.
                    UserInfo userInfo = UserInfoStore.loadUserInfo();
                    if (userInfo != null) {
                        ((AttendClassActivity) getActivity()).getSocketIoManager().sendChatMessage(
                                userInfo.getName(), userInfo.getAccount(), content);
                    }
                    etMessage.setText("");
                    llEmpty.setVisibility(View.GONE);
                    rvLessonMessage.setVisibility(View.VISIBLE);
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etMessage, 2);
                    imm.hideSoftInputFromWindow(etMessage.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        // Focus stays off until the first touch, so opening the screen does not grab the input
        // box; the touch listener turns it on.
        etMessage.setFocusable(false);
        etMessage.setOnTouchListener((v, event) -> {

            if (AttendClassActivity.classType == 2) {

                try {
                    // Integer.valueOf throws on an empty or non-numeric lessonId; the catch keeps
                    // that from stopping the touch.
                    AnalyticsUtils.trackLessonEventWithId(getContext(), "1_shangke_liaotian", Integer.valueOf(lessonId), lessonUid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // The binding's unbind sets etMessage to null, hence the check inside this callback.
            if (etMessage != null) {
                etMessage.setFocusable(true);
                etMessage.setFocusableInTouchMode(true);
            }
            // Returning false passes the touch on to the EditText's own handling.
            return false;
        });

        //监听文本框内容
        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Detached while trimming so the setText below does not re-enter this method;
                // pasting 120 characters leaves the first 100 and the cursor at the end.
                etMessage.removeTextChangedListener(this);
                if (s.toString().length() > 100) {
                    ToastUtils.showShort("亲，最多输入100个字哦~");
                    String str = etMessage.getText().toString();
                    etMessage.setText(str.substring(0, 100));
                    etMessage.setSelection(etMessage.getText().toString().length());
                }
                // Reattached so later edits are checked again.
                etMessage.addTextChangedListener(this);
            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Nothing happens until both the adapter and the list view exist; with 5 messages the list
        // scrolls to position 4 and the placeholder hides, and with none only the placeholder
        // shows.
        if (lessonMessageAdapter != null && rvLessonMessage != null) {
            if (lessonMessageAdapter.getItemCount() > 0) {
                rvLessonMessage.scrollToPosition(lessonMessageAdapter.getItemCount() - 1);
                llEmpty.setVisibility(View.GONE);
                rvLessonMessage.setVisibility(View.VISIBLE);
            } else {
                llEmpty.setVisibility(View.VISIBLE);
                rvLessonMessage.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Runs on the main thread for each posted LessonChatMessage, appending it, hiding the
     * placeholder and scrolling to the new last row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonChatMessage(LessonChatMessage message) {
        if (lessonMessageAdapter != null && rvLessonMessage != null) {
            llEmpty.setVisibility(View.GONE);
            rvLessonMessage.setVisibility(View.VISIBLE);
            lessonMessageAdapter.addData(message);
            rvLessonMessage.scrollToPosition(lessonMessageAdapter.getItemCount() - 1);
        }

    }


    /**
     * No upward navigation target for this fragment.
     */
    @Override
    public NavigationTarget getNavigtionUpToFragment() {
        return null;
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }
}
