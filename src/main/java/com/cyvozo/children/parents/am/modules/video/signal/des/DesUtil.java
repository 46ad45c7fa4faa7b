package com.cyvozo.children.parents.am.modules.video.signal.des;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES signing of request parameters (ZenveVioRequestParamsUtils). The key is a setting
 * (system property "zenvevio.sign.key"); without it encode throws and the request goes unsigned.
 */
public class DesUtil {

    public static String encode(String data) throws Exception {
        String key = System.getProperty("zenvevio.sign.key");
        if (key == null) {
            throw new IllegalStateException("no signing key set");
        }
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
