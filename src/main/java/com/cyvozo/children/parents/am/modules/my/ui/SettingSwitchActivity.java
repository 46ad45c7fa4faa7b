/*
 * Shows on/off switches for message notification channels and saves the user's changes. initData
 * asks the presenter for the switch list. showSwitches fills in the label, checked state and code
 * tag for each of the four known channels. A later toggle updates the matching bean in the cached
 * list and sends the whole list back to be saved. The loaded flag stops switch changes made while
 * the screen is being filled from counting as user edits.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.MessageSwitchBean;
import com.cyvozo.children.parents.am.di.component.SettingSwitchActivityComponent;
import com.cyvozo.children.parents.am.di.factory.ItemBindingModule;
import com.cyvozo.children.parents.am.modules.my.contract.MessageSwitchContracts;
import com.cyvozo.children.parents.am.modules.my.presenter.MessageSwitchPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;

import java.util.List;

/**
 * Description: 消息通知开关状态
 */
public class SettingSwitchActivity extends BaseMvpActivity<MessageSwitchContracts.MessageSwitchView, MessageSwitchPresenter>
        implements MessageSwitchContracts.MessageSwitchView, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tv_app_msg)
    TextView tvAppMsg;
    @BindView(R.id.tv_wx_msg)
    TextView tvWxMsg;
    @BindView(R.id.tv_short_msg)
    TextView tvShortMsg;
    @BindView(R.id.tv_phone_msg)
    TextView tvPhoneMsg;
    @BindView(R.id.switch_app_msg_notify)
    Switch switchAppNotify;
    @BindView(R.id.switch_wx_msg_notify)
    Switch switchWxNotify;
    @BindView(R.id.switch_short_msg_notify)
    Switch switchShortNotify;
    @BindView(R.id.switch_phone_notify)
    Switch switchPhoneNotify;

    /**
     * Holds the list instance received in showSwitches. Toggles change its items in place, and the
     * whole list is passed to saveSwitches.
     */
    List<MessageSwitchBean> messageSwitches;
    /**
     * Stays false while showSwitches is setting checked states, so change callbacks fired by
     * setChecked do not trigger a save.
     */
    private boolean loaded;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_setting_switch;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        mPresenter.fetchSwitches();
    }

    @Override
    public void showSwitches(List<MessageSwitchBean> list) {
        messageSwitches = list;
        // setChecked below can fire onCheckedChanged whenever the state actually changes. With
        // loaded false, those callbacks skip the save.
        loaded = false;
        if (list != null && list.size() > 0) {
            for (MessageSwitchBean item : list) {
                // Codes other than the four listed are ignored, so their rows keep their previous
                // text and get no tag. Example: code "SMS", label L, toggle open gives a
                // short-message row showing L, checked and tagged "SMS".
                switch (item.getCode()) {
                    case "APP":
                        tvAppMsg.setText(item.getLabel());
                        switchAppNotify.setChecked(item.isToggleOpen());
                        // The tag stores the code so onCheckedChanged can find the matching bean
                        // later.
                        switchAppNotify.setTag(item.getCode());
                        break;
                    case "WECHAT":
                        tvWxMsg.setText(item.getLabel());
                        switchWxNotify.setChecked(item.isToggleOpen());
                        switchWxNotify.setTag(item.getCode());
                        break;
                    case "SMS":
                        tvShortMsg.setText(item.getLabel());
                        switchShortNotify.setChecked(item.isToggleOpen());
                        switchShortNotify.setTag(item.getCode());
                        break;
                    case "VOICE":
                        tvPhoneMsg.setText(item.getLabel());
                        switchPhoneNotify.setChecked(item.isToggleOpen());
                        switchPhoneNotify.setTag(item.getCode());
                        break;
                }
            }
        }
        // Set to true even when the list is null or empty.
        loaded = true;
    }

    @Override
    public void onSaveSuccess(Object o) {
    }

    @Override
    public void initInjector() {
        SettingSwitchActivityComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .itemBindingModule(new ItemBindingModule())
                .build()
                .inject(this);
    }

    @Override
    public void initListener() {
        switchAppNotify.setOnCheckedChangeListener(this);
        switchWxNotify.setOnCheckedChangeListener(this);
        switchShortNotify.setOnCheckedChangeListener(this);
        switchPhoneNotify.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With no cached list, a toggle only re-requests the list and nothing is saved.
        if (messageSwitches == null || messageSwitches.size() <= 0) {
            mPresenter.fetchSwitches();
            return;
        }

        switch (buttonView.getId()) {
            case R.id.switch_app_msg_notify:
            case R.id.switch_wx_msg_notify:
            case R.id.switch_short_msg_notify:
            case R.id.switch_phone_notify:
                // Switches without a tag, whose code never arrived, are not saved. Example:
                // turning off the "SMS" switch marks every bean with code "SMS" as closed, then
                // saves the whole list, unchanged items included.
                if (loaded && buttonView.getTag() != null) {
                    // do modify
                    for (MessageSwitchBean switchItem : messageSwitches) {
                        if (switchItem.getCode() != null && switchItem.getCode().equals(buttonView.getTag().toString())) {
                            switchItem.setToggleOpenOrClose(isChecked);
                        }
                    }
                    mPresenter.saveSwitches(messageSwitches);
                }
                break;
        }
    }
}
