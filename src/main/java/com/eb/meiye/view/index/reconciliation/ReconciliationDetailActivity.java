/*
 * Shows the reconciliation entries for one payment type over a chosen period. launch passes the
 * period code and payment type as intent extras. initData reads them, labels the period, builds
 * the list and sends the first request; pull-to-refresh repeats the same request. requestData
 * posts both codes to the list endpoint and checks the response code. On 200, loadingData fills
 * the totals and replaces the day list, and each day row builds its own nested list of
 * transactions.
 */
package com.eb.meiye.view.index.reconciliation;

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

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.OnError;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.index.bean.ReconciliationBean;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * @Description 收银结账统计
 */

public class ReconciliationDetailActivity extends BaseActivity {
    @BindView(R.id.tv_total_balance)
    TextView tvTotalBalance;
    @BindView(R.id.tv_total_num)
    TextView tvTotalNum;


    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvType)
    TextView tvType;//哪一天


    /**
     * Read from the "type" extra, or -1 if it is missing; sent with every request.
     */
    private int type; //0今天1昨天2近7天3近30天4其他
    /**
     * Read from the "pay_type" extra, or 0 if it is missing.
     */
    private int pay_type;//1银行卡 2现金 3支付宝 4微信 5银联 6其他
    /**
     * Created in initRecyclerView, which must run before the first response reaches loadingData.
     */
    CommonAdapter<ReconciliationBean.DataBean.InfoBean> adapter;
    /**
     * Backing list for adapter; it is cleared and refilled in place, never reassigned, so the
     * adapter keeps seeing it.
     */
    List<ReconciliationBean.DataBean.InfoBean> list = new ArrayList<>();
    /**
     * Example: launch(ctx, 2, 3) opens the entries for period code 2 and pay type 3, using the
     * codes listed on the fields.
     */
    public static void launch(Context fromActivity,int type,int payType){
        fromActivity.startActivity(new Intent(fromActivity,ReconciliationDetailActivity.class)
        .putExtra("type",type)
        .putExtra("pay_type",payType));
    }


    @Override
    public boolean titleBarIsGone() {
        // false keeps the base title bar, which shows setTitleText.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reconciliation_detail);
        // initData dereferences the @BindView fields, so they must be bound before it runs.
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        // At -1 no case below matches, and tvType keeps whatever text the layout gives it.
        type  = getIntent().getIntExtra("type", -1);
        pay_type = getIntent().getIntExtra("pay_type", 0);
        smartRefreshLayout.setEnableOverScrollDrag(true);
        // Only pull-to-refresh is enabled; each request reloads the whole list.
        smartRefreshLayout.setEnableLoadMore(false);
        switch (type){
            case 0:
                tvType.setText("今天");
                break;
            case 1:
                tvType.setText("昨天");

                break;
            case 2:
                tvType.setText("近7天");

                break;
            case 3:
                tvType.setText("近30天");

                break;
            case 4:
                tvType.setText("其他");

                break;
        }
        initRecyclerView();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData();

            }
        });

        // First load; the refresh listener reuses this request with the same type and pay_type.
        requestData();
    }

    private void requestData() {
        // Both the success and the error path dismiss this dialog.
        showProgressDialog();
        RxHttp.postForm("/app/v1/reconcile/list")
                .add(RequestParamUtils.reconcileDetail(type, pay_type))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson=new Gson();
                        // The response is parsed twice: first as the common envelope to read the
                        // code, then as the full bean only when the code is 200.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if(baseBean.getCode()==200){
                            ReconciliationBean reconciliationBean=gson.fromJson(s, ReconciliationBean.class);
                            loadingData(reconciliationBean);
                            hideLoadingLayout();

                        }else if(baseBean.getCode()==401){
                            // On 401 a login dialog is shown and the list keeps its previous
                            // contents.
                            DialogUtils.showLoginDialog(ReconciliationDetailActivity.this);
                        }else {
                            showErrorToast(baseBean.getMessage());
                        }
                        // Ends the refresh animation whatever code came back.
                        smartRefreshLayout.finishRefresh();
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        smartRefreshLayout.finishRefresh();
                        showErrorToast(error.getErrorMsg());
                        dismissProgressDialog();
                    }
                });
    }

    private void loadingData(ReconciliationBean reconciliationBean) {
        // getTotal is passed as it is, but getNum is joined with "" to make a string; an int
        // passed straight to setText would be taken as a resource id.
        tvTotalBalance.setText(reconciliationBean.getData().getTotal());
        tvTotalNum.setText(reconciliationBean.getData().getNum()+"");
        // Clearing first makes a refresh replace the rows rather than add to them.
        list.clear();
        list.addAll(reconciliationBean.getData().getInfo());
        adapter.notifyDataSetChanged();
    }
    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each outer row is one day from list, showing its date, weekday and total, with a nested
        // RecyclerView for that day's transactions.
        adapter=new CommonAdapter<ReconciliationBean.DataBean.InfoBean>(this,R.layout.item_reconciliation_details,list) {
            @Override
            protected void convert(ViewHolder holder, ReconciliationBean.DataBean.InfoBean o, int position) {
                RecyclerView rvDetail = holder.getView(R.id.rvDetail);
                // Nested scrolling is off so the inner list scrolls with the outer one instead of
                // on its own.
                rvDetail.setNestedScrollingEnabled(false);
                rvDetail.setLayoutManager(new LinearLayoutManager(ReconciliationDetailActivity.this));
                holder.setText(R.id.tv_time,o.getDate()+"  "+o.getWeek());
                holder.setText(R.id.tv_price,"￥"+o.getTotal());
                // The row's transactions are copied into list1, which the inner adapter shows and
                // the last-row test below measures.
                List<ReconciliationBean.DataBean.InfoBean.ListBean>list1=new ArrayList<>();
                list1.addAll(list.get(position).getList());
                rvDetail.setAdapter(new CommonAdapter<ReconciliationBean.DataBean.InfoBean.ListBean>(ReconciliationDetailActivity.this,R.layout.item_reconciliation_detaillist,list1) {
                    @Override
                    protected void convert(ViewHolder holder, ReconciliationBean.DataBean.InfoBean.ListBean o, int position) {
                        // Hides the divider under the last transaction: with 3 entries, position 2
                        // hides line while positions 0 and 1 show it.
                        if(position==list1.size()-1){
                            holder.setGone(R.id.line,true);
                        }else{
                            holder.setVisible(R.id.line,true);
                        }
                        View iv_left = holder.getView(R.id.iv_left);
                        // Kinds 2 and 3 each get their own bar colour; other kinds are not
                        // coloured here.
                        if(o.getKind()==2){
                            iv_left.setBackgroundColor(Color.parseColor("#13D1C1"));
                        }else if(o.getKind()==3){
                            iv_left.setBackgroundColor(Color.parseColor("#2EA5E4"));
                        }
                        holder.setText(R.id.tv_type,o.getKindDup());
                        holder.setText(R.id.tv_time,o.getCreated_ats()+"   "+o.getShopUserNameDup());
                        holder.setText(R.id.tvPrice,"￥"+o.getPay_price());
                        holder.setText(R.id.tvGoodsName,o.getOrderGoodsNameDup());
                    }
                });


            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected String setTitleText() {
        // Text shown in the base title bar.
        return "收银结账统计";
    }
}
