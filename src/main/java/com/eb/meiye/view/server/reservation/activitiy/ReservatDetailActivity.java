/*
 * Shows the detail of one reservation order, whose int id comes from the launching intent under
 * "id", and lets the shop verify or delete it. initData reads the id, creates the two row lists
 * with their adapters, then posts the detail request; on code 200 setData fills the header views,
 * rebuilds both lists and picks the bottom buttons from the numeric status. The confirm button
 * fetches the commission rule and either opens the settings prompt or moves on to WriteActivity.
 * The cancel button posts a delete, sends a refresh message through EventBusUtil and finishes.
 * Every request treats 200 as success, 401 as an expired login (login dialog) and any other code
 * as an error toast.
 */
package com.eb.meiye.view.server.reservation.activitiy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.bean.RuleBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.onCallBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.EventBusUtil;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.index.trade.DeductSettingActivity;
import com.eb.meiye.view.server.reservation.bean.ReservatDetailBean;
import com.eb.meiye.view.server.write.activity.WriteActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReservatDetailActivity extends BaseActivity {


    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tvIconText)
    TextView tvIconText;
    @BindView(R.id.ivCover)
    RoundImageView ivCover;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.ivImage)
    RoundImageView ivImage;
    @BindView(R.id.tv_GoodName)
    TextView tvGoodName;
    @BindView(R.id.tvSize)
    TextView tvSize;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tvPayPrice)
    TextView tvPayPrice;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.rv_technician)
    RecyclerView rvTechnician;
    @BindView(R.id.tv_remak)
    TextView tvRemak;
    @BindView(R.id.rvOrder)
    RecyclerView rvOrder;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.tvCancel)
    TextView tvCancel;

    /**
     * Each adapter holds the same list object as the field beside it, so setData must clear and
     * refill these lists in place and then notify; assigning a new list would leave the adapter
     * drawing the old one.
     */
    CommonAdapter<ItemBean> adapterTech;
    List<ItemBean> listTech;
    CommonAdapter<ItemBean> adapterOrder;
    List<ItemBean> listOrder;

    /**
     * Read once in initData and sent as "id" by both the detail request and the delete request.
     */
    private int id;

    /**
     * The extra key must stay "id" because initData reads the same key.
     */
    public static void launch(Context context,int id) {
        context.startActivity(new Intent(context, ReservatDetailActivity.class).putExtra("id",id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservat_detail);
        // initRecyclerView touches rvTechnician and rvOrder, so the views have to be bound here
        // before initData runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // A missing extra yields 0, which is still sent to the server as the order id.
        id = getIntent().getIntExtra("id", 0);
        // Must run before loadData: setData clears listTech and listOrder and notifies the
        // adapters, which would fail if they were still null.
        initRecyclerView();
        loadData();
    }

    @Override
    protected String setTitleText() {
        return "预约订单详情";
    }

    @OnClick(R.id.tvConfirm)
    public void ViewOnClick() {
        // Repeated taps within ClickUtil's window are dropped, so only one rule request starts per
        // tap.
        if (ClickUtil.isDoubleClick())
            return ;
        //点击确认
        getSaleRule();//去核销

    }

    @OnClick(R.id.tvCancel)
    public void cancel() {
        if (ClickUtil.isDoubleClick())
            return ;
        // Sends the delete request straight away; no confirmation dialog is shown first.
        delete(id);//删除
    }


    private void delete(int id) {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("id", id);
        NetWorkModel.getInstance().postFormRequestData(this, "app/v2/service/reservation/orderDelete", map, this, BaseBean.class, new onCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                dismissProgressDialog();
                // On 200 the toast shows the server message, then the refresh message is posted
                // before finish(), so subscribers get it while this screen is still closing.
                if (baseBean.getCode() == 200) {
                    showSuccessToast(baseBean.getMessage());
                    EventBusUtil.postMsg("fresh reservat list");
                    finish();
                } else if (baseBean.getCode() == 401) {
                    DialogUtils.showLoginDialog(ReservatDetailActivity.this);//登录失效
                } else {
                    showErrorToast(baseBean.getMessage());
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

    /**
     * Sends only the token and no order id, so the rule it returns does not depend on the order
     * shown.
     */
    private void getSaleRule() {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        NetWorkModel.getInstance().postFormRequestData(this, "app/v2/service/reservation/getRule", map, this, RuleBean.class, new onCallBack<RuleBean>() {
            @Override
            public void onSuccess(RuleBean rateBean) {
                dismissProgressDialog();
                if (rateBean.getCode() == 200) {
                    // Exact comparison with 0.0: a rate of exactly zero counts as no commission
                    // set and opens the prompt, while any other value, for example 0.1, goes on to
                    // verification.
                    if (rateBean.getData().getRate() == 0.0) {
                        //未设置消费提成
                        showDialogSale();

                    } else {
                        //去核销
                        WriteActivity.launch(ReservatDetailActivity.this);
                        // This screen closes once WriteActivity is started, so backing out of
                        // verification does not return here.
                        finish();
                    }

                } else if (rateBean.getCode() == 401) {
                    DialogUtils.showLoginDialog(ReservatDetailActivity.this);//登录失效
                } else {
                    showErrorToast(rateBean.getMessage());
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

    /**
     * Two-button prompt: the confirm button opens DeductSettingActivity while this screen stays
     * open, and cancel and dismiss do nothing. The final argument true is passed through to
     * DialogUtil.
     */
    private void showDialogSale() {
        DialogUtil.showTwoBtnDialog(this, true, "提示", Color.parseColor("#333333"), "尚未设置预约服务消费提成\n是否前往设置？", Color.parseColor("#666666"),
                "稍后设置", Color.parseColor("#DF0C75"), "前往设置", Color.parseColor("#DF0C75"), new DialogUtil.DialogClickLisenter() {

                    @Override
                    public void confirm() {
                        DeductSettingActivity.launch(ReservatDetailActivity.this);//去设置
                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });

    }

    /**
     * Both lists use the same two-column row layout and adapter class. Nested scrolling is turned
     * off on each, so neither list handles nested scroll events itself.
     */
    private void initRecyclerView() {
        rvTechnician.setNestedScrollingEnabled(false);
        rvTechnician.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        listTech = new ArrayList<>();
        adapterTech = new MyAdapter(getApplicationContext(), R.layout.item_order_detail_information, listTech);
        rvTechnician.setAdapter(adapterTech);

        rvOrder.setNestedScrollingEnabled(false);
        rvOrder.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        listOrder = new ArrayList<>();
        adapterOrder = new MyAdapter(getApplicationContext(), R.layout.item_order_detail_information, listOrder);
        rvOrder.setAdapter(adapterOrder);
    }

    /**
     * 获取预约订单详情
     *
     */
    private void loadData() {
        showProgressDialog();
        //获取数据
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("id", id);
        NetWorkModel.getInstance().postFormRequestData(this, "app/v2/service/reservation/getReservationOrderInfo", map, this, ReservatDetailBean.class, new onCallBack<ReservatDetailBean>() {
            @Override
            public void onSuccess(ReservatDetailBean bean) {
                dismissProgressDialog();
                if (bean.getCode() == 200) {
                    // When data is null, nothing is filled in but the loading layout is still
                    // hidden, so the page shows its empty views.
                    if (bean.getData() != null) {
                        setData(bean.getData());
                    }
                    // Only reached on code 200; after a 401 or an error code the loading layout
                    // stays in place.
                    hideLoadingLayout();
                } else if (bean.getCode() == 401) {
                    DialogUtils.showLoginDialog(ReservatDetailActivity.this);//登录失效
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

    private void setData(ReservatDetailBean.DataBean bean) {
        // The status text equal to "待核销" is swapped for a friendlier label; any other status text
        // is shown exactly as received.
        if (bean.getStatusDup().equals("待核销")) {
            XUtil.setText(tvIconText, "已接单，待服务");
        } else {
            XUtil.setText(tvIconText, bean.getStatusDup());
        }

        ImageUtil.setImage(this, bean.getShop_user().getPortraitDup(), ivCover, R.drawable.img_defaulthead);
        XUtil.setText(tvName, bean.getShop_user().getRealname());
        ImageUtil.setImage(this, bean.getImage(), ivImage, R.drawable.img_defaultimg);
        XUtil.setText(tvGoodName, bean.getName());
        // Date and time slot are joined with two spaces after a fixed prefix, for example a date
        // and "10:00-11:00" become one line.
        XUtil.setText(tvSize, "预约时间:" + bean.getDate() + "  " + bean.getTimes());
        XUtil.setText(tvPrice, "￥" + bean.getSales_price());
        XUtil.setText(tvNum, bean.getNum() + "");
        XUtil.setText(tvPayPrice, "￥" + bean.getPay_price());
        XUtil.setText(tvContact, bean.getRealname());
        XUtil.setText(tvPhone, bean.getPhone());
        // The placeholder is written first and replaced only when the remark is neither null nor
        // empty.
        XUtil.setText(tvRemak, "暂无留言");
        if (!TextUtils.isEmpty(bean.getRemark())) {
            XUtil.setText(tvRemak, bean.getRemark());
        }

        // Both lists are cleared first, so loading the data again replaces the rows instead of
        // adding them twice.
        listTech.clear();
        listOrder.clear();
        // A null staff list leaves the staff section empty. An empty list adds one placeholder
        // row, and three nicknames add three rows that all share the same label.
        if (bean.getStaffsNcknamesDup() != null) {
            if (bean.getStaffsNcknamesDup().size() == 0) {
                listTech.add(new ItemBean("人员", "未选择服务人员"));
            } else {
                for (String nick : bean.getStaffsNcknamesDup()) {
                    listTech.add(new ItemBean("人员", nick));
                }
            }

        }
        adapterTech.notifyDataSetChanged();
        // These three rows are added for every status; the payment rows below are added only for
        // statuses 2, 4 and 7.
        listOrder.add(new ItemBean("订单编号", bean.getOrder_sn()));
        listOrder.add(new ItemBean("商品总额", bean.getPay_price()));
        listOrder.add(new ItemBean("下单时间", bean.getCreated_at()));
        // The bottom bar starts hidden and only the matching cases show it. For example, status 2
        // shows the verify button and hides delete, 4 or 7 shows delete and hides verify, and any
        // other status, such as 3, leaves the bar hidden with only three order rows.
        XUtil.setGone(llBottom, true);
        int status = bean.getStatus();
        switch (status) {
            case 2://可核销
                listOrder.add(new ItemBean("支付方式", bean.getPayDup()));
                listOrder.add(new ItemBean("接单时间", bean.getPayment_at()));
                XUtil.setText(tvConfirm, "进行核销");
                XUtil.setGone(tvCancel, true);
                XUtil.setGone(tvConfirm, false);
                XUtil.setGone(llBottom, false);
                break;
            case 4://可删除
            case 7:
                listOrder.add(new ItemBean("支付方式", bean.getPayDup()));
                listOrder.add(new ItemBean("接单时间", bean.getPayment_at()));
                XUtil.setText(tvCancel, "删除订单");
                XUtil.setGone(tvCancel, false);
                XUtil.setGone(tvConfirm, true);
                XUtil.setGone(llBottom, false);
                break;
        }
        // Called once after the status-specific rows are added, so the order list redraws with its
        // final row count.
        adapterOrder.notifyDataSetChanged();


    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    /**
     * Label and value pair for one row: str0 goes into tv0 and str1 into tv1 of the shared row
     * layout.
     */
    class ItemBean {
        String str0;
        String str1;

        public ItemBean(String str0, String str1) {
            this.str0 = str0;
            this.str1 = str1;
        }

        public String getStr0() {
            return str0;
        }

        public void setStr0(String str0) {
            this.str0 = str0;
        }

        public String getStr1() {
            return str1;
        }

        public void setStr1(String str1) {
            this.str1 = str1;
        }
    }

    /**
     * Shared by both lists. It only copies each pair's two strings into the row's text views.
     */
    class MyAdapter extends CommonAdapter<ItemBean> {

        public MyAdapter(Context mContext, int mLayoutId, List<ItemBean> mDatas) {
            super(mContext, mLayoutId, mDatas);
        }

        @Override
        protected void convert(ViewHolder holder, ItemBean itemBean, int pos) {
            holder.setText(R.id.tv0, itemBean.getStr0());
            holder.setText(R.id.tv1, itemBean.getStr1());
        }
    }
}
