/*
 * Connects a web page's address requests to the native address screens. The constructor seeds the
 * remembered address from the launching intent's "bean" extra. goAddressPage registers
 * addressListener with ActionRouter and opens the list or edit screen. When that listener runs,
 * sendCurrentAddress reads the sticky AddressItemBean event, and getAddress pushes it as JSON into
 * the page's appGoH5Address function. The address field is shared by these steps: it is replaced
 * by a non-empty address, cleared by an empty one, and its id is passed to the next screen.
 */
package com.cyvozo.children.parents.am.g.l.webpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.toptechs.libaction.action.MainCallback;
import com.toptechs.libaction.action.ActionRouter;
import com.cyvozo.children.parents.am.api.bean.AddressItemBean;
import com.cyvozo.children.parents.am.modules.address.ui.AddAndEditAddressActivity;
import com.cyvozo.children.parents.am.modules.address.ui.AddressManagerListActivity;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AppInfoUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.zenvevio.lib.zml.BridgeWebView;

import com.google.gson.Gson;

import java.io.Serializable;

public class AddressHandler {

    // 个人地址handler
    public static final String RETURN_ADDRESS_KEY = "isReturnAddress";
    /**
     * Bundle key under which goAddressPage passes the remembered address id; RETURN_ADDRESS_KEY is
     * always set to true next to it.
     */
    public static final String ADDRESS_ID_KEY = "h5AddressId";
    private BridgeWebView webView;
    private WebPageActivity activity;
    /**
     * Last address sent to the page; it is seeded from the intent, replaced or cleared by
     * getAddress, and read by goAddressPage for its id.
     */
    private AddressItemBean address;
    /**
     * Added to ActionRouter by goAddressPage; when it runs, it sends the sticky address back to
     * the page.
     */
    private MainCallback addressListener = () -> sendCurrentAddress();

    public AddressHandler(BridgeWebView webView, WebPageActivity activity) {
        this.webView = webView;
        this.activity = activity;
        Intent intent = this.activity.getIntent();
        if (intent != null) {
            Serializable serializable = intent.getSerializableExtra("bean");
            if (serializable != null) {
                // The extra is cast without a type check, so any "bean" extra must be an
                // AddressItemBean.
                address = (AddressItemBean) serializable;
            }
        }
    }



    private void sendCurrentAddress() {
        // A null sticky event makes getAddress fall back to the remembered address.
        AddressItemBean address = EventBusUtils.getStickyEvent(AddressItemBean.class);
        getAddress(address);
    }

    public void getAddress(AddressItemBean currentAddress) {
        if (currentAddress != null) {
            // Fills in the app version name only when it is missing, so the JSON sent to the page
            // carries it.
            if (TextUtils.isEmpty(currentAddress.getAppVersion())) {
                currentAddress.setAppVersion(AppInfoUtils.getVersionName(BaseApplication.getAppContext()));
            }

        }

        if (webView != null) {
            String addressStr;
            if (currentAddress == null) {
                currentAddress = address;
            }

            // An address whose isNull() is true acts as a clear signal: the stored address becomes
            // null and an empty string is sent.
            if (currentAddress != null && !currentAddress.isNull()) {
                address = currentAddress;
                addressStr = new Gson().toJson(address);
            } else {
                addressStr = "";

                if (currentAddress != null && currentAddress.isNull()) {
                    address = null;
                }
            }

            // Example: with no address the page runs javascript:appGoH5Address(''); loadUrl is
            // posted so that it runs on the view's queue.
            final String addressHandlerName = String.format("javascript:appGoH5Address('%s')", addressStr);
            webView.post(() -> webView.loadUrl(addressHandlerName));
        }
    }

    public void goAddressPage(int type) {
        if (webView == null) {
            return;
        }
        webView.post(() -> {
            // Checked again because the posted block runs later than the outer check.
            if (webView == null) {
                return;
            }
            // The web view's context must be a WebPageActivity, or this cast throws.
            WebPageActivity activity = (WebPageActivity) webView.getContext();
            ActionRouter.getInstance().addAction(addressListener);
            Bundle bundle = new Bundle();
            bundle.putBoolean(RETURN_ADDRESS_KEY, true);
            if (address != null && address.getId() != null) {
                bundle.putLong(ADDRESS_ID_KEY, address.getId());
            }
            // Type 1 opens the address list and type 2 the add/edit screen; any other value
            // registers the listener but opens nothing.
            if (type == 1) {
                activity.go2Next(AddressManagerListActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
            } else if (type == 2) {
                activity.go2Next(AddAndEditAddressActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
            }
        });
    }

    public void finishTeachingAids() {
        if (webView != null) {
            webView.post(() -> {
                ((WebPageActivity) webView.getContext()).closePage();
            });
        }
    }
}
