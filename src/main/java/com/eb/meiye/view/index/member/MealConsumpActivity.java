/*
 * Shows a paged, searchable and sortable list of package entries fetched for the id passed to
 * launch, and opens ConsumpDetailActivity for a tapped row. Search, the sort toggle and
 * pull-to-refresh reset page to 1 before calling loadData, and load-more increments it. Every
 * request therefore goes through loadData and reads the shared fields keywords, order, sort, page
 * and id. Its callback replaces the list on page 1, appends otherwise, and flags the end of data
 * when a page comes back shorter than NetWorkLink.page_limit. initRecyclerView must run before the
 * first loadData, because the callback writes into the list and adapter it creates.
 */
package com.eb.meiye.view.index.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.SignView;
import com.eb.meiye.R;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.onCallBack;
import com.eb.meiye.view.index.bean.UserPackageBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MealConsumpActivity extends BaseActivity {
    @BindView(R.id.sv)
    SignView sv;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.ll_iv)
    LinearLayout llIv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * The adapter renders list directly, so every change to list must be followed by a notify call
     * on the adapter.
     */
    MultiItemTypeAdapter<UserPackageBean.DataBeanX.DataBean> adapter;
    List<UserPackageBean.DataBeanX.DataBean> list;
    /**
     * page is 1-based; 1 means the next successful response replaces the list instead of appending
     * to it.
     */
    int page = 1;
    /**
     * Filled from the "id" extra in initData, and sent with every request.
     */
    int id = 0;
    /**
     * 查询关键词
     */
    String keywords = "";
    /**
     * 排序字段，-1 时不传
     */
    int order = 0;
    /**
     * 排序方向，-1 时不传
     */
    int sort = -1;

    /**
     * Puts the id under the same "id" key that initData reads back.
     */
    public static void launch(Context context, int id) {
        Intent pay_intent = new Intent(context, MealConsumpActivity.class);
        pay_intent.putExtra("id", id);
        context.startActivity(pay_intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_consump);
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void initData() {
        // Falls back to 0 when the extra is absent, and 0 is then sent as the id.
        id = getIntent().getIntExtra("id", 0);
        initRecyclerView();
        // Load-more advances page before requesting; refresh resets it to 1 so onSuccess clears
        // the old rows first.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 0 is EditorInfo.IME_NULL and 3 is EditorInfo.IME_ACTION_SEARCH; the search still
                // runs only when a KeyEvent accompanies the action.
                if (actionId == 0 || actionId == 3) {
                    if (event != null) {
                        //隐藏键盘
                        InputKeywordUtil.hideKeyword(getApplicationContext(), et);
                        //查询内容
                        search(et.getText().toString());
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // also runs.
                return false;
            }
        });
        // The first load uses page 1, no keywords, order 0 and no sort, because sort starts at -1.
        et.requestFocus();
        loadData();
    }

    @OnClick({R.id.sv, R.id.ll_iv})
    public void ViewOnClick(View v) {
        // Ignores a second tap that follows too quickly, so a toggle or finish is not fired twice.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.sv:
                finish();
                break;
            case R.id.ll_iv:
                // Any tap on the sort control fixes order at 1, so order is sent from then on.
                order = 1;
                // sort cycles -1 → 0 → 1 → 0 and so on: the first tap gives 0 with the down icon,
                // the second 1 with the up icon, and the third 0 again.
                if (sort == -1 || sort == 1) {
                    sort = 0;
                    ImageUtil.setImageResource(MealConsumpActivity.this,
                            R.drawable.btn_paixu_down, iv);
                } else {
                    sort = 1;
                    ImageUtil.setImageResource(MealConsumpActivity.this,
                            R.drawable.btn_paixu_up, iv);
                }
                // The sort order changed, so results restart from the first page and replace the
                // current rows.
                page = 1;
                loadData();
                break;
        }

    }

    /**
     * 搜索
     * @param key 关键词
     */
    private void search(String key) {
        // An empty key resets keywords to "", which makes loadData leave the keywords parameter
        // out and list everything again.
        if(TextUtils.isEmpty(key)){
            keywords = "";
        }else {
            keywords = key;

        }
        page = 1;
        loadData();
    }

    /**
     * Builds the form from the shared fields. keywords is left out when empty, and order and sort
     * are left out when they are -1.
     */
    private void loadData() {
        showProgressDialog();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", UserUtil.getInstanse().getToken());
        if(!keywords.equals("")){
            map.put("keywords",keywords);
        }
        if(order!=-1){
            map.put("order",order);
        }
        if(sort!=-1){
            map.put("sort",sort);
        }
        map.put("page", page);
        map.put("id", id);
        NetWorkModel.getInstance().postFormRequestData(this, "app/v2/service/package/userPackage", map, this,
                UserPackageBean.class, new onCallBack<UserPackageBean>() {

                    @Override
                    public void onSuccess(UserPackageBean userPackageBean) {
                        dismissProgressDialog();
                        // When data is null the list is left unchanged, but the loading layout and
                        // both spinners are still finished below.
                        if (userPackageBean.getData() != null) {
                            // On page 1 the clear also removes the null loading placeholder added
                            // in initRecyclerView.
                            if (page == 1) {
                                list.clear();
                            }
                            list.addAll(userPackageBean.getData().getData());
                            adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                            // A page shorter than the limit is taken as the last one. A full page
                            // keeps load-more enabled, so one extra request may return an empty
                            // page.
                            if (userPackageBean.getData().getData().size() <
                                    NetWorkLink.page_limit) {
                                smartRefreshLayout.setNoMoreData(true);
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefreshLayout.setNoMoreData(false);
                            }
                        }
                        hideLoadingLayout();
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        dismissProgressDialog();
                        showErrorToast(error.getErrorMsg());
                        // Rolls back the increment made by onLoadMore, so the next load-more asks
                        // for the same page again; for example, a failed page 3 leaves page at 2.
                        if (page > 1) page--;
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void NoNetWork() {
                        dismissProgressDialog();
                        showErrorToast("请检查网络是否连接");
                        if (page > 1) page--;
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Seeds the list with a single null, which the first delegate draws as the loading layout
     * until page 1 arrives and clears it.
     */
    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        list.add(null);
        adapter = new MultiItemTypeAdapter<>(getApplicationContext(), list);
        adapter.addItemViewDelegate(new ItemViewDelegate<UserPackageBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(UserPackageBean.DataBeanX.DataBean dataBean, int position) {
                // The two delegates split rows by nullness: null rows get the loading layout and
                // non-null rows get consump_list.
                return dataBean == null;
            }

            @Override
            public void convert(ViewHolder holder, UserPackageBean.DataBeanX.DataBean dataBean,
                                int position) {

            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<UserPackageBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.consump_list;
            }

            @Override
            public boolean isForViewType(UserPackageBean.DataBeanX.DataBean dataBean, int position) {
                return dataBean != null;
            }

            @Override
            public void convert(ViewHolder holder, UserPackageBean.DataBeanX.DataBean dataBean,
                                int position) {
                holder.setImageViewByGlide(R.id.ivImage, dataBean.getImage(),
                        R.drawable.img_defaultimg);
                holder.setText(R.id.tv_name, dataBean.getName());
                holder.setText(R.id.tv_pay_num, "购买次数:" + dataBean.getInventory() + "次");
                // Concatenating with "" turns the numeric remaining count into text for setText.
                holder.setText(R.id.tv_num, "" + dataBean.getLast_num());
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                // A tap on the null placeholder does nothing, since it has no id to open.
                if (list.get(position) == null) {
                    return;
                }
                ConsumpDetailActivity.launch(MealConsumpActivity.this,
                        list.get(position).getId());
            }
        });
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }
}
