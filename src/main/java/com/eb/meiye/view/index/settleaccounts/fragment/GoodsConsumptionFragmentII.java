/*
 * Lists goods from a paged server query, lets the user change quantities in a cart list held by
 * the application singleton, and shows the cart total. initData builds the adapter and refresh
 * listener and starts the first load. Search, pull-to-refresh, load-more and the "select goods"
 * event each set or advance page and call getGoodData, whose success handler either replaces or
 * extends listGood. The row plus and minus buttons edit cart entries matched by id, then recompute
 * the total and redraw every row so counts stay in step.
 */
package com.eb.meiye.view.index.settleaccounts.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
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
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.network.onDataBack;
import com.eb.meiye.util.Arith;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.index.bean.GoodManageBean;
import com.eb.meiye.view.index.settleaccounts.GoodsSettleAccountsActivity;
import com.eb.meiye.view.index.settleaccounts.bean.GoodsBuyBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsConsumptionFragmentII extends BaseFragment {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.et)
    EditText etSearch;
    /**
     * Created in initRecyclerview, so it is null until initData has run.
     */
    CommonAdapter<GoodManageBean.DataBeanX.DataBean> adapterGoods;

    /**
     * initRecyclerview replaces this with the list handed to the adapter; later loads mutate that
     * list in place, so reassigning it would leave the adapter on stale rows.
     */
    List<GoodManageBean.DataBeanX.DataBean> listGood = new ArrayList<>();

     /**
      * One-based page sent with each request; load-more raises it before fetching and a failed
      * fetch lowers it again, never below 1.
      */
     int page = 1;

    /**
     * Search term sent with every request; an empty string means no keyword filter is applied
     * here.
     */
    String keyword="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding against the returned root fills the @BindView fields and wires the submit click
        // before initData touches them.
        View root = super.onCreateView(inflater,container,savedInstanceState);
        ButterKnife.bind(this,root);
        return root;
    }



    @Override
    protected int setLayoutId() {
        return R.layout.fragment_consumption_ii;
    }

    @Override
    protected void initData() {
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the host window use the soft keyboard for the search
        // field.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Also issues the first page request, so loading starts before the total is drawn.
        initRecyclerview();
        setPrice();

        //搜索商品
        initSearch();
    }
    private void initSearch() {
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            //修改回车键功能
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (event != null) {
                    //关闭键盘
                    InputKeywordUtil.hideKeyword(getActivity().getApplicationContext(), etSearch);

                    String keyword = etSearch.getText().toString();
                    search(keyword);
                }

            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        });
        etSearch.requestFocus();
    }


    private void search(String keyword){
        // Null and empty input both become "", so clearing the field and searching sends an empty
        // keyword.
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
        } else {
            this.keyword = "";
        }
        // Restarting at page 1 makes setGoodsList replace the rows instead of appending to the
        // previous result.
        page = 1;
        loadData();
    }


    private void loadData() {

        getGoodData();
    }

    private void getGoodData() {
        showProgressDialog();
        // Both callbacks finish the refresh and load-more animations, so the layout never stays in
        // a loading state.
        NetWorkModel.getInstance().postForm(getActivity(), "/app/v1/goods/list", RequestParamUtils.goodConsumList(keyword, page), this, GoodManageBean.class, new onDataBack<GoodManageBean>() {
            @Override
            public void onSuccess(GoodManageBean result) {
                dismissProgressDialog();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                // NOTOKEN opens the login dialog and any other non-success code only toasts the
                // server message; the list is left unchanged in those cases.
                if (result.getCode() == NetWorkLink.SUCCESS_CODE) {
                    setGoodsList(result);
                } else if (result.getCode() == NetWorkLink.NOTOKEN) {
                    DialogUtils.showLoginDialog(getActivity());
                } else if (result.getCode() == NetWorkLink.PERMISSION_NONE) {
                    showErrorToast(result.getMessage());
                } else {
                    showErrorToast(result.getMessage());
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                // Undoes onLoadMore's increment so the next load-more asks for the same page
                // again; for example, a failed page 3 leaves page at 2.
                if (page > 1) {
                    page--;
                }
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                showErrorToast("网络异常");
            }
        });
    }


    private void setGoodsList(GoodManageBean goodManageBean){
        // Page 1 replaces the rows; any later page is appended to them.
        if (page == 1) {
            listGood.clear();
        }

        listGood.addAll(goodManageBean.getData().getData());
        adapterGoods.notifyDataSetChanged();

        // A page shorter than 15 rows is treated as the last: 15 rows keep load-more enabled, 9
        // rows turn it off.
        if (goodManageBean.getData().getData().size() < 15) {
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.finishLoadMoreWithNoMoreData();

        } else {
            smartRefreshLayout.setNoMoreData(false);
        }
    }


    /**
     * Sums price times quantity over the shared cart using Arith.mul; a null cart shows 0, and
     * prices are stored as strings, so parseDouble throws on a non-numeric one.
     */
    private void setPrice(){
        double price = 0.0d;

        if(MeiYeApplication.getInstance().getGoodList() != null){
            List<GoodsBuyBean> goodList = MeiYeApplication.getInstance().getGoodList();
            for(int j=0; j<goodList.size(); j++){
                price += Arith.mul(Double.parseDouble(goodList.get(j).getPrice()), goodList.get(j).getNum());
            }
        }
        tvPrice.setText("￥ " + FormatUtil.setDoubleToString(price));
    }

    @OnClick({R.id.tvSubmit})
    public void ViewOnClick(View v) {
        // Repeated rapid taps are dropped so settlement is not launched twice.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvSubmit:
                submit();
                break;
            default:
                break;
        }
    }


    private void submit(){
        // A null cart and an empty cart both show the same tip; only a cart with entries opens
        // settlement.
        if(MeiYeApplication.getInstance().getGoodList() != null) {
            if(MeiYeApplication.getInstance().getGoodList().size() == 0) {
                showTipToast("请选择商品");
            }else{
                GoodsSettleAccountsActivity.launch(getActivity(), false, 0);
            }
        }else{
            showTipToast("请选择商品");
        }
    }


    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        // Another screen's "select goods" event reloads from page 1 and keeps the current keyword.
        if(messageEvent.getMessage().equals("select goods")){
            page = 1;
            loadData();
        }
    }


    private void initRecyclerview() {
        // With nested scrolling off, the list scrolls together with its parent rather than on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);

        //商品列表数据
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listGood = new ArrayList<>();
        adapterGoods = new CommonAdapter<GoodManageBean.DataBeanX.DataBean>(getActivity(), R.layout.item_goods_list, listGood) {

            @Override
            protected void convert(ViewHolder holder, GoodManageBean.DataBeanX.DataBean dataBean, int position) {

                ImageUtil.displayImage(getActivity(), dataBean.getImage(), holder.getView(R.id.ivCover));
                holder.setText(R.id.tvName, dataBean.getName());

                holder.setText(R.id.tvPrice, "￥" + dataBean.getSales_price());

                ImageView ivReduce = holder.getView(R.id.iv_reduce);
                ImageView ivAdd = holder.getView(R.id.iv_Add);
                TextView tvCount = holder.getView(R.id.tv_count);
                // The row count is the sum of quantities over every cart entry whose id equals
                // this product's id.
                int num = 0;
                if(MeiYeApplication.getInstance().getGoodList() != null) {
                    List<GoodsBuyBean> goodList = MeiYeApplication.getInstance().getGoodList();
                    for(int j=0; j<goodList.size(); j++){
                        if(dataBean.getId() == goodList.get(j).getId()){
                            num = num + goodList.get(j).getNum();
                        }
                    }

                }

                tvCount.setText(num + "");
                // At zero the minus button and count are hidden, leaving only the plus button.
                if(num < 1){
                    ivReduce.setVisibility(View.GONE);
                    tvCount.setVisibility(View.GONE);
                }else{
                    ivReduce.setVisibility(View.VISIBLE);
                    tvCount.setVisibility(View.VISIBLE);
                }

                ivAdd.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {

                        if(MeiYeApplication.getInstance().getGoodList() != null) {

                            List<GoodsBuyBean> goodList = MeiYeApplication.getInstance().getGoodList();

                            // Increments the first cart entry with this id and refreshes its price
                            // from the row; when none matches, a new entry is appended.
                            boolean isExit = false;
                            int oldNum = 0;
                            for(int j=0; j<goodList.size(); j++){
                                if(dataBean.getId() == goodList.get(j).getId()){
                                    isExit = true;
                                    oldNum = goodList.get(j).getNum();
                                    goodList.get(j).setNum(goodList.get(j).getNum() + 1);
                                    goodList.get(j).setPrice(dataBean.getSales_price());
                                    break;
                                }
                            }

                            if(!isExit){
                                GoodsBuyBean goodsBuyBean = new GoodsBuyBean();
                                goodsBuyBean.setId(dataBean.getId());
                                // oldNum is still 0 here because no entry matched, so the new
                                // entry starts at quantity 1.
                                goodsBuyBean.setNum(oldNum + 1);
                                goodsBuyBean.setPrice(dataBean.getSales_price());

                                MeiYeApplication.getInstance().getGoodList().add(goodsBuyBean);
                            }

                        }else{
                            GoodsBuyBean goodsBuyBean = new GoodsBuyBean();
                            goodsBuyBean.setId(dataBean.getId());
                            goodsBuyBean.setNum(1);
                            goodsBuyBean.setPrice(dataBean.getSales_price());

                            MeiYeApplication.getInstance().getGoodList().add(goodsBuyBean);
                        }

                        // Counts are read from the cart at bind time, so every row is redrawn
                        // after the total is updated.
                        setPrice();
                        adapterGoods.notifyDataSetChanged();
                    }
                });
                ivReduce.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        if(MeiYeApplication.getInstance().getGoodList() != null) {

                            List<GoodsBuyBean> goodList = MeiYeApplication.getInstance().getGoodList();

                            // Each matching entry is lowered by one and removed at zero, so it no
                            // longer counts toward the total or shows a count.
                            for(int j=0; j<goodList.size(); j++){
                                if(dataBean.getId() == goodList.get(j).getId()){
                                    int oldNum = goodList.get(j).getNum();
                                    goodList.get(j).setNum(oldNum - 1);
                                    goodList.get(j).setPrice(dataBean.getSales_price());

                                    if(goodList.get(j).getNum() == 0){
                                        goodList.remove(j);
                                    }
                                }
                            }
                        }
                        setPrice();
                        adapterGoods.notifyDataSetChanged();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapterGoods);

        // Load-more advances the page and fetches it; refresh resets to page 1 so the result
        // replaces the rows.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getGoodData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadData();


            }
        });

        loadData();
    }
}
