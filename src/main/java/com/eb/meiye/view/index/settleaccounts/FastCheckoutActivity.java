/*
 * Runs a quick checkout for a price passed in at launch. It asks the server for a settlement quote
 * and shows the returned amounts, points, level and discounts. It asks again whenever the member
 * or the staff commission changes. Three fields are shared by every request: price, shop_user_id
 * and reserve_id. The first successful quote fills reserve_id, and later quote, staff and payment
 * calls send it back. A member comes from FastSelectMemberActivity's result, and a staff change
 * arrives as an event that triggers getSraff and then a new quote. Confirm opens a bottom dialog
 * to pick a payment method and posts the payment, closing the screen on success.
 */
package com.eb.meiye.view.index.settleaccounts;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.index.settleaccounts.bean.RapidSettleBean;
import com.eb.meiye.view.index.settleaccounts.bean.SelectStaffsBean;
import com.eb.meiye.widget.OptingView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 快速结账页面
 */
public class FastCheckoutActivity extends BaseActivity {

    @BindView(R.id.ivMember)
    RoundImageView ivMember;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.rlMember)
    RelativeLayout rlMember;
    @BindView(R.id.opTime)
    OptingView opTime;
    @BindView(R.id.op_price)
    OptingView opPrice;
    @BindView(R.id.op_MemberDiscount)
    OptingView opMemberDiscount;
    @BindView(R.id.op_DiscountedPrice)
    OptingView opDiscountedPrice;
    @BindView(R.id.op_employee)
    OptingView opEmployee;
    @BindView(R.id.operation_remark)
    TextView operationRemark;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tvBottomPrice)
    TextView tvBottomPrice;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.op_level)
    OptingView opLevel;
    @BindView(R.id.op_integral)
    OptingView opIntegral;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private TimePickerView pvTime;
    /**
     * Raw price string from the launch intent; it is sent unchanged with every quote request.
     */
    private String price;// 价格
    /**
     * Null until the first successful quote response; afterwards it identifies the same order in
     * every later request.
     */
    private String reserve_id;// 订单ID
    /**
     * 0 means no member is attached. It is set from the member picker result and reset to 0 by the
     * delete icon.
     */
    private int shop_user_id;// 会员ID

    /**
     * Request code for the member picker; onActivityResult only acts on results carrying this
     * code.
     */
    int MEMBER_INFO = 1;

    /**
     * The price travels as the "price" string extra, which initData reads back.
     */
    public static void launch(Context context, String price) {
        context.startActivity(new Intent(context, FastCheckoutActivity.class).putExtra("price", price));
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_fast_checkout);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        price = getIntent().getStringExtra("price");
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        // The launch price is shown right away as a placeholder; a successful quote from loadData
        // replaces both texts with server values.
        opPrice.setRightText("¥" + price);
        tvBottomPrice.setText("¥" + price);
        // The view binding sets no listener on ivDelete, so its tap is routed here.
        ivDelete.setOnClickListener(this::ViewOnClick);

        // The first time text includes seconds in a Chinese date format, while a picker selection
        // replaces it with yyyy-MM-dd. settlePay sends whichever of the two is on screen.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        opTime.setRightText(sdf1.format(date));
        // The first quote goes out with shop_user_id 0 and a null reserve_id, so it is quoted
        // without a member.
        loadData();
        initPick();
    }

    private void initPick() {
        // The picker opens on now, and its range runs from today to the same month and day ten
        // years later. For example, day D of year Y gives an end of day D of year Y+10.
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        // set(year, month, day) only rewrites the date fields, so startDate keeps the current time
        // of day.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));

        Calendar endDate = Calendar.getInstance();
        endDate.set(startDate.get(Calendar.YEAR) + 10, startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                // A selection is written back only when the picker was shown for the opTime view;
                // other anchors drop it.
                if (view.getId() == R.id.opTime) {
                    opTime.setRightText(getTimes(date));
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "", "")
                .isCenterLabel(true)
                .setDividerColor(Color.DKGRAY)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .setGravity(Gravity.CENTER)
                .build();
    }

    private String getTimes(Date date) {
        // Day-only format, so a picked date such as the tenth of March in year Y becomes
        // "Y-03-10".
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        return sdf1.format(date);
    }

    @OnClick({R.id.tvConfirm, R.id.rlMember, R.id.op_employee, R.id.ivDelete})
    public void ViewOnClick(View v) {
        // Returns early when ClickUtil reports a double click, so no branch below runs for that
        // tap.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvConfirm:
                showBottomDialog();
                break;
            case R.id.rlMember:
                // The result arrives in onActivityResult with MEMBER_INFO as its request code.
                FastSelectMemberActivity.launchForResult(this, -1, MEMBER_INFO);
                break;
            case R.id.op_employee:
                // Passes the current reserve_id, which is still null if no quote has succeeded
                // yet.
                FastSelectPreforEmployActivity.launch(this, reserve_id);
                break;
            case R.id.ivDelete:
                // Detaches the member: the id goes back to 0, the placeholder image and hint
                // return, name and delete icon hide, and a fresh member-less quote is requested.
                shop_user_id = 0;
                ivMember.setImageResource(R.drawable.sy_ksjz_hy);
                XUtil.setGone(tvName, true);
                XUtil.setGone(ivDelete, true);
                tvPrice.setText(R.string.staff_choose_member);
                tvPrice.setTextColor(Color.parseColor("#999999"));
                loadData();
                break;
        }
    }

    private void loadData() {
        RxHttp.postForm("/app/v1/pay/rapid/settle").add(RequestParamUtils.rapidSettle(price, shop_user_id, reserve_id))
                .asString().as(RxLife.asOnMain(this)).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                Logger.json(s);
                Gson gson = new Gson();
                // The body is parsed twice. BaseBean reads only the status code, and the full
                // RapidSettleBean is parsed only when the code is 200.
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                if (bean.getCode() == 200) {
                    RapidSettleBean rapidSettleBean = gson.fromJson(s, RapidSettleBean.class);
                    // Stores the order id the server returns, so later quotes, staff lookups and
                    // the payment all refer to the same order.
                    reserve_id = rapidSettleBean.getData().getReserve_id();
                    opPrice.setRightText(rapidSettleBean.getData().getShouId_money());
                    tvBottomPrice.setText("￥" + rapidSettleBean.getData().getReal_money());
                    opIntegral.setRightText(rapidSettleBean.getData().getGet_integral());
                    opLevel.setRightText(rapidSettleBean.getData().getLevel_name());
                    opMemberDiscount.setRightText(rapidSettleBean.getData().getGoods_discounts());// 会员优惠
                    opDiscountedPrice.setRightText("￥" + rapidSettleBean.getData().getCoupon_money());// 折后金额
                    // The loading layout is hidden only on success; a 401 or other failure leaves
                    // it as it was.
                    hideLoadingLayout();
                } else if (bean.getCode() == 401) {
                    // A 401 code opens the login dialog instead of showing the message.
                    DialogUtils.showLoginDialog(FastCheckoutActivity.this);
                } else {
                    showErrorToast(bean.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showErrorToast(throwable.getMessage());
            }
        });
    }

    private void showBottomDialog() {
        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            // 选中的支付方式，0 表示未选择
            int pay_type;

            @Override
            public void initView(Dialog dialog, View inflate) {
                /*价格*/
                TextView tvPrice = inflate.findViewById(R.id.tv_Price);
                // Copies the bottom price text, so the dialog shows the amount from the last
                // successful quote or the launch placeholder.
                tvPrice.setText(tvBottomPrice.getText().toString());

                RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerView);
                /*支付方式*/
                GridLayoutManager gridLayoutManager = new GridLayoutManager(FastCheckoutActivity.this, 4);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(gridLayoutManager);
                List<DialogUtils.Item> list = new ArrayList<>();
                // The payment type is derived from each item's label, not its position, so
                // reordering these entries does not change the codes sent.
                list.add(new DialogUtils.Item("余额", R.drawable.sy_cxcz_ye, false));
                list.add(new DialogUtils.Item("现金", R.drawable.sy_cxcz_xj, false));
                list.add(new DialogUtils.Item("支付宝", R.drawable.sy_cxcz_zfb, false));
                list.add(new DialogUtils.Item("微信", R.drawable.sy_cxcz_wx, false));
                list.add(new DialogUtils.Item("银联", R.drawable.sy_cxcz_yl, false));
                list.add(new DialogUtils.Item("其他", R.drawable.sy_cxcz_qt, false));
                CommonAdapter<DialogUtils.Item> adapter = new CommonAdapter<DialogUtils.Item>(FastCheckoutActivity.this, R.layout.item_pay_receive, list) {
                    @Override
                    protected void convert(ViewHolder holder, DialogUtils.Item item, final int posit) {
                        holder.setImageResource(R.id.iv_icon, item.getIcon());
                        holder.setText(R.id.tv_name, item.getStr0());
                        // setGone(true) hides the check mark, so only the selected entry shows it.
                        if (item.isIs_select()) {
                            holder.setGone(R.id.iv_select, false);
                        } else {
                            holder.setGone(R.id.iv_select, true);
                        }
                    }
                };
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        if (ClickUtil.isDoubleClick()) {
                            return;
                        }
                        // Every item is cleared before one is marked, which keeps exactly one
                        // method selected.
                        for (int index = 0; index < list.size(); index++) {
                            list.get(index).setIs_select(false);
                        }
                        // Maps the tapped label to the code sent to the server; for example,
                        // tapping "支付宝" sets pay_type to 3.
                        if (list.get(position).getStr0().equals("余额")) {
                            pay_type = 1;
                        } else if (list.get(position).getStr0().equals("现金")) {
                            pay_type = 2;
                        } else if (list.get(position).getStr0().equals("支付宝")) {
                            pay_type = 3;
                        } else if (list.get(position).getStr0().equals("微信")) {
                            pay_type = 4;
                        } else if (list.get(position).getStr0().equals("银联")) {
                            pay_type = 5;
                        } else if (list.get(position).getStr0().equals("其他")) {
                            pay_type = 6;
                        }

                        list.get(position).setIs_select(true);
                        // Redraws all rows so the old check mark disappears and the new one
                        // appears.
                        adapter.notifyDataSetChanged();
                    }
                });
                TextView tvConfirm = inflate.findViewById(R.id.tvConfirm);
                TextView tvCancel = inflate.findViewById(R.id.tvCancel);
                tvConfirm.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (ClickUtil.isDoubleClick()) {
                            return;
                        }

                        // Blocks the request until a method has been chosen.
                        if (pay_type == 0) {
                            showTipToast("请选择支付方式");
                            return;
                        }
                        showProgressDialog();
                        RxHttp.postForm("/app/v1/pay/rapid/settle/pay")
                                .add(RequestParamUtils.settlePay(reserve_id, shop_user_id, opTime.getRightText(), pay_type, etRemark.getText().toString()))
                                .asString().as(RxLife.asOnMain(FastCheckoutActivity.this)).subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                dismissProgressDialog();
                                Logger.json(s);
                                Gson gson = new Gson();
                                BaseBean bean = gson.fromJson(s, BaseBean.class);
                                if (bean.getCode() == 200) {
                                    showSuccessToast(bean.getMessage());
                                    // On success the whole checkout activity is closed.
                                    finish();
                                } else if (bean.getCode() == 401) {
                                    DialogUtils.showLoginDialog(FastCheckoutActivity.this);
                                } else {
                                    showErrorToast(bean.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissProgressDialog();
                                showErrorToast(throwable.getMessage());
                            }
                        });
                    }
                });
                tvCancel.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Cancel only dismisses the dialog. A new InitDialogView is built on each
                        // confirm tap, so pay_type starts again at 0.
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_pay;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    protected String setTitleText() {
        return "快速结账";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("devlog", "resultCode = " + resultCode);
        Log.e("devlog", "requestCode = " + requestCode);
        // Cancelled or failed picker results are ignored, which leaves the current member state
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == MEMBER_INFO) {
                String balance = data.getStringExtra("balance");
                // A missing extra yields 0, which the quote treats the same as having no member.
                shop_user_id = data.getIntExtra("shop_user_id", 0);
                String member_name = data.getStringExtra("member_name");
                String member_image = data.getStringExtra("member_image");

                XUtil.setText(tvName, member_name);
                XUtil.setText(tvPrice, balance);
                XUtil.setImage(this, ivMember, member_image, R.drawable.sy_ksjz_hy);
                // Shows the name and delete icon and switches the balance text from the grey hint
                // color to the darker one.
                XUtil.setGone(tvName, false);
                XUtil.setGone(ivDelete, false);
                tvPrice.setTextColor(Color.parseColor("#333333"));

                // Requests a new quote so discounts, level and points reflect the chosen member.
                loadData();
            }

        }
    }


    @Override
    public void handlerEventMessage(MessageEvent msgEvent) {
        // The staff picker signals through this event message rather than an activity result.
        if (msgEvent.getMessage().equals("fresh checkOut PreforEmploy")) {
            getSraff();
        }
    }


    /**
     * 获取员工
     */
    private void getSraff() {
        showProgressDialog();
        RxHttp.postForm("/app/v1/pay/select/staffs").add(RequestParamUtils.selectStaffs(reserve_id))
                .asString().as(RxLife.asOnMain(this)).subscribe(s -> {
            dismissProgressDialog();
            Logger.json(s);
            Gson gson = new Gson();
            BaseBean bean = gson.fromJson(s, BaseBean.class);
            if (bean.getCode() == 200) {
                SelectStaffsBean selectStaffsBean = gson.fromJson(s, SelectStaffsBean.class);
                // With null data the staff text and the quote are both left unchanged.
                if (selectStaffsBean.getData() != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // Each staff entry adds name, amount, "元" and a comma. For example, A with 10
                    // and B with 5 give "A10元,B5元," before trimming.
                    for (SelectStaffsBean.DataBean.StaffsPushMoneyInfoBean s1 : selectStaffsBean.getData().getStaffs_push_money_info()) {
                        stringBuilder.append(s1.getStaffsName());
                        stringBuilder.append(s1.getPush_money());
                        stringBuilder.append("元");
                        stringBuilder.append(",");
                    }
                    // Removes the trailing comma, and an empty staff list gives an empty string.
                    opEmployee.setRightText(stringBuilder.length() > 0 ? stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1) : "");
                    // Requests a new quote after the staff commission changes, so the displayed
                    // amounts follow it.
                    loadData();
                }
            } else if (bean.getCode() == 401) {
                DialogUtils.showLoginDialog(this);
            } else {
                showErrorToast(bean.getMessage());
            }
        }, e -> {
            dismissProgressDialog();
            showErrorToast(e.getMessage());
        });
    }

}
