/*
 * Lists the purchases of one package, whose id comes from the "id" extra, in a pull-to-refresh
 * list that loads further pages. loadData posts token, id and page to the buyers endpoint; page 1
 * replaces list, later pages append, and a short page turns load-more off. Tapping a row without
 * staff runs chooseStaff, which shows the shop's staff in a picker dialog. The pick goes to
 * setStaff, which saves that staff with a 100 percent share and reloads from page 1. The page
 * counter and list are shared by the refresh listener, the network callbacks and the click
 * handler.
 */
package com.eb.meiye.view.index.meal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.network.onCallBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.index.bean.StaffListBean;
import com.eb.meiye.view.index.meal.bean.MealBuyerBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购买人员: the members who bought one service package, page by page. A purchase whose sales
 * staff is not set yet can be credited to one staff member, who then gets the package-sale
 * commission.
 */
public class MealPayStaffActivity extends BaseActivity {

    /**
     * Both views are looked up with findViewById in initData.
     */
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;

    /**
     * The package id; it is 0 when the extra is missing.
     */
    private int id;
    /**
     * The page to request next: load-more raises it before the request, refresh resets it to 1,
     * and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Filled in place by loadData; the click handler reads it by adapter position, so its order
     * must match the rows on screen.
     */
    List<MealBuyerBean.DataBeanX.DataBean> list = new ArrayList<>();
    CommonAdapter<MealBuyerBean.DataBeanX.DataBean> adapter;

    public static void launch(Context context, int id) {
        context.startActivity(new Intent(context, MealPayStaffActivity.class).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_pay_staff);
    }

