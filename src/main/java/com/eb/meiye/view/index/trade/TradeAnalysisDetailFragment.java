/*
 * Shows one category of business records, chosen by the "kind" argument, as groups by day, or as a
 * single growing list of new members when kind is 6. initData reads kind and type, builds a
 * two-level RecyclerView and sets up pull-to-refresh, then calls requestData. requestData posts to
 * one of two endpoints, checks the reply's code and parses the reply again into the bean for that
 * kind. The matching set*Data method then rewrites the shared list of ItemBean groups and notifies
 * the adapter. Each group row hosts its own nested list of DataBean rows, whose four string slots
 * are filled and shown differently for each kind. Event messages change type and reload, while
 * page advances only for kind 6 and onRequestError steps it back.
 */
package com.eb.meiye.view.index.trade;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.index.bean.CardDetailBean;
import com.eb.meiye.view.index.bean.ChargeListBean;
import com.eb.meiye.view.index.bean.GoodListBean;
import com.eb.meiye.view.index.bean.QuckrilyListBean;
import com.eb.meiye.view.index.bean.ShopUserBean;
import com.eb.meiye.view.index.bean.TradeConsumpBean;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * Expects arguments holding ints under "kind" and "type". getArguments() is read directly in
 * initData, so the fragment must be created with a Bundle.
 */
