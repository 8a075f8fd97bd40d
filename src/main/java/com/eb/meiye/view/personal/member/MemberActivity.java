/*
 * Shows the signed-in user's membership status and the membership packages for sale, and runs the
 * purchase flow. The first load and every pull-to-refresh call requestData, and its response fills
 * the header, the shared package list and the banner through loadingData. Tapping a package goes
 * through vipBuy to create an order, then showPayDialog to pick WeChat or Alipay, then WxApply or
 * Alipay to fetch payment parameters and pass them to the matching pay helper. A successful
 * payment calls requestData again so the expiry date and membership flag update. The pay helpers
 * are kept in fields so onDestroy can release them.
 */
package com.eb.meiye.view.personal.member;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AliPayUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;
import com.eb.meiye.adapter.BannerVipHolder;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.OnError;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.ProtocolActivity;
import com.eb.meiye.view.login.FinishInfoActivity;
import com.eb.meiye.view.personal.bean.MemberAliBean;
import com.eb.meiye.view.personal.bean.MemberWXBean;
import com.eb.meiye.view.personal.bean.VipBuyBean;
import com.eb.meiye.view.personal.bean.VipListBean;
import com.eb.meiye.view.yun.search.CommodityDetailActivity;
import com.eb.meiye.wxapi.WXPayUtil;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.indicator.IndicatorView;
import com.zhpan.bannerview.utils.BannerUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 会员页面
 */
public class MemberActivity extends BaseActivity {
    /**
     * Starts this screen from any Context with no extras, so everything shown comes from the
     * request made in initData.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MemberActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.ivAvatar)
    RoundImageView ivAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.indicator_view)
    IndicatorView indicatorView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tvRenewal)
    TextView tvRenewal;
    @BindView(R.id.tvMemberProtocol)
    TextView tvMemberProtocol;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Backing list given to the adapter; loadingData clears and refills this same instance and
     * then notifies the adapter, and item clicks read from it by position.
     */
    List<VipListBean.DataBean.ListBean> list = new ArrayList<>();
    CommonAdapter<VipListBean.DataBean.ListBean> adapter;

    /**
     * Held in fields so onDestroy can release them; wxPayUtil is created once and reused, while
     * each Alipay payment puts a new instance in aliPayUtil.
     */
    AliPayUtil aliPayUtil;
    WXPayUtil wxPayUtil;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;



    @Override
    protected String setTitleText() {
        return "我的会员";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // layout that was just set.
        ButterKnife.bind(this);
    }


