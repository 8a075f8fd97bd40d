/*
 * Shows a paged, searchable list of shop members and hands the tapped member back to the calling
 * activity. launchForResult stores the caller's chosen result code in the intent, and initData
 * reads it back. initData then builds the adapter around a list that starts with one null loading
 * placeholder, hooks up pull-to-refresh and load-more, and fires the first load. loadData posts
 * the keywords and current page, replaces the list on page 1 or appends otherwise, and rolls the
 * page back when a later page fails. A tap on a member row puts that member's balance, id, name,
 * portrait and points into the result intent and finishes the activity.
 */
package com.eb.meiye.view.index.settleaccounts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.index.bean.MemberListBean;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class FastSelectMemberActivity extends BaseActivity {

    @BindView(R.id.et)
    EditText et;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Stays empty until a non-empty search sets it; refresh and load more then keep filtering by
     * the last search, and clearing the box does not reset it because search ignores empty text.
     */
    String keywords = "";

    MultiItemTypeAdapter<MemberListBean.DataBeanX.DataBean> adapter;
    /**
     * The adapter renders this same list object, so loadData mutates it in place and then notifies
     * the adapter.
     */
    List<MemberListBean.DataBeanX.DataBean> list;
    private int resultCode;

    /**
     * resultCode is not a request code: it is echoed back through setResult when a member is
     * chosen and arrives in the caller's onActivityResult as the result code.
     */
    public static void launchForResult(Activity context, int resultCode, int requestCode) {
        Intent intent = new Intent(context, FastSelectMemberActivity.class);
        intent.putExtra("resultCode", resultCode);
        context.startActivityForResult(intent, requestCode);
    }


    @Override
    protected String setTitleText() {
        return "会员选择";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_select_member);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // -9999 is used when the activity was started without the extra, for example not through
        // launchForResult.
        resultCode = getIntent().getIntExtra("resultCode", -9999);
        initRecyclerView();

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before the request; loadData steps it back by one if that page fails,
                // so a retry asks for the same page.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadData();
            }
        });
        loadData();
        initSearch();
    }

    private void initSearch() {
        // Returning false lets the editor's default handling of the action run as well.
        et.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (event != null) {// 仅在有按键事件时关闭输入法并搜索
                    InputKeywordUtil.hideKeyword(getApplicationContext(), et);
                    search(et.getText().toString());
                }
            }
            return false;
        });
        et.requestFocus();
    }

    private void search(String s) {
        // Empty input leaves keywords, page and list unchanged, so the previous results stay on
        // screen.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        keywords = s;
        // A new search always restarts at page 1, which makes loadData replace the list instead of
        // appending.
        page = 1;
        loadData();
    }

    int page = 1;

    private void loadData() {

        // Only keywords and page vary here; the other arguments are fixed for this screen.
        RxHttp.postForm("/app/v1/user/shop/list")
                .add(RequestParamUtils.memberManageList(
                        keywords,
                        "",
                        "",
                        "",
                        0,
                        0,
                        page
                ))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    dismissProgressDialog();
                    Logger.json(s);
                    Gson gson = new Gson();
                    // The body is parsed twice: first as BaseBean just to read code and message,
                    // then as MemberListBean only when the code is 200.
                    BaseBean bean = gson.fromJson(s, BaseBean.class);
                    if (bean.getCode() == 200) {
                        MemberListBean memberListBean = gson.fromJson(s, MemberListBean.class);
                        // Page 1 replaces everything, which also removes the initial null
                        // placeholder; for example, a refresh after three pages of 15 leaves only
                        // the new first page.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(memberListBean.getData().getData());
                        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                        // A page shorter than 15 rows is taken as the last one. If page 3 returns
                        // 7 rows, load more stops; if it returns 15 rows, load more is re-enabled.
                        // So when the total is an exact multiple of 15, one extra empty request is
                        // needed before loading stops.
                        if (memberListBean.getData().getData().size() < 15) {
                            smartRefreshLayout.setNoMoreData(true);
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.setNoMoreData(false);
                        }
                        hideLoadingLayout();
                    } else if (bean.getCode() == 401) {
                        // 401 and other codes undo the page++ from onLoadMore; page 1 is never
                        // lowered, so a failed refresh stays at 1.
                        if (page > 1) page--;
                        DialogUtils.showLoginDialog(FastSelectMemberActivity.this);
                    } else {
                        if (page > 1) page--;
                        showErrorToast(bean.getMessage());
                    }

                    // Both spinners are stopped on every outcome of the success callback,
                    // whichever gesture started the load.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }, throwable -> {
                    // Network or parse errors get the same page rollback and spinner reset as a
                    // non-200 code.
                    if (page > 1) page--;
                    showErrorToast(throwable.getMessage());
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                });
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        list = new ArrayList<>();
        // One null entry makes the first delegate show the loading layout until the first
        // successful load clears it; if that load fails, the placeholder stays.
        list.add(null);
        adapter = new MultiItemTypeAdapter<>(this, list);
        adapter.addItemViewDelegate(new ItemViewDelegate<MemberListBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(MemberListBean.DataBeanX.DataBean item, int position) {
                // The two delegates split rows by null, so every entry matches exactly one of
                // them.
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, MemberListBean.DataBeanX.DataBean bean, int position) {

            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<MemberListBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_select_member;
            }

            @Override
            public boolean isForViewType(MemberListBean.DataBeanX.DataBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, MemberListBean.DataBeanX.DataBean bean, int position) {
                holder.setImageViewByGlide(R.id.ivPortrait, bean.getUser().getPortrait(), R.drawable.img_defaulthead);
                holder.setText(R.id.tvName, bean.getRealname());
                holder.setText(R.id.tvPhone, bean.getPhone());
                holder.setText(R.id.tvBalance, "余额：" + bean.getBalance());
                holder.setText(R.id.tvIntegral, "积分：" + bean.getPoint());
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Double taps are dropped before anything is read from the list.
                if (ClickUtil.isDoubleClick()) {
                    return;
                }

                // Tapping the loading placeholder does nothing.
                if (list.get(position) == null) {
                    return;
                }

                    /*shop_user_id 会员ID
                    member_image  会员头像
                    member_name 会员名称
                    member_integral 会员积分*/
                Intent intent = new Intent();

                // 余额
                intent.putExtra("balance", list.get(position).getBalance());

                // 会员ID
                intent.putExtra("shop_user_id", list.get(position).getId());

                // 会员名称
                intent.putExtra("member_name", list.get(position).getRealname());

                // 会员头像
                intent.putExtra("member_image", list.get(position).getUser().getPortrait());

                // 会员积分
                intent.putExtra("member_integral", list.get(position).getPoint());

                // The result code is the one from the launching intent, not RESULT_OK; the extras
                // carry balance, id, name, portrait and points.
                setResult(resultCode, intent);

                finish();
            }
        });
    }

}
