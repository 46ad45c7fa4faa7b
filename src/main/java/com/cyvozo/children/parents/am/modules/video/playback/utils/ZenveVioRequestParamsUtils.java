/*
 * Builds HTTP request parameters for OkHttp by adding version name, version code, platform and API
 * version fields to a map, a multipart builder, a form builder, a JSON body or a map of text
 * bodies. For non-empty input, addCommonParams also adds a timestamp, joins all entries into a
 * sorted key=value string with createSign, encodes it through DesUtil and stores the result as
 * "sign". The methods share no state, and each call reads the version data from the application
 * context again. The platform value differs by path: "platform", "Android" or "AM".
 */
package com.cyvozo.children.parents.am.modules.video.playback.utils;

import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.modules.video.signal.des.DesUtil;
import com.cyvozo.lib_common.util.AppInfoUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ZenveVioRequestParamsUtils {




    /**
     * 增加公共参数
     */
    public static Map<String, Object> addCommonParams(Map params) {
        String version = AppInfoUtils.getVersionName(ZmChildParentsApplication.getAppComponent().getContext());
        int versionCode = AppInfoUtils.getVersionCode(ZmChildParentsApplication.getAppComponent().getContext());
        long timestamp = System.currentTimeMillis();

        Map<String, Object> param;
        if (null != params && !params.isEmpty()) {
            // The TreeMap copy leaves the caller's map unchanged and keeps keys sorted; the fixed
            // keys are put after putAll, so they overwrite any caller entries with the same names.
            param = new TreeMap<>();
            param.putAll(params);
            param.put("version", version);
            param.put("version_code", versionCode);
            param.put("platform", "platform");
            param.put("Api_Version", version);
            // The timestamp goes in before signing so the signature covers it; only this branch
            // adds it.
            param.put("timestamp", timestamp);
            // The signature is built before "sign" is added, so it never includes itself.
            String createSign = createSign(param);
            String keyStr = null;
            try {
                keyStr = DesUtil.encode(createSign);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If encoding throws, keyStr is still null and "sign" is stored with a null value,
            // which TreeMap accepts.
            param.put("sign", keyStr);
        } else {
            // On null or empty input no timestamp or sign is added, and a new HashMap is returned.
            param = new HashMap();
            param.put("version", version);
            param.put("version_code", versionCode);
            param.put("platform", "Android");
            param.put("Api_Version", version);
        }
        return param;
    }

    //生成签名之前按字典排序
    public static String createSign(Map<String, Object> params) {
        StringBuffer sb = new StringBuffer();
        Object[] keys = params.keySet().toArray();
        // Keys must be mutually Comparable, such as all Strings, or sorting throws
        // ClassCastException.
        Arrays.sort(keys);
        // isFirst keeps a '&' from going before the first pair; {b=2, a=1} gives "a=1&b=2".
        boolean isFirst = true;
        for (Object key : keys) {
            if (isFirst) {
                isFirst = false;
            } else {
                sb.append("&");
            }
            sb.append(key);
            sb.append("=");
            Object value = params.get(key);
            // A null value gives "key=" with nothing after the equals sign.
            sb.append(value == null ? "" : String.valueOf(value));
        }
        return sb.toString();
    }

    /**
     * 初始化Multipart
     */
    public static MultipartBody.Builder initMultipartBody() {
        MultipartBody.Builder builder;
        String version = AppInfoUtils.getVersionName(ZmChildParentsApplication.getAppComponent().getContext());
        int versionCode = AppInfoUtils.getVersionCode(ZmChildParentsApplication.getAppComponent().getContext());
        // FORM sets the multipart/form-data type, and the version code is sent as text.
        builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("version", version)
                .addFormDataPart("version_code", String.valueOf(versionCode))
                .addFormDataPart("platform", "platform")
                .addFormDataPart("Api_Version", version);
        return builder;
    }

    /**
     * 初始化form表单
     */
    public static FormBody.Builder initFormBody() {
        FormBody.Builder builder;
        String version = AppInfoUtils.getVersionName(ZmChildParentsApplication.getAppComponent().getContext());
        int versionCode = AppInfoUtils.getVersionCode(ZmChildParentsApplication.getAppComponent().getContext());
        builder = new FormBody.Builder()
                .add("version", version)
                .add("version_code", String.valueOf(versionCode))
                .add("platform", "platform")
                .add("Api_Version", version);
        return builder;
    }


    /**
     * 初始化json
     */
    public static RequestBody initRequestBody(Map<String, Object> data) {
        String version = AppInfoUtils.getVersionName(ZmChildParentsApplication.getAppComponent().getContext());
        int versionCode = AppInfoUtils.getVersionCode(ZmChildParentsApplication.getAppComponent().getContext());
        // Common fields go in first, so data entries with the same keys replace them; org.json
        // removes a key put with a null value.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", version);
            jsonObject.put("version_code", String.valueOf(versionCode));
            jsonObject.put("platform", "platform");
            jsonObject.put("Api_Version", version);
            if (null != data && data.size() > 0) {
                for (Map.Entry<String, Object> a : data.entrySet()) {
                    jsonObject.put(a.getKey(), a.getValue());
                }
            }
        } catch (Exception e) {
            // If a put throws, the body is built from the fields added before it.
            e.printStackTrace();
        }
        return RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    }

    /**
     * 以RequestBody形式增加公共参数
     */
    public static Map<String, Object> addCommonParamsForBody(Map params) {
        // A non-null map is changed in place and returned, so the caller sees the new entries.
        if (null == params) {
            params = new HashMap();
        }
        // Each value is wrapped as a text/plain RequestBody rather than stored as a plain string.
        RequestBody versionBody = RequestBody.create(MediaType.parse("text/plain"),
                AppInfoUtils.getVersionName(ZmChildParentsApplication.getAppComponent().getContext()));
        RequestBody versionCodeBody = RequestBody.create(MediaType.parse("text/plain"),
                AppInfoUtils.getVersionCode(ZmChildParentsApplication.getAppComponent().getContext()) + "");
        // device_token is always sent as an empty text body.
        RequestBody device_TokenBody = RequestBody.create(MediaType.parse("text/plain"), "");
        RequestBody platformBody = RequestBody.create(MediaType.parse("text/plain"), "AM");
        params.put("version", versionBody);
        params.put("version_code", versionCodeBody);
        params.put("device_token", device_TokenBody);
        params.put("platform", platformBody);
        return params;
    }
}
