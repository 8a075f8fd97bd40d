/*
 * Builds and pays for a mall order in three server calls. It takes a goods string and a cart flag
 * from the launching intent and posts them with the current address id to the buy endpoint. From
 * the response it shows the shipping address, a flat list of goods and the totals. Submitting
 * posts to the confirm endpoint, which returns an order number and pay price. These are then sent
 * to the pay endpoint, and the result is handed to the WeChat or Alipay helper according to
 * pay_type. State shared across these steps: addressId, which is -1 for none and is set by the buy
 * response or the address picker; pay_type; goods; and is_cart.
 */
package com.eb.meiye.view.yun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.AliPayUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.NetWorkUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.SignView;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.personal.address.AddressActivity;
import com.eb.meiye.view.yun.bean.GoodsAlipayBean;
import com.eb.meiye.view.yun.bean.GoodsWXBean;
import com.eb.meiye.view.yun.bean.MallOrderBean;
import com.eb.meiye.view.yun.bean.MallPayConfirmBean;
import com.eb.meiye.view.yun.pay.MallPaySuccessActivity;
import com.eb.meiye.widget.OptingView;
import com.eb.meiye.wxapi.WXPayUtil;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * Screen that confirms a mall order, lets the user pick an address and a payment method, and
 * starts the payment.
 */
public class MallConfrimOrderActivity extends BaseActivity {

