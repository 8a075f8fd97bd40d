/*
 * Collects the fields for a new membership card level and posts them to the server as one form.
 * The switch decides whether a validity period applies. Its listener copies its state into
 * isTimed, which both the validation and the request read. A 200 reply closes the screen, a 401
 * opens the login dialog, and other codes show the server message.
 */
package com.eb.meiye.view.index.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.OnError;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class AddVipCardActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_cun_price)
    EditText tvCunPrice;
    @BindView(R.id.tv_work_num)
    EditText tvWorkNum;
    @BindView(R.id.tv_service_zhekou)
    EditText tvServiceZhekou;
    @BindView(R.id.tv_good_zhekou)
    EditText tvGoodZhekou;
    @BindView(R.id.tv_time)
    EditText tvTime;
    @BindView(R.id.tv_beizhu)
    EditText tvBeizhu;
    @BindView(R.id.switchs)
    Switch switchs;
    @BindView(R.id.btn_keep)
    Button btnKeep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vip_card);
        ButterKnife.bind(this);
    }

    /**
     * Copy of the switch state, changed only by the listener set in initData; it starts false.
     */
    boolean isTimed = false;

    @Override
    protected void initData() {
        hideLoadingLayout();
        // The listener is attached in initData, which uses the switch and so relies on the views
        // already being bound in onCreate.
        switchs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isTimed = isChecked;
            }
        });
    }

    public static void launch(Context context) {
        Intent in = new Intent(context, AddVipCardActivity.class);
        context.startActivity(in);
    }

    @Override
    protected String setTitleText() {
        return "新增会员等级";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @OnClick(R.id.btn_keep)
    public void onViewClicked() {
        // Checks run in order and stop at the first empty field. The duration field is required
        // only when isTimed is true.
        if (TextUtils.isEmpty(tvName.getText().toString())) {
            showTipToast("会员卡名称不能为空");
        } else if (TextUtils.isEmpty(tvCunPrice.getText().toString())) {
            showTipToast("预存金额不能为空");
        } else if (TextUtils.isEmpty(tvWorkNum.getText().toString())) {
            showTipToast("出售金额不能为空");
        } else if (TextUtils.isEmpty(tvServiceZhekou.getText().toString())) {
            showTipToast("服务折扣不能为空");
        } else if (TextUtils.isEmpty(tvGoodZhekou.getText().toString())) {
            showTipToast("商品折扣不能为空");
        } else if (isTimed && TextUtils.isEmpty(tvTime.getText().toString())) {
            showTipToast("有效时长不能为空");
        } else {
            showProgressDialog();
            // addvip gets 0 and an empty string as its first two arguments, and isTimed is sent as
            // 1 or 0. The duration text is sent even when empty, so an untimed card posts 0 with a
            // blank time. The remark is added as its own parameter after the built set.
            RxHttp.postForm("/app/v1/shop/user_card/add").add(RequestParamUtils.addvip(0,"",tvName.getText().toString(),tvCunPrice.getText().toString(),
                    tvWorkNum.getText().toString(),tvServiceZhekou.getText().toString(),tvGoodZhekou.getText().toString(),isTimed?1:0,tvTime.getText().toString()
                    )).add("remark", tvBeizhu.getText().toString()).asObject(String.class).as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String o) throws Exception {
                            // The reply is read as BaseBean only for its code and message. A
                            // transport error just closes the progress dialog and leaves the form
                            // as it was.
                            dismissProgressDialog();
                            Gson gson = new Gson();
                            BaseBean baseBean = gson.fromJson(o, BaseBean.class);
                            if (baseBean.getCode() == 200) {
                                showSuccessToast(baseBean.getMessage());
                                finish();
                            } else if (baseBean.getCode() == 401) {
                                DialogUtils.showLoginDialog(AddVipCardActivity.this);
                            } else {
                                showErrorToast(baseBean.getMessage());
                            }
                        }
                    }, new OnError() {
                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            dismissProgressDialog();
                        }
                    });
        }
    }
}
