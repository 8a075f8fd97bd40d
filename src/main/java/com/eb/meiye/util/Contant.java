/*
 * Two public static strings that are not final, so any code may reassign them.
 */
package com.eb.meiye.util;

/**
 * 接口签名用的公共参数(导出报表等). 这里只放占位值, 不放真实的密钥
 */
public class Contant {
    public static String app_id = "meiye_android";
    public static String nonceStr = "meiye_nonce";
}
