/*
 * Shows a searchable, paged list of shop members for the recharge screen, and opens a member's
 * detail page on tap. Every load goes through requestMemberList, which posts the current keyword
 * and page. Pull-to-refresh sets page to 1, load-more increments it, and a keyboard search sets
 * the keyword and resets the page. On success loadingData replaces or appends rows; on failure the
 * page number is rolled back. The RecyclerView and adapter must be set up before the first
 * refresh, because loadingData writes to both.
 */
package com.eb.meiye.view.index.member;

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
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.network.onDataBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.index.bean.MemberListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员充值
 */

public class MemberChargeActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.et)
    EditText et;
    List<MemberListBean.DataBeanX.DataBean> list;

    /**
     * Search keyword sent with every request. It stays set across refreshes and load-mores until
     * the next search changes it.
     */
    String keywork = "";
    /**
     * One-based page number. Load-more raises it before requesting, and a failed request lowers it
     * again.
     */
    int page = 1;

    CommonAdapter<MemberListBean.DataBeanX.DataBean> adapter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MemberChargeActivity.class);
        context.startActivity(intent);
    }


    /**
     * Returning false keeps the base class title bar visible, titled by setTitleText.
     */
    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "会员充值";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_charge);
        // Fills the @BindView fields from the layout set just above, so it must follow
        // setContentView.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Creates list and adapter before autoRefresh below can trigger onRefresh, which would
        // otherwise find them null.
        initRecyclerView();
        hideLoadingLayout();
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
        // Starts the refresh animation and calls onRefresh, so the first page loads without user
        // action.
        smartRefreshLayout.autoRefresh();
        et.setOnEditorActionListener((v, actionId, event) -> {
            // Searches only for editor action ids 0 or 3, and only when a key event comes with the
            // action. Returning false leaves the editor's default handling in place.
            if (actionId == 0 || actionId == 3) {
                if (null != event) {
                    InputKeywordUtil.hideKeyword(getApplicationContext(), et);
                    search(et.getText().toString());
                }
            }
            return false;
        });
        et.requestFocus();
    }

    private void search(String search) {
        // Both null and empty input become an empty keyword, which the request sends as-is.
        if (TextUtils.isEmpty(search)) {
            this.keywork = "";
        } else {
            this.keywork = search;
        }
        // Resetting to page 1 makes loadingData replace the old rows instead of appending the
        // results.
        page = 1;
        requestMemberList();
    }

    private void requestMemberList() {
        // The empty strings and zeros fill the request's other filter arguments; only keyword and
        // page vary here.
        NetWorkModel.getInstance().postForm(this, "/app/v1/user/shop/list",
                RequestParamUtils.memberManageList(keywork, "", "", "",0,0, page), this, MemberListBean.class, new onDataBack<MemberListBean>() {
                    @Override
                    public void onSuccess(MemberListBean memberListBean) {
                        dismissProgressDialog();
                        // Both indicators are finished because the request may have come from
                        // either gesture, or from search.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        // On any non-success code the page is rolled back so the next load-more
                        // asks for the same page again. For example, a failed load of page 3
                        // leaves page at 2, and the next load-more requests 3 once more. Page 1 is
                        // never lowered.
                        if (memberListBean.getCode() != NetWorkLink.SUCCESS_CODE && page > 1) {
                            page--;
                        }
                        if (memberListBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                            loadingData(memberListBean);
                        } else if (memberListBean.getCode() == NetWorkLink.NOTOKEN) {
                            DialogUtils.showLoginDialog(MemberChargeActivity.this);
                        } else if (memberListBean.getCode() == NetWorkLink.PERMISSION_NONE) {
                            showErrorToast(memberListBean.getMessage());
                        } else {
                            showErrorToast(memberListBean.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        dismissProgressDialog();
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        // Network failure uses the same rollback, so page never falls below 1.
                        if (page > 1) {
                            page--;
                        }
                        showErrorToast("网络异常");
                    }
                });
    }

    private void loadingData(MemberListBean memberListBean) {
        // Page 1 means refresh or search, so old rows are dropped first; later pages append.
        if (page == 1) {
            list.clear();
        }
        list.addAll(memberListBean.getData().getData());
        adapter.notifyDataSetChanged();
        // A page shorter than NetWorkLink.page_limit is taken as the last one, so load-more is
        // disabled. An exactly full last page leaves it enabled, and the next load-more returns an
        // empty page.
        if (memberListBean.getData().getData().size() < NetWorkLink.page_limit) {
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // Re-enables load-more after a refresh, since an earlier short page had disabled it.
            smartRefreshLayout.setNoMoreData(false);
        }
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list = new ArrayList<>();
        adapter = new CommonAdapter<MemberListBean.DataBeanX.DataBean>(getApplicationContext(), R.layout.item_member, list) {
            @Override
            protected void convert(ViewHolder holder, MemberListBean.DataBeanX.DataBean o, int position) {
                // Reads the portrait through getUser(), which throws NullPointerException if a
                // member has no user object.
                ImageUtil.displayImage(MemberChargeActivity.this, o.getUser().getPortrait(), (ImageView) holder.getView(R.id.ivPortrait));
                holder.setText(R.id.tvName, o.getRealname());
                holder.setText(R.id.tvPhone, o.getPhone());
                holder.setText(R.id.tvTime, o.getCreated_at());
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Passes the member's id from the shared list, which matches the clicked position
                // because the list is only changed before notifyDataSetChanged.
                UserDetailActivity.launch(MemberChargeActivity.this,list.get(position).getId());
            }

        });
    }
}
