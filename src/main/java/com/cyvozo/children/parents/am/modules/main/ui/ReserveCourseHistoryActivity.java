/*
 * Shows a list of ReserveCourseHistoryBean records. initInjector builds the screen's Dagger
 * component from the application component and injects the presenter and adapter; initViews then
 * sets up the toolbar and a vertical list using that adapter and asks the presenter to load
 * history. Results arrive through showData, the contract's view callback, which hands them to the
 * adapter.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.ReserveCourseHistoryAdapter;
import com.cyvozo.children.parents.am.api.bean.ReserveCourseHistoryBean;
import com.cyvozo.children.parents.am.di.component.ReserveCourseHistoryComponentImpl;
import com.cyvozo.children.parents.am.mvp.contract.ReserveHistoryContract;
import com.cyvozo.children.parents.home.presenter.ReserveHistoryPresenter;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;

import java.util.List;

import javax.inject.Inject;

public class ReserveCourseHistoryActivity extends BaseMvpActivity<ReserveHistoryContract.ReserveHistoryView,ReserveHistoryPresenter>implements ReserveHistoryContract.ReserveHistoryView{

    @BindView(R.id.toolbar)
    CommonToolBar toolbar;

    @BindView(com.cyvozo.children.parents.am.R.id.recyclerView)
    RecyclerView recyclerView;

    @Inject
    ReserveCourseHistoryAdapter adapter;

    @Override
    public void initInjector() {
        // Must run before initViews, which uses both the injected adapter and presenter.
        ReserveCourseHistoryComponentImpl.builder().initialize(ZmChildParentsApplication.getAppComponent()).build().inject(this);
    }

    @Override
    public void initViews() {
        toolbar.setDivider(0);
        RecyclerViewHelper.setupVerticalList(this, recyclerView, true, adapter);
        // Loading starts only after the adapter is attached, so data delivered to showData has a
        // list to fill.
        presenter.loadHistory();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void showData(List<ReserveCourseHistoryBean> mList) {
        adapter.setNewData(mList);
    }

    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.am.R.layout.activity_reserve_course_history;
    }

    @Override
    public void initData() {

    }
}
