package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.database.ChatMessageDbUtil;
import com.cyvozo.children.parents.am.db.entity.LessonChatMessage;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassBottomBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ToolsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.ChatMessageBean;
import com.cyvozo.children.parents.am.modules.video.uploadpic.UploadPicActivity;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.HandEvent;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.WhiteBoardToolBean;
import com.cyvozo.children.parents.am.widget.window.ToolsPopupWindow;
import com.cyvozo.lib_common.base.ui.BaseFragment;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.Arrays;

/**
 * Bottom bar of the live room: raise hand, chat list with its unread count, full screen, and the
 * right-hand tools the room shows or hides with the top bar (the tool button's popup of pencil,
 * rubber and picture upload; the selector shows the tool in use).
 */
public class ClassBottomFragment extends BaseFragment {

    public static final String TAG = ClassBottomFragment.class.getSimpleName();

    @BindView(R.id.actionRaiseHand)
    SVGAImageView actionRaiseHand;
    @BindView(R.id.actionHand)
    ImageView actionHand;
    @BindView(R.id.actionTool)
    ImageView actionTool;
    @BindView(R.id.actionSelector)
    ImageView actionSelector;
    @BindView(R.id.rightLayout)
    ConstraintLayout rightLayout;
    @BindView(R.id.actionFullScreen)
    ImageView actionFullScreen;
    @BindView(R.id.actionMessage)
    ImageView actionMessage;
    @BindView(R.id.tv_message_red_num)
    TextView tvMessageRedNum;

    private ClassBottomBean classBottomBean;
    private FullScreenListener fullScreenListener;
    private boolean isFullScreen;
    private boolean isHandUp;
    private int unReadMsgNum;
    private ToolsPopupWindow toolsPopupWindow;

    public interface FullScreenListener {
        void fullScreen(boolean isFullScreen);
    }

    public static ClassBottomFragment newInstance(ClassBottomBean classBottomBean) {
        Bundle args = new Bundle();
        args.putSerializable("classBottomBean", classBottomBean);
        ClassBottomFragment fragment = new ClassBottomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_class_bottom;
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public void initViews() {
        if (getArguments() != null) {
            classBottomBean = (ClassBottomBean) getArguments().getSerializable("classBottomBean");
        }
        tvMessageRedNum.setVisibility(View.GONE);
        actionRaiseHand.setVisibility(View.GONE);
    }

    public void setFullScreenListener(FullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    public ConstraintLayout getRightLayout() {
        return rightLayout;
    }

    public void showTools(boolean isShow) {
        if (rightLayout != null) {
            rightLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void removeUnReadMsgNum() {
        unReadMsgNum = 0;
        if (tvMessageRedNum != null) {
            tvMessageRedNum.setVisibility(View.GONE);
        }
    }

    /**
     * A chat message from the room is stored for the lesson, handed on to the chat list and adds one
     * to the unread count; the request to show the list does not.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onChatMessage(ChatMessageBean bean) {
        if (bean.isShowEvent() || tvMessageRedNum == null) {
            return;
        }
        LessonChatMessage message = new LessonChatMessage(null, classBottomBean.getLessonUid(), bean.getMobile(), bean.getNickname(),
                bean.getRoleName(), bean.getRoule(), bean.getText(), bean.getToMobile(), bean.getToRoleName(), bean.getTimestamp());
        ChatMessageDbUtil.insertChatMessage(message);
        EventBusUtils.post(message);
        unReadMsgNum++;
        tvMessageRedNum.setText(String.valueOf(unReadMsgNum));
        tvMessageRedNum.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.actionTool, R.id.actionSelector, R.id.actionFullScreen, R.id.actionMessage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actionMessage:
                removeUnReadMsgNum();
                EventBusUtils.post(new ChatMessageBean(true));
                break;
            case R.id.actionFullScreen:
                isFullScreen = !isFullScreen;
                view.setSelected(isFullScreen);
                if (fullScreenListener != null) {
                    fullScreenListener.fullScreen(isFullScreen);
                }
                break;
            case R.id.actionTool:
                view.setSelected(true);
                showToolsPopupWindow();
                break;
            case R.id.actionSelector:
                view.setSelected(!view.isSelected());
                break;
        }
    }

    /**
     * Shows the tools above the tool button. A pencil or rubber goes to the board as the tool bean
     * the courseware applies (the teacher's draw permission stays as it is); "upload pictures"
     * opens the picture upload of the room's lesson.
     */
    private void showToolsPopupWindow() {
        if (toolsPopupWindow == null) {
            toolsPopupWindow = new ToolsPopupWindow(getActivity(), Arrays.asList(new ToolsBean(1, false), new ToolsBean(2, false), new ToolsBean(3, false)));
            toolsPopupWindow.setOnConfirmActionListener(new ToolsPopupWindow.OnConfirmActionListener() {
                @Override
                public void onCheckType(int type) {
                    if (type == 3) {
                        UploadPicActivity.openUploadPicActivity(getActivity(), classBottomBean.getLessonId());
                        return;
                    }
                    WhiteBoardToolBean toolBean = new WhiteBoardToolBean();
                    toolBean.setTpye(type == 1 ? WhiteBoardToolBean.Tpye.PEN : WhiteBoardToolBean.Tpye.ERASER);
                    EventBusUtils.post(toolBean);
                    actionSelector.setImageResource(type == 1 ? R.drawable.icon_pencil : R.drawable.icon_rubber);
                }

                @Override
                public void dismissMonitor() {
                    actionTool.setSelected(false);
                }
            });
        }
        int[] location = new int[2];
        actionTool.getLocationInWindow(location);
        toolsPopupWindow.setLocation(location[0], actionTool.getRootView().getHeight() - location[1]);
        toolsPopupWindow.showAtLocation(actionTool);
    }

    /**
     * The hand is up while the button is held and down when it is let go; the room tells the
     * teacher through HandEvent.
     */
    @Override
    public void initListener() {
        actionHand.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    setHandUp(true);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setHandUp(false);
                    view.performClick();
                    return true;
                default:
                    return false;
            }
        });
    }

    private void setHandUp(boolean handUp) {
        if (isHandUp == handUp) {
            return;
        }
        isHandUp = handUp;
        actionRaiseHand.setVisibility(handUp ? View.VISIBLE : View.GONE);
        HandEvent event = new HandEvent();
        event.setHandUp(handUp);
        EventBusUtils.post(event);
    }
}
