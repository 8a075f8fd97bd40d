/*
 * Shows a paged, searchable list of shop members and returns the chosen referrer's real name and
 * id to the caller. launchForResult starts it. initData sets up the adapter, the search box and
 * the refresh listener, then calls requestMemberList directly for page 1. That method sends the
 * shared page and keyword with fixed empty strings and zeros for the other filters. loadingData
 * replaces the rows on page 1 and appends them on later pages; a row tap puts the selection into
 * the result intent and finishes.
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
import com.eb.meiye.view.index.bean.MemberListBean;
import com.eb.meiye.widget.MyEditText;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class SelectReferrerActivity extends BaseActivity {

    @BindView(R.id.et)
    MyEditText et;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private CommonAdapter<MemberListBean.DataBeanX.DataBean> adapter;

    /**
     * Shared by the refresh listener, search, the error handler and loadingData; it starts at 1.
     */
    int page = 1;
    String keyword = "";
    /**
     * Created with the field, so the adapter and click handler index the same rows from the start.
     */
    List<MemberListBean.DataBeanX.DataBean> list = new ArrayList<>();
    /**
     * Read from the launch intent, with -9999 as the default when the extra is absent.
     */
    private int resultCode;

    public static void launchForResult(Activity activity, int resultCode, int REQUEST_CODE) {
        activity.startActivityForResult(new Intent(activity, SelectReferrerActivity.class).putExtra("resultCode", resultCode), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_referrer);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        resultCode = getIntent().getIntExtra("resultCode", -9999);
        initRecyclerView();
        initSearch();
        hideLoadingLayout();
        // The first page is requested directly here, not through autoRefresh, so no pull animation
        // plays on entry.
        requestMemberList();
    }

    private void requestMemberList() {
        // The refresh indicators are closed as soon as a request starts, and the progress dialog
        // shows loading instead.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        showProgressDialog();
        RxHttp.postForm("/app/v1/user/shop/list")
                .add(RequestParamUtils.memberManageList(keyword, "", "", "", 0, 0, page))
                .asObject(String.class).as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    dismissProgressDialog();
                    Gson gson = new Gson();
                    // The response is read once as BaseBean to get the code; MemberListBean is
                    // parsed only on 200, and 401 opens the login dialog.
                    BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                    if (baseBean.getCode() == 200) {
                        MemberListBean memberListBean = gson.fromJson(s, MemberListBean.class);
                        loadingData(memberListBean);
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

    private void loadingData(MemberListBean bean) {
        // With page 1 the rows are replaced. For example, a search after scrolling to page 3
        // resets page to 1 and clears the old results.
        if (page == 1) {
            list.clear();
        }
        list.addAll(bean.getData().getData());
        adapter.notifyDataSetChanged();
    }

    private void initSearch() {
        et.setOnEditorActionListener((v, actionId, event) -> {
            // Acts on the search key or on IME_NULL, and only when a key event is present;
            // returning false keeps the editor's default handling.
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

    /**
     * A null or empty query becomes an empty keyword, and resetting page makes loadingData clear
     * the list.
     */
    private void search(String query) {
        if (TextUtils.isEmpty(query)) {
            keyword = "";
        } else {
            keyword = query;
        }
        page = 1;
        requestMemberList();
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = (new CommonAdapter<MemberListBean.DataBeanX.DataBean>(getApplicationContext(), R.layout.item_member, list) {
            @Override
            protected void convert(ViewHolder holder, MemberListBean.DataBeanX.DataBean bean, int position) {
                ImageUtil.displayImage(SelectReferrerActivity.this,bean.getUser().getPortrait(),holder.getView(R.id.ivPortrait));
                holder.setText(R.id.tvName, bean.getRealname());
                holder.setText(R.id.tvPhone, bean.getPhone());
                holder.setText(R.id.tvTime, bean.getCreated_at());
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // The caller receives the extras "name" (the real name) and "id" with RESULT_OK.
                intent.putExtra("name", list.get(position).getRealname());
                intent.putExtra("id", list.get(position).getId());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                requestMemberList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestMemberList();
            }
        });
    }

    @Override
    protected String setTitleText() {
        return "选择推荐人";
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
