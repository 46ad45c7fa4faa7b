/*
 * Static helpers with no shared state. They build a user whose null or empty fields become empty
 * strings, and they describe the CPU and detect x86 from Build fields plus a reflected system
 * property. They also derive numeric ids from an 11-character phone string or from the clock, and
 * format the current time. Reflection failures are caught and leave the affected values as empty
 * strings.
 */
package com.cyvozo.media.base;

import android.os.Build;
import android.text.TextUtils;

public class ZMMediaHelper {

    public static ZMMediaUser buildUserFromIsConnectBean(String name, String mobile, String role, String socketId) {
        ZMMediaUser user = new ZMMediaUser();
        // TextUtils.isEmpty treats null and "" alike, so every field of the returned user is
        // non-null.
        user.setName(TextUtils.isEmpty(name) ? "" : name);
        user.setMobile(TextUtils.isEmpty(mobile) ? "" : mobile);
        user.setRole(TextUtils.isEmpty(role) ? "" : role);
        user.setSocketId(TextUtils.isEmpty(socketId) ? "" : socketId);
        return user;
    }

    public static String getCPU() {
        String cpuAbi = Build.CPU_ABI;
        String cpuAbi2 = Build.CPU_ABI2;
        String hardwareSystemProperty = "";
        String cpu_hardware = "";
        try {
            // If the reflected lookup throws, the os.arch line is skipped as well, so hardware and
            // arch both print as empty.
            hardwareSystemProperty = getSystemProperty("ro.hardware");
            cpu_hardware = System.getProperty("os.arch");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String msg = "cpuAbi=" + cpuAbi + "\n" +
                "cpuAbi2=" + cpuAbi2 + "\n" +
                "hardware=" + hardwareSystemProperty + "\n" +
                "arch=" + cpu_hardware + "\n" +
                "MODEL=" + Build.MODEL;
        return msg;
    }

    private static String getSystemProperty(String key) throws Exception {
        Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
        // get is static, so Method.invoke ignores the receiver passed here; the key travels as the
        // single String argument.
        return (String) systemPropertiesClass.getMethod("get", new Class[]{String.class}).invoke(systemPropertiesClass, new Object[]{key});
    }

    public static String getUidByPhoneNumberStr(String strPhone) {
        // Always takes the phone-derived branch, so the uid argument is never returned.
        return getUidByPhoneNumberStr(strPhone, true, "");
    }

    public static int getWatcherUid() {
        String sZMWatchUid = System.currentTimeMillis()+"";
        int end = sZMWatchUid.length()-1;
        // Takes the six digits before the last one: for the millis string "1234567890123", end is
        // 12 and substring(6, 12) gives "789012".
        String digits = sZMWatchUid.substring(end-6, end);
        if(digits.startsWith("0")){
            // replaceFirst changes the leading zero, e.g. "045678" becomes "145678", so the result
            // always lies between 100000 and 999999.
            digits=digits.replaceFirst("0", "1");
        }
        return Integer.parseInt(digits);
    }
    public static boolean isX86CPU(){
        String cpuAbi = Build.CPU_ABI;
        String hardwareSystemProperty = "";
        String cpu_hardware = "";
        try {
            hardwareSystemProperty = getSystemProperty("ro.hardware");
            cpu_hardware = System.getProperty("os.arch");
        } catch (Exception e) {
            e.printStackTrace();
        }
       // Any one of the three checks is enough; after a reflection failure only the ABI check can
       // match.
       return cpuAbi.toLowerCase().startsWith("x86") || hardwareSystemProperty.toLowerCase().equals("intel")||cpu_hardware.toLowerCase().equals("i686");
    }

    /**
     * length == 11: digit 3 (0 becomes 1) + digits 4--11
     * other length: "0"
     */
    public static String getUidByPhoneNumberStr(String strPhone, Boolean uidByZmdb, String uid) {

        if(uidByZmdb){

            if(strPhone == null || strPhone.equals("")){
                return "0";
            }

            strPhone = strPhone.trim();

            boolean blUid1 = strPhone.contains("-p");
            boolean blUid2 = strPhone.contains("-v");

            if(blUid1 || blUid2){
                return "";
            }
            // The empty check catches input that held only whitespace before trim; any length
            // other than 11 gives "0".
            if (strPhone.equals("") || strPhone.length() != 11) {
            return "0";
            } else {
            String tail = strPhone.substring(3);
            String thirdDigit = strPhone.substring(2, 3);
            // E.g. "13812345678" gives "8" + "12345678" = "812345678", and "13012345678" gives
            // "112345678".
            if (thirdDigit.equals("0"))
            return "1" + tail;
            else
            return thirdDigit + tail;
            }



        } else {
            return uid;
        }
    }

    /** The time now as "yyyy-MM-dd HH:mm:ss.SSS" (the log records' time). */
    public static String getTime() {
        // A new formatter is built on each call, so no SimpleDateFormat is shared; Locale.US keeps
        // the digits ASCII.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", java.util.Locale.US).format(new java.util.Date());
    }
}
