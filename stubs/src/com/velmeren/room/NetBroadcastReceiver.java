// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.room;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells the room manager (TKRoomManagerImpl.evevt) of connectivity changes: -1 none, 0 mobile, 1 wifi. */
public class NetBroadcastReceiver extends BroadcastReceiver {
    public interface NetEvevt {
        void onNetChange(int netState);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) return;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        int state = info == null || !info.isConnected() ? -1 : info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
        if (TKRoomManagerImpl.evevt != null) TKRoomManagerImpl.evevt.onNetChange(state);
    }
}
