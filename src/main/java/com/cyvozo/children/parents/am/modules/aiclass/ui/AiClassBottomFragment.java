/*
 * Bottom control bar for the AI classroom: play/pause, previous and next page, and a page
 * indicator. Clicks post PlayerControlEvents on EventBus and then lock the controls. setPageInfo
 * and updatePlayButton unlock them again when the host reports new state. A view's selected flag
 * carries meaning: on the page arrows it means a page exists in that direction, and on the pause
 * button it means playback is paused. toolsHidden must be set before the view is created, because
 * it fixes whether the tools can ever appear.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonStartEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.PlayerControlEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.PlayerControlStatus;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.children.parents.am.widget.window.MsgPopupWindow;
import com.cyvozo.lib_common.base.ui.BaseFragment;
import com.cyvozo.lib_common.util.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AiClassBottomFragment extends BaseFragment {

    public static AiClassBottomFragment newInstance() {
        AiClassBottomFragment fragment = new AiClassBottomFragment();
        return fragment;
    }

    public static final String TAG = AiClassBottomFragment.class.getSimpleName();
    @BindView(R.id.cl_control_page)
    ConstraintLayout clControlPage;
    @BindView(R.id.iv_action_pause)
    ImageView ivActionPause;
    @BindView(R.id.iv_action_pre_page)
    ImageView ivActionPrePage;
    @BindView(R.id.tv_current_page)
    TextView tvCurrentPage;
    @BindView(R.id.iv_action_next_page)
    ImageView ivActionNextPage;
    boolean lessonStarted = false;
    /**
     * The default is hidden. setToolsHidden(false) has to be called before onViewCreated for the
     * tools to show at all, since showTools ignores requests while this is true.
     */
    boolean toolsHidden = true;
    private MsgPopupWindow tipWindow;

    /**
     * currentPage is zero-based; the indicator shows it plus one. Both values change only through
     * setPageInfo and turnPage.
     */
    private int currentPage =0;
    private int totalPages =0;

    private void updatePageIndicator(){
        // Example: currentPage 2 and totalPages 5 give the text "3/5", with the previous arrow
        // selected (2 > 0) and the next arrow selected (2 < 4). On page index 4 the next arrow is
        // unselected. With 0 pages the text is "0/0" and both arrows are unselected.
        tvCurrentPage.setText((totalPages == 0 ? "0/0" :(currentPage + 1) + "/" + totalPages));
        ivActionPrePage.setSelected(currentPage > 0);
        ivActionNextPage.setSelected(currentPage < totalPages - 1);
    }


    /**
     * One popup is reused. Dismissing it before showing keeps two tips from stacking when arrows
     * are tapped quickly.
     */
    private void showTip(String msg, View targetView) {
        if (tipWindow != null) {
            tipWindow.dismiss();
        }
        if (tipWindow == null) {
            tipWindow = new MsgPopupWindow(mActivity);
        }
        tipWindow.setMsg(msg);
        tipWindow.showTopView(targetView);

    }


    private void turnPage(boolean isUp) {

        // The event is posted before the local page changes. The counter is an optimistic guess
        // until setPageInfo corrects it.
        EventBusUtils.post(isUp ? new PlayerControlEvent(PlayerControlStatus.PRE)
                : new PlayerControlEvent(PlayerControlStatus.NEXT));

        if (isUp){
            currentPage--;
        }else {
            currentPage++;
        }
        // All three controls stay disabled until setPageInfo calls enableControls, so repeat taps
        // cannot run ahead of the player.
        disableControls();
        updatePageIndicator();
    }

    private void togglePlayback(boolean isPlay) {
        EventBusUtils.post(isPlay ? new PlayerControlEvent(PlayerControlStatus.PLAY)
                : new PlayerControlEvent(PlayerControlStatus.PAUSE));
    }


    public void enableControls() {
        ivActionPause.setEnabled(true);
        ivActionPrePage.setEnabled(true);
        ivActionNextPage.setEnabled(true);
    }

    public void disableControls() {
        ivActionPause.setEnabled(false);
        ivActionPrePage.setEnabled(false);
        ivActionNextPage.setEnabled(false);
    }

    /**
     * This re-enables only the pause button, which onViewClicked disabled. With isStart true the
     * button is unselected, which is the playing state.
     */
    public void updatePlayButton(boolean isStart) {
        LogUtils.logDefault("changeButtonStatus isStart: " + isStart);
        ivActionPause.setEnabled(true);
        ivActionPause.setSelected(!isStart);
    }


    public void setToolsHidden(boolean toolsHidden) {
        this.toolsHidden = toolsHidden;
    }

    @Override
    public void onDestroyView() {
        if (tipWindow != null) {
            tipWindow.dismiss();
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonStart(LessonStartEvent event) {
        lessonStarted = true;
    }

    @OnClick({
            R.id.iv_action_pause
            , R.id.iv_action_pre_page
            , R.id.iv_action_next_page
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_action_pause:
                // Clicks on a disabled control are ignored. This is how the lock set by
                // disableControls, or by the line below, takes effect.
                if (!view.isEnabled()) return;
                view.setEnabled(false);
                // Example: while playing, the button is unselected. A tap makes it selected, so
                // togglePlayback(false) posts PAUSE. A second tap, once re-enabled, posts PLAY.
                view.setSelected(!view.isSelected());
                togglePlayback(!view.isSelected());
                break;
            case R.id.iv_action_pre_page:
                if (!view.isEnabled()) return;
                // The selected flag set in updatePageIndicator decides whether a page exists.
                // Without one, a tip saying there is no previous page is shown instead of posting
                // an event.
                if (view.isSelected()) {
                    turnPage(true);
                } else {
                    showTip("无上一页", view);
                }

                break;
            case R.id.iv_action_next_page:
                if (!view.isEnabled()) return;

                if (view.isSelected()) {
                    turnPage(false);
                } else {
                    showTip("无下一页", view);
                }
                break;
        }
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_class_ai_bottom;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Visibility is applied here because the bound views do not exist earlier. The indicator
        // is drawn from whatever page values are already set.
        clControlPage.setVisibility(toolsHidden ? View.GONE : View.VISIBLE);
        ivActionPause.setVisibility(toolsHidden ? View.GONE : View.VISIBLE);
        updatePageIndicator();
    }

    public void showTools(boolean show) {
        // Once tools are hidden, this never reveals them. Only a fragment created with toolsHidden
        // false can toggle its tools.
        if (toolsHidden) return;
        clControlPage.setVisibility(show ? View.VISIBLE : View.GONE);
        ivActionPause.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    /**
     * The page number given is treated as zero-based, matching currentPage. Enabling the controls
     * here ends the lock that turnPage set.
     */
    public void setPageInfo(int currentPageNum, int totalPageNum) {
        currentPage =currentPageNum;
        totalPages =totalPageNum;
        enableControls();
        updatePageIndicator();
    }
}
