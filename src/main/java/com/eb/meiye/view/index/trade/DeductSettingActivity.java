/*
 * Shows a staff-commission settings screen as a fixed list of eight rows, and lets the user view
 * and change the rate behind each row through a dialog. On start it fetches the top-up and
 * quick-consumption commissions and the point rate, caches them in UserUtil, and builds the list
 * once the point rate arrives. Tapping a row either opens another screen or fetches that row's
 * current rule and prefills a shared dialog layout. Confirming the dialog posts the value, and
 * successful saves write the cache and refresh the matching row. Rows are addressed by fixed index
 * (1, 2 and 7), so the order built in initRecyclerView must match the click switch, getData, save
 * and setRule.
 */
package com.eb.meiye.view.index.trade;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.bean.PointRateBean;
import com.eb.meiye.bean.RuleBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.network.onCallBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.index.bean.MoneyInfoBean;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Description 提成设置
 */
public class DeductSettingActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Starts this screen with no extras; everything it shows comes from network calls and the
     * UserUtil cache.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, DeductSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the member-charge layout, which only needs to provide the recyclerView bound
        // below.
        setContentView(R.layout.activity_member_charge);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // The two commission amounts and the point rate are requested at the same time. Only the
        // point-rate callback builds the list, and it reads rows 1 and 2 from UserUtil at that
        // moment. A commission reply that arrives later refreshes its row in getData.
        getData(1);
        getData(2);
        getRule("app/v2/poster/getPointRate");
    }

    /**
     * Posts only the token and expects a PointRateBean whose data carries the rate. A 200 reply is
     * the only path that builds the list, so if this call fails the screen shows no rows.
     */
    private void getRule(String url) {
        showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserUtil.getInstanse().getToken());

        NetWorkModel.getInstance().postFormRequestData(
                this, url,
                params, this,
                PointRateBean.class,
                new onCallBack<PointRateBean>() {
                    @Override
                    public void onSuccess(PointRateBean result) {
                        dismissProgressDialog();
                        //数据解析成功
                        if (200 == result.getCode()) {
                            // The rate is cached before the list is built because initRecyclerView
                            // reads row 7's value back from UserUtil.
                            UserUtil.getInstanse().setPointsDeduction(result.getData().getRate());
                            // Each successful reply builds a new list and adapter, replacing any
                            // earlier ones.
                            initRecyclerView();
                            hideLoadingLayout();
                        } else if (401 == result.getCode()) {
                            DialogUtils.showLoginDialog(DeductSettingActivity.this);
                        } else {
                            showErrorToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo errorBean) {
                        dismissProgressDialog();
                        showErrorToast(errorBean.getErrorMsg());
                    }

                    @Override
                    public void NoNetWork() {
                        dismissProgressDialog();
                        showErrorToast("请检查网络是否连接");
                    }
                });
    }

    /**
     * Type selects which commission is fetched: 1 is top-up and 2 is quick consumption, matching
     * rows 1 and 2. The result is cached in UserUtil but opens no dialog; loadData sends the same
     * request for the dialog.
     */
    private void getData(int type) {
        showProgressDialog();
        // RxLife.asOnMain delivers the reply on the main thread and ties the subscription to this
        // activity's lifecycle, so the callbacks below can touch views directly.
        RxHttp.postForm("/app/v1/shop/push/Money/info")
                .add(RequestParamUtils.MoneyInfo(type))
                .asObject(MoneyInfoBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<MoneyInfoBean>() {
                    @Override
                    public void accept(MoneyInfoBean bean) throws Exception {
                        dismissProgressDialog();
                        if (200 == bean.getCode()) {
                            if (1 == type) {
                                // The number is turned into a string by appending an empty string.
                                // For example, a push_money of 5 is cached as "5", and row 1 then
                                // reads "按充值5%提成给员工".
                                UserUtil.getInstanse().setTopUpDeduct(bean.getData().getPush_money() + "");
                            } else if (2 == type) {
                                UserUtil.getInstanse().setConsumption(bean.getData().getPush_money() + "");
                            }
                            // list is null until the point-rate reply has built the rows. If this
                            // reply arrives first, only the cache is written, and initRecyclerView
                            // later reads it from there.
                            if (list != null) {
                                // Both rows are refreshed from the cache on each reply, not just
                                // the row for this type.
                                list.get(1).setValue(UserUtil.getInstanse().getTopUpDeduct());
                                list.get(2).setValue(UserUtil.getInstanse().getConsumption());
                                adapter.notifyDataSetChanged();
                            }
                        } else if (401 == bean.getCode()) {
                            DialogUtils.showLoginDialog(DeductSettingActivity.this);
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

    /**
     * Created in initRecyclerView and used again by getData, setRule and save to redraw rows after
     * a value changes.
     */
    CommonAdapter<ItemBean> adapter;
    /**
     * Holds the eight rows in display order. The click switch and the refresh code rely on their
     * indices, with 1 as top-up, 2 as quick consumption and 7 as point rate.
     */
    List<ItemBean> list;

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // Only rows 1, 2 and 7 take a value from the cache. The others start at "0", and convert
        // never displays that value, because their subtitles are fixed text.
        list = new ArrayList<>();
        list.add(new ItemBean("售卡提成设置", "0"));
        list.add(new ItemBean("充值提成设置", UserUtil.getInstanse().getTopUpDeduct()));
        list.add(new ItemBean("快速消费提成设置", UserUtil.getInstanse().getConsumption()));
        list.add(new ItemBean("商品消费提成设置", "0"));
        list.add(new ItemBean("预约服务消费提成设置", "0"));
        list.add(new ItemBean("套餐服务费提成设置", "0"));
        list.add(new ItemBean("销售套餐提成设置", "0"));
        list.add(new ItemBean("积分抵扣比例设置", UserUtil.getInstanse().getPointsDeduction()));
        // Every row uses the item_member layout. convert picks the icon and subtitle by comparing
        // the row's title string, so a title changed here must be changed in the matching branch
        // too.
        adapter = new CommonAdapter<ItemBean>(getApplicationContext(), R.layout.item_member, list) {
            @Override
            protected void convert(ViewHolder holder, ItemBean item, int position) {
                holder.setText(R.id.tvName, item.str0);
                if (list.get(position).getStr0().equals("充值提成设置")) {
                    holder.setImageResource(R.id.ivPortrait, R.drawable.icon_money_sk);
                    // Subtitle embeds the cached value as a percentage, e.g. value "3.5" gives
                    // "按充值3.5%提成给员工".
                    holder.setText(R.id.tvPhone, "按充值" + item.getValue() + "%提成给员工");
                } else if (list.get(position).getStr0().equals("售卡提成设置")) {
                    holder.setImageResource(R.id.ivPortrait, R.drawable.icon_money_cz);
                    holder.setText(R.id.tvPhone, "按会员卡售卡金额X.00%提成给员工");
                } else if (list.get(position).getStr0().equals("快速消费提成设置")) {
                    holder.setImageResource(R.id.ivPortrait, R.drawable.icon_money_ksxf);
                    holder.setText(R.id.tvPhone, "按消费" + item.getValue() + "%提成给员工");
                } else if (list.get(position).getStr0().equals("商品消费提成设置")) {
                    holder.setImageResource(R.id.ivPortrait, R.drawable.icon_money_sp);
                    holder.setText(R.id.tvPhone, "按商品消费X.00%提成给员工");
                } else if (list.get(position).getStr0().equals("预约服务消费提成设置")) {
                    holder.setImageResource(R.id.ivPortrait, R.drawable.icon_money_sk);
                    holder.setText(R.id.tvPhone, "按预约支付金额进行提成给员工");
                } else if (list.get(position).getStr0().equals("套餐服务费提成设置")) {
                    holder.setImageResource(R.id.ivPortrait, R.drawable.icon_money_sp);
                    holder.setText(R.id.tvPhone, "按照套餐金额÷次数的金额进行提成给员工");
                } else if (list.get(position).getStr0().equals("销售套餐提成设置")) {
                    holder.setImageResource(R.id.ivPortrait, R.drawable.icon_money_sp);
                    holder.setText(R.id.tvPhone, "按照套餐金额进行提成给员工");
                } else if (list.get(position).getStr0().equals("积分抵扣比例设置")) {
                    holder.setImageResource(R.id.ivPortrait, R.drawable.icon_money_sp);
                    // For the point rate the value is a point count, not a percentage. For
                    // example, "100" shows as "100积分抵扣1元现金".
                    holder.setText(R.id.tvPhone, item.getValue() + "积分抵扣1元现金");
                }
                // The time field of the shared item layout is hidden for every row.
                holder.setGone(R.id.tvTime, true);
            }
        };

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int postion) {
                // Taps that ClickUtil reports as a double click are dropped, so a quick second tap
                // does not start two requests or open two dialogs.
                if (ClickUtil.isDoubleClick())
                    return;
                // Positions 0 and 3 open separate screens. Positions 1 and 2 use the push-money
                // endpoints through loadData. Positions 4 to 7 use the rule endpoints through
                // getReservat, where the type passed on sets the dialog title and which save URL
                // is used.
                switch (postion) {
                    case 0: {
                        CardCommissionActivity.launch(DeductSettingActivity.this);
                        break;
                    }
                    case 1: {
                        loadData(1);
                        break;
                    }
                    case 2: {
                        loadData(2);
                        break;
                    }
                    case 3: {
                        GoodsDeductActivity.launch(DeductSettingActivity.this);
                        break;
                    }
                    case 4: {
                        getReservat(1, "app/v2/service/reservation/getRule");
                        break;
                    }
                    case 5: {
                        getReservat(2, "app/v2/service/package/getRule");
                        break;
                    }
                    case 6: {
                        getReservat(3, "app/v2/service/package/getSaleRule");
                        break;
                    }
                    case 7: {
                        // The point-rate row reuses the same getPointRate URL as getRule, but here
                        // the reply is parsed as a RuleBean and only used to prefill the dialog.
                        getReservat(4, "app/v2/poster/getPointRate");
                        break;
                    }
                }
            }
        });
    }

    /**
     * Posts only the token to the given rule URL. On a 200 reply it opens showDialog2 with the
     * reply's data and the caller's type. Other replies and network failures show a toast and open
     * no dialog.
     */
    private void getReservat(int type, String url) {
        showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserUtil.getInstanse().getToken());

        NetWorkModel.getInstance().postFormRequestData(
                this, url,
                params, this,
                RuleBean.class,
                new onCallBack<RuleBean>() {
                    @Override
                    public void onSuccess(RuleBean bean) {
                        dismissProgressDialog();
                        //数据解析成功
                        if (200 == bean.getCode()) {
                            // bean.getData() may be null; showDialog2 then opens with an empty
                            // input and an unchecked box.
                            showDialog2(bean.getData(), type);
                        } else if (401 == bean.getCode()) {
                            DialogUtils.showLoginDialog(DeductSettingActivity.this);
                        } else {
                            showErrorToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo errorBean) {
                        dismissProgressDialog();
                        showErrorToast(errorBean.getErrorMsg());
                    }

                    @Override
                    public void NoNetWork() {
                        dismissProgressDialog();
                        showErrorToast("请检查网络是否连接");
                    }
                });
    }

    /**
     * Builds the rule dialog on the shared dialog_commission layout. Type 1 to 3 are percentage
     * rules capped at 100, and type 4 is the point rate capped at one million. Only the entered
     * text reaches setRule; the checkbox state is never read here.
     */
    private void showDialog2(RuleBean.DataBean data, int type) {
        DialogUtil.showViewDialog(DeductSettingActivity.this, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                TextView tvTop = view.findViewById(R.id.tvTop);
                EditText tv_down_price = view.findViewById(R.id.tv_down_price);
                TextView tv_confirm = view.findViewById(R.id.tv_confirm);
                TextView tv_cancel = view.findViewById(R.id.tv_cancel);
                CheckBox ivCheck = view.findViewById(R.id.ivCheck);
                TextView tv = view.findViewById(R.id.tv);
                TextView tv1 = view.findViewById(R.id.tv1);

                // The default label is "消费金额"; for type 4 it is blanked below and tv1 is
                // relabelled instead.
                tv.setText("消费金额");

                if (1 == type) {
                    tvTop.setText("预约服务消费提成设置");
                } else if (2 == type) {
                    tvTop.setText("套餐服务费提成设置");
                } else if (3 == type) {
                    tvTop.setText("销售套餐提成设置");
                } else if (4 == type) {
                    tvTop.setText("积分抵扣比例设置");
                    tv.setText("");
                    tv1.setText("积分兑换1元现金");
                }

                // A returned rule prefills its rate and ticks the box. Without one the fields keep
                // the layout defaults.
                if (data != null) {
                    tv_down_price.setText(data.getRate() + "");
                    ivCheck.setChecked(true);
                }

                tv_confirm.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Checks run in order: empty text, then anything parseRate cannot read,
                        // such as "abc", gives the same tip, and only text that passes both is
                        // parsed again for the range checks.
                        if (TextUtils.isEmpty(tv_down_price.getText().toString())) {
                            showTipToast("请设置提成百分比");
                        } else if (Double.isNaN(parseRate(tv_down_price.getText().toString()))) {
                            showTipToast("请设置提成百分比");
                        } else if (4 == type) {//积分抵扣
                            double rate = Double.parseDouble(tv_down_price.getText().toString());
                            // For example, "150" is accepted here as 150 points per yuan, while
                            // the same "150" for types 1 to 3 falls to the 100 cap below.
                            if (rate > 1000000) {
                                showTipToast("数值不得大于100万");
                            } else {
                                // The text is sent exactly as typed, not the parsed double, so
                                // "5.0" reaches the server as "5.0".
                                String member = tv_down_price.getText().toString();
                                setRule("app/v2/poster/setPointRate", member, dialog);
                            }
                        } else if (Double.parseDouble(tv_down_price.getText().toString()) > 100.00) {
                            showTipToast("百分比大于范围");
                        } else {
                            String member = tv_down_price.getText().toString();
                            // type is always 1 to 3 on this branch; a type outside 1 to 4 passes
                            // validation but posts nothing.
                            if (1 == type) {
                                setRule("app/v2/service/reservation/ruleSet", member, dialog);
                            } else if (2 == type) {
                                setRule("app/v2/service/package/ruleSet", member, dialog);
                            } else if (3 == type) {
                                setRule("app/v2/service/package/saleRuleSet", member, dialog);
                            }
                        }
                    }
                });
                tv_cancel.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_commission;
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Every rule endpoint gets the same fixed type 1 plus the entered rate. On success the dialog
     * closes, and a point rate is cached and shown in its row. On a failure reply the dialog
     * stays open so the value can be resubmitted.
     */
    private void setRule(String url, String member, Dialog dialog) {
        // type 1 is added for every URL, whatever rule is being saved.
        showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserUtil.getInstanse().getToken());
        params.put("type", 1);
        params.put("rate", member);

        NetWorkModel.getInstance().postFormRequestData(
                this, url,
                params, this,
                BaseBean.class,
                new onCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean result) {
                        dismissProgressDialog();
                        //数据解析成功
                        if (200 == result.getCode()) {
                            showSuccessToast(result.getMessage());
                            // Matched by exact string equality with the URL passed from
                            // showDialog2, so both literals must stay identical for the point-rate
                            // row to refresh.
                            if ("app/v2/poster/setPointRate".equals(url)) {
                                UserUtil.getInstanse().setPointsDeduction(member);
                                // Index 7 is the point-rate row from initRecyclerView. list exists
                                // here because the dialog can only be opened from a row of the
                                // built list.
                                list.get(7).setValue(member);
                                adapter.notifyDataSetChanged();
                            }
                            dialog.dismiss();
                        } else if (401 == result.getCode()) {
                            DialogUtils.showLoginDialog(DeductSettingActivity.this);
                        } else {
                            showErrorToast(result.getMessage());
                        }

                    }

                    @Override
                    public void onFail(ErrorInfo errorBean) {
                        dismissProgressDialog();
                        showErrorToast(errorBean.getErrorMsg());
                    }

                    @Override
                    public void NoNetWork() {
                        dismissProgressDialog();
                        showErrorToast("请检查网络是否连接");
                    }
                });
    }

    // type 1:充值提成设置  2:快速消费提成设置
    private void loadData(int type) {
        showProgressDialog();
        RxHttp.postForm("/app/v1/shop/push/Money/info")
                .add(RequestParamUtils.MoneyInfo(type))
                .asObject(MoneyInfoBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<MoneyInfoBean>() {
                    @Override
                    public void accept(MoneyInfoBean bean) throws Exception {
                        dismissProgressDialog();
                        if (200 == bean.getCode()) {
                            showDialog(bean.getData(), type);
                        } else if (401 == bean.getCode()) {
                            DialogUtils.showLoginDialog(DeductSettingActivity.this);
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

    /**
     * Builds the commission dialog for rows 1 and 2 on the same dialog_commission layout as
     * showDialog2. The checkbox carries push_money_way, which save sends as member.
     */
    private void showDialog(MoneyInfoBean.DataBean dataBean, int type) {
        DialogUtil.showViewDialog(DeductSettingActivity.this, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                TextView tvTop = view.findViewById(R.id.tvTop);
                EditText tv_down_price = view.findViewById(R.id.tv_down_price);
                TextView tv_confirm = view.findViewById(R.id.tv_confirm);
                TextView tv_cancel = view.findViewById(R.id.tv_cancel);
                CheckBox ivCheck = view.findViewById(R.id.ivCheck);
                if (1 == type) {
                    tvTop.setText("充值提成设置");
                } else if (2 == type) {
                    // The type 2 title omits the "设置" suffix that row 2's list title has.
                    tvTop.setText("快速消费提成");
                }

                if (dataBean != null) {
                    // Prefills the current commission using the same empty-string concatenation as
                    // getData.
                    tv_down_price.setText("" + dataBean.getPush_money());
                    // Only way values 0 and 1 set the box; any other value leaves the layout's
                    // default state.
                    if (dataBean.getPush_money_way() == 0) {
                        ivCheck.setChecked(false);
                    }
                    if (dataBean.getPush_money_way() == 1) {
                        ivCheck.setChecked(true);
                    }
                }
                tv_confirm.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Checkbox state is read when confirm is pressed, so a change made after
                        // opening the dialog is the one sent.
                        int member = ivCheck.isChecked() ? 1 : 0;
                        if (TextUtils.isEmpty(tv_down_price.getText().toString())) {
                            showTipToast("请设置提成百分比");
                        } else if (Double.isNaN(parseRate(tv_down_price.getText().toString()))) {
                            showTipToast("请设置提成百分比");
                        } else if (Double.parseDouble(tv_down_price.getText().toString()) > 100.00) {
                            showTipToast("百分比大于范围");
                        } else {
                            String pay = tv_down_price.getText().toString();
                            save(type, member, pay, dialog);
                        }
                    }
                });
                tv_cancel.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_commission;
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Posts the type, payment-way flag and rate text through RequestParamUtils.MoneySave. On
     * success the cache and rows 1 and 2 are refreshed from UserUtil.
     */
    private void save(int type, int member, String pay, Dialog dialog) {
        showProgressDialog();
        RxHttp.postForm("/app/v1/shop/push/Money/save")
                .add(RequestParamUtils.MoneySave(type, member, pay))
                .asObject(BaseBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        dismissProgressDialog();
                        if (200 == bean.getCode()) {
                            showSuccessToast(bean.getMessage());
                            if (1 == type) {
                                // The text the user typed is cached as is, and becomes the value
                                // shown in the row.
                                UserUtil.getInstanse().setTopUpDeduct(pay);
                            } else if (2 == type) {
                                UserUtil.getInstanse().setConsumption(pay);
                            }
                            // Both rows are reassigned from the cache even though only one
                            // changed, which keeps them in step with getData's refresh.
                            list.get(1).setValue(UserUtil.getInstanse().getTopUpDeduct());
                            list.get(2).setValue(UserUtil.getInstanse().getConsumption());
                            adapter.notifyDataSetChanged();
                        } else if (401 == bean.getCode()) {
                            DialogUtils.showLoginDialog(DeductSettingActivity.this);
                        } else {
                            showErrorToast(bean.getMessage());
                        }
                        // The dialog is closed after every reply, including 401 and error codes,
                        // and also on a thrown error below, so a rejected value has to be entered
                        // again.
                        dialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(throwable.getMessage());
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Returns NaN for text Double.parseDouble rejects, so callers test Double.isNaN instead of
     * catching. Text such as "NaN" also comes back as NaN and is rejected the same way.
     */
    private double parseRate(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override
    protected String setTitleText() {
        // Title handed to BaseActivity for this screen.
        return "提成设置";
    }

    @Override
    public boolean titleBarIsGone() {
        // Returning false keeps BaseActivity's title bar, which shows the text above.
        return false;
    }


    /**
     * One list row: str0 is the title shown in tvName, and it is also the key convert matches on.
     * value is the text placed into the subtitle of rows that show a number.
     */
    class ItemBean {
        private String str0;
        private String value;

        ItemBean(String str0, String value) {
            // Fields are assigned as given; the list code always passes non-null titles, which
            // convert needs for its equals calls.
            this.str0 = str0;
            this.value = value;
        }

        public String getStr0() {
            return str0;
        }

        public void setStr0(String str0) {
            this.str0 = str0;
        }

        public String getValue() {
            return value;
        }

        /**
         * save(), getData and setRule use this to refresh rows after a change.
         */
        public void setValue(String value) {
            this.value = value;
        }
    }
}
