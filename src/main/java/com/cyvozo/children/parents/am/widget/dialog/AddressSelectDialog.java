/*
 * Bottom dialog for picking a province, a city and an optional district from a three-level tree,
 * one level per tab. The tabs and the recycler show one level at a time. Tapping an item stores
 * its label in selectedLabels at that level's index and keeps its children for the next level. It
 * then renames the current tab and appends a placeholder tab, which becomes current after a delay.
 * Tapping an earlier tab removes every later tab and reloads that level's list. The pick finishes
 * at a district, or at a city with no districts, and reports selectedLabels through
 * SelectionCallback before dismissing.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.AddressDictBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class AddressSelectDialog extends CommonBottomDialog {


    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * 返回所有省市县 省
     */
    List<AddressDictBean> provinces;
    /**
     * 返回所有省市县 省-> 市
     */
    List cities;
    /**
     * 返回所有省市县 省-> 市-> 县
     */
    List districts;
    /**
     * One slot per level: province, city, district. The adapter reads this array to highlight
     * earlier choices, and the same array is handed to the callback.
     */
    String[] selectedLabels = new String[3];
    AddressAdapter adapter;
    SelectionCallback callback;
    private OnTabSelectListener tabListener;


    /**
     * One entry per visited level. Every entry is added by addTab as a TabItem2, so the cast in
     * the click handler holds.
     */
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();

    @SuppressLint("ValidFragment")
    public AddressSelectDialog() {

    }


    private void refreshProvinces() {
        // Posting defers filling the list until the recycler's message queue runs, after the
        // current setup call has returned.
        mRecyclerView.post(() -> setAdapterData(provinces));
    }

    private void setAdapterData(List datas) {
        // Does nothing until initView has created the adapter.
        if (adapter != null) adapter.setNewData(datas);
    }

    public String[] getSelectedLabels() {
        return selectedLabels;
    }

    @Override
    public void initData() {
        // Uses the adapter created in initView, so initView must have run first.
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        tabListener = new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            // Removes every tab after position, working from the end so the remaining indices stay
            // valid, then loads that level's list. For example, with three tabs and position 0,
            // tabs 2 and 1 are removed and the provinces reload. The kept tab still shows its old
            // label until a new pick renames it.
            @Override
            public void onTabSelect(int position) {
                // 截取点击tab之后的item 删除并重新添加tab
                for (int i = tabs.size() - 1; i > position; i--) {
                    tabs.remove(i);
                }
                mTabLayout.setTabData(tabs);
                // Positions beyond 2 match no case and leave the list unchanged.
                switch (position) {
                    case 0:
                        setAdapterData(provinces);
                        break;
                    case 1:
                        setAdapterData(cities);
                        break;
                    case 2:
                        setAdapterData(districts);
                        break;
                }
            }
        };
        mTabLayout.setOnTabSelectListener(tabListener);
        // Starts from a single placeholder tab, so setting up the same instance again rebuilds the
        // tabs from scratch.
        tabs.clear();
        addTab("请选择");
        refreshProvinces();
        // Fires for the item_root child that convert registers. It relies on the adapter from
        // initView.
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> {
            Object item = adapter.getItem(position);

            String title = "";
            // The item's class tells its level; picking a province makes its children the next
            // list.
            if (item instanceof AddressDictBean) {
                AddressDictBean itemBean = (AddressDictBean) item;
                cities = itemBean.getChildren();
                title = itemBean.getLabel();
                selectedLabels[0] = title;

            } else if (item instanceof AddressDictBean.ChildrenBeanX) {
                AddressDictBean.ChildrenBeanX itemBean = (AddressDictBean.ChildrenBeanX) item;
                districts = itemBean.getChildren();
                title = itemBean.getLabel();
                selectedLabels[1] = title;
                // A city without districts ends the pick here. Slot 2 is cleared so that a
                // district from an earlier pick is not reported.
                if (districts == null || districts.size() == 0) {
                    selectedLabels[2] = null;
                    notifySelected(selectedLabels[0] + selectedLabels[1]);
                    return;
                }
            } else if (item instanceof AddressDictBean.ChildrenBeanX.ChildrenBean) {
                AddressDictBean.ChildrenBeanX.ChildrenBean itemBean = (AddressDictBean.ChildrenBeanX.ChildrenBean) item;
                title = itemBean.getLabel();
                selectedLabels[2] = title;

                // Picking a district always ends the pick.
                notifySelected(selectedLabels[0] + selectedLabels[1] + selectedLabels[2]);
                return;

            }
            // Only provinces and cities reach this point. The tab the user is on is renamed to the
            // chosen label, then a new placeholder tab is appended.
            CustomTabEntity tabItem = tabs.get(mTabLayout.getCurrentTab());
            if (tabItem != null) {
                ((TabItem2) tabItem).title = title;
            }
            addTab("请选择");
            // Index of the placeholder just added; e.g. after a province is picked there are two
            // tabs, so index 1 loads the cities.
            int index = Math.max(mTabLayout.getTabCount() - 1, 0);
            // After 100 ms the new tab is selected, and onTabSelect() is called directly to trim the tabs
            // and load that level's list.
            mTabLayout.postDelayed(() -> {
                mTabLayout.setCurrentTab(index);
                tabListener.onTabSelect(index);


            }, 100);

        });
    }

    @Override
    public void initView() {
        adapter = new AddressAdapter();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_address_select;
    }


    public void setProvinces(List<AddressDictBean> provinces) {
        // Read when the posted refresh in initListener runs and whenever tab 0 is selected.
        this.provinces = provinces;
    }

    @OnClick({R.id.iv_close})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }


    public void addTab(String title) {
        tabs.add(new TabItem2(title, 0, 0));
        mTabLayout.setTabData(tabs);

    }

    /**
     * The callback receives the selectedLabels array itself, where slot 2 may be null after a pick
     * that ends at a city. The dialog dismisses whether or not a callback is set.
     */
    protected void notifySelected(String addr) {

        if (callback != null) callback.onSelected(selectedLabels);
        dismiss();
    }

    public void setCallback(SelectionCallback callback) {
        this.callback = callback;
    }

    public void setSelectedLabels(String[] selectedLabels) {
        // Replaces the array that the adapter highlights from and the click handler writes into.
        // It needs at least three slots.
        this.selectedLabels = selectedLabels;
    }

    /**
     * Untyped, so one adapter instance can show all three levels; convert works out the level from
     * each item's class.
     */
    class AddressAdapter extends BaseQuickAdapter {

        public AddressAdapter() {
            super(R.layout.item_recycer_address_select, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            Log.i("MY_TAG", item.toString());
            TextView textView = helper.getView(R.id.tv_name);
            String label = "";
            boolean isSelected = false;
            // An item counts as selected when its label equals the stored label for its level; an
            // empty label never matches.
            if (item instanceof AddressDictBean) {
                AddressDictBean dictBean = (AddressDictBean) item;
                label = dictBean.getLabel();
                if (!TextUtils.isEmpty(label))
                    isSelected = label.equals(selectedLabels[0]);

            } else if (item instanceof AddressDictBean.ChildrenBeanX) {
                AddressDictBean.ChildrenBeanX dictBean = (AddressDictBean.ChildrenBeanX) item;
                label = dictBean.getLabel();
                if (!TextUtils.isEmpty(label))
                    isSelected = label.equals(selectedLabels[1]);
            } else if (item instanceof AddressDictBean.ChildrenBeanX.ChildrenBean) {
                AddressDictBean.ChildrenBeanX.ChildrenBean dictBean = (AddressDictBean.ChildrenBeanX.ChildrenBean) item;
                label = dictBean.getLabel();
                if (!TextUtils.isEmpty(label))
                    isSelected = label.equals(selectedLabels[2]);
            }
            textView.setSelected(isSelected);
            helper.getView(R.id.iv_is_select).setVisibility(isSelected ? View.VISIBLE : View.GONE);
            textView.setText(label);
            // Registers item_root for the child-click listener set in initListener; without this,
            // taps would not advance to the next level.
            helper.addOnClickListener(R.id.item_root);


        }
    }

    /**
     * Tab entry with a public, mutable title that is renamed in place when a level is picked.
     * addTab passes 0 for both icons.
     */
    public class TabItem2 implements CustomTabEntity {

        public String title;
        public int selectedIcon;
        public int unselectedIcon;

        public TabItem2(String title, int selectedIcon, int unselectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unselectedIcon;
        }
    }

    public static abstract class SelectionCallback {
        public abstract void onSelected(String[] labels);

    }
}
