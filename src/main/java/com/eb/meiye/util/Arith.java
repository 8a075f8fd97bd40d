/*
 * Static double arithmetic done in BigDecimal: each operand goes through decimal(), the operation
 * runs in base ten, and the exact result is turned back into a double.
 */
package com.eb.meiye.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的加减乘除: double 先转成十进制字符串再计算, 避免 0.1 + 0.2 = 0.30000000000000004 这类误差
 */
public class Arith {

    /**
     * The private constructor keeps the class from being instantiated; use the static methods.
     */
    private Arith() {
    }

    public static double add(double v1, double v2) {
        return decimal(v1).add(decimal(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return decimal(v1).subtract(decimal(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return decimal(v1).multiply(decimal(v2)).doubleValue();
    }

    /**
     * @param scale 保留的小数位数, 四舍五入
     * @throws IllegalAccessException when the scale is negative (callers catch it)
     */
    public static double div(double v1, double v2, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException("The scale must be a positive integer or zero");
        }
        // HALF_UP at the given scale: div(2, 3, 2) gives 0.67 and div(1, 3, 2) gives 0.33. A zero
        // divisor makes BigDecimal throw ArithmeticException.
        return decimal(v1).divide(decimal(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    private static BigDecimal decimal(double v) {
        // Double.toString gives the shortest decimal form, so 0.1 becomes exactly "0.1". NaN or an
        // infinity cannot be parsed and throws NumberFormatException.
        return new BigDecimal(Double.toString(v));
    }
}
