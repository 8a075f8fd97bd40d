/*
 * Shows a mall screen with a looping banner, a horizontal category strip and a two-column paged
 * goods grid, all filled from server requests. initData sets up the adapters and the refresh
 * listener, then loadData merges the banner, category and goods-list requests and handles each
 * reply according to its type. Load-more and refresh call loadData again using the shared page
 * field. Tapping a category changes cid and reloads only the goods list through loadList. The
 * goodslist and listType lists are changed in place under their adapters, so each change must be
 * followed by a notify call. The cart and settle-in buttons require a stored login token.
 */
package com.eb.meiye.view.yun;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.CardViewUtils;
import com.eb.baselibrary.widget.XCardView;
import com.eb.meiye.R;
import com.eb.meiye.adapter.BannerViewHolder;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.ProtocolActivity;
import com.eb.meiye.view.index.bean.BannerBean;
import com.eb.meiye.view.login.LoginActivity;
import com.eb.meiye.view.yun.bean.GoodsCateBean;
import com.eb.meiye.view.yun.bean.GoodsListBean;
import com.eb.meiye.view.yun.search.CommodityDetailActivity;
import com.eb.meiye.view.yun.search.SearchMallActivity;
import com.eb.meiye.view.yun.settle.activity.SettleInActivity;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class YuncangFragment extends BaseFragment {
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rvText)
    RecyclerView rvText;
    @BindView(R.id.recyclerView)
    RecyclerView rvGoodsList;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.llDataNone)
    LinearLayout llDataNone;
    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.tv_shopping_cart)
    TextView tvShoppingCart;
    @BindView(R.id.iv_Settle)
    ImageView ivSettle;


    /**
     * Category entries behind typeAdapter. Index 0 holds a null placeholder for the unfiltered
     * view, which loadData adds before the server categories.
     */
    private List<GoodsCateBean.DataBean.CateBean> listType;
    private CommonAdapter<GoodsCateBean.DataBean.CateBean> typeAdapter;
    /**
     * Index in listType that is drawn highlighted. It is not reset when the categories reload, so
     * it keeps pointing at the same index.
     */
    int SelectPosition = 0;
    MultiItemTypeAdapter<GoodsListBean.DataBeanX.DataBean> goodsAdapter;
    /**
     * Backing list of goodsAdapter, which was built over this instance. It is cleared for page 1
     * and appended to for later pages.
     */
    List<GoodsListBean.DataBeanX.DataBean> goodslist = new ArrayList<>();
    /**
     * Next goods page to request, starting at 1. Load-more increments it before the request, and a
     * failed load-more can roll it back.
     */
    int page = 1;
    int id = -1;
    /**
     * Category filter for the goods list. It is -1 whenever the placeholder entry is selected.
     */
    int cid = -1;
    String keywords = "";
    /**
     * Start and end shadow colors applied to each product card.
     */
    int CardViewStartColor = Color.parseColor("#0a002642");
    int CardViewEndColor = Color.parseColor("#02002642");
    /**
     * Created on first need, then reused by showLoginDialog.
     */
    private Dialog loginDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_yun_cang;
    }


    @Override
    protected void initData() {
        XUtil.setGone(rvGoodsList, false);
        XUtil.setGone(llDataNone, true);
        // The adapters must exist before loadData runs, because its replies write into listType
        // and goodslist and notify both adapters.
        UpdateMall();
        initRecyclerView();
        // The first load uses an empty keyword string and page 1, with -1 for both sort and order.
        loadData(id, "", cid, page, -1, -1);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                page = page + 1;
                // Load-more reissues all three requests, so the banner and category strip are
                // rebuilt as well. page has already been incremented here, for example from 1 to
                // 2.
                loadData(id, keywords, cid, page, -1, -1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                page = 1;
                // Refresh returns to page 1, so the list reply replaces goodslist instead of
                // appending to it.
                loadData(id, keywords, cid, page, -1, -1);
            }
        });
    }

    /**
     * Fires the banner, category and goods-list requests together and handles each reply on the
     * main thread as it arrives, in any order. The parameters shadow the fields of the same names,
     * so inside the lambdas page is the requested page and this.page is the current field.
     */
    private void loadData(int id, String keywords, int cid, int page, int sort, int order) {
        // A one-element array lets the lambdas record that the list reply arrived, since a local
        // boolean could not be assigned inside them.
        final boolean[] listLoaded = {false};
        Observable.merge(
                //首页Banner
                RxHttp.postForm("/app/v1/index/getBanners")
                        .add(RequestParamUtils.banner(2))
                        .asObject(BannerBean.class),
                //商品分类
                RxHttp.postForm("/api/v1/mall/goods/cate")
                        .add(RequestParamUtils.GoodsCate(id, 1))
                        .asObject(GoodsCateBean.class),
                RxHttp.postForm("/app/v1/mall/supplies/goods/list")
                        .add(RequestParamUtils.GoodsList(keywords, cid, page, sort, order))
                        .asObject(GoodsListBean.class)
        )
                .as(RxLife.asOnMain(getActivity()))
                .subscribe(o -> {
                    // Both finish calls run on every reply, so the indicator stops when the first
                    // of the three replies arrives.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    if (o instanceof BannerBean) {
                        initBanner(((BannerBean) o).getData());
                    } else if (o instanceof GoodsCateBean) {
                        GoodsCateBean bean = (GoodsCateBean) o;
                        listType.clear();
                        // The null at index 0 becomes the all-goods entry in the strip, and the
                        // server categories follow from index 1.
                        listType.add(null);
                        listType.addAll(bean.getData().getCate());
                        typeAdapter.notifyDataSetChanged();
                    } else if (o instanceof GoodsListBean) {
                        GoodsListBean bean = (GoodsListBean) o;
                        listLoaded[0] = true;
                        // A request for page 1 replaces the list, and any later page appends to
                        // it.
                        if (page == 1) {
                            goodslist.clear();
                        }
                        goodslist.addAll(bean.getData().getData());
                        goodsAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
                        if (goodslist != null && goodslist.size() == 0) {
                            XUtil.setGone(rvGoodsList, true);
                            XUtil.setGone(llDataNone, false);
                        } else {
                            XUtil.setGone(rvGoodsList, false);
                            XUtil.setGone(llDataNone, true);
                        }
                        // A page with fewer than 15 items is treated as the last one. For example,
                        // 12 items on page 3 turns load-more off, while 15 or more turns it back
                        // on.
                        if (bean.getData().getData().size() < 15) {
                            smartRefreshLayout.setNoMoreData(true);
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.setNoMoreData(false);
                        }
                    }
                }, e -> {
                    showErrorToast(e.getMessage());
                    // merge stops at the first error, so the list reply may never come. If it had
                    // not arrived and this was a load-more whose page still matches the field, the
                    // page is rolled back: a field of 3 becomes 2, so the next load-more asks for
                    // page 3 again.
                    if (!listLoaded[0] && page > 1 && this.page == page) {
                        this.page = page - 1;
                    }
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                });
    }

    /**
     * Configures and starts an auto-playing, looping banner with 3 s between pages, a 1 s scroll
     * and small rounded indicators.
     */
    private void initBanner(List<BannerBean.DataBean> list) {
        // The banner receives a copy, so a null list still gives an empty banner. Clicks read the
        // original list by position.
        List<BannerBean.DataBean> list1 = new ArrayList<>();
        if (list != null) {
            list1.addAll(list);
        }
        bannerView
                .setInterval(3 * 1000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(View.VISIBLE)
                .setIndicatorRadius(BannerUtils.dp2px(1), BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder(getActivity()))
                .setOnPageClickListener(position -> {
                    if (ClickUtil.isDoubleClick()) {
                        return;
                    }
                    if (list == null) {
                        return;
                    }
                    // For type 1, link holds a goods id and is parsed as an int. For type 2, link
                    // is passed along with the title. Type 3 uses the banner's own id instead, and
                    // any other type does nothing.
                    String id = list.get(position).getLink();
                    if (list.get(position).getType() == 1) {
                        CommodityDetailActivity.launch(getActivity(), Integer.parseInt(id));
                    } else if (list.get(position).getType() == 2) {
                        ProtocolActivity.launchUrl(getActivity(), list.get(position).getTitle(), id);
                    } else if (list.get(position).getType() == 3) {
                        int idd = list.get(position).getId();
                        ProtocolActivity.launchNotice(getActivity(), idd, "",  1);
                    }

                })
                .create(list1);
    }

    /**
     * Builds the horizontal category strip and its click handling.
     */
    private void initRecyclerView() {
        //分类
        rvText.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvText.setLayoutManager(layoutManager);
        listType = new ArrayList<>();
        typeAdapter = new CommonAdapter<GoodsCateBean.DataBean.CateBean>(getActivity(), R.layout.fragment_yuncang_text, listType) {
            @Override
            protected void convert(ViewHolder holder, GoodsCateBean.DataBean.CateBean cateBean, int position) {
                TextView tv = holder.getView(R.id.tv);
                // The null placeholder gets the fixed all-goods label, because cateBean is null at
                // that position.
                if (listType.get(position) == null) {
                    holder.setText(R.id.tv, "全部商品");
                } else {
                    holder.setText(R.id.tv, cateBean.getName());
                }

                // The selected item is bold in the accent color and the others are normal grey, so
                // notifyDataSetChanged is enough to move the highlight.
                if (position == SelectPosition) {
                    tv.setTextColor(Color.parseColor("#DF0C75"));
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tv.setTextColor(Color.parseColor("#999999"));
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                }
            }
        };
        rvText.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                // Selecting an entry updates the filter, redraws the strip, then reloads goods
                // from page 1.
                SelectPosition = position;
                if (listType.get(position) == null) {
                    cid = -1;
                } else {
                    cid = listType.get(position).getId();
                }
                typeAdapter.notifyDataSetChanged();
                loadList();
            }
        });

    }

    /**
     * 分类item点击
     */
    private void loadList() {
        // Reloads only the goods list for the current keywords and cid, starting at page 1 and
        // behind a progress dialog. Unlike loadData, it checks the reply code and shows the server
        // message when the code is not 200.
        page = 1;
        showProgressDialog();
        RxHttp.postForm("/app/v1/mall/supplies/goods/list")
                .add(RequestParamUtils.GoodsList(keywords, cid, page, -1, -1))
                .asObject(GoodsListBean.class)
                .as(RxLife.asOnMain(getActivity()))
                .subscribe(new Consumer<GoodsListBean>() {
                    @Override
                    public void accept(GoodsListBean bean) throws Exception {
                        dismissProgressDialog();
                        if (bean.getCode() == 200) {
                            if (page == 1) {
                                goodslist.clear();
                            }
                            goodslist.addAll(bean.getData().getData());
                            goodsAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
                            // The empty-state check uses this reply's items, which match goodslist
                            // because the page is 1.
                            if (bean.getData().getData() != null && bean.getData().getData().size() == 0) {
                                XUtil.setGone(rvGoodsList, true);
                                XUtil.setGone(llDataNone, false);
                            } else {
                                XUtil.setGone(rvGoodsList, false);
                                XUtil.setGone(llDataNone, true);
                            }
                            // Uses the same 15-item last-page rule as loadData, so after a
                            // category change load-more continues with page 2.
                            if (bean.getData().getData().size() < 15) {
                                smartRefreshLayout.setNoMoreData(true);
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefreshLayout.setNoMoreData(false);
                            }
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


    //商品
    private void UpdateMall() {
        // Two-column grid over goodslist. The adapter picks a layout for each item through the two
        // delegates below.
        rvGoodsList.setNestedScrollingEnabled(false);
        rvGoodsList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        goodsAdapter = new MultiItemTypeAdapter<>(getActivity(), goodslist);
        //添加一个没有数据时的 Item
        goodsAdapter.addItemViewDelegate(new ItemViewDelegate<GoodsListBean.DataBeanX.DataBean>() {
            @Override
            public void convert(ViewHolder holder, GoodsListBean.DataBeanX.DataBean item, int position) {
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }


            @Override
            public boolean isForViewType(GoodsListBean.DataBeanX.DataBean item, int position) {
                // A null item is drawn with the loading layout and binds no data.
                return item == null;
            }
        });
        goodsAdapter.addItemViewDelegate(new ItemViewDelegate<GoodsListBean.DataBeanX.DataBean>() {
            @Override
            public void convert(ViewHolder holder, GoodsListBean.DataBeanX.DataBean item, int position) {
                XCardView cardView = (XCardView) holder.getConvertView().findViewById(R.id.cardView);
                CardViewUtils.setCardShadowColor(cardView, CardViewStartColor, CardViewEndColor);
                holder.setImageViewByGlide(R.id.iv_image, item.getImage(), R.drawable.img_defaultimg);
                holder.setText(R.id.tv_name, item.getNameDup());
                holder.setText(R.id.tvPrice, FormatUtil.setDoubleToString(item.getSales_price()));
                holder.setText(R.id.tvNum, "月销"+item.getSales());
                //如果库存状态是1的话为正常库存否则售罄状态
                if (item.getInventoryDup() == 1) {
                    // An inventory value of 1 hides the ll_stock view, and any other value shows
                    // it.
                    holder.setGone(R.id.ll_stock, false);
                } else {
                    holder.setGone(R.id.ll_stock, true);

                }
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.mall_search_item;
            }

            @Override
            public boolean isForViewType(GoodsListBean.DataBeanX.DataBean item, int position) {
                // Every non-null item uses the product card, so each item matches exactly one of
                // the two delegates.
                return item != null;
            }
        });
        rvGoodsList.setAdapter(goodsAdapter);

        goodsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                // Null entries are placeholders and do not open a detail screen.
                if (goodslist.get(position) == null) {
                    return;
                }
                CommodityDetailActivity.launch(getActivity(), goodslist.get(position).getId());
            }
        });
    }


    @OnClick({R.id.et_search, R.id.tv_shopping_cart, R.id.iv_Settle})
    public void ViewOnClick(View view) {
        // One debounce check guards all three buttons.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            //搜索框
            case R.id.et_search:
                SearchMallActivity.launch(getActivity());
                break;
            //购物车
            case R.id.tv_shopping_cart:
                // An empty token means the user is not logged in, so the login prompt appears
                // instead of the cart. Settle-in below follows the same rule.
                if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                    showLoginDialog();
                } else {
                    ShoppingCartActivity.launch(getActivity());
                }
                break;
            //入驻
            case R.id.iv_Settle:
                if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                    showLoginDialog();
                } else {
                    SettleInActivity.launch(getActivity());
                }
                break;
        }
    }

    /**
     * 没有登录提示
     */
    public void showLoginDialog() {
        // Built once with the fragment's activity and then kept. Confirm opens the login screen,
        // while cancel and dismiss do nothing.
        if (loginDialog == null) {
            loginDialog = DialogUtil.showOKDialog(getActivity(), "提示", "请先登录", "确定", new DialogUtil.DialogClickLisenter() {
                @Override
                public void confirm() {
                    LoginActivity.launch(getActivity());
                }

                @Override
                public void cancel() {

                }

                @Override
                public void onDismiss() {

                }
            });
        }

        // Prevents showing the same dialog again while it is already visible after repeated taps.
        if (!loginDialog.isShowing()) {
            loginDialog.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to views inside the view the base class inflated.
        ButterKnife.bind(this, view);
        return view;
    }
}
