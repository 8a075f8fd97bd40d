/*
 * Shows a paged, pull-to-refresh list of marketing activities of one kind, chosen by the "type"
 * extra (0, 1 or 2). initData reads the type, sets the title, builds the RecyclerView and starts
 * loadData, which posts the type and page number and fills the shared list that the adapter draws
 * from. The page field is shared by refresh, load-more and the event handler: refresh and events
 * reset it to 1, load-more raises it, and failures lower it again. The add button and row clicks
 * open MarketRegistInfoActivity with the same type, so the editor works on the same kind of
 * activity.
 */
package com.eb.meiye.view.index.marketing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.NetWorkUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.network.onDataBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.personal.bean.MarketActivityBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 营销活动列表
 */
public class MarketRegisterActivity extends BaseActivity {

    /**
     * Puts the activity kind in the "type" extra; initData reads it back, with -1 when the extra
     * is missing.
     */
    public static void launch(Context context, int i) {
        context.startActivity(new Intent(context, MarketRegisterActivity.class).putExtra("type", i));
    }
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * The adapter draws from list; loadData changes list and then notifies the adapter.
     */
    MultiItemTypeAdapter<MarketActivityBean.DataBeanX.DataBean> adapter;
    List<MarketActivityBean.DataBeanX.DataBean> list;
    /**
     * One-based page number sent with each request; it is raised before a load-more request and
     * lowered if that request cannot complete.
     */
    int page = 1;
    //0 注册有礼 1 充值有礼 2 满赠活动
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills recyclerView and smartRefreshLayout from this layout, so it must
        // run after setContentView.
        setContentView(R.layout.activity_market_register);
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        // Default title; initData replaces it for types 0 to 2.
        return "注册有礼";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void initData() {
        setRightText("添加");
        // With -1 or any other unknown value, the title stays at the default, rows get no icon,
        // and the add button opens nothing.
        type = getIntent().getIntExtra("type", -1);
        if (type == 0) {
            setTitleText("注册有礼");
        } else if (type == 1) {
            setTitleText("充值有礼");
        } else if (type == 2) {
            setTitleText("满赠活动");

        }
        initRecyclerView();
        // Both gestures share loadData and differ only in how they set page first.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before loading so the request asks for the next page; loadData lowers it
                // again when offline or on failure.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });

        // First load, with page still at 1.
        loadData();
    }

    /**
     * 活动类型 0 注册送优惠 1充值有赠 2 满赠活动
     */
    private void loadData() {
        // Offline: both spinners are stopped so the layout does not stay in its loading state.
        if (!NetWorkUtil.isOnline(this)) {
            showNoNetWorkLayout();
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            // Undoes the load-more increment, e.g. page 3 offline goes back to 2, so the next pull
            // asks for 3 again; page 1 is never lowered below 1.
            if (page > 1) {
                page--;
            }
            return;
        }
        hideNoNetWorkLayout();
        // The request carries the type and page; the result is delivered to onDataBack as a
        // MarketActivityBean.
        NetWorkModel.getInstance().postForm(this, "/app/v1/shop/marketingActivity", RequestParamUtils.marketActivityList(type, page), this, MarketActivityBean
                .class, new onDataBack<MarketActivityBean>() {
            @Override
            public void onSuccess(MarketActivityBean marketActivityBean) {
                dismissProgressDialog();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                if (marketActivityBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Page 1 replaces the list (refresh or first load); later pages append.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(marketActivityBean.getData().getData());

                    // The empty check uses the whole list, so an empty later page does not show
                    // the empty view while earlier rows exist.
                    if (list.size() == 0) {
                        showNoData("暂无活动");
                    } else {
                        hideNoData();
                    }
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    // 少于一页(15条)说明没有更多数据
                    if (marketActivityBean.getData().getData().size() < 15) {

                        // With exactly 15 items load-more stays on; the next page then comes back
                        // with fewer items (possibly none) and turns it off here.
                        smartRefreshLayout.setNoMoreData(true);
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefreshLayout.setNoMoreData(false);
                    }
                    hideLoadingLayout();
                } else if (marketActivityBean.getCode() == NetWorkLink.NOTOKEN) {
                    DialogUtils.showLoginDialog(MarketRegisterActivity.this);
                } else if (marketActivityBean.getCode() == NetWorkLink.PERMISSION_NONE) {
                    showErrorToast(marketActivityBean.getMessage());
                } else {
                    showErrorToast(marketActivityBean.getMessage());
                }

            }

            @Override
            public void onFail(ErrorInfo info) {
                // Same spinner cleanup and page rollback as the offline branch, then a generic
                // network error toast.
                dismissProgressDialog();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                if (page > 1) {
                    page--;
                }
                showErrorToast("网络异常");

            }
        });

    }

