package com.cyvozo.lib_common.util.encrypt;

import com.cyvozo.lib_common.util.crypto.HashUtils;

/**
 * Encrypts a credential (the time in front of the password) for the password change; the same
 * cipher the login uses.
 */
public class EncryptHelper {
    public static String encrypt(String text) {
        return HashUtils.hash(text);
    }
}
