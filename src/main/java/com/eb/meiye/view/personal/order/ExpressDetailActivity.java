/*
 * Shows the logistics tracking history for one order. launch puts an order id, a delivery method
 * title and a tracking number into the Intent; initData reads them back, builds the list and
 * requests the tracking entries from the server. The list starts with one null entry that renders
 * as a loading row. A code-200 response either fills the list and shows the header and info
 * blocks, or, when the data list is empty, shows the no-data block instead. Code 401 opens the
 * login dialog, and other codes or request errors show a toast.
 */
package com.eb.meiye.view.personal.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.personal.bean.OrderExpressBean;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class ExpressDetailActivity extends BaseActivity {

    @BindView(R.id.tvDelivery)
    TextView tvDelivery;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.llInfo)
    LinearLayout llInfo;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    /**
     * Order id from the Intent; 0 is the default when the extra is absent, and loadData then sends
     * no request.
     */
    private int id;
    private String logistics_title;
    private String logistics_sn;

    public static void launch(Context context, int id, String logistics_title, String logistics_sn) {
        Intent intent = new Intent(context, ExpressDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("logistics_title", logistics_title);
        intent.putExtra("logistics_sn", logistics_sn);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_detail);
        // Binding has to come after setContentView, because the views are looked up in the decor
        // view that the layout has just filled.
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        return "物流详情";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void initData() {
        id = getIntent().getIntExtra("id", 0);
        logistics_title = getIntent().getStringExtra("logistics_title");
        logistics_sn = getIntent().getStringExtra("logistics_sn");
        // initRecyclerView runs before loadData, so list and adapter exist before the response
        // callback writes into them.
        initRecyclerView();
        loadData();
    }

    private void loadData() {
        // With no id the request is skipped, and the list keeps its single loading row.
        if (id==0)return;
        showProgressDialog();
        RxHttp.postForm("/app/v1/user/orderExpress")
                .add(RequestParamUtils.orderExPress(id))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Logger.json(s);
                        Gson gson = new Gson();
                        // The response is parsed twice: first as BaseBean to read the code, then,
                        // only when the code is 200, as OrderExpressBean to read the data list.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            OrderExpressBean orderExpressBean = gson.fromJson(s, OrderExpressBean.class);
                            if (orderExpressBean != null) {

                                // An empty data list hides the header and info blocks and shows
                                // the no-data block; the list contents are left as they were.
                                if (orderExpressBean.getData().size() == 0) {
                                    XUtil.setGone(llTop, true);
                                    XUtil.setGone(llInfo, true);
                                    XUtil.setGone(llNoData, false);
                                } else {
                                    XUtil.setText(tvDelivery, "配送方式: " + logistics_title);
                                    XUtil.setText(tvNum, "快递单号: " + logistics_sn);
                                    // Clearing first removes the null loading row, so afterwards
                                    // the list holds only tracking entries.
                                    list.clear();
                                    list.addAll(orderExpressBean.getData());
                                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                                    XUtil.setGone(llTop, false);
                                    XUtil.setGone(llInfo, false);
                                    XUtil.setGone(llNoData, true);
                                }

                                hideLoadingLayout();
                            }
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(ExpressDetailActivity.this);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The progress dialog is dismissed here as well, so it does not stay on
                        // screen after a failed request.
                        dismissProgressDialog();
                        showErrorToast(throwable.getMessage());
                    }
                });
    }

    /**
     * 初始化列表
     */
    MultiItemTypeAdapter<OrderExpressBean.DataBean> adapter;
    /**
     * loadData replaces this list's contents in place and then notifies the adapter that was built
     * on it.
     */
    List<OrderExpressBean.DataBean> list;

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        // A single null entry makes the adapter show the loading row until data arrives.
        list.add(null);
        adapter = new MultiItemTypeAdapter<>(this, list);
        // The two delegates split entries by nullness, so each entry matches exactly one: null
        // uses the loading layout, anything else the tracking item.
        adapter.addItemViewDelegate(new ItemViewDelegate<OrderExpressBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(OrderExpressBean.DataBean dataBean, int position) {
                return dataBean == null;
            }

            @Override
            public void convert(ViewHolder holder, OrderExpressBean.DataBean dataBean, int position) {

            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<OrderExpressBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_express;
            }

            @Override
            public boolean isForViewType(OrderExpressBean.DataBean dataBean, int position) {
                return dataBean != null;
            }

            @Override
            public void convert(ViewHolder holder, OrderExpressBean.DataBean dataBean, int position) {
                // Position 0 gets the main color, the large dot and the connecting line, the last
                // position loses the line, and the rest are grey with a line. With three entries,
                // 0 is highlighted, 1 is grey with a line and 2 is grey without one. With one
                // entry, position 0 takes the first branch and keeps its line.
                if (position == 0) {
                    holder.setBackgroundDrawable(R.id.viewSmall, getResources().getDrawable(R.drawable.bg_oval_main));
                    holder.setVisible(R.id.viewBig, true);
                    holder.setVisible(R.id.viewLine, true);
                    holder.setTextColor(R.id.tvTime, getResources().getColor(R.color.main));
                    holder.setTextColor(R.id.tvContent, getResources().getColor(R.color.main));
                } else if (position == list.size() - 1) {
                    holder.setVisible(R.id.viewLine, false);
                    holder.setVisible(R.id.viewBig, false);
                    holder.setTextColor(R.id.tvTime, getResources().getColor(R.color.color_cc));
                    holder.setTextColor(R.id.tvContent, getResources().getColor(R.color.color_cc));
                    holder.setBackgroundDrawable(R.id.viewSmall, getResources().getDrawable(R.drawable.bg_oval_cc));
                } else {
                    holder.setVisible(R.id.viewLine, true);
                    holder.setVisible(R.id.viewBig, false);
                    holder.setTextColor(R.id.tvTime, getResources().getColor(R.color.color_cc));
                    holder.setTextColor(R.id.tvContent, getResources().getColor(R.color.color_cc));
                    holder.setBackgroundDrawable(R.id.viewSmall, getResources().getDrawable(R.drawable.bg_oval_cc));
                }

                holder.setText(R.id.tvTime, dataBean.getTime());
                holder.setText(R.id.tvContent, dataBean.getContext());
            }
        });
        recyclerView.setAdapter(adapter);
        // Right after setup the list holds the one null entry, so its size is 1, the view is shown
        // and it scrolls to position 0.
        if (list.size() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }
}
