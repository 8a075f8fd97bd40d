/*
 * Shows one order's details and runs the actions a buyer can take on it. launch passes the order
 * id as an extra, and initData reads it, builds the two lists and calls loadData. loadData fetches
 * the order; for statuses 3 to 5 it also fetches the express record. setData then fills the status
 * header, address, goods and information rows, and chooses which bottom buttons show and what they
 * say. ViewOnClick reads those button labels back to pick cancel, pay, confirm receipt, review,
 * delete or view logistics. Most successful actions, and the end of the payment countdown, call
 * loadData again, while delete posts a refresh event and closes the screen.
 */
package com.eb.meiye.view.personal.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.AliPayUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.CountDownUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.NetWorkUtil;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.EventBusUtil;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.personal.bean.OrderExpressBean;
import com.eb.meiye.view.yun.bean.GoodsAlipayBean;
import com.eb.meiye.view.yun.bean.GoodsWXBean;
import com.eb.meiye.view.yun.bean.OrderDetailBean;
import com.eb.meiye.wxapi.WXPayUtil;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * The id and the four string fields below are shared state between the network callbacks, the
 * click handler and the payment dialog. They hold useful values only after the first successful
 * setData, and every reload overwrites them.
 */
public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.rv_goods_list)
    RecyclerView rvGoodsList;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.tvAfterSales)
    TextView tvAfterSales;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;

    //物流信息
    @BindView(R.id.tvLogisticsText)
    TextView tvLogisticsText;
    @BindView(R.id.tvLogisticsTime)
    TextView tvLogisticsTime;

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tvIconText)
    TextView tvIconText;
    @BindView(R.id.rlLogistics)
    RelativeLayout rlLogistics;

    @BindView(R.id.rvOrder)
    RecyclerView rvOrder;

    @BindView(R.id.tvTime)
    TextView tvTime;


    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvArea)
    TextView tvArea;

    CommonAdapter<OrderDetailBean.DataBean.OgoodsBean> adapterGoods;
    /**
     * Both adapters keep the exact list instance they were built with, so setData clears and
     * refills these lists in place and then notifies. Assigning a new list to either field would
     * leave its adapter drawing the old rows.
     */
    List<OrderDetailBean.DataBean.OgoodsBean> listGoods;
    CommonAdapter<ItemBean> adapterOrderInformation;
    /**
     * Information rows as title/content pairs, rebuilt on every setData with a different row style
     * for unpaid orders than for all other statuses.
     */
    List<ItemBean> listOrderInformation;
    /**
     * Created on the first call to Timer, reused for later countdowns and stopped in onDestroy.
     */
    private CountDownUtil countDownUtil;
    /**
     * Order id taken from the launching intent. The value -1 means no id was passed, and then
     * loadData and orderCancel return without sending a request.
     */
    private int id;
    //物流标题
    String logistics_title;
    // 物流编号
    String logistics_sn;
    //订单编号
    private String orderSn;
    //订单支付价格
    private String order_price;
    /**
     * A new instance replaces this one on every Alipay attempt.
     */
    AliPayUtil aliPayUtil;
    /**
     * Created on the first WeChat payment and reused for any later ones.
     */
    WXPayUtil wxPayUtil;

    /**
     * The extra key "id" must match the key initData reads. A caller that omits it gets the -1
     * default, and the screen stays empty because loadData returns early.
     */
    public static void launch(Context context, int order_id) {
        context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("id", order_id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Views must be bound before initData or setData touch any of the annotated fields.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // The default of -1 is the value loadData and orderCancel treat as having no order.
        id = this.getIntent().getIntExtra("id", -1);
        initRecyclerView();
        // The lists and adapters must exist before loadData, because its callbacks clear and
        // refill them.
        loadData();
    }

    private void loadData() {
        if (id == -1) {
            return;
        }
        // When offline, only the no-network layout is shown and no request is made.
        if (NetWorkUtil.isOnline(this)) {
            hideNoNetWorkLayout();
            // RxLife ties the request to this activity's lifecycle and delivers the result on the
            // main thread, so the callbacks can update views directly.
            RxHttp.postForm("/app/v1/user/orderDetail")
                    .add(RequestParamUtils.orderDetails(id))
                    .asObject(String.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String json) throws Exception {
                            Logger.json(json);
                            Gson gson = new Gson();
                            // The reply is parsed twice. It is read first into BaseBean only to
                            // get code and message, and on code 200 it is read again into the full
                            // OrderDetailBean.
                            BaseBean baseBean = gson.fromJson(json, BaseBean.class);
                            if (baseBean.getCode() == 200) {
                                OrderDetailBean bean = gson.fromJson(json, OrderDetailBean.class);
                                // Statuses below 3 and 6 render straight away; for 3 to 5, setData
                                // runs only after the express call returns 200, so the logistics row
                                // can be filled. If that call fails or returns any other code,
                                // these orders are never rendered and the loading layout stays up.
                                if (bean.getData().getStatus() < 3 || bean.getData().getStatus() == 6) {
                                    setData(bean.getData());
                                    hideLoadingLayout();
                                } else {
                                    getExPress(bean.getData());
                                }
                            } else if (baseBean.getCode() == 401) {
                                // A code of 401 opens the login dialog and does not render the
                                // order.
                                DialogUtils.showLoginDialog(OrderDetailActivity.this);
                            } else {
                                // Any other code only shows the server's message as an error
                                // toast.
                                showErrorToast(baseBean.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showErrorToast(throwable.getMessage());
                        }
                    });
        } else {
            showNoNetWorkLayout();
        }

    }

    /**
     * Fetches the express record for a shipped or completed order while a progress dialog is up.
     * On code 200 it renders the order through setData, then puts the first express entry's text
     * and time into the logistics row.
     */
    private void getExPress(OrderDetailBean.DataBean bean) {
        showProgressDialog();
        RxHttp.postForm("/app/v1/user/orderExpress")
                .add(RequestParamUtils.orderExPress(id))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        dismissProgressDialog();
                        Logger.json(json);
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(json, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            // setData must run before the express lines below: for statuses 3 to 5
                            // it writes placeholder logistics text, which the first express entry
                            // then overwrites. Reversing the order would leave the placeholder
                            // showing.
                            setData(bean);
                            OrderExpressBean orderExpressBean = gson.fromJson(json, OrderExpressBean.class);
                            // Only the first entry of the list is used. A missing or empty list
                            // keeps the placeholder text setData wrote.
                            if (orderExpressBean.getData() != null && orderExpressBean.getData().size() > 0) {
                                XUtil.setText(tvLogisticsText, orderExpressBean.getData().get(0).getContext());
                                XUtil.setText(tvLogisticsTime, orderExpressBean.getData().get(0).getTime());
                            }
                            hideLoadingLayout();
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(OrderDetailActivity.this);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The progress dialog opened at the start is dismissed on both the success
                        // path and the error path.
                        dismissProgressDialog();
                        showErrorToast(throwable.getMessage());
                    }
                });
    }

    /**
     * 初始化商品列表
     */
    private void initRecyclerView() {
        // Both lists are set up only once here; later loads only swap their contents.
        rvGoodsList.setNestedScrollingEnabled(false);
        rvGoodsList.setLayoutManager(new LinearLayoutManager(this));
        listGoods = new ArrayList<>();
        adapterGoods = new CommonAdapter<OrderDetailBean.DataBean.OgoodsBean>(this, R.layout.item_order_goods, listGoods) {
            @Override
            protected void convert(ViewHolder holder, OrderDetailBean.DataBean.OgoodsBean bean, int position) {
                holder.setImageViewByGlide(R.id.ivCover, bean.getImage(), R.drawable.img_defaultimg);
                holder.setText(R.id.tvName, bean.getTitleDup());
                // Spec and quantity share one line, so spec "Red" with num 2 renders as "Red
                // x2".
                holder.setText(R.id.tvSize, bean.getSpec() + "   x" + bean.getNum());
                // The sales price is shown as received, after the yuan sign, without FormatUtil.
                holder.setText(R.id.tvPrice, "￥" + bean.getSales_price());
            }
        };
        rvGoodsList.setAdapter(adapterGoods);

        rvOrder.setNestedScrollingEnabled(false);
        rvOrder.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        listOrderInformation = new ArrayList<>();
        // MyAdapter puts each ItemBean's title into tv0 and its content into tv1.
        adapterOrderInformation = new MyAdapter(this, R.layout.item_order_detail_information, listOrderInformation);
        rvOrder.setAdapter(adapterOrderInformation);
    }

    /**
     * Renders one order. It stores the values later actions need, sets the icon, status text,
     * logistics row and buttons for statuses 1 to 6, fills the contact, address, total and goods,
     * and rebuilds the information rows. A status outside 1 to 6 leaves the status section and
     * buttons as they already were.
     */
    private void setData(OrderDetailBean.DataBean bean) {
        // These four values are what ViewOnClick, showPayDialog and the logistics screen later
        // use, so they are refreshed on every load.
        logistics_title = bean.getLogistics_title();
        logistics_sn = bean.getLogistics_sn();
        orderSn = bean.getOrder_sn();
        order_price = bean.getTotal_price();
        // Status 1, awaiting payment: the logistics row and after-sales button are gone, and the
        // countdown, cancel and pay buttons are shown.
        if (bean.getStatus() == 1) {
            ImageUtil.setImageResource(this, R.drawable.wd_ddxq_ddfk, ivIcon);
            XUtil.setText(tvIconText, "等待付款");
            XUtil.setGone(rlLogistics, true);
            XUtil.setGone(llBottom, false);
            // tvTime is shown only for status 1, where Timer writes the remaining payment time
            // into it.
            XUtil.setGone(tvTime, false);
            XUtil.setGone(tvAfterSales, true);
            XUtil.setGone(tvCancel,false);
            XUtil.setGone(tvPay, false);
            // These labels double as the keys ViewOnClick compares against, so changing a string
            // here means changing the matching string there.
            XUtil.setText(tvCancel, "取消订单");
            XUtil.setText(tvPay, "立即付款");
        } else if (bean.getStatus() == 2) {
            ImageUtil.setImageResource(this, R.drawable.wd_ddxq_ddfk, ivIcon);
            XUtil.setText(tvIconText, "等待商家发货");
            XUtil.setGone(rlLogistics, true);
            XUtil.setGone(llBottom, false);
            XUtil.setGone(tvTime, true);
            XUtil.setGone(tvAfterSales, false);
            XUtil.setGone(tvCancel, true);
            XUtil.setGone(tvPay, true);
        } else if (bean.getStatus() == 3) {
            ImageUtil.setImageResource(this, R.drawable.wd_ddxq_yfh, ivIcon);
            XUtil.setText(tvIconText, "卖家已发货");
            XUtil.setGone(rlLogistics, false);
            XUtil.setGone(llBottom, false);
            XUtil.setGone(tvTime, true);
            XUtil.setGone(tvAfterSales, false);
            XUtil.setGone(tvCancel, false);
            XUtil.setGone(tvPay, false);
            XUtil.setText(tvLogisticsText, "您的订单已进入库房，准备出库");
            XUtil.setText(tvLogisticsTime, "2020-05-01 16:01");
            XUtil.setText(tvAfterSales, "申请售后");
            XUtil.setText(tvCancel, "查看物流");
            XUtil.setText(tvPay, "确认收货");
        } else if (bean.getStatus() == 4) {
            ImageUtil.setImageResource(this, R.drawable.wd_ddxq_jywc, ivIcon);
            XUtil.setText(tvIconText, "交易完成");
            XUtil.setGone(rlLogistics, false);
            XUtil.setGone(llBottom, false);
            XUtil.setGone(tvTime, true);
            XUtil.setGone(tvAfterSales, false);
            XUtil.setGone(tvCancel, false);
            XUtil.setGone(tvPay, false);
            XUtil.setText(tvLogisticsText, "您的订单已进入库房，准备出库");
            XUtil.setText(tvLogisticsTime, "2020-05-01 16:01");
            XUtil.setText(tvAfterSales, "申请售后");
            XUtil.setText(tvCancel, "查看物流");
            XUtil.setText(tvPay, "评价订单");
        } else if (bean.getStatus() == 5) {
            ImageUtil.setImageResource(this, R.drawable.wd_ddxq_jywc, ivIcon);
            XUtil.setText(tvIconText, "交易完成");
            XUtil.setGone(rlLogistics, false);
            XUtil.setGone(llBottom, false);
            XUtil.setGone(tvTime, true);
            XUtil.setGone(tvAfterSales, true);
            XUtil.setGone(tvCancel, false);
            XUtil.setGone(tvPay, false);
            XUtil.setText(tvLogisticsText, "您的订单已进入库房，准备出库");
            XUtil.setText(tvLogisticsTime, "2020-05-01 16:01");
            XUtil.setText(tvCancel, "查看物流");
            XUtil.setText(tvPay, "删除订单");
        } else if (bean.getStatus() == 6) {
            ImageUtil.setImageResource(this, R.drawable.wd_ddxq_jygb, ivIcon);
            XUtil.setText(tvIconText, "交易关闭");
            XUtil.setGone(rlLogistics, true);
            XUtil.setGone(llBottom, false);
            XUtil.setGone(tvTime, true);
            XUtil.setGone(tvAfterSales, true);
            XUtil.setGone(tvCancel, true);
            XUtil.setGone(tvPay, false);
            XUtil.setText(tvLogisticsText, "您的订单已进入库房，准备出库");
            XUtil.setText(tvLogisticsTime, "2020-05-01 16:01");
            XUtil.setText(tvPay, "删除订单");
        }
        // The phone is masked by keeping the first three characters and everything from index 7
        // on, so 13812345678 becomes 138****5678. The phone needs at least 7 characters, or
        // substring throws.
        XUtil.setText(tvName, bean.getName() + "   " + bean.getPhone().substring(0, 3) + "****" + bean.getPhone().substring(7));
        // The four address parts are joined with no separator between them.
        XUtil.setText(tvArea, bean.getProvince() + bean.getCity() + bean.getArea() + bean.getAddress());
        // For example, num 3 with a total of 59.9 renders as 共3件商品  合计: ￥ followed by FormatUtil's
        // text for 59.9.
        XUtil.setText(tvTotal, "共" + bean.getNum() + "件商品  合计: ￥" + FormatUtil.setDoubleToString(bean.getTotal_price()));
        listGoods.clear();
        // getOgoods must not return null, since ArrayList.addAll throws on a null collection.
        listGoods.addAll(bean.getOgoods());
        adapterGoods.notifyDataSetChanged();


        listOrderInformation.clear();
        // Unpaid orders put the whole label and value into the title with empty content. All other
        // statuses split the label and value across the two columns.
        if (bean.getStatus() == 1) {
            listOrderInformation.add(new ItemBean("商品总额: ￥" + FormatUtil.setDoubleToString(bean.getTotal_price()), ""));
            // For unpaid orders, shipping is written as a fixed 0.00; other statuses show the
            // server's freight price.
            listOrderInformation.add(new ItemBean("配送方式: 快递 ￥0.00", ""));
            listOrderInformation.add(new ItemBean("付款金额: ￥" + FormatUtil.setDoubleToString(bean.getPay_price()), ""));
            listOrderInformation.add(new ItemBean("下单时间: " + bean.getCreated_at(), ""));
            listOrderInformation.add(new ItemBean("订单编号: " + bean.getOrder_sn(), ""));

            // The current time is formatted with the same pattern used to parse the deadline
            // below, so dateDiff compares two strings of one format.
            String curTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
            // The payment deadline is created_at passed through TimeUtil.addData with 1. The
            // countdown starts only while that deadline, as a timestamp, is later than the current
            // time in seconds (milliseconds divided by 1000).
            if (TimeUtil.dateToTimestamp(TimeUtil.addData(bean.getCreated_at(), 1), "yyyy-MM-dd HH:mm:ss") > (System.currentTimeMillis() / 1000)) {
                // The dateDiff result is divided by 1000 before it reaches Timer, which treats
                // each tick value as whole seconds.
                Timer(TimeUtil.dateDiff(curTime, TimeUtil.addData(bean.getCreated_at(), 1)) / 1000);
            }
        } else {
            listOrderInformation.add(new ItemBean("订单编号", bean.getOrder_sn()));
            listOrderInformation.add(new ItemBean("商品总额", "￥" + bean.getTotal_price()));
            listOrderInformation.add(new ItemBean("配送方式", "快递 ￥" + bean.getFreight_price()));
            listOrderInformation.add(new ItemBean("付款金额", "￥" + bean.getPay_price()));
            listOrderInformation.add(new ItemBean("下单时间", bean.getCreated_at()));
            // pay_type 1 to 4 map to WeChat, Alipay, points and other. Any other value adds no
            // payment-method row.
            if (bean.getPay_type() == 1) {
                listOrderInformation.add(new ItemBean("支付方式", "微信支付"));
            } else if (bean.getPay_type() == 2) {
                listOrderInformation.add(new ItemBean("支付方式", "支付宝支付"));
            } else if (bean.getPay_type() == 3) {
                listOrderInformation.add(new ItemBean("支付方式", "积分支付"));
            } else if (bean.getPay_type() == 4) {
                listOrderInformation.add(new ItemBean("支付方式", "其他"));
            }
            // Closed orders show an empty payment time instead of the server value.
            if (bean.getStatus() == 6) {
                listOrderInformation.add(new ItemBean("支付时间", ""));
            } else {
                listOrderInformation.add(new ItemBean("支付时间", bean.getPayment_at()));
            }
        }
        adapterOrderInformation.notifyDataSetChanged();


    }

    /**
     * One handler serves the logistics row and all three buttons. It decides the action from each
     * button's current label as set by setData, so a label that matches none of the cases does
     * nothing.
     */
    @OnClick({R.id.rlLogistics, R.id.tvCancel, R.id.tvAfterSales, R.id.tvPay})
    public void ViewOnClick(View view) {
        // Taps that ClickUtil reports as double clicks are ignored.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rlLogistics:
                // The logistics title and number come from the last setData, so they are null if
                // the order has not loaded yet.
                ExpressDetailActivity.launch(this, id, logistics_title, logistics_sn);
                break;
            case R.id.tvCancel:
                if (tvCancel.getText().toString().equals("取消订单")) {
                    orderCancel(id);
                } else if (tvCancel.getText().toString().equals("查看物流")) {
                    ExpressDetailActivity.launch(this, id, logistics_title, logistics_sn);
                }
                break;
            case R.id.tvAfterSales:
                if (tvAfterSales.getText().toString().equals("申请售后")) {
                    ApplyAfterSaleActivity.launch(this, id);
                }
                break;
            case R.id.tvPay:
                if (tvPay.getText().toString().equals("立即付款")) {
                    // Payment uses the order number and total captured by setData, not values read
                    // from the views.
                    showPayDialog(orderSn, order_price);
                } else if (tvPay.getText().toString().equals("确认收货")) {
                    confirmReceiveOrder(id);
                } else if (tvPay.getText().toString().equals("评价订单")) {
                    OrderEvaluationActivity.launch(OrderDetailActivity.this, id);
                } else if (tvPay.getText().toString().equals("删除订单")) {
                    orderDel(id);
                }
                break;
        }
    }

    /**
     * 取消订单
     *
     * @param order_id
     */
    private void orderCancel(int order_id) {
        // Guards against the missing-id value read in initData.
        if (order_id == -1) {
            return;
        }
        showProgressDialog();
        RxHttp.postForm("/app/v1/user/orderCancel")
                .add(RequestParamUtils.orderCancel(order_id))
                .asObject(BaseBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        dismissProgressDialog();
                        if (baseBean.getCode() == 200) {
                            showSuccessToast(baseBean.getMessage());
                            // Reloads so the screen redraws with the order's new status.
                            loadData();
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(OrderDetailActivity.this);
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

    /**
     * 确认收货
     *
     * @param order_id
     */
    private void confirmReceiveOrder(int order_id) {
        showProgressDialog();
        RxHttp.postForm("/app/v1/user/confirmReceiveOrder")
                .add(RequestParamUtils.confirmReceiveOrder(order_id))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        dismissProgressDialog();
                        Logger.json(json);
                        BaseBean baseBean = new Gson().fromJson(json, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            showSuccessToast(baseBean.getMessage());
                            // After receipt is confirmed, the reload normally brings back a status
                            // whose buttons differ from confirm receipt.
                            loadData();
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(OrderDetailActivity.this);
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


    /**
     * Offers WeChat and Alipay, and the chosen label sends the pay request with pay_type 6 for
     * WeChat or 2 for Alipay. pay_price is passed through to both methods.
     */
    private void showPayDialog(String order_sn, String pay_price) {
        List<String> list = new ArrayList<>();
        list.add("微信");
        list.add("支付宝");
        DialogUtils.showPayDialog(list, this, new DialogUtils.onItemClick() {
            @Override
            public void onItem(String item) {
                if (item.equals("微信")) {
                    WxApply(order_sn, 6, pay_price);
                } else if (item.equals("支付宝")) {
                    Alipay(order_sn, 2, pay_price);
                }
            }
        });
    }

    /**
     * 微信支付
     */
    private void WxApply(String order_sn, int pay_type, String pay_price) {
        // Asks the server to create a WeChat payment for the order. The app id, signature, partner
        // id, prepay id, nonce and timestamp from the reply go to WXPayUtil; success reloads the
        // order, and failure only shows a cancelled toast.
        showProgressDialog();
        RxHttp.postForm("/app/v1/mall/order/pay")
                .add(RequestParamUtils.orderPay(order_sn, pay_type))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        dismissProgressDialog();
                        Logger.json(json);
                        Gson gson = new Gson();
                        // This reply's code is read through the base library's BaseBean, while the
                        // Alipay path uses the app's own BaseBean.
                        com.eb.baselibrary.bean.BaseBean baseBean = gson.fromJson(json, com.eb.baselibrary.bean.BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            GoodsWXBean goodsWXBean = gson.fromJson(json, GoodsWXBean.class);
                            if (wxPayUtil == null) {
                                wxPayUtil = new WXPayUtil();
                            }
                            wxPayUtil.pay(getApplicationContext(), goodsWXBean.getData().getList().getWinfo().getAppid(), goodsWXBean.getData().getList().getWinfo().getSign(), goodsWXBean.getData().getList().getWinfo().getPartnerid(), goodsWXBean.getData().getList().getWinfo().getPrepayid(), goodsWXBean.getData().getList().getWinfo().getNoncestr(), goodsWXBean.getData().getList().getWinfo().getTimestamp(), new WXPayUtil.weChatPayRespond() {
                                @Override
                                public void paySuccess() {
                                    showSuccessToast("支付成功");
                                    loadData();
                                }

                                @Override
                                public void payFail() {
                                    showTipToast("支付取消");
                                }
                            });
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(OrderDetailActivity.this);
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

    /**
     * Makes the same pay request as WxApply, here with pay_type 2. The order info string from the
     * reply goes to a new AliPayUtil, whose callbacks reload the order on success or show a
     * cancelled toast on failure.
     */
    private void Alipay(String order_sn, int pay_type, String pay_price) {
        showProgressDialog();
        RxHttp.postForm("/app/v1/mall/order/pay")
                .add(RequestParamUtils.orderPay(order_sn, pay_type))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        dismissProgressDialog();
                        Logger.json(json);
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(json, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            GoodsAlipayBean alipayBean = gson.fromJson(json, GoodsAlipayBean.class);
                            //阿里支付
                            aliPayUtil = new AliPayUtil();
                            aliPayUtil.startPay(alipayBean.getData().getList().getAinfo(), new AliPayUtil.aliPayCallBack() {
                                @Override
                                public void onSuccess() {
                                    showSuccessToast("支付成功");
                                    loadData();
                                }

                                @Override
                                public void onFail() {
                                    showTipToast("支付取消");
                                }
                            });
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(OrderDetailActivity.this);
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


    /**
     * 删除订单
     *
     * @param order_id
     */
    private void orderDel(int order_id) {
        // On code 200, posts the "fresh order" event and closes this screen instead of reloading
        // it, since there is no order left to show.
        showProgressDialog();
        RxHttp.postForm("/app/v1/user/orderDel")
                .add(RequestParamUtils.orderDel(order_id))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        dismissProgressDialog();
                        Logger.json(json);
                        com.eb.baselibrary.bean.BaseBean baseBean = new Gson().fromJson(json, com.eb.baselibrary.bean.BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            showSuccessToast(baseBean.getMessage());
                            // onDestroy posts the same event again once finish tears the activity
                            // down.
                            EventBusUtil.postMsg("fresh order");
                            finish();
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(OrderDetailActivity.this);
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

    /**
     * Counts down the given number of seconds with CountDownUtil. On each tick it writes the
     * remaining minutes and seconds into tvTime, and when the count ends it reloads the order.
     */
    private void Timer(long time) {
        if (countDownUtil == null) {
            countDownUtil = new CountDownUtil();
        }
        countDownUtil.start((int) time, 1, new CountDownUtil.onTimerCallBack() {
            @Override
            public void onTick(long millisUntilFinished) {
                StringBuilder builder = new StringBuilder();
                // The tick value is used as seconds despite its name: % 3600 keeps the part under
                // one hour, and / 60 turns that part into minutes, so whole hours are not shown.
                // For example, 1505 gives 25 minutes and 5 seconds, which shows as 25分05秒.
                int minute = (int) ((millisUntilFinished % 3600) / 60);
                if (minute < 10) {
                    builder.append("0" + minute);
                } else {
                    builder.append("" + minute);
                }
                builder.append("分");
                int second = (int) (millisUntilFinished % 60);
                // Values below ten get a leading zero so both fields always show two digits.
                if (second < 10) {
                    builder.append("0" + second);
                } else {
                    builder.append("" + second);
                }
                builder.append("秒");
                XUtil.setText(tvTime, "剩余:  " + builder.toString() + "等待付款");
            }

            @Override
            public void onFimish() {
                // Reloads when the countdown ends, so whatever status the server now reports is
                // redrawn.
                loadData();
            }
        });
    }

    /**
     * Title/content pair for one information row. As an inner class, it keeps a reference to the
     * enclosing activity.
     */
    class ItemBean {
        public ItemBean(String title, String content) {
            this.title = title;
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        String title;
        String content;
    }

    /**
     * Binds the information rows; the layout passed in must contain the tv0 and tv1 text views.
     */
    class MyAdapter extends CommonAdapter<ItemBean> {

        public MyAdapter(Context context, int layoutId, List<ItemBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ItemBean bean, int position) {
            holder.setText(R.id.tv0, bean.getTitle());
            holder.setText(R.id.tv1, bean.getContent());

        }
    }

    @Override
    protected String setTitleText() {
        return "订单详情";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.postMsg("fresh order");
        if (countDownUtil != null) {
            countDownUtil.onDestroy();
        }
    }
}
