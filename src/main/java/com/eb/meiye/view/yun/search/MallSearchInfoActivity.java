/*
 * Shows mall goods matching a search term in a two-column grid, with a search box for new terms
 * and three sort tabs (composite, sales, price). The term arrives through launch's "searchText"
 * extra or from search. Every fetch goes through getData, which reads the shared fields
 * searchText, page, order and sort and writes results into list, the adapter's backing list.
 * Refresh, load-more, the tabs and a new search each set those fields first and then call getData,
 * so a request always carries the current tab and page. Nothing is fetched while searchText is
 * empty.
 */
package com.eb.meiye.view.yun.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.CardViewUtils;
import com.eb.baselibrary.widget.SignView;
import com.eb.baselibrary.widget.XCardView;
import com.eb.meiye.R;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.yun.bean.GoodsListBean;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class MallSearchInfoActivity extends BaseActivity {

    /**
     * Puts the term under the "searchText" extra, the key initData reads back; a null or empty
     * term opens the screen with an empty grid until the user searches.
     */
    public static void launch(Context mContext, String searchText) {
        mContext.startActivity(new Intent(mContext, MallSearchInfoActivity.class)
                .putExtra("searchText", searchText));
    }

    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.tv_composite)
    TextView tvComposite;
    @BindView(R.id.v_composite)
    View vComposite;
    @BindView(R.id.rl_composite)
    RelativeLayout rlComposite;
    @BindView(R.id.tv_Sales)
    TextView tvSales;
    @BindView(R.id.v_Sales)
    View vSales;
    @BindView(R.id.ll_Sales)
    RelativeLayout llSales;
    @BindView(R.id.tv_Price)
    TextView tvPrice;
    @BindView(R.id.av_Price_ascending)
    SignView avPriceAscending;
    @BindView(R.id.av_Price_descending)
    SignView avPriceDescending;
    @BindView(R.id.v_Price)
    View vPrice;
    @BindView(R.id.ll_Price)
    RelativeLayout llPrice;
    @BindView(R.id.rv_goods_list)
    RecyclerView rvGoodsList;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    MultiItemTypeAdapter<GoodsListBean.DataBeanX.DataBean> adapter;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.llNodata)
    LinearLayout llNodata;

    private String searchText;
    /**
     * Handed to the adapter in initRecyclerView and changed in place by getData, which then
     * notifies the adapter; the item click listener also reads it by position.
     */
    List<GoodsListBean.DataBeanX.DataBean> list = new ArrayList<>();
    /**
     * 1-based page sent with each request. Load-more raises it before fetching and failed requests
     * lower it again; refresh, search and the tab handlers reset it to 1.
     */
    int page = 1;
    /**
     * Sort key sent with the request: the composite tab sets 0, sales sets 1 and price sets 2.
     */
    int order = 0;
    /**
     * Direction flag sent with the request: the composite and sales tabs reset it to 0, and each
     * price tap flips it between 0 and 1.
     */
    int sort = 0;

    /**
     * Shadow colors in eight-digit ARGB form, applied to every goods card in convert.
     */
    int CardViewStartColor = Color.parseColor("#0a002642");
    int CardViewEndColor = Color.parseColor("#02002642");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_search_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        searchText = getIntent().getStringExtra("searchText");
        tvComposite.getPaint().setFakeBoldText(true);
        initRecyclerView();
        initSearch();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With no term getData would return without calling finishLoadMore, so the layout
                // is settled here to stop its spinner; the same holds for onRefresh below.
                if (TextUtils.isEmpty(searchText)) {
                    smartRefreshLayout.finishLoadMore();
                } else {
                    // The page is raised before the request; if the request fails, getData's
                    // handlers lower it back so the next load-more asks for the same page again.
                    page++;
                    getData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (TextUtils.isEmpty(searchText)) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    page = 1;
                    getData();
                }
            }
        });
        // Initial fetch for the launched term; getData returns at once when the extra was missing
        // or empty.
        getData();
        hideLoadingLayout();
    }

    private void initSearch() {
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Acts on action 0 (IME_NULL, as sent for a hardware Enter) or the keyboard search
            // action, but only when a KeyEvent is attached, so a search action with a null event
            // does nothing here. Returning false leaves the default editor handling in place.
            if (actionId == 0 || actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (event != null) {
                    InputKeywordUtil.hideKeyword(getApplicationContext(), etSearch);
                    search(etSearch.getText().toString());
                }
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The search button is shown only while the field has text; onViewClicked still
                // checks for empty text on its own.
                if (TextUtils.isEmpty(s)) {
                    tvSearch.setVisibility(View.GONE);
                } else {
                    tvSearch.setVisibility(View.VISIBLE);
                }
            }
        });
        etSearch.requestFocus();
    }


    @OnClick(R.id.tvSearch)
    public void onViewClicked() {
        if (TextUtils.isEmpty(etSearch.getText().toString())) {
            return;
        }
        search(etSearch.getText().toString());
    }

    /**
     * The term is written to the mall search log with the current time before the request, so it
     * is logged even if the fetch fails; the refetch starts at page 1 with the current tab's order
     * and sort.
     */
    private void search(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        UserUtil.getInstanse().saveMallSearchLog(str, System.currentTimeMillis());
        searchText = str;
        page = 1;
        getData();
    }

    /**
     * Worked example of the paging in accept: page 1 returning 15 items replaces the list and
     * keeps load-more open; page 2 then returning 4 items appends them, giving 19, and closes
     * load-more.
     */
    private void getData() {
        if (TextUtils.isEmpty(searchText)) {
            return;
        }
        showProgressDialog();
        // RxLife.asOnMain delivers both callbacks on the main thread and ties the subscription to
        // this activity's lifecycle, which is why the callbacks can touch views directly.
        RxHttp.postForm("/app/v1/mall/supplies/goods/list")
                .add(RequestParamUtils.GoodsList(searchText, -1, page, order, sort))
                .asObject(GoodsListBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<GoodsListBean>() {
                    @Override
                    public void accept(GoodsListBean goodsListBean) throws Exception {
                        dismissProgressDialog();
                        // On 200 with items, page 1 replaces the list and other pages append.
                        // Fewer than 15 items counts as the last page and closes load-more; 15 or
                        // more keeps it open. A 200 with no items on page 1 clears the list and
                        // shows the no-data view; on later pages it closes load-more.
                        if (goodsListBean.getCode() == 200) {
                            if (goodsListBean.getData().getData() != null && goodsListBean.getData().getData().size() > 0) {
                                if (page == 1) {
                                    list.clear();
                                }
                                list.addAll(goodsListBean.getData().getData());
                                adapter.notifyDataSetChangedByMultiItemTypeAdapter();

                                if (goodsListBean.getData().getData().size() < 15) {
                                    smartRefreshLayout.setNoMoreData(true);
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    smartRefreshLayout.setNoMoreData(false);
                                }
                                llNodata.setVisibility(View.GONE);
                            } else if (page == 1) {
                                list.clear();
                                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                                llNodata.setVisibility(View.VISIBLE);
                            } else {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else if (goodsListBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(MallSearchInfoActivity.this);
                        } else {
                            showErrorToast(goodsListBean.getMessage());
                        }
                        // Undoes onLoadMore's increment when the server answers with any code
                        // other than 200: for example page 3 answered with 401 drops page back to
                        // 2. Page 1 is never lowered.
                        if (goodsListBean.getCode() != 200 && page > 1) {
                            page--;
                        }
                        // Both are finished whichever gesture started the request, since getData
                        // does not record which one did.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(throwable.getMessage());
                        // Same undo as in the success handler, for network or parsing failures
                        // that never produce a response code.
                        if (page > 1) {
                            page--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    private void initRecyclerView() {
        rvGoodsList.setNestedScrollingEnabled(false);
        final GridLayoutManager gridLayout = new GridLayoutManager(this, 2);
        rvGoodsList.setLayoutManager(gridLayout);
        // The two delegates split items by null: a null entry renders the loading layout and a
        // non-null entry renders a goods card, so each item matches exactly one delegate.
        adapter = new MultiItemTypeAdapter<GoodsListBean.DataBeanX.DataBean>(this, list);
        adapter.addItemViewDelegate(new ItemViewDelegate<GoodsListBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(GoodsListBean.DataBeanX.DataBean item, int position) {
                if (item == null) {
                    return true;
                }
                return false;
            }

            @Override
            public void convert(ViewHolder holder, GoodsListBean.DataBeanX.DataBean goodsListBean, int position) {

            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<GoodsListBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.mall_search_item;
            }

            @Override
            public boolean isForViewType(GoodsListBean.DataBeanX.DataBean item, int position) {
                if (item != null) {
                    return true;
                }
                return false;
            }

            @Override
            public void convert(ViewHolder holder, GoodsListBean.DataBeanX.DataBean dataBean, int position) {
                // The shadow is applied on every bind, not once per card, because holders are
                // reused across positions.
                CardViewUtils.setCardShadowColor((XCardView) holder.getConvertView().findViewById(R.id.cardView), CardViewStartColor, CardViewEndColor);
                holder.setImageViewByGlide(R.id.iv_image, dataBean.getImage(), R.drawable.img_defaultimg);
                holder.setText(R.id.tv_name, dataBean.getNameDup());
                holder.setText(R.id.tvPrice, FormatUtil.setDoubleToString(dataBean.getSales_price()));
                // The sales count is shown after a fixed text label.
                holder.setText(R.id.tvNum, "月销" + dataBean.getSales());

                // An inventory flag of 1 calls setGone with false for the stock row; any other
                // value calls it with true.
                if (dataBean.getInventoryDup() == 1) {
                    holder.setGone(R.id.ll_stock, false);
                } else {
                    holder.setGone(R.id.ll_stock, true);
                }
            }
        });
        rvGoodsList.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Rapid repeat taps are dropped, and null entries (the loading rows) carry no
                // goods id to open.
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                if (list.get(position) == null) {
                    return;
                }
                CommodityDetailActivity.launch(MallSearchInfoActivity.this, list.get(position).getId());
            }
        });
    }

    /**
     * Composite tab: highlights its own label, greys both price arrows and sets order 0 with sort
     * 0. The refetch from page 1 happens only when a term exists; without one the tab still
     * switches and the choice applies to the next search.
     */
    @OnClick(R.id.rl_composite)
    public void rl_composite() {
        vComposite.setVisibility(View.VISIBLE);
        vPrice.setVisibility(View.GONE);
        vSales.setVisibility(View.GONE);

        tvComposite.getPaint().setFakeBoldText(true);
        tvPrice.getPaint().setFakeBoldText(false);
        tvSales.getPaint().setFakeBoldText(false);

        tvComposite.setTextColor(Color.parseColor("#DF0B75"));
        tvSales.setTextColor(Color.parseColor("#333333"));
        tvPrice.setTextColor(Color.parseColor("#333333"));

        avPriceAscending.setColor(Color.parseColor("#BECFCF"));
        avPriceDescending.setColor(Color.parseColor("#BECFCF"));

        order = 0;
        sort = 0;
        if (TextUtils.isEmpty(searchText)) {
            return;
        }
        page = 1;
        getData();
    }

    /**
     * Sales tab: same pattern as the composite tab, with order 1 and sort reset to 0.
     */
    @OnClick(R.id.ll_Sales)
    public void ll_Sales() {
        vComposite.setVisibility(View.GONE);
        vPrice.setVisibility(View.GONE);
        vSales.setVisibility(View.VISIBLE);

        tvComposite.getPaint().setFakeBoldText(false);
        tvPrice.getPaint().setFakeBoldText(false);
        tvSales.getPaint().setFakeBoldText(true);

        tvComposite.setTextColor(Color.parseColor("#333333"));
        tvSales.setTextColor(Color.parseColor("#DF0B75"));
        tvPrice.setTextColor(Color.parseColor("#333333"));

        avPriceAscending.setColor(Color.parseColor("#BECFCF"));
        avPriceDescending.setColor(Color.parseColor("#BECFCF"));

        order = 1;
        sort = 0;
        if (TextUtils.isEmpty(searchText)) {
            return;
        }
        page = 1;
        getData();
    }

    /**
     * Price tab with order 2: each tap flips sort and which arrow is lit. From sort 0 the
     * ascending sign lights and sort becomes 1; the next tap lights the descending sign and sets
     * 0. Because the other two tabs reset sort to 0, coming back to price always starts with the
     * ascending sign lit and sort 1.
     */
    @OnClick(R.id.ll_Price)
    public void ll_Price() {

        vComposite.setVisibility(View.GONE);
        vPrice.setVisibility(View.VISIBLE);
        vSales.setVisibility(View.GONE);

        tvComposite.getPaint().setFakeBoldText(false);
        tvPrice.getPaint().setFakeBoldText(true);
        tvSales.getPaint().setFakeBoldText(false);

        tvComposite.setTextColor(Color.parseColor("#333333"));
        tvSales.setTextColor(Color.parseColor("#333333"));
        tvPrice.setTextColor(Color.parseColor("#DF0B75"));

        order = 2;
        if (sort == 0) {
            avPriceAscending.setColor(Color.parseColor("#DF0B75"));
            avPriceDescending.setColor(Color.parseColor("#BECFCF"));
            sort = 1;
        } else if (sort == 1) {
            avPriceAscending.setColor(Color.parseColor("#BECFCF"));
            avPriceDescending.setColor(Color.parseColor("#DF0B75"));
            sort = 0;
        }
        if (TextUtils.isEmpty(searchText)) {
            return;
        }
        page = 1;
        getData();
    }


    @Override
    protected String setTitleText() {
        return "搜索";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

}
