/*
 * Works out a display notch's height by choosing a method from the device brand. getRomType maps
 * the brand to a TYPE_ constant. getNotchHeight then runs that type's presence check and, only
 * when it reports a notch, returns that type's height source: a reflected system call, a fixed
 * number, a dp value in pixels, or the status bar height. The reflection helpers swallow their
 * failures and fall back to false or 0. getSafeNotchHeight wraps this and returns 0 for
 * TYPE_XIAOMI.
 */
package com.cyvozo.children.parents.am.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class ScreenCutoutUtils {

    public static final int TYPE_OPPO = 1;
    public static final int TYPE_HUAWEI = 2;
    public static final int TYPE_VIVO = 3;
    public static final int TYPE_XIAOMI = 4;

    /**
     * 凹槽部分的高度(dp)
     */
    public final static int NOTCH_DP = 32;


    public final static int SPACE_DP = 8;


    /**
     * 获取华为刘海屏高度，失败时返回 0
     */
    public static int getHuaweiNotchHeight(Context context) {
        // The {0, 0} default makes any reflection failure return 0; on success, the second element
        // of the returned array is the height.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }
        return ret[1];
    }

    /**
     * vivo 刘海高度，固定使用 NOTCH_DP 换算成像素
     */
    public static int getVivoNotchHeight(Context context) {
        // A fixed 32 dp converted for this display, e.g. 88 px at density 2.75; nothing here is
        // read from the device.
        return dpToPx(context, NOTCH_DP);
    }

    /**
     * 获取状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        return readStatusBarHeight(context);
    }

    /**
     * 检测MIUI刘海屏
     */
    public static boolean hasMiuiNotch(Activity activity) {
        // A notch is reported only when the property reads exactly 1; a missing or unreadable
        // property gives 0 and so false.
        return getSystemPropertyInt("ro.miui.notch", activity) == 1;
    }

    /**
     * 检测华为刘海屏
     */
    public static boolean hasHuaweiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // getMethod finds a static method, so the class object given to invoke is ignored as
            // the receiver; any exception, including a missing class, leaves false.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 检测OPPO刘海屏
     */
    public static boolean hasOppoNotch(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // A device that does not declare this feature string gets false.
        return packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 检测VIVO刘海屏
     */
    public static boolean hasVivoNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("com.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // Uses the same reflection pattern as hasHuaweiNotch; the integer argument is passed
            // as it is, and any failure leaves false.
            ret = (boolean) get.invoke(FtFeature, 0x00000020);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 在 API 28 及以上读取 DisplayCutout 的边界区域
     */
    public static void logDisplayCutout(final Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.post(new Runnable() {
            @Override
            public void run() {
                // DisplayCutout exists only from API 28 (P), so older releases skip the body.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                    // A null here means the window reports no cutout.
                    if (displayCutout == null) {
                        return;
                    }

                    List<Rect> rects = displayCutout.getBoundingRects();
                    if (rects == null || rects.size() == 0) {
                    } else {
                        for (Rect rect : rects) {
                        }
                    }
                }
            }
        });
    }

    /**
     * 小米机型返回 0，其它机型返回刘海高度
     */
    public static int getSafeNotchHeight(Activity activity) {
        int type = getRomType();
        // TYPE_XIAOMI gets 0 even when hasMiuiNotch would be true; every other type, including
        // unknown (0), goes through getNotchHeight.
        if(type == TYPE_XIAOMI) {
            return 0;
        } else {
            return getNotchHeight(activity);
        }
    }

    /**
     * 获取状态栏高度
     */
    public static int readStatusBarHeight(Context ctx) {
        // getIdentifier returns 0 when there is no such system dimen, and the method then returns
        // a height of 0 instead of looking it up.
        int statusBarHeight = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return statusBarHeight > 0 ? ctx.getResources().getDimensionPixelSize(statusBarHeight) : 0;
    }

    /**
     * 读取系统属性的整数值，失败时返回 0
     */
    public static int getSystemPropertyInt(String propName, Activity activity) {
        int ret = 0;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = int.class;
            // Resolves SystemProperties.getInt(String, int) and calls it with a default of 0, so
            // an unset property and a reflection failure both return 0.
            Method get = SystemProperties.getMethod("getInt", typeArgs);
            Object[] valueArgs = new Object[2];
            valueArgs[0] = new String(propName);
            valueArgs[1] = new Integer(0);
            ret = (int) get.invoke(SystemProperties, valueArgs);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return ret;
    }


    private static int dpToPx(Context context, int dp) {
        // The cast drops any fraction: 32 dp at density 2.625 is exactly 84, but at density 1.33
        // it is 42.56 and comes back as 42.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }


    /**
     * 根据手机品牌返回机型类型，未知品牌返回 0
     */
    @SuppressLint("DefaultLocale")
    public static int getRomType(){
        // The checks run in order on the trimmed, upper-cased brand, so a match in any letter case
        // counts, the first match wins, and a brand matching none stays 0.
        String brand = DeviceInfo.getBrand().trim().toUpperCase();
        int hasIType = 0;
        if (brand.contains("HUAWEI") || brand.contains("HONOR")) {
            hasIType = TYPE_HUAWEI;
        } else if (brand.contains("OPPO")) {
            hasIType = TYPE_OPPO;
        } else if (brand.contains("VIVO")) {
            hasIType = TYPE_VIVO;
        } else if(brand.contains("XIAOMI")){
            hasIType = TYPE_XIAOMI;
        }
        return hasIType;
    }


    public static int getNotchHeight(Activity activity){
         // Unknown types (0) match no case and fall through to the final return 0.
         switch (getRomType()) {
            case TYPE_HUAWEI:
                if (hasHuaweiNotch(activity)) {
                    return getHuaweiNotchHeight(activity);
                } else {
                    return 0;
                }
            case TYPE_OPPO:
                if (hasOppoNotch(activity)) {
                    return getOppoNotchHeight();
                } else {
                    return 0;
                }
            case TYPE_VIVO:
                if (hasVivoNotch(activity)) {
                    return getVivoNotchHeight(activity);
                } else {
                    return 0;
                }
            case TYPE_XIAOMI:
                if (hasMiuiNotch(activity)) {
                    // This branch returns the status bar height as the notch height.
                    return getStatusBarHeight(activity);
                } else {
                    return 0;
                }
        }
        return 0;
    }

    /**
     * oppo 刘海高度，固定值
     */
    public static int getOppoNotchHeight(){
        // A constant that is not read from the device and, unlike the TYPE_VIVO height, not passed
        // through dpToPx.
        return 80;
    }
}
