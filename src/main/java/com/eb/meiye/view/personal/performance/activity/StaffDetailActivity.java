/*
 * Shows the detail of one staff performance record. launch passes a record type and id as intent
 * extras, and initData reads them, builds three lists and posts one form request with the id and
 * the user token. On a success code the same JSON string is parsed again into the bean class that
 * matches the type. The matching set method then fills the header label, the commission text, the
 * goods list and two label/value lists, and notifies the adapters. The three backing lists are
 * created once in initRecyclerView, so it must run before any response arrives; each set method
 * clears and refills them.
 */
package com.eb.meiye.view.personal.performance.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.onDataBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.personal.performance.bean.StaffBean;
import com.eb.meiye.view.personal.performance.bean.StaffConsumeBean;
import com.eb.meiye.view.personal.performance.bean.StaffRechargeBean;
import com.eb.meiye.view.personal.performance.bean.StaffsGoodBean;
import com.eb.meiye.view.personal.performance.bean.StaffsInfo;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StaffDetailActivity extends BaseActivity {

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_Dup)
    TextView tvDup;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_goods_list)
    RecyclerView rvGoodsList;
    @BindView(R.id.rv_payment)
    RecyclerView rvPayment;
    @BindView(R.id.rv_documents)
    RecyclerView rvDocuments;
    @BindView(R.id.tv_invalid)
    TextView tvInvalid;
    @BindView(R.id.ll_goods)
    LinearLayout llGoods;

    /**
     * Chooses both the bean class the response is parsed into and the set method that renders it;
     * any value outside 1 to 7, including the default 0, leaves the screen unfilled.
     */
    private int type;//0-未设置 1-售卡金额 2-储蓄充值 3-快速消费 4-商品消费 5-套餐卡销售 6-预约服务消费 7-套餐卡消费
    /**
     * Record id sent as the "id" form field; 0 when the extra is absent.
     */
    private int id;
    private String url = "";

    /**
     * Goods rows, used only by types 4 to 7; types 5 to 7 convert their own goods beans into this
     * element type before adding them.
     */
    CommonAdapter<StaffsGoodBean.DataBean.WithInfoBean.ShopOrderGoodsBean> adapterGoods;
    List<StaffsGoodBean.DataBean.WithInfoBean.ShopOrderGoodsBean> listGoods;

    /**
     * Shared by the payment and document lists, each with its own backing list, so both render as
     * label/value rows.
     */
    MyAdapter adapterPayment;
    List<Item> listPayment;

    MyAdapter adapterDocuments;
    List<Item> listDocuments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        return "员工业绩";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    /**
     * The extras written here under "type" and "id" are read back in initData under the same keys,
     * so the keys must stay in step.
     */
    public static void launch(Context context, int type, int id) {
        context.startActivity(new Intent(context, StaffDetailActivity.class).putExtra("type", type).putExtra("id",id));
    }

    @Override
    protected void initData() {
        // Reads the extras before loadData so that the request id and the later type branch both
        // see the launch values.
        type = getIntent().getIntExtra("type", 0);
        id = getIntent().getIntExtra("id",0);
        // Must come before loadData, because the response callback clears and fills listGoods,
        // listPayment and listDocuments, which only exist after this call.
        initRecyclerView();
        loadData();
        // Refresh and load-more are both off, so the layout only adds over-scroll bounce; the
        // finish calls in the callbacks are harmless when nothing is running.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);
    }

    private void initRecyclerView() {
        // Nested scrolling is off on all three lists, so they scroll together inside the outer
        // layout instead of each on its own.
        rvGoodsList.setNestedScrollingEnabled(false);
        rvGoodsList.setLayoutManager(new LinearLayoutManager(this));
        listGoods = new ArrayList<>();
        // Each goods row shows the image with a default drawable as fallback, the title, the sales
        // price with a "¥" prefix and the count with an "x" prefix, for example price 30 and num 2
        // show "¥30" and "x2".
        adapterGoods = new CommonAdapter<StaffsGoodBean.DataBean.WithInfoBean.ShopOrderGoodsBean>(getApplicationContext(), R.layout.item_goods_recyclerview, listGoods) {
            @Override
            protected void convert(ViewHolder holder, StaffsGoodBean.DataBean.WithInfoBean.ShopOrderGoodsBean bean, int position) {
                holder.setImageViewByGlide(R.id.ivCover, bean.getImage(), R.drawable.img_defaultimg);
                holder.setText(R.id.tvName, bean.getTitle());
                holder.setText(R.id.tvPrice, "¥" + bean.getSales_price());
                holder.setText(R.id.tvNum, "x" + bean.getNum());
            }
        };
        rvGoodsList.setAdapter(adapterGoods);

        rvPayment.setNestedScrollingEnabled(false);
        rvPayment.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        listPayment = new ArrayList<>();
        adapterPayment = new MyAdapter(getApplicationContext(), R.layout.item_information, listPayment);
        rvPayment.setAdapter(adapterPayment);

        rvDocuments.setNestedScrollingEnabled(false);
        rvDocuments.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        listDocuments = new ArrayList<>();
        adapterDocuments = new MyAdapter(getApplicationContext(), R.layout.item_information, listDocuments);
        rvDocuments.setAdapter(adapterDocuments);
    }

    /**
     * Sends one request per screen; there is no retry, and a failure leaves the lists empty after
     * a toast.
     */
    private void loadData() {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("token", UserUtil.getInstanse().getToken());
        // The response is asked for as a raw String so that it can be parsed twice: once for the
        // status code and once into the type-specific bean.
        NetWorkModel.getInstance().postForm(this, "/app/v1/performance/staffs/info", NetWorkModel.getCommonParam(map), this, String.class, new onDataBack<String>() {
            @Override
            public void onSuccess(String bean) {
                // The dialog is dismissed and the refresh states are finished before any parsing,
                // so they are cleared whatever code comes back.
                dismissProgressDialog();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                Gson gson = new Gson();
                // BaseBean reads only the shared envelope, giving the code and message without
                // knowing the data shape.
                com.eb.baselibrary.bean.BaseBean base = gson.fromJson(bean, BaseBean.class);
                if (base.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The type checks are separate ifs rather than else-ifs, but since type holds
                    // one value at most one branch runs.
                    if(type == 1){
                        //售卡金额
                        StaffsInfo info = gson.fromJson(bean, StaffsInfo.class);
                        setStaffsInfo(info.getData());
                        ImageUtil.setImageResource(StaffDetailActivity.this, R.drawable.sy_yygk_skje, ivIcon);
                    }

                    if(type == 2){
                        StaffRechargeBean recharge = gson.fromJson(bean, StaffRechargeBean.class);
                        setStaffRecharge(recharge.getData());
                        ImageUtil.setImageResource(StaffDetailActivity.this, R.drawable.sy_yygk_cxcz, ivIcon);
                    }

                    if(type == 3){
                        StaffConsumeBean consume = gson.fromJson(bean, StaffConsumeBean.class);
                        setStaffConsume(consume.getData());
                        ImageUtil.setImageResource(StaffDetailActivity.this, R.drawable.sy_yygk_ksxf, ivIcon);
                    }


                    if(type == 4){
                        StaffsGoodBean goodBean = gson.fromJson(bean, StaffsGoodBean.class);
                        setStaffsGoods(goodBean.getData());
                        ImageUtil.setImageResource(StaffDetailActivity.this, R.drawable.sy_yygk_spxf, ivIcon);
                    }

                    // Types 5, 6 and 7 share one response shape, and setStaffs picks the header
                    // text for each of them.
                    if(type == 5 || type == 6 ||type == 7){
                        StaffBean staffBean = gson.fromJson(bean, StaffBean.class);
                        setStaffs(staffBean.getData());
                        ImageUtil.setImageResource(StaffDetailActivity.this, R.drawable.sy_yygk_spxf, ivIcon);
                    }

                } else if (base.getCode() == NetWorkLink.NOTOKEN) {
                    // A missing or expired token leads to the login dialog rather than a toast.
                    DialogUtils.showLoginDialog(StaffDetailActivity.this);
                } else if (base.getCode() == NetWorkLink.PERMISSION_NONE) {
                    // Permission failures and all other codes both show the server message.
                    showErrorToast(base.getMessage());
                } else {
                    showErrorToast(base.getMessage());
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                // Transport failures show a fixed network-error toast and keep whatever the lists
                // already held.
                dismissProgressDialog();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                showErrorToast("网络异常");
            }
        });
    }

    /**
     * Renders types 5 to 7; the header label depends on type, while the goods, payment and
     * document rows are built the same way for all three.
     */
    private void setStaffs(StaffBean.DataBean dataBean) {
        // Guard for an unset type; with type 0 nothing is drawn and hideLoadingLayout is not
        // reached.
        if(type == 0){
            return;
        }
        // A response without data leaves the views untouched and the loading layout showing.
        if(dataBean == null){
            return;
        }
        if(type == 5){
            //套餐卡销售
            tvDup.setText("套餐卡销售");
            // Goods section is passed false here, as for type 4, because these records carry
            // goods, while types 1 to 3 pass true.
            XUtil.setGone(llGoods, false);
            // An is_valid of 0 marks the record invalid: a trailing "-" is appended to the label
            // and tvInvalid is passed false; any other value passes true.
            if(dataBean.getStaffsInfo().getIs_valid() == 0){
                //无效单据
                tvDup.setText("套餐卡销售-");
                XUtil.setGone(tvInvalid, false);
            }else{
                XUtil.setGone(tvInvalid, true);
            }
        }
        else if (type == 6){
            //预约服务消费
            tvDup.setText("预约服务消费");
            XUtil.setGone(llGoods, false);
            if(dataBean.getStaffsInfo().getIs_valid() == 0){
                //无效单据
                tvDup.setText("预约服务消费-");
                XUtil.setGone(tvInvalid, false);
            }else{
                XUtil.setGone(tvInvalid, true);
            }
        }
        else if(type == 7){
            //套餐卡消费
            tvDup.setText("套餐卡消费");
            XUtil.setGone(llGoods, false);
            if(dataBean.getStaffsInfo().getIs_valid() == 0){
                //无效单据
                tvDup.setText("套餐卡消费-");
                XUtil.setGone(tvInvalid, false);
            }else{
                XUtil.setGone(tvInvalid, true);
            }
        }
        // The commission figure comes from staffsInfo, while every other amount on the screen
        // comes from withInfo.
        XUtil.setText(tvMoney, dataBean.getStaffsInfo().getPush_money());

        // Cleared before refilling so that the list never keeps rows from an earlier response.
        listGoods.clear();
        for(int i=0;i<dataBean.getWithInfo().getShop_order_goods().size();i++){
            StaffBean.DataBean.WithInfoBean.ShopOrderGoodsBean data = dataBean.getWithInfo().getShop_order_goods().get(i);
            // Copies image, num, sales price and title field by field because adapterGoods is
            // typed to the StaffsGoodBean goods class; for example, two goods in the response give
            // two rows.
            StaffsGoodBean.DataBean.WithInfoBean.ShopOrderGoodsBean bean = new StaffsGoodBean.DataBean.WithInfoBean.ShopOrderGoodsBean();
            bean.setImage(data.getImage());
            bean.setNum(data.getNum());
            bean.setSales_price(data.getSales_price());
            bean.setTitle(data.getTitle());
            listGoods.add(bean);
        }

        // Payment rows are sales price, points deduction and paid amount, each prefixed with "¥".
        listPayment.clear();
        listPayment.add(new Item("消费金额", "¥" + dataBean.getWithInfo().getSales_price()));
        listPayment.add(new Item("积分抵扣金额", "¥" + dataBean.getWithInfo().getPoint_price()));
        listPayment.add(new Item("实际支付", "¥" + dataBean.getWithInfo().getPay_price()));

        listDocuments.clear();
        listDocuments.add(new Item("支付时间", dataBean.getWithInfo().getCreated_at()));
        listDocuments.add(new Item("支付方式", dataBean.getWithInfo().getPayTypeDup()));
        listDocuments.add(new Item("会员姓名", dataBean.getWithInfo().getShopUserIdDup()));
        listDocuments.add(new Item("备注", dataBean.getWithInfo().getRemark()));

        // The adapters are notified only after all three lists are rebuilt, so each list redraws
        // once.
        adapterGoods.notifyDataSetChanged();
        adapterPayment.notifyDataSetChanged();
        adapterDocuments.notifyDataSetChanged();

        // Called only at the end of a full render, so the early returns above leave the loading
        // layout in place.
        hideLoadingLayout();
    }

    /**
     * Renders type 3; there are no goods, so listGoods and adapterGoods are left untouched.
     */
    private void setStaffConsume(StaffConsumeBean.DataBean dataBean) {
        if(type == 0){
            return;
        }
        if(dataBean == null){
            return;
        }
        tvDup.setText("快速消费");
        // Goods section is passed true, as for types 1 and 2, which carry no goods list.
        XUtil.setGone(llGoods, true);
        XUtil.setText(tvMoney, dataBean.getStaffsInfo().getPush_money());
        if(dataBean.getStaffsInfo().getIs_valid() == 0){
            //无效单据
            tvDup.setText("快速消费-");
            XUtil.setGone(tvInvalid, false);
        }else{
            XUtil.setGone(tvInvalid, true);
        }

        listPayment.clear();
        // Amounts come from the shouId money, coupon money and real money fields of withInfo.
        listPayment.add(new Item("消费金额", "¥" + dataBean.getWithInfo().getShouId_money()));
        listPayment.add(new Item("优惠金额",  "¥" + dataBean.getWithInfo().getCoupon_money()));
        listPayment.add(new Item("实际支付",  "¥" + dataBean.getWithInfo().getReal_money()));
        listDocuments.clear();
        listDocuments.add(new Item("支付时间", dataBean.getWithInfo().getCreated_at()));
        listDocuments.add(new Item("支付方式", dataBean.getWithInfo().getPayTypeDup()));
        listDocuments.add(new Item("会员姓名", dataBean.getWithInfo().getShopUserNameDup()));
        // Unlike setStaffs, the document rows here and in types 1, 2 and 4 add a performance-staff
        // row from the push-money field.
        listDocuments.add(new Item("业绩员工", dataBean.getWithInfo().getStaffsPushMoneyDup()));
        listDocuments.add(new Item("备注", dataBean.getWithInfo().getRemark()));

        adapterPayment.notifyDataSetChanged();
        adapterDocuments.notifyDataSetChanged();
        hideLoadingLayout();
    }

    /**
     * Renders type 2; the third payment row reads the same recharge_money field as the first row.
     */
    private void setStaffRecharge(StaffRechargeBean.DataBean dataBean) {
        if(type == 0){
            return;
        }
        if(dataBean == null){
            return;
        }
        tvDup.setText("储蓄充值");
        // Goods section is passed true because recharge records carry no goods.
        XUtil.setGone(llGoods, true);
        if(dataBean.getStaffsInfo().getIs_valid() == 0){
            //无效单据
            tvDup.setText("储蓄充值-");
            XUtil.setGone(tvInvalid, false);
        }else{
            XUtil.setGone(tvInvalid, true);
        }
        XUtil.setText(tvMoney, dataBean.getStaffsInfo().getPush_money());

        listPayment.clear();
        listPayment.add(new Item("支付金额", "¥" + dataBean.getWithInfo().getRecharge_money()));
        listPayment.add(new Item("赠送金额",  "¥" + dataBean.getWithInfo().getPresent_money()));
        listPayment.add(new Item("实际支付",  "¥" + dataBean.getWithInfo().getRecharge_money()));
        listDocuments.clear();
        listDocuments.add(new Item("支付时间", dataBean.getWithInfo().getCreated_at()));
        listDocuments.add(new Item("支付方式", dataBean.getWithInfo().getPayTypeDup()));
        listDocuments.add(new Item("会员姓名", dataBean.getWithInfo().getShopUserNameDup()));
        listDocuments.add(new Item("业绩员工", dataBean.getWithInfo().getStaffsPushMoneyDup()));
        listDocuments.add(new Item("备注", dataBean.getWithInfo().getRemark()));

        adapterPayment.notifyDataSetChanged();
        adapterDocuments.notifyDataSetChanged();
        hideLoadingLayout();
    }

    /**
     * Renders type 4; unlike types 5 to 7, the goods beans already have the adapter's element type
     * and are added directly.
     */
    private void setStaffsGoods(StaffsGoodBean.DataBean dataBean) {
        if(type == 0){
            return;
        }
        if(dataBean == null){
            return;
        }
        tvDup.setText("商品消费");
        XUtil.setGone(llGoods, false);
        if(dataBean.getStaffsInfo().getIs_valid() == 0){
            //无效单据
            tvDup.setText("商品消费-");
            XUtil.setGone(tvInvalid, false);
        }else{
            XUtil.setGone(tvInvalid, true);
        }
        XUtil.setText(tvMoney, dataBean.getStaffsInfo().getPush_money());

        listGoods.clear();
        // addAll keeps the response's goods order, so rows appear in the order the server sent
        // them.
        listGoods.addAll(dataBean.getWithInfo().getShop_order_goods());

        listPayment.clear();
        // The consumption amount here is total_price, whereas setStaffs uses sales_price for the
        // same label.
        listPayment.add(new Item("消费金额", "¥" + dataBean.getWithInfo().getTotal_price()));
        listPayment.add(new Item("积分抵扣金额", "¥" + dataBean.getWithInfo().getPoint_price()));
        listPayment.add(new Item("实际支付", "¥" + dataBean.getWithInfo().getPay_price()));

        listDocuments.clear();
        listDocuments.add(new Item("支付时间", dataBean.getWithInfo().getCreated_at()));
        listDocuments.add(new Item("支付方式", dataBean.getWithInfo().getPayTypeDup()));
        listDocuments.add(new Item("会员姓名", dataBean.getWithInfo().getShopUserNameDup()));
        listDocuments.add(new Item("业绩员工", dataBean.getWithInfo().getStaffsPushMoneyDup()));
        listDocuments.add(new Item("备注", dataBean.getWithInfo().getRemark()));

        adapterGoods.notifyDataSetChanged();
        adapterPayment.notifyDataSetChanged();
        adapterDocuments.notifyDataSetChanged();
        hideLoadingLayout();
    }

    /**
     * Renders type 1; it is the only payment list with four rows, the first holding the card name
     * without a "¥" prefix.
     */
    private void setStaffsInfo(StaffsInfo.DataBean dataBean) {
        if(type == 0){
            return;
        }
        if(dataBean == null){
            return;
        }
        tvDup.setText("售卡金额");
        // Goods section is passed true because card-sale records carry no goods list.
        XUtil.setGone(llGoods, true);
        if(dataBean.getStaffsInfo().getIs_valid() == 0){
            //无效单据
            tvDup.setText("售卡金额-");
            XUtil.setGone(tvInvalid, false);
        }else{
            XUtil.setGone(tvInvalid, true);
        }
        XUtil.setText(tvMoney, dataBean.getStaffsInfo().getPush_money());

        listPayment.clear();
        listPayment.add(new Item("售卡名称", dataBean.getWithInfo().getUserCardNameDup()));
        listPayment.add(new Item("售卡金额", "¥" + dataBean.getWithInfo().getTotal_price()));
        listPayment.add(new Item("优惠金额",  "¥" + dataBean.getWithInfo().getCoupon_price()));
        listPayment.add(new Item("实际支付",  "¥" + dataBean.getWithInfo().getPay_price()));
        listDocuments.clear();
        listDocuments.add(new Item("支付时间", dataBean.getWithInfo().getCreated_at()));
        listDocuments.add(new Item("支付方式", dataBean.getWithInfo().getPayTypeDup()));
        listDocuments.add(new Item("会员姓名", dataBean.getWithInfo().getShopUserNameDup()));
        listDocuments.add(new Item("业绩员工", dataBean.getWithInfo().getStaffsPushMoneyDup()));
        listDocuments.add(new Item("备注", dataBean.getWithInfo().getRemark()));
        adapterPayment.notifyDataSetChanged();
        adapterDocuments.notifyDataSetChanged();
        hideLoadingLayout();
    }

    /**
     * Binds each Item to item_information: the label goes into tv0 and the value into tv1.
     */
    class MyAdapter extends CommonAdapter<Item>{

        public MyAdapter(Context context, int layoutId, List<Item> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, Item item, int position) {
            holder.setText(R.id.tv0, item.getStr0());
            holder.setText(R.id.tv1, item.getStr1());
            // The value column gets a fixed grey color on every bind, so recycled rows never carry
            // over another color.
            holder.setTextColor(R.id.tv1, Color.parseColor("#999999"));
        }
    }

    /**
     * Holds one label/value pair for the payment and document lists; getStr0 returns the label and
     * getStr1 the value.
     */
    class Item{
        private String label;
        private String value;

        Item(String label, String value) {
            this.label = label;
            this.value = value;
        }

        public String getStr0() {
            return label;
        }

        public void setStr0(String label) {
            this.label = label;
        }

        public String getStr1() {
            return value;
        }

        public void setStr1(String value) {
            this.value = value;
        }
    }
}