    @Override
    protected void initData() {
        // Only pull-to-refresh is used; the whole package list arrives in one response, so
        // load-more is switched off.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);
        // The adapter must exist before the first requestData, because loadingData calls
        // adapter.notifyDataSetChanged.
        initRecyclerView();

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData();
            }
        });
        requestData();
    }

    /**
     * Loads user info, packages and banners from the vipPackage endpoint. The raw JSON is parsed
     * first as BaseBean only to read the code: 200 parses it again as VipListBean and fills the
     * screen, 401 shows the login dialog, and any other code shows the server message. Both the
     * success and the error consumer stop the refresh indicator; the error consumer shows no
     * message.
     */
    private void requestData() {
        showProgressDialog();
        RxHttp.postForm("/app/v1/user/vipPackage")
                .add(RequestParamUtils.getVipList())
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe((Consumer<String>) s -> {
                    dismissProgressDialog();
                    Gson gson = new Gson();
                    BaseBean bean = gson.fromJson(s, BaseBean.class);
                    if (bean.getCode() == 200) {
                        VipListBean vipListBean = gson.fromJson(s, VipListBean.class);
                        loadingData(vipListBean);
                        hideLoadingLayout();
                    } else if (bean.getCode() == 401) {
                        DialogUtils.showLoginDialog(MemberActivity.this);
                    } else {
                        showErrorToast(bean.getMessage());
                    }
                    smartRefreshLayout.finishRefresh();
                }, (OnError) error -> {
                    dismissProgressDialog();
                    smartRefreshLayout.finishRefresh();
                });
    }

    /**
     * Copies the response onto the header, the global membership flag, the package list and the
     * banner. UserUtil's member flag becomes true only when is_vip is exactly 1; any other value,
     * such as 0 or 2, sets it false. A null or empty end date shows the not-yet-member text
     * instead of a date.
     */
    private void loadingData(VipListBean vipListBean) {
        tvName.setText(vipListBean.getData().getUserinfo().getName());
        if (vipListBean.getData().getUserinfo().getIs_vip() == 1) {
            UserUtil.getInstanse().setIsMember(true);
        }else {
            UserUtil.getInstanse().setIsMember(false);
        }

        if (!TextUtils.isEmpty(vipListBean.getData().getUserinfo().getEnd_vip_date())) {
            tvTime.setText(vipListBean.getData().getUserinfo().getEnd_vip_date() + "到期");
        } else {
            tvTime.setText("尚未开通会员");
        }
        ImageUtil.displayCircleImage(this, vipListBean.getData().getUserinfo().getImage(), ivAvatar);
        // Clearing before adding makes each refresh replace the packages instead of appending a
        // second copy.
        list.clear();
        list.addAll(vipListBean.getData().getList());
        adapter.notifyDataSetChanged();
        // The banner is rebuilt on every refresh from the latest banner list.
        initBanner(vipListBean.getData().getBanner());

    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row joins title and price with three spaces and the 元 suffix, so title "A" with
        // sales_price "99" reads "A   99元". is_recommend 1 shows the 推荐 tag and 2 hides it.
        adapter = new CommonAdapter<VipListBean.DataBean.ListBean>(this, R.layout.item_member_list, list) {
            @Override
            protected void convert(ViewHolder holder, VipListBean.DataBean.ListBean listBean, int position) {

                holder.setText(R.id.tvName, listBean.getTitle() + "   " + listBean.getSales_price() + "元");
                if (listBean.getIs_recommend() == 1) {
                    holder.setText(R.id.tvStatus, "推荐");
                    holder.setGone(R.id.tvStatus, false);
                } else if (listBean.getIs_recommend() == 2) {
                    holder.setGone(R.id.tvStatus, true);
                }
                holder.setText(R.id.tvDetail, listBean.getSpec());
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A rapid second tap is ignored, so one click cannot start two purchase orders.
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                if (list.get(position) == null) {
                    return;
                }
                // Buying is blocked until the isFinished preference is true; otherwise the user is
                // prompted to complete shop details first.
                if (!PreferenceManager.getInstance().spLoadBoolean("isFinished")) {
                    shoidDialog();
                    return;
                }
                vipBuy(list.get(position).getId());
            }
        });
    }

    /**
     * Created on first use and reused, so repeated blocked taps show the same dialog rather than
     * creating new ones.
     */
    private Dialog idDialog;

    private void shoidDialog() {
        if (idDialog == null) {
            idDialog = DialogUtil.showOKDialog(this, "提示", "请先完善店铺资料", "确定", new DialogUtil.DialogClickLisenter() {
                @Override
                public void confirm() {
                    // Confirming opens the shop-details screen; cancel and dismiss do nothing.
                    Intent intent = new Intent(MemberActivity.this, FinishInfoActivity.class);
                    startActivity(intent);
                }

                @Override
                public void cancel() {

                }

                @Override
                public void onDismiss() {

                }
            });
        }

        // The isShowing check stops a dialog that is already on screen from being shown again.
        if (!idDialog.isShowing()) {
            idDialog.show();
        }
    }

    /**
     * Creates an order for the package id through vipBuy. On code 200, the order number and pay
     * price from VipBuyBean go to showPayDialog. Code 401 shows the login dialog and other codes
     * show the server message. Network errors show the throwable's message.
     */
    private void vipBuy(int id) {
        showProgressDialog();
        RxHttp.postForm("/app/v1/user/vipBuy")
                .add(RequestParamUtils.vipBuy(id))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Logger.json(s);
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            VipBuyBean vipBuyBean = gson.fromJson(s, VipBuyBean.class);
                            showPayDialog(vipBuyBean.getData().getOrder_sn(), vipBuyBean.getData().getPay_price());
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(MemberActivity.this);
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

    //选择支付方式
    private void showPayDialog(final String order_sn, String pay_price) {
        // The labels added here are matched back by string equality in onItem, so both places must
        // use the same text. WeChat sends order_type 6 and Alipay sends order_type 2 to the same
        // vipPay endpoint.
        List<String> list = new ArrayList<>();
        list.add("微信");
        list.add("支付宝");

        DialogUtils.showPayDialog(list, this, new DialogUtils.onItemClick() {
            @Override
            public void onItem(String str) {
                if (str.equals("微信")) {
                    WxApply(order_sn, 6, pay_price);
                } else if (str.equals("支付宝")) {
                    Alipay(order_sn, 2, pay_price);
                }
            }
        });

    }

    //微信下单接口
    private void WxApply(String order_sn, int order_type, String amount) {
        // Requests WeChat payment parameters for the order from vipPay, using the order_type
        // chosen in showPayDialog. The status code is read with the base library's BaseBean. On
        // 200, the winfo fields appid, sign, partnerid, prepayid, noncestr and timestamp are
        // passed to WXPayUtil in that order.
        showProgressDialog();
        RxHttp.postForm("/app/v1/user/vipPay")
                .add(RequestParamUtils.orderPay(order_sn, order_type))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Logger.json(s);
                        Gson gson = new Gson();
                        com.eb.baselibrary.bean.BaseBean baseBean = gson.fromJson(s, com.eb.baselibrary.bean.BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            MemberWXBean vipWXBean = gson.fromJson(s, MemberWXBean.class);
                            // Created on first use and reused for later payments; onDestroy
                            // releases it.
                            if (wxPayUtil == null) {
                                wxPayUtil = new WXPayUtil();
                            }
                            wxPayUtil.pay(getApplicationContext(), vipWXBean.getData().getWinfo().getAppid(),
                                    vipWXBean.getData().getWinfo().getSign(),
                                    vipWXBean.getData().getWinfo().getPartnerid(),
                                    vipWXBean.getData().getWinfo().getPrepayid(),
                                    vipWXBean.getData().getWinfo().getNoncestr(),
                                    vipWXBean.getData().getWinfo().getTimestamp(), new WXPayUtil.weChatPayRespond() {
                                        @Override
                                        public void paySuccess() {
                                            showSuccessToast("支付成功");
                                            // Reloading after payment refreshes the shown expiry
                                            // date and the global membership flag.
                                            requestData();
                                        }

                                        @Override
                                        public void payFail() {
                                            // Any failure callback is shown to the user as a
                                            // cancellation.
                                            showTipToast("支付取消");
                                        }
                                    });
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(MemberActivity.this);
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

    //支付宝下单接口
    private void Alipay(String order_sn, int order_type, String amount) {
        showProgressDialog();
        // Same vipPay request as WxApply but with the Alipay order_type. On 200, the ainfo value
        // from MemberAliBean is passed to AliPayUtil.startPay.
        RxHttp.postForm("/app/v1/user/vipPay")
                .add(RequestParamUtils.orderPay(order_sn, order_type))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Logger.json(s);
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            MemberAliBean memberAliBean = gson.fromJson(s, MemberAliBean.class);
                            // Each payment replaces the previous helper in the field, so onDestroy
                            // releases only the most recent one.
                            aliPayUtil = new AliPayUtil();
                            aliPayUtil.startPay(memberAliBean.getData().getAinfo(), new AliPayUtil.aliPayCallBack() {
                                @Override
                                public void onSuccess() {//支付成功
                                    showSuccessToast("支付成功");
                                    // As with WeChat, a successful payment reloads the page so the
                                    // new expiry date appears.
                                    requestData();
                                }

                                @Override
                                public void onFail() {//支付取消
                                    showTipToast("支付取消");

                                }
                            });
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(MemberActivity.this);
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
        // Either helper may still be null if that payment method was never used, hence the
        // separate checks.
        if (aliPayUtil != null) {
            aliPayUtil.onDestroy();
        }
        if (wxPayUtil != null) {
            wxPayUtil.onDestroy();
        }

    }


    /**
     * Builds the banner from a copy of the response list, and a null list becomes an empty one, so
     * create gets a list in every case. Pages loop and autoplay every 3000 ms with a 1000 ms
     * scroll, and the indicator is configured but hidden.
     */
    private void initBanner(List<VipListBean.DataBean.BannerBean> banner) {
        List<VipListBean.DataBean.BannerBean> banners = new ArrayList<>();
        if (banner != null) {
            banners.addAll(banner);
        }
        bannerView
                .setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#DDDDDD"), Color.parseColor("#DF0C75"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(View.GONE)
                .setIndicatorView(indicatorView)
                .setIndicatorRadius(BannerUtils.dp2px(1), BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))
                .setScrollDuration(1000)
                .setHolderCreator(new BannerVipHolder(this))
                .setOnPageClickListener(position -> {
                    // A rapid second tap on a page is ignored so the target screen opens only
                    // once.
                    if (ClickUtil.isDoubleClick()) {
                        return;
                    }
                    if (banner == null) {
                        return;
                    }
                    // Clicks index the response list, which has the same order as the copy given
                    // to create. Type 1 parses link as an integer commodity id, so link "15" opens
                    // commodity 15. Type 2 opens link as a page titled with the banner title. Type
                    // 3 opens a notice by the banner's id. Other types do nothing.
                    String link = banner.get(position).getLink();
                    if(banner.get(position).getType() == 1){
                        CommodityDetailActivity.launch(MemberActivity.this,Integer.parseInt(link));
                    }else if(banner.get(position).getType() ==2){
                        ProtocolActivity.launchUrl(MemberActivity.this,banner.get(position).getTitle(),link);
                    }else if(banner.get(position).getType() ==3){
                        ProtocolActivity.launchNotice(this,banner.get(position).getId(),"",1);
                    }
                })
                .create(banners);
    }

    @OnClick(R.id.llBottom)
    public void ViewOnClick(View view) {
        // The whole bottom bar opens the membership service agreement, notice 12 in mode 2,
        // through ProtocolActivity.
        ProtocolActivity.launchNotice(this, 12,"星云集会员服务协议",2);
    }
}
