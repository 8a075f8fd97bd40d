/*
 * Shows a paged list of reservable services from "app/v2/service/reservation/list", with keyword
 * search, price or sales sort toggles and a right-hand drawer of two filters (bookable or not,
 * listed or delisted). The fields status, is_appointment, sort, order, keywords and page are the
 * shared query state: each action changes them, sets page to 1, then calls loadData directly or
 * through autoRefresh, whose onRefresh does the same. Drawer taps only record indexes in
 * PutPosition and reservationPosition, which become query values when confirm is pressed; a reset
 * is held in isReset until confirm or drawer close applies it. Each response compares its captured
 * page with the current one, so late pages are dropped and failed pages are rolled back.
 */
package com.eb.meiye.view.server.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.eb.meiye.view.server.manager.bean.AppiontListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointManagerActivity extends BaseActivity {
    @BindView(R.id.sv)
    SignView sv;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_price)
    ImageView ivPrice;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_Sales)
    TextView tvSales;
    @BindView(R.id.iv_Sales)
    ImageView ivSales;
    @BindView(R.id.ll_Sales)
    LinearLayout llSales;
    @BindView(R.id.iv_Add)
    ImageView ivAdd;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.Scroll)
    NestedScrollView Scroll;
    @BindView(R.id.main_right_drawer_layout)
    RelativeLayout mainRightDrawerLayout;
    @BindView(R.id.rv_reservation)
    RecyclerView rvReservation;
    @BindView(R.id.rv_put)
    RecyclerView rvPut;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.main_drawer_layout)
    MyDrawerLayout mainDrawerLayout;

    /**
     * Holds the loaded services plus at most one null placeholder; the adapter chooses the loading
     * or item layout by whether an entry is null.
     */
    MultiItemTypeAdapter<AppiontListBean.DataBeanX.DataBean> adapter;
    List<AppiontListBean.DataBeanX.DataBean> list;

    /**
     * Options grid for the bookable filter; its index order is what the confirm branch maps to
     * is_appointment.
     */
    CommonAdapter<String> reservationAdapter;
    List<String> reservationList;

    /**
     * Options grid for the listing filter; its index order is what the confirm branch maps to
     * status.
     */
    CommonAdapter<String> putAdapter;
    List<String> putList;

    /**
     * Sent only when non-zero, so 0 means no status filter in the request.
     */
    int status = 0;//上下架状态（Int默认为0，已上架为1，已下架为2）
    /**
     * Sent only when non-zero, so 0 requests both bookable and non-bookable services.
     */
    int is_appointment = 0;//是否可预约，0全部，1可以预约，2不可预约
    /**
     * Load more raises it, every refresh, search, sort or filter action sets it back to 1, and a
     * failed load more lowers it again.
     */
    int page = 1;//页码 默认第一页
    /**
     * Omitted from the request at -1; repeated taps on the same sort column toggle it between 0
     * and 1, and switching columns returns it to -1 first.
     */
    int sort = -1;//排序规则 默认-1（默认排序），否则为0或1
    /**
     * Unlike the other parameters, order is always sent, even at 0.
     */
    int order = 0;//排序类型 默认：0默认排序，1按销售额排序，2按售价排序
    /**
     * Omitted from the request while empty.
     */
    String keywords = "";//关键字 默认空字符串
    /**
     * Set by the reset button; whichever comes first, confirm or the drawer closing, clears the
     * filters and sets it back to false.
     */
    boolean isReset = false;

    /**
     * Index in putList picked in the drawer, -1 when none; it affects the request only after
     * confirm.
     */
    int PutPosition = -1;
    /**
     * Index in reservationList picked in the drawer, -1 when none; it affects the request only
     * after confirm.
     */
    int reservationPosition = -1;

    public static void launch(Context context) {
        Intent intent = new Intent(context, AppointManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 将布局文件转化为View并且设置给当前Activity
        setContentView(R.layout.activity_appoint_manager);
        // Binding has to follow setContentView so the @BindView fields and @OnClick handler find
        // the inflated views.
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void initData() {
        // Keeps the drawer from being swiped open, so only the ll_select click opens it; the
        // listener below unlocks it while open so it can be swiped shut.
        mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED); //禁用手势
        mainDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED); //启用手势
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED); //禁用手势
                // Stops any fling still running in Scroll and returns it to the top when the
                // drawer shuts.
                Scroll.fling(0);
                Scroll.smoothScrollTo(0, 0);
                // A reset followed by closing without confirm still clears both filters and
                // reloads; sort, order and keywords are left as they were.
                if (isReset) {
                    status = 0;//上下架状态（Int默认为0，已上架为1，已下架为2）
                    is_appointment = 0;//是否可预约，0全部，1可以预约，2不可预约
                    page = 1;//页码 默认第一页
                    // Keeps the list usable while the refresh runs; autoRefresh fires onRefresh,
                    // which sets page to 1 again and calls loadData.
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
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Only the search action or an unspecified action such as a hardware Enter starts
                // a search; false is returned every time, so the default editor handling is not
                // consumed.
                if (actionId != EditorInfo.IME_ACTION_UNSPECIFIED && actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                // The search runs only when a KeyEvent comes with the action; an action delivered
                // with a null event is ignored here.
                if (null != keyEvent) {
                    InputKeywordUtil.hideKeyword(getApplicationContext(), et);
                    search(et.getText().toString());
                }
                return false;
            }
        });
        et.requestFocus();

        // The first page loads before the refresh listener is attached; the null placeholder added
        // in initRecyclerView shows until it returns.
        loadData();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // If this page fails, the failure callbacks step page back so the next load more
                // asks for the same page.
                page += 1;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        // Another screen can post this message to reload page 1; the current filters, sort and
        // keyword are kept.
        if (event.getMessage().equals("fresh appiont list")) {
            page = 1;
            loadData();
        }
    }

    /**
     * Blank text clears the keyword so it drops out of the request; the filters and sort stay as
     * they are and the list restarts at page 1.
     */
    private void search(String search) {
        if (TextUtils.isEmpty(search)) {
            keywords = ("");
        } else {
            keywords = (search);
        }
        page = 1;
        loadData();
    }

    /**
     * Builds the form map from the shared query state, leaving each optional parameter out at its
     * default, then posts it; the callbacks use requestPage, not page, to decide what to do with
     * the result.
     */
    private void loadData() {
        showProgressDialog();
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("token", UserUtil.getInstanse().getToken());

        if (status != 0) {
            data.put("status", status);
        }
        if (!TextUtils.isEmpty(keywords)) {
            data.put("keywords", keywords);
        }
        data.put("order", order);
        if (sort != -1) {
            data.put("sort", sort);
        }
        data.put("page", page);
        // Snapshot of the page this request asks for. Example: the user has loaded page 3, then
        // pulls to refresh so page is 1; when the page-3 response arrives late, requestPage 3 is
        // greater than page 1 and it is discarded.
        final int requestPage = page;
        if (is_appointment != 0) {
            data.put("is_appointment", is_appointment);
        }

        NetWorkModel.getInstance().postFormRequestData(this, "app/v2/service/reservation/list", data, this,
                AppiontListBean.class, new onCallBack<AppiontListBean>() {
                    @Override
                    public void onSuccess(AppiontListBean entity) {
                        dismissProgressDialog();
                        // Both indicators are finished because the callback does not know whether
                        // a refresh or a load more started the request.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // A later page arriving after the list went back to an earlier page is dropped.
                        if (requestPage > page) {
                            return;
                        }
                        if (entity.getCode() == 200) {
                            // Page 1 replaces the list, which also drops the placeholder; every
                            // later page is appended to what is already shown.
                            if (requestPage == 1) {
                                list.clear();
                            }
                            list.addAll(entity.getData().getData());
                            adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                            // A page shorter than NetWorkLink.page_limit is taken as the last one,
                            // so further load more is disabled; a full page switches it back on.
                            if (entity.getData().getData().size() < NetWorkLink.page_limit) {
                                smartRefreshLayout.setNoMoreData(true);
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefreshLayout.setNoMoreData(false);
                            }
                            hideLoadingLayout();
                        } else if (entity.getCode() == 401) {
                            removeLoadingItem();
                            DialogUtils.showLoginDialog(AppointManagerActivity.this);
                        } else {
                            removeLoadingItem();
                            showErrorToast(entity.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo info) {
                        // The network error path and the NoNetWork path below do the same cleanup:
                        // hide the progress, drop the placeholder, show a toast and finish both
                        // indicators.
                        dismissProgressDialog();
                        removeLoadingItem();
                        showErrorToast(info.getErrorMsg());
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // Rolls back a failed load more so it can be retried. Example: page 3
                        // fails while page is still 3, so page becomes 2 and the next load more
                        // asks for 3 again. If a refresh has already set page to 1, the check
                        // fails and page is left alone.
                        if (requestPage > 1 && requestPage == page) {
                            page = requestPage - 1;
                        }
                    }

                    @Override
                    public void NoNetWork() {
                        dismissProgressDialog();
                        removeLoadingItem();
                        showErrorToast("请检查网络是否连接");
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        if (requestPage > 1 && requestPage == page) {
                            page = requestPage - 1;
                        }
                    }
                });
    }

    /**
     * Removes the first null entry, which is the placeholder, and redraws only if one was removed;
     * hideLoadingLayout runs either way.
     */
    private void removeLoadingItem() {
        if (list.remove(null)) {
            adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        }
        hideLoadingLayout();
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list = new ArrayList<>();
        // Placeholder entry: a null item matches the loading delegate below, so the loading layout
        // shows until the first page arrives. The page-1 clear in loadData's success callback
        // removes it, and so does a failed load.
        list.add(null);
        adapter = new MultiItemTypeAdapter<AppiontListBean.DataBeanX.DataBean>(getApplicationContext(), list);
        // The loading delegate matches only null entries and binds nothing.
        adapter.addItemViewDelegate(new ItemViewDelegate<AppiontListBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(AppiontListBean.DataBeanX.DataBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, AppiontListBean.DataBeanX.DataBean o, int position) {
            }
        });
        // The item delegate matches every non-null entry and fills one service row.
        adapter.addItemViewDelegate(new ItemViewDelegate<AppiontListBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_tech_list;
            }

            @Override
            public boolean isForViewType(AppiontListBean.DataBeanX.DataBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, AppiontListBean.DataBeanX.DataBean o, int position) {
                holder.setImageViewByGlide(R.id.ivImage, o.getImage(), R.drawable.img_defaultimg);
                holder.setText(R.id.tv_name, o.getName());
                // Only is_appointment 1 is shown as bookable; any other value shows as not
                // bookable.
                if (o.getIs_appointment() == 1) {
                    holder.setText(R.id.tv_num, "服务时长:" + o.getService_time() + "分钟/可预约");
                } else {
                    holder.setText(R.id.tv_num, "服务时长:" + o.getService_time() + "分钟/不可预约");
                }
                holder.setText(R.id.tv_price, "¥" + o.getSales_price());
                holder.setText(R.id.tv_status, o.getStatusDup());
                TextView tvStatus = holder.getView(R.id.tv_status);
                // Green styling for these two status texts, red for all other values.
                if (o.getStatusDup().equals("上架中") || o.getStatusDup().equals("已通过")) {
                    tvStatus.setBackgroundResource(R.drawable.bg_radiu10_1dbd64);
                    tvStatus.setTextColor(Color.parseColor("#1DBD64"));
                } else {
                    tvStatus.setBackgroundResource(R.drawable.bg_radiu10_ed3e63);
                    tvStatus.setTextColor(Color.parseColor("#ED3E63"));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The empty layout is registered after setAdapter, so it is the adapter's job to show it
        // once the list has no entries.
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                // Taps on the loading placeholder do nothing, since it has no id to open.
                if (list.get(position) == null) {
                    return;
                }
                // Opens the existing service by id with false as the third argument; the add
                // button opens the same screen with id 0 and true.
                AppiontAddActivity.launch(AppointManagerActivity.this, list.get(position).getId(), false);
            }
        });
    }

    /**
     * Builds the two 2-column option grids inside the drawer; each one highlights the index stored
     * in its position field.
     */
    private void setDrawRecyclerView() {
        rvReservation.setNestedScrollingEnabled(false);
        rvReservation.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        reservationList = new ArrayList<>();
        // The order matters: index 0 becomes is_appointment 1 and index 1 becomes 2 when confirm
        // is pressed.
        reservationList.add("可预约");
        reservationList.add("不可预约");
        reservationAdapter = new CommonAdapter<String>(getApplicationContext(), R.layout.item_select_params, reservationList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv, s);
                holder.setBackgroundRes(R.id.tv, R.drawable.bg_select_params_default);
                holder.setTextColor(R.id.tv, Color.parseColor("#333333"));
                // Each bind first restores the default style, because view holders are reused, and
                // then highlights only the selected index.
                if (reservationPosition != -1) {
                    if (reservationPosition == position) {
                        holder.setBackgroundRes(R.id.tv, R.drawable.bg_select_params_select);
                        holder.setTextColor(R.id.tv, Color.parseColor("#DF0C75"));
                    } else {
                        holder.setBackgroundRes(R.id.tv, R.drawable.bg_select_params_default);
                        holder.setTextColor(R.id.tv, Color.parseColor("#333333"));
                    }
                }
            }
        };
        rvReservation.setAdapter(reservationAdapter);
        reservationAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                // A tap only records the choice and marks the filter header bold with the active
                // icon; no request is made until confirm.
                reservationPosition = position;
                if (reservationPosition != -1) {
                    tvSelect.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ImageUtil.setImageResource(AppointManagerActivity.this, R.drawable.sy_hysx_sx_xa, ivSelect);
                } else {
                    tvSelect.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ImageUtil.setImageResource(AppointManagerActivity.this, R.drawable.sy_hysx_sx, ivSelect);
                }
                reservationAdapter.notifyDataSetChanged();
            }
        });

        rvPut.setNestedScrollingEnabled(false);
        rvPut.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        putList = new ArrayList<>();
        // The order matters: index 0 becomes status 1 and index 1 becomes status 2 when confirm is
        // pressed.
        putList.add("上架中");
        putList.add("已下架");
        putAdapter = new CommonAdapter<String>(getApplicationContext(), R.layout.item_select_params, putList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv, s);
                holder.setBackgroundRes(R.id.tv, R.drawable.bg_select_params_default);
                holder.setTextColor(R.id.tv, Color.parseColor("#333333"));
                if (PutPosition != -1) {
                    if (PutPosition == position) {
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
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                // Like the other grid, this only records the choice and updates the header style;
                // the request waits for confirm.
                PutPosition = position;
                if (PutPosition != -1) {
                    tvSelect.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ImageUtil.setImageResource(AppointManagerActivity.this, R.drawable.sy_hysx_sx_xa, ivSelect);
                } else {
                    tvSelect.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ImageUtil.setImageResource(AppointManagerActivity.this, R.drawable.sy_hysx_sx, ivSelect);
                }
                putAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.sv, R.id.ll_select, R.id.ll_price, R.id.ll_Sales, R.id.iv_Add, R.id.tv_confirm, R.id.tv_reset})
    public void ViewOnClick(View view) {
        // One double-click guard covers every button bound to this handler.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.sv:
                finish();
                break;
            case R.id.ll_select:
                // The ll_select header opens and closes the filter drawer, since swiping it open
                // is locked off.
                if (mainDrawerLayout.isDrawerOpen(mainRightDrawerLayout)) {
                    mainDrawerLayout.closeDrawer(mainRightDrawerLayout);
                } else {
                    mainDrawerLayout.openDrawer(mainRightDrawerLayout);
                }
                break;
            case R.id.ll_price:
                // Switching to price from default or sales order resets sort to -1, so the first
                // tap always gives 0 with the down icon. Example: sales sort at 1, tap price,
                // order becomes 2, sort -1 then 0; tapping again gives 1 with the up icon, and
                // again 0.
                if (order == 0 || order == 1) {
                    order = 2;
                    sort = -1;
                }
                // The other column's arrow goes back to the neutral icon so only the active column
                // shows a direction.
                ImageUtil.setImageResource(AppointManagerActivity.this, R.drawable.btn_paixu_default, ivSales);
                if (sort == -1) {
                    sort = 0;
                    ImageUtil.setImageResource(AppointManagerActivity.this, R.drawable.btn_paixu_down, ivPrice);
                } else if (sort == 0) {
                    sort = 1;
                    ImageUtil.setImageResource(AppointManagerActivity.this, R.drawable.btn_paixu_up, ivPrice);
                } else if (sort == 1) {
                    sort = 0;
                    ImageUtil.setImageResource(AppointManagerActivity.this, R.drawable.btn_paixu_down, ivPrice);
                }
                XUtil.setTextBold(tvPrice, true);
                XUtil.setTextBold(tvSales, false);
                // Sorting reloads page 1 directly rather than through autoRefresh.
                page = 1;
                loadData();
                break;
            case R.id.ll_Sales:
                // Same as the price case, with order 1 for sales and the roles of the two columns
                // swapped.
                if (order == 0 || order == 2) {
                    order = 1;
                    sort = -1;
                }
                ImageUtil.setImageResource(AppointManagerActivity.this, R.drawable.btn_paixu_default, ivPrice);
                if (sort == -1) {
                    sort = 0;
                    ImageUtil.setImageResource(AppointManagerActivity.this, R.drawable.btn_paixu_down, ivSales);
                } else if (sort == 0) {
                    sort = 1;
                    ImageUtil.setImageResource(AppointManagerActivity.this, R.drawable.btn_paixu_up, ivSales);
                } else if (sort == 1) {
                    sort = 0;
                    ImageUtil.setImageResource(AppointManagerActivity.this, R.drawable.btn_paixu_down, ivSales);
                }
                XUtil.setTextBold(tvPrice, false);
                XUtil.setTextBold(tvSales, true);
                page = 1;
                loadData();
                break;
            case R.id.iv_Add:
                // Opens the same edit screen with id 0 and true for a new service.
                AppiontAddActivity.launch(this, 0, true);
                break;
            case R.id.tv_reset:
                // Clears only the drawer's highlighted choices; status and is_appointment keep
                // their applied values until confirm or the drawer closes with isReset set.
                PutPosition = -1;
                reservationPosition = -1;
                putAdapter.notifyDataSetChanged();
                reservationAdapter.notifyDataSetChanged();
                isReset = true;
                // Both indexes were just set to -1, so the header always goes back to the normal
                // style here.
                if (PutPosition == -1 && reservationPosition == -1) {
                    tvSelect.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ImageUtil.setImageResource(AppointManagerActivity.this, R.drawable.sy_hysx_sx, ivSelect);
                } else {
                    tvSelect.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ImageUtil.setImageResource(AppointManagerActivity.this, R.drawable.sy_hysx_sx_xa, ivSelect);
                }
                break;
            case R.id.tv_confirm:
                // A pending reset first clears both query filters, then the current picks override
                // them. Example: status 2 was applied earlier; the user resets and picks only
                // "可预约", so confirm sends is_appointment 1 and no status.
                if (isReset) {
                    status = 0;
                    is_appointment = 0;
                    isReset = false;
                }
                // Without a reset, a group whose index is -1 matches no case and keeps its earlier
                // applied value.
                switch (PutPosition) {
                    case 0:
                        status = 1;//已上架
                        break;
                    case 1:
                        status = 2;//已下架
                        break;
                }
                switch (reservationPosition) {
                    case 0:
                        is_appointment = 1;//1，可以预约，
                        break;
                    case 1:
                        is_appointment = 2;//2不可预约
                        break;
                }
                page = 1;
                // A reset pressed first is applied above, so closing the drawer here does not
                // run the reset branch in onDrawerClosed.
                if (mainDrawerLayout.isDrawerOpen(mainRightDrawerLayout)) {
                    mainDrawerLayout.closeDrawer(mainRightDrawerLayout);
                }
                // autoRefresh fires onRefresh, which loads page 1 with the new filters while the
                // list stays usable.
                smartRefreshLayout.setDisableContentWhenRefresh(false);
                smartRefreshLayout.autoRefresh();
                break;
            default:
                break;
        }
    }
}
