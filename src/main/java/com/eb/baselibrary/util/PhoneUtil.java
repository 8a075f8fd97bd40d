/*
 * Checks a string against the mobile number pattern below.
 */
package com.eb.baselibrary.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PhoneUtil {

    // 11 位大陆手机号：1 开头，第二位 3-9
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhone(String phone) {
        // Surrounding spaces are trimmed, but inner spaces or a +86 prefix fail the match.
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone.trim()).matches();
    }
}
