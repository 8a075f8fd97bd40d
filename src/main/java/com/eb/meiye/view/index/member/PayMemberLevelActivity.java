/*
 * initData fills the screen from the extras and keeps reserve_id, which all three requests on this
 * screen send. Picking a staff goes through SelectEmployeeActivity and onActivityResult to
 * saveStaff. saveStaff stores the commission split, then showStaff reloads it from the server and
 * prints it. Collecting opens the charge dialog with the price; the pay type chosen there goes to
 * pay, which posts reserve_id, pay type and remark and closes the screen on success.
 */
package com.eb.meiye.view.index.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.EventBusUtil;
import com.eb.meiye.view.index.bean.YejiMemberStaffBean;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Takes the payment for a paid member-card level, after AddMemberFragment has reserved the sale
 * (/app/v1/user/card/charge). Extras: "reMark" (the level's discounts), "price" (售价, the amount
 * to take), "payPrice" (卡内金额, credited to the new member), "levelName", "reserve_id". The
 * sales staff (optional) gets the card's commission; the pay type comes from the charge dialog.
 * On success the member exists and "fresh add member" is posted.
 */
public class PayMemberLevelActivity extends BaseActivity {

    /**
     * Request code that onActivityResult checks to know the reply comes from the staff picker.
     */
    private static final int SELECT_STAFF = 1;

    @BindView(R.id.tvLevelName)
    TextView tvLevelName;
    @BindView(R.id.tvDiscount)
    TextView tvDiscount;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvPayPrice)
    TextView tvPayPrice;
    @BindView(R.id.tvStaff)
    TextView tvStaff;
    @BindView(R.id.etMark)
    EditText etMark;

    /**
     * Read once in initData; when it is null or empty, pay returns without sending anything.
     */
    String reserveId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_member_level);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        reserveId = getIntent().getStringExtra("reserve_id");
        tvLevelName.setText(getIntent().getStringExtra("levelName"));
        tvDiscount.setText(getIntent().getStringExtra("reMark"));
        // Missing float extras read 0, and concatenating a float prints a decimal point, so 199
        // shows as "￥199.0".
        tvPrice.setText("￥" + getIntent().getFloatExtra("price", 0));
        tvPayPrice.setText("￥" + getIntent().getFloatExtra("payPrice", 0));
    }

    @Override
    protected String setTitleText() {
        return "开卡收款";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @OnClick({R.id.tvStaff, R.id.tvMakeCollections})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvStaff://业绩归属
                SelectEmployeeActivity.launchForResult(this, -1, SELECT_STAFF);
                break;
            case R.id.tvMakeCollections://收款
                // The dialog gets the same price as text, such as "199.0"; only the pay type from
                // its callback is used.
                DialogUtils.showChargeDialog(this, String.valueOf(getIntent().getFloatExtra("price", 0)), (payType, dialog) -> pay(payType));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves the current staff split as it was.
        if (requestCode == SELECT_STAFF && resultCode == Activity.RESULT_OK && data != null) {
            // A missing id reads 0 and is sent as staffs_id 0.
            saveStaff(data.getIntExtra("id", 0), data.getStringExtra("name"));
        }
    }

    /**
     * The chosen staff takes the whole card commission.
     */
    private void saveStaff(int staffId, String name) {
        String content;
        try {
            // For staff 5 named "A" this builds
            // [{"staffs_id":5,"staffsName":"A","share_pct":"100"}].
            JSONObject item = new JSONObject();
            item.put("staffs_id", staffId);
            item.put("staffsName", name);
            item.put("share_pct", "100");
            content = new JSONArray().put(item).toString();
        } catch (Exception e) {
            // If building the JSON fails, the method returns before the progress dialog, so no
            // dialog is left open.
            return;
        }
        showProgressDialog();
        // RxLife.asOnMain delivers the reply on the main thread and ends the subscription when the
        // activity goes away, so the view calls below run on the UI thread.
        RxHttp.postForm("/app/v1/user/staffs/pushMoney/add")
                .add(RequestParamUtils.pushMoneyAdd(reserveId, content))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    dismissProgressDialog();
                    BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                    if (baseBean.getCode() == 200) {
                        // The split is fetched again rather than built locally, so the label shows
                        // the amounts the server computed.
                        showStaff();
                    } else if (baseBean.getCode() == 401) {
                        DialogUtils.showLoginDialog(this);
                    } else {
                        showErrorToast(baseBean.getMessage());
                    }
                }, e -> {
                    dismissProgressDialog();
                    showErrorToast(e.getMessage());
                });
    }

    /**
     * Shows the saved split as "A10元".
     */
    private void showStaff() {
        RxHttp.postForm("/app/v1/user/select/staffs")
                .add(RequestParamUtils.selectStaffs(reserveId))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    Logger.json(response);
                    YejiMemberStaffBean bean = new Gson().fromJson(response, YejiMemberStaffBean.class);
                    // Needs a non-null data; its staffs_push_money_info list is then looped
                    // without a null check.
                    if (bean.getCode() == 200 && bean.getData() != null) {
                        StringBuilder text = new StringBuilder();
                        for (YejiMemberStaffBean.DataBean.StaffsPushMoneyInfoBean staff : bean.getData().getStaffs_push_money_info()) {
                            // Entries are joined by commas: staff A with 10 and B with 5 give
                            // "A10元,B5元".
                            if (text.length() > 0) {
                                text.append(",");
                            }
                            text.append(staff.getStaffsName()).append(staff.getPush_money()).append("元");
                        }
                        tvStaff.setText(text.toString());
                    } else {
                        // On failure, tvStaff keeps whatever text it showed before.
                        showErrorToast(bean.getMessage());
                    }
                }, e -> showErrorToast(e.getMessage()));
    }

    private void pay(int payType) {
        if (TextUtils.isEmpty(reserveId)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("reserve_id", reserveId);
        map.put("pay_type", payType);
        // The remark is whatever is typed in etMark, possibly "".
        map.put("remark", etMark.getText().toString());
        showProgressDialog();
        RxHttp.postForm("/app/v1/user/card/pay")
                .add(map)
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    dismissProgressDialog();
                    BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                    if (baseBean.getCode() == 200) {
                        showSuccessToast(baseBean.getMessage());
                        // The message is posted before finish, so listeners for "fresh add member"
                        // hear of the new member as this screen closes.
                        EventBusUtil.postMsg("fresh add member");
                        finish();
                    } else if (baseBean.getCode() == 401) {
                        DialogUtils.showLoginDialog(this);
                    } else {
                        showErrorToast(baseBean.getMessage());
                    }
                }, e -> {
                    dismissProgressDialog();
                    showErrorToast(e.getMessage());
                });
    }
}
