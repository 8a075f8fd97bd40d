/*
 * Lets the user adjust a member's points. The launcher passes a name, a balance, a portrait url
 * and a user id as extras; initData shows them and watches the adjustment field. While the user
 * types, the watcher normalises the input and afterTextChanged previews the new balance in
 * etAfter. On save, onViewClicked splits the input into sort and num, and requestData then submits
 * them.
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

public class UpdateMemberChargeActivity extends BaseActivity {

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
   * Both are set by onViewClicked just before requestData reads them. sort is 2 for a leading '-'
   * and 1 for any other accepted input.
   */
  int sort;
  String num;

  @Override
  protected void onCreate( Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_update_member_charge);
    ButterKnife.bind(this);
  }

  @Override
  protected String setTitleText() {
    return null;
  }

  @Override
  public boolean titleBarIsGone() {
    return false;
  }

  /**
   * The balance is passed as a String and later parsed as a double for the preview. The id is an
   * int, read back with a default of 0.
   */
  public static void launch(Context context, String name, String balance, int userId, String imgUrl) {
    Intent intent = new Intent(context, UpdateMemberChargeActivity.class);
    intent.putExtra("name", name);
    intent.putExtra("balance", balance);
    intent.putExtra("imgUrl", imgUrl);
    intent.putExtra("id", userId);
    context.startActivity(intent);
  }

  @Override
  protected void initData() {
    hideLoadingLayout();
    tvName.setText(getIntent().getStringExtra("name"));
    tvPrice.setText("积分：" + getIntent().getStringExtra("balance"));
    if (!TextUtils.isEmpty(getIntent().getStringExtra("imgUrl"))) {
      ImageUtil.displayCircleImage(this, getIntent().getStringExtra("imgUrl"), ivPortrait);
    }
    // etNow only displays the starting balance. The preview always computes from the intent extra,
    // not from this field.
    etNow.setText(getIntent().getStringExtra("balance"));

    etUpdate.addTextChangedListener(new TextWatcher() {
      // previousText holds the text as it was after the last single character typed at position 0.
      // isCopy marks that the next multi-character change comes from the watcher's own setText
      // rather than a paste.
      public String previousText = "";
      public boolean isCopy = false;
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // i is where the change starts and i2 is how many characters were inserted, so 1 means a
        // single typed character.
        if (1 == i2) {
          if (i == 0) {//第一位的改变判断第一位是不是. 替换为 0.
            previousText = charSequence.toString();
            if (".".equals(previousText)) {
              charSequence = "0.";
              previousText = "0";
              isCopy = true;
              etUpdate.setText("0.");
              etUpdate.setSelection(charSequence.length());
              return;
            }
          } else { //第一位是0且第二位不是.时，在0后补上小数点
            if (1 == i) {
              char matchchar = charSequence.charAt(1);
              // For example, typing '0' then '5' gives "05", which is rewritten to "0.5".
              if ("0".equals(previousText) && '.' != matchchar) {
                charSequence = previousText + "." + matchchar;
                isCopy = true;
                etUpdate.setText(charSequence);
                etUpdate.setSelection(charSequence.length());
                return;
              }
            }
          }
          if (charSequence.toString().contains(".")) {
            // Counts the digits after the point. For "1.234" that is 5 - 1 - 1 = 3, so the text is
            // cut to indexOf('.') + 3 characters, giving "1.23".
            if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
              charSequence = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + 2
                  + 1);
              isCopy = true;
              etUpdate.setText(charSequence);
              etUpdate.setSelection(charSequence.length());
              return;
            }
          }
        } else if (i2 > 1) {
          if (isCopy) {
            isCopy = false;
          } else {
            etUpdate.setText("");
          }
        }

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // The price stays 0 in these cases: empty input, a bare sign, text ending in '+', '-' or
        // '.', a leading '.', or text that Double.parseDouble rejects. etAfter then shows the
        // formatted zero.
        double price = 0;
        if (editable.toString().length() >= 1) {
          if (isOper(editable.toString().charAt(0))) {

            if (editable.toString().charAt(0) == '+') {

              if (editable.toString().length() >= 2 && !isOper(editable.toString().charAt(editable.toString().length() - 1))) {
                try {
                  // With balance "100" and input "+20", this is Arith.add(100, 20), since
                  // substring(1) drops the sign. Likewise "-30" gives Arith.sub(100, 30).
                  price =getPrice(Double.parseDouble(getIntent().getStringExtra("balance")), Double.parseDouble(editable.toString().substring(1, editable.toString().length())), true);
                } catch (NumberFormatException e) {
                  price = 0;
                }
              }

            } else if (editable.toString().charAt(0) == '-') {

              if (editable.toString().length() >= 2 && !isOper(editable.toString().charAt(editable.toString().length() - 1))) {
                try {
                  price =getPrice(Double.parseDouble(getIntent().getStringExtra("balance")), Double.parseDouble(editable.toString().substring(1, editable.toString().length())), false);
                } catch (NumberFormatException e) {
                  price = 0;
                }
              }

            }


          } else {

            if (!isOper(editable.toString().charAt(editable.toString().length() - 1))) {
              try {
                // Unsigned input is treated as an addition, which matches sort 1 in onViewClicked.
                price =getPrice(Double.parseDouble(getIntent().getStringExtra("balance")), Double.parseDouble(editable.toString()), true);
              } catch (NumberFormatException e) {
                price = 0;
              }
            }

          }
        }
        etAfter.setText(FormatUtil.setDoubleToString(price));
      }
    });
  }

  private double getPrice(double price, double editPrice, boolean isAdd) {
    if (isAdd) {
      return Arith.add(price, editPrice);
    } else {
      return Arith.sub(price, editPrice);
    }
  }
  //判断是否为符号（+、-、.）
  private boolean isOper ( char c){
    char[] opers = {'+', '-', '.'};
    int i = 0;
    for (; i < opers.length; i++) {
      if (opers[i] == c) {
        break;
      }
    }
    if (i != opers.length) {
      return true;
    }
    return false;
  }

  @OnClick({R.id.tvSave})
  public void onViewClicked() {
    // Empty input is refused before any substring(0, 1) call, which would throw on an empty
    // string.
    if (!TextUtils.isEmpty(etUpdate.getText().toString())) {
      if (etUpdate.getText().toString().substring(0,1).equals("-")) {
        sort = 2;
        num = etUpdate.getText().toString().substring(1, etUpdate.getText().toString().length());
      } else {
        if (!etUpdate.getText().toString().substring(0,1).equals(".")) {
          sort = 1;
          if (etUpdate.getText().toString().substring(0,1).equals("+")) {
            num = etUpdate.getText().toString().substring(1, etUpdate.getText().toString().length());
          } else {
            num = etUpdate.getText().toString();
          }
        } else {
          showTipToast("调整积分格式不正确");
          return;
        }

      }
      // A lone "+" or "-" leaves num empty, and that input is refused instead of sent.
      if (TextUtils.isEmpty(num)) {
        showTipToast("调整积分格式不正确");
        return;
      }
      requestData();
    } else {
      showTipToast("调整积分不能为空");
    }
  }

  private void requestData(){
    showProgressDialog();
    // Sends the user id (0 if the extra is missing), a fixed 0, sort, num and the remark.
    // RxLife.asOnMain delivers the result on the main thread and ties the subscription to this
    // activity's lifecycle.
    RxHttp.postForm("/app/v1/user/balancesPoint/Edit").add(RequestParamUtils.updateBalance(getIntent().getIntExtra("id", 0), 0, sort, num, etMark.getText().toString())).asObject(String.class).as(RxLife.asOnMain(this))
        .subscribe(s->{
          dismissProgressDialog();
          // The response body arrives as a raw string and is parsed with Gson. Code 200 reports
          // success, posts the "fresh user" event and closes the screen. Code 401 asks the user to
          // log in, and any other code shows the server's message.
          BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
          if (baseBean.getCode() == 200) {
            showSuccessToast(baseBean.getMessage());
            EventBusUtil.postMsg("fresh user");
            finish();
          } else if(baseBean.getCode() == 401){
            DialogUtils.showLoginDialog(this);
          }else{
            showErrorToast(baseBean.getMessage());
          }
        }, (OnError) error -> {
          // A failed request hides the progress dialog, shows a message and leaves the input as
          // it was.
          dismissProgressDialog();
          showErrorToast("网络异常");
        });
  }
}