    @Override
    protected String setTitleText() {
        return "购买人员";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void initData() {
        // getIntExtra gives 0 when launch was not used to start the screen.
        id = getIntent().getIntExtra("id", 0);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<MealBuyerBean.DataBeanX.DataBean>(this, R.layout.item_meal_pay_staff, list) {
            @Override
            protected void convert(ViewHolder holder, MealBuyerBean.DataBeanX.DataBean item, int position) {
                holder.setText(R.id.tv_name, item.getRealname() + "  " + item.getPhone());
                holder.setText(R.id.tv_price, "¥" + item.getPay_price());
                holder.setText(R.id.tv_num, "购买数量:" + item.getBuy_num());
                holder.setText(R.id.tv_time, item.getCreated_at());
                // TextUtils.isEmpty treats null and "" alike, so either shows the prompt to set a
                // staff.
                holder.setText(R.id.tv_staff, TextUtils.isEmpty(item.getStaffDup()) ? "未设置（点击设置）" : item.getStaffDup());
            }
        };
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only rows without a staff open the picker; once set, a staff can't be changed
                // from this screen.
                if (TextUtils.isEmpty(list.get(position).getStaffDup())) {
                    chooseStaff(list.get(position).getId());
                }
            }
        });
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request, so onFail and NoNetWork can step it back and the next
                // load-more retries the same page.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes onSuccess clear the list before adding, instead of
                // appending.
                page = 1;
                loadData();
            }
        });
        loadData();
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserUtil.getInstanse().getToken());
        params.put("id", id);
        params.put("page", page);
        NetWorkModel.getInstance().postFormRequestData(this, "app/v2/service/package/buyers", params, this,
                MealBuyerBean.class, new onCallBack<MealBuyerBean>() {
                    @Override
                    public void onSuccess(MealBuyerBean bean) {
                        // Both finish calls run because the callback does not know whether a
                        // refresh or a load-more started the request.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                            if (page == 1) {
                                list.clear();
                            }
                            // On a success code, data.data is taken to be non-null; a null list
                            // would throw here.
                            list.addAll(bean.getData().getData());
                            // A page with fewer rows than NetWorkLink.page_limit is taken as the
                            // last. With a limit of 10, a page of 10 rows keeps load-more on, and
                            // only the next, shorter page turns it off.
                            if (bean.getData().getData().size() < NetWorkLink.page_limit) {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            adapter.notifyDataSetChanged();
                            hideLoadingLayout();
                        } else if (bean.getCode() == NetWorkLink.NOTOKEN) {
                            DialogUtils.showLoginDialog(MealPayStaffActivity.this);
                        } else {
                            showErrorToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo info) {
                        // The guard keeps page at 1 or above, so a failed refresh leaves it at 1.
                        if (page > 1) {
                            page--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        showErrorToast(info.getErrorMsg());
                    }

                    @Override
                    public void NoNetWork() {
                        if (page > 1) {
                            page--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        showErrorToast("请检查网络是否连接");
                    }
                });
    }

    /** Lists the shop's staff; the one picked is credited with the whole sale. */
    private void chooseStaff(int orderId) {
        // The staff list request takes its parameters from RequestParamUtils.staffList, called
        // with 0 and an empty string.
        NetWorkModel.getInstance().postFormRequestData(this, "app/v1/shop/staffs", RequestParamUtils.staffList(0, ""), this,
                StaffListBean.class, new onCallBack<StaffListBean>() {
                    @Override
                    public void onSuccess(StaffListBean bean) {
                        if (bean.getCode() != NetWorkLink.SUCCESS_CODE) {
                            showErrorToast(bean.getMessage());
                            return;
                        }
                        List<StaffListBean.DataBeanX.DataBean> staff = bean.getData().getData();
                        if (staff == null || staff.isEmpty()) {
                            showTipToast("请先添加员工");
                            return;
                        }
                        // Names are made unique so the text the dialog returns maps back to one
                        // staff: two staff named "Li" with ids 3 and 8 show as "Li" and "Li（8）".
                        List<String> names = new ArrayList<>();
                        for (StaffListBean.DataBeanX.DataBean s : staff) {
                            String name = s.getName();
                            names.add(names.contains(name) ? name + "（" + s.getId() + "）" : name);
                        }
                        DialogUtils.showRecyclerViewDialog(names, MealPayStaffActivity.this, new DialogUtils.onItemClick() {
                            @Override
                            public void onItem(String text) {
                                // names and staff are built in the same order, so the position of
                                // the tapped text in names is also the chosen staff's position in
                                // staff.
                                setStaff(orderId, staff.get(names.indexOf(text)).getId());
                            }
                        });
                    }

                    @Override
                    public void onFail(ErrorInfo info) {
                        showErrorToast(info.getErrorMsg());
                    }

                    @Override
                    public void NoNetWork() {
                        showErrorToast("请检查网络是否连接");
                    }
                });
    }

    /**
     * Sends content as a one-element JSON array. For staff id 5 it is
     * [{"staffs_id":5,"share_pct":"100"}], so that one staff gets the whole commission.
     */
    private void setStaff(int orderId, int staffId) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserUtil.getInstanse().getToken());
        params.put("id", orderId);
        try {
            JSONObject share = new JSONObject();
            share.put("staffs_id", staffId);
            share.put("share_pct", "100");
            params.put("content", new JSONArray().put(share).toString());
        } catch (Exception e) {
            // If building the JSON fails, the method returns before the progress dialog opens, so
            // nothing is left on screen.
            return;
        }
        showProgressDialog();
        NetWorkModel.getInstance().postFormRequestData(this, "app/v2/service/package/setPackageCommission", params, this,
                BaseBean.class, new onCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        dismissProgressDialog();
                        if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                            showSuccessToast(bean.getMessage());
                            // Reloading from page 1 redraws the row with its new staff and clears
                            // the tap prompt.
                            page = 1;
                            loadData();
                        } else if (bean.getCode() == NetWorkLink.NOTOKEN) {
                            DialogUtils.showLoginDialog(MealPayStaffActivity.this);
                        } else {
                            showErrorToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo info) {
                        dismissProgressDialog();
                        showErrorToast(info.getErrorMsg());
                    }

                    @Override
                    public void NoNetWork() {
                        dismissProgressDialog();
                        showErrorToast("请检查网络是否连接");
                    }
                });
    }
}
