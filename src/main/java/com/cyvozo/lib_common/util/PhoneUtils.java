/*
 * Reduces a phone number of at least 11 characters to a 9-digit code built from its last nine
 * digits.
 */
package com.cyvozo.lib_common.util;

import android.text.TextUtils;

public class PhoneUtils {

	/**
	 * 取号码的后9位数字，小于100000000时加上100000000补齐为9位
	 */
	public static final String normalizePhoneNumber(String phoneNumber) {
		if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11) {
			return "";
		}
		try {
			long phoneNum = Long.valueOf(phoneNumber.trim()) % 1000000000;
			// Values below 100000000 get 100000000 added, so trailing digits 012345678 become
			// 12345678 + 100000000 = 112345678.
			phoneNum = phoneNum < 100000000 ? phoneNum + 100000000 : phoneNum;
			return String.valueOf((int) phoneNum);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
