/*
 * Builds the personal-center screen: a header with the shop name, avatar and membership state, and
 * two grids of menu tiles for orders and other features. On start and on each pull-to-refresh,
 * is_Token posts the stored token to an auth check. A 200 reply makes loadData fire four requests
 * at once and merge them; each reply type updates its own part of the header or the badge counts
 * in the shared lists listOrder and listFeatures. A 404 reply opens a single cached dialog that
 * logs the user out. Every click first checks for a token and sends users who have none to the
 * login screen.
 */
package com.eb.meiye.view.personal;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.bean.MenuBean;
import com.eb.meiye.bean.RefundHintBean;
import com.eb.meiye.bean.SystemHint;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.network.onCallBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.login.LoginActivity;
import com.eb.meiye.view.personal.about.AboutUsActivity;
import com.eb.meiye.view.personal.account.AccountActivity;
import com.eb.meiye.view.personal.address.AddressActivity;
import com.eb.meiye.view.personal.bean.ShopMerchantBean;
import com.eb.meiye.view.personal.collect.CollectActivity;
import com.eb.meiye.view.personal.member.MemberActivity;
import com.eb.meiye.view.personal.message.MessageActivity;
import com.eb.meiye.view.personal.order.AfterSaleOrderActivity;
import com.eb.meiye.view.personal.order.OrderActivity;
import com.eb.meiye.view.personal.order.OrderTypeActivity;
import com.eb.meiye.view.personal.order.bean.OrderListBean;
import com.eb.meiye.view.personal.performance.PerformanceActivity;
import com.eb.meiye.view.personal.poster.activity.SharePosterActivity;
import com.eb.meiye.view.personal.proxy.ProxyActivity;
import com.eb.meiye.view.personal.setting.SettingActivity;
import com.eb.meiye.view.personal.wallet.WalletActivity;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Tiles are told apart by their label text alone. The strings set in initRecyclerView must match
 * the ones checked in the click handlers and in loadData's badge updates, or a tile will stop
 * opening its screen or stop getting its count.
 */
