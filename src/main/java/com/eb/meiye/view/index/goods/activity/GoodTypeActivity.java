/*
 * Shows a pull-to-refresh list of shop item categories fetched from the server and hands the one
 * the user taps back to the calling screen. onCreate binds the views, and initData builds the list
 * and adapter, hooks the refresh gesture to loadData and makes the first request. loadData posts
 * the user's token and, on a success code, refills the shared list in place and refreshes the
 * adapter; a missing-token code opens a login dialog and other codes show a toast. A tap puts the
 * item's id and name into the result intent and finishes the activity.
 */
package com.eb.meiye.view.index.goods.activity;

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
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.onDataBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.index.goods.bean.ShopItemBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：选择商品分类
 **/
public class GoodTypeActivity extends BaseActivity {


    /**
     * Renders list with two row types: a loading row for null entries and a name row for non-null
     * entries.
     */
    MultiItemTypeAdapter<ShopItemBean.DataBeanX.DataBean> adapter;

    /**
     * Filled by ButterKnife.bind in onCreate, so these fields are still null before that call.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Created in initRecyclerView and passed to the adapter; loadData clears and refills this same
     * instance rather than replacing it, and the click handler reads from it by position.
     */
    List<ShopItemBean.DataBeanX.DataBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_type);
        ButterKnife.bind(this);

    }

    @Override
    protected String setTitleText() {
        return "项目列表";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void initData() {
        initRecyclerView();
        // Each pull-down re-runs the whole request, since the list is not paged.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
            }
        });
        // Load-more is turned off, so only the refresh gesture and the first call below trigger
        // loadData; dragging past the list ends is still allowed.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);
        loadData();

    }

    private void initRecyclerView() {
        //RecyclerView与NestedScrollView冲突问题
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        adapter = new MultiItemTypeAdapter<ShopItemBean.DataBeanX.DataBean>(this, list);
        adapter.addItemViewDelegate(new ItemViewDelegate<ShopItemBean.DataBeanX.DataBean>() {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            // A null entry selects the loading layout, and its convert leaves the row untouched.
            @Override
            public boolean isForViewType(ShopItemBean.DataBeanX.DataBean dataBean, int position) {
                return dataBean == null;
            }

            @Override
            public void convert(ViewHolder holder, ShopItemBean.DataBeanX.DataBean goodSort, int position) {

            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<ShopItemBean.DataBeanX.DataBean>() {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.adapter_good_sort;
            }

            // This test is the exact opposite of the loading row's, so every entry matches exactly
            // one delegate.
            @Override
            public boolean isForViewType(ShopItemBean.DataBeanX.DataBean goodSort, int position) {
                return goodSort != null;
            }

            @Override
            public void convert(ViewHolder holder, ShopItemBean.DataBeanX.DataBean goodSort, int position) {
                holder.setText(R.id.tv_name, goodSort.getName());
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returns early when ClickUtil reports a double click, so a quick second tap
                // cannot set the result and finish twice.
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                Intent intent = new Intent();
                // The keys "sort_id" and "name" are what the starting screen has to read from the
                // returned intent.
                intent.putExtra("sort_id", list.get(position).getId());
                intent.putExtra("name", list.get(position).getName());
                // RESULT_OK followed by finish closes this screen and delivers the chosen category
                // to the screen that started it.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        // Only the token goes into the map before NetWorkModel.getCommonParam processes it for the
        // form post.
        map.put("token", UserUtil.getInstanse().getToken());
        NetWorkModel.getInstance().postForm(GoodTypeActivity.this, "/app/v1/mall/shop/item", NetWorkModel.getCommonParam(map), GoodTypeActivity.this, ShopItemBean.class, new onDataBack<ShopItemBean>() {
            @Override
            public void onSuccess(ShopItemBean staffListBean) {
                // The progress dialog and both refresh indicators are stopped on every response,
                // so the spinner ends even when the code is an error.
                dismissProgressDialog();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                if (staffListBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Clearing before addAll replaces the previous contents entirely, so repeated
                    // refreshes never duplicate entries.
                    list.clear();
                    list.addAll(staffListBean.getData().getData());
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    // The loading layout is hidden only on this branch.
                    hideLoadingLayout();
                } else if (staffListBean.getCode() == NetWorkLink.NOTOKEN) {
                    DialogUtils.showLoginDialog(GoodTypeActivity.this);
                } else if (staffListBean.getCode() == NetWorkLink.PERMISSION_NONE) {
                    showErrorToast(staffListBean.getMessage());
                } else {
                    showErrorToast(staffListBean.getMessage());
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
