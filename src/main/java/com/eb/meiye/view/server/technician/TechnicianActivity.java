/*
 * Shows a searchable list of technicians and opens a detail screen for the one tapped. initData
 * builds the adapter over a shared list that holds a single null loading row, wires the search box
 * and pull-to-refresh, then calls loadData. Each load posts the stored keywords and token to the
 * staff endpoint and replaces the whole list on a 200 response, so refresh and search both reload
 * from scratch. A 401 response opens the login dialog; other failures drop the loading row and
 * show a toast. Tapping a row passes its id, image, name, nickname and phone to
 * TechnicianManagerActivity.
 */
package com.eb.meiye.view.server.technician;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.onCallBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.server.technician.bean.TechnicianBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc：技师列表
 */
public class TechnicianActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technician);
        // ButterKnife fills et, recyclerView and smartRefreshLayout here, and initData
        // dereferences all three, so binding must happen before initData touches them.
        ButterKnife.bind(this);
    }

    /**
     * Starts the list screen with no extras; it needs no arguments because loadData only sends the
     * token and the typed keywords.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, TechnicianActivity.class));
    }

    @Override
    protected String setTitleText() {
        return "人员管理";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * The adapter wraps this same list. Change the list only through the clear/addAll sequence in
     * loadData or through removeLoadingItem, followed by the notify call.
     */
    MultiItemTypeAdapter<TechnicianBean.DataBean> adapter;
    List<TechnicianBean.DataBean> list;

    @Override
    protected void initData() {

        // The adapter and list must exist before loadData, because every callback in loadData
        // reads or changes them.
        initRecyclerView();

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction (TextView v, int actionId, KeyEvent event) {
                // Searches only when the action is unspecified or search and a KeyEvent comes with
                // it; a call with a null event does nothing here.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event != null) {
                        InputKeywordUtil.hideKeyword(getApplicationContext(), et);
                        String keywords = et.getText().toString();
                        search(keywords);
                    }

                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search starts.
                return false;
            }
        });

        et.requestFocus();

        loadData();

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh (RefreshLayout refreshLayout) {
                loadData();
            }
        });

        // Load-more is off, so pull-to-refresh is the only gesture; it reloads page one with the
        // current keywords.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);
    }


    /**
     * Starts empty, so the first loadData sends no keywords parameter and fetches every
     * technician.
     */
    String keywords = "";

    @BindView(R.id.et)
    EditText et;

    /**
     * Normalises null or empty input to "", so loadData omits the parameter; for example "" sends
     * only the token, while "Li" also sends keywords=Li.
     */
    private void search (String keywords) {
        if (TextUtils.isEmpty(keywords)) {
            this.keywords = "";
        } else {
            this.keywords = keywords;
        }
        loadData();
    }

    /**
     * Each call sends the same token-plus-keywords form with no page number, and every outcome
     * dismisses the progress dialog and ends any running refresh.
     */
    private void loadData () {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        if (!TextUtils.isEmpty(keywords)) {
            map.put("keywords", keywords);
        }
        NetWorkModel.getInstance().postFormRequestData(this, "app/v2/service/reservation/getStaffs", map, this, TechnicianBean.class, new onCallBack<TechnicianBean>() {
            @Override
            public void onSuccess (TechnicianBean bean) {
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (bean.getCode() == 200) {
                    // Clearing first also drops the null loading row, so after any 200 response
                    // the list holds only real technicians, possibly none.
                    list.clear();
                    list.addAll(bean.getData());
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    // With 20 as the limit, 7 results mark no more data and 20 results leave more
                    // data enabled; with load-more switched off this only updates the footer
                    // state.
                    if (bean.getData().size() < NetWorkLink.page_limit) {
                        smartRefreshLayout.setNoMoreData(true);
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefreshLayout.setNoMoreData(false);
                    }
                    hideLoadingLayout();
                } else if (bean.getCode() == 401) {
                    removeLoadingItem();
                    DialogUtils.showLoginDialog(TechnicianActivity.this);
                } else {
                    removeLoadingItem();
                    showErrorToast(bean.getMessage());
                }
            }

            @Override
            public void onFail (ErrorInfo info) {
                dismissProgressDialog();
                removeLoadingItem();
                showErrorToast(info.getErrorMsg());
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void NoNetWork () {
                dismissProgressDialog();
                removeLoadingItem();
                showErrorToast("请检查网络是否连接");
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Removes the first null entry and notifies only if one was there. After a successful load
     * there is none, so a later failure keeps the rows already shown.
     */
    private void removeLoadingItem () {
        if (list.remove(null)) {
            adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        }
        hideLoadingLayout();
    }

    private void initRecyclerView () {
        // Nested scrolling is turned off so the list scrolls as one piece inside the refresh
        // layout.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(
                getApplicationContext()));
        list = new ArrayList<TechnicianBean.DataBean>();
        // This single null item shows the loading row until the first successful response replaces
        // it, or a failed first load removes it.
        list.add(null);
        adapter = new MultiItemTypeAdapter<>(getApplicationContext(), list);
        // Exactly one of the two delegates matches each item: null items use the loading layout
        // and non-null ones the technician row.
        adapter.addItemViewDelegate(new ItemViewDelegate<TechnicianBean.DataBean>() {
            @Override
            public int getItemViewLayoutId () {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType (TechnicianBean.DataBean item, int position) {
                return item == null;
            }

            @Override
            public void convert (ViewHolder holder, TechnicianBean.DataBean bean, int position) {
            }
        });

        adapter.addItemViewDelegate(new ItemViewDelegate<TechnicianBean.DataBean>() {
            @Override
            public int getItemViewLayoutId () {
                return R.layout.item_techni;
            }

            @Override
            public boolean isForViewType (TechnicianBean.DataBean item, int position) {
                return item != null;
            }

            @Override
            public void convert (ViewHolder holder, TechnicianBean.DataBean bean, int position) {
                holder.setImageViewByGlide(R.id.ivPortrait, bean.getImage(), R.drawable.img_defaulthead);
                holder.setText(R.id.tvName, bean.getName());
                // Both branches set visibility because rows are recycled; a nickname "Amy" shows
                // "(Amy)", while an empty one hides the view left over from a previous row.
                if (!TextUtils.isEmpty(bean.getNickname())) {
                    holder.setText(R.id.tvNickName, "(" + bean.getNickname() + ")");
                    holder.setGone(R.id.tvNickName, false);
                } else {
                    holder.setGone(R.id.tvNickName, true);
                }
                holder.setText(R.id.tvPhone, bean.getPhoneDup());
                // Appending "" turns the count into a String before it reaches setText.
                holder.setText(R.id.tvNum, bean.getServerCountDup() + "");
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick (View view, RecyclerView.ViewHolder holder, int position) {
                // A second tap within the double-click window is ignored, which stops two detail
                // screens from opening.
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                // The loading placeholder is null, so tapping it does nothing.
                if (list.get(position) == null) {
                    return;
                }
                // Sends the raw phone from getPhone, whereas the row shows getPhoneDup.
                TechnicianManagerActivity.launch(TechnicianActivity.this,list.get(position).getId(),
                        list.get(position).getImage(),list.get(position).getName(),
                        list.get(position).getNickname(),list.get(position).getPhone());
            }
        });
    }


}
