/*
 * Shows the user's mall shopping cart as a paged, pull-to-refresh list where rows can be selected,
 * have their quantity changed, be deleted, or be sent on to order confirmation. loadData posts the
 * page number to the cart endpoint, flattens each shop's goods into one batch and hands it to
 * setList, which fills the shared list behind the adapter. Selection lives in payList and is
 * matched to rows by cart id. Row binding, item taps, select-all and the total in tvPrice all read
 * or rewrite payList. Quantity edits and deletes post to the server and, on success, reload from
 * page 1, which also clears the selection.
 */
package com.eb.meiye.view.yun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.NetWorkUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.network.onDataBack;
import com.eb.meiye.util.Arith;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.yun.bean.ShopCartBean;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bottom bar has two modes switched by btManager: checkout, with the price row shown, and
 * delete, with it hidden. tvBottom's label decides which action a tap runs.
 */
public class ShoppingCartActivity extends BaseActivity {
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.btManager)
    TextView btManager;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ivSelectAll)
    ImageView ivSelectAll;
    @BindView(R.id.ll_seleactAll)
    LinearLayout llSeleactAll;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvBottom)
    TextView tvBottom;
    @BindView(R.id.llDataNone)
    LinearLayout llDataNone;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rlPrice)
    RelativeLayout rlPrice;
    @BindView(R.id.llTop)
    LinearLayout llTop;
    /**
     * Backing list of the adapter, holding loaded cart items in server order plus a null entry
     * while the loading row is shown. Positions passed by the adapter index straight into it.
     */
    List<ShopCartBean.DataBean.ListBean.GoodsBean> list;
    /**
     * Items the user has selected. Rows are matched to it by getId, the cart id, rather than by
     * reference, so a selected entry is still found after the row objects are replaced.
     */
    List<ShopCartBean.DataBean.ListBean.GoodsBean> payList;
    @BindView(R.id.tvY)
    TextView tvY;
    /**
     * Scratch list reused by loadData: it is cleared, then filled with the goods of every shop in
     * one response, so its size counts goods, not shops.
     */
    private List<ShopCartBean.DataBean.ListBean.GoodsBean> info;

    /**
     * Starts the cart screen from any Context; no extras are passed.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, ShoppingCartActivity.class));
    }

    @Override
    protected String setTitleText() {
        return "购物车";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    private MultiItemTypeAdapter<ShopCartBean.DataBean.ListBean.GoodsBean> adapter;
    /**
     * Page number sent with the next cart request. Pull-to-refresh sets it to 1 and load-more adds
     * one; a failed or offline load-more steps it back, so the same page is asked for again.
     */
    int page = 1;
    /**
     * Sum of sales price times quantity over payList, as last written to tvPrice.
     */
    double price = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Start with the empty view hidden and both bars shown; an empty page-1 response flips all
        // three.
        XUtil.setGone(llDataNone, true);
        XUtil.setGone(rlBottom, false);
        XUtil.setGone(llTop, false);

        // initRecyclerView must run before loadData, because the response handlers use list and
        // adapter.
        payList = new ArrayList<>();
        info = new ArrayList<>();
        initRecyclerView();
        smartRefreshLayout.setFooterInsetStart(DisplayUtil.dip2px(this, 20));
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
        loadData();
    }

    private void loadData() {
        // Offline: end any pull or load-more animation, drop the loading row and undo the page++
        // from onLoadMore.
        if (!NetWorkUtil.isOnline(this)) {
            showNoNetWorkLayout();
            removeLoadingItem();
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            if (page > 1) {
                page--;
            }
        } else {
            hideNoNetWorkLayout();
            // The callbacks read page as it was when the request was sent, and setList uses it to
            // choose between replacing and appending.
            NetWorkModel.getInstance().postForm(this, "/app/v1/mall/cart/all", RequestParamUtils.MallAll(page), this, ShopCartBean.class, new onDataBack<ShopCartBean>() {
                @Override
                public void onSuccess(ShopCartBean baseResponse) {
                    dismissProgressDialog();
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishRefresh();
                    // Other codes leave the loaded rows as they were and drop the loading row. A
                    // missing token opens the login dialog; every other code shows the server
                    // message.
                    if (baseResponse.getCode() == NetWorkLink.SUCCESS_CODE) {
                        // A null or empty first page clears the list, shows the empty view and hides
                        // the top bar and the bottom checkout bar; an empty later page changes nothing.
                        if (baseResponse.getData().getList() == null || baseResponse.getData().getList().size() <= 0) {
                            if (page == 1) {
                                list.clear();
                                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                                XUtil.setGone(llDataNone, false);
                                XUtil.setGone(rlBottom, true);
                                XUtil.setGone(llTop, true);
                            }
                        } else {
                            XUtil.setGone(llDataNone, true);
                            XUtil.setGone(rlBottom, false);
                            XUtil.setGone(llTop, false);
                            // Each successful non-empty load, load-more included, drops the
                            // current selection and resets the select-all icon.
                            info.clear();
                            isSelect=false;
                            payList.clear();
                            ivSelectAll.setBackgroundResource(R.drawable.dl_xzk);
                            // Merge the goods of every shop group into info; for example, groups
                            // with 8 and 9 goods give 17 rows.
                            for (int i = 0; i < baseResponse.getData().getList().size(); i++) {
                                info.addAll(baseResponse.getData().getList().get(i).getGoods());
                            }

                            setList(info);

                        }
                        hideLoadingLayout();
                    } else if (baseResponse.getCode() == NetWorkLink.NOTOKEN) {
                        removeLoadingItem();
                        DialogUtils.showLoginDialog(ShoppingCartActivity.this);
                    } else if (baseResponse.getCode() == NetWorkLink.PERMISSION_NONE) {
                        removeLoadingItem();
                        ShoppingCartActivity.this.showErrorToast(baseResponse.getMessage());
                    } else {
                        removeLoadingItem();
                        ShoppingCartActivity.this.showErrorToast(baseResponse.getMessage());
                    }
                }

                @Override
                public void onFail(ErrorInfo error) {
                    dismissProgressDialog();
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishRefresh();
                    // Roll back the load-more increment so the failed page is requested again next
                    // time.
                    if (page > 1) {
                        page--;
                    }
                    removeLoadingItem();
                    showErrorToast("网络异常");
                }
            });
        }
    }

    /**
     * Removes the first null entry, if there is one, and redraws only when something was removed;
     * the base loading layout is hidden either way.
     */
    private void removeLoadingItem() {
        if (list.remove(null)) {
            adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        }
        hideLoadingLayout();
    }

    /**
     * Points each selected entry at the fresh copy with the same cart id and re-sums the total, so
     * prices and quantities match the server. loadData calls it just after clearing payList, so
     * from there the total comes out 0.
     */
    private void setList(List<ShopCartBean.DataBean.ListBean.GoodsBean> info) {
        price = 0;
        if (payList != null && payList.size() > 0) {
            for (int i = 0; i < payList.size(); i++) {
                for (int j = 0; j < info.size(); j++) {
                    if (payList.get(i).getId() == info.get(j).getId()) {
                        payList.set(i, info.get(j));
                    }
                }
                // Sales price arrives as a string; for example, "12.50" with num 3 adds 37.5. A
                // string that is not a number throws NumberFormatException.
                price += Arith.mul(Double.parseDouble(payList.get(i).getPriceDup().getSales_price()), payList.get(i).getNum());
            }
        }
        tvPrice.setText(FormatUtil.setDoubleToString(price));


        // Page 1 replaces the whole list, which also removes the initial null loading row; later
        // pages append.
        if (page == 1) {
            list.clear();
        }
        list.addAll(info);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        // A batch of fewer than 15 goods ends load-more, while 15 or more keeps it enabled. The
        // count is of merged goods, so 17 goods from two shops still allows another page.
        if (info.size() < 15) {
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.setNoMoreData(false);
        }
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        list = new ArrayList<>();
        // The list starts with one null entry, which the first delegate draws as the loading row;
        // the first page-1 result clears it (a failed load removes it), and item clicks skip it.
        list.add(null);
        adapter = new MultiItemTypeAdapter<ShopCartBean.DataBean.ListBean.GoodsBean>(this, list);
        // Loading-row delegate: it is chosen only for the null entry and binds nothing.
        adapter.addItemViewDelegate(new ItemViewDelegate<ShopCartBean.DataBean.ListBean.GoodsBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(ShopCartBean.DataBean.ListBean.GoodsBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, ShopCartBean.DataBean.ListBean.GoodsBean s, int position) {

            }
        });
        // Cart-row delegate, chosen for every non-null item.
        adapter.addItemViewDelegate(new ItemViewDelegate<ShopCartBean.DataBean.ListBean.GoodsBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_shopping_cart;
            }

            @Override
            public boolean isForViewType(ShopCartBean.DataBean.ListBean.GoodsBean item, int position) {
                return item != null;
            }


            @Override
            public void convert(ViewHolder holder, ShopCartBean.DataBean.ListBean.GoodsBean shopCartBean, int position) {
                TextView tvNum = (TextView) holder.getConvertView().findViewById(R.id.tvNum);
                CheckBox ivSelect = (CheckBox) holder.getConvertView().findViewById(R.id.ivSelect);
                if (!TextUtils.isEmpty(shopCartBean.getGoodsDup().getImage())) {
                    // The image field holds comma-separated URLs and only the first is shown, with
                    // a default placeholder; nothing is loaded when the field is empty.
                    holder.setImageViewByGlide(R.id.ivImage, shopCartBean.getGoodsDup().getImage().split(",")[0], R.drawable.img_defaultimg);
                }
                holder.setText(R.id.tvName, shopCartBean.getGoodsDup().getName());
                // The spec text of the chosen price option is shown as the row's parameters.
                holder.setText(R.id.tv_params, shopCartBean.getPriceDup().getOrigin());
                holder.setText(R.id.tvPrice, FormatUtil.setDoubleToString(shopCartBean.getPriceDup().getSales_price()));
                holder.setText(R.id.tvNum, shopCartBean.getNum() + "");

                // Each row's checkbox is drawn from whether its cart id is in payList.
                boolean checked = false;
                for (int i = 0; i < payList.size(); i++) {
                    if (payList.get(i).getId() == shopCartBean.getId()) {
                        checked = true;
                    }
                }
                ivSelect.setChecked(checked);

                // Both click handlers keep this bind's position and read list when clicked, so
                // they act on whatever item sits at that index at that moment.
                holder.getView(R.id.ivReduce).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        if (ClickUtil.isDoubleClick()) {
                            return;
                        }
                        // Price status 2 blocks quantity changes and asks the user to delete the
                        // item and choose again.
                        if (list.get(position).getPriceDup().getStatus() == 2) {
                            showTipToast("抱歉，该商品规格属性已失效，请删除重新选择");
                        } else {
                            // The current quantity is read from the displayed text; at 1 the
                            // decrease is refused, so this button cannot take the quantity below
                            // 1.
                            if (Integer.valueOf(tvNum.getText().toString()) > 1) {
                                // opt 2 is sent for a decrease; the add button sends 1.
                                updateQuantity(list.get(position).getId(), 2);
                            } else {
                                showTipToast("数量低于范围");
                            }
                        }
                    }
                });

                holder.getView(R.id.ivAdd).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        if (ClickUtil.isDoubleClick()) {
                            return;
                        }
                        if (list.get(position).getPriceDup().getStatus() == 2) {
                            showTipToast("抱歉，该商品规格属性已失效，请删除重新选择");
                        } else {
                            updateQuantity(list.get(position).getId(), 1);
                        }
                    }
                });

            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                // Taps on the loading row do nothing.
                if (list.get(position) == null) return;
                CheckBox ivSelect = (CheckBox) holder.itemView.findViewById(R.id.ivSelect);
                // The checkbox is toggled directly and the item is added to or removed from
                // payList by cart id, without rebinding the row.
                if (ivSelect.isChecked()) {
                    ivSelect.setChecked(false);
                    for (int i = 0; i < payList.size(); i++) {
                        if (list.get(position).getId() == payList.get(i).getId()) {
                            payList.remove(i);
                        }
                    }
                } else {
                    ivSelect.setChecked(true);
                    payList.add(list.get(position));
                }

                // The select-all icon turns on when the sizes match, for example 3 selected of 3
                // rows; the ids themselves are not compared.
                if (payList.size() == list.size()) {
                    isSelect = true;
                    ivSelectAll.setBackgroundResource(R.drawable.dl_xz);
                } else {
                    isSelect = false;
                    ivSelectAll.setBackgroundResource(R.drawable.dl_xzk);
                }

                // The total is rebuilt from all of payList rather than adjusted by the tapped row
                // alone.
                price = 0;
                for (int i = 0; i < payList.size(); i++) {
                    price += Arith.mul(Double.parseDouble(payList.get(i).getPriceDup().getSales_price()), payList.get(i).getNum());
                }
                tvPrice.setText(FormatUtil.setDoubleToString(price));

            }
        });

    }

    /**
     * Asks the server to change one cart row's quantity by opt. On success it reloads from page 1,
     * which redraws the quantities and clears the selection; when offline it only shows the
     * no-network layout.
     */
    private void updateQuantity(int id, int opt) {
        if (!NetWorkUtil.isOnline(this)) {
            showNoNetWorkLayout();
        } else {
            hideNoNetWorkLayout();
            showProgressDialog();
            NetWorkModel.getInstance().postForm(this, "/app/v1/mall/cart/edit", RequestParamUtils.MallEdit(id, opt), this, BaseBean.class, new onDataBack<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseResponse) {
                    dismissProgressDialog();
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishRefresh();
                    if (baseResponse.getCode() == NetWorkLink.SUCCESS_CODE) {
                        page = 1;
                        loadData();
                    } else if (baseResponse.getCode() == NetWorkLink.NOTOKEN) {
                        DialogUtils.showLoginDialog(ShoppingCartActivity.this);
                    } else if (baseResponse.getCode() == NetWorkLink.PERMISSION_NONE) {
                        ShoppingCartActivity.this.showErrorToast(baseResponse.getMessage());
                    } else {
                        ShoppingCartActivity.this.showErrorToast(baseResponse.getMessage());
                    }
                }

                @Override
                public void onFail(ErrorInfo error) {
                    dismissProgressDialog();
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishRefresh();
                    showErrorToast("网络异常");
                }
            });
        }
    }

    /**
     * Holds one cart item behind a getter and setter.
     */
    class PayBean {
        private ShopCartBean.DataBean.ListBean.GoodsBean dataBean;

        PayBean(ShopCartBean.DataBean.ListBean.GoodsBean dataBean) {
            this.dataBean = dataBean;
        }

        public ShopCartBean.DataBean.ListBean.GoodsBean getDataBean() {
            return dataBean;
        }

        public void setDataBean(ShopCartBean.DataBean.ListBean.GoodsBean dataBean) {
            this.dataBean = dataBean;
        }
    }

    /**
     * Set by select-all, by the last row of a tap selection, and reset to false after each
     * successful load or delete. The select-all icon follows it.
     */
    private boolean isSelect = false;

    /**
     * One handler for the back, bottom, select-all and manager views; rapid repeat taps, as
     * ClickUtil.isDoubleClick judges them, are ignored.
     */
    @OnClick({R.id.tvBack, R.id.tvBottom, R.id.ll_seleactAll, R.id.btManager})
    public void ViewOnClick(View view) {
        if (ClickUtil.isDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.btManager:
                // The label itself is the mode: 管理 switches to delete mode (price row hidden,
                // bottom button 删除, manager 完成), and 完成 switches back to checkout mode.
                if (btManager.getText().toString().equals("管理")) {
                    rlPrice.setVisibility(View.GONE);
                    tvBottom.setText("删除");
                    btManager.setText("完成");
                } else if (btManager.getText().toString().equals("完成")) {
                    rlPrice.setVisibility(View.VISIBLE);
                    tvBottom.setText("去结算");
                    btManager.setText("管理");
                }
                break;
            case R.id.ll_seleactAll:
                price = 0;
                // Selecting all puts every loaded item from list into payList and totals them;
                // deselecting empties payList and leaves the total at 0.
                if (isSelect) {
                    isSelect = false;
                    payList.clear();
                    ivSelectAll.setBackgroundResource(R.drawable.dl_xzk);

                } else {
                    isSelect = true;
                    ivSelectAll.setBackgroundResource(R.drawable.dl_xz);
                    payList.clear();
                    for (int i = 0; i < list.size(); i++) {
                        // The null loading row, if still present, is skipped, so it is neither
                        // summed nor selected.
                        if (list.get(i) == null) continue;
                        price += Arith.mul(Double.parseDouble(list.get(i).getPriceDup().getSales_price()), list.get(i).getNum());
                        payList.add(list.get(i));
                    }
                }
                // A full redraw is needed because row checkboxes follow payList only when bound.
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                tvPrice.setText(FormatUtil.setDoubleToString(price));

                break;
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvBottom:
                // The bottom button's label picks the action: checkout in normal mode, delete in
                // manage mode.
                if (tvBottom.getText().toString().equals("去结算")) {
                    order();
                } else if (tvBottom.getText().toString().equals("删除")) {
                    deleteCart();
                }
                break;
        }
    }

    /**
     * Returns a new list of the selected items whose price status is 1, in payList order; payList
     * itself is left unchanged.
     */
    private List<ShopCartBean.DataBean.ListBean.GoodsBean> getInfo() {
        List<ShopCartBean.DataBean.ListBean.GoodsBean> info = new ArrayList<>();
        for (int i = 0; i < payList.size(); i++) {
            if (payList.get(i).getPriceDup().getStatus() == 1) {
                info.add(payList.get(i));
            }
        }
        return info;
    }

    private void order() {
        // Keyed by shop id, so the shop order in the output follows HashMap iteration, not
        // selection order.
        Map<Integer, Test> map = new HashMap<Integer, Test>();
        if (payList != null && payList.size() > 0) {
            // group the valid selected items by shop id
            for (int i = 0; i < payList.size(); i++) {
                // Only status-1 items are sent; if none of the selected items qualify, an empty
                // JSON array is still passed on.
                if (payList.get(i).getPriceDup().getStatus() == 1) {
                    Test temp;
                    if (map.get(payList.get(i).getSid()) != null) {
                        temp = map.get(payList.get(i).getSid());
                    } else {
                        temp = new Test();

                    }
                    temp.setSid(payList.get(i).getSid());

                    List<GoodsInfoBean> goodsInfoBeans;

                    if (temp.getGoods_info() == null) {
                        goodsInfoBeans = new ArrayList<>();
                    } else {
                        goodsInfoBeans = temp.getGoods_info();
                    }

                    // One goods line per selected row, so two rows with the same goods and spec
                    // stay separate.
                    goodsInfoBeans.add(new GoodsInfoBean(payList.get(i).getGoods_id(), payList.get(i).getSpec_id(), payList.get(i).getNum()));

                    temp.setGoods_info(goodsInfoBeans);

                    map.put(payList.get(i).getSid(), temp);

                }
            }
            List<Test> testList = new ArrayList<>();
            Set<Integer> keys = map.keySet();
            Iterator iterator = keys.iterator();//创建迭代器
            while (iterator.hasNext()) {//循环取出所有的key
                int key = (int) iterator.next();
                testList.add(map.get(key));
            }

            try {
                // Builds, for example,
                // [{"sid":5,"goods_info":[{"goods_id":1,"spec_id":2,"num":3}]}]. Items A and B
                // from shop 5 and item C from shop 7 give two objects, the first with two
                // goods_info entries.
                JSONArray s = new JSONArray();
                for (int i = 0; i < testList.size(); i++) {
                    JSONObject j;
                    j = new JSONObject();
                    JSONArray jsonArray = new JSONArray();

                    j.put("sid", testList.get(i).getSid());
                    for (GoodsInfoBean goodsInfoBean : testList.get(i).getGoods_info()) {
                        JSONObject infoObject = new JSONObject();
                        infoObject.put("goods_id", goodsInfoBean.goods_id);
                        infoObject.put("spec_id", goodsInfoBean.spec_id);
                        infoObject.put("num", goodsInfoBean.num);
                        jsonArray.put(infoObject);
                    }
                    j.put("goods_info", jsonArray);
                    s.put(j);
                }
                Logger.json(s.toString());

                // The JSON string and 1 go to the confirm screen and the cart closes; on
                // JSONException nothing is launched and the cart stays open.
                MallConfrimOrderActivity.launch(this, s.toString(), 1);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            showTipToast("请选择商品");
        }


    }

    /**
     * Sends the selected cart ids as one comma-separated string with no trailing comma; for
     * example, ids 12, 15 and 20 give "12,15,20".
     */
    private void deleteCart() {
        if (payList != null && payList.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < payList.size(); i++) {
                stringBuffer.append(payList.get(i).getId());
                if (i != payList.size() - 1) {
                    stringBuffer.append(",");
                }
            }
            showProgressDialog();
            NetWorkModel.getInstance().postForm(this, "/app/v1/mall/cart/del", RequestParamUtils.MallDel(stringBuffer.toString()), this, BaseBean.class, new onDataBack<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseResponse) {
                    dismissProgressDialog();
                    if (baseResponse.getCode() == NetWorkLink.SUCCESS_CODE) {
                        showSuccessToast("删除成功");
                        payList.clear();
                        isSelect = false;
                        ivSelectAll.setBackgroundResource(R.drawable.dl_xzk);
                        // Sends a click to btManager's ViewOnClick handler, whose 完成 branch
                        // returns the bar to checkout mode.
                        btManager.performClick();
                        // Reload page 1 so the deleted rows disappear.
                        page = 1;
                        loadData();
                    } else if (baseResponse.getCode() == NetWorkLink.NOTOKEN) {
                        DialogUtils.showLoginDialog(ShoppingCartActivity.this);
                    } else if (baseResponse.getCode() == NetWorkLink.PERMISSION_NONE) {
                        ShoppingCartActivity.this.showErrorToast(baseResponse.getMessage());
                    } else {
                        ShoppingCartActivity.this.showErrorToast(baseResponse.getMessage());
                    }
                }

                @Override
                public void onFail(ErrorInfo error) {
                    dismissProgressDialog();
                    showErrorToast("网络异常");
                }
            });
        } else {
            showTipToast("请选择需要删除的商品");
        }

    }

    /**
     * One shop group for the order JSON: the shop id and the goods lines selected from that shop.
     */
    class Test {

        int sid;
        List<GoodsInfoBean> goods_info;


        @Override
        public String toString() {
            return "Test{" +
                    "sid=" + sid +
                    ", goods_info=" + goods_info +
                    '}';
        }

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public List<GoodsInfoBean> getGoods_info() {
            return goods_info;
        }

        public void setGoods_info(List<GoodsInfoBean> goods_info) {
            this.goods_info = goods_info;
        }
    }

    /**
     * One goods line of an order group: goods id, spec id and quantity, written to JSON under the
     * same names.
     */
    class GoodsInfoBean {

        int goods_id;
        int spec_id;
        int num;

        @Override
        public String toString() {
            return "GoodsInfoBean{" +
                    "goods_id=" + goods_id +
                    ", spec_id=" + spec_id +
                    ", num=" + num +
                    '}';
        }

        public GoodsInfoBean(int goods_id, int spec_id, int num) {
            this.goods_id = goods_id;
            this.spec_id = spec_id;
            this.num = num;
        }
    }
}
