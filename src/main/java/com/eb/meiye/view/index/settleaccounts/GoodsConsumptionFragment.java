/*
 * Shows a screen for picking goods into a cart: a category list on one side, a paged goods list, a
 * running total and a checkout button. The cart itself is the app-wide list from
 * MeiYeApplication.getGoodList(), and every adapter row and the total read that list, so plus and
 * minus clicks change it and then refresh both adapters and the price. Loading always goes through
 * loadData, which fetches the categories, rebuilds the category list and only then requests the
 * goods for the current cid, keyword and page. Search, category clicks, pull-to-refresh and the
 * "select goods" event all reset page to 1 before reloading, while load-more only advances page
 * and requests goods again.
 */
package com.eb.meiye.view.index.settleaccounts;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.meiye.MeiYeApplication;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.Arith;
import com.eb.meiye.view.index.bean.GoodManageBean;
import com.eb.meiye.view.index.bean.GoodSortBean;
import com.eb.meiye.view.index.settleaccounts.bean.GoodsBuyBean;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class GoodsConsumptionFragment extends BaseFragment {


    @Bind(R.id.et)
    EditText etSearch;
    @Bind(R.id.recyclerViewType)
    RecyclerView recyclerViewType;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.tvPrice)
    TextView tvPrice;
    @Bind(R.id.tvSubmit)
    TextView tvSubmit;

    /**
     * Current category filter sent with the goods request; 0 pairs with the synthetic first
     * category entry.
     */
    int cid = 0;

    /**
     * One-based page number for the goods request; 1 means the list is replaced rather than
     * appended.
     */
    int page = 1;
    /**
     * Search text sent with the goods request; empty when no search is active.
     */
    String keyword = "";

    List<GoodSortBean.DataBean.CateBean> listType = new ArrayList<>();
    List<GoodManageBean.DataBeanX.DataBean> listGood = new ArrayList<>();
    CommonAdapter<GoodSortBean.DataBean.CateBean> adapterType;
    CommonAdapter<GoodManageBean.DataBeanX.DataBean> adapterGoods;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_goods_consumptions;
    }

    @Override
    protected void initData() {
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the window interact with the soft keyboard, which
        // the search field needs.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // initRecyclerview sets up both adapters and starts the first loadData, so the lists exist
        // before any response arrives.
        initRecyclerview();
        setPrice();
        initSearch();

    }

    private void initSearch() {
        // Searches only for the IME_NULL or search action and only when a key event is present;
        // returning false leaves the editor's default handling in place.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_NULL
                    || actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (event != null) {
                    InputKeywordUtil.hideKeyword(getActivity().getApplicationContext(), etSearch);
                    search(etSearch.getText().toString());
                }
            }
            return false;
        });

        etSearch.requestFocus();
    }

    /**
     * Resets paging to the first page so the new keyword replaces the current results instead of
     * appending to them.
     */
    private void search(String toString) {
        // TextUtils.isEmpty also treats null as empty, so keyword is never null.
        if (!TextUtils.isEmpty(toString)) {
            keyword = toString;
        } else {
            keyword = "";
        }
        page = 1;
        loadData();
    }


    private void initRecyclerview() {

        //商品分类
        recyclerViewType.setNestedScrollingEnabled(false);
        recyclerViewType.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A fresh list is handed to the adapter here; later updates mutate this same instance
        // through clear and addAll so the adapter keeps seeing them.
        listType = new ArrayList<>();
        adapterType = new CommonAdapter<GoodSortBean.DataBean.CateBean>(getActivity(), R.layout.item_goods_type, listType) {

            @Override
            protected void convert(ViewHolder holder, GoodSortBean.DataBean.CateBean cateBean, int position) {
                // With cid 0 the first row is highlighted; otherwise the row whose id equals cid
                // is. Example: cid 7 highlights the category with id 7 and greys all others.
                if (cid == 0) {
                    if (position == 0) {
                        holder.setTextColor(R.id.tv, Color.parseColor("#DF0C74"));
                        holder.setVisible(R.id.view, true);
                    } else {
                        holder.setTextColor(R.id.tv, Color.parseColor("#333333"));
                        holder.setVisible(R.id.view, false);
                    }
                } else if (cid == listType.get(position).getId()) {
                    holder.setTextColor(R.id.tv, Color.parseColor("#DF0C74"));
                    holder.setVisible(R.id.view, true);
                } else {
                    holder.setTextColor(R.id.tv, Color.parseColor("#333333"));
                    holder.setVisible(R.id.view, false);
                }

                // Badge count sums the cart quantities whose cid matches this category. Example:
                // cart entries for cid 3 with quantities 2 and 1 show "3"; a total of 0 hides the
                // badge.
                int num = 0;
                if (MeiYeApplication.getInstance().getGoodList() != null) {
                    List<GoodsBuyBean> list = MeiYeApplication.getInstance().getGoodList();
                    for (GoodsBuyBean goodsBuyBean : list) {
                        if (cateBean.getId() == goodsBuyBean.getCid()) {
                            num += goodsBuyBean.getNum();
                        }
                    }
                }
                if (num == 0) {
                    holder.setGone(R.id.tv_pending_num, true);
                } else {
                    holder.setText(R.id.tv_pending_num, num + "");
                    holder.setGone(R.id.tv_pending_num, false);
                }
                holder.setText(R.id.tv, cateBean.getName());
            }


        };
        recyclerViewType.setAdapter(adapterType);
        adapterType.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (!ClickUtil.isDoubleClick()) {
                    // The first row always maps to cid 0, whatever id it holds.
                    if (position == 0) {
                        cid = 0;
                    } else {
                        cid = listType.get(position).getId();
                    }
                    // A category change restarts paging and reloads categories then goods, and the
                    // rebind applies the new highlight.
                    page = 1;
                    loadData();
                }
            }
        });
        //商品列表
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listGood = new ArrayList<>();
        adapterGoods = new CommonAdapter<GoodManageBean.DataBeanX.DataBean>(getActivity(), R.layout.item_goods_list, listGood) {
            @Override
            protected void convert(ViewHolder holder, final GoodManageBean.DataBeanX.DataBean dataBean, int position) {
                ImageUtil.displayImage(getActivity(), dataBean.getImage(), holder.getView(R.id.ivCover));
                holder.setText(R.id.tvName, dataBean.getName());
                holder.setText(R.id.tvStokc, "库存：" + dataBean.getInventory());
                holder.setText(R.id.tvPrice,"￥"+ dataBean.getSales_price());
                ImageView iv_reduce = holder.getView(R.id.iv_reduce);
                ImageView iv_Add = holder.getView(R.id.iv_Add);
                TextView tv_count = holder.getView(R.id.tv_count);
                // Quantity shown for this product is the sum of cart entries with the same product
                // id; at 0 the minus button and the count are hidden.
                int num = 0;
                if (MeiYeApplication.getInstance().getGoodList() != null) {
                    List<GoodsBuyBean> list = MeiYeApplication.getInstance().getGoodList();
                    for (GoodsBuyBean goodsBuyBean : list) {
                        if (dataBean.getId() == goodsBuyBean.getId()) {
                            num += goodsBuyBean.getNum();
                        }
                    }
                }

                tv_count.setText(num + "");
                if (num < 1) {
                    iv_reduce.setVisibility(View.GONE);
                    tv_count.setVisibility(View.GONE);
                } else {
                    iv_reduce.setVisibility(View.VISIBLE);
                    tv_count.setVisibility(View.VISIBLE);
                }

                // The plus handler rereads the cart at click time rather than using the num
                // computed during binding, since the cart can change between bind and click.
                iv_Add.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        boolean is_add = true;
                        int num = 0;
                        if (MeiYeApplication.getInstance().getGoodList() != null) {
                            List<GoodsBuyBean> list = MeiYeApplication.getInstance().getGoodList();
                            for (int i = 0; i < list.size(); i++) {
                                // An existing entry is only raised while below inventory. Example:
                                // inventory 5 and quantity 5 shows the range toast and leaves the
                                // quantity unchanged; quantity 4 becomes 5. The price is refreshed
                                // from the product each time.
                                if (dataBean.getId() == list.get(i).getId()) {
                                    num = list.get(i).getNum();
                                    if (num < dataBean.getInventory()) {
                                        list.get(i).setNum(num + 1);
                                        list.get(i).setPrice(dataBean.getSales_price());
                                    } else {
                                        showTipToast("数量超过范围");
                                    }
                                    is_add = false;
                                    break;
                                }

                            }

                            // No matching entry was found, so num is still 0 and a new entry
                            // starts at quantity 1, carrying the product's category id so the
                            // category badge can count it.
                            if (is_add) {
                                GoodsBuyBean goodsBuyBean = new GoodsBuyBean();
                                goodsBuyBean.setCid(dataBean.getCid());
                                goodsBuyBean.setId(dataBean.getId());
                                goodsBuyBean.setNum(num + 1);
                                goodsBuyBean.setPrice(dataBean.getSales_price());
                                MeiYeApplication.getInstance().getGoodList().add(goodsBuyBean);
                            }
                        } else {
                            if (num < dataBean.getInventory()) {
                                GoodsBuyBean goodsBuyBean = new GoodsBuyBean();
                                goodsBuyBean.setCid(dataBean.getCid());
                                goodsBuyBean.setId(dataBean.getId());
                                goodsBuyBean.setNum(1);
                                goodsBuyBean.setPrice(dataBean.getSales_price());
                                MeiYeApplication.getInstance().getGoodList().add(goodsBuyBean);
                            } else {
                                showTipToast("数量超过范围");
                            }

                        }
                        // After a cart change the total and both lists are refreshed, so badges,
                        // counts and the price stay in step with the shared cart.
                        setPrice();
                        adapterType.notifyDataSetChanged();
                        adapterGoods.notifyDataSetChanged();
                    }
                });

                iv_reduce.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (MeiYeApplication.getInstance().getGoodList() != null) {
                            List<GoodsBuyBean> list = MeiYeApplication.getInstance().getGoodList();
                            for (int i = 0; i < list.size(); i++) {
                                if (dataBean.getId() == list.get(i).getId()) {
                                    int num = list.get(i).getNum();
                                    // Each click lowers the matching entry by one and drops the
                                    // entry once it reaches 0, which hides the minus button on the
                                    // next bind.
                                    list.get(i).setNum(num - 1);
                                    list.get(i).setPrice(dataBean.getSales_price());
                                    if (list.get(i).getNum() == 0) {
                                        list.remove(i);
                                    }

                                }
                            }
                        }
                        setPrice();
                        adapterType.notifyDataSetChanged();
                        adapterGoods.notifyDataSetChanged();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapterGoods);

        // Load-more fetches only the next goods page; refresh goes through loadData and so also
        // reloads the categories.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getGoodData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });

        loadData();

    }


    /**
     * The progress dialog opened here is closed by getGoodData on success, or here when the
     * category request fails, because a successful category load always continues into the goods
     * request.
     */
    private void loadData() {
        showProgressDialog();
        RxHttp.postForm("/api/v1/mall/goods/cate")
                .add(RequestParamUtils.goodSortList())
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    Logger.json(s);
                    Gson gson = new Gson();
                    // The reply is parsed twice: first as BaseBean to read code and message, then
                    // as GoodSortBean only when code is 200.
                    BaseBean baseBean = gson.fromJson(s, BaseBean.class);

                    if (baseBean.getCode() == 200){
                        GoodSortBean goodSortBean = gson.fromJson(s, GoodSortBean.class);
                        setTypeList(goodSortBean.getData());
                    }else {
                        dismissProgressDialog();
                        showErrorToast(baseBean.getMessage());
                    }
                },  throwable -> {
                    dismissProgressDialog();
                    showErrorToast(throwable.getMessage());
                });
    }

    /**
     * Rebuilds the category list with a synthetic entry of id 0 in front of the server categories,
     * so the list keeps that entry even when data is null.
     */
    private void setTypeList(GoodSortBean.DataBean data) {
        listType.clear();
        GoodSortBean.DataBean.CateBean cateBean = new GoodSortBean.DataBean.CateBean();
        cateBean.setId(0);
        cateBean.setName("全部");
        listType.add(cateBean);
        if (data != null) {
            listType.addAll(data.getCate());
        }
        adapterType.notifyDataSetChanged();
        // Goods are requested only after the categories are in place, using the current cid,
        // keyword and page.
        getGoodData();

    }


    private void getGoodData() {
        showProgressDialog();
        RxHttp.postForm("/app/v1/goods/list")
                .add(RequestParamUtils.goodConsumList(cid, keyword, page))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                            // Both the success and failure paths end refresh and load-more, so the
                            // refresh layout's indicators are cleared whatever the outcome.
                            dismissProgressDialog();
                            Logger.json(s);
                            Gson gson = new Gson();
                            BaseBean baseBean = gson.fromJson(s, BaseBean.class);

                            if (baseBean.getCode() == 200) {
                                GoodManageBean goodManageBean = gson.fromJson(s, GoodManageBean.class);
                                setGoodsList(goodManageBean);
                            }else {
                                showErrorToast(baseBean.getMessage());
                            }
                            smartRefreshLayout.finishLoadMore();
                            smartRefreshLayout.finishRefresh();

                        }, throwable -> {
                            dismissProgressDialog();
                            // A failed request steps page back so the next load-more asks for the
                            // same page again. Example: page 3 fails, page returns to 2, and the
                            // next load-more requests 3. Page 1 is kept as is.
                            if (page > 1) {
                                page--;
                            }
                            showErrorToast(throwable.getMessage());
                            smartRefreshLayout.finishLoadMore();
                            smartRefreshLayout.finishRefresh();
                        });
    }

    private void setGoodsList(GoodManageBean goodManageBean) {
        // Page 1 replaces the list, while later pages are appended to it.
        if (page == 1) {
            listGood.clear();
        }
        listGood.addAll(goodManageBean.getData().getData());
        adapterGoods.notifyDataSetChanged();

        // A page of fewer than 15 goods is taken as the last one and turns off load-more. Example:
        // 9 items stop paging, while exactly 15 keep load-more enabled and can lead to an empty
        // next page.
        if (goodManageBean.getData().getData().size() < 15) {
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.setNoMoreData(false);
        }

    }

    /**
     * 设置合计
     */
    private void setPrice() {
        // Total is the sum of price times quantity over every cart entry, using Arith.mul for the
        // product. Example: "12.5" × 2 plus "3" × 1 gives 28.0. Each stored price must parse as a
        // double, or parseDouble throws.
        double price = 0;
        if (MeiYeApplication.getInstance().getGoodList() != null) {
            List<GoodsBuyBean> list = MeiYeApplication.getInstance().getGoodList();
            for (int i = 0; i < list.size(); i++) {
                price += Arith.mul(Double.parseDouble(list.get(i).getPrice()), list.get(i).getNum());
            }
        }
        tvPrice.setText("￥ " + FormatUtil.setDoubleToString(price));
    }

    @OnClick(R.id.tvSubmit)
    public void ViewOnClick(View view) {
        // The double-click check stops a fast second tap from opening the checkout screen twice.
        if (!ClickUtil.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.tvSubmit: //结账
                    submit();
                    break;
            }
        }
    }

    /**
     * Checkout opens only when the shared cart exists and holds at least one entry; an empty cart
     * or a missing one shows the same prompt.
     */
    private void submit() {
        if (MeiYeApplication.getInstance().getGoodList() != null) {
            List<GoodsBuyBean> list = MeiYeApplication.getInstance().getGoodList();
            if (list.size() == 0) {
                showTipToast("请选择商品");
            } else {
                GoodsSettleAccountsActivity.launch(getActivity(), false);
            }
        } else {
            showTipToast("请选择商品");
        }
    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        // A "select goods" event resets to page 1 and reloads categories and goods, which rebinds
        // the rows against the current cart.
        if (messageEvent.getMessage().equals("select goods")){
            page = 1;
            loadData();
        }
    }
}
