/*
 * Lists the shop's service packages from a paginated server endpoint, with keyword search, sales
 * and price sort toggles, and a status filter in a right-side drawer. The fields status, keywords,
 * order, sort and page hold the current query. Every trigger (pull-to-refresh, load-more, search,
 * sort clicks, filter confirm, drawer close after reset, or an event message) adjusts those fields
 * and then calls loadData, either directly or through autoRefresh. loadData's callback clears or
 * appends to list, which backs the multi-type adapter. initData builds list, adapter and
 * putAdapter before the first loadData, so later triggers can rely on them.
 */
package com.eb.meiye.view.index.meal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.MyDrawerLayout;
import com.eb.baselibrary.widget.SignView;
import com.eb.meiye.R;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.onCallBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.index.bean.ServicePackageBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen showing one page of packages at a time. Tapping a row or the add icon opens
 * MealAddActivity.
 */
public class MealSettingActivity extends BaseActivity {



    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.tv_Sales)
    TextView tvSales;
    @BindView(R.id.iv_Sales)
    ImageView ivSales;
    @BindView(R.id.ll_Sales)
    LinearLayout llSales;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_price)
    ImageView ivPrice;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.Scroll)
    NestedScrollView Scroll;
    @BindView(R.id.rv_put)
    RecyclerView rvPut;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.main_right_drawer_layout)
    RelativeLayout mainRightDrawerLayout;
    @BindView(R.id.main_drawer_layout)
    MyDrawerLayout mainDrawerLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_Add)
    ImageView ivAdd;
    @BindView(R.id.sv)
    SignView sv;


    /**
     * Backing list for adapter. It starts with a single null entry that renders as a loading row
     * until the first page-1 response replaces it.
     */
    List<ServicePackageBean.DataBeanX.DataBean> list;
    MultiItemTypeAdapter<ServicePackageBean.DataBeanX.DataBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, so that the @BindView fields can be
        // found in it.
        setContentView(R.layout.activity_meal_setting);
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        // The title is null because titleBarIsGone hides the base title bar; the SignView sv acts
        // as the back control instead.
        return null;
    }

    @Override
    protected void initData() {
        // The drawer is locked closed so it cannot be swiped open; it opens only through the
        // ll_select click.
        mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mainDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // While the drawer is open it is unlocked, so the user can also swipe it shut.
                mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // The drawer is re-locked, and the filter panel's scroll is stopped and reset to
                // the top, so the next opening starts from the first option.
                mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                Scroll.fling(0);
                Scroll.smoothScrollTo(0, 0);

                // A reset is applied only when the drawer closes. Status 0 drops the status
                // parameter from the request, and autoRefresh fires onRefresh, which reloads page
                // 1.
                if (isReset) {
                    status = 0;
                    page = 1;
                    // Passing false keeps the list content touchable while the refresh triggered
                    // here is running.
                    smartRefreshLayout.setDisableContentWhenRefresh(false);
                    smartRefreshLayout.autoRefresh();
                    isReset = false;
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        initRecyclerView();
        setDrawRecyclerView();
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search fires only for an unspecified or search action that also comes with a
                // KeyEvent. Returning false leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event != null) {
                        InputKeywordUtil.hideKeyword(getApplicationContext(), et);
                        search(et.getText().toString());
                    }
                }
                return false;
            }
        });
        et.requestFocus();
        // This is the initial page-1 load with no filter, no keywords, order 0 and no sort.
        loadData();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more advances page before the request. onFail and NoNetWork step it back,
                // so a retry asks for the same page again.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });

    }


    /**
     * Stores the search term and reloads from page 1. An empty term becomes "", which loadData
     * leaves out of the request.
     */
    private void search(String toString) {
        if (TextUtils.isEmpty(toString)) {
            keywords = "";
        } else {
            keywords = toString;
        }
        page = 1;
        loadData();
    }

    List<String> putList;
    CommonAdapter<String> putAdapter;

    /**
     * Builds the status-filter grid with two options per row. An option's position, not its text,
     * is translated into a server status value in the tv_confirm branch.
     */
    private void setDrawRecyclerView() {
        rvPut.setNestedScrollingEnabled(false);
        rvPut.setLayoutManager(new GridLayoutManager(this, 2));
        putList = new ArrayList<>();
        putList.add("上架中");
        putList.add("下架中");
        putList.add("已售罄");
        putList.add("待审核");
        putList.add("平台下架");
        putList.add("已拒绝");
        putAdapter = new CommonAdapter<String>(getApplicationContext(), R.layout.item_select_params, putList) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv, item);
                holder.setBackgroundRes(R.id.tv, R.drawable.bg_select_params_default);
                holder.setTextColor(R.id.tv, Color.parseColor("#333333"));
                // rvTypePosition -1 means nothing is selected, so every cell keeps the default
                // style set just above.
                if (rvTypePosition != -1) {
                    if (rvTypePosition == position) {
                        holder.setBackgroundRes(R.id.tv, R.drawable.bg_select_params_select);
                        holder.setTextColor(R.id.tv, Color.parseColor("#DF0C75"));
                    } else {
                        holder.setBackgroundRes(R.id.tv, R.drawable.bg_select_params_default);
                        holder.setTextColor(R.id.tv, Color.parseColor("#333333"));
                    }
                }
            }
        };
        rvPut.setAdapter(putAdapter);
        putAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (ClickUtil.isDoubleClick()) return;
                // A tap only records the chosen position and highlights the header. The query is
                // not changed until tv_confirm is pressed.
                rvTypePosition = position;

                if (rvTypePosition != -1) {
                    tvSelect.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ImageUtil.setImageResource(MealSettingActivity.this, R.drawable.sy_hysx_sx_xa, ivSelect);
                } else {
                    tvSelect.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ImageUtil.setImageResource(MealSettingActivity.this, R.drawable.sy_hysx_sx, ivSelect);
                }
                putAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Every click is dropped when ClickUtil reports a double click, which keeps fast taps from
     * opening two screens or sending two requests.
     */
    @OnClick({R.id.iv_Add, R.id.ll_Sales, R.id.ll_price, R.id.ll_select, R.id.sv, R.id.tv_confirm, R.id.tv_reset})
    public void ViewOnClick(View view) {
        if (ClickUtil.isDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.iv_Add:
                //新增套餐
                MealAddActivity.launch(this, 0, true);
                break;
            case R.id.sv:
                finish();
                break;
            case R.id.ll_select:
                if (mainDrawerLayout.isDrawerOpen(mainRightDrawerLayout)) {
                    mainDrawerLayout.closeDrawer(mainRightDrawerLayout);
                } else {
                    mainDrawerLayout.openDrawer(mainRightDrawerLayout);
                }
                break;
            case R.id.ll_Sales:
                //销量排序
                if (order == 0 || order == 2) {
                    order = 1;
                    sort = -1;
                }
                // The price arrow is reset because only one column can be sorted at a time.
                ImageUtil.setImageResource(this, R.drawable.btn_paixu_default, ivPrice);
                if (sort == -1) {
                    sort = 0;
                    ImageUtil.setImageResource(this, R.drawable.btn_paixu_down, ivSales);
                } else if (sort == 0) {
                    sort = 1;
                    ImageUtil.setImageResource(this, R.drawable.btn_paixu_up, ivSales);
                } else if (sort == 1) {
                    sort = 0;
                    ImageUtil.setImageResource(this, R.drawable.btn_paixu_down, ivSales);
                }
                XUtil.setTextBold(tvPrice, false);
                XUtil.setTextBold(tvSales, true);
                // A new sort order invalidates the loaded pages, so loading restarts at page 1.
                page = 1;
                loadData();

                break;
            case R.id.ll_price:


                // This mirrors the sales branch for the price column. Coming from sales or from no
                // sort, the first price click yields order 2, sort 0.
                if (order == 0 || order == 1) {
                    order = 2;
                    sort = -1;
                }
                ImageUtil.setImageResource(this, R.drawable.btn_paixu_default, ivSales);
                if (sort == -1) {
                    sort = 0;
                    ImageUtil.setImageResource(this, R.drawable.btn_paixu_down, ivPrice);
                } else if (sort == 0) {
                    sort = 1;
                    ImageUtil.setImageResource(this, R.drawable.btn_paixu_up, ivPrice);
                } else if (sort == 1) {
                    sort = 0;
                    ImageUtil.setImageResource(this, R.drawable.btn_paixu_down, ivPrice);
                }


                XUtil.setTextBold(tvPrice, true);
                XUtil.setTextBold(tvSales, false);

                page = 1;
                loadData();

                break;
            case R.id.tv_reset:
                // Reset clears the highlighted option at once. status itself is still the old
                // value until the drawer closes and the isReset branch in onDrawerClosed sets it
                // to 0 and refreshes.
                rvTypePosition = -1;
                putAdapter.notifyDataSetChanged();
                isReset = true;
                if (rvTypePosition != -1) {
                    tvSelect.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ImageUtil.setImageResource(MealSettingActivity.this, R.drawable.sy_hysx_sx_xa, ivSelect);
                } else {
                    tvSelect.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ImageUtil.setImageResource(MealSettingActivity.this, R.drawable.sy_hysx_sx, ivSelect);
                }
                break;
            case R.id.tv_confirm:
                // map the selected filter position to the server status value
                switch (rvTypePosition) {
                    case 0:
                        status = 4;
                        break;
                    case 1:
                        status = 5;
                        break;
                    case 2:
                        status = 6;
                        break;
                    case 3:
                        status = 1;
                        break;
                    case 4:
                        status = 7;
                        break;
                    case 5:
                        status = 3;
                        break;
                }
                page = 1;
                // Closing here leads to onDrawerClosed. If a reset was pressed earlier, status is
                // cleared to 0 there and a second refresh runs.
                if (mainDrawerLayout.isDrawerOpen(mainRightDrawerLayout))
                    mainDrawerLayout.closeDrawer(mainRightDrawerLayout);
                smartRefreshLayout.setDisableContentWhenRefresh(false);
                // autoRefresh reaches loadData through onRefresh, which sets page to 1 again.
                smartRefreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    public void handlerEventMessage(MessageEvent msgEvnet) {
        // Another screen can post this exact message to make the list reload from page 1.
        if (msgEvnet.getMessage().equals("fresh meal setting list")) {
            page = 1;
            loadData();
        }
    }

    /**
     * Index of the selected filter option; -1 means none.
     */
    int rvTypePosition = -1;
    /**
     * Set by tv_reset and consumed once by onDrawerClosed.
     */
    private boolean isReset = false;
    /**
     * Server status filter; 0 means no filter and is not sent.
     */
    int status = 0;
    String keywords = "";
    /**
     * Sort column: 0 for none, 1 for sales, 2 for price.
     */
    int order = 0;
    /**
     * Sort direction, sent only when not -1; 0 pairs with the down arrow and 1 with the up arrow.
     */
    int sort = -1;
    /**
     * One-based page number. Page 1 replaces the list, and higher pages append to it.
     */
    int page = 1;

    private void loadData() {
        // The progress dialog is dismissed in every one of the three callbacks below.
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        // Optional parameters are left out at their default values. For example, with status 0,
        // keywords "", order 0, sort -1 and page 1, only token, order=0 and page=1 are posted.
        map.put("token", UserUtil.getInstanse().getToken());
        if (status != 0) {
            map.put("status", status);
        }
        if (!TextUtils.isEmpty(keywords)) {
            map.put("keywords", keywords);
        }
        map.put("order", order);
        if (sort != -1) {
            map.put("sort", sort);
        }
        map.put("page", page);
        NetWorkModel.getInstance().postFormRequestData(MealSettingActivity.this, "app/v2/service/package/list", map, this, ServicePackageBean.class, new onCallBack<ServicePackageBean>() {
            @Override
            public void onSuccess(ServicePackageBean bean) {
                dismissProgressDialog();
                // Both finish calls are made because the request may have come from either a
                // refresh or a load-more.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (bean.getCode() == 200) {
                    // Page 1 clears the list, which also removes the initial null loading entry.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(bean.getData().getData());
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    // A page shorter than NetWorkLink.page_limit is treated as the last one and
                    // turns off further load-more. A full page turns it back on.
                    if (bean.getData().getData().size() < NetWorkLink.page_limit) {
                        smartRefreshLayout.setNoMoreData(true);
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefreshLayout.setNoMoreData(false);
                    }

                    hideLoadingLayout();
                } else if (bean.getCode() == 401) {
                    // Code 401 shows the login dialog and leaves the list as it was.
                    DialogUtils.showLoginDialog(MealSettingActivity.this);
                } else {
                    showErrorToast(bean.getMessage());
                }
            }

            @Override
            public void onFail(ErrorInfo info) {
                dismissProgressDialog();
                showErrorToast(info.getErrorMsg());
                // Rolls back the increment made in onLoadMore. Page 1 is never lowered below 1.
                if (page > 1) {
                    page--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void NoNetWork() {
                dismissProgressDialog();
                showErrorToast("请检查网络是否连接");
                if (page > 1) {
                    page--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();

            }
        });
    }

    /**
     * The list is seeded with one null item so the loading delegate shows a placeholder row until
     * data arrives.
     */
    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        list.add(null);
        adapter = new MultiItemTypeAdapter<>(getApplicationContext(), list);

        adapter.addItemViewDelegate(new ItemViewDelegate<ServicePackageBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            // The two delegates split rows purely by nullness, so each item matches exactly one of
            // them.
            @Override
            public boolean isForViewType(ServicePackageBean.DataBeanX.DataBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, ServicePackageBean.DataBeanX.DataBean item, int position) {

            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<ServicePackageBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_meal_list;
            }

            @Override
            public boolean isForViewType(ServicePackageBean.DataBeanX.DataBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, ServicePackageBean.DataBeanX.DataBean item, int position) {
                holder.setImageViewByGlide(R.id.ivImage, item.getImage(), R.drawable.img_defaultimg);
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_num,"使用次数:"+ item.getNum() + "次");
                // tv_price shows the sales price and tv_priceII shows the list price, which is
                // struck through just below.
                holder.setText(R.id.tv_price, "¥"+item.getSales_price());
                holder.setText(R.id.tv_priceII, "¥"+item.getPrice());
                TextView tv_priceII = holder.getView(R.id.tv_priceII);
                tv_priceII.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.setText(R.id.tv_sales_num, "销售量:" + item.getSales_num());

                TextView tv_status = holder.getView(R.id.tv_status);
                // Status 4 uses the green style, while 1, 3, 5, 6 and 7 use the red style. Status
                // 6 is the only case that passes false for ivImage_out.
                switch (item.getStatus()) {
                    case 1:
                    case 3:
                    case 5:
                        tv_status.setBackgroundResource(R.drawable.bg_radiu10_ed3e63);
                        tv_status.setTextColor(Color.parseColor("#ED3E63"));
                        holder.setGone(R.id.ivImage_out, true);
                        break;
                    case 6:
                        tv_status.setBackgroundResource(R.drawable.bg_radiu10_ed3e63);
                        tv_status.setTextColor(Color.parseColor("#ED3E63"));
                        holder.setGone(R.id.ivImage_out, false);
                        break;
                    case 7:
                        tv_status.setBackgroundResource(R.drawable.bg_radiu10_ed3e63);
                        tv_status.setTextColor(Color.parseColor("#ED3E63"));
                        holder.setGone(R.id.ivImage_out, true);
                        break;

                    case 4:
                        tv_status.setBackgroundResource(R.drawable.bg_radiu10_1dbd64);
                        tv_status.setTextColor(Color.parseColor("#1DBD64"));
                        holder.setGone(R.id.ivImage_out, true);
                        break;

                }
                // The label text comes from the server's getStatusDup rather than being derived
                // from the numeric status.
                tv_status.setText(item.getStatusDup());
            }
        });
        recyclerView.setAdapter(adapter);
        // The adapter is given a layout to use when there are no rows.
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (ClickUtil.isDoubleClick())
                    return;
                // The null loading row cannot be opened.
                if (list.get(position) == null)
                    return;
                //跳转套餐页面
                MealAddActivity.launch(MealSettingActivity.this, list.get(position).getId(), false);
            }
        });
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    /**
     * Starts this screen; no extras are needed because the query state starts from its field
     * defaults.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MealSettingActivity.class));
    }

}
