/*
 * Evaluates a calculator expression string in three stages, each of which rewrites the string.
 * Every ^ is resolved from the rightmost one with Math.pow. Then the innermost bracket group is
 * evaluated again and again, applying any sin, cos, tan, ln, log or √ that wraps it. The remaining
 * plain arithmetic goes to the shared BaseCalculator. Each intermediate result is spliced back as
 * text via String.valueOf, so later stages parse it like a typed number. A Double.MAX_VALUE result
 * from BaseCalculator.cal is returned straight to the caller as the failure value.
 */
package com.eb.meiye.widget;

import java.math.BigDecimal;

public class ScienceCalculator {
    /**
     * One BaseCalculator instance is reused for every sub-expression and across calls.
     */
    private BaseCalculator baseCalculator = new BaseCalculator();

    /**
     * @param expression 表达式
     * @param decimalNum 保留小数位
     * @param angleModel 角度制选择，0为角度制
     * @return 计算结果
     */
    public double cal(String expression, int decimalNum, int angleModel) {

        //把空格去除，底层运算一个数字和运算符之间是没有空格的
        expression = expression.replace(" ", "");
        //把表达式中的圆周率PI换成具体的值，后面运算中才能用上
        expression = expression.replace("π", String.valueOf(Math.PI));
        //把表达式中的 e(自然底数) 换成具体的值
        expression = expression.replace("e", String.valueOf(Math.exp(1)));
        //f为底数部分，exp为指数部分
        String f, exp = "";
        //计算次幂 若表达式包含^符号，用循环持续对表达式内的次幂运算符进行计算
        while (expression.contains("^")) {
            //获取表达式里最后一个幂的位置
            int index = expression.lastIndexOf("^");
            //求幂的底数部分
            double one;
            // For a bracketed base, the nearest '(' to the left opens it. For "(2+3)^2", x1 is
            // "2+3" and f is "(2+3)", so the splice starts at index - 5 = 0.
            if (expression.charAt(index - 1) == ')') {   //底数带括号的情况，比如(2+3)^3
                //向前循环遍历直到找到左括号，提取出底数部分
                int left = index - 2;
                while ((expression.charAt(left) != '('))
                    left--;
                String x1 = expression.substring(left + 1, index - 1);
                //对底数部分进行计算
                one = baseCalculator.cal(x1);
                //判断计算过程有无异常
                if (one == Double.MAX_VALUE) return Double.MAX_VALUE;
                //f为幂式的底数部分，用于后续对幂式的计算结果的替换
                f = "(" + x1 + ")";
            } else {                                    //底数不带括号的情况，比如2^3
                //向前循环遍历直到和前面的数字不再相接，提取出底数部分
                int left = index - 1;
                // Walks back to the nearest +, -, ×, / or (, or to the string start. A minus sign
                // before the base therefore stays outside it.
                while (left >= 0 && !isOper(expression.charAt(left)))
                    left--;
                String x1 = expression.substring(left + 1, index);
                //f为幂式的底数部分，用于后续对幂式的计算结果的替换
                f = x1;
                // x1 must be plain numeric text here, because Double.parseDouble throws
                // NumberFormatException otherwise.
                one = Double.parseDouble(x1);
            }
            //在“^”后的第一个字符，判断指数是否由括号等符号式构成
            double two;
            if (expression.charAt(index + 1) == '(') {
                //指数带括号的情况，比如2^(1+2)
                int right = index + 2;
                // The first ')' after the '(' is taken as the end of the exponent.
                while ((expression.charAt(right) != ')'))
                    right++;
                //exp为括号内的指数表达式
                exp = expression.substring(index + 2, right);
                //对指数表达式进行计算
                two = baseCalculator.cal(exp);
                if (two == Double.MAX_VALUE) return Double.MAX_VALUE;
                // The brackets are added back so that exp.length() covers the whole bracketed
                // text, and the splice below removes the brackets too.
                exp = "(" + exp + ")";
            } else {
                //指数不带括号的情况，比如2^3
                int right = index + 1;
                while (right < expression.length() && !isOper(expression.charAt(right)) && expression.charAt(right) != ')') right++;
                // An unbracketed exponent ends at the next operator, at a ')' or at the string
                // end.
                exp = expression.substring(index + 1, right);
                // Worked splice for "2+3^2": index is 3, f is "3" and exp is "2". The expression
                // becomes "2+" + "9.0" + "", giving "2+9.0".
                two = Double.parseDouble(exp);
            }
            //进行幂运算，并用运算结果替换原运算式
            expression = expression.substring(0, index - f.length()) + String.valueOf(Math.pow(one, two))
                    + expression.substring(index + 1 + exp.length());
        }

        //正弦 余弦 正切 自然对数 常用对数 平方根，对复杂表达式的运算时，从第一个“（”开始的方法计算是不合理的
        //以sin(log(2+4)-1)为例，如果从第一个括号开始依次向右括号方法就要错了
        //从原则上来说，括号最深的地方应该优先进行运算，
        while (expression.contains(("sin")) || expression.contains("cos") || expression.contains("tan") ||
                expression.contains("ln") || expression.contains("log") || expression.contains("√")) {
            //从右边的最后一个"("开始，也就是最深的一层"("
            int left = expression.lastIndexOf("(");
            //找 ")"
            int right = getRightBracket(expression, left);
            // left is the last '(' in the string, so this group contains no further brackets and
            // the first ')' after it closes it. getRightBracket returns the string length when
            // there is none.
            String x = expression.substring(left + 1, right);
            double one = baseCalculator.cal(x);
            if (one == Double.MAX_VALUE) return Double.MAX_VALUE;
            //继续向左边找符号
            left = left - 1;
            // Walking back over non-operator chars from just before the '(' finds where a function
            // name would start.
            while (left >= 0 && !isOper(expression.charAt(left)))
                left--;
            //functionName为函数名称，便于后续的替换
            String functionName = expression.substring(left + 1, expression.indexOf("(", left + 1));
            int func;
            switch (functionName) {
                case "sin":
                    func = 0;
                    break;
                case "cos":
                    func = 1;
                    break;
                case "tan":
                    func = 2;
                    break;
                case "ln":
                    func = 3;
                    break;
                case "log":
                    func = 4;
                    break;
                case "√":
                    func = 5;
                    break;
                default:
                    func = -1;
                    break;
            }
            // Example: in "sin(30)×(1+1)" the last group "(1+1)" has no name, so the default case
            // replaces it with "2.0" and the next pass handles sin(30).
            switch (func) {
                case 0:
                    // angleModel 0 means degrees, so sin(30) becomes Math.sin(π/6) ≈ 0.5. Any
                    // other value treats the argument as radians.
                    if (angleModel == 0) one = Math.sin(one / 180 * Math.PI);
                    else one = Math.sin(one);
                    // String.replace swaps every identical "sin(x)" occurrence at once, and each
                    // gets the same value.
                    expression = expression.replace("sin(" + x + ")", String.valueOf(one));
                    break;
                case 1:
                    if (angleModel == 0) one = Math.cos(one / 180 * Math.PI);
                    else one = Math.cos(one);
                    expression = expression.replace("cos(" + x + ")", String.valueOf(one));
                    break;
                case 2:
                    if (angleModel == 0) one = Math.tan(one / 180 * Math.PI);
                    else one = Math.tan(one);
                    expression = expression.replace("tan(" + x + ")", String.valueOf(one));
                    break;
                case 3:
                    one = Math.log(one);
                    expression = expression.replace("ln(" + x + ")", String.valueOf(one));
                    break;
                case 4:
                    // log is base 10, while ln above is the natural logarithm.
                    one = Math.log10(one);
                    expression = expression.replace("log(" + x + ")", String.valueOf(one));
                    break;
                case 5:
                    one = Math.sqrt(one);
                    expression = expression.replace("√(" + x + ")", String.valueOf(one));
                    break;
                default:
                    // Removes "(" + x + ")" by position, because there is no function-name text to
                    // match with replace.
                    expression = expression.substring(0, right - x.length() - 1) + String.valueOf(one)
                            + expression.substring(Math.min(right + 1, expression.length()));
                    break;
            }
        }
        //幂式、正弦 余弦 正切 自然对数 常用对数 平方根计算完毕后
        //即可交给基本运算调用BaseCalculator.cal()方法进行计算
        if (baseCalculator.cal(expression) == Double.MAX_VALUE) return Double.MAX_VALUE;
        //保留小数位数
        return new BigDecimal(baseCalculator.cal(expression)).setScale(decimalNum, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //从指定位置开始向右找到第一个右括号“）”
    private int getRightBracket(String expression, int left) {
        // Starting at left itself is harmless, because that char is '('.
        int right = left;
        while (right < expression.length() && expression.charAt(right) != ')')
            right++;
        return right;
    }

    //判断字符c属不属于运算符，用于字符串的截取
    private boolean isOper(char c) {
        char[] operator = {'+', '-', '×', '/', '('};
        int i;
        // i stops below 5 on a match and reaches 5 only when c is none of + - × / (. The chars ')'
        // and '^' are not in the set.
        for (i = 0; i < 5; i++)
            if (c == operator[i]) break;
        return i != 5;
    }

}
