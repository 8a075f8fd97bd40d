/*
 * Shows and saves one member-card level. initData reads isAdd and id from the intent, looks up the
 * views and wires the add, edit and delete buttons. It then either shows an empty form with
 * btnKeep or loads the card into the form and shows the bottom bar. save checks the fields in
 * order and sends them through post, which on code 200 posts "fresh VipCardActivity" and closes
 * the screen, and code 401 from either request opens the login dialog.
 */
package com.eb.meiye.view.index.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.OnError;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.EventBusUtil;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.index.bean.CardInfoBean;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * One member-card level: added (isAdd) or opened by id, then edited or deleted. After a change it
 * posts "fresh VipCardActivity" so the list reloads.
 */
public class MemberShipLevelDetailActivity extends BaseActivity {

    /**
     * These views are looked up in initData, not bound in onCreate, so they stay null until
     * initData has run.
     */
    EditText tvName;
    EditText tvCunPrice;
    EditText tvWorkNum;
    EditText tvServiceZhekou;
    EditText tvGoodZhekou;
    EditText tvTime;
    Switch switchs;
    Button btnKeep;
    LinearLayout layoutBottom;

    /**
     * isAdd defaults to true when the extra is missing, and id defaults to 0.
     */
    private boolean isAdd;
    private int id;

    /**
     * cardId is read only by the load, edit and delete requests.
     */
    public static void launch(Context context, boolean isAdd, int cardId) {
        context.startActivity(new Intent(context, MemberShipLevelDetailActivity.class)
                .putExtra("isAdd", isAdd)
                .putExtra("id", cardId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_ship_level_detail);
    }

    @Override
    protected String setTitleText() {
        // Null here, because initData sets the title once it knows whether it is adding or showing
        // a card.
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void initData() {
        isAdd = getIntent().getBooleanExtra("isAdd", true);
        id = getIntent().getIntExtra("id", 0);
        tvName = findViewById(R.id.tv_name);
        tvCunPrice = findViewById(R.id.tv_cun_price);
        tvWorkNum = findViewById(R.id.tv_work_num);
        tvServiceZhekou = findViewById(R.id.tv_service_zhekou);
        tvGoodZhekou = findViewById(R.id.tv_good_zhekou);
        tvTime = findViewById(R.id.tv_time);
        switchs = findViewById(R.id.switchs);
        btnKeep = findViewById(R.id.btn_keep);
        layoutBottom = findViewById(R.id.layout_bottom);
        // The keep button always adds with id 0, whatever id came in the intent.
        btnKeep.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                save("/app/v1/shop/user_card/add", 0);
            }
        });
        findViewById(R.id.btn_update_keep).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Edit and delete both send the id taken from the intent.
                save("/app/v1/shop/user_card/edit", id);
            }
        });
        findViewById(R.id.btn_delete).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                post("/app/v1/shop/user_card/delete", RequestParamUtils.userCardInfo(id));
            }
        });
        // Add mode shows only btnKeep. View mode shows the bottom bar and loads the card, and the
        // loading layout is hidden only when that load returns code 200.
        if (isAdd) {
            setTitleText("添加会员卡");
            XUtil.setGone(btnKeep, false);
            XUtil.setGone(layoutBottom, true);
            hideLoadingLayout();
        } else {
            setTitleText("会员卡详情");
            XUtil.setGone(btnKeep, true);
            XUtil.setGone(layoutBottom, false);
            loadData();
        }
    }

    private void loadData() {
        RxHttp.postForm("/app/v1/shop/user_card/info")
                .add(RequestParamUtils.userCardInfo(id))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                    // The JSON is parsed twice, first as the bare envelope to read the code and
                    // then, only on 200, as CardInfoBean for the fields.
                    if (baseBean.getCode() == 200) {
                        CardInfoBean.DataBean card = gson.fromJson(s, CardInfoBean.class).getData();
                        tvName.setText(card.getName());
                        tvCunPrice.setText(card.getPrestore_price());
                        tvWorkNum.setText(card.getSales_price());
                        // String.valueOf turns the discount values into text for the fields.
                        tvServiceZhekou.setText(String.valueOf(card.getService_discounts()));
                        tvGoodZhekou.setText(String.valueOf(card.getGoods_discounts()));
                        // is_past 1 turns the switch on and fills the duration, and any other
                        // value leaves the switch off and the duration empty.
                        switchs.setChecked(card.getIs_past() == 1);
                        tvTime.setText(card.getIs_past() == 1 ? card.getPast_day() : "");
                        hideLoadingLayout();
                    } else if (baseBean.getCode() == 401) {
                        DialogUtils.showLoginDialog(MemberShipLevelDetailActivity.this);
                    } else {
                        showErrorToast(baseBean.getMessage());
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    /** Adds (id 0) or edits the card with the entered values, checked as AddVipCardActivity does. */
    private void save(String path, int cardId) {
        // The checks stop at the first empty field and show one tip for it, and the duration is
        // required only while the switch is on.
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
        } else if (switchs.isChecked() && TextUtils.isEmpty(tvTime.getText().toString())) {
            showTipToast("有效时长不能为空");
        } else {
            // The second argument is an empty string and the switch goes as 1 or 0, and the
            // duration text is sent even when the switch is off.
            post(path, RequestParamUtils.addvip(cardId, "", tvName.getText().toString(), tvCunPrice.getText().toString(),
                    tvWorkNum.getText().toString(), tvServiceZhekou.getText().toString(), tvGoodZhekou.getText().toString(),
                    switchs.isChecked() ? 1 : 0, tvTime.getText().toString()));
        }
    }

    private void post(String path, Map<String, Object> params) {
        // Both callbacks dismiss the progress dialog, so it closes however the request ends.
        showProgressDialog();
        RxHttp.postForm(path)
                .add(params)
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    dismissProgressDialog();
                    BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                    if (baseBean.getCode() == 200) {
                        showSuccessToast(baseBean.getMessage());
                        // Posted before finish so the card list reloads after an add, an edit or a
                        // delete alike.
                        EventBusUtil.postMsg("fresh VipCardActivity");
                        finish();
                    } else if (baseBean.getCode() == 401) {
                        DialogUtils.showLoginDialog(MemberShipLevelDetailActivity.this);
                    } else {
                        showErrorToast(baseBean.getMessage());
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }
}
