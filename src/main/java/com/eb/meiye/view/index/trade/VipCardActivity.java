/*
 * Lists member cards fetched from the server and lets the user open a card or add a new one.
 * initRecyclerView seeds the shared list with one null entry so a loading row shows first.
 * loadData posts the request and parses the reply; on success it replaces the list's content and
 * refreshes the adapter. Pull-to-refresh, a matching event message and the initial initData call
 * all go through loadData, and both its success and error paths stop the refresh indicator.
 */
package com.eb.meiye.view.index.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.OnError;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.index.bean.VipListBean;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class VipCardActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Renders list, which holds a null placeholder until the first successful load.
     */
    MultiItemTypeAdapter<VipListBean.DataBean> adapter;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Shared by adapter and loadData; a null entry stands for the loading row, not a card.
     */
    List<VipListBean.DataBean> list;

    public static void launch(Context context) {
        Intent intent = new Intent(context, VipCardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_card);
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        setRightText("添加");

        // Must run before loadData, whose callback clears and refills list and notifies adapter;
        // both are null until this call.
        initRecyclerView();

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // Load-more is off because each load fetches and replaces the whole list.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);
        loadData();
    }

    @Override
    public void onRightClick() {
        //添加会员卡
        MemberShipLevelDetailActivity.launch(this, true,0);
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        // Only this exact message string triggers a reload; other messages are ignored.
        if (event.getMessage().equals("fresh VipCardActivity")) {
            loadData();
        }
    }

    private void loadData() {
        showProgressDialog();
        // The response is observed through RxLife bound to this activity on the main thread, so
        // the callbacks can touch views directly.
        RxHttp.postForm("/app/v1/shop/user_card")
                .add(RequestParamUtils.vipmanage())
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        // The reply is parsed twice: first as BaseBean to read the status code,
                        // then, only for code 200, as VipListBean to get the cards.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            VipListBean vipListBean = gson.fromJson(s, VipListBean.class);
                            // Clearing removes the null placeholder, so the loading row disappears
                            // once data arrives; an empty reply leaves list empty.
                            list.clear();
                            list.addAll(vipListBean.getData());
                            adapter.notifyDataSetChangedByMultiItemTypeAdapter();

                            hideLoadingLayout();
                        } else if (baseBean.getCode() == 401) {
                            //授权码过期
                            DialogUtils.showLoginDialog(VipCardActivity.this);
                        } else {
                            // For any code other than 200 or 401 the server message is shown and
                            // list is left as it was, placeholder included.
                            showErrorToast(baseBean.getMessage());
                        }

                        // Runs whatever the code is, so the pull-to-refresh indicator stops on
                        // every reply.
                        smartRefreshLayout.finishRefresh();

                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo errorInfo) throws Exception {
                        // Request failures take this path and leave list unchanged, so a failed
                        // first load keeps the loading row.
                        dismissProgressDialog();
                        showErrorToast(errorInfo.getErrorMsg());
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        list = new ArrayList<>();
        // This null entry is the loading placeholder, matched by the first delegate below.
        list.add(null);

        adapter = new MultiItemTypeAdapter<>(this, list);
        adapter.addItemViewDelegate(new ItemViewDelegate<VipListBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(VipListBean.DataBean item, int position) {
                // Null items use the loading layout and carry no data to bind, so this delegate's
                // convert does nothing.
                return item == null ? true : false;
            }

            @Override
            public void convert(ViewHolder holder, VipListBean.DataBean o, int position) {

            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<VipListBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.adapter_vip_card;
            }

            @Override
            public boolean isForViewType(VipListBean.DataBean item, int position) {
                return item == null ? false : true;
            }

            @Override
            public void convert(ViewHolder holder, VipListBean.DataBean item, int position) {
                holder.setText(R.id.tv_level, item.getName());
                // Discounts are multiplied by 10 before formatting, so a stored 0.9 is formatted
                // from 9.0.
                holder.setText(R.id.tv_zhekou, "服务商" + FormatUtil.setDoubleOneToString(item.getService_discounts() * 10) + "折，" + "商品" + FormatUtil.setDoubleOneToString(item.getGoods_discounts() * 10) + "折");
                holder.setText(R.id.tv_price, "售价：￥" + item.getSales_price());
                holder.setText(R.id.tv_card_price, "卡内金额：￥" + item.getPrestore_price());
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
                // Taps on the loading row are ignored, since it has no card id.
                if (list.get(position) == null) {
                    return;
                }
                MemberShipLevelDetailActivity.launch(VipCardActivity.this, false, list.get(position).getId());
            }
        });

    }

    @Override
    protected String setTitleText() {
        return "会员卡管理";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
