/*
 * Recharges a member's stored balance from an amount typed on this screen. Each edit clears the
 * current quote. After 800 ms with no further edit, the amount is sent to the server, and the
 * reply fills the bonus, total and receivable views and sets storeChargeListBean. That quote's
 * reserve id drives two later requests: the staff-commission lookup, started by an event message,
 * and the payment, sent once a pay type is picked in a dialog. A successful payment posts "fresh
 * user" and closes the screen. The name, balance, portrait URL and id all come from the extras
 * that launch puts in the intent.
 */
package com.eb.meiye.view.index.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.OnError;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.EventBusUtil;
import com.eb.meiye.view.index.bean.StoreChargeListBean;
import com.eb.meiye.view.index.settleaccounts.bean.SelectStaffsBean;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

public class StoredChargeActivity extends BaseActivity {

    @BindView(R.id.ivPortrait)
    RoundImageView ivPortrait;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.etChargePrice)
    EditText etChargePrice;
    @BindView(R.id.etGivePrice)
    TextView etGivePrice;
    @BindView(R.id.etTotalPrice)
    EditText etTotalPrice;
    @BindView(R.id.tvStaff)
    TextView tvStaff;
    @BindView(R.id.etMark)
    EditText etMark;
    @BindView(R.id.tvReceivable)
    TextView tvReceivable;
    @BindView(R.id.tvMakeCollections)
    TextView tvMakeCollections;
    /**
     * Quote for the amount in the field. It is null until that quote arrives, and the staff and
     * pay actions refuse to run without it.
     */
    StoreChargeListBean storeChargeListBean;
    /**
     * Set only from a picker result carrying result code 1; it stays 0 when that result has no
     * "id" extra.
     */
    int staffId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stored_charge);
        // Binding must follow setContentView, because the lookups search the layout that was just
        // inflated.
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // The header comes from the extras put by launch, with the balance shown after a label
        // prefix.
        tvName.setText(getIntent().getStringExtra("name"));
        tvPrice.setText("余额：" + getIntent().getStringExtra("balance"));
        // The portrait is loaded only when a URL was passed; otherwise the layout's default image
        // stays.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("imgUrl"))) {
            ImageUtil.displayCircleImage(this, getIntent().getStringExtra("imgUrl"), ivPortrait);
        }
        etChargePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit drops the quote at once, so staff and pay actions are blocked until a
                // quote for the new text arrives.
                storeChargeListBean = null;
                if (delayRun != null) {
                    //每次editText有变化的时候则移除上次发出的延迟线程
                    handler.removeCallbacks(delayRun);
                }
                // This debounces the input: typing "1", "0", "0" less than 800 ms apart cancels
                // the first two posts and sends one request, for "100".
                handler.postDelayed(delayRun, 800);

            }
        });
    }

    /**
     * Created with the activity on the main thread, so delayRun runs there and may touch the
     * views.
     */
    private Handler handler = new Handler();
    //延迟线程，看是否还有下一个字符输入
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            // Reads the field when the delay expires, not when the edit happened, so the request
            // carries the latest text, which can be empty.
            requestData(etChargePrice.getText().toString());
        }
    };

    /**
     * Fetches the quote for an amount. Code 200 loads it, 401 opens the login dialog, and other
     * codes show the server message. A network error drops the quote and shows a message.
     */
    private void requestData(String price) {
        showProgressDialog();
        RxHttp.postForm("/app/v1/finance/recharge")
                .add(RequestParamUtils.getSendBalance(price))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    dismissProgressDialog();
                    Gson gson = new Gson();
                    // The reply is first parsed as the shared envelope to read the code, and is
                    // parsed again as the full quote only on 200.
                    BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                    if (baseBean.getCode() == 200) {
                        StoreChargeListBean bean = gson.fromJson(response, StoreChargeListBean.class);
                        // Drops stale replies. If the request for "100" is still in flight when
                        // the field reads "1000", its quote is ignored and storeChargeListBean
                        // stays null until the "1000" reply lands.
                        if (price.equals(etChargePrice.getText().toString())) {
                            loadingData(bean);
                        }
                    } else if (baseBean.getCode() == 401) {
                        DialogUtils.showLoginDialog(StoredChargeActivity.this);
                    } else {
                        showErrorToast(baseBean.getMessage());
                    }
                }, (OnError) error -> {
                    dismissProgressDialog();
                    storeChargeListBean = null;
                    showErrorToast("网络异常");
                });

    }

    private void loadingData(StoreChargeListBean bean) {
        // The quote is stored before the views are filled, so the same step that shows the amounts
        // also unlocks staff and pay actions.
        this.storeChargeListBean = bean;
        etGivePrice.setText(bean.getData().getPresentInfo().getSend_balance());
        etTotalPrice.setText(bean.getData().getTotal_money());
        tvReceivable.setText("￥" + bean.getData().getRecharge_money());
    }

    @Override
    protected String setTitleText() {
        return "储值充值";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    /**
     * The extras here are read back by initData, and "id" is also read by the pay request as an
     * int, defaulting to 0.
     */
    public static void launch(Context context, String name, String price, int id, String imgUrl) {
        Intent intent = new Intent(context, StoredChargeActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("balance", price);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @OnClick({R.id.tvStaff, R.id.tvMakeCollections})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvMakeCollections://收款
                // Only the text is checked here; showPayTypeDialog still stops when the text is
                // non-empty but no quote has arrived yet.
                if (TextUtils.isEmpty(etChargePrice.getText().toString())) {
                    showTipToast("请先输入充值金额");
                } else {
                    showPayTypeDialog();
                }
                break;
            case R.id.tvStaff://员工业绩归属
                if (storeChargeListBean != null) {
                    // The picker is keyed by the quote's reserve id, so it needs a quote that is
                    // still valid.
                    SelectYejiMemberActivity.launch(this, storeChargeListBean.getData().getReserve_id());
                } else {
                    showTipToast("请先输入充值金额");
                }
                break;
        }
    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        // The string must match exactly; on a match the staff summary is reloaded from the server.
        if (messageEvent.getMessage().equals("fresh checkOut PreforEmploy")) {//员工指定提成金额
            getSraff();
        }

    }

    private void getSraff() {
        // Both a quote and non-empty text are needed, because the request uses the quote's reserve
        // id.
        if (storeChargeListBean == null || TextUtils.isEmpty(etChargePrice.getText().toString())) {
            showTipToast("请输入充值金额");
            return;
        }
        showProgressDialog();
        RxHttp.postForm("/app/v1/finance/select/staffs")
                .add(RequestParamUtils.selectStaffs(storeChargeListBean.getData().getReserve_id()))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    dismissProgressDialog();
                    Logger.json(response);
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                    if (baseBean.getCode() == 200) {
                        SelectStaffsBean bean = gson.fromJson(response, SelectStaffsBean.class);
                        if (bean.getData() != null) {
                            // Each staff member adds name, amount, "元" and a comma. For example, A
                            // with 10 and B with 5 gives "A10元,B5元," and the trailing comma is cut
                            // below.
                            StringBuilder name = new StringBuilder();
                            for (SelectStaffsBean.DataBean.StaffsPushMoneyInfoBean data : bean.getData().getStaffs_push_money_info()) {
                                name.append(data.getStaffsName())
                                        .append(data.getPush_money())
                                        .append("元")
                                        .append(",");
                            }
                            // An empty staff list leaves tvStaff showing whatever it had before.
                            if (name.length() > 0) {
                                tvStaff.setText(name.toString().substring(0, name.toString().length() - 1));
                            }
                        }
                    } else if (baseBean.getCode() == 401) {
                        DialogUtils.showLoginDialog(StoredChargeActivity.this);
                    } else {
                        showErrorToast(baseBean.getMessage());
                    }
                }, e -> {
                    dismissProgressDialog();
                    showErrorToast(e.getMessage());
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is applied only for request code 1 with result code 1, and data is read only in
        // that case.
        if (requestCode == 1) {
            if (resultCode == 1) {
                tvStaff.setText(data.getStringExtra("name"));
                staffId = data.getIntExtra("id", 0);
            }
        }

    }

    /**
     * 显示收款类型
     */
    private void showPayTypeDialog() {
        if (storeChargeListBean == null) {
            showTipToast("请输入充值金额");
            return;
        }
        // The dialog shows the total from etTotalPrice. Its callback gives a pay type that is sent
        // one lower, so type 1 is sent as 0.
        DialogUtils.showChargeDialog(this, etTotalPrice.getText().toString(), (payType, dialog) -> {
            showProgressDialog();
            // Payment combines the quote's reserve id, the intent's id and the note text.
            RxHttp.postForm("/app/v1/finance/recharge/pay")
                    .add(RequestParamUtils.rechargePay(storeChargeListBean.getData().getReserve_id(), getIntent().getIntExtra("id", 0), etMark.getText().toString(), payType - 1))
                    .asString()
                    .as(RxLife.asOnMain(this))
                    .subscribe(response -> {
                        dismissProgressDialog();
                        Logger.json(response);
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            showSuccessToast(baseBean.getMessage());
                            // Other screens listening for "fresh user" reload the member before
                            // this one closes.
                            EventBusUtil.postMsg("fresh user");
                            finish();
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(StoredChargeActivity.this);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }, e -> {
                        dismissProgressDialog();
                        showErrorToast(e.getMessage());
                    });

        });
    }
}
