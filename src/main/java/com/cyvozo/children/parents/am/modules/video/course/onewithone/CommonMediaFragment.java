/*
 * Shows a vertical list of video tiles for the users connected to a lesson. newInstance passes the
 * lesson uid and type as arguments, init wires the shared list and adapter into the RecyclerView,
 * and addUser feeds that list and re-sorts it by show order. The list, adapter, own phone number,
 * log and setStar all come from the base fragment.
 */
package com.cyvozo.children.parents.am.modules.video.course.onewithone;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.course.adapter.VideoListAdapter;
import com.cyvozo.children.parents.am.modules.video.course.bean.VideoListBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean;
import com.cyvozo.lib_common.util.IdHashUtils;
import com.cyvozo.media.base.ZMMediaUser;

import java.util.Collections;

public class CommonMediaFragment extends BaseMediaFrgment {


    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_current_lesson_video;
    }


    /**
     * Stores the lesson uid and type in the argument bundle under the keys lessonUid and
     * lessonType, which the system keeps when it recreates the fragment.
     */
    public static CommonMediaFragment newInstance(String lessonUid, String lessonType) {

        Bundle args = new Bundle();
        CommonMediaFragment fragment = new CommonMediaFragment();
        args.putString("lessonUid", lessonUid);
        args.putString("lessonType", lessonType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public RecyclerView init(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Tile height is 25/128 of the screen width in integer pixels, e.g. a 1280-pixel-wide
        // screen gives 250-pixel tiles.
        int heigh = dm.widthPixels * 25 / 128;

        mAdapter = new VideoListAdapter(getContext(), list, heigh);
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }


    @Override
    public void addUser(ZMMediaUser user, IsConnectBean bean) {
        if (user == null || bean == null) return;
        log("ZMMediaUser=" + user);
        VideoListBean videoListBean = new VideoListBean();
        videoListBean.setAgoraUid(IdHashUtils.toUid(bean.getMobile()) + "");
        videoListBean.setIsConnectBean(bean);
        // A user already in the list is ignored; the check uses VideoListBean's equality on a bean
        // that has the hashed uid and connect bean set but no show order yet.
        if (list.contains(videoListBean)) return;

        // Teachers and sellers get order 9999 and other users 7777, so sorting groups them by
        // role; a non-staff entry whose mobile matches this device's own number is not added.
        if (user.isTeacher() || user.isSeller()) {
            videoListBean.setShowOrder(9999);
        } else {
            if (myPhoneNumber.equals(bean.getMobile()))
                return;
            videoListBean.setShowOrder(7777);
        }
        list.add(videoListBean);
        Collections.sort(list);
        setStar(videoListBean);
    }
}
