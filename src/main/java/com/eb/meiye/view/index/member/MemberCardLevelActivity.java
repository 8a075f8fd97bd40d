/*
 * Lets the user pick one membership level from a list loaded from "/app/v1/shop/user_card", then
 * returns the choice to the caller through setResult. requestVipList runs once from
 * initRecyclerView and again on each pull-to-refresh, and always replaces the whole list, because
 * load-more is disabled. Each row shows the level name, its service and goods discounts, and two
 * prices. A tap packs the row's id, name and both prices, parsed as floats, into the result Intent
 * with RESULT_OK and closes the screen.
 */
package com.eb.meiye.view.index.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.network.onDataBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.index.bean.VipListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MemberCardLevelActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    CommonAdapter<VipListBean.DataBean> adapter;
    /**
     * Shared with the adapter and refilled in place by requestVipList, so the adapter keeps the
     * same list object.
     */
    List<VipListBean.DataBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_card_level);
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        return "选择会员等级";
    }

    @Override
    protected void initData() {
        // initRecyclerView also issues the first request, so no separate load call is needed here.
        initRecyclerView();
    }


    private void initRecyclerView() {
        //关闭嵌套滑动
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        list = new ArrayList<>();
        // A single-layout adapter; unlike the paged screen, no null placeholder row is added.
        adapter = new CommonAdapter<VipListBean.DataBean>(getApplicationContext(), R.layout
                .adapter_vip_card, list) {
            @Override
            protected void convert(ViewHolder holder, VipListBean.DataBean dataBean, int position) {
                holder.setText(R.id.tv_level, dataBean.getName());
                holder.setText(R.id.tv_zhekou, "服务商" + dataBean.getService_discounts() + "折，商品"
                        + dataBean.getGoods_discounts() + "折");
                holder.setText(R.id.tv_price, "售价：￥" + dataBean.getPrestore_price());
                holder.setText(R.id.tv_card_price, "卡内金额：￥" + dataBean.getSales_price());
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                // Guards against an item being null; tapping such a row returns nothing to the
                // caller.
                if (list.get(position) == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("user_card_id", list.get(position).getId());
                intent.putExtra("user_card_name", list.get(position).getName());
                // Both price strings must parse as floats, because Float.parseFloat throws on null
                // or non-numeric text.
                intent.putExtra("user_card_prestorePrice",
                        Float.parseFloat(list.get(position).getPrestore_price()));
                intent.putExtra("user_card_salesPrice",
                        Float.parseFloat(list.get(position).getSales_price()));
                // The caller reads these four extras by key from the result Intent after this
                // activity finishes.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        //请求列表数据
        requestVipList();
        //禁止上拉加载，保留下拉刷新
        smartRefreshLayout.setEnableLoadMore(false);
        // Over-scroll drag stays on, so the list can still be pulled to refresh while load-more is
        // off.
        smartRefreshLayout.setEnableOverScrollDrag(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reloads the full list; there is no page counter to reset.
                requestVipList();
            }
        });
    }

    /**
     * 查询会员等级
     */
    private void requestVipList() {
        showProgressDialog();
        NetWorkModel.getInstance().postForm(this, "/app/v1/shop/user_card", RequestParamUtils.vipmanage(), this,
                VipListBean.class, new onDataBack<VipListBean>() {

                    @Override
                    public void onSuccess(VipListBean vipListBean) {
                        dismissProgressDialog();
                        // The spinners are stopped before the code is checked, so they end for
                        // every server response, including error codes.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        // Only SUCCESS_CODE updates the list. NOTOKEN opens the login dialog, and
                        // every other code, PERMISSION_NONE included, shows the server's message.
                        if (vipListBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                            /**
                             * 更新列表
                             */
                            list.clear();
                            // Clear-then-add replaces the old rows, so repeated refreshes never
                            // duplicate entries.
                            list.addAll(vipListBean.getData());
                            adapter.notifyDataSetChanged();
                            // The loading layout is hidden only after a successful load; error
                            // codes and failures leave it as it was.
                            hideLoadingLayout();
                        } else if (vipListBean.getCode() == NetWorkLink.NOTOKEN) {
                            //未登录
                            DialogUtils.showLoginDialog(MemberCardLevelActivity.this);
                        } else if (vipListBean.getCode() == NetWorkLink.PERMISSION_NONE) {
                            showErrorToast(vipListBean.getMessage());
                        } else {
                            showErrorToast(vipListBean.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        dismissProgressDialog();
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        // The server's error text is not shown here, only a fixed network message.
                        showErrorToast("网络异常");
                    }
                });
    }


    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
