/*
 * Runs the goods checkout screen. It reads the chosen member, the goods string, and the saved
 * remark, sell date and staff commissions from the MeiYeApplication singleton, asks the consume
 * endpoint for a price quote and lists the returned goods. When a member is set, a second request
 * loads that member's name, balance, portrait and points; without one, those views are hidden.
 * Settling, or hanging the order after a confirm prompt, opens a bottom dialog where a pay method
 * is picked and the points offset is toggled, which re-quotes the price. Confirming posts
 * everything to the buy endpoint with status 2 or 1. Member changes, row deletes and a "fresh
 * good" event each re-run loadData, which rebuilds the screen from the singleton.
 */
package com.eb.meiye.view.index.settleaccounts;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.MeiYeApplication;
import com.eb.meiye.R;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.network.onCallBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.EventBusUtil;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.index.bean.MemberDetail;
import com.eb.meiye.view.index.settleaccounts.bean.GoodsBuyBean;
import com.eb.meiye.view.index.settleaccounts.bean.GoodsConsumeBean;
import com.eb.meiye.widget.OptingView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;

/**
 * Activity holding the checkout's working state in fields. shop_user_id and goods are re-read from
 * the application singleton on every loadData, so those two fields mirror the singleton rather
 * than own their values.
 */
public class GoodsSettleAccountsActivity extends BaseActivity {
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMemberIntegral)
    TextView tvMemberIntegral;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.tvHangingList)
    TextView tvHangingList;
    @BindView(R.id.op_date)
    OptingView opDate;
    @BindView(R.id.op_pay_price)
    OptingView opPayPrice;
    @BindView(R.id.op_level)
    OptingView opLevel;
    @BindView(R.id.op_discount)
    OptingView opDiscount;
    @BindView(R.id.op_coupon_price)
    OptingView opCouponPrice;
    @BindView(R.id.op_predict_get_integral)
    OptingView opPredictGetIntegral;
    @BindView(R.id.operation_remark)
    TextView operationRemark;
    @BindView(R.id.rlMember)
    RelativeLayout rlMember;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llAdd)
    LinearLayout llAdd;
    @BindView(R.id.ivMember)
    RoundImageView ivMember;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    /**
     * Member id of the current checkout, where 0 means no member. With 0, loadData skips the
     * member lookup and getPrice leaves the shop_user_id parameter out.
     */
    private int shop_user_id;
    /**
     * Goods string as held by the singleton. It is sent to the consume and buy requests and is
     * trimmed only in getPrice.
     */
    private String goods;
    private boolean is_entry;
    /**
     * Id taken from the launching intent, 0 when the extra is absent. It is passed as the first
     * argument of the buy request.
     */
    private int entry_id;
    /**
     * Backing list of the goods adapter. Only setData changes it, clearing and refilling it, so it
     * holds the goods of the latest consume response.
     */
    List<GoodsConsumeBean.DataBean.GoodsBean> list;
    CommonAdapter<GoodsConsumeBean.DataBean.GoodsBean> adapter;
    private TimePickerView pvTime;
    private String total_price;
    /**
     * Payable amount from the last quote. setData sets it after loadData, and getPrice overwrites
     * it when the offset flag changes. The success page receives whatever value it holds when
     * confirm succeeds.
     */
    private String pay_price;
    /**
     * Request code for the member picker; onActivityResult reacts to this code only.
     */
    final int MEMBER = 1;
    final int EDITGOOD = 2;
    /**
     * Member points from the member lookup, written into the pay dialog's points view.
     */
    private String member_integral;
    /**
     * Taken from each quote; the pay dialog shows member_integral only while this string is
     * non-empty.
     */
    private String max_integral;
    /**
     * Points-offset flag, 0 or 1. It is sent with every consume and buy request and passed to
     * EditGoodsActivity, so flipping the dialog switch also changes later quotes made by loadData.
     */
    private int is_integral = 0;//是否抵现

    /**
     * Starts the checkout. entry_id is read back in initData for the buy request, and no result is
     * expected.
     */
    public static void launch(Context context, boolean is_entry, int entry_id) {
        context.startActivity(new Intent(context, GoodsSettleAccountsActivity.class)
                .putExtra("is_entry", is_entry)
                .putExtra("entry_id", entry_id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_settle_accounts);
        // Binding has to follow setContentView, because the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // The extras are read first. initRecyclerView then builds the adapter and ends with the
        // first loadData, so the list and views exist before any response arrives.
        is_entry = getIntent().getBooleanExtra("is_entry", false);
        entry_id = getIntent().getIntExtra("entry_id", 0);
        initRecyclerView();
        // The view binding sets no listener on ivDelete, so its tap is routed here.
        ivDelete.setOnClickListener(this::onViewClicked);

        // Watches the remark field so that the singleton always has the latest text.
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit is copied into the singleton. When setData later writes the singleton
                // value back into the field after a reload, the text survives, and the watcher
                // simply stores the same value again.
                MeiYeApplication.getInstance().setRemark(editable.toString());
            }
        });
    }

    private void initPick() {
        final Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));

        Calendar endDate = Calendar.getInstance();
        endDate.set(startDate.get(Calendar.YEAR) + 10, startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (v.getId() == R.id.op_date) {
                    opDate.setRightText(getTimes(date));
                    MeiYeApplication.getInstance().setSell_date(getTimes(date));
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "", "")
                .isCenterLabel(true)
                .setDividerColor(Color.DKGRAY)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setDecorView(null)
                .setGravity(Gravity.CENTER)
                .build();
    }

    private String getTimes(Date startTime) {
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat1.format(startTime);
    }

    private String getPct(String pct, String price) {
        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.DOWN);
        double p_s = Double.parseDouble(pct);
        double p_p = Double.parseDouble(price);
        return df.format(p_p * (p_s / 100d));
    }

    /**
     * Sets up the goods list with its per-row delete and edit handlers, then triggers the first
     * load; loadData fills list through setData.
     */
    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list = new ArrayList<>();
        adapter = new CommonAdapter<GoodsConsumeBean.DataBean.GoodsBean>(getApplicationContext(), R.layout.item_goods_settle_accounts
                , list) {
            @Override
            protected void convert(ViewHolder holder, GoodsConsumeBean.DataBean.GoodsBean bean, int position) {
                // Each row first shows the red prompt asking for commissions. The block below
                // replaces it when the singleton holds commissions for this row's goods id.
                ImageView iv_delete = holder.getView(R.id.iv_delete);
                holder.setImageViewByGlide(R.id.ivCover, bean.getImage(), R.drawable.img_defaultimg);
                holder.setText(R.id.tvName, bean.getNameDup());
                // Price and count are shown as the raw strings from the response with a prefix; no
                // rounding happens here.
                holder.setText(R.id.tvPrice, "¥ " + bean.getSales_price());
                holder.setText(R.id.tvNum, "x " + bean.getNum());
                holder.setText(R.id.tv_push, "未录入员工提成信息,点击进行录入");
                holder.setTextColor(R.id.tv_push, Color.parseColor("#DF0C75"));

                if (MeiYeApplication.getInstance().getGoodList() != null) {
                    List<GoodsBuyBean> goodList = MeiYeApplication.getInstance().getGoodList();
                    StringBuilder staffs_push_money = new StringBuilder();
                    // Collects every staff entry of every singleton record whose id matches this
                    // row. Each entry is written as name, amount, 元 and a comma, so staff A with
                    // 10 and staff B with 5 give "A10元,B5元," before trimming.
                    for (int i = 0; i < goodList.size(); i++) {
                        if (bean.getId() == goodList.get(i).getId() && goodList.get(i).getGoods() != null && goodList.get(i).getGoods().size() > 0) {
                            for (GoodsBuyBean.Goods goods : goodList.get(i).getGoods()) {
                                staffs_push_money.append(goods.getName());
                                staffs_push_money.append(goods.getPush_money());
                                staffs_push_money.append("元");
                                staffs_push_money.append(",");
                            }
                        }
                    }
                    // An empty builder means no record matched or none had staff, so the red
                    // prompt stays.
                    if (TextUtils.isEmpty(staffs_push_money.toString())) {
                        holder.setText(R.id.tv_push, "未录入员工提成信息,点击进行录入");
                        holder.setTextColor(R.id.tv_push, Color.parseColor("#DF0C75"));
                    } else {
                        // Drops the trailing comma, turning "A10元,B5元," into "A10元,B5元", and shows
                        // it in blue.
                        holder.setText(R.id.tv_push, staffs_push_money.toString().substring(0, staffs_push_money.toString().length() - 1));
                        holder.setTextColor(R.id.tv_push, Color.parseColor("#06C0FE"));
                    }

                }

                iv_delete.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The last remaining row cannot be removed; a toast is shown instead.
                        if (list.size() == 1) {
                            showTipToast("数量低于范围");
                        } else {
                            if (MeiYeApplication.getInstance().getGoodList() != null) {
                                List<GoodsBuyBean> goodList = MeiYeApplication.getInstance().getGoodList();
                                // Walks backwards so that removing index i does not shift the
                                // entries still to be checked. Every record with this goods id is
                                // removed, not only the first one.
                                for (int i = goodList.size() - 1; i >= 0; i--) {
                                    if (bean.getId() == goodList.get(i).getId()) {
                                        MeiYeApplication.getInstance().getGoodList().remove(i);
                                    }
                                }
                                // The reload re-reads member and goods from the singleton and
                                // redraws the list. If the singleton list is null, the tap removes
                                // nothing and no reload runs.
                                loadData();
                            }
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Drops a quick second tap so the editor does not open twice.
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                // Opens the editor with the row's goods id and count, plus the current member and
                // offset flag. This screen reloads whenever a "fresh good" event arrives.
                EditGoodsActivity.launch(GoodsSettleAccountsActivity.this, list.get(position).getId(), list.get(position).getNum()
                        , shop_user_id, is_integral);
            }
        });
        loadData();
    }

    /**
     * Requests a quote for the current goods and member and redraws the screen from it. The
     * progress dialog opened here stays up through getMemberInfo when a member is set, and is
     * dismissed in this method otherwise.
     */
    private void loadData() {
        // Member and goods are re-read from the singleton each time, so changes made there,
        // including the reset from ivDelete, show up on reload.
        shop_user_id = MeiYeApplication.getInstance().getMemberId();
        goods = MeiYeApplication.getInstance().getConsume();
        showProgressDialog();
        RxHttp.postForm("/app/v1/goods/consume")
                .add(RequestParamUtils.goodsConsume(shop_user_id, goods, is_integral))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe((String s) -> {
                    Logger.json(s);
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                    // The reply is parsed twice: first as BaseBean to read the code, then as
                    // GoodsConsumeBean only when the code is 200.
                    if (baseBean.getCode() == 200) {
                        GoodsConsumeBean goodsConsumeBean = gson.fromJson(s, GoodsConsumeBean.class);
                        setData(goodsConsumeBean.getData());
                        opLevel.setRightText(goodsConsumeBean.getData().getLevel_name());
                        opDiscount.setRightText(goodsConsumeBean.getData().getGoods_discounts());
                        // A non-zero member chains the member lookup, which closes the progress
                        // dialog. A zero member hides the name and the clear icon and finishes
                        // here.
                        if (shop_user_id != 0) {
                            getMemberInfo();
                        } else {
                            XUtil.setGone(tvName, true);
                            XUtil.setGone(ivDelete, true);
                            dismissProgressDialog();
                            hideLoadingLayout();
                        }
                    } else if (baseBean.getCode() == 401) {
                        dismissProgressDialog();
                        DialogUtils.showLoginDialog(GoodsSettleAccountsActivity.this);
                    } else {
                        dismissProgressDialog();
                        showErrorToast(baseBean.getMessage());
                    }
                }, throwable -> {
                    dismissProgressDialog();
                    showErrorToast(throwable.getMessage());
                });

    }


    /**
     * Loads the name, balance, portrait and points of shop_user_id. It is called only from
     * loadData after a successful quote, and closes the progress dialog that loadData opened.
     */
    private void getMemberInfo() {
        RxHttp.postForm("/app/v1/user/shop/info")
                .add(RequestParamUtils.memberDetail(shop_user_id))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe((String s) -> {
                    dismissProgressDialog();
                    Logger.json(s);
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                    if (baseBean.getCode() == 200) {
                        MemberDetail memberDetail = gson.fromJson(s, MemberDetail.class);
                        XUtil.setGone(tvName, false);
                        XUtil.setGone(ivDelete, false);
                        XUtil.setText(tvName, memberDetail.getData().getRealname());
                        // The integral view shows the member's balance with a currency sign. The
                        // points go into member_integral for the pay dialog.
                        XUtil.setText(tvMemberIntegral, "¥ " + memberDetail.getData().getBalance());
                        XUtil.setImage(this, ivMember, memberDetail.getData().getUser().getPortrait(), R.drawable.sy_ksjz_hy);
                        member_integral = memberDetail.getData().getPoint();
                        hideLoadingLayout();
                    } else if (baseBean.getCode() == 401) {
                        DialogUtils.showLoginDialog(GoodsSettleAccountsActivity.this);
                    } else {
                        showErrorToast(baseBean.getMessage());
                    }
                }, throwable -> {
                    dismissProgressDialog();
                    showErrorToast(throwable.getMessage());
                });
    }

    /**
     * Copies a quote into the list and the coupon, points and price rows. It also keeps pay_price
     * for the success page and max_integral for the pay dialog.
     */
    private void setData(GoodsConsumeBean.DataBean dataBean) {
        // Clearing before adding makes repeated loads replace the rows instead of appending to
        // them.
        list.clear();
        list.addAll(dataBean.getGoods());
        adapter.notifyDataSetChanged();
        // The price rows show the response strings exactly as received.
        opCouponPrice.setRightText("¥ " + dataBean.getCoupon_price());
        opPredictGetIntegral.setRightText(dataBean.getPredict_get_integral());
        opPayPrice.setRightText("¥ " + dataBean.getPay_price());
        tvPrice.setText("¥ " + dataBean.getPay_price());
        etRemark.setText(MeiYeApplication.getInstance().getRemark());
        // opDate shows the saved sell date. Only when none is saved does it fall back to the
        // current time as "yyyy年MM月dd日 HH:mm:ss", and that text is what the buy request sends.
        opDate.setRightText(MeiYeApplication.getInstance().getSell_date());
        total_price = dataBean.getTotal_price();
        pay_price = dataBean.getPay_price();
        max_integral = dataBean.getMax_integral();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        if (TextUtils.isEmpty(MeiYeApplication.getInstance().getSell_date())) {
            opDate.setRightText(sdf.format(date));
        }
    }

    /**
     * Dispatches taps on the bound views and on ivDelete. A tap inside the ClickUtil double-click
     * window is dropped before any case runs.
     */
    @OnClick({R.id.rlMember, R.id.tvSubmit, R.id.tvHangingList, R.id.llAdd})
    public void onViewClicked(View view) {
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rlMember:
                // Opens the member picker for a result; onActivityResult stores the chosen id
                // under request code MEMBER.
                FastSelectMemberActivity.launchForResult(this, -1, MEMBER);
                break;
            case R.id.tvSubmit:      //结算
                // An empty date text blocks both settling and hanging; the same check guards both
                // buttons.
                if (TextUtils.isEmpty(opDate.getRightText())) {
                    showTipToast("请输入销售日期");
                    return;
                }
                // Status 2 settles now, and only this status opens the success page after the buy
                // succeeds.
                showPayDialog(2);
                break;
            case R.id.tvHangingList:    //稍后结算
                if (TextUtils.isEmpty(opDate.getRightText())) {
                    showTipToast("请输入销售日期");
                    return;
                }
                // Hanging asks for confirmation first, then opens the same pay dialog with status
                // 1.
                showEntryDialog();
                break;
            case R.id.llAdd://选择商品
                // Posts "select goods" and closes this screen; the back button does the same.
                EventBusUtil.postMsg("select goods");
                finish();
                break;
            // Clearing the member sets the singleton id to 0 before the reload. The reload then
            // reads no member, hides the name and clear icon, and requests a quote with member id
            // 0.
            case R.id.ivDelete:
                MeiYeApplication.getInstance().setMemberId(0);
                ivMember.setImageResource(R.drawable.sy_ksjz_hy);
                tvMemberIntegral.setText(R.string.staff_choose_member);
                loadData();
                break;
        }
    }

    /**
     * Two-button prompt where only the confirm button acts, opening the pay dialog with status 1.
     */
    private void showEntryDialog() {
        DialogUtil.showTwoBtnDialog(this, true, "提示", Color.parseColor("#333333"), "是否挂起稍后结算", Color.parseColor("#666666")
                , "取消", Color.parseColor("#999999"), "确定", Color.parseColor("#DF0C75"), new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void confirm() {
                        showPayDialog(1);
                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    /**
     * 获取员工提成
     */
    private String getStaffs_push_money() {
        // Builds the commission JSON for the buy request: one key per goods id as a string, each
        // holding an array of staff objects. Goods with no staff are left out, so goods 12 with
        // staff 3 gives
        // {"12":[{"staffs_id":3,"total_push_money":…,"share_pct":…,"push_money":…}]}. A null
        // singleton list or a JSONException returns an empty string, and a list in which no goods
        // has staff returns "{}".
        JSONObject temp = null;
        try {
            if (MeiYeApplication.getInstance().getGoodList() != null) {
                temp = new JSONObject();
                List<GoodsBuyBean> goodList = MeiYeApplication.getInstance().getGoodList();
                for (int i = 0; i < goodList.size(); i++) {
                    if (goodList.get(i).getGoods() != null && goodList.get(i).getGoods().size() > 0) {
                        JSONObject sub = new JSONObject();
                        JSONArray array = new JSONArray();
                        for (int j = 0; j < goodList.get(i).getGoods().size(); j++) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("staffs_id", goodList.get(i).getGoods().get(j).getId());
                            jsonObject.put("total_push_money", goodList.get(i).getGoods().get(j).getTotal_push_money());
                            jsonObject.put("share_pct", goodList.get(i).getGoods().get(j).getShare_pct());
                            jsonObject.put("push_money", goodList.get(i).getGoods().get(j).getPush_money());
                            array.put(jsonObject);
                        }
                        temp.put(goodList.get(i).getId() + "", array);
                    }
                }
                return temp.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Opens the bottom pay dialog. status is passed through to the buy request: 2 from the settle
     * button and 1 from the hang prompt.
     */
    private void showPayDialog(int status) {
        DialogUtil.showBottomToTopDialog(this, true,
                new DialogUtil.InitDialogView() {
                    // Selected pay method, 1 to 6 by the item names below. It stays 0 until an
                    // item is tapped, and confirm refuses to submit while it is 0. It lives in
                    // this callback object, so each dialog starts unselected.
                    int pay_type;

                    @Override
                    public void initView(Dialog dialog, View view) {
                        TextView tvPrice = view.findViewById(R.id.tvPrice);
                        TextView tvPriceText = view.findViewById(R.id.tvPriceText);
                        TextView tvIntegral = view.findViewById(R.id.tvIntegral);
                        // This local Switch shadows the activity field of the same name, which is
                        // why the flag is always written through GoodsSettleAccountsActivity.this.
                        Switch is_integral = view.findViewById(R.id.is_integral);
                        TextView tvIntegralText = view.findViewById(R.id.tvIntegralText);
                        RecyclerView recyclerViewDialog = view.findViewById(R.id.recyclerView);
                        TextView tvConfirm = view.findViewById(R.id.tvConfirm);
                        TextView tvCancel = view.findViewById(R.id.tvCancel);
                        // The switch starts from the stored flag. The listener is attached only
                        // afterwards, so this setChecked triggers no re-quote.
                        if (GoodsSettleAccountsActivity.this.is_integral == 0) {
                            is_integral.setChecked(false);
                            tvPriceText.setVisibility(View.GONE);
                            tvIntegralText.setVisibility(View.GONE);
                        } else {
                            is_integral.setChecked(true);
                            tvPriceText.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(max_integral)) {
                            XUtil.setText(tvIntegral, member_integral);
                        }

                        // Both branches store the flag and request a fresh quote, so every dialog
                        // opens with a price that matches the current flag.
                        if (is_integral.isChecked()) {
                            GoodsSettleAccountsActivity.this.is_integral = 1;
                            getPrice(tvPrice, tvIntegral, tvPriceText, tvIntegralText, is_integral);
                        } else {
                            GoodsSettleAccountsActivity.this.is_integral = 0;
                            getPrice(tvPrice, tvIntegral, tvPriceText, tvIntegralText, is_integral);
                        }
                        // Each toggle flips the activity flag and re-quotes. getPrice then sets
                        // the switch to the value it already has, which fires no further change
                        // event.
                        is_integral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    GoodsSettleAccountsActivity.this.is_integral = 1;
                                } else {
                                    GoodsSettleAccountsActivity.this.is_integral = 0;
                                }
                                getPrice(tvPrice, tvIntegral, tvPriceText, tvIntegralText, is_integral);
                            }
                        });
                        recyclerViewDialog.setNestedScrollingEnabled(false);
                        recyclerViewDialog.setLayoutManager(new GridLayoutManager(GoodsSettleAccountsActivity.this, 4));
                        // Six pay methods, none preselected. Their names decide pay_type in the
                        // click handler, so renaming an item breaks that mapping.
                        List<Item> list = new ArrayList<>();
                        list.add(new Item("余额", R.drawable.sy_cxcz_ye, false));
                        list.add(new Item("现金", R.drawable.sy_cxcz_xj, false));
                        list.add(new Item("支付宝", R.drawable.sy_cxcz_zfb, false));
                        list.add(new Item("微信", R.drawable.sy_cxcz_wx, false));
                        list.add(new Item("银联", R.drawable.sy_cxcz_yl, false));
                        list.add(new Item("其他", R.drawable.sy_cxcz_qt, false));
                        CommonAdapter<Item> adapter = new CommonAdapter<Item>(GoodsSettleAccountsActivity.this, R.layout.item_pay_receive, list) {
                            @Override
                            protected void convert(ViewHolder holder, Item item, int position) {
                                holder.setImageResource(R.id.iv_icon, item.getIcon());
                                holder.setText(R.id.tv_name, item.getName());
                                if (item.is_select) {
                                    holder.setGone(R.id.iv_select, false);
                                } else {
                                    holder.setGone(R.id.iv_select, true);
                                }
                            }
                        };
                        recyclerViewDialog.setAdapter(adapter);
                        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                if (ClickUtil.isDoubleClick()) {
                                    return;
                                }
                                // Single choice: every item is cleared before the tapped one is
                                // marked.
                                for (int i = 0; i < list.size(); i++) {
                                    list.get(i).setIs_select(false);
                                }
                                // Maps the tapped name to pay_type: 余额 1, 现金 2, 支付宝 3, 微信 4, 银联 5,
                                // 其他 6.
                                if (list.get(position).getName().equals("余额")) {
                                    pay_type = 1;
                                } else if (list.get(position).getName().equals("现金")) {
                                    pay_type = 2;
                                } else if (list.get(position).getName().equals("支付宝")) {
                                    pay_type = 3;
                                } else if (list.get(position).getName().equals("微信")) {
                                    pay_type = 4;
                                } else if (list.get(position).getName().equals("银联")) {
                                    pay_type = 5;
                                } else if (list.get(position).getName().equals("其他")) {
                                    pay_type = 6;
                                }

                                list.get(position).setIs_select(true);
                                adapter.notifyDataSetChanged();
                            }
                        });

                        tvConfirm.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                if (ClickUtil.isDoubleClick()) {
                                    return;
                                }
                                if (pay_type == 0) {
                                    showTipToast("请选择支付方式");
                                } else {
                                    // The commission JSON is built at confirm time from the
                                    // singleton, so it reflects the commissions entered before
                                    // this tap.
                                    String staffs_push_money = getStaffs_push_money();
                                    showProgressDialog();
                                    // The buy request carries the entry id, commissions, goods
                                    // string, pay method, status, member, offset flag, the remark
                                    // text and the date exactly as shown in opDate.
                                    RxHttp.postForm("/app/v1/goods/buy")
                                            .add(RequestParamUtils.goodsBuy(entry_id, staffs_push_money, goods, pay_type, status, shop_user_id, GoodsSettleAccountsActivity.this.is_integral, etRemark.getText().toString(), opDate.getRightText()))
                                            .asString()
                                            .as(RxLife.asOnMain(GoodsSettleAccountsActivity.this))
                                            .subscribe(new Consumer<String>() {
                                                @Override
                                                public void accept(String s) throws Exception {
                                                    dismissProgressDialog();
                                                    Logger.json(s);
                                                    Gson gson = new Gson();
                                                    com.eb.meiye.bean.BaseBean baseBean = gson.fromJson(s, com.eb.meiye.bean.BaseBean.class);
                                                    // On success the message is shown, the success page
                                                    // opens only for status 2 with the pay type and the
                                                    // latest pay_price, then "finish goodsConsumption"
                                                    // is posted and this screen closes. Other codes
                                                    // leave the dialog open.
                                                    if (baseBean.getCode() == 200) {
                                                        showSuccessToast(baseBean.getMessage());
                                                        if (status == 2) {
                                                            SettleAccountsSuccessActivity.launch(GoodsSettleAccountsActivity.this, pay_type, pay_price);
                                                        }
                                                        EventBusUtil.postMsg("finish goodsConsumption");
                                                        finish();
                                                    } else if (baseBean.getCode() == 401) {
                                                        DialogUtils.showLoginDialog(GoodsSettleAccountsActivity.this);
                                                    } else {
                                                        showErrorToast(baseBean.getMessage());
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
                            }
                        });
                        // Cancel only closes the dialog; any flag change made with the switch
                        // stays in the activity.
                        tvCancel.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                dialog.dismiss();
                            }
                        });

                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_receive;
                    }

                    @Override
                    public void onDismiss() {

                    }
                });

    }

    /**
     * Re-asks the consume endpoint with the current offset flag and updates only the dialog's
     * views and pay_price (the success page shows it). The activity's list stays as it is. shop_user_id is sent only for a
     * member. The token is added here by hand, unlike in loadData.
     */
    private void getPrice(TextView tvPrice, TextView tvIntegral, TextView tvPriceText, TextView tvIntegralText, Switch is_integral) {
        showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        if (shop_user_id != 0) {
            params.put("shop_user_id", shop_user_id);
        }
        // Surrounding whitespace is trimmed from the goods string here; loadData passes it through
        // RequestParamUtils instead.
        params.put("goods", goods.trim());
        params.put("token", UserUtil.getInstanse().getToken());
        params.put("is_integral", GoodsSettleAccountsActivity.this.is_integral);

        NetWorkModel.getInstance().postFormRequestData(this, "/app/v1/goods/consume", params, this, GoodsConsumeBean.class, new onCallBack<GoodsConsumeBean>() {
            @Override
            public void onSuccess(GoodsConsumeBean quickOrderBean) {
                dismissProgressDialog();
                // Only SUCCESS_CODE updates the views. Any other code just closes the progress
                // dialog, and the dialog keeps showing the previous price.
                if (quickOrderBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    pay_price = quickOrderBean.getData().getPay_price();
                    XUtil.setText(tvPrice, "￥" + quickOrderBean.getData().getPay_price());
                    if (!TextUtils.isEmpty(max_integral)) {
                        XUtil.setText(tvIntegral, member_integral);
                    }

                    // The post-offset text always receives the new price but is visible only while
                    // the flag is 1. The points text is hidden when the flag is 0 and left as it
                    // is otherwise.
                    XUtil.setText(tvPriceText, "抵现后需收款" + quickOrderBean.getData().getPay_price() + "元");
                    if (GoodsSettleAccountsActivity.this.is_integral == 0) {
                        is_integral.setChecked(false);
                        tvPriceText.setVisibility(View.GONE);
                        tvIntegralText.setVisibility(View.GONE);
                    } else {
                        is_integral.setChecked(true);
                        tvPriceText.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                showErrorToast("网络异常");
            }

            @Override
            public void NoNetWork() {
                dismissProgressDialog();
                showErrorToast("请检查网络是否连接");
            }
        });
    }

    /**
     * Back behaves like the add-goods button: it posts "select goods" before closing.
     */
    @Override
    public void onBackClick() {
        EventBusUtil.postMsg("select goods");
        finish();
    }

    @Override
    protected String setTitleText() {
        return "商品结账";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    /**
     * A "fresh good" event reloads the quote and the list; other messages are ignored.
     */
    @Override
    public void handlerEventMessage(MessageEvent event) {
        if (event.getMessage().equals("fresh good")) {
            loadData();
        }
    }

    /**
     * Handles only a RESULT_OK from the member picker. The chosen id, 0 if missing, is stored in
     * the field and the singleton before reloading, so loadData reads the same id back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("devlog", "resultCode = " + resultCode);
        Log.e("devlog", "requestCode = " + requestCode);
        if (resultCode == RESULT_OK) {
            if (requestCode == MEMBER) {
                shop_user_id = data.getIntExtra("shop_user_id", 0);
                MeiYeApplication.getInstance().setMemberId(shop_user_id);
                loadData();
            }
        }
    }

    /**
     * Row model for the pay-method grid: display name, icon resource and selection flag. The
     * adapter reads is_select directly, and the click handler changes it through setIs_select.
     */
    static class Item {
        private String name;
        private int icon;
        private boolean is_select;

        Item(String name, int icon, boolean is_select) {
            this.name = name;
            this.icon = icon;
            this.is_select = is_select;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public boolean isIs_select() {
            return is_select;
        }

        public void setIs_select(boolean is_select) {
            this.is_select = is_select;
        }
    }

}
