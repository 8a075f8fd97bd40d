/*
 * Shows one technician's header and the list of services linked to that technician. initData reads
 * the id and header fields from the launching intent, builds an adapter over a list that starts
 * with a null loading row, and calls loadData. Each load posts the token and id to the reservation
 * endpoint and, on a 200 response, replaces the list and fills the header from the stored extras.
 * A 401 response opens the login dialog; other failures remove the loading row and show a toast.
 */
package com.eb.meiye.view.server.technician;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.onCallBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.server.technician.bean.TechnicianDetailBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc：技师列表管理
 */
public class TechnicianManagerActivity extends BaseActivity {
    /**
     * Copied from intent extras in initData; they reach the header views only after a 200
     * response.
     */
    private String url, name, nickName, phone;
    /**
     * Falls back to 0 when the intent has no "id" extra, and that 0 is then sent to the server.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technician_manager);
        ButterKnife.bind(this);
    }

    /**
     * id 技师id
     * url 图片
     * name 名称
     * nickName 英文名
     * modile 手机号
     */
    public static void launch(Context context, int id,String url, String name, String nickName, String modile) {
        // These keys must match the ones initData reads; the modile argument is stored under
        // "phone".
        context.startActivity(new Intent(context, TechnicianManagerActivity.class)
                .putExtra("id",id)
                .putExtra("url", url)
                .putExtra("name", name)
                .putExtra("nickName", nickName)
                .putExtra("phone", modile));
    }

    @Override
    protected String setTitleText() {
        return "人员管理";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvNickName)
    TextView tvNickName;

    @BindView(R.id.ivCover)
    RoundImageView ivCover;

    @BindView(R.id.tvPhone)
    TextView tvPhone;

    @BindView(R.id.tvEdit)
    ImageView tvEdit;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_save)
    TextView tvSave;

    @OnClick({R.id.tvEdit})
    public void ViewOnClick(View v) {
        // Taps repeated within the double-click window return early before the switch.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvEdit:
                break;
        }
    }


    /**
     * The adapter wraps this same list, so change it only through clear/addAll or
     * removeLoadingItem, and notify afterwards.
     */
    MultiItemTypeAdapter<TechnicianDetailBean.DataBeanX.DataBean> adapter;
    List<TechnicianDetailBean.DataBeanX.DataBean> list;

    @Override
    protected void initData() {
        // Extras are read before loadData, because loadData sends id and its success branch shows
        // the header fields.
        id=getIntent().getIntExtra("id",0);
        url = getIntent().getStringExtra("url");
        name = getIntent().getStringExtra("name");
        nickName = getIntent().getStringExtra("nickName");
        phone = getIntent().getStringExtra("phone");
        initRecyclerView();
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);
        // Load-more is off, so only a pull refreshes, and it reloads the same technician's full
        // list.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh (RefreshLayout refreshLayout) {
                loadData();
            }
        });
        loadData();

    }

    private void initRecyclerView () {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<TechnicianDetailBean.DataBeanX.DataBean>();
        // This null item shows the loading row until the first 200 response replaces it, or a
        // failed first load removes it.
        list.add(null);
        adapter = new MultiItemTypeAdapter<>(getApplicationContext(), list);
        // Null items show the loading layout and non-null ones the service row; the two conditions
        // are exclusive.
        adapter.addItemViewDelegate(new ItemViewDelegate<TechnicianDetailBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId () {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType (TechnicianDetailBean.DataBeanX.DataBean item, int position) {
                return item == null;
            }

            @Override
            public void convert (ViewHolder holder, TechnicianDetailBean.DataBeanX.DataBean bean, int position) {
            }
        });

        adapter.addItemViewDelegate(new ItemViewDelegate<TechnicianDetailBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId () {
                return R.layout.item_tech_list;
            }

            @Override
            public boolean isForViewType (TechnicianDetailBean.DataBeanX.DataBean item, int position) {
                return item != null;
            }

            @Override
            public void convert (ViewHolder holder, TechnicianDetailBean.DataBeanX.DataBean bean, int position) {
                // Every field of a row comes from the nested service object of the item.
                holder.setImageViewByGlide(R.id.ivImage, bean.getService().getImage(), R.drawable.img_defaultimg);
                holder.setText(R.id.tv_name, bean.getService().getName());
                // An is_appointment of 1 with service_time 30 gives "服务时长:30分钟/可预约"; any other
                // value gives the "不可预约" form.
                if (bean.getService().getIs_appointment() == 1) {
                    holder.setText(R.id.tv_num, "服务时长:" + bean.getService().getService_time() + "分钟/可预约");
                } else {
                    holder.setText(R.id.tv_num, "服务时长:" + bean.getService().getService_time() + "分钟/不可预约");

                }
                holder.setText(R.id.tv_price, "¥" + bean.getService().getSales_price());
                holder.setText(R.id.tv_status, bean.getService().getStatusDup());
                TextView tvSatus = holder.getView(R.id.tv_status);
                // "上架中" and "已通过" get the green background and text, and anything else gets red.
                // Both branches set both properties so recycled rows don't keep old colours.
                if (bean.getService().getStatusDup().equals("上架中") || bean.getService().getStatusDup().equals("已通过")) {
                    tvSatus.setBackgroundResource(R.drawable.bg_radiu10_1dbd64);
                    tvSatus.setTextColor(Color.parseColor("#1DBD64"));
                } else {
                    tvSatus.setBackgroundResource(R.drawable.bg_radiu10_ed3e63);
                    tvSatus.setTextColor(Color.parseColor("#ED3E63"));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.layout_empty);
    }

    /**
     * Removes the first null and notifies only if the list changed; after a successful load
     * nothing is removed, and the shown services stay.
     */
    private void removeLoadingItem () {
        if (list.remove(null)) {
            adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        }
        hideLoadingLayout();
    }

    /**
     * Every outcome dismisses the progress dialog and ends the refresh; only a 200 response
     * touches the list and header.
     */
    private void loadData () {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("id", id);
        NetWorkModel.getInstance().postFormRequestData(this, "app/v2/service/reservation/staffsReservation", map, this, TechnicianDetailBean.class, new onCallBack<TechnicianDetailBean>() {
            @Override
            public void onSuccess (TechnicianDetailBean bean) {
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (bean.getCode() == 200) {
                    list.clear();
                    // The service rows are nested one level deeper, at data.data of the response.
                    list.addAll(bean.getData().getData());
                    ImageUtil.setImage(TechnicianManagerActivity.this,
                            url, ivCover, R.drawable.img_defaulthead);
                    XUtil.setText(tvName, name);
                    XUtil.setText(tvNickName, nickName);
                    XUtil.setText(tvPhone, phone);
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    // Compares the row count with the page limit to set the footer's no-more-data
                    // state; load-more itself stays off.
                    if (bean.getData().getData().size() < NetWorkLink.page_limit) {
                        smartRefreshLayout.setNoMoreData(true);
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefreshLayout.setNoMoreData(false);
                    }
                    hideLoadingLayout();
                } else if (bean.getCode() == 401) {
                    removeLoadingItem();
                    DialogUtils.showLoginDialog(TechnicianManagerActivity.this);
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
}
