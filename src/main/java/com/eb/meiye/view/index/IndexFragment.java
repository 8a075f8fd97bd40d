/*
 * Drives the home screen of a shop-management app. It shows cached recharge, consume and turnover
 * totals, then refreshes them from the server, loads a banner carousel and an unread-message
 * badge, and lays out a grid of menu entries that open feature screens. initData runs the first
 * load, and pull-to-refresh and a "fresh token" event repeat it. Most entries and header buttons
 * pass the same gate: with no stored token a login prompt appears, and a non-member gets a
 * membership prompt. Some entries also need a finished shop profile. The customer-service button
 * fetches contact details and offers either a chat session or a phone call.
 */
package com.eb.meiye.view.index;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.meiye.R;
import com.eb.meiye.adapter.BannerViewHolder;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.bean.MenuBean;
import com.eb.meiye.bean.ServiceBean;
import com.eb.meiye.bean.SystemHint;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.OnError;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.network.onCallBack;
import com.eb.meiye.network.onDataBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.KeFuActivity;
import com.eb.meiye.view.ProtocolActivity;
import com.eb.meiye.view.index.bean.BannerBean;
import com.eb.meiye.view.index.bean.IndexBusinessBean;
import com.eb.meiye.view.index.goods.GoodsManageActivity;
import com.eb.meiye.view.index.goods.PublicGoodActivity;
import com.eb.meiye.view.index.marketing.MarketingActivity;
import com.eb.meiye.view.index.meal.activity.MealSettingActivity;
import com.eb.meiye.view.index.member.AddMemberActivity;
import com.eb.meiye.view.index.member.MemberChargeActivity;
import com.eb.meiye.view.index.member.MemberManageActivity;
import com.eb.meiye.view.index.reconciliation.ReconciliationActivity;
import com.eb.meiye.view.index.settleaccounts.SettleAccountsActivity;
import com.eb.meiye.view.index.staff.StaffManageActivity;
import com.eb.meiye.view.index.trade.TradeAnalysisActivity;
import com.eb.meiye.view.index.trade.TradeSettingActivity;
import com.eb.meiye.view.login.FinishInfoActivity;
import com.eb.meiye.view.login.LoginActivity;
import com.eb.meiye.view.personal.bean.CommonoTelBean;
import com.eb.meiye.view.personal.member.MemberActivity;
import com.eb.meiye.view.personal.message.MessageActivity;
import com.eb.meiye.view.yun.search.CommodityDetailActivity;
import com.eb.meiye.widget.MyImageView;
import com.eb.meiye.widget.WaveView;
import com.google.gson.Gson;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class IndexFragment extends BaseFragment {
    @BindView(R.id.waveView)
    WaveView waveView;
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.tvMemberPrice)
    TextView tvMemberPrice;
    @BindView(R.id.tvSettleAccountsPrice)
    TextView tvSettleAccountsPrice;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ivMsg)
    ImageView ivMsg;
    @BindView(R.id.ivCode)
    ImageView ivCode;
    @BindView(R.id.ivConnectServer)
    MyImageView ivConnectServer;
    @BindView(R.id.llCenter)
    RelativeLayout llCenter;
    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.tv_yinye)
    TextView tvYinye;
    @BindView(R.id.llMemberCharge)
    LinearLayout llMemberCharge;
    @BindView(R.id.llSettleAccounts)
    LinearLayout llSettleAccounts;
    @BindView(R.id.tv_pending_num)
    TextView tvPendingNum;

    /**
     * The adapter is built over this same list, and the click handler reads entries back from it
     * by position. Both must keep referring to the one list so that positions match what is on
     * screen.
     */
    CommonAdapter<MenuBean> adapter;
    List<MenuBean> list;
    /**
     * Created on first need by showLoginDialog and kept afterwards, so every login prompt reuses
     * the one dialog instead of stacking new ones.
     */
    Dialog loginDialog;
    /**
     * Holds the "complete the shop profile" prompt. It is built once by shoidDialog and then
     * reused in the same way as loginDialog.
     */
    Dialog idDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_index;
    }

    /**
     * Fills the header from cached preference values first, so the totals are not blank while
     * requests run. It then sets up the banner, the menu grid, the refresh behaviour and the scan
     * button.
     */
    @Override
    protected void initData() {
        Log.e("recharge--->>", "结果" + PreferenceManager.getInstance().spLoadString("recharge"));
        // The three totals are stored under the keys "recharge", "consume" and "Turnover". They
        // are shown exactly as saved, and getBusiness later overwrites them on screen with server
        // values.
        tvMemberPrice.setText(PreferenceManager.getInstance().spLoadString("recharge"));
        tvSettleAccountsPrice.setText(PreferenceManager.getInstance().spLoadString("consume"));
        tvYinye.setText(PreferenceManager.getInstance().spLoadString("Turnover"));

        // The banner request runs whether or not anyone is logged in, unlike the business and
        // message requests below.
        initBanner();
        initRecyclerView();
        // Only the refresh callback does real work. Load-more is switched off a few lines below,
        // so its callback just closes the indicator.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is closed by getBusiness's callbacks, not by the banner
                // request. When there is no token getBusiness never runs, so the else branch
                // closes it directly; otherwise the spinner would stay open.
                initBanner();

                if (!TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                    getBusiness();
                    getMessage();
                } else {
                    smartRefreshLayout.finishRefresh();
                }

            }
        });
        // Load-more is disabled, but over-scroll drag stays enabled, so the list can still be
        // pulled past its ends.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);


        // The scan icon first checks for a saved token, then membership, and only then asks for
        // the camera permission. AddMemberActivity opens only when the permission result is true;
        // a denial does nothing.
        ivCode.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // This check reads the token from PreferenceManager, while the refresh logic reads
                // it through UserUtil. Changes to how the token is stored must keep both sources
                // in step.
                if (TextUtils.isEmpty(PreferenceManager.getInstance().spLoadString("token"))) {
                    showLoginDialog();
                } else {

                    if (!UserUtil.getInstanse().getIsMember()) {
                        MemberDialog();
                    } else {
                        // RxPermissions emits a single Boolean for the one requested permission:
                        // true when granted, false when refused.
                        RxPermissions rxPermission = new RxPermissions(getActivity());
                        rxPermission
                                .request(Manifest.permission.CAMERA)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            AddMemberActivity.launch(getActivity());
                                        }
                                    }
                                });

                    }
                }

            }
        });

        // The wave decoration gets fixed settings here: progress 20 and wave height 25.
        waveView.setProgress(20);
        waveView.setWaveHeight(25);

        // The first business and message loads only run with a token. Without one, the header
        // keeps the cached values set at the top of this method.
        if (!TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            getBusiness();
            getMessage();
        }
    }


    /**
     * Fetches the message-hint total, passing -1 to messageAll, and drives the red badge. A total
     * of 0 hides the badge; any other total is shown as text, for example 3 becomes "3". A
     * response with null data leaves the badge as it was, and errors are ignored.
     */
    private void getMessage() {
        RxHttp.postForm("/app/v1/person/message/hint")
                .add(RequestParamUtils.messageAll(-1))
                .asObject(SystemHint.class)
                .as(RxLife.asOnMain(getActivity()))
                .subscribe(new Consumer<SystemHint>() {
                    @Override
                    public void accept(SystemHint systemHint) throws Exception {
                        if (systemHint.getData() != null) {
                            if (systemHint.getData().getTotal() == 0) {
                                tvPendingNum.setVisibility(View.GONE);
                            } else {
                                tvPendingNum.setText(systemHint.getData().getTotal() + "");
                                tvPendingNum.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Reacts only to the "fresh token" event, which runs the same sequence as a pull-to-refresh.
     * The business and message calls still need a non-empty token. Any other event message is
     * ignored.
     */
    @Override
    public void handlerEventMessage(MessageEvent event) {
        if (event.getMessage().equals("fresh token")) {
            initBanner();
            if (!TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                getBusiness();
                getMessage();
            }
        }
    }

    /**
     * Requests the shop's business summary and writes recharge, customer and business figures into
     * the three header labels. Success and failure both close the progress dialog and both refresh
     * indicators, so whichever gesture or event started the call is always closed.
     */
    private void getBusiness() {
        showProgressDialog();
        NetWorkModel.getInstance().postForm(getActivity(), "/app/v1/index/business", RequestParamUtils.indexBusiness(),
                this, IndexBusinessBean.class, new onDataBack<IndexBusinessBean>() {
                    @Override
                    public void onSuccess(IndexBusinessBean data) {
                        dismissProgressDialog();
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();

                        if (data.getCode() == NetWorkLink.SUCCESS_CODE) {
                            // XUtil.setText handles the assignment; the fresh values are not
                            // written back to preferences here, so a later cold start still shows
                            // the cached ones first.
                            XUtil.setText(tvMemberPrice, data.getData().getRecharge());
                            XUtil.setText(tvSettleAccountsPrice, data.getData().getCustomer());
                            XUtil.setText(tvYinye, data.getData().getBusiness());

                        } else if (data.getCode() == NetWorkLink.NOTOKEN) {
                            DialogUtils.showLoginDialog(getActivity());
                        } else if (data.getCode() == NetWorkLink.PERMISSION_NONE) {
                            showErrorToast(data.getMessage());
                        } else {
                            showErrorToast(data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        dismissProgressDialog();
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        showErrorToast("网络异常");
                    }
                });
    }

    /**
     * Requests the banner list as a raw string and parses it twice with Gson. First it reads only
     * the envelope into BaseBean to check the code; only on code 200 is the same string parsed
     * again into BannerBean. A non-200 code shows the server message, and a request error just
     * closes the progress dialog without a toast.
     */
    private void initBanner() {
        showProgressDialog();
        //创建请求
        RxHttp.postForm("/app/v1/index/getBanners")
                .add(RequestParamUtils.banner(1))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        //请求成功
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean base = gson.fromJson(s, BaseBean.class);
                        if (base.getCode() == 200) {
                            BannerBean data = gson.fromJson(s, BannerBean.class);
                            loadingBanner(data);
                        } else {
                            showErrorToast(base.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Configures the carousel: a 3000 ms auto-play interval, looping, a 1000 ms page scroll, and
     * dot indicators of 4 dp height with two widths, 4 dp and 10 dp. create(mList) builds the
     * pages through BannerViewHolder. Calling this again after a refresh rebuilds the carousel
     * with the new list.
     */
    private void loadingBanner(BannerBean data) {

        List<BannerBean.DataBean> mList = data.getData();
        bannerView
                .setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(View.VISIBLE)
                .setIndicatorRadius(BannerUtils.dp2px(1), BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder(getActivity()))
                .setOnPageClickListener(position -> {
                    // The double-click guard drops rapid repeat taps so one banner tap does not
                    // open two screens.
                    if (ClickUtil.isDoubleClick()) {
                        return;
                    }

                    // The click handler captures the data object passed into this call, so
                    // positions index the list that was used to build the pages.
                    if (data.getData() == null) {
                        return;
                    }

                    // The banner type picks the target. Type 1 parses link as an integer commodity
                    // id, and a non-numeric link makes Integer.parseInt throw. Type 2 opens link
                    // as a web page under the banner title. Type 3 opens a notice by the banner's
                    // own id, and any other type does nothing.
                    String link = data.getData().get(position).getLink();
                    if (data.getData().get(position).getType() == 1) {
                        CommodityDetailActivity.launch(getActivity(), Integer.parseInt(link));
                    } else if (data.getData().get(position).getType() == 2) {
                        ProtocolActivity.launchUrl(getActivity(), data.getData().get(position).getTitle(), link);
                    } else if (data.getData().get(position).getType() == 3) {
                        int id = data.getData().get(position).getId();
                        ProtocolActivity.launchNotice(getActivity(), id, "", 1);
                    }
                }).create(mList);
    }


    /**
     * Builds the feature menu as a four-column grid. The ten entries fill rows of 4, 4 and 2.
     * Nested scrolling is off so the grid scrolls together with the surrounding refresh layout
     * instead of on its own.
     */
    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        // The grid and adapter use the application context rather than the activity.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
        list = new ArrayList<>();
        list.add(new MenuBean("会员管理", R.drawable.icon_sy_hygl));
        list.add(new MenuBean("商品管理", R.drawable.icon_sy_spgl));
        list.add(new MenuBean("员工管理", R.drawable.icon_sy_yggl));
        list.add(new MenuBean("营销拓客", R.drawable.icon_sy_yxtk));
        list.add(new MenuBean("收银对账", R.drawable.icon_sy_sydz));
        list.add(new MenuBean("营业分析", R.drawable.icon_sy_syfx));
        list.add(new MenuBean("营业设置", R.drawable.icon_sy_sysz));
        list.add(new MenuBean("操作说明", R.drawable.icon_sy_czsm));
        list.add(new MenuBean("套餐设置", R.drawable.icon_sy_tcsz));
        list.add(new MenuBean("新增项目", R.drawable.icon_sy_xzsp));
        // Each cell binds only a label and an icon from its MenuBean. The item layout must provide
        // views with the ids tv and iv.
        adapter = new CommonAdapter<MenuBean>(getActivity().getApplicationContext(), R.layout.item_index_menu, list) {
            @Override
            protected void convert(ViewHolder holder, MenuBean o, int position) {
                holder.setText(R.id.tv, o.getText());
                holder.setImageResource(R.id.iv, o.getIcon());
            }
        };

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Rapid repeat taps are dropped before any checks run, so a double tap cannot
                // launch the same screen twice.
                if (ClickUtil.isDoubleClick()) {
                    return;
                }

                // Clicks are dispatched by the label text, not by position. Renaming a label in
                // the list above without changing the matching equals check here would leave that
                // entry with no action.
                String text = list.get(position).getText();

                // Goods management, package settings and new item need three things in order: a
                // token, the stored isFinished flag (otherwise the profile prompt appears), and
                // membership. The other gated entries skip the isFinished check.
                if (text.equals("商品管理")) {

                    if (TextUtils.isEmpty(PreferenceManager.getInstance().spLoadString("token"))) {
                        showLoginDialog();
                    } else if (!PreferenceManager.getInstance().spLoadBoolean("isFinished")) {
                        shoidDialog();
                    } else {

                        if (!UserUtil.getInstanse().getIsMember()) {
                            MemberDialog();
                        } else {
                            GoodsManageActivity.launch(getActivity());
                        }
                    }

                } else if (text.equals("操作说明")) {
                    // The operation guide is the only menu entry with no login or membership
                    // check. It opens notice 10 under that title with mode 2.
                    ProtocolActivity.launchNotice(getActivity(), 10, "操作说明", 2);
                } else if (text.equals("会员管理")) {
                    if (TextUtils.isEmpty(PreferenceManager.getInstance().spLoadString("token"))) {
                        showLoginDialog();
                    } else {

                        if (!UserUtil.getInstanse().getIsMember()) {
                            MemberDialog();

                        } else {
                            MemberManageActivity.launch(getActivity());
                        }
                    }
                } else if (text.equals("员工管理")) {
                    if (TextUtils.isEmpty(PreferenceManager.getInstance().spLoadString("token"))) {
                        showLoginDialog();
                    } else {

                        if (!UserUtil.getInstanse().getIsMember()) {
                            MemberDialog();

                        } else {
                            StaffManageActivity.launch(getActivity());
                        }
                    }
                } else if (text.equals("营销拓客")) {
                    if (TextUtils.isEmpty(PreferenceManager.getInstance().spLoadString("token"))) {
                        showLoginDialog();
                    } else {

                        if (!UserUtil.getInstanse().getIsMember()) {
                            MemberDialog();

                        } else {
                            MarketingActivity.launch(getActivity());
                        }

                    }
                } else if (text.equals("收银对账")) {
                    if (TextUtils.isEmpty(PreferenceManager.getInstance().spLoadString("token"))) {
                        showLoginDialog();
                    } else {

                        if (!UserUtil.getInstanse().getIsMember()) {
                            MemberDialog();

                        } else {
                            ReconciliationActivity.launch(getActivity());
                        }

                    }
                } else if (text.equals("营业分析")) {
                    if (TextUtils.isEmpty(PreferenceManager.getInstance().spLoadString("token"))) {
                        showLoginDialog();
                    } else {

                        if (!UserUtil.getInstanse().getIsMember()) {
                            MemberDialog();

                        } else {
                            TradeAnalysisActivity.launch(getActivity());
                        }

                    }
                } else if (text.equals("营业设置")) {
                    if (TextUtils.isEmpty(PreferenceManager.getInstance().spLoadString("token"))) {
                        showLoginDialog();
                    } else {

                        if (!UserUtil.getInstanse().getIsMember()) {
                            MemberDialog();

                        } else {
                            TradeSettingActivity.launch(getActivity());
                        }

                    }
                } else if (text.equals("套餐设置")) {
                    if (TextUtils.isEmpty(PreferenceManager.getInstance().spLoadString("token"))) {
                        showLoginDialog();
                    } else if (!PreferenceManager.getInstance().spLoadBoolean("isFinished")) {
                        shoidDialog();
                    } else {

                        if (!UserUtil.getInstanse().getIsMember()) {
                            MemberDialog();

                        } else {
                            MealSettingActivity.launch(getActivity());
                        }

                    }
                } else if (text.equals("新增项目")) {
                    if (TextUtils.isEmpty(PreferenceManager.getInstance().spLoadString("token"))) {
                        showLoginDialog();
                    } else if (!PreferenceManager.getInstance().spLoadBoolean("isFinished")) {
                        shoidDialog();
                    } else {

                        if (!UserUtil.getInstanse().getIsMember()) {
                            MemberDialog();

                        } else {
                            PublicGoodActivity.launch(getActivity(), 0, 0);
                        }

                    }
                }
            }
        });

    }

    /**
     * Handles the four header buttons. The service and message icons test for a stored phone
     * number through UserUtil rather than a token. The charge and settle panels test the
     * preference token and then membership, like the menu entries.
     */
    @OnClick({R.id.ivConnectServer, R.id.ivMsg, R.id.llMemberCharge, R.id.llSettleAccounts})
    public void onViewClicked(View view) {
        if (ClickUtil.isDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.ivConnectServer:
                if (TextUtils.isEmpty(UserUtil.getInstanse().getPhone())) {
                    showLoginDialog();
                } else {
                    getData();
                }
                break;
            case R.id.ivMsg:
                if (TextUtils.isEmpty(UserUtil.getInstanse().getPhone())) {
                    showLoginDialog();
                } else {
                    MessageActivity.launch(getActivity());
                }
                break;
            case R.id.llMemberCharge:
                if (TextUtils.isEmpty(PreferenceManager.getInstance().spLoadString("token"))) {
                    showLoginDialog();
                } else {
                    if (!UserUtil.getInstanse().getIsMember()) {
                        MemberDialog();
                    } else {
                        MemberChargeActivity.launch(getActivity());
                    }
                }
                break;
            case R.id.llSettleAccounts:
                if (TextUtils.isEmpty(PreferenceManager.getInstance().spLoadString("token"))) {
                    showLoginDialog();
                } else {

                    if (!UserUtil.getInstanse().getIsMember()) {
                        MemberDialog();
                    } else {
                        SettleAccountsActivity.launch(getActivity());
                    }
                }
                break;
        }
    }

    /**
     * Posts an empty parameter map to the common-phone endpoint and, on success, offers two
     * choices. The first is labelled with the returned online hours inside "人工服务(...)", and the
     * second is the hotline. An error code shows the server message, a failure shows a network
     * toast, and NoNetWork shows its own prompt. Each path closes the progress dialog.
     */
    private void getData() {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        NetWorkModel.getInstance().postFormRequestData(getActivity(), "/api/v1/index/getCommonTel", map, this,
                CommonoTelBean.class, new onCallBack<CommonoTelBean>() {

                    @Override
                    public void onSuccess(CommonoTelBean data) {
                        dismissProgressDialog();
                        if (data.getCode() == NetWorkLink.SUCCESS_CODE) {
                            List<String> list = new ArrayList<>();

                            String kefutime = data.getData().getOnline_time();

                            list.add("人工服务(" + kefutime + ")");
                            list.add("客服热线");

                            DialogUtils.showRecyclerViewDialog(list, getActivity(), new DialogUtils.onItemClick() {
                                @Override
                                public void onItem(String text) {
                                    // Any choice other than the hotline label opens chat. The
                                    // hotline choice dials the tel field from the same response.
                                    if (!text.equals("客服热线")) {

                                        // If the chat client already has a login session, the chat
                                        // screen opens at once. Otherwise it first logs in with
                                        // the helpdesk credentials stored in UserUtil and opens
                                        // the screen only in onSuccess. A failed login is silent:
                                        // no screen and no message.
                                        if (ChatClient.getInstance().isLoggedInBefore()) {
                                            Intent intent = new IntentBuilder(getActivity())
                                                    .setTargetClass(KeFuActivity.class)
                                                    .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                                                    .setTitleName("客服")
                                                    .setShowUserNick(true)
                                                    .build();
                                            startActivity(intent);
                                        } else {
                                            ChatClient.getInstance().login(UserUtil.getInstanse().getHxUsername(),
                                                    UserUtil.getInstanse().getHxPassword(), new Callback() {
                                                        @Override
                                                        public void onSuccess() {
                                                            Intent intent = new IntentBuilder(getActivity())
                                                                    .setTargetClass(KeFuActivity.class)
                                                                    .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                                                                    .setTitleName("客服")
                                                                    .setShowUserNick(true)
                                                                    .build();
                                                            startActivity(intent);
                                                        }

                                                        @Override
                                                        public void onError(int code, String error) {

                                                        }

                                                        @Override
                                                        public void onProgress(int progress, String status) {

                                                        }
                                                    });
                                        }
                                    } else {
                                        XUtil.callPhone(getActivity(), data.getData().getTel());
                                    }

                                }
                            });
                        } else {
                            showErrorToast(data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        dismissProgressDialog();
                        showErrorToast("网络异常");
                    }

                    @Override
                    public void NoNetWork() {
                        dismissProgressDialog();
                        showErrorToast("请检查网络");
                    }
                });
    }

    /**
     * 获取客服账号并进入客服会话
     */
    private void visitor() {
        // Requests a service IM account and opens the same chat screen as getData. It logs in
        // first with the returned data when the chat client has no earlier session. A no-token
        // code opens the DialogUtils login dialog, other error codes show the server message, and
        // a failure shows a network toast.
        showProgressDialog();
        Map<String, Object> params = NetWorkModel.getCommonParam(new HashMap<>());
        NetWorkModel.getInstance().postForm(getActivity(), "app/v1/auth/getServiceIm", params, getActivity(),
                ServiceBean.class, new onDataBack<ServiceBean>() {
                    @Override
                    public void onSuccess(ServiceBean data) {
                        dismissProgressDialog();
                        if (data.getCode() == NetWorkLink.SUCCESS_CODE) {
                            if (ChatClient.getInstance().isLoggedInBefore()) {
                                Intent intent = new IntentBuilder(getActivity())
                                        .setTargetClass(KeFuActivity.class)
                                        .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                                        .setTitleName("客服")
                                        .setShowUserNick(true)
                                        .build();
                                startActivity(intent);

                            } else {
                                ChatClient.getInstance().login(data.getData().getUsername(), data.getData().getUsername(),
                                        new Callback() {
                                            @Override
                                            public void onSuccess() {
                                                Intent intent = new IntentBuilder(getActivity())
                                                        .setTargetClass(KeFuActivity.class)
                                                        .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                                                        .setTitleName("客服")
                                                        .setShowUserNick(true)
                                                        .build();

                                                startActivity(intent);

                                            }

                                            @Override
                                            public void onError(int code, String error) {

                                            }

                                            @Override
                                            public void onProgress(int progress, String status) {

                                            }
                                        });
                            }
                        } else if (data.getCode() == NetWorkLink.NOTOKEN) {
                            DialogUtils.showLoginDialog(getActivity());
                        } else if (data.getCode() == NetWorkLink.PERMISSION_NONE) {
                            showErrorToast(data.getMessage());
                        } else {
                            showErrorToast(data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        dismissProgressDialog();
                        showErrorToast("网络异常");
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Shows the membership prompt used by every gated entry. Confirming opens MemberActivity.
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
     * Stops the carousel's auto-play while the fragment is not visible; onResume starts it again.
     * The null checks cover the case where the views were never bound.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (bannerView != null)
            bannerView.stopLoop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null)
            bannerView.startLoop();
    }

    /**
     * Builds the login prompt once and then only re-shows it. The isShowing check keeps repeated
     * taps from calling show on a dialog already on screen. Confirming opens LoginActivity, while
     * cancel and dismiss do nothing.
     */
    public void showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = DialogUtil.showOKDialog(getActivity(), "提示", "请先登录", "确定", new DialogUtil.DialogClickLisenter() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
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
        if (!loginDialog.isShowing())
            loginDialog.show();
    }


    /**
     * Same build-once, show-if-hidden pattern as showLoginDialog, for the incomplete-profile
     * prompt. Confirming opens FinishInfoActivity so the shop details can be filled in before the
     * gated entries unlock.
     */
    public void shoidDialog() {

        if (idDialog == null) {
            idDialog = DialogUtil.showOKDialog(getActivity(), "提示", "请先完善店铺资料", "确定", new DialogUtil.DialogClickLisenter() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(getActivity(), FinishInfoActivity.class);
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
        if (!idDialog.isShowing())
            idDialog.show();
    }

}