    @BindView(R.id.bar)
    View bar;
    @BindView(R.id.ivAddress)
    SignView ivAddress;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDefault)
    TextView tvDefault;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.clAddress)
    ConstraintLayout clAddress;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.rlAddress)
    RelativeLayout rlAddress;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvLeaveMessage)
    TextView tvLeaveMessage;
    @BindView(R.id.etLeaveMessage)
    EditText etLeaveMessage;
    @BindView(R.id.opFreight)
    OptingView opFreight;
    @BindView(R.id.tvY)
    TextView tvY;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.rlPrice)
    RelativeLayout rlPrice;

    @BindView(R.id.ivAlipay)
    ImageView ivAlipay;
    @BindView(R.id.rlAlipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.ivWx)
    ImageView ivWx;
    @BindView(R.id.rlWx)
    RelativeLayout rlWx;

    @BindView(R.id.tvBottom)
    TextView tvBottom;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    /**
     * Renders the shared list; setList refills that same list instance and then notifies this
     * adapter.
     */
    CommonAdapter<MallOrderBean.DataBean.OrderGoodsBean.GoodsBean> adapter;

    /**
     * Must stay the same object passed to the adapter, which is why setList clears and refills it
     * rather than replacing it.
     */
    List<MallOrderBean.DataBean.OrderGoodsBean.GoodsBean> list;
    private MallOrderBean.DataBean info;
    /**
     * Opaque goods description from the caller. It is sent unchanged to both the buy and the
     * confirm requests.
     */
    private String goods;
    /**
     * Sent only with the confirm request. It falls back to 1 when the intent carries no extra.
     */
    private int is_cart;
    /**
     * 6 routes payment to the WeChat flow and 2 to the Alipay flow. It stays 6 until one of the
     * payment rows is tapped.
     */
    int pay_type = 6;
    /**
     * -1 means no address. It is sent with every buy request, and submitting is blocked while it
     * is -1.
     */
    int addressId = -1;

    /**
     * Entry point for other screens; both extras are read back in initData.
     */
    public static void launch(Context context, String goods,int is_cart) {
        context.startActivity(new Intent(context, MallConfrimOrderActivity.class)
                .putExtra("goods", goods)
                .putExtra("is_cart", is_cart));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_confrim_order);
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        return "确认订单";
    }

    @Override
    protected void initData() {
        goods = getIntent().getStringExtra("goods");
        // Missing extra gives 1, so a caller that forgets the flag is treated as a cart purchase.
        is_cart = getIntent().getIntExtra("is_cart",1);
        // Before the first response, the add-address prompt is shown and the address card is
        // hidden; setGone with true hides a view, as setList shows.
        XUtil.setGone(tvAddress, false);
        XUtil.setGone(clAddress, true);
        // The adapter and list must exist before loadData, because its success path fills them
        // through setList.
        initRecyclerView();
        loadData();
    }

    private void initRecyclerView() {
        // Turns off the list's own nested scrolling so that all rows are laid out and scroll
        // together with the rest of the page.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        adapter = new CommonAdapter<MallOrderBean.DataBean.OrderGoodsBean.GoodsBean>(this, R.layout.item_submit_mall, list) {
            @Override
            protected void convert(ViewHolder holder, MallOrderBean.DataBean.OrderGoodsBean.GoodsBean item, int position) {
                // The image field can hold several comma-separated URLs, and only the first is
                // shown; for example, "a.jpg,b.jpg" loads "a.jpg". An empty field leaves the image
                // untouched.
                if (!TextUtils.isEmpty(item.getImage())) {
                    holder.setImageViewByGlide(R.id.ivImage, item.getImage().split(",")[0], R.drawable.img_defaultimg);
                }
                holder.setText(R.id.tvName, item.getTitle());
                holder.setText(R.id.tv_params, item.getSpec());
                holder.setText(R.id.tvPrice, "¥ " + item.getSales_price());
                holder.setText(R.id.tvNum, "x" + item.getNum());
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        // When offline, the no-network layout is shown and no request is made.
        if (!NetWorkUtil.isOnline(this)) {
            showNoNetWorkLayout();
            return;
        }
        hideNoNetWorkLayout();
        // With no goods there is nothing to price, so the screen is left as it is.
        if (TextUtils.isEmpty(goods)){
            return;
        }

        showProgressDialog();
        // On the first call addressId is -1. After the address picker returns, it carries the
        // chosen id, so the server answers with that address in the data.
        RxHttp.postForm("/app/v1/mall/order/buy")
                .add(RequestParamUtils.MallBuy(addressId, goods))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Logger.json(s);
                        Gson gson = new Gson();
                        // The body is parsed twice: first into BaseBean to read the code, then
                        // into the full MallOrderBean only when the code is 200. A code of 401
                        // opens the login dialog, and any other code shows the server message.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            MallOrderBean mallOrderBean = gson.fromJson(s, MallOrderBean.class);
                            info = mallOrderBean.getData();
                            setList(mallOrderBean.getData());
                            hideLoadingLayout();
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(MallConfrimOrderActivity.this);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(throwable.getMessage());
                    }
                });
    }

    @OnClick({R.id.rlAddress, R.id.rlWx, R.id.rlAlipay, R.id.tvBottom})
    public void ViewOnClick(View view) {
        // Fast repeated taps are dropped, so submit cannot fire two confirm requests from a double
        // tap.
        if (ClickUtil.isDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.rlAddress:
                // Request code 1 must match the check in onActivityResult, or the picked address
                // is ignored.
                AddressActivity.launchForResult(this, -1, 1, true);
                break;
            case R.id.rlWx:
                // Only pay_type and the two check icons change here; nothing is sent until the
                // bottom button is tapped.
                pay_type = 6;
                ImageUtil.setImageResource(this, R.drawable.dl_xz, ivWx);
                ImageUtil.setImageResource(this, R.drawable.dl_xzk, ivAlipay);
                break;
            case R.id.rlAlipay:
                pay_type = 2;
                ImageUtil.setImageResource(this, R.drawable.dl_xzk, ivWx);
                ImageUtil.setImageResource(this, R.drawable.dl_xz, ivAlipay);
                break;
            case R.id.tvBottom:
                // Refuses to confirm without an address. addressId is non -1 only after a buy
                // response with an address or after a picker result.
                if (addressId == -1) {
                    showTipToast("请添加收货地址");
                    return;
                }
                submit();
                break;
        }
    }

    private void submit() {
        showProgressDialog();
        // The leave-message text is read when the request is built; an empty box is sent as an
        // empty string.
        RxHttp.postForm("/app/v1/mall/order/confirm")
                .add(RequestParamUtils.MallConfirm(addressId, goods, is_cart,etLeaveMessage.getText().toString()))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Logger.json(s);
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            MallPayConfirmBean mallOrderBean = gson.fromJson(s, MallPayConfirmBean.class);
                            // pay_type is read when the response arrives, not when the button was
                            // tapped. If it is neither 2 nor 6, nothing further happens after the
                            // order is confirmed.
                            if (pay_type ==2){
                                getAliPay(mallOrderBean.getData().getOrder_sn(),pay_type,mallOrderBean.getData().getPay_price());
                            }else if (pay_type == 6){
                                getWXApply(mallOrderBean.getData().getOrder_sn(),pay_type,mallOrderBean.getData().getPay_price());
                            }
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(MallConfrimOrderActivity.this);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Created on first use and reused for later attempts; onDestroy releases it.
     */
    private WXPayUtil wxPayUtil;
    /**
     * Second step of WeChat payment: posts the order number and pay type to the pay endpoint, then
     * passes the returned fields to WXPayUtil. pay_price is used only for the success screen.
     */
    private void getWXApply(String orderSn,int pay_type,String pay_price) {
        showProgressDialog();
        RxHttp.postForm("/app/v1/mall/order/pay")
                .add(RequestParamUtils.orderPay(orderSn,pay_type))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        dismissProgressDialog();
                        Logger.json(result);
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            GoodsWXBean goodsWXBean = gson.fromJson(result, GoodsWXBean.class);
                            if (wxPayUtil == null){
                                wxPayUtil = new WXPayUtil();
                            }
                            // The six arguments all come from data.list.winfo in the pay response
                            // and are passed through without change.
                            wxPayUtil.pay(getApplicationContext(),
                                    goodsWXBean.getData().getList().getWinfo().getAppid(),
                                    goodsWXBean.getData().getList().getWinfo().getSign(),
                                    goodsWXBean.getData().getList().getWinfo().getPartnerid(),
                                    goodsWXBean.getData().getList().getWinfo().getPrepayid(),
                                    goodsWXBean.getData().getList().getWinfo().getNoncestr(),
                                    goodsWXBean.getData().getList().getWinfo().getTimestamp(), new WXPayUtil.weChatPayRespond() {
                                        @Override
                                        public void paySuccess() {
                                            showSuccessToast("支付成功");
                                            // The success screen gets the price with a currency
                                            // sign prepended; for example, "99.00" becomes
                                            // "¥99.00".
                                            MallPaySuccessActivity.launch(MallConfrimOrderActivity.this,"¥"+pay_price,pay_type);
                                            // Finishing removes this screen, so going back from
                                            // the success screen does not return to a paid order.
                                            finish();
                                        }

                                        @Override
                                        public void payFail() {
                                            // The screen stays open. The order number is not
                                            // stored, so tapping the bottom button again runs the
                                            // confirm step again before paying.
                                            showTipToast("支付取消");
                                        }
                                    });
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(MallConfrimOrderActivity.this);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Holds the most recent helper, which onDestroy releases.
     */
    private AliPayUtil aliPayUtil;
    /**
     * Alipay counterpart of getWXApply. It uses the same pay endpoint and response codes, but
     * takes its payment string from data.list.ainfo.
     */
    private void getAliPay(String orderSn,int pay_type,String pay_price) {
        showProgressDialog();
        RxHttp.postForm("/app/v1/mall/order/pay")
                .add(RequestParamUtils.orderPay(orderSn,pay_type))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        dismissProgressDialog();
                        Logger.json(result);
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            GoodsAlipayBean goodsAlipayBean = gson.fromJson(result, GoodsAlipayBean.class);
                            // A new helper is made for each successful response, replacing the
                            // reference to any earlier one.
                            aliPayUtil = new AliPayUtil();
                            aliPayUtil.startPay(goodsAlipayBean.getData().getList().getAinfo(),new AliPayUtil.aliPayCallBack() {
                                @Override
                                public void onSuccess() {
                                    showSuccessToast("支付成功");
                                    MallPaySuccessActivity.launch(MallConfrimOrderActivity.this,"¥"+pay_price,pay_type);
                                    finish();
                                }

                                @Override
                                public void onFail() {
                                    showTipToast("支付取消");
                                }
                            });
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(MallConfrimOrderActivity.this);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each helper is released only if a payment attempt created it, hence the null checks.
        if (aliPayUtil!= null){
            aliPayUtil.onDestroy();
        }
        if (wxPayUtil!= null){
            wxPayUtil.onDestroy();
        }
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }


    /**
     * Fills the address card, goods list and totals from a buy response. On null data it returns
     * and leaves the screen unchanged.
     */
    private void setList(MallOrderBean.DataBean data) {
        if (data == null) {
            return;
        }
        // An address counts only if it is present and its id is not 0. Otherwise addressId is
        // reset to -1, so submit is blocked again.
        if (data.getAddress() != null && data.getAddress().getId() != 0) {
            XUtil.setGone(tvAddress, true);
            XUtil.setGone(clAddress, false);
            MallOrderBean.DataBean.AddressBean address = data.getAddress();
            addressId = address.getId();
            // mask the middle digits of the phone number
            XUtil.setText(tvName, address.getName() + "    " + address.getPhone().substring(0, 3) + "****" + address.getPhone().substring(7));
            XUtil.setText(tvDetail, address.getProvince() + address.getCity() + address.getArea() + address.getAddress());
            // Status 1 shows the default tag and 0 hides it; any other value leaves the tag as it
            // was.
            if (address.getStatus() == 1) {
                tvDefault.setVisibility(View.VISIBLE);
            } else if (address.getStatus() == 0) {
                tvDefault.setVisibility(View.GONE);
            }
        } else {
            addressId = -1;
            XUtil.setGone(tvAddress, false);
            XUtil.setGone(clAddress, true);
        }
        // The server groups goods under order_goods, and they are flattened into one list. For
        // example, groups of 2 and 1 goods give 3 rows in order.
        list.clear();
        for (MallOrderBean.DataBean.OrderGoodsBean item : data.getOrder_goods()) {
            for (MallOrderBean.DataBean.OrderGoodsBean.GoodsBean goodsBean : item.getGoods()) {
                list.add(goodsBean);
            }
        }
        adapter.notifyDataSetChanged();

        // Freight, item count, subtotal and payable price are shown as the server sent them;
        // nothing is computed on the client.
        opFreight.setRightText("快递 ¥ " + data.getTotal_freight_price());
        XUtil.setText(tvTotalPrice, "共" + data.getOrder_total_num() + "件商品 小计: ¥" + data.getOrder_total_price());
        XUtil.setText(tvPrice,data.getOrder_pay_price());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("dev", "resultCode = " + resultCode);
        Log.e("dev", "requestCode = " + requestCode);
        // Only a successful result for request code 1, the address picker, is handled. A missing
        // addressId extra gives -1.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                String name = data.getStringExtra("name");
                String address = data.getStringExtra("address");
                int status = data.getIntExtra("status", -1);
                addressId = data.getIntExtra("addressId", -1);
                // Rather than showing the picked values directly, the buy request is re-sent with
                // the new id, so address and prices are redrawn from the server's answer.
                loadData();

            }
        }
    }
}
