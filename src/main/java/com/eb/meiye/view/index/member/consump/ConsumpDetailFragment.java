/*
 * Shows a paged list of consumption log entries for one package, loaded from the userPackageInfo
 * endpoint using the "id" and "type" fragment arguments. initData reads those arguments, builds
 * the adapter, wires pull-to-refresh and load-more to the shared page counter, and then loads page
 * 1. loadData merges each result into list, and the adapter draws a loading row for null entries
 * and a log row otherwise. Tapping a row opens ConsumpOrderActivity. Tapping the ll area of a row
 * whose sale flag is 0 fetches the sale rule, then opens PackageConsumpActivity or offers the way
 * to DeductSettingActivity.
 */
package com.eb.meiye.view.index.member.consump;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.SignView;
import com.eb.meiye.R;
import com.eb.meiye.bean.RuleBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.onCallBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.index.member.consump.activity.ConsumpOrderActivity;
import com.eb.meiye.view.index.member.consump.activity.PackageConsumpActivity;
import com.eb.meiye.view.index.member.consump.bean.ConsumpDetailBean;
import com.eb.meiye.view.index.trade.DeductSettingActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsumpDetailFragment extends BaseFragment {


    /**
     * Taken from the "type" argument and sent with every request; its values 1 and 2 pick how rows
     * are shown and which id a row click passes on.
     */
    private int type;

    /**
     * One-based page index shared by refresh, load-more and the event handler; loadData reads it
     * and the callbacks roll it back after a failed later page.
     */
    int page = 1;
    /**
     * Backing list that the adapter shares by reference, so it is changed in place and the adapter
     * is then notified; a null entry stands for the loading row.
     */
    List<ConsumpDetailBean.DataBeanX.LogsBean.DataBean> list;
    MultiItemTypeAdapter<ConsumpDetailBean.DataBeanX.LogsBean.DataBean> adapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private int id;  //套餐包id

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_consump_record;
    }

    @Override
    protected void initData() {
        // Both values must be set before initRecyclerView and loadData run, because every request
        // and the row rendering read them.
        type = getArguments().getInt("type");
        id = getArguments().getInt("id");
        initRecyclerView();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request so loadData asks for the next page; the callbacks
                // undo this if that page cannot be loaded.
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
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        // Another screen can post this message to force a reload from the first page, which
        // replaces the current rows.
        if (event.getMessage().equals("fresh consump list")) {
            page = 1;
            loadData();
        }

    }

    private void loadData() {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("id", id);
        map.put("type", type);
        map.put("page", page);
        NetWorkModel.getInstance().postFormRequestData(getActivity(), "app/v2/service/package/userPackageInfo", map, getActivity(), ConsumpDetailBean.class, new onCallBack<ConsumpDetailBean>() {
            @Override
            public void onSuccess(ConsumpDetailBean bean) {
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Rolls back a failed load-more so the next attempt asks for the same page again,
                // e.g. page 3 fails, page returns to 2, and the next load-more asks for 3 again;
                // page 1 is never lowered.
                if (bean.getCode() != 200 && page > 1) page--;
                if (bean.getCode() == 200) {
                    if (page == 1) {
                        // Only a first-page load replaces the rows; this also removes the null
                        // loading placeholder added in initRecyclerView.
                        list.clear();
                    }

                    list.addAll(bean.getData().getLogs().getData());
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();

                    // A page shorter than the page limit is taken as the last one, so load-more is
                    // switched off; a full page turns it back on.
                    if (bean.getData().getLogs().getData().size() < NetWorkLink.page_limit) {
                        smartRefreshLayout.setNoMoreData(true);
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else
                        smartRefreshLayout.setNoMoreData(false);
                } else if (bean.getCode() == 401) {
                    DialogUtils.showLoginDialog(getActivity());
                } else
                    showErrorToast(bean.getMessage());

            }

            @Override
            public void onFail(ErrorInfo data) {
                dismissProgressDialog();
                showErrorToast(data.getErrorMsg());
                // Same rollback as on a non-200 code, so a failed load-more does not skip a page.
                if (page > 1) page--;
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void NoNetWork() {
                dismissProgressDialog();
                showErrorToast("请检查网络是否连接");
                if (page > 1) page--;
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });

    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        list = new ArrayList<>();
        // Seeds a single null entry so the loading layout shows until the first page replaces it;
        // if page 1 fails, the placeholder stays.
        list.add(null);
        adapter = new MultiItemTypeAdapter<>(getActivity().getApplicationContext(), list);

        adapter.addItemViewDelegate(new ItemViewDelegate<ConsumpDetailBean.DataBeanX.LogsBean.DataBean>() {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(ConsumpDetailBean.DataBeanX.LogsBean.DataBean item, int position) {
                // The two delegates split rows by nullness, so every entry matches exactly one of
                // them.
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, ConsumpDetailBean.DataBeanX.LogsBean.DataBean o, int position) {

            }
        });

        adapter.addItemViewDelegate(new ItemViewDelegate<ConsumpDetailBean.DataBeanX.LogsBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {

                return R.layout.item_consump_record;
            }

            @Override
            public boolean isForViewType(ConsumpDetailBean.DataBeanX.LogsBean.DataBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, ConsumpDetailBean.DataBeanX.LogsBean.DataBean bean, int position) {

                holder.setText(R.id.tv_name, bean.getDesc());
                holder.setText(R.id.tv_time, bean.getCreated_at());
                // Shows the type text with the count appended, as returned by the bean's
                // getTypeDup and getNum.
                holder.setText(R.id.tv_num, bean.getTypeDup() + bean.getNum());
                SignView sv = holder.getView(R.id.sv);
                // Sale flag 0 shows the prompt to set a salesperson in the accent colour, and 1
                // shows the already-set label in grey; other values leave the view as it was bound
                // last.
                switch (bean.getSaleSetDup()) {
                    case 0:
                        holder.setText(R.id.tv, "设置销售人员");
                        holder.setTextColor(R.id.tv, Color.parseColor("#DF0C75"));
                        sv.setColor(Color.parseColor("#DF0C75"));
                        break;
                    case 1:
                        holder.setText(R.id.tv, "已设置");
                        holder.setTextColor(R.id.tv, Color.parseColor("#CCCCCC"));
                        sv.setColor(Color.parseColor("#CCCCCC"));
                        break;
                }

                // Type 1 and type 2 pass opposite flags to setGone for the ll area, so only one of
                // the two list types shows it.
                switch (type) {
                    case 1:
                        holder.setGone(R.id.ll, false);
                        break;
                    case 2:
                        holder.setGone(R.id.ll, true);
                        break;
                }

                holder.getView(R.id.ll).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (ClickUtil.isDoubleClick()) return;
                        // Only rows without a salesperson set start the sale-rule request; for
                        // rows already set, a tap on ll does nothing.
                        if (bean.getSaleSetDup() == 0)
                            //销售人员设置的时候倒不扣次
                            getSaleRule(bean.getOrder_id(), false);
                    }
                });


            }
        });


        recyclerView.setAdapter(adapter);


        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (ClickUtil.isDoubleClick()) return;
                // Ignores taps on the loading placeholder, which has no order data.
                if (list.get(position) == null) return;
                // Type 1 opens the order by the row's order_id, and type 2 by the log row's own
                // id; both pass type along.
                switch (type) {
                    case 1:
                        ConsumpOrderActivity.launch(getActivity(), list.get(position).getOrder_id(), type);
                        break;
                    case 2:
                        ConsumpOrderActivity.launch(getActivity(), list.get(position).getId(), type);
                        break;
                }
            }
        });
    }


    /**
     * 获取销售人员提成规则
     */
    private void getSaleRule(int order_id, boolean needConsump) {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        NetWorkModel.getInstance().postFormRequestData(getActivity(), "app/v2/service/package/getSaleRule", map, getActivity(), RuleBean.class, new onCallBack<RuleBean>() {
            @Override
            public void onSuccess(RuleBean bean) {
                dismissProgressDialog();
                if (bean.getCode() == 200) {
                    // A rate of 0 stops the flow with the setup dialog; any other rate is passed
                    // to PackageConsumpActivity together with the order id and needConsump.
                    if (bean.getData().getRate() == 0)  //不存在提成规则，不允许消费
                        showDialogSale();
                    else
                        PackageConsumpActivity.launch(getActivity(), order_id, bean.getData().getRate(), needConsump);
                } else if (bean.getCode() == 401) {
                    DialogUtils.showLoginDialog(getActivity());
                } else
                    showErrorToast(bean.getMessage());
            }

            @Override
            public void onFail(ErrorInfo data) {
                dismissProgressDialog();
                showErrorToast(data.getErrorMsg());
            }

            @Override
            public void NoNetWork() {
                dismissProgressDialog();
                showErrorToast("请检查网络是否连接");
            }
        });
    }

    /**
     * 提示前往设置提成套餐
     */
    private void showDialogSale() {
        // The first argument is true, and the two buttons are "later" and "go to settings"; only
        // confirm does anything, opening DeductSettingActivity.
        DialogUtil.showTwoBtnDialog(getActivity(), true
                , "提示", Color.parseColor("#333333")
                , "尚未设置销售套餐提成\n是否前往设置？", Color.parseColor("#666666")
                , "稍后设置", Color.parseColor("#DF0C75")
                , "前往设置", Color.parseColor("#DF0C75")
                , new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void confirm() {
                        DeductSettingActivity.launch(getActivity());
                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }


}
