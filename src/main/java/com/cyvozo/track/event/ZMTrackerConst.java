/*
 * Holds the tracker's constant strings and numbers: event value kinds, tracker record types,
 * server URLs and the keys of common arguments. It also owns commonArgs, a static map of app and
 * device attributes. configDeviceCommonArgs fills that map once during ZMTrackerConfig.init, and
 * ZMTrackerConfig's setters change the user, role and namespace entries later. The device id is
 * read from shared preferences, or else generated and saved, so it stays the same across launches
 * while preferences keep it. Each device field has a fallback value when reading fails or is
 * empty. The carrier entry is the only one left out entirely when it has no value.
 */
package com.cyvozo.track.event;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.cyvozo.track.event.utils.NetworkHelper;
import com.cyvozo.track.event.utils.SharePreUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

public class ZMTrackerConst {

    /**
     * Strings that tell a plain value event from a timed event.
     */
    protected static final String ZM_TRACKER_EVENT_TYPE_EVENT_VALUE = "0";
    protected static final String ZM_TRACKER_EVENT_TYPE_TIME_VALUE = "1";

    /**
     * Numeric record types; the Activity observer builds its stored session record with the
     * session type.
     */
    protected static final int ZM_TRACKER_TYPE_SESSION = 1;
    protected static final int ZM_TRACKER_TYPE_EVENT = 2;
    protected static final int ZM_TRACKER_TYPE_PAGE = 3;
    protected static final int ZM_TRACKER_TYPE_LAUNCH = 4;
    protected static final int ZM_TRACKER_TYPE_LOG = 5;
    protected static final int ZM_TRACKER_TYPE_RPC = 6;

    public final static String TAG = "zmtrack";

    /**
     * 测试服务器
     */
    public final static String ZM_SERVER_FAT = "https://fat.tracker.example/tracker/";
    /**
     * 预发布服务器
     */
    public final static String ZM_SERVER_UAT = "https://uat.tracker.example/tracker/";
    /**
     * 正式服务器
     */
    public final static String ZM_SERVER_PRD = "https://prd.tracker.example/tracker/";

    public final static String SDK_VERSION_VALUE = "1.2.4";
    protected final static String USER_ID = "user_id";
    protected final static String ROLE = "role";

    protected final static String CARRIER = "$carrier";
    protected final static String DEVICE_MODEL = "$device_model";

    protected final static String DEVICE_MANUFACTURER = "$device_manufacturer";

    protected final static String APP_VERSION = "app_version";

    protected final static String APP_ID = "app_id";

    protected final static String NAMESPACE = "name_space";

    protected final static String CHANNEL_ID = "channelId";

    protected static final String RESOURCE_TYPE = "android";

    protected static final String DEVICE_ID = "$device_id";

    protected final static String SCREEN_HEIGHT = "$screen_height";

    protected final static String SCREEN_WIDTH = "$screen_width";

    protected final static String OS_VERSION = "$os_version";

    protected final static String OS = "$os";

    protected final static String OS_LANGUAGE = "$os_language";

    /**
     * A plain static HashMap shared by ZMTrackerConfig and this class, keyed by the constants
     * above.
     */
    protected static HashMap<String, String> commonArgs = new HashMap<String, String>();


    protected static ZMTrackerConst getInstance() {
        return ConstantInstance.instance;
    }

    protected static class ConstantInstance {
        private static final ZMTrackerConst instance = new ZMTrackerConst();
    }

