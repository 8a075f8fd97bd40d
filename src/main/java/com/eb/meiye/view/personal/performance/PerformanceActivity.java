/*
 * Shows a paged, searchable list of staff members, and tapping one opens that member's performance
 * screen. initData connects the keyboard search action and the pull-to-refresh and load-more
 * callbacks to loadData. loadData posts the current page and search text to the staff endpoint,
 * and its callback either merges the result through setData or reports the error. page is the
 * shared cursor: refresh and search reset it to 1, load-more raises it before the request, and a
 * failed request lowers it again. list backs the adapter, so setData edits it in place and then
 * notifies the adapter.
 */
package com.eb.meiye.view.personal.performance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.network.onDataBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.index.bean.StaffListBean;
import com.eb.meiye.view.personal.performance.activity.StaffPerformActivitiy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class PerformanceActivity extends BaseActivity {
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    MultiItemTypeAdapter<StaffListBean.DataBeanX.DataBean> adapter;
    /**
     * Backing list handed to the adapter; a null entry is drawn as the loading row and any other
     * entry as a staff row.
     */
    List<StaffListBean.DataBeanX.DataBean> list;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Page number of the latest request, starting at 1.
     */
    int page = 1;

    public static void launch(Context context) {
        Intent intent = new Intent(context, PerformanceActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "员工业绩";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance);
        // Binding must come after setContentView so the ids resolve in the inflated layout.
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a new query from page 1; returning true
                // consumes it, and any other action falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    loadData();
                    return true;
                }
                return false;
            }
        });
        initRecyclerView();

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page = page + 1;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
        // Keeps the list scrollable and clickable while a refresh is running.
        smartRefreshLayout.setDisableContentWhenRefresh(false);
        // Starts the first load: autoRefresh fires onRefresh, which sets page to 1 and calls
        // loadData.
        smartRefreshLayout.autoRefresh();

    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        list = new ArrayList<>();
        adapter = new MultiItemTypeAdapter<>(this, list);
        // The two delegates split rows by nullness, so exactly one matches any item: a null entry
        // gets the loading layout and a non-null one gets the member row.
        adapter.addItemViewDelegate(new ItemViewDelegate<StaffListBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(StaffListBean.DataBeanX.DataBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, StaffListBean.DataBeanX.DataBean o, int position) {
            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<StaffListBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_member;
            }

            @Override
            public boolean isForViewType(StaffListBean.DataBeanX.DataBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, StaffListBean.DataBeanX.DataBean orderBean, int position) {
                holder.setText(R.id.tvTime, orderBean.getDuty());
                holder.setText(R.id.tvPhone, orderBean.getPhoneDup());
                holder.setText(R.id.tvName, orderBean.getName());
                ImageUtil.displayImage(PerformanceActivity.this, orderBean.getImage(), (ImageView) holder.getView(R.id.ivPortrait));
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.layout_empty);

        adapter.setOnItemClickListener((view, holder, position) -> {
            // Returns early when ClickUtil reports a double click, so a quick second tap does not
            // launch the screen again.
            if (ClickUtil.isDoubleClick()) return;

            // The staff id is turned into a string by concatenation before it is passed on.
            StaffPerformActivitiy.launch(this, list.get(position).getId() + "");

        });
    }

    private void loadData() {
        // The search text is read when the request is sent, so load-more pages use whatever is in
        // the box at that moment.
        NetWorkModel.getInstance().postForm(PerformanceActivity.this, "/app/v1/shop/staffs",
                RequestParamUtils.staffList(page, et.getText().toString()), PerformanceActivity.this
                , StaffListBean.class, new onDataBack<StaffListBean>() {
                    @Override
                    public void onSuccess(StaffListBean staffListBean) {
                        dismissProgressDialog();
                        // Both finish calls run on every response, because one callback serves
                        // refresh and load-more and either spinner may be active.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        // A non-success code undoes the load-more increment. For example, if
                        // loading page 3 fails, page goes back to 2 and the next load-more asks
                        // for 3 again. Page 1 is never lowered.
                        if (staffListBean.getCode() != NetWorkLink.SUCCESS_CODE && page > 1) page = page - 1;
                        if (staffListBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                            setData(staffListBean);
                            hideLoadingLayout();
                        } else if (staffListBean.getCode() == NetWorkLink.NOTOKEN) {
                            DialogUtils.showLoginDialog(PerformanceActivity.this);
                        } else if (staffListBean.getCode() == NetWorkLink.PERMISSION_NONE) {
                            showErrorToast(staffListBean.getMessage());
                        } else {
                            showErrorToast(staffListBean.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        dismissProgressDialog();
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        // A transport failure rolls page back in the same way as a non-success
                        // code, then shows a fixed toast.
                        if (page > 1) page = page - 1;
                        showErrorToast("网络异常");
                    }
                }
        );

    }

    private void setData(StaffListBean orderBean) {
        // Page 1 replaces the list contents; later pages are appended.
        if (page == 1) list.clear();
        list.addAll(orderBean.getData().getData());
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        // A page shorter than NetWorkLink.page_limit is taken as the last one and turns load-more
        // off. A full page turns it back on, so a refresh after reaching the end can page again.
        if (orderBean.getData().getData().size() < NetWorkLink.page_limit) {
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.setNoMoreData(false);
        }

    }

}
