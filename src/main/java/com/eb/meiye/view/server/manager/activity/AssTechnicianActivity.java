/*
 * Lets the user pick staff members to link and returns their ids to the caller. The staff list
 * comes from a form POST to the staff endpoint. Ids arrive as a comma-separated "staffs" extra and
 * are held as strings in listId. Rows draw and toggle their check marks from listId, and confirm
 * joins it back into the same format. A null entry in list stands for the loading row, present
 * from initRecyclerView until the first response. Typed searches and pull-to-refresh both go
 * through loadData, which replaces the rows on success rather than appending.
 */
package com.eb.meiye.view.server.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
 * 选择关联的人员
 *
 */
public class AssTechnicianActivity extends BaseActivity {


    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    /**
     * Raw comma-separated ids passed in by the caller, read once in initData; for example "3,7".
     */
    private String staffs;

    @Override
    protected String setTitleText() {
        return "关联人员";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }


    /**
     * Built in initRecyclerView, so loadData and the click handlers must not run before it.
     */
    MultiItemTypeAdapter<TechnicianBean.DataBean> adapter;
    /**
     * Backing list shared with the adapter; mutating it needs a notify call afterwards for the
     * screen to follow.
     */
    List<TechnicianBean.DataBean> list;
    /**
     * Selected ids as strings, compared by exact text with the string form of each row id, so an
     * incoming "07" would not match a row with id 7.
     */
    List<String> listId = new ArrayList<>();
    /**
     * Empty means no filter: loadData then omits the keywords parameter and the server's full list
     * is requested.
     */
    String keywords = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ass_technician);
        // Binds the @BindView fields and the confirm click; initData and the handlers read those
        // fields, so binding must come first.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        staffs = getIntent().getStringExtra("staffs");
        // With no or empty extra, listId stays empty and every row starts unchecked; "3,7" gives
        // ["3","7"].
        if (!TextUtils.isEmpty(staffs)) {
            String[] strArr = staffs.split(",");
            for (int i = 0; i < strArr.length; i++) {
                listId.add(strArr[i]);
            }
        }
        initRecyclerView();
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Searches only for an unspecified or search action that also carries a key event;
                // returning false leaves the event to the default editor handling.
                if (i == EditorInfo.IME_ACTION_UNSPECIFIED || i == EditorInfo.IME_ACTION_SEARCH) {
                    if (keyEvent != null) {
                        InputKeywordUtil.hideKeyword(getApplicationContext(), et);
                        search(et.getText().toString());
                    }
                }
                return false;
            }
        });
        et.requestFocus();
        loadData();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);
    }

    /**
     * Stores the trimmed-or-not text as typed; empty text resets the filter so the next load
     * fetches every staff member.
     */
    private void search(String text) {
        if (TextUtils.isEmpty(text)) {
            keywords = "";
        } else {
            keywords = text;
        }
        loadData();
    }

    private void loadData() {
        // Each of the three callbacks below dismisses this dialog and ends any running
        // pull-to-refresh, so every request path closes both.
        showProgressDialog();
        Map<String, Object> param = new HashMap<>();
        // The token is sent on every request; the server's 401 reply is handled below by prompting
        // a new login.
        param.put("token", UserUtil.getInstanse().getToken());
        if (!TextUtils.isEmpty(keywords)) {
            param.put("keywords", keywords);
        }
        NetWorkModel.getInstance().postFormRequestData(this, "app/v2/service/reservation/getStaffs", param, this, TechnicianBean.class, new onCallBack<TechnicianBean>() {
            @Override
            public void onSuccess(TechnicianBean simpleBean) {
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // A 200 response replaces the whole list, which also drops the loading
                // placeholder. On any other code the old rows stay on screen and the placeholder
                // is removed.
                if (simpleBean.getCode() == 200) {
                    list.clear();
                    list.addAll(simpleBean.getData());
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();

                    // A page shorter than NetWorkLink.page_limit marks the end of data. For
                    // example, 8 rows with a limit of 10 sets no-more-data. Load more is disabled
                    // in initData, so this only updates the footer state.
                    if (simpleBean.getData().size() < NetWorkLink.page_limit) {
                        smartRefreshLayout.setNoMoreData(true);
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefreshLayout.setNoMoreData(false);
                    }

                    hideLoadingLayout();
                } else if (simpleBean.getCode() == 401) {
                    removeLoadingItem();
                    DialogUtils.showLoginDialog(AssTechnicianActivity.this);
                } else {
                    removeLoadingItem();
                    showErrorToast(simpleBean.getMessage());
                }
            }

            @Override
            public void onFail(ErrorInfo info) {
                dismissProgressDialog();
                removeLoadingItem();
                showErrorToast(info.getErrorMsg());
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void NoNetWork() {
                dismissProgressDialog();
                removeLoadingItem();
                showErrorToast("请检查网络是否连接");
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Removes only the first null, which is the single placeholder added in initRecyclerView, and
     * redraws only if one was there. The loading layout is hidden either way.
     */
    private void removeLoadingItem() {
        if (list.remove(null)) {
            adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        }
        hideLoadingLayout();
    }

    /**
     * Nested scrolling is turned off so the list scrolls together with its surrounding refresh
     * layout instead of on its own.
     */
    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list = new ArrayList<>();
        // Starts with one null so the loading row shows until the first response arrives.
        list.add(null);
        adapter = new MultiItemTypeAdapter<TechnicianBean.DataBean>(getApplicationContext(), list);
        adapter.addItemViewDelegate(new ItemViewDelegate<TechnicianBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(TechnicianBean.DataBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, TechnicianBean.DataBean dataBean, int position) {

            }
        });

        adapter.addItemViewDelegate(new ItemViewDelegate<TechnicianBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_techni_ass;
            }

            @Override
            public boolean isForViewType(TechnicianBean.DataBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, final TechnicianBean.DataBean dataBean, int position) {
                holder.setImageViewByGlide(R.id.ivPortrait, dataBean.getImage(), R.drawable.img_defaulthead);
                holder.setText(R.id.tvName, dataBean.getName());
                if (!TextUtils.isEmpty(dataBean.getNickname())) {
                    holder.setText(R.id.tvNickName, "(" + dataBean.getNickname() + ")");
                    // The nickname is shown in parentheses only when present; otherwise its view
                    // is hidden so no empty brackets remain.
                    holder.setGone(R.id.tvNickName, false);
                } else {
                    holder.setGone(R.id.tvNickName, true);
                }
                holder.setText(R.id.tvPhone, dataBean.getPhoneDup());
                // The check icon is recomputed on each bind from listId, because recycled holders
                // keep the previous row's image.
                if (listId.size() > 0) {
                    if (listId.contains("" + dataBean.getId())) {
                        holder.setImageResource(R.id.ivSelect, R.drawable.btn_check_select);
                    } else {
                        holder.setImageResource(R.id.ivSelect, R.drawable.btn_check_default);
                    }
                } else {
                    holder.setImageResource(R.id.ivSelect, R.drawable.btn_check_default);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.layout_empty);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The placeholder row has no id, so clicks on it are ignored before any getId
                // call.
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                if (list.get(position) == null) {
                    return;
                }
                // Toggles the row's id: present ids are removed by their first match, absent ones
                // appended. With listId ["3","7"], clicking row 7 leaves ["3"] and clicking row 9
                // gives ["3","7","9"].
                if (listId.size() > 0) {
                    if (listId.contains("" + list.get(position).getId())) {
                        for (int i = 0; i < listId.size(); i++) {
                            if (listId.get(i).equals("" + list.get(position).getId())) {
                                listId.remove(i);
                                break;
                            }
                        }
                    } else {
                        listId.add("" + list.get(position).getId());
                    }
                } else {
                    listId.add("" + list.get(position).getId());
                }
                // Redraws every row so the changed check mark appears.
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
            }
        });
    }

    @OnClick(R.id.tvConfirm)
    public void ViewOnClick() {
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        // At least one id is required; an empty selection shows a tip and keeps the screen open.
        if (listId.size() == 0) {
            showTipToast("请选择要关联的人员");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Joins ids with commas and no trailing comma, for example ["3","9"] becomes "3,9",
        // matching the format read in initData so the result can be passed back in later.
        for (int i = 0; i < listId.size(); i++) {
            stringBuilder.append(listId.get(i));
            if (i != listId.size() - 1) {
                stringBuilder.append(",");
            }
        }
        setResult(RESULT_OK, new Intent().putExtra("staffs", stringBuilder.toString()));
        finish();
    }
}
