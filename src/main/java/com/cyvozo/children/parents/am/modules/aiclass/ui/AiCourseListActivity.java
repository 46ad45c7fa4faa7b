/*
 * Lists the user's bought AI courses in a horizontal strip and other courses in a vertical list,
 * with pull-to-refresh. initInjector fills the two @Inject adapters, and initViews and
 * initListener use those adapters, so the injection has to have run first. Loading goes through
 * loadData to the presenter, which is called with false at start and with true on a pull. A result
 * arrives in setData, which refills the two lists that initViews handed to the adapters and sets
 * section visibility. showContent and showError both end the refresh spinner, so it stops on
 * success and on failure.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.AiHasBoughtHAdapter;
import com.cyvozo.children.parents.am.adapter.AiMoreCourseAdapter;
import com.cyvozo.children.parents.am.api.bean.AiHasCourseBean;
import com.cyvozo.children.parents.am.di.component.AiCourseListComponent;
import com.cyvozo.children.parents.am.di.factory.AiCourseModule;
import com.cyvozo.children.parents.am.classroom.contract.AiHasCourseContract;
import com.cyvozo.children.parents.am.classroom.presenter2.AiHasCoursePresenter;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AiCourseListActivity extends BaseMvpLceActivity<ViewGroup, AiHasCourseBean, AiHasCourseContract.AiHasCourseView, AiHasCoursePresenter> implements AiHasCourseContract.AiHasCourseView {
    @BindView(R.id.rl_has_bought_title)
    RelativeLayout rlHasBoughtTitle;
    @BindView(R.id.tv_has_bought_all)
    TextView tvHasBoughtAll;
    @BindView(R.id.recycler_view_has_bought)
    RecyclerView recyclerViewHasBoungt;
    @BindView(R.id.tv_more_title)
    TextView tvMoreTitle;
    @BindView(R.id.recycler_view_more)
    RecyclerView recyclerViewMore;
    @BindView(R.id.refresh_layout)
    CommonRefreshLayout mCommonRefreshLayout;
    @Inject
    AiHasBoughtHAdapter hasBoughtAdapter;
    @Inject
    AiMoreCourseAdapter moreAdapter;

    /**
     * setData clears and refills these same instances and then only notifies the adapters.
     * They must stay the lists passed to setNewData in initViews.
     */
    List<AiHasCourseBean.AiCourseItem> hasBoughtCourses = new ArrayList<>();
    List<AiHasCourseBean.AiCourseItem> moreCourses = new ArrayList<>();


    /**
     * Also called on a first load that was not a pull. finishRefresh is then only a harmless extra
     * call.
     */
    @Override
    public void showContent() {
        super.showContent();
        mCommonRefreshLayout.finishRefresh();//结束刷新
    }

    @Override
    public void initData() {
        loadData(false);
    }

    @Override
    public void initInjector() {
        // The Dagger component combines the app-wide component with AiCourseModule and assigns the
        // @Inject adapter fields of this activity.
        AiCourseListComponent.builder()
                .setAppComponent(ZmChildParentsApplication.getAppComponent())
                .module(new AiCourseModule())
                .build().inject(this);
    }

    @Override
    public void initListener() {
        hasBoughtAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
        moreAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
        tvHasBoughtAll.setOnClickListener(v -> go2Next(AiHasBoughtListActivity.class));//查看更多全部已购课程
        // A pull passes true, which marks the request as a refresh for the presenter and the LCE
        // base.
        mCommonRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            loadData(true);//更新课程
        });
    }

    @Override
    public void initViews() {
        // Each adapter is attached to its RecyclerView and given the list instance that setData
        // later fills.
        RecyclerViewHelper.setupHorizontalList(this, recyclerViewHasBoungt, hasBoughtAdapter);
        hasBoughtAdapter.setNewData(hasBoughtCourses);
        RecyclerViewHelper.setupVerticalList(this, recyclerViewMore, moreAdapter);
        moreAdapter.setNewData(moreCourses);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        mCommonRefreshLayout.finishRefresh();//结束刷新
    }


    @Override
    public void setData(AiHasCourseBean bean) {
        // A null result returns early, before anything is cleared, so the previous content stays
        // on screen.
        if (bean == null) {
            return;
        }
        // Both lists are cleared before they are refilled, so a repeated refresh doesn't add the
        // same courses twice.
        hasBoughtCourses.clear();
        moreCourses.clear();
        //已购课程title
        if (bean.getHasBoughtNum() == 0) {//已购课程为零时
            rlHasBoughtTitle.setVisibility(View.GONE);
            recyclerViewHasBoungt.setVisibility(View.GONE);
        } else if (bean.getHasBoughtNum() == 1) {//已购课程为一时不显示查看更多
            rlHasBoughtTitle.setVisibility(View.VISIBLE);
            recyclerViewHasBoungt.setVisibility(View.VISIBLE);
            tvHasBoughtAll.setVisibility(View.GONE);
        } else {
            rlHasBoughtTitle.setVisibility(View.VISIBLE);
            recyclerViewHasBoungt.setVisibility(View.VISIBLE);
            tvHasBoughtAll.setVisibility(View.VISIBLE);
            tvHasBoughtAll.setText(String.format(getResources().getString(R.string.has_bought_course_all), bean.getHasBoughtNum()));
        }
        //获取已购课程数据
        if (bean.getHasCourses() != null) {
            hasBoughtCourses.addAll(bean.getHasCourses());
        }
        //更多课程
        List<AiHasCourseBean.AiCourseItem> moreCoursesTmp = bean.getMoreCourses();
        // The "more" section is shown only for a non-null, non-empty list. Otherwise both its
        // title and its list are hidden.
        if(moreCoursesTmp!=null&&moreCoursesTmp.size()>0){
            tvMoreTitle.setVisibility(View.VISIBLE);
            recyclerViewMore.setVisibility(View.VISIBLE);
            moreCourses.addAll(moreCoursesTmp);
        }else {
            tvMoreTitle.setVisibility(View.GONE);
            recyclerViewMore.setVisibility(View.GONE);
        }
        // The adapters already hold these list instances, so a notify is enough to redraw both
        // lists.
        hasBoughtAdapter.notifyDataSetChanged();
        moreAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.loadAiHasCourse(pullToRefresh);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_ai_course_list;
    }
}