    /**
     * Returns an empty string when the package lookup fails.
     */
    private String getAppVersion(Context context) {
        String version = "";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    private String getAndroidID(Context context) {
        String androidId = "";
        try {
            // First looks for an id saved by an earlier launch.
            androidId = SharePreUtil.getInstance().getValue(context, DEVICE_ID, null);
        } catch (Exception er) {
            er.printStackTrace();
            Log.e(ZMTrackerConst.TAG, "getAndroidID error1 " + er.getLocalizedMessage());
        }

        try {
            if (TextUtils.isEmpty(androidId)) {
                // A random UUID has 36 characters including 4 hyphens, so removing them leaves a
                // 32-character hex id.
                androidId = UUID.randomUUID().toString().replaceAll("-", "");
                // Saved so later launches read back the same id; if saving throws, this run still
                // uses the new id.
                SharePreUtil.getInstance().setValue(context, DEVICE_ID, androidId);
            }
        } catch (Exception er) {
            er.printStackTrace();
            Log.e(ZMTrackerConst.TAG, "getAndroidID error2 " + er.getLocalizedMessage());
        }
        return androidId;
    }

    protected void configDeviceCommonArgs(Context context, String appId, String channelNo) {
        commonArgs.put(ZMTrackerConst.APP_ID, appId);
        commonArgs.put(ZMTrackerConst.APP_VERSION, getAppVersion(context));

        commonArgs.put(ZMTrackerConst.CHANNEL_ID, channelNo);
        commonArgs.put(ZMTrackerConst.DEVICE_ID, getAndroidID(context));
        commonArgs.put(ZMTrackerConst.OS, ZMTrackerConst.RESOURCE_TYPE);
        // Empty build values are replaced by UNKNOWN so the keys always carry text.
        commonArgs.put(ZMTrackerConst.OS_VERSION, TextUtils.isEmpty(Build.VERSION.RELEASE) ? "UNKNOWN" : Build.VERSION.RELEASE);
        commonArgs.put(ZMTrackerConst.DEVICE_MANUFACTURER, TextUtils.isEmpty(Build.MANUFACTURER) ? "UNKNOWN" : Build.MANUFACTURER);
        commonArgs.put(ZMTrackerConst.DEVICE_MODEL, TextUtils.isEmpty(Build.MODEL) ? "UNKNOWN" : Build.MODEL);

        DisplayMetrics displayMetrics = null;
        try {
            // Display metrics give the app's usable size, which can be smaller than the physical
            // screen.
            displayMetrics = context.getResources().getDisplayMetrics();
            // Height and width are first set from the display metrics; on failure both become a
            // dash.
            commonArgs.put(ZMTrackerConst.SCREEN_HEIGHT, displayMetrics.heightPixels + "");
            commonArgs.put(ZMTrackerConst.SCREEN_WIDTH, displayMetrics.widthPixels + "");
        } catch (Exception e) {
            e.printStackTrace();
            commonArgs.put(ZMTrackerConst.SCREEN_HEIGHT, "-");
            commonArgs.put(ZMTrackerConst.SCREEN_WIDTH, "-");
        }

        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // On API 17 and later the full display size replaces only the height; width keeps the
            // metrics value, e.g. metrics 1080 by 2201 with a full height of 2340 give width 1080
            // and height 2340.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getRealSize(point);
                    commonArgs.put(ZMTrackerConst.SCREEN_HEIGHT, point.y + "");
                }
            }
        } catch (Exception e) {
            // If the full size could not be read, height falls back to the metrics value, or to a
            // dash when metrics failed too.
            if (null != displayMetrics) {
                commonArgs.put(ZMTrackerConst.SCREEN_HEIGHT, displayMetrics.heightPixels + "");
            } else {
                commonArgs.put(ZMTrackerConst.SCREEN_HEIGHT, "-");
            }
        }

        String net = NetworkHelper.getCarrier(context);
        // The carrier key is added only when a carrier name is found, so it can be absent from the
        // map.
        if (!TextUtils.isEmpty(net)) {
            commonArgs.put(ZMTrackerConst.CARRIER, net);
        }
        String language = "UNKNOWN";
        try {
            // The default locale's language code, such as en; UNKNOWN is kept only if reading it
            // throws.
            language = Locale.getDefault().getLanguage();
        } catch (Exception er) {
            er.printStackTrace();
        }
        commonArgs.put(ZMTrackerConst.OS_LANGUAGE, language);
    }

}
