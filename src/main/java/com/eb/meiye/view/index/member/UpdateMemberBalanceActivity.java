/*
 * Adjusts a member's stored balance by a signed amount typed into etUpdate. As the user types, a
 * watcher reshapes the text: a leading "." becomes "0.", a "0" followed by a digit gains a point,
 * and decimals past two are cut. It then shows the balance from the intent plus or minus the
 * amount in etAfter. Saving splits the text into a direction code and an unsigned amount, posts
 * them with the id and note, and on success broadcasts "fresh user" and closes.
 */
package com.eb.meiye.view.index.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.OnError;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.Arith;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.EventBusUtil;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

public class UpdateMemberBalanceActivity extends BaseActivity {

    @BindView(R.id.ivPortrait)
    RoundImageView ivPortrait;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.etNow)
    EditText etNow;
    @BindView(R.id.etUpdate)
    EditText etUpdate;
    @BindView(R.id.etAfter)
    EditText etAfter;
    @BindView(R.id.etMark)
    EditText etMark;
    @BindView(R.id.tvSave)
    TextView tvSave;
    /**
     * Both num and sort are set by onViewClicked just before requestData reads them.
     */
    String num;
    int sort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_member_balance);
        ButterKnife.bind(this);

    }

    public static void launch(Context context, String name, String price, int id, String imgUrl) {
        Intent intent = new Intent(context, UpdateMemberBalanceActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("balance", price);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        tvName.setText(getIntent().getStringExtra("name"));
        tvPrice.setText("余额：" + getIntent().getStringExtra("balance"));
        if (!TextUtils.isEmpty(getIntent().getStringExtra("imgUrl"))) {
            ImageUtil.displayCircleImage(this, getIntent().getStringExtra("imgUrl"), ivPortrait);
        }
        // The balance extra is shown here and parsed again on every edit as the base for etAfter.
        etNow.setText(getIntent().getStringExtra("balance"));
        etUpdate.addTextChangedListener(new TextWatcher() {

            // Holds the text as it was after the first single character, which is used to spot a
            // "0" that should gain a point.
            public String lastText = "";
            // Marks this watcher's own setText, so the callback it triggers, which arrives with a
            // count above 1, is not wiped as a paste.
            public boolean isCopy = false;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only single-character inserts are reshaped; a multi-character insert goes to the
                // branch below.
                if (1 == count) {
                    if (start == 0) {
                        lastText = s.toString();
                        // Typing "." first becomes "0.", with the cursor moved to the end.
                        if (".".equals(lastText)) {
                            lastText = "0";
                            s = "0.";
                            isCopy = true;
                            etUpdate.setText("0.");

                            etUpdate.setSelection("0.".length());
                        }
                    } else {
                        if (1 == start) {
                            char str = s.charAt(1);
                            // Typing "0" and then "5" gives "0.5", while "0" followed by "." keeps
                            // "0.".
                            if ("0".equals(lastText) && !('.' == str)) {
                                s = lastText + "." + str;
                                isCopy = true;
                                etUpdate.setText(s);

                                etUpdate.setSelection(s.length());
                            }
                        }
                    }

                    //判断位数
                    if (s.toString().contains(".")) {
                        // More than two digits after the point triggers a cut. For example,
                        // "1.234" has length 5 with the point at index 1, and 5 - 1 = 4 > 3, so it
                        // becomes "1.23".
                        if (s.length() - s.toString().indexOf(".") > 3) {
                            CharSequence subSeq = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1);
                            isCopy = true;
                            etUpdate.setText(subSeq);

                            etUpdate.setSelection(subSeq.length());
                            return;
                        }
                    }
                } else if (count > 1) {
                    if (isCopy) {
                        isCopy = false;
                    } else {
                        // A multi-character insert that did not come from this watcher, such as a
                        // paste, empties the field.
                        etUpdate.setText("");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone sign, a leading ".", text ending in "+", "-" or ".", or text that fails
                // to parse all leave the value at 0.
                double after = 0.0;
                if (s.toString().length() >= 1) {
                    if (isOper(s.toString().charAt(0))) {//当第一位是运算符号
                        if (s.toString().charAt(0) == '+') {
                            if (s.toString().length() >= 2) {//达到 +数字  键盘会经过 ’+‘  ‘+1’
                                if (!isOper(s.toString().charAt(s.toString().length() - 1))){//判断最后一位是否为+ - .
                                    try {
                                        // With balance "100", the text "+30" parses to 30 and the
                                        // result is 130.
                                        double reduce = Double.parseDouble(s.toString().substring(1, s.toString().length()));
                                        after = getPrice(Double.parseDouble(getIntent().getStringExtra("balance")), reduce, true);
                                    } catch (NumberFormatException e) {
                                        after = 0;
                                    }
                                }else {
                                    after = 0;
                                }
                            }
                        } else if (s.toString().charAt(0) == '-') {
                            if (s.toString().length() >= 2){//达到 -数字  键盘会经过  ’-‘ ‘-1’
                                if (!isOper(s.toString().charAt(s.toString().length()-1))){//判断最后一位是否为+ - .
                                    try {
                                        double reduce = Double.parseDouble(s.toString().substring(1, s.toString().length()));
                                        // With balance "100", the text "-30" gives 70.
                                        after = getPrice(Double.parseDouble(getIntent().getStringExtra("balance")), reduce, false);
                                    } catch (NumberFormatException e) {
                                        after = 0;
                                    }
                                }else {
                                    after = 0;
                                }
                            }
                        }
                    } else {
                        if (!isOper(s.toString().charAt(s.toString().length()-1))){//判断最后一位是否为+ - .
                            try {
                                double number = Double.parseDouble(s.toString());
                                // Unsigned text is added, so "30" behaves like "+30".
                                after = getPrice(Double.parseDouble(getIntent().getStringExtra("balance")), number, true);
                            } catch (NumberFormatException e) {
                                after = 0;
                            }
                        }else {
                            after = 0;
                        }
                    }
                }
                etAfter.setText(FormatUtil.setDoubleToString(after));
            }
        });
    }

    /**
     * The oper flag picks the operation: true adds update to now through Arith.add, and false
     * subtracts it through Arith.sub.
     */
    private double getPrice(double now, double update, boolean oper) {
        double after = 0.0;
        if (oper) {//true加法
            after = Arith.add(now, update);

        } else {
            after = Arith.sub(now, update);
        }
        return after;
    }

    /**
     * The loop reaches 3 only when c matches none of the three characters, so the result is true
     * only for '+', '-' or '.'.
     */
    private boolean isOper(char c) {
        char[] operStr = {'+', '-', '.'};
        int i = 0;
        for (; i < 3; i++) {
            if (operStr[i] == c) {
                break;
            }
        }
        if (i == 3) {
            return false;
        }
        return true;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @OnClick(R.id.tvSave)
    public void onViewClicked() {
        // Examples: "-20" gives sort 2 and num "20"; "+20" and "20" both give sort 1 and num "20";
        // a leading "." is rejected.
        if (!TextUtils.isEmpty(etUpdate.getText().toString())) {//判断是不是为空
            if (etUpdate.getText().toString().substring(0, 1).equals("-")) {//第一位是否为 -
                sort = 2;//调整余额类型：1:增加 ，2：减少
                num = etUpdate.getText().toString().substring(1, etUpdate.getText().toString().length());
            } else if (!etUpdate.getText().toString().substring(0, 1).equals(".")) {
                sort = 1;//调整余额类型：1:增加 ，2：减少
                if (!etUpdate.getText().toString().substring(0, 1).equals("+")) {//第一位是否为 +
                    num = etUpdate.getText().toString();
                } else {
                    num = etUpdate.getText().toString().substring(1, etUpdate.getText().toString().length());
                }
            } else {
                showTipToast("调整金额格式不正确");
                return;
            }
            // A bare sign leaves num empty; for example, "+" or "-" is rejected here.
            if (TextUtils.isEmpty(num)) {
                showTipToast("调整金额格式不正确");
                return;
            }
            requestData();
        } else {
            showTipToast("调整余额不能为空");
        }
    }

    /**
     * 更新储值金额
     */
    private void requestData() {
        showProgressDialog();

        // Sends the id from the intent (default 0), the constant 1, sort, num and the note.
        RxHttp.postForm("/app/v1/user/balancesPoint/Edit")
                .add(RequestParamUtils.updateBalance(getIntent().getIntExtra("id", 0), 1, sort, num, etMark.getText().toString()))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    dismissProgressDialog();
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                    if (baseBean.getCode() == 200) {
                        showSuccessToast(baseBean.getMessage());
                        // Listeners for "fresh user" reload the member before this screen closes.
                        EventBusUtil.postMsg("fresh user");
                        finish();
                    } else if (baseBean.getCode() == 401) {
                        DialogUtils.showLoginDialog(UpdateMemberBalanceActivity.this);
                    } else {
                        showErrorToast(baseBean.getMessage());
                    }

                }, (OnError) error -> {
                    dismissProgressDialog();
                    showErrorToast("网络异常");
                });
    }
}
