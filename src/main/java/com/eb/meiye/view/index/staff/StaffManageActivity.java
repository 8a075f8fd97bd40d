/*
 * Shows a searchable, paged list of staff with pull-to-refresh and opens the add-staff screen
 * either for a new entry or for a tapped row. Every fetch goes through requestStaffList, which
 * posts the current page number and the search text to the shop staff endpoint. The page field is
 * the shared state: a search, a pull refresh or onResume sets it to 1, and load-more advances it.
 * loadData then replaces the list on page 1 or appends to it for later pages, and the adapter
 * redraws from that same list object.
 */
package com.eb.meiye.view.index.staff;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.OnError;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.index.bean.StaffListBean;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 员工管理
 */
public class StaffManageActivity extends BaseActivity {

    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.sl)
    SmartRefreshLayout sl;

    /**
     * Assigned once in initRecyclerView and handed to the adapter, so later loads only clear and
     * refill this instance.
     */
    List<StaffListBean.DataBeanX.DataBean> list;
    CommonAdapter<StaffListBean.DataBeanX.DataBean> adapter;
    /**
     * One-based page of the most recent request; the error handler steps it back after a failed
     * later page.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_manage);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

        // Only the keyboard's search action triggers a fetch; other editor actions return false so
        // their default handling still runs.
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // a new search starts from the first page
                    page = 1;
                    requestStaffList();
                    return true;
                }
                return false;
            }
        });

        initRecyclerView();

        setRightText("添加");

        hideLoadingLayout();
        sl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with pages 1 and 2 shown, a load-more sets page to 3 and its results
                // are appended after the existing rows.
                page++;
                requestStaffList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestStaffList();
            }
        });
        // Keeps the list scrollable and tappable while a refresh is in progress.
        sl.setDisableContentWhenRefresh(false);
        sl.autoRefresh();
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Passes 0 as the id, where a row tap passes the tapped staff member's id.
        AddStaffActivity.launch(this, 0, false);
    }

    @Override
    protected String setTitleText() {
        return "员工管理";
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, StaffManageActivity.class);
        context.startActivity(intent);
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // Created before the adapter so that the adapter and loadData work on one shared list.
        list = new ArrayList<>();

        (adapter = new CommonAdapter<StaffListBean.DataBeanX.DataBean>(getApplicationContext(), R.layout.item_member, list) {
            @Override
            protected void convert(ViewHolder holder, StaffListBean.DataBeanX.DataBean bean, int position) {
                // The layout's tvTime view is reused here to show the duty text.
                holder.setText(R.id.tvTime, bean.getDuty());
                holder.setText(R.id.tvPhone, bean.getPhoneDup());
                holder.setText(R.id.tvName, bean.getName());

                ImageUtil.displayImage(StaffManageActivity.this, bean.getImage(), ((ImageView) holder.getView(R.id.ivPortrait)));
            }
        }).setEmptyLayoutId(R.layout.layout_empty);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the same list the adapter renders, so the tapped row's id is
                // read straight from it.
                AddStaffActivity.launch(StaffManageActivity.this, list.get(position).getId(), false);
            }
        });

    }

    private void requestStaffList() {
        // Both refresh indicators are ended before the request starts; the progress dialog then
        // stands in as the loading indicator until a result or an error arrives.
        sl.finishRefresh();
        sl.finishLoadMore();

        showProgressDialog();

        // RxLife ties the call to this activity and delivers the result on the main thread, where
        // the callbacks touch views.
        RxHttp.postForm("/app/v1/shop/staffs")
                .add(RequestParamUtils.staffList(page, et.getText().toString()))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();

                        // The body is parsed twice: first only for its code and message, then, on
                        // 200, into the full list type.
                        BaseBean baseBean = gson.fromJson(result, BaseBean.class);

                        // A 401 asks the user to log in again; any other code shows the server's
                        // message, and the list and page stay as they were.
                        if (baseBean.getCode() == 200) {
                            StaffListBean staffListBean = gson.fromJson(result, StaffListBean.class);

                            loadData(staffListBean);
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(StaffManageActivity.this);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // On failure the dialog is closed and a failed later page is stepped back,
                        // so it is requested again next time. The list is left as it is.
                        dismissProgressDialog();
                        if (page > 1)
                            page--;
                    }
                });
    }

    private void loadData(StaffListBean staffListBean) {
        // Page 1 replaces the contents, so an empty first page empties the list; later pages
        // append.
        if (page == 1)
            list.clear();

        list.addAll(staffListBean.getData().getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches from the first page every time the screen becomes visible again.
        page = 1;
        requestStaffList();
    }

    @Override
    public boolean titleBarIsGone() {
        // Returning false keeps the title bar shown.
        return false;
    }
}
