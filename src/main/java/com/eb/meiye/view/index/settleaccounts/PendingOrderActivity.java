/*
 * Shows a paged list of pending goods orders fetched from the server and lets the user reopen one
 * for checkout. initData sets up the list and the refresh and load-more handler, and every load
 * goes through loadData, which reads the shared page counter and fills the list the adapter
 * displays. Tapping a row opens a two-button dialog, and its cancel path fetches that order's
 * detail in LoadDetailData. setData then writes the order's member, remark and goods into
 * MeiYeApplication's shared state, launches GoodsSettleAccountsActivity and closes this screen.
 */
package com.eb.meiye.view.index.settleaccounts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.MeiYeApplication;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.bean.EntryInfoBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.network.onCallBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.index.settleaccounts.bean.GoodsBuyBean;
import com.eb.meiye.view.index.settleaccounts.bean.PendOrderBean;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 挂单列表
 */
public class PendingOrderActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * 1-based page number sent with each list request. Load more increments it before loading, and
     * a failed load moves it back.
     */
    int page=1;

    /**
     * This is the same list object the adapter displays. loadData changes it in place and then
     * notifies the adapter, so it must not be replaced by a new list.
     */
    List<PendOrderBean.DataBeanX.DataBean> list;
    MultiItemTypeAdapter<PendOrderBean.DataBeanX.DataBean> adapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, PendingOrderActivity.class));
    }

    @Override
    protected String setTitleText() {
        return "挂单列表";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_order);
        // Binding runs after setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Runs before the first loadData because the response handler writes into list and
        // adapter, which this call creates.
        initRecyclerView();

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the next page. If that request fails, the handlers below decrement page
                // again, so the next load more asks for the same page.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1, and loadData then clears the list instead of
                // appending to it.
                page=1;
                loadData();
            }
        });

        loadData();
    }

    private void loadData() {
        RxHttp.postForm("/app/v1/goods/entry/order")
                .add(RequestParamUtils.entryOrder(page))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Logger.json(s);
                        Gson gson = new Gson();
                        // The response is first parsed as BaseBean only to read its code and
                        // message. The full PendOrderBean parse happens only when the code is 200.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200){
                            PendOrderBean pendOrderBean = gson.fromJson(s, PendOrderBean.class);

                            // Page 1 replaces the whole list, and later pages append to it.
                            if (page==1){
                                list.clear();
                            }

                            list.addAll(pendOrderBean.getData().getData());

                            adapter.notifyDataSetChangedByMultiItemTypeAdapter();

                            // Pages are treated as 15 rows long. A page of 9 rows counts as the
                            // last one and turns load more off, while a full page of 15 leaves it
                            // on, so a total that is a multiple of 15 costs one more request that
                            // returns an empty page.
                            if (pendOrderBean.getData().getData().size() < 15) {
                                smartRefreshLayout.setNoMoreData(true);
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefreshLayout.setNoMoreData(false);
                            }

                            hideLoadingLayout();

                        }else if (baseBean.getCode() == 401) {
                            // Trace: a load more from page 2 asks for page 3, and a 401 reply sets
                            // page back to 2. A failed page 1 stays at 1.
                            if (page > 1) page--;
                            DialogUtils.showLoginDialog(PendingOrderActivity.this);
                        } else {
                            if (page > 1) page--;
                            showErrorToast(baseBean.getMessage());
                        }

                        // Both calls run on every server reply, so whichever gesture started the
                        // load, its indicator stops.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or parse failure rolls back the page number the same way as an
                        // error code does.
                        if (page > 1) page--;
                        showErrorToast(throwable.getMessage());

                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    private void initRecyclerView(){
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        // The adapter is given the list object itself, which is why loadData can change the list
        // and then call notifyDataSetChangedByMultiItemTypeAdapter.
        adapter = new MultiItemTypeAdapter<>(this, list);

        // 加载布局
        adapter.addItemViewDelegate(new ItemViewDelegate<PendOrderBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(PendOrderBean.DataBeanX.DataBean item, int position) {
                // A null entry uses the loading layout and a non-null one uses the order row
                // layout, so every item matches exactly one of the two delegates.
                return item==null;
            }

            @Override
            public void convert(ViewHolder holder, PendOrderBean.DataBeanX.DataBean dataBean, int position) {

            }
        });

        adapter.addItemViewDelegate(new ItemViewDelegate<PendOrderBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_pend_order;
            }

            @Override
            public boolean isForViewType(PendOrderBean.DataBeanX.DataBean dataBean, int position) {
                return dataBean!=null;
            }

            @Override
            public void convert(ViewHolder holder, PendOrderBean.DataBeanX.DataBean dataBean, int position) {
                // Fills the order number, goods names, creation time and member from the bean's
                // strings.
                holder.setText(R.id.tvNum, dataBean.getOrder_sn());
                holder.setText(R.id.tvText, dataBean.getOrderGoodsNameDup());
                holder.setText(R.id.tvTime, dataBean.getCreated_at());
                holder.setText(R.id.tvName, dataBean.getShopUserIdDup());
            }
        });
        recyclerView.setAdapter(adapter);
        // The empty layout is set on the adapter, which shows it when there are no orders.
        adapter.setEmptyLayoutId(R.layout.layout_empty);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // ClickUtil's double-click check returns early, so one fast double tap opens one
                // dialog.
                if (ClickUtil.isDoubleClick()) return;
                // The click position is used as an index into list, so the rows must appear in the
                // same order as list.
                showClickDialog(list.get(position));
            }
        });
    }

    /**
     * confirm() closes this list without opening anything. cancel() goes on to load the tapped
     * order through its id.
     */
    private void showClickDialog(PendOrderBean.DataBeanX.DataBean dataBean) {
        DialogUtil.showTwoBtnDialog(this, true, "温馨提示", Color.parseColor("#333333"),
                "请确认是否有未挂单或完成的结账操作,\n跳转新的消费结账将不再保存", Color.parseColor("#666666"),
                "前往结账", Color.parseColor("#DF0C75"),
                "继续操作", Color.parseColor("#DF0C75"), new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void confirm() {
                        finish();
                    }

                    @Override
                    public void cancel() {
                        LoadDetailData(dataBean.getId());
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    /**
     * 订单详情
     */
    private void LoadDetailData(int id){
        // An id of 0 is taken to mean there is no order, and no request is sent.
        if (id==0) return;

        showProgressDialog();
        Map<String, Object> map=new HashMap<>();
        map.put("id",id);
        map.put("token", UserUtil.getInstanse().getToken());
        showProgressDialog();
        // Posts the order id and the user's token, and the reply is parsed as EntryInfoBean. Every
        // callback path closes the progress dialog before doing anything else.
        NetWorkModel.getInstance().postFormRequestData(PendingOrderActivity.this, "/app/v1/goods/entry/info", map, PendingOrderActivity.this, EntryInfoBean.class, new onCallBack<EntryInfoBean>() {
            @Override
            public void onSuccess(EntryInfoBean entryInfoBean) {
                dismissProgressDialog();
                if (entryInfoBean.getCode() == NetWorkLink.SUCCESS_CODE){
                    // Only a success code carries on to setData. A 401 shows the login dialog
                    // instead, and any other code shows the server's message.
                    setData(entryInfoBean.getData());
                } else if (entryInfoBean.getCode() == 401) {
                    DialogUtils.showLoginDialog(PendingOrderActivity.this);
                } else {
                    showErrorToast(entryInfoBean.getMessage());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                showErrorToast("网络异常");
            }

            @Override
            public void NoNetWork() {
                dismissProgressDialog();
                showErrorToast("请检查网络");
            }
        });
    }

    private void setData(EntryInfoBean.DataBean data) {
        // setNewGoods runs before any of this order's member, remark or goods are written into
        // MeiYeApplication.
        MeiYeApplication.getInstance().setNewGoods();
        // A member id of 0 means the order has no member, so no member id is set.
        if (data.getShop_user_id() != 0){
            // 会员ID
            MeiYeApplication.getInstance().setMemberId(data.getShop_user_id());
        }
        // 订单备注信息
        if (!TextUtils.isEmpty(data.getRemark())){
            MeiYeApplication.getInstance().setRemark(data.getRemark());
        }
        // 日期
        if (!TextUtils.isEmpty(data.getCreated_at())){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            Date date = new Date(System.currentTimeMillis());
            MeiYeApplication.getInstance().setSell_date(sdf.format(date));
        }
        // 商品数据
        if (data.getShop_order_goods() == null || data.getShop_order_goods().size() <= 0) return;
        List<GoodsBuyBean> goodsDatas = new ArrayList<>();

        // Turns each goods line into a GoodsBuyBean with its goods id, quantity and sales price.
        // Each staff commission record becomes a nested Goods entry.
        for (int j = 0; j < data.getShop_order_goods().size(); j++) {
            EntryInfoBean.DataBean.ShopOrderGoodsBean shopOrderGoodsBean = data.getShop_order_goods().get(j);
            GoodsBuyBean goodsBuyBeanOne = new GoodsBuyBean();
            goodsBuyBeanOne.setId(shopOrderGoodsBean.getGoods_id());

            goodsBuyBeanOne.setNum(shopOrderGoodsBean.getNum());
            goodsBuyBeanOne.setPrice(shopOrderGoodsBean.getSales_price());

            List<GoodsBuyBean.Goods> goods = new ArrayList<>();
            for (int i = 0; i < shopOrderGoodsBean.getShop_order_push_money().size(); i++) {
                GoodsBuyBean.Goods goodsBuy = new GoodsBuyBean.Goods();
                goodsBuy.setId(shopOrderGoodsBean.getShop_order_push_money().get(i).getStaffs_id());
                goodsBuy.setStaffs_id(shopOrderGoodsBean.getShop_order_push_money().get(i).getStaffs_id());
                goodsBuy.setTotal_push_money(shopOrderGoodsBean.getShop_order_push_money().get(i).getTotal_push_money());
                goodsBuy.setShare_pct(shopOrderGoodsBean.getShop_order_push_money().get(i).getShare_pct());
                goodsBuy.setPush_money(shopOrderGoodsBean.getShop_order_push_money().get(i).getPush_money());
                goodsBuy.setName(shopOrderGoodsBean.getShop_order_push_money().get(i).getStaffsNameDup());
                goodsBuy.setImage(shopOrderGoodsBean.getShop_order_push_money().get(i).getImageDup());

                goods.add(goodsBuy);

            }
            // setGoods is called only when at least one commission record was found. A line with
            // no staff keeps whatever goods value GoodsBuyBean starts with.
            if (goods.size() > 0){
                goodsBuyBeanOne.setGoods(goods);
            }

            goodsDatas.add(goodsBuyBeanOne);
        }

        for (GoodsBuyBean goodsBuyBean: goodsDatas) {
            // The rebuilt lines are appended to MeiYeApplication's shared goods list, which is
            // where the launched checkout screen finds them.
            MeiYeApplication.getInstance().getGoodList().add(goodsBuyBean);
        }

        System.out.println("商品数量dasdadada: " + MeiYeApplication.getInstance().getGoodList().size());
        // Opens checkout with true and this order's id, then finishes so that going back does not
        // return to the pending list.
        GoodsSettleAccountsActivity.launch(this, true, data.getId());
        finish();
    }
}
