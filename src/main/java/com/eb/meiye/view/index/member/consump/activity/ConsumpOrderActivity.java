/*
 * Shows the detail of one package record, fetched by id, in one of two modes chosen by the launch
 * extra type. Mode 1 loads an order and shows purchase info; mode 2 loads a usage log and shows
 * consumption info. launch packs id and type into the intent, and initData reads them, builds the
 * list and adapter, then posts the token and id to the matching endpoint. The success callback
 * reads the code from BaseBean, then parses the mode's bean, fills the header views and adds
 * label/value rows that MyAdapter draws.
 */
package com.eb.meiye.view.index.member.consump.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.onCallBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.index.member.consump.bean.PackageLogBean;
import com.eb.meiye.view.index.member.consump.bean.PackageOrderBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsumpOrderActivity extends BaseActivity {
    @BindView(R.id.ivCover)
    RoundImageView ivCover;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Backs the adapter directly: rows are added in place and appear only after
     * notifyDataSetChanged.
     */
    List<ItemBean> list;
    CommonAdapter<ItemBean> adapter;
    private int type;//1-套餐订单 2-套餐记录

    /**
     * Record id sent as the id form field; it is 0 if the extra is absent.
     */
    private int id;

    /**
     * initData reads both extras back with default 0, so a caller that leaves out type gets no
     * request.
     */
    public static void launch(Context context, int id, int type) {
        context.startActivity(new Intent(context, ConsumpOrderActivity.class).putExtra("id", id).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consump_order);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        id = getIntent().getIntExtra("id", 0);
        type = getIntent().getIntExtra("type", 0);
        // Must run before loadData, because the callback writes into list and notifies adapter,
        // and both are created here.
        initRecyclerView();
        // Any type other than 1 or 2, including the default 0, sends no request and leaves the
        // page with no rows.
        switch (type) {
            case 1:
                loadData("app/v2/service/package/getPackageOrderInfo");
                break;
            case 2:
                loadData("app/v2/service/package/userPackageLogInfo");
                break;
        }
    }

    private void loadData(String url) {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("id", id);

        NetWorkModel.getInstance().postFormRequestData(this, url, map, this, String.class, new onCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                Gson gson = new Gson();
                // This parse is used only for code and message; the same string is parsed again
                // below into the bean for the mode.
                BaseBean bean = gson.fromJson(data, BaseBean.class);
                if (bean.getCode() == 200) {
                    // Branches on the field type rather than the url, so the reply is read with
                    // the bean that matches the endpoint chosen in initData.
                    if (type == 1) {
                        PackageOrderBean detailBean = gson.fromJson(data, PackageOrderBean.class);
                        XUtil.setText(tvName, detailBean.getData().getInfo().getName());
                        // Example: a num of 5 shows 使用次数:5次.
                        XUtil.setText(tvNum, "使用次数:" + detailBean.getData().getInfo().getNum() + "次");
                        XUtil.setText(tvPrice, "¥" + detailBean.getData().getInfo().getSales_price());
                        ImageUtil.setImage(ConsumpOrderActivity.this, detailBean.getData().getInfo().getImage(), ivCover, R.drawable.img_defaultimg);
                        XUtil.setText(tv, "购买信息");
                        // Cleared before the three purchase rows are added, so a repeat load does
                        // not duplicate them.
                        list.clear();
                        list.add(new ItemBean("购买时间", detailBean.getData().getInfo().getCreated_at()));
                        list.add(new ItemBean("支付方式", detailBean.getData().getInfo().getPayDup()));
                        list.add(new ItemBean("购买数量", detailBean.getData().getInfo().getBuy_num() + "件"));
                    } else if (type == 2) {
                        PackageLogBean detailBean = gson.fromJson(data, PackageLogBean.class);
                        XUtil.setText(tvName, detailBean.getData().getName());
                        XUtil.setText(tvNum, "使用次数:" + detailBean.getData().getNum() + "次");
                        XUtil.setText(tvPrice, "¥" + detailBean.getData().getSales_price());
                        ImageUtil.setImage(ConsumpOrderActivity.this, detailBean.getData().getImage(), ivCover, R.drawable.img_defaultimg);
                        XUtil.setText(tv, "消费信息");
                        list.add(new ItemBean("消费时间", detailBean.getData().getUsed_time()));
                        list.add(new ItemBean("消耗次数", detailBean.getData().getUsed_num() + "次"));
                        list.add(new ItemBean("会员姓名", detailBean.getData().getRealname()));
                        list.add(new ItemBean("业绩员工", detailBean.getData().getStaff_name()));
                    }
                    // Rows are refreshed once after all are added, and hideLoadingLayout runs only
                    // on code 200.
                    adapter.notifyDataSetChanged();
                    hideLoadingLayout();
                } else if (bean.getCode() == 401) {
                    DialogUtils.showLoginDialog(ConsumpOrderActivity.this);
                } else {
                    showErrorToast(bean.getMessage());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                showErrorToast(errorInfo.getErrorMsg());
            }

            @Override
            public void NoNetWork() {
                dismissProgressDialog();
                showErrorToast("请检查网络是否连接");
            }
        });
    }

    private void initRecyclerView() {
        // Nested scrolling is off, so the list scrolls with its parent rather than on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list = new ArrayList<>();
        adapter = new MyAdapter(getApplicationContext(), R.layout.item_text_left_right, list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected String setTitleText() {
        return "记录详情";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    /**
     * One row of the info list: st0 is the label shown in tv0 and st1 is the value shown in tv1.
     */
    class ItemBean {
        ItemBean(String st0, String st1) {
            this.st0 = st0;
            this.st1 = st1;
        }

        private String st0;
        private String st1;

        public String getSt0() {
            return st0;
        }

        public void setSt0(String st0) {
            this.st0 = st0;
        }

        public String getSt1() {
            return st1;
        }

        public void setSt1(String st1) {
            this.st1 = st1;
        }
    }

    class MyAdapter extends CommonAdapter<ItemBean> {

        public MyAdapter(Context context, int layoutId, List<ItemBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ItemBean s, int position) {
            holder.setText(R.id.tv0, s.getSt0());
            holder.setText(R.id.tv1, s.getSt1());
        }
    }
}
