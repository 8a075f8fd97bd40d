/*
 * Shows an editable form for one existing member, fills it from the server and posts the edited
 * values back. initData reads the member id from the launching intent, and loadData fetches the
 * record, which setData copies into the form and into the sex and userId fields. Clicks on the sex
 * rows, the birthday row and the two picker rows change the form; the pickers open as other
 * activities whose answers come back through onActivityResult. Saving checks the inputs, sends one
 * form request built from the fields, and on success posts a refresh message and closes.
 */
package com.eb.meiye.view.index.member;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.eb.baselibrary.util.AndroidBug;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.PhoneUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.OnError;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.network.onDataBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.EventBusUtil;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.index.bean.MemberDetail;
import com.eb.meiye.widget.MyEditText;
import com.eb.meiye.widget.OptingView;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class EditMemberActivity extends BaseActivity {
    @BindView(R.id.et_name)
    MyEditText etName;
    @BindView(R.id.et_phone)
    MyEditText etPhone;
    @BindView(R.id.op_card)
    OptingView opCard;
    @BindView(R.id.ivMan)
    ImageView ivMan;
    @BindView(R.id.llMan)
    LinearLayout llMan;
    @BindView(R.id.ivNv)
    ImageView ivNv;
    @BindView(R.id.llNv)
    LinearLayout llNv;
    @BindView(R.id.op_birthday)
    OptingView opBirthday;
    @BindView(R.id.op_sales_counselor)
    OptingView opSalesCounselor;
    @BindView(R.id.op_pid)
    OptingView opPid;
    @BindView(R.id.et_remark)
    MyEditText etRemark;
    @BindView(R.id.tvSave)
    TextView tvSave;


    /**
     * 1 for the llMan choice and 0 for llNv; it stays 1 unless the loaded record or a click sets
     * 0.
     */
    int sex = 1;
    String reMark = "";
    /**
     * Both start null and are sent as they are on save unless onActivityResult fills them from a
     * picker's returned id.
     */
    String pid;
    String uid;

    float payPrice;
    float price;
    String levelName = "";
    protected static final int SELECT_CARD = 0x01;
    /**
     * Holds the level read from the loaded record and is passed to RequestParamUtils.addMemter on
     * save.
     */
    int userId;

    /**
     * Member id taken from the launching intent, 0 when the extra is absent; both the fetch and
     * the save send it.
     */
    private int id;

    /**
     * Initial view setup is done here; initData later reads the id back under the same "id" key.
     */
    public static void launch(Context activity, int id) {
        activity.startActivity(new Intent(activity, EditMemberActivity.class)
                .putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_member);
        ButterKnife.bind(this);
        AndroidBug.assistActivity(this);
    }

    @Override
    protected String setTitleText() {
        return "会员编辑";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void initData() {
        id = getIntent().getIntExtra("id", 0);
        loadData();
    }

    /**
     * Posts the id and the current token as a form request; the callback closes the progress
     * dialog on every outcome before branching on the response code.
     */
    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("token", UserUtil.getInstanse().getToken());
        NetWorkModel.getInstance().postForm(this, "/app/v1/user/shop/info", NetWorkModel.getCommonParam(map), EditMemberActivity.this, MemberDetail.class, new onDataBack<MemberDetail>() {
            @Override
            public void onSuccess(MemberDetail start) {
                EditMemberActivity.this.dismissProgressDialog();
                // The loading layout is hidden only when the code is a success and data is
                // present, so a success with null data leaves it showing.
                if (start.getCode() == NetWorkLink.SUCCESS_CODE) {
                    if (start.getData() != null) {
                        setData(start.getData());
                        hideLoadingLayout();
                    }
                } else if (start.getCode() == NetWorkLink.NOTOKEN) {
                    // A missing or expired token opens the login dialog instead of a toast.
                    DialogUtils.showLoginDialog(EditMemberActivity.this);
                } else if (start.getCode() == NetWorkLink.PERMISSION_NONE) {

                    showErrorToast(start.getMessage());
                } else {
                    showErrorToast(start.getMessage());
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                // A transport failure shows a fixed message and leaves the form unfilled.
                EditMemberActivity.this.dismissProgressDialog();
                showErrorToast("网络异常");
            }
        });
    }

    private void setData(MemberDetail.DataBean data) {
        XUtil.setText(etName, data.getRealname());
        XUtil.setText(etPhone, data.getPhone());
        opCard.setRightText(data.getLevelDup());
        // Only 1 and 0 are handled; any other value leaves both icons as they were and keeps sex
        // at its default of 1.
        if (data.getSex()==1){
            ivMan.setBackgroundResource(R.drawable.dl_xz);
            ivNv.setBackgroundResource(R.drawable.dl_xzk);
            sex = 1;
        }else if (data.getSex()==0){
            ivMan.setBackgroundResource(R.drawable.dl_xzk);
            ivNv.setBackgroundResource(R.drawable.dl_xz);
            sex = 0;
        }
        opBirthday.setRightText(data.getBirthday());
        opSalesCounselor.setRightText(data.getSalesCounselorIdDup());
        opPid.setRightText(data.getPidDup());
        XUtil.setText(etRemark, data.getRemark());
        // The record's level is kept so a save without a card change sends the same value back.
        userId = data.getLevel();
    }

    @OnClick({R.id.llMan, R.id.llNv, R.id.op_birthday, R.id.op_pid, R.id.op_sales_counselor, R.id.tvSave})
    public void ViewOnClick(View view) {
        // Returns early when ClickUtil reports a double click, so a fast second tap, for example
        // on save, starts nothing.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.llMan:
                ivMan.setBackgroundResource(R.drawable.dl_xz);
                ivNv.setBackgroundResource(R.drawable.dl_xzk);
                sex = 1;
                break;
            case R.id.llNv:
                ivMan.setBackgroundResource(R.drawable.dl_xzk);
                ivNv.setBackgroundResource(R.drawable.dl_xz);
                sex = 0;
                break;
            case R.id.op_birthday:
                showBirthDailog();
                break;
            case R.id.op_pid:
                // The request code chosen here selects the matching case in onActivityResult,
                // which writes the picked name into this row.
                SelectReferrerActivity.launchForResult(EditMemberActivity.this, -1, 2);
                break;
            case R.id.op_sales_counselor:
                SelectEmployeeActivity.launchForResult(this, -1, 1);
                break;
            case R.id.tvSave:
                // Checks run in order: name empty, phone empty, card text empty, then phone
                // format; the first failure shows its tip and breaks out with no request sent.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    showTipToast("请输入会员姓名");
                    break;
                }
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    showTipToast("请输入手机号码");
                    break;
                }
                if (TextUtils.isEmpty(opCard.getRightText())) {
                    showTipToast("请选择会员卡");
                    break;
                }
                if (!PhoneUtil.isPhone(etPhone.getText().toString())) {
                    showTipToast("手机号格式不正确");
                    break;
                }

                // The dialog opened here is closed in both the success and the error callback.
                showProgressDialog();
                // The reply is read as a raw string and parsed below rather than mapped by the
                // request library.
                RxHttp.postForm("/app/v1/user/shop/edit")
                        .add(RequestParamUtils.addMemter(
                                id,
                                etName.getText().toString(),
                                etPhone.getText().toString(),
                                userId,
                                sex,
                                opBirthday.getRightText().toString(),
                                pid,
                                uid,
                                etRemark.getText().toString()
                        ))
                        .asObject(String.class)
                        .as(RxLife.asOnMain(this))
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                EditMemberActivity.this.dismissProgressDialog();
                                // Code 200 counts as success; any other code shows the server's
                                // message and keeps the screen open for correction.
                                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                                if (baseBean.getCode() == 200) {
                                    showSuccessToast(baseBean.getMessage());
                                    // The refresh message is posted before finish so listeners can
                                    // reload their member data.
                                    EventBusUtil.postMsg("fresh user");
                                    finish();
                                } else {
                                    showErrorToast(baseBean.getMessage());
                                }
                            }
                        }, new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                // A failure closes the dialog and shows a message. The screen
                                // stays open for another try.
                                EditMemberActivity.this.dismissProgressDialog();
                                showErrorToast("网络异常");
                            }
                        });

                break;
        }
    }

    private void showBirthDailog() {
        // The picker opens on today and allows a span of exactly one hundred years ending today:
        // if the current year is Y, the start bound is year Y minus 100 on the same month and day.
        Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));
        Calendar startDate = Calendar.getInstance();
        startDate.set(endDate.get(Calendar.YEAR) - 100, endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                opBirthday.setRightText(getTimes(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "", "")
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .setGravity(Gravity.CENTER)
                .build();
        // The chosen date only updates the birthday row's text; the save reads that text back, so
        // the row text is the single store for the birthday.
        pvTime.show();
    }

    private String getTimes(Date date) {
        // Formats with zero-padded month and day, so March 5 of a year gives that year followed by
        // "-03-05".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns without touching any field, so earlier choices
        // survive.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // The int id is turned into a string by concatenation, so 7 becomes "7" and a
                // missing extra becomes "0".
                pid = "" + data.getIntExtra("id", 0);
                opSalesCounselor.setRightText(data.getStringExtra("name"));
                break;
            case 2:
                uid = "" + data.getIntExtra("id", 0);
                opPid.setRightText(data.getStringExtra("name"));
                break;
            case 3:
                userId = data.getIntExtra("userId", 0);
                price = data.getFloatExtra("user_card_prestorePrice", 0);
                payPrice = data.getFloatExtra("user_card_salesPrice", 0);
                levelName = data.getStringExtra("user_card_name");
                opCard.setRightText(levelName + "  ￥" + price);
                break;
        }
    }
}
