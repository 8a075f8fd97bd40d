/*
 * Shows one tab of the user's order list. It pages orders from the order-list endpoint into a
 * RecyclerView and gives each order actions that depend on its status: cancel, pay, confirm
 * receipt, review, after-sale or delete. The filter type comes from the fragment arguments and is
 * sent by loadData together with the page counter. Refresh, load-more, event messages and each
 * successful action all lead back into loadData. The shared list backs the adapter, starts with
 * one null placeholder that renders a loading row, and is cleared whenever page 1 arrives. Payment
 * goes through a chooser dialog to WxApply or Alipay, whose helper objects are released in
 * onDestroy.
 */
package com.eb.meiye.view.personal.order;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.AliPayUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseFragment;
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

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class OrderListFragment extends BaseFragment {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Order filter read from the arguments in initData and sent with every list request.
     */
    private int type;

    WXPayUtil wxPayUtil;
    AliPayUtil aliPayUtil;
    /**
     * Page number, starting at 1, shared by refresh, load-more, the event handler and the action
     * callbacks; loadData always requests whatever value it holds at call time.
     */
    int page = 1;

    MultiItemTypeAdapter<OrderListBean.DataBeanX.DataBean> adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order;
    }

    /**
     * Backing list of the adapter; its indexes match adapter positions, so every click handler
     * looks up the order with list.get(position).
     */
    List<OrderListBean.DataBeanX.DataBean> list;

    @Override
    protected void initData() {
        // The arguments must be set before the fragment initialises; Bundle.getInt yields 0 when
        // the "type" key is absent.
        type = getArguments().getInt("type");
        // Must run before loadData, because the response callback writes into list and notifies
        // adapter, and both are created there.
        initRecyclerView();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and loadData always reads the current
                // page. A failed request steps page back.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to the first page so the response replaces the list instead of appending to
                // it.
                page = 1;
                loadData();
            }
        });
        loadData();
    }

    private void loadData() {
        showProgressDialog();
        // Posts page and type as a form, takes the body as a raw string and delivers it on the
        // main thread, bound to the activity's lifecycle through RxLife.
        RxHttp.postForm("/app/v1/user/orderList")
                .add(RequestParamUtils.orderList(page, type))
                .asObject(String.class)
                .as(RxLife.asOnMain(getActivity()))
                .subscribe(result -> {
                    dismissProgressDialog();

                    Logger.json(result);
                    Gson gson = new Gson();
                    // The body is parsed twice: first into BaseBean to read the code, then, only
                    // on 200, into OrderListBean for the rows.
                    BaseBean bean = gson.fromJson(result, BaseBean.class);
                    if (bean.getCode() == 200) {
                        OrderListBean orderListBean = gson.fromJson(result, OrderListBean.class);
                        // Page 1 replaces everything, which also drops the initial null
                        // placeholder; later pages append. For example, a refresh while 20 rows
                        // are shown that returns 15 rows leaves 15.
                        if (page == 1) {
                            list.clear();
                        }

                        for (OrderListBean.DataBeanX.DataBean dataBean : orderListBean.getData().getData()) {
                            list.add(dataBean);
                        }
                        adapter.notifyDataSetChangedByMultiItemTypeAdapter();

                        // A short page means the end: 15 rows keep load-more enabled, while 9 or 0
                        // rows mark no more data. A short first page therefore disables load-more
                        // until a later response returns 15 rows.
                        if (orderListBean.getData().getData().size() < 15) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.setEnableLoadMore(true);
                        }
                    } else if (bean.getCode() == 401) {
                        // The list is left as it was; only the login dialog appears.
                        DialogUtils.showLoginDialog(getActivity());
                    } else {
                        showErrorToast(bean.getMessage());
                    }
                    // Both indicators are finished on every branch, including 401 and other codes,
                    // so whichever gesture started the request stops.
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishRefresh();
                }, throwable -> {
                    dismissProgressDialog();
                    // Only a failed load-more steps back, so the next pull asks for the same page
                    // again; page never drops below 1.
                    if (page > 1) {
                        page--;
                    }
                    showErrorToast(throwable.getMessage());
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishRefresh();
                });
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        list = new ArrayList<>();
        // The single null entry is drawn by the first delegate as layout_loading until a
        // successful page-1 response clears the list. If that first request fails, the placeholder
        // stays.
        list.add(null);
        adapter = new MultiItemTypeAdapter<>(getActivity(), list);
        // The two delegates split rows on nullness, so each position matches exactly one of them:
        // null gives the loading row, non-null gives an order row.
        adapter.addItemViewDelegate(new ItemViewDelegate<OrderListBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(OrderListBean.DataBeanX.DataBean prizeListBean, int position) {
                return prizeListBean == null;
            }

            // The placeholder has no data to bind.
            @Override
            public void convert(ViewHolder holder, OrderListBean.DataBeanX.DataBean integralTimeBean, int position) {
            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<OrderListBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item__order_list;
            }

            @Override
            public boolean isForViewType(OrderListBean.DataBeanX.DataBean data, int position) {
                return data != null;
            }

            @Override
            public void convert(ViewHolder holder, OrderListBean.DataBeanX.DataBean data, int position) {
                // Maps status 1 to 7 onto its label. Any other status leaves the empty string, so
                // no status text shows and the final else branch below handles the buttons.
                String finalText = "";
                if (data.getStatus() == 1) {
                    finalText = "待付款";
                } else if (data.getStatus() == 2) {
                    finalText = "待发货";
                } else if (data.getStatus() == 3) {
                    finalText = "待收货";
                } else if (data.getStatus() == 4) {
                    finalText = "待评价";
                } else if (data.getStatus() == 5) {
                    finalText = "已完成";
                } else if (data.getStatus() == 6) {
                    finalText = "已关闭";
                } else if (data.getStatus() == 7) {
                    finalText = "退款中";
                }
                holder.setText(R.id.tvStatus, finalText);

                // Button state follows the label: awaiting payment offers cancel and pay; awaiting
                // shipment only after-sale; awaiting receipt after-sale and confirm receipt;
                // awaiting review after-sale and review; completed and closed only delete. Refund
                // in progress (7) and unknown statuses pass true to setGone for both buttons.
                if (finalText.equals("待付款")) {
                    holder.setGone(R.id.tvCancel, false);
                    holder.setGone(R.id.tvConfirm, false);
                    holder.setText(R.id.tvCancel, "取消订单");
                    holder.setText(R.id.tvConfirm, "立即付款");
                } else if (finalText.equals("待发货")) {
                    holder.setGone(R.id.tvCancel, false);
                    holder.setGone(R.id.tvConfirm, (true));
                    holder.setText(R.id.tvCancel, "申请售后");
                } else if (finalText.equals("待收货")) {
                    holder.setGone(R.id.tvCancel, false);
                    holder.setGone(R.id.tvConfirm, false);
                    holder.setText(R.id.tvCancel, "申请售后");
                    holder.setText(R.id.tvConfirm, "确认收货");
                } else if (finalText.equals("待评价")) {
                    holder.setGone(R.id.tvCancel, false);
                    holder.setGone(R.id.tvConfirm, false);
                    holder.setText(R.id.tvCancel, "申请售后");
                    holder.setText(R.id.tvConfirm, "评价订单");
                } else if (finalText.equals("已完成")) {
                    holder.setGone(R.id.tvCancel, false);
                    holder.setGone(R.id.tvConfirm, (true));
                    holder.setText(R.id.tvCancel, "删除订单");
                } else if (finalText.equals("已关闭")) {
                    holder.setGone(R.id.tvCancel, false);
                    holder.setGone(R.id.tvConfirm, (true));
                    holder.setText(R.id.tvCancel, "删除订单");
                } else {
                    holder.setGone(R.id.tvCancel, true);
                    holder.setGone(R.id.tvConfirm, true);
                }

                holder.setText(R.id.tvOrderNum, data.getOrder_sn());
                // For example, an order with 3 items shows 共3件商品  合计: ￥ followed by total_price as
                // formatted by FormatUtil.
                holder.setText(R.id.tvTotal, "共" + data.getNum() + "件商品  合计: ￥"
                        + FormatUtil.setDoubleToString(data.getTotal_price()));

                // The nested goods list gets this order's id and status, so tapping a product
                // opens the same detail page as tapping the row.
                RecyclerView rvGoodsList = holder.getView(R.id.rv_goods_list);
                setChildRecyclerView(rvGoodsList, data.getOgoods(), list.get(position).getId(), list.get(position).getStatus());
                // Effectively-final copy that the listeners capture. They branch on this label, so
                // each button's action matches the text it was given at bind time.
                String finalText1 = finalText;
                // Listeners are replaced on every bind and capture the bound position; each tap
                // reads list.get(position) from the list as it is at tap time.
                holder.getView(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (ClickUtil.isDoubleClick()) {
                            return;
                        }
                        // Skips the null placeholder row.
                        if (list.get(position) == null) {
                            return;
                        }

                        // Awaiting payment cancels; awaiting shipment, receipt or review opens
                        // after-sale with the order id; completed or closed deletes.
                        if (finalText1.equals("待付款")) {
                            orderCancel(list.get(position).getId());
                        } else if (finalText1.equals("待发货")) {
                            ApplyAfterSaleActivity.launch(getActivity(), list.get(position).getId());
                        } else if (finalText1.equals("待收货")) {
                            ApplyAfterSaleActivity.launch(getActivity(), list.get(position).getId());
                        } else if (finalText1.equals("待评价")) {
                            ApplyAfterSaleActivity.launch(getActivity(), list.get(position).getId());
                        } else if (finalText1.equals("已完成")) {
                            orderDel(list.get(position).getId());
                        } else if (finalText1.equals("已关闭")) {
                            orderDel(list.get(position).getId());
                        }
                    }
                });

                holder.getView(R.id.tvConfirm).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (ClickUtil.isDoubleClick()) {
                            return;
                        }
                        if (list.get(position) == null) {
                            return;
                        }

                        // Pay opens the channel chooser with this order's number and total price.
                        if (finalText1.equals("待付款")) {
                            showPayDialog(list.get(position).getOrder_sn(), list.get(position).getTotal_price());
                        } else if (finalText1.equals("待发货")) {
                            // nothing to confirm while awaiting shipment
                        } else if (finalText1.equals("待收货")) {
                            confirmReceiveOrder(list.get(position).getId());
                        } else if (finalText1.equals("待评价")) {
                            OrderEvaluationActivity.launch(getActivity(), list.get(position).getId());
                        } else if (finalText1.equals("已完成")) {
                            orderDel(list.get(position).getId());
                        } else if (finalText1.equals("已关闭")) {
                            orderDel(list.get(position).getId());
                        }
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);

        // Layout the adapter uses when there are no items.
        adapter.setEmptyLayoutId(R.layout.layout_empty);

        // A row tap opens the order detail by id. The null placeholder and status 7 (refund in
        // progress) rows ignore the tap.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                if (list.get(position) == null) {
                    return;
                }
                if (list.get(position).getStatus() == 7) {

                } else {
                    OrderDetailActivity.launch(getActivity(), list.get(position).getId());
                }
            }
        });
    }

    /**
     * The local list shadows the field and only holds the two channel labels. The chosen label
     * picks the method and the payment_type it sends: 6 for WeChat, 2 for Alipay.
     */
    private void showPayDialog(String order_sn, String pay_price) {
        List<String> list = new ArrayList<>();
        list.add("微信");
        list.add("支付宝");
        DialogUtils.showPayDialog(list, getActivity(), new DialogUtils.onItemClick() {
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
     * Asks the pay endpoint for payment parameters, then hands the Winfo fields to WXPayUtil.
     * Success shows a toast and reloads; cancel or failure only shows a tip toast.
     */
    private void WxApply(String order_sn, int payment_type, String pay_price) {
        showProgressDialog();
        RxHttp.postForm("/app/v1/mall/order/pay")
                .add(RequestParamUtils.orderPay(order_sn, payment_type))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    dismissProgressDialog();
                    Logger.json(result);
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                    if (baseBean.getCode() == 200) {
                        GoodsWXBean goodsWXBean = gson.fromJson(result, GoodsWXBean.class);

                        // Created once and reused for later payments; onDestroy releases it.
                        if (wxPayUtil == null) {
                            wxPayUtil = new WXPayUtil();
                        }
                        // Uses the application context, so the pay call holds no reference to the
                        // activity itself.
                        wxPayUtil.pay(getActivity().getApplicationContext(), goodsWXBean.getData().getList().getWinfo().getAppid(),
                                goodsWXBean.getData().getList().getWinfo().getSign(),
                                goodsWXBean.getData().getList().getWinfo().getPartnerid(),
                                goodsWXBean.getData().getList().getWinfo().getPrepayid(),
                                goodsWXBean.getData().getList().getWinfo().getNoncestr(),
                                goodsWXBean.getData().getList().getWinfo().getTimestamp(), new WXPayUtil.weChatPayRespond() {
                                    @Override
                                    public void paySuccess() {
                                        showSuccessToast("支付成功");
                                        // After a successful payment the list reloads from the
                                        // first page so the new status shows.
                                        page = 1;
                                        loadData();
                                    }

                                    @Override
                                    public void payFail() {
                                        showTipToast("支付取消");

                                    }
                                });
                    } else if (baseBean.getCode() == 401) {
                        DialogUtils.showLoginDialog(getActivity());
                    } else {
                        showErrorToast(baseBean.getMessage());
                    }
                }, throwable -> {
                    dismissProgressDialog();
                    showErrorToast(throwable.getMessage());
                });
    }

    /**
     * Same endpoint as WxApply, but it reads the code through com.eb.meiye.bean.BaseBean and
     * passes the Ainfo value to AliPayUtil.startPay.
     */
    private void Alipay(String order_sn, int payment_type, String pay_price) {
        showProgressDialog();
        RxHttp.postForm("/app/v1/mall/order/pay")
                .add(RequestParamUtils.orderPay(order_sn, payment_type))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    dismissProgressDialog();
                    Logger.json(result);
                    Gson gson = new Gson();
                    com.eb.meiye.bean.BaseBean baseBean = gson.fromJson(result, com.eb.meiye.bean.BaseBean.class);
                    if (baseBean.getCode() == 200) {
                        GoodsAlipayBean goodsWXBean = gson.fromJson(result, GoodsAlipayBean.class);

                        // Unlike the WeChat helper, a new AliPayUtil is built for each payment and
                        // stored in the field so that onDestroy can release it.
                        aliPayUtil = new AliPayUtil();
                        aliPayUtil.startPay(goodsWXBean.getData().getList().getAinfo(), new AliPayUtil.aliPayCallBack() {
                            @Override
                            public void onSuccess() {
                                showSuccessToast("支付成功");
                                // Reload from the first page so the paid order shows its new
                                // status.
                                page = 1;
                                loadData();
                            }

                            @Override
                            public void onFail() {
                                showTipToast("支付取消");
                            }
                        });

                    } else if (baseBean.getCode() == 401) {
                        DialogUtils.showLoginDialog(getActivity());
                    } else {
                        showErrorToast(baseBean.getMessage());
                    }
                }, throwable -> {
                    dismissProgressDialog();
                    showErrorToast(throwable.getMessage());
                });
    }

    //    取消订单
    private void orderCancel(int id) {
        // An id of -1 means no order, so nothing is sent.
        if (id == -1) {
            return;
        }
        showProgressDialog();
        // The response maps straight to com.eb.meiye.bean.BaseBean instead of a string, so only
        // its code and message are read.
        RxHttp.postForm("/app/v1/user/orderCancel")
                .add(RequestParamUtils.orderCancel(id))
                .asObject(com.eb.meiye.bean.BaseBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    dismissProgressDialog();
                    if (result.getCode() == 200) {
                        showSuccessToast(result.getMessage());
                        // Reload from the first page so the cancelled order shows its new status
                        // or leaves this filter.
                        page = 1;
                        loadData();
                    } else if (result.getCode() == 401) {
                        DialogUtils.showLoginDialog(getActivity());
                    } else {
                        showErrorToast(result.getMessage());
                    }
                }, throwable -> {
                    dismissProgressDialog();
                    showErrorToast(throwable.getMessage());
                });
    }

    //    确认收货
    private void confirmReceiveOrder(int id) {
        showProgressDialog();
        // Confirms receipt by order id; on 200 the list reloads from page 1, like the other
        // actions.
        RxHttp.postForm("/app/v1/user/confirmReceiveOrder")
                .add(RequestParamUtils.confirmReceiveOrder(id))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    dismissProgressDialog();
                    Logger.json(result);
                    Gson gson = new Gson();
                    com.eb.meiye.bean.BaseBean bean = gson.fromJson(result, com.eb.meiye.bean.BaseBean.class);
                    if (bean.getCode() == 200) {
                        showSuccessToast(bean.getMessage());
                        page = 1;
                        loadData();
                    } else if (bean.getCode() == 401) {
                        DialogUtils.showLoginDialog(getActivity());
                    } else {
                        showErrorToast(bean.getMessage());
                    }
                }, throwable -> {
                    dismissProgressDialog();
                    showErrorToast(throwable.getMessage());
                });
    }

    //    删除订单
    private void orderDel(int id) {
        showProgressDialog();
        // Deletes by order id; the page-1 reload on success removes the row from the list.
        RxHttp.postForm("/app/v1/user/orderDel")
                .add(RequestParamUtils.orderDel(id))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    dismissProgressDialog();
                    Logger.json(result);
                    Gson gson = new Gson();
                    BaseBean bean = gson.fromJson(result, BaseBean.class);
                    if (bean.getCode() == 200) {
                        showSuccessToast(bean.getMessage());
                        page = 1;
                        loadData();
                    } else if (bean.getCode() == 401) {
                        DialogUtils.showLoginDialog(getActivity());
                    } else {
                        showErrorToast(bean.getMessage());
                    }
                }, throwable -> {
                    dismissProgressDialog();
                    showErrorToast(throwable.getMessage());
                });
    }

    /**
     * id and tvStatus are the parent order's id and status number. tvStatus is a plain int, not a
     * view.
     */
    private void setChildRecyclerView(RecyclerView recyclerView, List<OrderListBean.DataBeanX.DataBean.OgoodsBean> listGoods, int id, int tvStatus) {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A fresh CommonAdapter is created on every bind of the parent row, each backed by that
        // order's goods list.
        CommonAdapter<OrderListBean.DataBeanX.DataBean.OgoodsBean> adapter = new CommonAdapter<OrderListBean.DataBeanX.DataBean.OgoodsBean>(getActivity(), R.layout.item_aftersale_order_goods, listGoods) {
            @Override
            protected void convert(ViewHolder holder, OrderListBean.DataBeanX.DataBean.OgoodsBean goodsBean, int position) {
                if (!TextUtils.isEmpty(goodsBean.getImage())) {
                    // The image field may hold several comma-separated URLs; only the first is
                    // loaded, with img_defaultimg as its placeholder. A null or empty image skips
                    // loading.
                    holder.setImageViewByGlide(R.id.ivCover, goodsBean.getImage().split(",")[0], R.drawable.img_defaultimg);
                }
                holder.setText(R.id.tvName, goodsBean.getTitleDup());
                // Spec followed by quantity; for example, 2 units show as the spec text then "
                // x2".
                holder.setText(R.id.tvSize, goodsBean.getSpec() + "  x" + goodsBean.getNum());
                holder.setText(R.id.tvPrice, "￥" + FormatUtil.setDoubleToString(goodsBean.getSales_price()));
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                if (listGoods.get(position) == null) {
                    return;
                }
                // Status 7 ignores taps here too, matching the outer row's click handling.
                if (tvStatus == 7) {

                } else {
                    OrderDetailActivity.launch(getActivity(), id);
                }
            }
        });

    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        // Every fragment index message and "fresh order" trigger a reload; "fresh order" starts
        // again from page 1. A fragment instance reloads whichever of these it receives.
        if (event.getMessage().equals("OrderListFragment0")) {
            // These messages keep the current page value; when page is above 1, the returned rows
            // go through the append path of loadData.
            loadData();
        } else if (event.getMessage().equals("OrderListFragment1")) {
            loadData();
        } else if (event.getMessage().equals("OrderListFragment2")) {
            loadData();
        } else if (event.getMessage().equals("OrderListFragment3")) {
            loadData();
        } else if (event.getMessage().equals("OrderListFragment4")) {
            loadData();
        } else if (event.getMessage().equals("fresh order")) {
            page = 1;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        // Each helper is null-checked because it exists only after a payment request reached its
        // code-200 branch.
        super.onDestroy();

        if (aliPayUtil != null) {
            aliPayUtil.onDestroy();
        }
        if (wxPayUtil != null) {
            wxPayUtil.onDestroy();
        }
    }
}
