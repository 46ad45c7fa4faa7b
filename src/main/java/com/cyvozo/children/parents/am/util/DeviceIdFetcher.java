/*
 * Gets the device OAID from the Mdid SDK and passes it to an OaidCallback. fetchOaid starts the
 * SDK through MdidSdkHelper with this object as the listener and logs the init return code. The
 * SDK then reports through OnSupport, which hands the OAID to the callback, or an empty string
 * when the ID is unsupported or no supplier is given.
 */
package com.cyvozo.children.parents.am.util;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class DeviceIdFetcher implements IIdentifierListener {

    private OaidCallback callback;


    public interface OaidCallback {
        void onOaid(String oaid);
    }

    public DeviceIdFetcher(OaidCallback callback) {
        this.callback = callback;
    }

    private int initWithHelper(Context context) {
        return  MdidSdkHelper.InitSdk(context, true, this);
    }

    private int initWithInstance(Context context) {
        MdidSdk sdk = new MdidSdk();
        return sdk.InitSdk(context, this);
    }

    @Override
    public void OnSupport(boolean supported, IdSupplier idSupplier) {
        // The supplier is shut down right after its OAID is read. With a null callback the result
        // is dropped and nothing else happens.
        if ((null != idSupplier) && supported) {
            String oaid = idSupplier.getOAID();
            idSupplier.shutDown();
            if(this.callback != null){
                callback.onOaid(oaid);
            }
        } else {
            if (this.callback != null) {
                callback.onOaid("");
            }
        }
    }

    public void fetchOaid(Context context) {
        long beginTime = System.currentTimeMillis();
        int code = initWithHelper(context);
        long endTime = System.currentTimeMillis();

        Log.d(DeviceIdFetcher.class.getSimpleName(), "return value: " + String.valueOf(code));
    }
}
