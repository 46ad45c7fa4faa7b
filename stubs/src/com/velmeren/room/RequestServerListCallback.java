// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.room;

import java.util.ArrayList;

public interface RequestServerListCallback {
    void callBack(int result, ArrayList<Service> services);
}
