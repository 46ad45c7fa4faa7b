// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.room;

import org.json.JSONObject;

/** One server area of the server list. */
public class Service {
    private final String serviceName;
    private final String chineseDesc;
    private final String englishDesc;
    private boolean isDefault;

    public Service(JSONObject js) {
        serviceName = js.optString("serverareaname");
        chineseDesc = js.optString("chinesedesc");
        englishDesc = js.optString("englishdesc");
    }

    public String getServiceName() { return serviceName; }
    public void setDefault(boolean isDefault) { this.isDefault = isDefault; }
}