public class TradeAnalysisDetailFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Outer adapter: one row per ItemBean group in list. It is created once, in initRecyclerView.
     */
    MultiItemTypeAdapter<ItemBean> adapter;
    /**
     * Filter value passed with every request. It starts as the "type" argument and is replaced
     * with 0 to 4 by handlerEventMessage.
     */
    int type = 0;
    /**
     * 1-based page number passed with every request. Only onLoadMore raises it, and only kind 6
     * installs that listener, so for kinds 0 to 5 it stays at 1.
     */
    int page = 1;
    private int kind;//6: 新增会员, paged
    /**
     * Groups shown by the outer adapter. The set*Data methods clear and refill this same instance
     * and then notify the adapter; they never assign a new list.
     */
    List<ItemBean> list = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_trade_analysis_detail;
    }

    @Override
    protected void initData() {
        // Both values are read before the listeners are chosen, because kind decides whether
        // load-more is offered.
        kind = getArguments().getInt("kind");
        type = getArguments().getInt("type");
        // Passing true hides the empty-state view until the first reply shows whether there is
        // anything to list.
        XUtil.setGone(llNoData, true);
        initRecyclerView();
        if (kind == 6) {
            smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // page is raised before the request. setShopData appends the rows of pages
                    // after the first to the rows already shown.
                    page++;
                    requestData();
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // A refresh restarts at page 1, so setShopData replaces the member rows
                    // instead of appending to them.
                    page = 1;
                    requestData();
                }
            });
        } else {
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    requestData();
                }
            });
            // Other kinds get one unpaged list: load-more is switched off, pull-down refresh stays
            // and over-scroll drag is enabled.
            smartRefreshLayout.setEnableLoadMore(false);
            smartRefreshLayout.setEnableOverScrollDrag(true);
        }
        // The first load runs at once, with page 1 and the type from the arguments.
        requestData();
    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        // Only these five exact strings are handled, and each sets type to 0..4 and reloads. Any
        // other message is ignored. Each handled message sets page back to 1.
        if (messageEvent.getMessage().equals("Update tradeAnalysisDetailFragment0")) {
            type = 0;
            page = 1;
            requestData();
        } else if (messageEvent.getMessage().equals("Update tradeAnalysisDetailFragment1")) {
            type = 1;
            page = 1;
            requestData();
        } else if (messageEvent.getMessage().equals("Update tradeAnalysisDetailFragment2")) {
            type = 2;
            page = 1;
            requestData();
        } else if (messageEvent.getMessage().equals("Update tradeAnalysisDetailFragment3")) {
            type = 3;
            page = 1;
            requestData();
        } else if (messageEvent.getMessage().equals("Update tradeAnalysisDetailFragment4")) {
            type = 4;
            page = 1;
            requestData();
        }
    }

    /**
     * Kind 6 uses the new-members endpoint and kinds 0 to 5 share the detail-list endpoint. kind,
     * type and page are all handed to RequestParamUtils.cardDetailList to build the form fields.
     */
    private void requestData() {
        String apiPath = "/app/v1/business/detail/list";
        if (kind == 6) {
            apiPath = "/app/v1/business/newShopUser";
        }
        // On success this dialog is dismissed before parsing starts; onRequestError dismisses it
        // on failure.
        showProgressDialog();
        // Reading the body as a String lets it be parsed twice: first as BaseBean for the status
        // code, then as the bean for the current kind. RxLife.asOnMain delivers the result on the
        // main thread and ties the subscription to this fragment's lifecycle. Failures go to
        // TradeAnalysisDetailFragmentErrorListener, which is given this fragment.
        RxHttp.postForm(apiPath).add(RequestParamUtils.cardDetailList(kind, type, page)).asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    Logger.json(s);
                    dismissProgressDialog();
                    Gson gson = new Gson();
                    BaseBean bean = gson.fromJson(s, BaseBean.class);
                    if (bean.getCode() == 200) {
                        System.out.println("kind:" + kind);
                        // Kinds 4 and 5 share one bean and one builder. A kind outside 0 to 6
                        // matches no case, so the list is left as it was.
                        switch (kind) {
                            case 0:
                                CardDetailBean cardDetailBean = gson.fromJson(s, CardDetailBean.class);
                                setCardData(cardDetailBean);
                                break;
                            case 1:
                                ChargeListBean chargeListBean = gson.fromJson(s, ChargeListBean.class);
                                setChargeData(chargeListBean);
                                break;
                            case 2:
                                QuckrilyListBean quckrilyListBean = gson.fromJson(s, QuckrilyListBean.class);
                                setQuckData(quckrilyListBean);
                                break;
                            case 3:
                                GoodListBean goodListBean = gson.fromJson(s, GoodListBean.class);
                                setGoodData(goodListBean);
                                break;
                            case 4:
                            case 5:
                                TradeConsumpBean consumpBean = gson.fromJson(s, TradeConsumpBean.class);
                                setConsump(consumpBean);
                                break;
                            case 6:
                                ShopUserBean shopUserBean = gson.fromJson(s, ShopUserBean.class);
                                setShopData(shopUserBean);
                                break;
                        }
                    } else if (bean.getCode() == 401) {
                        // A 401 shows the login dialog and leaves the rows on screen untouched.
                        DialogUtils.showLoginDialog(getActivity());
                    } else {
                        // Any other code shows the server's message and keeps the current rows.
                        showErrorToast(bean.getMessage());
                    }
                    // Both finish calls run for every reply that reaches this point, whatever its
                    // code, so neither the refresh header nor the load-more footer is left
                    // running.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }, new TradeAnalysisDetailFragmentErrorListener(this));
    }

    /**
     * Undoes the page++ from onLoadMore so the next load-more asks for the same page again. For
     * example, if page 3 fails, page drops back to 2 and the next pull sends 3 again. Page 1 is
     * never lowered to 0. The rows already shown are kept.
     */
    public void onRequestError(ErrorInfo error) throws Exception {
        if (page > 1) {
            page--;
        }
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        showErrorToast(error.getErrorMsg());
        dismissProgressDialog();
    }

    /**
     * Kinds 4 and 5
     */
    private void setConsump(TradeConsumpBean tradeConsumpBean) {
        // Every reply replaces all groups. The list is cleared first, then one ItemBean is built
        // for each day, with the date followed by the week text as its heading.
        list.clear();
        if (tradeConsumpBean != null) {
            List<TradeConsumpBean.DataBean> data = tradeConsumpBean.getData();
            for (int i = 0; i < data.size(); i++) {
                List<ItemBean.DataBean> dataList = new ArrayList<>();
                List<TradeConsumpBean.DataBean.ListBean> list1 = data.get(i).getList();
                for (TradeConsumpBean.DataBean.ListBean listBean : list1) {
                    // When a shop user text is present, it is added after the created time with
                    // two spaces between them; otherwise the time stands alone. The price slot is
                    // "￥" plus pay_price (128 gives "￥128"), the text slot is the pay type, and
                    // is_valid becomes invalid.
                    if (!TextUtils.isEmpty(listBean.getShopUserIdDup())) {
                        dataList.add(new ItemBean.DataBean(listBean.getId(), listBean.getName(), listBean.getCreated_ats() + "  " + listBean.getShopUserIdDup(), "￥" + listBean.getPay_price(), listBean.getPayTypeDup(), listBean.getIs_valid()));

                    } else {
                        dataList.add(new ItemBean.DataBean(listBean.getId(), listBean.getName(), listBean.getCreated_ats(), "￥" + listBean.getPay_price(), listBean.getPayTypeDup(), listBean.getIs_valid()));
                    }
                }
                // getTotal() + "" turns the day total into text for the group's price slot.
                list.add(new ItemBean(data.get(i).getDate() + data.get(i).getWeek(), data.get(i).getTotal() + "", dataList));
            }
        }
        // The empty view depends on the number of groups, not rows, so a day that comes back with
        // zero rows still hides it.
        if (list.size() == 0) {
            System.out.println("没有数据");
            XUtil.setGone(llNoData, false);
        } else {
            XUtil.setGone(llNoData, true);
        }
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    /**
     * 售卡
     */
    private void setCardData(CardDetailBean cardDetailBean) {
        // Card-sale rows: the name slot holds the member name, and the time slot holds the created
        // time followed directly by the pay type with no separator. The text slot holds the user
        // card name.
        list.clear();
        if (cardDetailBean != null) {
            List<CardDetailBean.DataBean> data = cardDetailBean.getData();
            for (int i = 0; i < data.size(); i++) {
                List<ItemBean.DataBean> dataList = new ArrayList<>();
                List<CardDetailBean.DataBean.ListBean> list1 = data.get(i).getList();
                for (CardDetailBean.DataBean.ListBean listBean : list1) {
                    dataList.add(new ItemBean.DataBean(listBean.getId(), listBean.getShopUserNameDup(), listBean.getCreated_ats() + listBean.getPayTypeDup(), "￥" + listBean.getPay_price(), listBean.getUserCardNameDup(), listBean.getIs_valid()));
                }
                list.add(new ItemBean(data.get(i).getDate() + data.get(i).getWeek(), data.get(i).getTotal(), dataList));
            }
            if (list.size()==0){
                XUtil.setGone(llNoData, false);
            }else {
                XUtil.setGone(llNoData, true);
            }
        }
        // This check also runs when the bean is null; list was cleared above, so the empty view is
        // then shown.
        if (list.size() == 0) {
            XUtil.setGone(llNoData, false);
        } else {
            XUtil.setGone(llNoData, true);
        }

        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    /**
     * 储值充值
     */
    private void setChargeData(ChargeListBean chargeListBean) {
        // Same day grouping as setCardData, except that the text slot holds
        // getStaffsPushMoneyDup() instead of a card name.
        list.clear();
        if (chargeListBean != null) {
            List<ChargeListBean.DataBean> data = chargeListBean.getData();
            for (int i = 0; i < data.size(); i++) {
                List<ItemBean.DataBean> dataList = new ArrayList<>();
                List<ChargeListBean.DataBean.ListBean> list1 = data.get(i).getList();
                for (ChargeListBean.DataBean.ListBean listBean : list1) {
                    dataList.add(new ItemBean.DataBean(listBean.getId(), listBean.getShopUserNameDup(), listBean.getCreated_ats() + listBean.getPayTypeDup(), "￥" + listBean.getPay_price(), listBean.getStaffsPushMoneyDup(), listBean.getIs_valid()));
                }
                list.add(new ItemBean(data.get(i).getDate() + data.get(i).getWeek(), data.get(i).getTotal(), dataList));
            }
            System.out.println("储蓄充值size: " + list.size());
        }
        // The empty state is shown only when no day group was built.
        if (list.size() == 0) {
            XUtil.setGone(llNoData, false);
        } else {
            XUtil.setGone(llNoData, true);
        }
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    /**
     * 快速消费
     */
    private void setQuckData(QuckrilyListBean quckrilyListBean) {
        // Every row gets the fixed label "快速消费" as its name. The time slot holds the created time
        // followed by the member name, and the text slot holds the pay type.
        list.clear();
        if (quckrilyListBean != null) {
            List<QuckrilyListBean.DataBean> data = quckrilyListBean.getData();
            for (int i = 0; i < data.size(); i++) {
                List<ItemBean.DataBean> dataList = new ArrayList<>();
                List<QuckrilyListBean.DataBean.ListBean> list1 = data.get(i).getList();
                for (QuckrilyListBean.DataBean.ListBean listBean : list1) {
                    dataList.add(new ItemBean.DataBean(listBean.getId(), "快速消费", listBean.getCreated_ats() + listBean.getShopUserNameDup(), "￥" + listBean.getPay_price(), listBean.getPayTypeDup(), listBean.getIs_valid()));
                }
                // The day total is used as returned here, with no string conversion as in
                // setConsump.
                list.add(new ItemBean(data.get(i).getDate() + data.get(i).getWeek(), data.get(i).getTotal(), dataList));
            }
        }
        if (list.size() == 0) {
            XUtil.setGone(llNoData, false);
        } else {
            XUtil.setGone(llNoData, true);
        }
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    /**
     * 商品消费
     */
    private void setGoodData(GoodListBean goodListBean) {
        // Every row gets the fixed label "商品消费" as its name. The time slot holds the created time
        // followed by getShopUserIdDup(), and the text slot holds the goods name.
        list.clear();
        if (goodListBean != null) {
            List<GoodListBean.DataBean> data = goodListBean.getData();
            for (int i = 0; i < data.size(); i++) {
                List<ItemBean.DataBean> dataList = new ArrayList<>();
                List<GoodListBean.DataBean.ListBean> list1 = data.get(i).getList();
                for (GoodListBean.DataBean.ListBean listBean : list1) {
                    dataList.add(new ItemBean.DataBean(listBean.getId(), "商品消费", listBean.getCreated_ats() + listBean.getShopUserIdDup(), "￥" + listBean.getPay_price(), listBean.getOrderGoodsNameDup(), listBean.getIs_valid()));
                }
                list.add(new ItemBean(data.get(i).getDate() + data.get(i).getWeek(), data.get(i).getTotal(), dataList));
            }
        }
        // Empty only when no day group came back, as in the other builders.
        if (list.size() == 0) {
            XUtil.setGone(llNoData, false);
        } else {
            XUtil.setGone(llNoData, true);
        }
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }


    /**
     * 新增会员
     */
    private void setShopData(ShopUserBean shopUserBean) {
        // Kind 6 keeps a single group whose rows grow from page to page. Rows from earlier pages
        // are saved before the clear when page > 1, and the new page is added after them; on page
        // 1 they are dropped. For example, page 1 brings 15 rows, then load-more brings page 2
        // with 4 rows, giving 19 rows in one group.
        List<ItemBean.DataBean> previousRows = new ArrayList<>();
        if (page > 1 && !list.isEmpty()) {
            previousRows.addAll(list.get(0).getDataBean());
        }
        list.clear();
        if (shopUserBean != null) {
            List<ShopUserBean.DataBeanX.DataBean> data = shopUserBean.getData().getData();
            // The new list starts as a copy of the saved rows, so earlier pages stay in order
            // ahead of the new ones.
            List<ItemBean.DataBean> dataList = new ArrayList<>(previousRows);
            for (int i = 0; i < data.size(); i++) {
                ShopUserBean.DataBeanX.DataBean dataBean = data.get(i);
                // Member slots are shifted against the other kinds: str0 holds the portrait URL,
                // str1 the real name, str2 the phone and str3 created_at. invalid is fixed at 0,
                // and the nested row hides tvInvalid for kind 6.
                dataList.add(new ItemBean.DataBean(dataBean.getId(), dataBean.getUser().getPortrait(), dataBean.getRealname(), dataBean.getPhone(), dataBean.getCreated_at(), 0));
            }
            // The heading is "新增会员数  " followed by the server's total. The price slot is empty,
            // and convert hides llRight for kind 6.
            list.add(new ItemBean("新增会员数  " + shopUserBean.getData().getTotal(), "", dataList));
        }
        if (list.size() == 0) {
            XUtil.setGone(llNoData, false);
        } else {
            XUtil.setGone(llNoData, true);
        }
        System.out.println("会员数:" + list.size());
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        // A page with fewer than 15 rows is treated as the last one, so load-more is closed with
        // no more data; a page of 15 or more opens it again. If the final page holds exactly 15
        // rows, the next load-more returns fewer and closes it then.
        if (shopUserBean.getData().getData().size() < 15) {
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.setNoMoreData(false);
        }

    }

    /**
     * Builds a two-level list: the outer adapter has one row per group, and each group row holds
     * its own inner RecyclerView of DataBean rows. Nested scrolling is turned off on the outer
     * list and on each inner list.
     */
    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MultiItemTypeAdapter<>(getActivity(), list);
        // Null entries would use the loading layout with nothing bound. The set*Data methods add
        // only non-null groups, and this delegate and the next one split items strictly on null.
        adapter.addItemViewDelegate(new ItemViewDelegate<ItemBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(ItemBean item, int position) {
                return item == null ? true : false;
            }

            @Override
            public void convert(ViewHolder holder, ItemBean itemBean, int position) {

            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<ItemBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_trade_list;
            }

            @Override
            public boolean isForViewType(ItemBean item, int position) {
                // Every non-null group uses the group layout.
                return item == null ? false : true;
            }

            @Override
            public void convert(ViewHolder holder, ItemBean itemBean, int position) {
                // tv_time gets the group heading and tv_price gets the day total, or an empty
                // string for kind 6.
                holder.setText(R.id.tv_time, itemBean.getTime());
                holder.setText(R.id.tv_price, itemBean.getPrice());
                // Kind 6 hides the right-hand block, since its group has no total to show.
                if (kind == 6) {
                    holder.setGone(R.id.llRight, true);
                }
                RecyclerView rv = holder.getView(R.id.rv);
                rv.setNestedScrollingEnabled(false);
                rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                // A new inner adapter is built on every bind over this group's own row list, so it
                // reflects whatever that group holds at the time of the bind.
                CommonAdapter<ItemBean.DataBean> adapter = new CommonAdapter<ItemBean.DataBean>(getActivity(), R.layout.item_trade_analysis_detail_list, itemBean.getDataBean()) {
                    @Override
                    protected void convert(ViewHolder holder, ItemBean.DataBean dataBean, int position) {
                        // Kinds 0 to 5 put str0 to str3 into name, time, price and text in that
                        // order and hide the cover. The invalid tag shows only when invalid is 0.
                        // Kinds 0 and 1 show sv, while kinds 2 to 5 hide it.
                        if (kind == 0) {
                            holder.setGone(R.id.ivCover, true);
                            holder.setText(R.id.tvName, dataBean.getStr0());
                            holder.setText(R.id.tvTime, dataBean.getStr1());
                            holder.setText(R.id.tvPrice, dataBean.getStr2());
                            holder.setText(R.id.tvText, dataBean.getStr3());
                            holder.setGone(R.id.sv, false);
                            if (dataBean.invalid == 0) {
                                holder.setGone(R.id.tvInvalid, false);
                            } else {
                                holder.setGone(R.id.tvInvalid, true);
                            }
                        } else if (kind == 1) {
                            holder.setGone(R.id.ivCover, true);
                            holder.setText(R.id.tvName, dataBean.getStr0());
                            holder.setText(R.id.tvTime, dataBean.getStr1());
                            holder.setText(R.id.tvPrice, dataBean.getStr2());
                            holder.setText(R.id.tvText, dataBean.getStr3());
                            holder.setGone(R.id.sv, false);
                            if (dataBean.invalid == 0) {
                                holder.setGone(R.id.tvInvalid, false);
                            } else {
                                holder.setGone(R.id.tvInvalid, true);
                            }
                        } else if (kind == 2) {
                            holder.setGone(R.id.ivCover, true);
                            holder.setText(R.id.tvName, dataBean.getStr0());
                            holder.setText(R.id.tvTime, dataBean.getStr1());
                            holder.setText(R.id.tvPrice, dataBean.getStr2());
                            holder.setText(R.id.tvText, dataBean.getStr3());
                            holder.setGone(R.id.sv, true);
                            if (dataBean.invalid == 0) {
                                holder.setGone(R.id.tvInvalid, false);
                            } else {
                                holder.setGone(R.id.tvInvalid, true);
                            }
                        } else if (kind == 3) {
                            holder.setGone(R.id.ivCover, true);
                            holder.setText(R.id.tvName, dataBean.getStr0());
                            holder.setText(R.id.tvTime, dataBean.getStr1());
                            holder.setText(R.id.tvPrice, dataBean.getStr2());
                            holder.setText(R.id.tvText, dataBean.getStr3());
                            holder.setGone(R.id.sv, true);
                            if (dataBean.invalid == 0) {
                                holder.setGone(R.id.tvInvalid, false);
                            } else {
                                holder.setGone(R.id.tvInvalid, true);
                            }
                        } else if (kind == 4 || kind == 5) {
                            holder.setGone(R.id.ivCover, true);
                            holder.setText(R.id.tvName, dataBean.getStr0());
                            holder.setText(R.id.tvTime, dataBean.getStr1());
                            holder.setText(R.id.tvPrice, dataBean.getStr2());
                            holder.setText(R.id.tvText, dataBean.getStr3());
                            // Only kinds 4 and 5 set a price colour.
                            holder.setTextColor(R.id.tvPrice, Color.parseColor("#DF0C75"));
                            holder.setGone(R.id.sv, true);
                            if (dataBean.invalid == 0) {
                                holder.setGone(R.id.tvInvalid, false);
                            } else {
                                holder.setGone(R.id.tvInvalid, true);
                            }
                        } else if (kind == 6) {
                            // Kind 6 shows the cover and loads str0 through Glide, with a default
                            // head image as the placeholder; an empty URL skips the load. tvTime
                            // shows the phone, tvPrice shows the join date, and tvText and
                            // tvInvalid are hidden.
                            holder.setGone(R.id.ivCover, false);
                            if (!TextUtils.isEmpty(dataBean.getStr0())) {
                                holder.setImageViewByGlide(R.id.ivCover, dataBean.getStr0(), R.drawable.img_defaulthead);
                            }
                            holder.setText(R.id.tvName, dataBean.getStr1());
                            holder.setText(R.id.tvTime, dataBean.getStr2());
                            holder.setText(R.id.tvPrice, dataBean.getStr3());
                            holder.setGone(R.id.tvText, true);
                            holder.setGone(R.id.sv, false);
                            holder.setGone(R.id.tvInvalid, true);
                        }

                    }
                };
                rv.setAdapter(adapter);
                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // position indexes this group's row list, read from the itemBean captured
                        // in this bind. Rows for kinds 0 to 5 open the detail screen with their
                        // id; kind 6 rows open nothing.
                        if (kind != 6) {
                            TradeAnalysisListDetailActivity.launch(getActivity(), kind, itemBean.getDataBean().get(position).getId());
                        }
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
        // The empty layout is set after the adapter is attached to the outer list.
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Repeated taps reported by ClickUtil.isDoubleClick return at once.
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                if (list.get(position) == null) {
                }
            }
        });
    }

    /**
     * One group in the outer list: a single day for kinds 0 to 5, or the whole member list for
     * kind 6. time holds the heading text, price holds the total as text, and dataBean holds the
     * rows for the nested list.
     */
    static class ItemBean {
        private String time;
        private String price;
        private List<DataBean> dataBean;

        ItemBean(String time, String price, List<DataBean> dataBean) {
            this.time = time;
            this.price = price;
            this.dataBean = dataBean;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public List<DataBean> getDataBean() {
            return dataBean;
        }

        public void setDataBean(List<DataBean> dataBean) {
            this.dataBean = dataBean;
        }

        /**
         * One nested row. id is passed to the detail screen on click. What the four strings mean
         * depends on kind, as set by the set*Data method that built the row. invalid comes from
         * is_valid, and 0 shows the tvInvalid tag.
         */
        static class DataBean {
            /**
             * id
             */
            private int id;
            private String str0;
            private String str1;
            private String str2;
            private String str3;
            private int invalid;

            DataBean(int id, String str0, String str1, String str2, String str3, int invalid) {
                this.id = id;
                this.str0 = str0;
                this.str1 = str1;
                this.str2 = str2;
                this.str3 = str3;
                this.invalid = invalid;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getStr0() {
                return str0;
            }

            public void setStr0(String str0) {
                this.str0 = str0;
            }

            public String getStr1() {
                return str1;
            }

            public void setStr1(String str1) {
                this.str1 = str1;
            }

            public String getStr2() {
                return str2;
            }

            public void setStr2(String str2) {
                this.str2 = str2;
            }

            public String getStr3() {
                return str3;
            }

            public void setStr3(String str3) {
                this.str3 = str3;
            }

            /**
             * Returns the int itself, not a boolean; the nested convert reads the invalid field
             * directly.
             */
            public int isInvalid() {
                return invalid;
            }

            public void setInvalid(int invalid) {
                this.invalid = invalid;
            }
        }
    }
}
