package com.eb.meiye.util;

public class VersionUtils {

    /**
     * 按 "." 分段逐段比较数字, 缺少的段按 0 算: "1.2" 与 "1.2.0" 相同
     *
     * @return 小于 0: local 比 remote 旧(有新版本); 0: 相同; 大于 0: local 更新
     */
    public static int compareVersion(String local, String remote) {
        String[] a = local == null ? new String[0] : local.trim().split("\\.");
        String[] b = remote == null ? new String[0] : remote.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? number(a[i]) : 0;
            long y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * 一段里只取开头的数字, 如 "3-beta" 取 3, 没有数字取 0
     */
    private static long number(String part) {
        int end = 0;
        while (end < part.length() && end < 18 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
    }
}
