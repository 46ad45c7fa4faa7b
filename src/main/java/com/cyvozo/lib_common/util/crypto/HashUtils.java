package com.cyvozo.lib_common.util.crypto;

/**
 * Protects a credential on its way to the server: hash(time + password) is the text AES-encrypted
 * (AesUtils) with the key the app shares with the server. The server decrypts it, checks that it
 * starts with the time sent beside it and compares the rest with the stored password, so a captured
 * value fits only that one request time.
 */
public class HashUtils {
    private static final String KEY = "cyvozo.parents.k";
    private static final String IV = "cyvozo.parents.v";

    public static String hash(String text) {
        return AesUtils.encrypt(text, KEY, IV);
    }
}
