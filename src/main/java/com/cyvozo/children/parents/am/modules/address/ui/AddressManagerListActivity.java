/*
 * Shows the user's saved addresses and lets them add, edit or pick one. Dagger fills the presenter
 * and adapter. initViews reads the intent flags and attaches the adapter. initListener wires
 * toolbar, row, row-child and pull-to-refresh actions. Loads go through loadData to the presenter,
 * and results come back through setData or showError. Picking or editing an address posts it as a
 * sticky EventBus event before navigating. On destroy, a list known to be empty is signalled with
 * a null-marked bean.
 */
package com.cyvozo.children.parents.am.modules.address.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.toptechs.libaction.action.ActionRouter;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.AddressListAdapter;
import com.cyvozo.children.parents.am.api.bean.AddressItemBean;
import com.cyvozo.children.parents.am.address.contract.AddressListContract;
import com.cyvozo.children.parents.am.address.presenter.AddressListPresenterImpl;
import com.cyvozo.children.parents.am.di.component.AddressManagerListComponent;
import com.cyvozo.children.parents.am.di.factory.AddressModule;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.EventBusUtils;

import java.util.List;

import javax.inject.Inject;

public class AddressManagerListActivity extends BaseMvpLceActivity<ViewGroup, List<AddressItemBean>, AddressListContract.AddressListView, AddressListPresenterImpl> implements AddressListContract.AddressListView {


    /**
     * Intent key for a boolean. initViews defaults it to true, so tapping a row selects the
     * address unless the caller passes false.
     */
    public static String ITEM_ADD_CLICK_LISTENER_KEY ="ItemAddClickListener";
    @BindView(R.id.toolbar)
    CommonToolBar mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    CommonRefreshLayout mRefreshLayout;

    @Inject
    AddressListAdapter addressListAdapter;

    private List<AddressItemBean> addresses;
    boolean isReturnAddress ;

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // The refresh animation is stopped here after the base refresh. showError stops it as
        // well, so a failed load does not leave the spinner running.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void initData() {
        // The first load is not a pull-to-refresh. onResume also calls loadData(false), so the
        // list may be requested twice on start.
        loadData(false);
    }

    @Override
    public void initInjector() {
        // This fills both presenter and addressListAdapter. initViews and initListener dereference
        // the adapter, so they need this injection to have run first.
        AddressManagerListComponent
                .builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .addressModule(new AddressModule())
                .build()
                .inject(this);
    }

    @Override
    public void initListener() {
        mToolbar.setRightClickListener(view -> {

            // The toolbar's right button opens the editor with no address posted first, unlike the
            // row-child path below.
            Bundle extras =new Bundle();
            extras.putBoolean("isReturnAddress",false);
            go2Next(AddAndEditAddressActivity.class,NavigationMode.CAN_BACK.setExtras(extras));
        });

        addressListAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            // Sticky posting keeps the tapped address available to a subscriber that registers
            // after the next screen starts.
            EventBusUtils.postSticky(addressListAdapter.getData().get(position));
            Bundle extras =new Bundle();
            extras.putBoolean("isReturnAddress",false);
            go2Next(AddAndEditAddressActivity.class,NavigationMode.CAN_BACK.setExtras(extras));
        });

        // itemClickEnabled is only assigned in initViews. If this method ran first it would still
        // be false, and rows would get no select listener.
        if (itemClickEnabled){
            addressListAdapter.setOnItemClickListener((adapter, view, position) -> {

                EventBusUtils.postSticky(addressListAdapter.getData().get(position));
                // The chosen address is posted before doCall and before the screen closes, so the
                // sticky event exists when those run.
                ActionRouter.getInstance().doCall();
                back2Pre();
            });
        }


        // The cast fixes which listener interface the lambda implements. A swipe reloads with
        // pullToRefresh set to true.
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> loadData(true));
    }
    private boolean itemClickEnabled;

    @Override
    public void initViews() {
        EventBusUtils.getStickyEvent(AddressItemBean.class);
        isReturnAddress = getIntent().getBooleanExtra("isReturnAddress",false);
        // A missing extra means true, so selection by row tap is the default behaviour.
        itemClickEnabled =getIntent().getBooleanExtra(AddressManagerListActivity.ITEM_ADD_CLICK_LISTENER_KEY,true);
        // The recycler view is passed as parent only for layout parameters. attachToRoot is false
        // because the adapter places the empty view itself.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_address_list_empty, mRecyclerView, false);
        mRecyclerView.setAdapter(addressListAdapter);
        addressListAdapter.setEmptyView(view);
    }


    /**
     * The value -1 means no data has arrived yet. onDestroy reacts only to 0, so leaving before
     * the first load posts nothing.
     */
    private int addressCount=-1;


    @Override
    protected void onDestroy() {


        // Example: the last load returned an empty list, so addressCount is 0. On close, a new
        // AddressItemBean with setNull(true) is posted sticky and doCall runs, which tells a
        // listener that no address exists.
        if (addressCount==0){
            AddressItemBean addressItemBean = new AddressItemBean();
            addressItemBean.setNull(true);
            EventBusUtils.postSticky(addressItemBean);
            ActionRouter.getInstance().doCall();
        }


        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // presenter is null until injection. This guard avoids a crash if the screen resumes
        // before that happens.
        if (presenter!=null){
            loadData(false);
        }

    }

    @Override
    public void setData(List<AddressItemBean> addresses) {
        this.addresses = addresses;
        addressListAdapter.setNewData(addresses);
        // A null list counts as 0 addresses, so it also triggers the empty signal in onDestroy.
        addressCount=addresses!=null?addresses.size():0;
    }




    @Override
    public void showError(Throwable t, boolean pullToRefresh) {
        super.showError(t, pullToRefresh);
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.loadAddressList(pullToRefresh);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_address_manager_list;
    }



}
