/*
 * Saves the logged-in user as Gson JSON, encrypted with StringEncryptor, under the "user_info"
 * preference key. Each accessor decrypts and parses it again. When nothing is stored, a new empty
 * UserInfo is returned in its place, so a logged-out state reads as empty fields.
 */
package com.cyvozo.children.parents.am.util;

import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.lib_common.util.SpUtils;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.util.crypto.StringEncryptor;

import com.google.gson.Gson;

public class UserInfoStore {

    public static void saveUserInfo(UserInfo userInfo) {
        if (userInfo == null){
            return;
        }

        String json = new Gson().toJson(userInfo);
        String encryption = StringEncryptor.encrypt(json);
        SpUtils.getInstance().put("user_info", encryption);

    }

    public static UserInfo loadUserInfo() {

        UserInfo userInfo = null;
        String encryption = SpUtils.getInstance().getString("user_info");
        if (!StringUtils2.isEmpty(encryption)) {
            String json = StringEncryptor.decrypt(encryption);
            userInfo = new Gson().fromJson(json,UserInfo.class);
        } else {
            userInfo = new UserInfo();
        }
        return userInfo;
    }


    public static String getAccount2() {
        if(UserInfoStore.loadUserInfo()!= null){
            return UserInfoStore.loadUserInfo().getAccount();
        }else {
            return "";
        }
    }


    public static boolean hasAccessToken(){
        return !StringUtils2.isEmpty(UserInfoStore.loadUserInfo().getAccessToken());
    }

    /**
     * Joins the user id with the account from its eighth character on; e.g. id 12 and account
     * "abcdefghij" give "12:hij". An account of seven characters or fewer gives "12:".
     */
    public static String getUserKey(){
        String account = UserInfoStore.getAccount2();
        return UserInfoStore.loadUserInfo().getUserId()+":"+
                (!StringUtils2.isEmpty(account) && account.length() > 7 ? account.substring(7) : "");
    }



}
