/*
 * Shows one status tab of the user's orders, chosen by a Chinese type label passed in the launch
 * intent, and lets the user act on each order. setTitleText stores the label in type, and initData
 * turns it into a numeric status, wires pull-to-refresh and load-more, then calls loadData, which
 * fills the shared list behind a two-layout RecyclerView adapter. Each order row binds two buttons
 * whose labels and actions depend on type: cancel, delete, confirm receipt, pay, after-sale or
 * evaluation. Cancel, delete, confirm receipt and successful payment all reset page to 1 and
 * reload. Payment opens a WeChat/Alipay chooser, and both choices post to the same pay endpoint
 * with a different pay_type.
 */
package com.eb.meiye.view.personal.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.AliPayUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.NetWorkUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.personal.order.bean.OrderListBean;
import com.eb.meiye.view.yun.bean.GoodsAlipayBean;
import com.eb.meiye.view.yun.bean.GoodsWXBean;
import com.eb.meiye.wxapi.WXPayUtil;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 类型订单
 */
public class OrderTypeActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; initData uses this field and smartRefreshLayout, so
     * binding has to happen before it.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    //订单类型 待付款 待发货 待收货 待评价 已完成 已关闭
    private String type;
    //支付宝支付
    AliPayUtil aliPayUtil;
    //微信支付
    WXPayUtil wxPayUtil;

    /**
     * type should be one of the six labels handled in initData; any other value still sets a
     * title, but no order request is ever made.
     */
    public static void launch(Context context, String type) {
        context.startActivity(new Intent(context, OrderTypeActivity.class)
                .putExtra("type", type));
    }

    /**
     * bind must follow setContentView, because ButterKnife looks up the annotated views in the
     * layout that was just inflated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_type);
        ButterKnife.bind(this);
    }

    /**
     * Besides building the title, for example "待付款" becomes "待付款订单", this stores type; initData
     * and every row binding read it, so it must run before them.
     */
    @Override
    protected String setTitleText() {
        type = getIntent().getStringExtra("type");
        return type + "订单";
    }

    @Override
    protected void initData() {
        // Each of the six types maps to a server status (2 to 7). Any other type leaves status at
        // 0, and loadData returns early for 0, so such a screen never requests orders.
        if (type.equals("待付款"))
            status = 2;
        else if (type.equals("待发货"))
            status = 3;
        else if (type.equals("待收货"))
            status = 4;
        else if (type.equals("待评价"))
            status = 5;
        else if (type.equals("已完成"))
            status = 6;
        else if (type.equals("已关闭"))
            status = 7;

        // The list and adapter are created before the listener is attached and before the first
        // loadData, because the success path of loadData clears list and notifies adapter.
        initRecyclerView();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request; if the request fails, loadData
                // lowers it again so the next load-more asks for the same page.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, which makes loadData clear the list before
                // adding the new rows.
                page = 1;
                loadData();
            }
        });

        loadData();
    }

    @Override
    public void handlerEventMessage(MessageEvent eventMessage) {
        // A "fresh order" event reloads from page 1, so the list is replaced with fresh rows.
        if (eventMessage.getMessage().equals("fresh order")) {
            page = 1;
            loadData();
        }
    }

    /**
     * 1-based page index sent with every order-list request; load-more, refresh, event reloads and
     * the post-action reloads all change it before calling loadData.
     */
    int page = 1;
    /**
     * Server status filter set once in initData; 0 means the type was not recognised.
     */
    int status = 0;

    /**
     * Posts page and status to the order-list endpoint and observes the result on the main thread,
     * tied to this activity's lifecycle. It then merges the rows into list, updates the
     * no-more-data state, and rolls page back when the request fails.
     */
    private void loadData() {
        if (status == 0) return;
        // When offline it shows the no-network layout and returns before any request is made.
        if (!NetWorkUtil.isOnline(this)) {
            showNoNetWorkLayout();
            return;
        }
        hideNoNetWorkLayout();
        RxHttp.postForm("/app/v1/user/orderList")
                .add(RequestParamUtils.orderList(page, status))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        Logger.json(response);
                        Gson gson = new Gson();
                        // The JSON is parsed twice: first as BaseBean to read the result code,
                        // then as OrderListBean only when the code is 200.
                        BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            OrderListBean bean = gson.fromJson(response, OrderListBean.class);
                            //填充数据
                            if (page == 1)
                                list.clear();
                            // On page 1 the clear also removes the null placeholder added in
                            // initRecyclerView, so the loading row is replaced by real orders or,
                            // when none come back, by the adapter's empty layout.
                            for (OrderListBean.DataBeanX.DataBean data : bean.getData().getData()) {
                                list.add(data);
                            }
                            adapter.notifyDataSetChangedByMultiItemTypeAdapter();

                            //如果不满page_size  那么就是最后一页了 就显示没有更多数据
                            if (bean.getData().getData().size() < 15) {
                                // Example: page 3 returns 9 rows, and 9 < 15 ends paging here. A
                                // full page of 15 rows keeps load-more enabled for page 4.
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefreshLayout.setEnableLoadMore(true);
                            }
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(OrderTypeActivity.this);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                        // Any code other than 200 undoes the page step from load-more. For
                        // example, a failed request for page 3 sets page back to 2, while page 1
                        // stays at 1.
                        if (baseBean.getCode() != 200 && page > 1) page--;
                        // Both indicators are finished because the same callback serves refresh,
                        // load-more, event reloads and action reloads, and it cannot tell which
                        // one started the request.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        hideLoadingLayout();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showErrorToast(throwable.getMessage());
                        // A network or parsing error rolls the page back in the same way as a
                        // non-200 code.
                        if (page > 1) page--;
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    //adapter
    List<OrderListBean.DataBeanX.DataBean> list;
    /**
     * The list starts with a single null entry that stands for the loading row; the adapter picks
     * the layout per item by null check, and every click handler reads orders from list by
     * position.
     */
    MultiItemTypeAdapter<OrderListBean.DataBeanX.DataBean> adapter;

    /**
     * Sets up the outer order list with two delegates: a loading layout for null items and an
     * order card for real ones. It also sets the empty layout and a row click that opens the order
     * detail.
     */
    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        // This placeholder makes the loading delegate show until the first successful page-1
        // response clears the list.
        list.add(null);
        adapter = new MultiItemTypeAdapter<>(this, list);
        //加载布局
        adapter.addItemViewDelegate(new ItemViewDelegate<OrderListBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(OrderListBean.DataBeanX.DataBean item, int position) {
                // Matches only the null placeholder; the order delegate below matches every
                // non-null item, so each item fits exactly one delegate.
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, OrderListBean.DataBeanX.DataBean o, int position) {

            }
        });
        //正常布局
        adapter.addItemViewDelegate(new ItemViewDelegate<OrderListBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item__order_list;
            }

            @Override
            public boolean isForViewType(OrderListBean.DataBeanX.DataBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, OrderListBean.DataBeanX.DataBean bean, int position) {
                // The status text shows the tab's label, not a per-order value, so every row on a
                // screen shows the same status.
                holder.setText(R.id.tvStatus, type);
                // Each branch chooses which of the two buttons is gone and what they say. For 待发货,
                // 已完成 and 已关闭, tvConfirm is passed true and gets no label; for 待评价, tvCancel is
                // passed true even though it still gets a label.
                if (type.equals("待付款")) {
                    holder.setGone(R.id.tvCancel, false);
                    holder.setGone(R.id.tvConfirm, false);
                    holder.setText(R.id.tvCancel, "取消订单");
                    holder.setText(R.id.tvConfirm, "立即付款");
                } else if (type.equals("待发货")) {
                    holder.setGone(R.id.tvCancel, false);
                    holder.setGone(R.id.tvConfirm, true);
                    holder.setText(R.id.tvCancel, "申请售后");
                } else if (type.equals("待收货")) {
                    holder.setGone(R.id.tvCancel, false);
                    holder.setGone(R.id.tvConfirm, false);
                    holder.setText(R.id.tvCancel, "申请售后");
                    holder.setText(R.id.tvConfirm, "确认收货");
                } else if (type.equals("待评价")) {
                    holder.setGone(R.id.tvCancel, true);
                    holder.setGone(R.id.tvConfirm, false);
                    holder.setText(R.id.tvCancel, "申请售后");
                    holder.setText(R.id.tvConfirm, "评价订单");
                } else if (type.equals("已完成")) {
                    holder.setGone(R.id.tvCancel, false);
                    holder.setGone(R.id.tvConfirm, true);
                    holder.setText(R.id.tvCancel, "删除订单");
                } else if (type.equals("已关闭")) {
                    holder.setGone(R.id.tvCancel, false);
                    holder.setGone(R.id.tvConfirm, true);
                    holder.setText(R.id.tvCancel, "删除订单");
                } else {
                    holder.setGone(R.id.tvCancel, false);
                    holder.setGone(R.id.tvConfirm, true);
                }

                holder.setText(R.id.tvOrderNum, bean.getOrder_sn());
                // Example: num 3 gives "共3件商品  合计: ￥" followed by total_price formatted by
                // FormatUtil.
                holder.setText(R.id.tvTotal, "共" + bean.getNum() + "件商品" + "  合计: ￥" + FormatUtil.setDoubleToString(bean.getTotal_price()));

                //设置list
                RecyclerView childRecyclerView = holder.getView(R.id.rv_goods_list);
                // list.get(position) is the same order as bean here. Its id and status are passed
                // so that a tap on a goods row opens the same detail screen as a tap on the order
                // card.
                setChildRecyclerView(childRecyclerView, bean.getOgoods(), list.get(position).getId(), list.get(position).getStatus());

                // mType copies type at bind time, for use in the click listener below.
                String mType = type;
                //取消按钮
                holder.getView(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (ClickUtil.isDoubleClick()) return;
                        // position is the one captured when the row was bound, and the handler
                        // reads whatever list holds at that index when it is clicked.
                        if (list.get(position) == null) return;

                        // 待付款 cancels the order; 待发货, 待收货 and 待评价 open the after-sale form; 已完成
                        // and 已关闭 delete the order.
                        if (mType.equals("待付款")) {
                            orderCancel(list.get(position).getId());
                        } else if (mType.equals("待发货")) {
                            ApplyAfterSaleActivity.launch(OrderTypeActivity.this, list.get(position).getId());
                        } else if (mType.equals("待收货")) {
                            ApplyAfterSaleActivity.launch(OrderTypeActivity.this, list.get(position).getId());
                        } else if (mType.equals("待评价")) {
                            ApplyAfterSaleActivity.launch(OrderTypeActivity.this, list.get(position).getId());
                        } else if (mType.equals("已完成")) {
                            orderDel(list.get(position).getId());
                        } else if (mType.equals("已关闭")) {
                            orderDel(list.get(position).getId());
                        }
                    }
                });

                String mType2 = type;
                //确认按钮
                holder.getView(R.id.tvConfirm).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (ClickUtil.isDoubleClick()) return;
                        if (list.get(position) == null) return;

                        // 待付款 opens the payment chooser with the order number and total; 待收货
                        // confirms receipt; 待评价 opens evaluation; 已完成 and 已关闭 delete; 待发货 does
                        // nothing.
                        if (mType2.equals("待付款")) {
                            showPayDialog(list.get(position).getOrder_sn(), list.get(position).getTotal_price());
                        } else if (mType2.equals("待发货")) {

                        } else if (mType2.equals("待收货")) {
                            confirmReceiveOrder(list.get(position).getId());
                        } else if (mType2.equals("待评价")) {
                            OrderEvaluationActivity.launch(OrderTypeActivity.this, list.get(position).getId());
                        } else if (mType2.equals("已完成")) {
                            orderDel(list.get(position).getId());
                        } else if (mType2.equals("已关闭")) {
                            orderDel(list.get(position).getId());
                        }
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
        // Shown by the adapter when list has no items, for example after a page-1 response with no
        // orders.
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        //item的监听  进入订单详情
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (ClickUtil.isDoubleClick()) return;
                if (list.get(position) == null) return;
                // Orders with status 8 never open the detail screen; the same check appears in the
                // goods list click.
                if (list.get(position).getStatus() == 8) return;
                OrderDetailActivity.launch(OrderTypeActivity.this, list.get(position).getId());
            }
        });
    }

    /**
     * Builds a fresh adapter for one order's goods each time a row is bound. id and status are
     * captured from the parent order, so goods taps follow the same detail-screen rule as the
     * card.
     */
    private void setChildRecyclerView(RecyclerView recyclerView, List<OrderListBean.DataBeanX.DataBean.OgoodsBean> listGoods, int id, int status) {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        CommonAdapter<OrderListBean.DataBeanX.DataBean.OgoodsBean> adapter = new CommonAdapter<OrderListBean.DataBeanX.DataBean.OgoodsBean>(this, R.layout.item_aftersale_order_goods, listGoods) {
            @Override
            protected void convert(ViewHolder holder, OrderListBean.DataBeanX.DataBean.OgoodsBean ogoodsBean, int position) {
                if (!TextUtils.isEmpty(ogoodsBean.getImage()))
                    holder.setImageViewByGlide(R.id.ivCover, ogoodsBean.getImage().split(",")[0], R.drawable.img_defaultimg);
                holder.setText(R.id.tvName, ogoodsBean.getTitleDup());
                // Example: spec "M" with num 2 shows "M  x2".
                holder.setText(R.id.tvSize, ogoodsBean.getSpec() + "  x" + ogoodsBean.getNum());
                holder.setText(R.id.tvPrice, "￥" + FormatUtil.setDoubleToString(ogoodsBean.getSales_price()));

            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (ClickUtil.isDoubleClick()) return;
                if (listGoods.get(position) == null) return;
                if (status == 8) return;
                OrderDetailActivity.launch(OrderTypeActivity.this, id);
            }
        });
    }

    //显示支付弹框
    private void showPayDialog(String order_sn, String pay_price) {
        // The labels in this list are also the strings compared in onItem, so a label change must
        // be made in both places.
        List<String> list = new ArrayList<>();
        list.add("微信");
        list.add("支付宝");
        DialogUtils.showPayDialog(list, this, new DialogUtils.onItemClick() {
            @Override
            public void onItem(String s) {
                if (s.equals("微信")) {
                    // WeChat is sent to the pay endpoint as pay_type 6 and Alipay as pay_type 2.
                    WxApply(order_sn, 6, pay_price);
                } else if (s.equals("支付宝")) {
                    Alipay(order_sn, 2, pay_price);
                }
            }
        });
    }

    //微信支付
    private void WxApply(String order_sn, int pay_type, String pay_price) {
        // Asks the server to prepare a WeChat payment for the order. On code 200 it passes the
        // winfo fields (appid, sign, partnerid, prepayid, noncestr, timestamp) to WXPayUtil, whose
        // callback reports success or cancel.
        showProgressDialog();
        RxHttp.postForm("/app/v1/mall/order/pay")
                .add(RequestParamUtils.orderPay(order_sn, pay_type))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Logger.json(s);
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            GoodsWXBean bean = gson.fromJson(s, GoodsWXBean.class);
                            // Created on first use and reused for later payments; onDestroy
                            // releases it if it exists.
                            if (wxPayUtil == null) wxPayUtil = new WXPayUtil();
                            wxPayUtil.pay(getApplicationContext(),
                                    bean.getData().getList().getWinfo().getAppid(),
                                    bean.getData().getList().getWinfo().getSign(),
                                    bean.getData().getList().getWinfo().getPartnerid(),
                                    bean.getData().getList().getWinfo().getPrepayid(),
                                    bean.getData().getList().getWinfo().getNoncestr(),
                                    bean.getData().getList().getWinfo().getTimestamp(),
                                    new WXPayUtil.weChatPayRespond() {
                                        @Override
                                        public void paySuccess() {
                                            showSuccessToast("支付成功");
                                            // After a successful payment the list reloads from
                                            // page 1 so it shows the orders' current state.
                                            page = 1;
                                            loadData();
                                        }

                                        @Override
                                        public void payFail() {
                                            showTipToast("支付取消");
                                        }
                                    });
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(OrderTypeActivity.this);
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

    //支付宝支付
    private void Alipay(String order_sn, int pay_type, String pay_price) {
        showProgressDialog();
        // Same endpoint as the WeChat path, with pay_type 2; on code 200 the ainfo string from the
        // response goes to AliPayUtil.startPay.
        RxHttp.postForm("/app/v1/mall/order/pay")
                .add(RequestParamUtils.orderPay(order_sn, pay_type))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Logger.json(s);
                        Gson gson = new Gson();
                        // This path and confirmReceiveOrder read the code through
                        // com.eb.meiye.bean.BaseBean, while loadData and orderDel use the
                        // baselibrary BaseBean.
                        com.eb.meiye.bean.BaseBean baseBean = gson.fromJson(s, com.eb.meiye.bean.BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            GoodsAlipayBean bean = gson.fromJson(s, GoodsAlipayBean.class);
                            // A new AliPayUtil replaces the field on each payment, and onDestroy
                            // releases only the one held there.
                            aliPayUtil = new AliPayUtil();
                            aliPayUtil.startPay(bean.getData().getList().getAinfo(), new AliPayUtil.aliPayCallBack() {
                                @Override
                                public void onSuccess() {
                                    showSuccessToast("支付成功");
                                    page = 1;
                                    loadData();
                                }

                                @Override
                                public void onFail() {
                                    showTipToast("支付取消");
                                }
                            });
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(OrderTypeActivity.this);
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

    //取消订单
    private void orderCancel(int id) {
        // An id of -1 ends the call before any dialog or request.
        if (id == -1) return;
        showProgressDialog();
        RxHttp.postForm("/app/v1/user/orderCancel")
                .add(RequestParamUtils.orderCancel(id))
                .asObject(com.eb.meiye.bean.BaseBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<com.eb.meiye.bean.BaseBean>() {
                    @Override
                    public void accept(com.eb.meiye.bean.BaseBean baseBean) throws Exception {
                        dismissProgressDialog();
                        if (baseBean.getCode() == 200) {
                            showSuccessToast(baseBean.getMessage());
                            // Reloading starts again from page 1, so the whole list is refreshed.
                            page = 1;
                            loadData();
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(OrderTypeActivity.this);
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

    //确认收货
    private void confirmReceiveOrder(int id) {
        // Posts the order id; on code 200 it shows the server message and reloads from page 1; a
        // 401 opens the login dialog.
        showProgressDialog();
        RxHttp.postForm("/app/v1/user/confirmReceiveOrder")
                .add(RequestParamUtils.confirmReceiveOrder(id))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Logger.json(s);
                        Gson gson = new Gson();
                        com.eb.meiye.bean.BaseBean baseBean = gson.fromJson(s, com.eb.meiye.bean.BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            showSuccessToast(baseBean.getMessage());
                            page = 1;
                            loadData();
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(OrderTypeActivity.this);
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

    //删除订单
    private void orderDel(int id) {
        // Deletes the order on the server; on success it reloads page 1, and otherwise it handles
        // 401 and error codes the same way as the other order actions.
        showProgressDialog();
        RxHttp.postForm("/app/v1/user/orderDel")
                .add(RequestParamUtils.orderDel(id))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Logger.json(s);
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            showSuccessToast(baseBean.getMessage());
                            page = 1;
                            loadData();
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(OrderTypeActivity.this);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each payment helper is released only if a payment was started on this screen, because
        // both fields stay null until then.
        if (aliPayUtil != null) aliPayUtil.onDestroy();
        if (wxPayUtil != null) wxPayUtil.onDestroy();
    }

    @Override
    public boolean titleBarIsGone() {
        // Returning false keeps the base activity's title bar, which shows the text from
        // setTitleText.
        return false;
    }
}