public class PersonalFragment extends BaseFragment {
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMember)
    TextView tvMember;
    @BindView(R.id.tvHy)
    TextView tvHy;
    @BindView(R.id.tvRenewal)
    TextView tvRenewal;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rvOrder)
    RecyclerView rvOrder;
    @BindView(R.id.rvFeatures)
    RecyclerView rvFeatures;
    @BindView(R.id.ivAvatar)
    RoundImageView ivAvatar;
    @BindView(R.id.ivAvatarBg)
    RoundImageView ivAvatarBg;
    @BindView(R.id.ivMember)
    ImageView ivMember;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.rlHy)
    RelativeLayout rlHy;
    @BindView(R.id.llTop)
    ConstraintLayout llTop;

    /**
     * Created on the first 404 and kept for reuse, so later 404s show the same dialog instead of
     * stacking new ones.
     */
    private Dialog loginDialog;

    /**
     * Filled by initRecyclerView and later changed in place by loadData, which sets badge counts
     * on matching items and then tells the adapter to redraw.
     */
    List<MenuBean> listOrder;
    CommonAdapter<MenuBean> orderAdapter;
    /**
     * Eight fixed tiles shown five per row, so they take two rows: five, then three.
     */
    List<MenuBean> listFeatures;
    CommonAdapter<MenuBean> featuresAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields and the @OnClick handler from the view the base
        // class inflates, so none of them can be used before this bind.
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * Turns off load-more, sets up both grids, and wires the refresh gesture to the token check.
     * It runs a first check only if a token is stored, and shows the edit icon only to owners.
     */
    @Override
    protected void initData() {
        // Load-more is off, yet the listener below still handles onLoadMore the same way as
        // onRefresh.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);
        initRecyclerView();
        // With no token there is nothing to fetch, so both indicators are stopped right away.
        // Otherwise the spinner would keep turning.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                    is_Token();
                } else {
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                    is_Token();
                } else {
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishRefresh();
                }
            }
        });

        // A logged-out user gets no request here, and the header keeps whatever the layout shows
        // by default.
        if (!TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            is_Token();
        }

        // Passing true to setGone hides the icon for non-owners, matching how the adapters hide
        // empty badges with setGone(..., true).
        if (UserUtil.getInstanse().getIsOwner()) {
            XUtil.setGone(ivEdit, false);
        } else {
            XUtil.setGone(ivEdit, true);
        }
    }

    /**
     * Another screen can post "fresh token" to make this one check the token and reload, but only
     * when a token is now stored.
     */
    @Override
    public void handlerEventMessage(MessageEvent event) {
        if (event.getMessage().equals("fresh token")) {
            if (!TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                is_Token();
            }
        }
    }

    /**
     * Checks the stored token with the server before loading any profile data. Every callback ends
     * both refresh indicators, so a refresh always stops whether the call succeeds, fails or has
     * no network.
     */
    private void is_Token() {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        // Any code other than 200 or 404 only hides the progress dialog and stops the indicators;
        // nothing is loaded and no message is shown.
        NetWorkModel.getInstance().postFormRequestData(getActivity(), "/app/v1/auth/check", map, getActivity(), BaseBean.class, new onCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                dismissProgressDialog();
                // 200: token valid; 404: account logged in elsewhere
                if (result.getCode() == 200) {
                    loadData();
                } else if (result.getCode() == 404) {
                    showLoginDialog();
                }
                // These run after the code check, so a 200 stops the indicators here even though
                // loadData's own replies will stop them again.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }

            // A failed request or a missing network only shows a toast. Data already on screen
            // stays as it was.
            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                showErrorToast("网络异常");
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void NoNetWork() {
                dismissProgressDialog();
                showErrorToast("请检查网络是否连接");
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Builds the dialog at most once, then shows it only if it isn't already up. Two 404 replies
     * close together therefore produce one dialog.
     */
    public void showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = DialogUtil.showOKDialog(getActivity(), "提示", "该账号在其他设备登陆", "确定", new DialogUtil.DialogClickLisenter() {
                @Override
                public void confirm() {
                    // All open activities are finished, and the stored token, phone and the two
                    // amount values are reset to empty or "0" before the login screen opens. The
                    // next check then finds no token and treats the user as logged out.
                    AppManager.getAppManager().finishAllActivity();
                    UserUtil.getInstanse().setToken("");
                    UserUtil.getInstanse().setConsumption("0");
                    UserUtil.getInstanse().setTopUpDeduct("0");
                    UserUtil.getInstanse().setPhone("");
                    LoginActivity.launch(getActivity());
                }

                @Override
                public void cancel() {

                }

                @Override
                public void onDismiss() {

                }
            });
        }
        // Because the dialog is reused, this guard keeps a visible dialog from being shown a
        // second time.
        if (!loginDialog.isShowing()) {
            loginDialog.show();
        }
    }

    /**
     * Needs listOrder, listFeatures and both adapters from initRecyclerView, since the badge
     * branches read and redraw them. With a token, four requests run; without one, the header is
     * reset to the logged-out state.
     */
    private void loadData() {
        if (!TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            Observable<ShopMerchantBean> observable1 = RxHttp.postForm("/app/v1/shop/merchant").add(RequestParamUtils.shopMerchant()).asObject(ShopMerchantBean.class);
            Observable<SystemHint> observable2 = RxHttp.postForm("/app/v1/person/message/hint").add(RequestParamUtils.messageAll(-1)).asObject(SystemHint.class);
            Observable<OrderListBean> observable3 = RxHttp.postForm("/app/v1/user/orderList").add(RequestParamUtils.orderList(-1, 1)).asObject(OrderListBean.class);
            Observable<RefundHintBean> observable4 = RxHttp.postForm("/app/v1/my/order/refund/hint").add(RequestParamUtils.messageAll(-1)).asObject(RefundHintBean.class);
            // Observable.merge subscribes to all four at once and passes on each reply as it
            // arrives, in any order. So the handler checks the type of every reply. If one request
            // fails, merge reports that error and the replies still pending are dropped.
            Observable.merge(observable1, observable2, observable3, observable4).as(RxLife.asOnMain(getActivity())).subscribe(response -> {
                // The header depends on the end-of-membership date: an empty date shows the "not a
                // member" texts and icon, and any date shows it with a suffix plus the renew
                // texts.
                if (response instanceof ShopMerchantBean) {
                    ShopMerchantBean shopMerchantBean = (ShopMerchantBean) response;
                    XUtil.setText(tvName, shopMerchantBean.getData().getInfo().getShop().getName());
                    if (TextUtils.isEmpty(shopMerchantBean.getData().getInfo().getEnd_vip_date())) {
                        XUtil.setText(tvTime, "尚未开通会员");
                        XUtil.setGone(tvTime, false);
                        XUtil.setText(tvHy, "普通会员");
                        ivMember.setImageResource(R.drawable.wd_kthy_vip);
                        XUtil.setText(tvMember, "开通会员领取每月专享豪礼");
                        XUtil.setText(tvRenewal, "立即开通");
                    } else {
                        XUtil.setText(tvTime, shopMerchantBean.getData().getInfo().getEnd_vip_date() + "到期");
                        XUtil.setGone(tvTime, false);
                        XUtil.setText(tvHy, "拓客仓会员(已开通)");
                        ivMember.setImageResource(R.drawable.icon_wd_vip);
                        XUtil.setText(tvMember, "每月领取专享豪礼");
                        XUtil.setText(tvRenewal, "立即续费");
                    }
                    // The avatar is loaded from the shop image URL as a circle into ivAvatar.
                    ImageUtil.displayCircleImage(getActivity(), shopMerchantBean.getData().getInfo().getShop().getImage(), ivAvatar);
                } else if (response instanceof SystemHint) {
                    SystemHint systemHint = (SystemHint) response;
                    if (systemHint.getData() != null) {
                        for (MenuBean bean : listFeatures) {
                            if (bean.getText().equals("消息中心")) {
                                bean.setMsgCount(systemHint.getData().getTotal());
                            }
                        }
                        featuresAdapter.notifyDataSetChanged();
                    }
                } else if (response instanceof OrderListBean) {
                    OrderListBean orderListBean = (OrderListBean) response;
                    int pendingCount = 0;
                    int receiveCount = 0;
                    // Only the orders inside this one response are counted.
                    for (OrderListBean.DataBeanX.DataBean dataBean : orderListBean.getData().getData()) {
                        if (dataBean.getStatus() == 1) {
                            pendingCount = pendingCount + 1;
                        }
                        if (dataBean.getStatus() == 3) {
                            receiveCount = receiveCount + 1;
                        }
                    }
                    // Both counts are written every time, so a tile drops back to 0 and hides its
                    // badge once no order has that status.
                    for (MenuBean bean : listOrder) {
                        if (bean.getText().equals("待付款")) {
                            bean.setMsgCount(pendingCount);
                        }
                        if (bean.getText().equals("待收货")) {
                            bean.setMsgCount(receiveCount);
                        }
                    }
                    orderAdapter.notifyDataSetChanged();
                } else if (response instanceof RefundHintBean) {
                    RefundHintBean refundHintBean = (RefundHintBean) response;
                    if (refundHintBean.getData() != null) {
                        for (MenuBean bean : listOrder) {
                            if (bean.getText().equals("售后服务")) {
                                bean.setMsgCount(refundHintBean.getData().getTotal());
                            }
                        }
                        orderAdapter.notifyDataSetChanged();
                    }
                }
                // This runs once for each of the four replies. The indicators stop as soon as the
                // first reply arrives, while the others may still be on their way.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }, throwable -> {
                showErrorToast(throwable.getMessage());
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            });
        } else {
            // Resets every header field to the non-member state, so nothing from an earlier
            // session stays visible.
            XUtil.setText(tvName, "登录/注册");
            XUtil.setGone(tvTime, true);
            XUtil.setText(tvHy, "普通会员");
            ivMember.setImageResource(R.drawable.wd_kthy_vip);
            XUtil.setText(tvMember, "开通会员领取每月专享豪礼");
            XUtil.setText(tvRenewal, "立即开通");
            // The listener checks the token when tapped, not when it is set, so it sends the user
            // to login or to the profile screen depending on the state at the moment of the tap.
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                        LoginActivity.launch(getActivity());
                    } else {
                        PersonalInfoActivity.launch(getActivity());
                    }
                }
            });
        }
    }

    /**
     * Both grids use the same item layout and five columns. Each tile starts with count 0, which
     * keeps its badge hidden until loadData sets a number.
     */
    private void initRecyclerView() {
        rvOrder.setNestedScrollingEnabled(false);
        // The five order tiles fill exactly one row.
        rvOrder.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 5));
        listOrder = new ArrayList<>();
        listOrder.add(new MenuBean("我的订单", R.drawable.icon_wd_wddd, 0));
        listOrder.add(new MenuBean("待付款", R.drawable.icon_wd_dfk, 0));
        listOrder.add(new MenuBean("待收货", R.drawable.icon_wd_dsh, 0));
        listOrder.add(new MenuBean("已完成", R.drawable.icon_wd_dwc, 0));
        listOrder.add(new MenuBean("售后服务", R.drawable.icon_wd_shwf, 0));

        // A count of 0 hides the badge; any other value is shown as text, for example 3 shows "3".
        orderAdapter = new CommonAdapter<MenuBean>(getActivity().getApplicationContext(), R.layout.item_index_personal, listOrder) {
            @Override
            protected void convert(ViewHolder viewHolder, MenuBean item, int position) {
                viewHolder.setText(R.id.tv, item.getText());
                viewHolder.setImageResource(R.id.iv, item.getIcon());
                if (item.getMsgCount() == 0) {
                    viewHolder.setGone(R.id.tv_pending_num, true);
                } else {
                    viewHolder.setGone(R.id.tv_pending_num, false);
                    viewHolder.setText(R.id.tv_pending_num, item.getMsgCount() + "");
                }
            }
        };
        rvOrder.setAdapter(orderAdapter);
        // The tile's position is mapped back to its label in listOrder, and that label picks the
        // screen. The three middle tiles open one shared screen and pass it the label.
        orderAdapter.setOnItemClickListener((view, viewHolder, position) -> {
            // A second tap that comes too soon after the first is dropped before the token check,
            // so even the login screen opens only once.
            if (ClickUtil.isDoubleClick()) {
                return;
            }
            if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                LoginActivity.launch(getActivity());
            } else {
                String text = listOrder.get(position).getText();
                if (text.equals("我的订单")) {
                    OrderActivity.launch(getActivity());
                } else if (text.equals("待付款")) {
                    OrderTypeActivity.launch(getActivity(), "待付款");
                } else if (text.equals("待收货")) {
                    OrderTypeActivity.launch(getActivity(), "待收货");
                } else if (text.equals("已完成")) {
                    OrderTypeActivity.launch(getActivity(), "已完成");
                } else if (text.equals("售后服务")) {
                    AfterSaleOrderActivity.launch(getActivity());
                }
            }
        });
        rvFeatures.setNestedScrollingEnabled(false);
        rvFeatures.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 5));
        // Counts are only written to the "消息中心" tile; the others keep 0 and never show a badge.
        listFeatures = new ArrayList<>();
        listFeatures.add(new MenuBean("收货地址", R.drawable.icon_wd_shdz, 0));
        listFeatures.add(new MenuBean("我的收藏", R.drawable.icon_wd_yjfk, 0));
        listFeatures.add(new MenuBean("关于我们", R.drawable.icon_wd_gywm, 0));
        listFeatures.add(new MenuBean("业绩统计", R.drawable.icon_wd_yeji, 0));
        listFeatures.add(new MenuBean("我的钱包", R.drawable.icon_wd_money, 0));
        listFeatures.add(new MenuBean("分享海报", R.drawable.icon_wd_haibao, 0));
        listFeatures.add(new MenuBean("消息中心", R.drawable.icon_wd_xizx, 0));
        listFeatures.add(new MenuBean("系统设置", R.drawable.icon_wd_xtsz, 0));

        featuresAdapter = new CommonAdapter<MenuBean>(getActivity().getApplicationContext(), R.layout.item_index_personal, listFeatures) {
            @Override
            protected void convert(ViewHolder viewHolder, MenuBean item, int position) {
                viewHolder.setText(R.id.tv, item.getText());
                viewHolder.setImageResource(R.id.iv, item.getIcon());
                if (item.getMsgCount() == 0) {
                    viewHolder.setGone(R.id.tv_pending_num, true);
                } else {
                    viewHolder.setGone(R.id.tv_pending_num, false);
                    viewHolder.setText(R.id.tv_pending_num, item.getMsgCount() + "");
                }
            }
        };
        rvFeatures.setAdapter(featuresAdapter);
        // Every label in listFeatures has a matching branch here. Branches whose labels the list
        // doesn't contain never match.
        featuresAdapter.setOnItemClickListener((view, viewHolder, position) -> {
            if (ClickUtil.isDoubleClick()) {
                return;
            }
            if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                LoginActivity.launch(getActivity());
            } else {
                String text = listFeatures.get(position).getText();
                if (text.equals("账号中心")) {
                    AccountActivity.launch(getActivity());
                } else if (text.equals("代理中心")) {
                    ProxyActivity.launch(getActivity());
                } else if (text.equals("收货地址")) {
                    AddressActivity.launch(getActivity());
                } else if (text.equals("我的收藏")) {
                    CollectActivity.launch(getActivity());
                } else if (text.equals("关于我们")) {
                    AboutUsActivity.launch(getActivity());
                } else if (text.equals("消息中心")) {
                    MessageActivity.launch(getActivity());
                } else if (text.equals("系统设置")) {
                    SettingActivity.launch(getActivity());
                } else if (text.equals("业绩统计")) {
                    // Membership is read from local user data when tapped. Non-members get the
                    // membership prompt, and the return keeps the gated screen from opening.
                    if (!UserUtil.getInstanse().getIsMember()) {
                        MemberDialog();
                        return;
                    }
                    PerformanceActivity.launch(getActivity());
                } else if (text.equals("我的钱包")) {
                    WalletActivity.launch(getActivity());
                } else if (text.equals("分享海报")) {
                    if (!UserUtil.getInstanse().getIsMember()) {
                        MemberDialog();
                        return;
                    }
                    SharePosterActivity.launch(getActivity());
                } else if (text.equals("意见反馈")) {
                }
            }
        });
    }

    /**
     * Shows the membership prompt; confirming opens the membership screen.
     */
    private void MemberDialog() {
        DialogUtils.showMemberDialog(getActivity(), new DialogUtils.onClick() {
            @Override
            public void confirm() {
                MemberActivity.launch(getActivity());
            }
        });
    }

    /**
     * Taps on the avatar, the edit icon and the membership row go through the same double-tap and
     * token checks before opening their screen.
     */
    @OnClick({R.id.rlHy, R.id.iv_edit, R.id.ivAvatar})
    public void ViewOnClick(View view) {
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            LoginActivity.launch(getActivity());
        } else {
            // The avatar and the edit icon both open the personal info screen; the membership row
            // opens the membership screen.
            switch (view.getId()) {
                case R.id.ivAvatar:

                    PersonalInfoActivity.launch(getActivity());

                    break;
                case R.id.iv_edit:

                    PersonalInfoActivity.launch(getActivity());

                    break;
                case R.id.rlHy:

                    MemberActivity.launch(getActivity());

                    break;
                default:
                    break;
            }
        }
    }
}
