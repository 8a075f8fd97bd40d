/*
 * Shows the store's sub-accounts in a paged, pull-to-refresh list that can be filtered by a search
 * keyword, and opens AddStoreChildActivity to add one or edit a tapped row. Refresh, load-more,
 * search and onResume each set page (reset to 1, or raised by one) and then call requestStaffList.
 * requestStaffList posts page and keyword, checks the response code and passes a 200 body to
 * loadData. loadData fills the shared list that the adapter draws from. The fields page, keyword
 * and list are the state all of these paths share.
 */
package com.eb.meiye.view.index.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.OnError;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.index.bean.StoreChildBean;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class StoreChildManageActivity extends BaseActivity {

    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.sl)
    SmartRefreshLayout sl;
    /**
     * Its backing list is the list field, so loadData changes that list in place and then notifies
     * the adapter instead of setting a new one.
     */
    CommonAdapter<StoreChildBean.DataBeanX.DataBean> adapter;
    /**
     * 1-based page index sent with each request: load-more raises it, while refresh, search and
     * onResume put it back to 1.
     */
    int page = 1;
    /**
     * Keyword sent with every request, including load-more, so later pages keep the last searched
     * filter until a new search replaces it.
     */
    String keyword = "";
    List<StoreChildBean.DataBeanX.DataBean> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_manage);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        //搜索
        et.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // 0 and 3 are EditorInfo's IME_ACTION_UNSPECIFIED and IME_ACTION_SEARCH. The search
            // runs only when a KeyEvent comes with the action; when the event is null nothing is
            // searched.
            if (actionId == 0 || actionId == 3) {
                if (keyEvent != null) {
                    InputKeywordUtil.hideKeyword(getApplicationContext(), et);
                    search(et.getText().toString());
                }
            }
            // Returning false leaves the editor action unconsumed, so the default handling still
            // runs after the search.
            return false;
        });
        et.requestFocus();
        initRecyclerView();
        setRightText("添加");
        hideLoadingLayout();
        sl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                requestStaffList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestStaffList();
            }
        });
        // Keeps the list touchable while a refresh is running.
        sl.setDisableContentWhenRefresh(false);
        // Starts a refresh animation and fires onRefresh, which loads page 1 with the empty
        // initial keyword.
        sl.autoRefresh();
    }

    private void search(String s) {
        // Blank input clears the keyword, so submitting an empty box reloads the unfiltered list
        // from page 1.
        if (TextUtils.isEmpty(s)) {
            keyword = "";
        } else {
            keyword = s;
        }
        page = 1;
        requestStaffList();
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Opens the add screen with 0 and an empty rule string, where a row tap passes that row's
        // id and rule ids.
        AddStoreChildActivity.launch(this, 0,"");
    }

    public static void launch(Context activity) {
        Intent intent = new Intent(activity, StoreChildManageActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected String setTitleText() {
        return "子账号管理";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list = new ArrayList<>();
        adapter = new CommonAdapter<StoreChildBean.DataBeanX.DataBean>(
                getApplicationContext(),
                R.layout.item_member,
                list) {
            @Override
            protected void convert(ViewHolder holder, StoreChildBean.DataBeanX.DataBean bean, int position) {
                // Fills the row with the status text, the rule count inside a fixed label, the
                // real name and the portrait image loaded for this activity.
                holder.setText(R.id.tvTime,bean.getStatusDup());
                holder.setText(R.id.tvPhone,"已开通"+bean.getRuleCountDup()+"项权限");
                holder.setText(R.id.tvName,bean.getRealname());
                ImageUtil.displayImage(StoreChildManageActivity.this, bean.getImagesDup(), (ImageView) holder.getView(R.id.ivPortrait));
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes straight into list, which is valid because the adapter is built
                // on that same list.
                AddStoreChildActivity.launch(StoreChildManageActivity.this,list.get(position).getId(),list.get(position).getRule_ids());

            }
        });
    }

    private void requestStaffList() {
        // Closes any running refresh or load-more indicator before the request, so the progress
        // dialog is the only loading sign while it is in flight.
        sl.finishRefresh();
        sl.finishLoadMore();
        showProgressDialog();
        // RxLife.asOnMain delivers results on the main thread and ends the subscription with the
        // activity's lifecycle.
        RxHttp.postForm("/app/v1/shop/account")
                .add(RequestParamUtils.staffList(page, keyword))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        // The body is parsed twice: once as BaseBean to read the code, and a
                        // second time as StoreChildBean only when the code is 200. A 401 opens the
                        // login dialog and any other code shows the server message.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            StoreChildBean staffListBean = gson.fromJson(s, StoreChildBean.class);
                            loadData(staffListBean);
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(StoreChildManageActivity.this);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // A failure closes the dialog. The list is left as it was and a raised
                        // page is rolled back.
                        dismissProgressDialog();
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    private void loadData(StoreChildBean staffListBean) {
        // On page 1 the old rows are replaced. On a later page, for example page 3, its rows are
        // added after those already shown.
        if (page==1){
            list.clear();
        }
        // An empty page adds nothing and only redraws, so load-more stays available.
        list.addAll(staffListBean.getData().getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 with the current keyword each time the screen comes back, for example
        // after AddStoreChildActivity closes.
        page = 1;
        requestStaffList();
    }
}
