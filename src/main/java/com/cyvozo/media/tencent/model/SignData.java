package com.cyvozo.media.tencent.model;

/**
 * The Tencent user signature the sign server issues.
 */
public class SignData {
    public String sigstr;
}
