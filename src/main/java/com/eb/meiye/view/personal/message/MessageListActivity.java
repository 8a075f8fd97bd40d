package com.eb.meiye.view.personal.message;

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
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.EventBusUtil;
import com.eb.meiye.view.personal.bean.SystemMsBean;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class MessageListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    MultiItemTypeAdapter<SystemMsBean.DataBeanX.DataBean> adapter;
    List<SystemMsBean.DataBeanX.DataBean> list;
    int page = 1;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MessageListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);

    }

    @Override
    public void onBackClick() {
        EventBusUtil.postMsg("fresh message");
        finish();
    }

    @Override
    protected void initData() {
        initRecyclerView();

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

    @Override
    protected String setTitleText() {
        return "系统消息";
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        adapter = new MultiItemTypeAdapter<>(this, list);
        adapter.addItemViewDelegate(new ItemViewDelegate<SystemMsBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(SystemMsBean.DataBeanX.DataBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, SystemMsBean.DataBeanX.DataBean dataBean, int position) {
            }
        });

        adapter.addItemViewDelegate(new ItemViewDelegate<SystemMsBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_message_list;
            }

            @Override
            public boolean isForViewType(SystemMsBean.DataBeanX.DataBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, SystemMsBean.DataBeanX.DataBean dataBean, int position) {
                holder.setText(R.id.tvTitle, dataBean.getTitle());
                holder.setText(R.id.tv_content, dataBean.getContentDup());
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
                if (list.get(position) == null) {
                    return;
                }
                MessageDetailActivity.launch(MessageListActivity.this,list.get(position).getId());
            }
        });
    }

    private void loadData() {
        showProgressDialog();

        RxHttp.postForm("/app/v1/person/message/all")
                .add(RequestParamUtils.messageAll(page))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    dismissProgressDialog();
                    Logger.json(s);
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                    if (baseBean.getCode() == 200) {
                        SystemMsBean systemMsBean = gson.fromJson(s, SystemMsBean.class);
                        if (systemMsBean != null) {
                            if (page == 1) {
                                list.clear();
                            }
                            list.addAll(systemMsBean.getData().getData());
                            adapter.notifyDataSetChangedByMultiItemTypeAdapter();

                            if (systemMsBean.getData().getData().size() < 15) {
                                smartRefreshLayout.setNoMoreData(true);
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefreshLayout.setNoMoreData(false);
                            }

                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                        }
                    } else if (baseBean.getCode() == 401) {
                        DialogUtils.showLoginDialog(this);
                    } else {
                        showErrorToast(baseBean.getMessage());
                    }
                    if (baseBean.getCode() != 200 && page > 1) {
                        page--;
                    }

                    hideLoadingLayout();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();

                }, throwable -> {
                    if (page > 1) {
                        page--;
                    }
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    dismissProgressDialog();
                    showErrorToast(throwable.getMessage());
                });
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
