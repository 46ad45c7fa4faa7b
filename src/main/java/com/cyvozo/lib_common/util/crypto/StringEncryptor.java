package com.cyvozo.lib_common.util.crypto;

/**
 * 本地保存用的字符串加解密（AES，见 AesUtils），失败时返回 null
 */
public class StringEncryptor {

    private static final String KEY = "cyvozoLocalStore";
    private static final String IV = "cyvozoLocalStIv0";

    public static String encrypt(String plain) {
        return plain == null ? null : AesUtils.encrypt(plain, KEY, IV);
    }

    public static String decrypt(String encrypted) {
        return encrypted == null ? null : AesUtils.decrypt(encrypted, KEY, IV);
    }
}
