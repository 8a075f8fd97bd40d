/*
 * Shows the user's after-sale (refund) orders as a paged list with pull-to-refresh and load-more.
 * initData builds the adapter over a shared list and then requests page 1. Each response either
 * replaces the list (page 1) or appends to it. The page counter is shared by the refresh and
 * load-more gestures, the event handler and loadData, and it is stepped back when a later page
 * fails. Each order row holds its own nested goods list and a button that opens
 * AfterSaleDetailActivity with that order's id and refund id.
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
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.personal.order.bean.SaleOrderBean;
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
 * 售后订单
 */
public class AfterSaleOrderActivity extends BaseActivity {

    /**
     * Starts the screen with no extras; everything shown comes from the list request.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, AfterSaleOrderActivity.class));
    }


    /**
     * One-based page number; loadData reads its current value when it builds the request.
     */
    int page = 1;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    MultiItemTypeAdapter<SaleOrderBean.DataBeanX.DataBean> adapter;
    /**
     * Starts with a single null entry that shows the loading row until the first successful page-1
     * response clears it.
     */
    List<SaleOrderBean.DataBeanX.DataBean> list;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale_order);
        // Binding has to follow setContentView so the ids exist in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Must run before loadData, since the response callback writes into list and adapter.
        initRecyclerView();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent; failure paths in loadData step
                // it back.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response clear the list instead of appending.
                page = 1;
                loadData();
            }
        });
        loadData();
        // Called right after the request is sent, not when it completes; the progress dialog and
        // the null placeholder row cover the wait.
        hideLoadingLayout();
    }

    /**
     * 获取售后订单
     */
    private void loadData() {
        showProgressDialog();
        // RxLife.asOnMain delivers the result on the main thread and disposes the request when the
        // activity's lifecycle ends.
        RxHttp.postForm("/app/v1/my/order/refund/list")
                .add(RequestParamUtils.refundList(page))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Logger.json(s);
                        Gson gson = new Gson();
                        // Parsed first as the generic BaseBean to read the code; the full
                        // SaleOrderBean is parsed only when the code is 200.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            SaleOrderBean bean = gson.fromJson(s, SaleOrderBean.class);

                            // On page 1 the clear also removes the null placeholder; for example,
                            // a refresh after three loaded pages leaves only the new first page.
                            if (page == 1) {
                                list.clear();
                            }
                            list.addAll(bean.getData().getData());
                            adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                            // Treats 15 as the page size: 15 items keep load-more on, while, say,
                            // 7 items, or 0 on a later page, mark the end of data.
                            if (bean.getData().getData().size() < 15) {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefreshLayout.setEnableLoadMore(true);
                            }
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(AfterSaleOrderActivity.this);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                        // Rolls the page back after a non-200 reply so the next load-more asks for
                        // the same page again; page 1 never drops below 1.
                        if (baseBean.getCode() != 200 && page > 1) page--;
                        // Both spinners are finished because the callback does not know which
                        // gesture started the request.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(throwable.getMessage());
                        // Same rollback as the non-200 path, for a request that ended in an error.
                        if (page > 1) page--;
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();

        // Placeholder row; the first delegate below renders it as the loading layout.
        list.add(null);

        adapter = new MultiItemTypeAdapter<>(this, list);
        // The delegate for null items shows the loading layout and binds no data.
        adapter.addItemViewDelegate(new ItemViewDelegate<SaleOrderBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(SaleOrderBean.DataBeanX.DataBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, SaleOrderBean.DataBeanX.DataBean dataBean, int position) {

            }
        });
        // The delegate for real order rows; the two null checks make each item match exactly one
        // delegate.
        adapter.addItemViewDelegate(new ItemViewDelegate<SaleOrderBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_aftersale_order_list;
            }

            @Override
            public boolean isForViewType(SaleOrderBean.DataBeanX.DataBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, SaleOrderBean.DataBeanX.DataBean bean, int position) {
                // Maps refund_status to a label; statuses 5 and 8 both show the platform-review
                // text, and any other value sets no text on tvStatus.
                int status = bean.getRefund_status();
                if (status == 1) {
                    holder.setText(R.id.tvStatus, "退款成功");
                } else if (status == 2) {
                    holder.setText(R.id.tvStatus, "拒绝售后");
                } else if (status == 3) {
                    holder.setText(R.id.tvStatus, "商家审核中");
                } else if (status == 4) {
                    holder.setText(R.id.tvStatus, "待买家完善物流");
                } else if (status == 5) {
                    holder.setText(R.id.tvStatus, "平台审核");
                } else if (status == 8) {
                    holder.setText(R.id.tvStatus, "平台审核");
                }
                // For example, num 2 and refund_money 99.00 give "共2件商品  合计: ￥ 99.00".
                holder.setText(R.id.tvTotal, "共" + bean.getNum() + "件商品  合计: ￥ " + bean.getRefund_money());
                holder.setText(R.id.tvOrderNum, bean.getRefund_order_sn());
                RecyclerView childRecyclerView = (RecyclerView) holder.getView(R.id.rv_goods_list);
                // A fresh layout manager and adapter are built for the nested list each time the
                // row is bound.
                setChildRecyclerView(childRecyclerView, bean.getOgoods());
                holder.getView(R.id.tvConfirm).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (ClickUtil.isDoubleClick()) return;
                        // position is the one captured at bind time, and the list entry is read
                        // again when the click happens.
                        if (list.get(position) == null) return;
                        AfterSaleDetailActivity.launch(AfterSaleOrderActivity.this,
                                list.get(position).getId(),
                                list.get(position).getRefund_id());
                    }
                });


            }
        });

        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.layout_empty);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (ClickUtil.isDoubleClick()) return;
                if (list.get(position) == null) {
                    return;
                }
            }

        });
    }

    /**
     * Fills one order's nested goods list, showing the cover image, title, spec with quantity, and
     * formatted sales price for each item.
     */
    private void setChildRecyclerView(RecyclerView recyclerView, List<SaleOrderBean.DataBeanX.DataBean.OgoodsBean> listGoods) {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        CommonAdapter<SaleOrderBean.DataBeanX.DataBean.OgoodsBean> adapter = new CommonAdapter<SaleOrderBean.DataBeanX.DataBean.OgoodsBean>(getApplicationContext(),
                R.layout.item_aftersale_order_goods, listGoods) {
            @Override
            protected void convert(ViewHolder holder, SaleOrderBean.DataBeanX.DataBean.OgoodsBean bean, int position) {
                if (!TextUtils.isEmpty(bean.getImage())) {
                    // The image field may hold several comma-separated URLs, and only the first is
                    // shown: "a.jpg,b.jpg" loads "a.jpg". The load is skipped when the field is
                    // empty.
                    holder.setImageViewByGlide(R.id.ivCover, bean.getImage().split(",")[0], R.drawable.img_defaultimg);
                }
                holder.setText(R.id.tvName, bean.getTitleDup());
                // Spec and quantity share one line, for example "红色  x2".
                holder.setText(R.id.tvSize, bean.getSpec() + "  x" + bean.getNum());
                holder.setText(R.id.tvPrice, "￥" + FormatUtil.setDoubleToString(bean.getSales_price()));

            }
        };

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (ClickUtil.isDoubleClick()) return;
                if (listGoods.get(position) == null) {
                    return;
                }

            }
        });
    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        // Reloads from the first page.
        if (messageEvent.getMessage().equals("fresh sale order")) {
            page = 1;
            loadData();
        }
    }

    @Override
    public boolean titleBarIsGone() {
        // Returning false keeps the base activity's title bar visible.
        return false;
    }

    @Override
    protected String setTitleText() {
        return "售后订单";
    }
}