    private void initRecyclerView() {
        // Vertical list; row layout and binding come from the two delegates below.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        adapter = new MultiItemTypeAdapter<>(this, list);

        // Null entries are drawn with the loading layout and bind nothing.
        adapter.addItemViewDelegate(new ItemViewDelegate<MarketActivityBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(MarketActivityBean.DataBeanX.DataBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, MarketActivityBean.DataBeanX.DataBean
                    dataBean, int position) {

            }
        });

        // Every non-null entry is drawn as an activity row.
        adapter.addItemViewDelegate(new ItemViewDelegate<MarketActivityBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_market_register;
            }

            @Override
            public boolean isForViewType(MarketActivityBean.DataBeanX.DataBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, MarketActivityBean.DataBeanX.DataBean
                    dataBean, int position) {
                try {
                    // Hides the divider on the last row only.
                    if (position == list.size() - 1) {
                        holder.setGone(R.id.line, true);
                    } else {
                        holder.setGone(R.id.line, false);
                    }
                    TextView tvStatus = holder.getView(R.id.tvStatus);
                    holder.setText(R.id.tvName, dataBean.getName());
                    //起始日期 format 为 "yyyy-MM-dd" 。
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    // Both dates are parsed and reformatted with the same pattern and shown as
                    // start and end joined by "-"; a ParseException skips the rest of this row's
                    // binding, including icon and status.
                    Date startTime = simpleDateFormat.parse(dataBean.getStart_date());
                    Date endTime = simpleDateFormat.parse(dataBean.getEnd_date());
                    holder.setText(R.id.tvTime, simpleDateFormat.format(startTime) + "-" +
                            simpleDateFormat.format(endTime));
                    // Icon follows the list's type, not a field of the row.
                    if (type == 0) {
                        holder.setImageResource(R.id.image, R.drawable.sy_zcyl_hd);
                    } else if (type == 1) {
                        holder.setImageResource(R.id.image, R.drawable.sy_czyl_hd);
                    } else if (type == 2) {
                        holder.setImageResource(R.id.image, R.drawable.sy_mzhd_hd);
                    }
                    // Four known status texts get matching background and text color; any other
                    // text is shown with whatever background and color the view already had.
                    if (dataBean.getActivityStatusDup().equals("未开始")) {
                        tvStatus.setBackgroundResource(R.drawable.text_radio10_blue);
                        holder.setTextColor(R.id.tvStatus, Color.parseColor("#00A0E9"));
                    } else if (dataBean.getActivityStatusDup().equals("进行中")) {
                        tvStatus.setBackgroundResource(R.drawable.text_radio10_green);
                        holder.setTextColor(R.id.tvStatus, Color.parseColor("#1DBD64"));
                    } else if (dataBean.getActivityStatusDup().equals("已失效")) {
                        tvStatus.setBackgroundResource(R.drawable.text_radio10_red);
                        holder.setTextColor(R.id.tvStatus, Color.parseColor("#ED3E63"));
                    } else if (dataBean.getActivityStatusDup().equals("未启用")) {
                        tvStatus.setBackgroundResource(R.drawable.text_radio10_gray);
                        holder.setTextColor(R.id.tvStatus, Color.parseColor("#999999"));
                    }
                    holder.setText(R.id.tvStatus, dataBean.getActivityStatusDup());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returns early when ClickUtil.isDoubleClick reports true.
                if (ClickUtil.isDoubleClick())
                    return;
                // Loading placeholders are not clickable.
                if (list.get(position) == null)
                    return;
                // Row clicks pass 2 and the row's id; the add button passes 1 and -1 instead.
                if (type == 0) {
                    MarketRegistInfoActivity.launchEdit(MarketRegisterActivity.this, 2, list.get(position).getId(), 0);
                } else if (type == 1) {
                    MarketRegistInfoActivity.launchEdit(MarketRegisterActivity.this, 2, list.get(position).getId(), 1);
                } else if (type == 2) {
                    MarketRegistInfoActivity.launchEdit(MarketRegisterActivity.this, 2, list.get(position).getId(), 2);
                }
            }
        });
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        // Only a message with exactly this text triggers a reload from page 1.
        if (event.getMessage().equals("fresh register activity")) {
            page = 1;
            loadData();
        }
    }

    @Override
    public void onRightClick() {
        // Opens the editor with 1 and id -1 for the current type.
        if (type == 0) {
            MarketRegistInfoActivity.launchEdit(MarketRegisterActivity.this, 1, -1, 0);
        } else if (type == 1) {
            MarketRegistInfoActivity.launchEdit(MarketRegisterActivity.this, 1, -1, 1);
        } else if (type == 2) {
            MarketRegistInfoActivity.launchEdit(MarketRegisterActivity.this, 1, -1, 2);
        }

    }
}
