/*
 * Evaluates an arithmetic string by recursive descent. cal strips spaces and resets the shared
 * cursor pos; sum handles + and -, product handles multiplication and division, and factor reads
 * signs, brackets and numbers, each one advancing pos through expr. Lower levels bind tighter, so
 * 1+2×3 gives 7. Any parse error, leftover input or non-finite result becomes Double.MAX_VALUE,
 * which callers must test for.
 */
package com.eb.meiye.widget;

/**
 * 四则运算: 数字(可带小数和科学计数法, 如 1.5E-4)、+ - × / 和括号, 支持负号.
 * 表达式有误或除以 0 时返回 Double.MAX_VALUE
 */
public class BaseCalculator {
    /**
     * expr and pos are shared by every level, so one instance must not evaluate two expressions at
     * once.
     */
    private String expr;
    private int pos;

    public double cal(String expression) {
        if (expression == null) {
            return Double.MAX_VALUE;
        }
        expr = expression.replace(" ", "");
        pos = 0;
        try {
            double result = sum();
            // Leftover input is an error. For "2)", sum stops at ')' with pos at 1, while the
            // length is 2.
            if (pos != expr.length() || Double.isNaN(result) || Double.isInfinite(result)) {
                return Double.MAX_VALUE;
            }
            return result;
        } catch (IllegalArgumentException e) {
            return Double.MAX_VALUE;
        }
    }

    private double sum() {
        // The left-to-right loop keeps subtraction left-associative, so 8-3-2 gives 3, not 7.
        double value = product();
        while (pos < expr.length()) {
            char c = expr.charAt(pos);
            if (c == '+') {
                pos++;
                value += product();
            } else if (c == '-') {
                pos++;
                value -= product();
            } else {
                break;
            }
        }
        return value;
    }

    private double product() {
        double value = factor();
        while (pos < expr.length()) {
            char c = expr.charAt(pos);
            if (c == '×' || c == '*') {
                pos++;
                value *= factor();
            } else if (c == '/' || c == '÷') {
                pos++;
                double divisor = factor();
                // Only an exact zero is rejected. A tiny divisor still passes: 5E300/1E-300
                // overflows to infinity, and cal then rejects the result.
                if (divisor == 0) {
                    throw new IllegalArgumentException("divide by zero");
                }
                value /= divisor;
            } else {
                break;
            }
        }
        return value;
    }

    private double factor() {
        if (pos >= expr.length()) {
            throw new IllegalArgumentException("missing operand");
        }
        char c = expr.charAt(pos);
        // Signs recurse, so "--3" gives 3 and "2×-3" gives -6.
        if (c == '-' || c == '+') {
            pos++;
            double value = factor();
            return c == '-' ? -value : value;
        }
        if (c == '(') {
            pos++;
            double value = sum();
            if (pos >= expr.length() || expr.charAt(pos) != ')') {
                throw new IllegalArgumentException("missing )");
            }
            pos++;
            return value;
        }
        int start = pos;
        while (pos < expr.length() && (Character.isDigit(expr.charAt(pos)) || expr.charAt(pos) == '.')) {
            pos++;
        }
        // An exponent is read only after at least one digit or dot, with an uppercase E and an
        // optional minus. "1E+3" therefore stops after the E, and parsing "1E" fails.
        if (pos < expr.length() && expr.charAt(pos) == 'E' && pos > start) {
            pos++;
            if (pos < expr.length() && expr.charAt(pos) == '-') {
                pos++;
            }
            while (pos < expr.length() && Character.isDigit(expr.charAt(pos))) {
                pos++;
            }
        }
        if (start == pos) {
            throw new IllegalArgumentException("number expected at " + pos);
        }
        // NumberFormatException is an IllegalArgumentException: "1.2.3" is an error too
        return Double.parseDouble(expr.substring(start, pos));
    }
}
