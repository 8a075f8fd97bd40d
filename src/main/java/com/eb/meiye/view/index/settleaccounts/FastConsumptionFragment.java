/*
 * Runs the quick-consumption calculator keypad: each key press edits the expression string mathNow
 * and shows it in editText. Digit keys and backspace then call equal(), which evaluates the string
 * with ScienceCalculator and shows the value in tvResult and tvPrice. Submit parses the text in
 * tvResult, not mathNow, and opens FastCheckoutActivity with it, so tvResult always holds the last
 * value that was worked out. initData keeps the system keyboard from appearing, so this keypad is
 * the only way to type.
 */
package com.eb.meiye.view.index.settleaccounts;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eb.baselibrary.view.BaseFragment;
import com.eb.meiye.R;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.widget.MyEditText;
import com.eb.meiye.widget.ScienceCalculator;

/**
 * 快捷消费的计算器
 */

public class FastConsumptionFragment extends BaseFragment {

    @BindView(R.id.tv0)
    TextView tv0;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.tv8)
    TextView tv8;
    @BindView(R.id.tv9)
    TextView tv9;
    @BindView(R.id.tvPoint)
    TextView tvPoint;
    @BindView(R.id.tvSub)
    TextView tvSub;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvResult)
    TextView tvResult;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tvClear)
    TextView tvClear;
    @BindView(R.id.tvContent)
    MyEditText editText;

    /**
     * The expression being typed; the keys here only append digits, '.', '+' and '-', though the
     * helpers also know '×' and '/'.
     */
    private String mathNow = "";
    /**
     * Passed to the calculator as the number of decimal places.
     */
    private int precision = 2;//小数位数
    private ScienceCalculator scienceCalculator = new ScienceCalculator();


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_fast_consumption;
    }


    @Override
    protected void initData() {
        // 不弹出系统软键盘
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }


    /**
     * Only the digit keys and backspace re-evaluate; operator and point keys only update the text,
     * because equal() cannot use a string that ends in an operator.
     */
    @OnClick({R.id.tv1, R.id.tv2, R.id.tv3, R.id.tvAdd, R.id.tv4, R.id.tv5, R.id.tv6,
            R.id.tvSub, R.id.tv7, R.id.tv8, R.id.tv9, R.id.tvBack, R.id.tv0,
            R.id.tvPoint, R.id.tvSubmit, R.id.tvClear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv0:
                // Drops extra leading zeros. "" becomes "0", "0" stays "0", "5" becomes "50", and
                // a lone "-" is left as it is.
                if (mathNow.length() == 0) {
                    mathNow += "0";
                } else if (mathNow.length() == 1) {
                    if (mathNow.charAt(0) == '0') {
                        mathNow = "" + mathNow;
                    } else if (isNum(mathNow.charAt(0))) {
                        mathNow += "0";
                    }
                } else {
                    // A final '0' with a non-digit, non-point character before it is a lone zero
                    // after an operator. So "5+0" stays unchanged, while "5+10" becomes "5+100"
                    // and "1.0" becomes "1.00".
                    if (!isNum(mathNow.charAt(mathNow.length() - 2)) && mathNow.charAt(mathNow.length() - 2) != '.'
                            && mathNow.charAt(mathNow.length() - 1) == '0')
                        mathNow = "" + mathNow;
                    else
                        mathNow += "0";
                }
                editText.setText(mathNow);
                equal();
                break;
            case R.id.tv1:
                mathNow += "1";
                editText.setText(mathNow);
                equal();
                break;
            case R.id.tv2:
                mathNow += "2";
                editText.setText(mathNow);
                equal();
                break;
            case R.id.tv3:
                mathNow += "3";
                editText.setText(mathNow);
                equal();
                break;
            case R.id.tv4:
                mathNow += "4";
                editText.setText(mathNow);
                equal();
                break;
            case R.id.tv5:
                mathNow += "5";
                editText.setText(mathNow);
                equal();
                break;
            case R.id.tv6:
                mathNow += "6";
                editText.setText(mathNow);
                equal();
                break;
            case R.id.tv7:
                mathNow += "7";
                editText.setText(mathNow);
                equal();
                break;
            case R.id.tv8:
                mathNow += "8";
                editText.setText(mathNow);
                equal();
                break;
            case R.id.tv9:
                mathNow += "9";
                editText.setText(mathNow);
                equal();
                break;
            case R.id.tvPoint:
                // With no number to attach to, the point becomes "0.", for example "5+" becomes
                // "5+0.". After any other character, such as '.', or when the current number already
                // has a point, nothing is added. equal() is not
                // called, so the shown result waits for the next digit.
                if (mathNow.length() == 0) {
                    mathNow += "0.";
                } else {
                    if (isOper(mathNow.charAt(mathNow.length() - 1))) {
                        mathNow += "0.";
                    } else if (isNum(mathNow.charAt(mathNow.length() - 1)) && !lastNumberHasPoint()) {
                        mathNow += ".";
                    } else {
                        mathNow = "" + mathNow;
                    }
                }
                editText.setText(mathNow);
                break;
            case R.id.tvAdd:
                if (mathNow.length() != 0) {
                    // '+' follows only a digit, ')', '(', 'π' or 'e'. So it cannot start the
                    // expression, follow another operator or follow a trailing '.': "5-" and "5."
                    // stay unchanged.
                    if (isNum(mathNow.charAt(mathNow.length() - 1))
                            || mathNow.charAt(mathNow.length() - 1) == ')'
                            || mathNow.charAt(mathNow.length() - 1) == '('
                            || mathNow.charAt(mathNow.length() - 1) == ('π')
                            || mathNow.charAt(mathNow.length() - 1) == ('e')) {
                        mathNow += "+";
                    }
                }
                editText.setText(mathNow);
                break;
            case R.id.tvSub:
                // Unlike '+', '-' may start an empty expression to enter a negative amount, but it
                // still cannot follow another operator.
                if (mathNow.length() == 0) {
                    mathNow += "-";
                } else {
                    if (isNum(mathNow.charAt(mathNow.length() - 1))
                            || mathNow.charAt(mathNow.length() - 1) == ')'
                            || mathNow.charAt(mathNow.length() - 1) == '('
                            || mathNow.charAt(mathNow.length() - 1) == ('π')
                            || mathNow.charAt(mathNow.length() - 1) == ('e')) {
                        mathNow += "-";
                    }
                }
                editText.setText(mathNow);
                break;
            case R.id.tvBack:
                if (mathNow.length() != 0) {
                    // Removing the last character resets the display just as Clear does; the
                    // equal() call then returns at once because mathNow is empty.
                    if (mathNow.length() == 1) {
                        mathNow = "";
                        editText.setText("");
                        editText.setHint("0.00");
                        tvResult.setText("0.00");
                        tvPrice.setText("¥ 0.00");
                        equal();
                    } else {
                        mathNow = mathNow.substring(0, mathNow.length() - 1);
                        editText.setText(mathNow);
                        // If the string now ends in an operator the result is not recomputed. For
                        // example, "5+3" backed to "5+" keeps showing 8 until the next digit.
                        if (!hasOper(mathNow.substring(mathNow.length() - 1)))
                            equal();
                    }
                }
                break;
            case R.id.tvSubmit:
                // A zero result, including the "0.00" set on clear, means no amount has been entered.
                if (Double.parseDouble(tvResult.getText().toString()) == 0) {
                    showTipToast("请输入收款金额");
                    return;
                }
                // Refuses a negative result, for example one typed as "-5".
                if(Double.parseDouble(tvResult.getText().toString())<0){
                    showTipToast("收款金额不能为负数");
                    return;
                }
                // Sends the result as shown, with any ".0" already removed, for example "12" or
                // "12.5".
                FastCheckoutActivity.launch(getActivity(), tvResult.getText().toString());
                break;
            case R.id.tvClear:
                // Same reset as backspacing the last character, but without the call to equal().
                mathNow = "";
                editText.setText("");
                editText.setHint("0.00");
                tvResult.setText("0.00");
                tvPrice.setText("¥ 0.00");
                break;
        }
    }


    /**
     * 判断mathNow后 并且实时输出结果
     */
    private void equal() {
        // Returns with no change when the string is empty or ends in an operator, as with "5+".
        if (TextUtils.isEmpty(mathNow)) return;
        if (hasOper(mathNow.substring(mathNow.length() - 1))) return;

        double result = scienceCalculator.cal(mathNow, precision, 0);
        // A result equal to Double.MAX_VALUE is taken as a failed evaluation, so tvResult keeps
        // its previous value.
        if (result != Double.MAX_VALUE) {
            System.out.println(result);
            // <-删除小数点后位数的0->
            String num = String.valueOf(result);
            // String.valueOf on a double always gives at least "d.d", so i - 1 is a valid index.
            // For 12.0, "12.0" has i = 3 and ends in '.', '0', so it is cut to "12"; "12.5" stays
            // as it is.
            int i = num.length() - 1;
            if (num.charAt(i - 1) == '.' && num.charAt(i) == '0') {
                num = num.substring(0, i - 1);
            }
            tvResult.setText(num);
        }
        // Runs even after a failed evaluation, so the price repeats whatever tvResult already
        // shows.
        XUtil.setText(tvPrice, "¥ " + tvResult.getText().toString());
    }

    /**
     * The loop ends at num.length only when no element matched, so only ASCII '0' to '9' count as
     * digits.
     */
    private boolean isNum(char ch) {
        char[] num = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        int i = 0;
        for (; i < num.length; i++) {
            if (num[i] == ch) break;
        }
        return i != num.length;
    }

    private boolean isOper(char ch) {
        // '×' is the multiplication sign character, not the letter 'x'.
        char[] opers = {'+', '-', '×', '/'};
        int i = 0;
        for (; i < opers.length; i++) {
            if (opers[i] == ch) break;
        }
        return i != opers.length;
    }

    /**
     * Scans back from the end to the nearest operator. "1.5+2" only checks "2" and returns false,
     * so a point may be added; "1.5" returns true.
     */
    private boolean lastNumberHasPoint() {
        for (int i = mathNow.length() - 1; i >= 0 && !isOper(mathNow.charAt(i)); i--) {
            if (mathNow.charAt(i) == '.') return true;
        }
        return false;
    }

    /**
     * True if s contains any operator anywhere; callers pass only the last character.
     */
    private boolean hasOper(String s) {
        return s.contains("+") || s.contains("-") || s.contains("×") || s.contains("/");
    }
}
