/*
 * Shows the AI classroom top bar and keeps its network icon in step with connection-quality
 * events. newInstance stores a ClassTopAiBean under the "classTopBean" argument key, and
 * onActivityCreated reads it back to fill the subject title. The views are assigned by
 * AiClassTopFragment_ViewBinding and cleared again on unbind. isUseEventBus returns true, and
 * onLessonTopNetStatusEvent receives LessonTopNetStatusEvent on the main thread and swaps the
 * icon. Back and refresh taps reach the caller only after setOnTopActionListener has supplied a
 * listener.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassTopAiBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonTopNetStatusEvent;
import com.cyvozo.lib_common.base.ui.BaseFragment;

import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Top bar of the AI classroom. It shows the subject and a network icon, and passes back and
 * refresh taps on to a OnTopActionListener.
 */
public class AiClassTopFragment extends BaseFragment {

    public static final String TAG=AiClassTopFragment.class.getSimpleName();

    @BindView(R.id.className)
    protected TextView className;
    @BindView(R.id.classNet)
    ImageView classNet;//直播间网络
    @BindView(R.id.classRefresh)
    ImageView classRefresh;//直播间刷新

    private OnTopActionListener listener;

    /**
     * The key "classTopBean" must match the one read in onActivityCreated. Passing the bean as a
     * fragment argument lets Android restore it when it recreates the fragment.
     */
    public static AiClassTopFragment newInstance(ClassTopAiBean classTopAiBean){
        Bundle bundle=new Bundle();
        bundle.putSerializable("classTopBean",classTopAiBean);
        AiClassTopFragment fragment=new AiClassTopFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_ai_class_top;
    }

    /**
     * The title is set only when arguments, the bean and a non-empty subject are all present. In
     * every other case the text from the layout stays as it is.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getArguments()!=null){
            ClassTopAiBean classTopAiBean = (ClassTopAiBean) getArguments().getSerializable("classTopBean");
            if(classTopAiBean!=null){
                if(!TextUtils.isEmpty(classTopAiBean.getSubject())){
                    className.setText(classTopAiBean.getSubject());
                }
            }
        }

    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the ImageView can be changed
     * directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonTopNetStatusEvent(LessonTopNetStatusEvent netStatus){
        Logger.d(TAG,"getNetStatus:" + netStatus.getNetStatus());
        // Only the level2 to level5 constants get their own drawables. Any other status value,
        // including ones added later, falls to default and shows the wifi_5 icon.
        switch (netStatus.getNetStatus()) {
            case LessonTopNetStatusEvent.level2:
                classNet.setImageResource(R.drawable.icon_statusbar_nowifi_3);
                break;
            case LessonTopNetStatusEvent.level3:
                classNet.setImageResource(R.drawable.icon_statusbar_nowifi_2);
                break;
            case LessonTopNetStatusEvent.level4:
                classNet.setImageResource(R.drawable.icon_statusbar_nowifi_1);
                break;
            case LessonTopNetStatusEvent.level5:
                classNet.setImageResource(R.drawable.icon_statusbar_nowifi);
                break;
            default:
                classNet.setImageResource(R.drawable.icon_statusbar_wifi_5);
                break;
        }
    }


    /**
     * Both taps are dropped silently until setOnTopActionListener has been called.
     */
    @OnClick({R.id.iv_back, R.id.classRefresh})
    public void onViewClicked(View view) {
        // Java matches cases by value, not by their order, so having default first changes
        // nothing. Ids other than the two bound ones are ignored.
        switch (view.getId()) {
            default:
                break;
            case R.id.iv_back:
                if (listener != null) {
                    listener.onBackPressed();
                }
                break;
            case R.id.classRefresh:
                if (listener != null) {
                    listener.classroomRefresh();
                }
                break;
        }
    }

    /**
     * classRefresh is null before the binder runs and after unbind. The check lets callers invoke
     * this at any point in the fragment's life. It only makes the refresh icon visible and never
     * hides it.
     */
    public void setTopLayoutVisible(){
        if(classRefresh!=null){
            classRefresh.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Only one listener is kept, and a later call replaces it. Passing null turns both taps back
     * into no-ops.
     */
    public void setOnTopActionListener(OnTopActionListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the screen hosting the bar. onViewClicked calls onBackPressed for iv_back and
     * classroomRefresh for classRefresh.
     */
    public interface OnTopActionListener{
        void onBackPressed();

        void classroomRefresh();
    }
}
