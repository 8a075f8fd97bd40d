/*
 * Shows a paged, searchable list of shop staff and returns the picked person's name and id to the
 * caller. launchForResult starts it. initData sets up the list, the search box and the refresh
 * listener, then autoRefresh fires onRefresh to load page 1. All requests go through
 * requestStaffList, which reads the shared page and keyword fields. loadData then replaces the
 * list for page 1 or appends to it for later pages. A row tap puts the selection into the result
 * intent and finishes.
 */
package com.eb.meiye.view.index.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.OnError;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.index.bean.StaffListBean;
import com.eb.meiye.widget.MyEditText;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class SelectEmployeeActivity extends BaseActivity {

    @BindView(R.id.et)
    MyEditText et;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * The adapter and the click handler share list, so a click position indexes directly into the
     * loaded rows.
     */
    CommonAdapter<StaffListBean.DataBeanX.DataBean> adapter;
    List<StaffListBean.DataBeanX.DataBean> list;
    /**
     * Sent with every page request, so load-more continues the current search rather than the full
     * list.
     */
    String keyword = "";
    int page = 1;
    /**
     * Read from the launch intent, with -9999 as the default when the extra is absent.
     */
    private int resultCode;

    /**
     * The result arrives in the caller's onActivityResult under REQUEST_CODE; resultCode travels
     * only as an intent extra.
     */
    public static void launchForResult(Activity activity, int resultCode, int REQUEST_CODE) {
        activity.startActivityForResult(new Intent(activity, SelectEmployeeActivity.class).putExtra("resultCode", resultCode), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_employee);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        resultCode = getIntent().getIntExtra("resultCode", -9999);
        initRecyclerView();
        initSearch();
        hideLoadingLayout();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; the error handler steps it back, so if
                // page 2 fails the next load-more asks for page 2 again.
                page++;
                requestStaffList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestStaffList();
            }
        });
        // This triggers onRefresh, which resets page to 1 and makes the first request.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * A null or empty query becomes an empty keyword; resetting page to 1 makes loadData clear the
     * old rows before showing the results.
     */
    private void search(String query) {
        if (TextUtils.isEmpty(query)) {
            keyword = "";
        } else {
            keyword = query;
        }
        page = 1;
        requestStaffList();
    }

    private void initSearch() {
        et.setOnEditorActionListener((v, actionId, event) -> {
            // Runs on the search key or on IME_NULL (hardware enter), and only when a key event
            // accompanies the action; returning false leaves the editor's default handling in
            // place.
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (event != null) {
                    InputKeywordUtil.hideKeyword(getApplicationContext(), et);
                    search(et.getText().toString());
                }
            }
            return false;
        });
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et.requestFocus();
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list = new ArrayList<>();
        (adapter = new CommonAdapter<StaffListBean.DataBeanX.DataBean>(getApplicationContext(), R.layout.item_member, list) {
            @Override
            protected void convert(ViewHolder holder, StaffListBean.DataBeanX.DataBean bean, int position) {
                holder.setText(R.id.tvTime, bean.getDuty());
                holder.setText(R.id.tvPhone, bean.getPhoneDup());
                holder.setText(R.id.tvName, bean.getName());
                ImageUtil.displayImage(SelectEmployeeActivity.this,bean.getImage(),holder.getView(R.id.ivPortrait));
            }
        }).setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The caller reads the extras "name" and "id" from this intent with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("name", list.get(position).getName());
                intent.putExtra("id", list.get(position).getId());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void requestStaffList() {
        // The pull and load-more indicators are stopped at once, so the progress dialog is the
        // only loading sign while the request runs.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        showProgressDialog();
        RxHttp.postForm("/app/v1/shop/staffs")
                .add(RequestParamUtils.staffList(page, keyword))
                .asObject(String.class).as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    dismissProgressDialog();
                    Gson gson = new Gson();
                    // The response is parsed first as BaseBean to read the code; the full
                    // StaffListBean is parsed only when the code is 200, and 401 opens the login
                    // dialog.
                    BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                    if (baseBean.getCode() == 200) {
                        StaffListBean staffListBean = gson.fromJson(s, StaffListBean.class);
                        loadData(staffListBean);
                    } else if (baseBean.getCode() == 401) {
                        DialogUtils.showLoginDialog(this);
                    } else {
                        showErrorToast(baseBean.getMessage());
                    }
                }, (OnError) error -> {
                    dismissProgressDialog();
                    if (page > 1) {
                        page--;
                    }
                });
    }

    private void loadData(StaffListBean bean) {
        // Page 1 replaces the rows and later pages append. For example, after pages 1 and 2, a
        // successful page 3 adds its rows at the end.
        if (page == 1) {
            list.clear();
        }
        list.addAll(bean.getData().getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected String setTitleText() {
        return "选择销售顾问";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    public void onKeyBoardHide() {
        et.clearFocus();
    }
}
