/*
 * Shows a scrolling log of classroom status lines and a status panel that appears briefly.
 * onViewCreated binds a list and adapter to the RecyclerView. onActivityCreated then reads the
 * lesson id from the arguments and seeds the list with device, client version and joining lines.
 * Callers append lines through addDataBean, which updates the shared list and the adapter
 * together, and call show to flash the panel for three seconds. Both depend on onViewCreated
 * having run first, because the list and adapter are created there.
 */
package com.cyvozo.children.parents.am.modules.video.course.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.course.adapter.LessonStatsListAdapter;
import com.cyvozo.children.parents.am.modules.video.course.bean.StatusBean;
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils;
import com.cyvozo.children.parents.am.modules.video.course.widget.RecyclerItemDecoration;
import com.cyvozo.lib_common.base.ui.BaseButterKnifeFragment;

import java.util.ArrayList;
import java.util.List;

public class LessonStatusFragment extends BaseButterKnifeFragment {
    public static final String TAG = "LessonStatusFragment";

    @BindView(R.id.tv_status_me)
    TextView tv_status_me;

    @BindView(R.id.tv_status_teacher)
    TextView tv_status_teacher;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Bound to the ll_status layout; the panel is hidden at creation and made visible only by
     * show.
     */
    @BindView(R.id.ll_status)
    LinearLayout rl_status;

    /**
     * The adapter holds this same list instance, so every change here must be followed by an
     * adapter notification.
     */
    public List<StatusBean> list;
    private LessonStatsListAdapter adapter;
    private String lessonUid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecyclerItemDecoration(
                getResources().getDimensionPixelOffset(R.dimen.x10)));

        adapter = new LessonStatsListAdapter(getContext(), list);
        recyclerView.setAdapter(adapter);

        rl_status.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_current_lesson_status;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields an empty string; with no arguments at all, lessonUid stays
            // null.
            lessonUid = bundle.getString("lessonUid", "");
        }
        getLessonStatus();
    }

    private void getLessonStatus() {
        // Clearing first stops the three seed lines from stacking up if this runs again.
        list.clear();
        // Max memory is divided by 1024 and truncated to int before it is shown.
        addDataBean(1, "设备信息：" +
                AppUtils.getDeviceName() + " " + (int) (AppUtils.getMaxMemory() / 1024L) + "，Android" + AppUtils.getSystemVersion());

        addDataBean(1, "客户端版本" + AppUtils.getVersionName(getContext()));


        addDataBean(1, "正在加入教室...");
    }

    public void addDataBean(String s) {

        addDataBean(1, s);
    }

    /**
     * Appends one entry, notifies only the new last index and scrolls to it; e.g. with 3 entries
     * present, the new one is inserted and shown at index 3. It must run on the main thread
     * because it touches the adapter and the RecyclerView.
     */
    public void addDataBean(int code, String s) {
        Logger.i(TAG + ": " + "addDataBean message:" + s);
        StatusBean bean = new StatusBean();
        bean.setStatus(code);
        bean.setMessage(s);
        list.add(bean);
        adapter.notifyItemInserted(list.size() - 1);
        recyclerView.scrollToPosition(list.size() - 1);
    }

    public void show(boolean isTeacher, String meStatus, String teacherStatus) {
        rl_status.setVisibility(View.VISIBLE);
        // The delayed hide checks for null because the views may have been unbound before the 3000
        // ms pass.
        rl_status.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rl_status != null) {
                    rl_status.setVisibility(View.GONE);
                }
            }
        }, 3000);

        // The texts change only when isTeacher is true; otherwise the panel shows whatever it held
        // before. An empty or null status hides its line.
        if (isTeacher) {
            tv_status_me.setText(meStatus);
            tv_status_teacher.setText(teacherStatus);
            tv_status_me.setVisibility(TextUtils.isEmpty(meStatus) ? View.GONE : View.VISIBLE);
            tv_status_teacher.setVisibility(TextUtils.isEmpty(teacherStatus) ? View.GONE : View.VISIBLE);
        }
    }
}
