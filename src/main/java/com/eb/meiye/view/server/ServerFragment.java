/*
 * Shows the service tab: a pull-to-refresh page with an auto-playing banner loaded from the
 * server, and four cards that open booking-related screens. initData loads the banner once and
 * makes the pull-down gesture load it again. Each load posts a form request, checks the response
 * code and passes the parsed list to loadingBanner, which rebuilds the banner and routes page taps
 * by item type. Card taps go through a double-click guard and a membership check before the
 * per-card login and profile checks. The login and profile prompts are built on first use and kept
 * in fields, so repeated taps reuse one dialog each.
 */
package com.eb.meiye.view.server;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.meiye.R;
import com.eb.meiye.adapter.BannerViewHolder;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.OnError;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.ProtocolActivity;
import com.eb.meiye.view.index.bean.BannerBean;
import com.eb.meiye.view.login.FinishInfoActivity;
import com.eb.meiye.view.login.LoginActivity;
import com.eb.meiye.view.personal.member.MemberActivity;
import com.eb.meiye.view.server.manager.activity.AppointManagerActivity;
import com.eb.meiye.view.server.reservation.activitiy.ReservatActivity;
import com.eb.meiye.view.server.technician.TechnicianActivity;
import com.eb.meiye.view.server.write.activity.WriteActivity;
import com.eb.meiye.view.yun.search.CommodityDetailActivity;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class ServerFragment extends BaseFragment {
    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.cv_reservation)
    CardView cvReservation;
    /**
     * Built on first use by shoidDialog and reused after that; it stays null until a logged-in
     * member taps the management card while the store profile is not marked finished.
     */
    private Dialog idDialog;
    /**
     * Built on first use by showLoginDialog and reused in the same way as idDialog.
     */
    private Dialog loginDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_server;
    }

    @Override
    protected void initData() {
        initBanner();
        // Only pull-down is used, and each pull calls initBanner again; initBanner ends the
        // refresh spinner itself in both its success and its error callback.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initBanner();
            }
        });
    }

    @OnClick({R.id.cv_reservation, R.id.cv_technician, R.id.cv_reservationWrite, R.id.cv_manager})
    public void ViewOnClick(View view) {
        // Drops a tap that comes too soon after the previous one, before any dialog or screen
        // opens.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        // The membership check runs first, so a non-member sees the member dialog even when not
        // logged in and never reaches the token checks below.
        if (!UserUtil.getInstanse().getIsMember()) {
            MemberDialog();
            return;
        }
        switch (view.getId()) {
            case R.id.cv_reservation://预约
                // A missing or empty stored token means not logged in; reservation, registration
                // and management check it, but the technician card does not.
                if (TextUtils.isEmpty(PreferenceManager.getInstance().spLoadString("token"))) {
                    showLoginDialog();
                    return;
                }
                ReservatActivity.launch(getActivity());
                break;
            case R.id.cv_technician://选技师
                TechnicianActivity.launch(getActivity());
                break;
            case R.id.cv_reservationWrite://预约登记
                if (TextUtils.isEmpty(PreferenceManager.getInstance().spLoadString("token"))) {
                    showLoginDialog();
                    return;
                }
                WriteActivity.launch(getActivity());
                break;
            case R.id.cv_manager://预约管理
                if (TextUtils.isEmpty(PreferenceManager.getInstance().spLoadString("token"))) {
                    showLoginDialog();
                    return;
                }
                // Management also needs the stored isFinished flag; when it is false or absent,
                // the profile prompt is shown instead.
                if (!PreferenceManager.getInstance().spLoadBoolean("isFinished")) {
                    shoidDialog();
                    return;
                }
                AppointManagerActivity.launch(getActivity());
                break;
        }
    }


    private void shoidDialog() {
        // Built only once; later calls reuse the same dialog and its confirm action, which opens
        // FinishInfoActivity.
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
        // Skips show when this dialog is already on screen, so fast repeated calls do not stack
        // it.
        if (!idDialog.isShowing()) {
            idDialog.show();
        }
    }

    /**
     * This prompt is not cached: every call asks DialogUtils for a new dialog, and confirm opens
     * the membership screen.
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
     * 去登录dialog
     */
    public void showLoginDialog() {
        // Same build-once pattern as shoidDialog; confirm opens LoginActivity and the isShowing
        // check prevents a second show.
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
        if (!loginDialog.isShowing()) {
            loginDialog.show();
        }
    }

    private void initBanner() {
        // Both callbacks below dismiss this progress dialog and finish the refresh, so success, a
        // non-200 code and a failed request all close it.
        showProgressDialog();
        // The parameter helper is called with 3. The body comes back as raw JSON text so it can be
        // parsed twice. RxLife ties the subscription to this fragment and delivers callbacks on
        // the main thread.
        RxHttp.postForm("/app/v1/index/getBanners")
                .add(RequestParamUtils.banner(3))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        dismissProgressDialog();
                        smartRefreshLayout.finishRefresh();
                        Gson gson = new Gson();
                        // The first parse reads only the shared code and message. With code 200
                        // the same text is parsed again as BannerBean to get the items. Any other
                        // code shows the server message, and the banner keeps what it last showed.
                        BaseBean baseBean = gson.fromJson(json, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            BannerBean bannerBean = gson.fromJson(json, BannerBean.class);
                            loadingBanner(bannerBean);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        smartRefreshLayout.finishRefresh();
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    private void loadingBanner(BannerBean bannerBean) {
        // Held in a final local so the page-click listener reads the list from this load, not from
        // a later refresh.
        final BannerBean data = bannerBean;
        List<BannerBean.DataBean> list = data.getData();
        // Pages advance every 3000 ms with a 1000 ms slide and loop endlessly. Indicator dots are
        // 4dp high, and their widths are given as 4dp and then 10dp. Each successful load calls
        // create again with the new list.
        bannerView.setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(View.VISIBLE)
                .setIndicatorRadius(BannerUtils.dp2px(1.0F), BannerUtils.dp2px(1.0F))
                .setIndicatorHeight(BannerUtils.dp2px(4.0F))
                .setIndicatorWidth(BannerUtils.dp2px(4.0F), BannerUtils.dp2px(10.0F))
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder(getActivity()))
                .setOnPageClickListener(position -> {
                    if (ClickUtil.isDoubleClick()) {
                        return;
                    }

                    // A null item list makes the tap do nothing, instead of failing on the get
                    // calls below.
                    if (data.getData() == null) {
                        return;
                    }
                    // For type 1 the link must be a decimal integer: a link of "42" opens product
                    // 42. Type 2 opens the link as a web page titled with the item title. Type 3
                    // ignores the link and passes the item id. Any other type does nothing.
                    String link = data.getData().get(position).getLink();//类型为1时是商品id，为2时是连接地址，为3时不使用，对应下面的id
                    if (data.getData().get(position).getType() == 1) {//type=1为商品，另起界面展示商品
                        CommodityDetailActivity.launch(getActivity(), Integer.parseInt(link));
                    } else if (data.getData().get(position).getType() == 2) {//type=2为web类型，直接h5加载
                        ProtocolActivity.launchUrl(getActivity(), data.getData().get(position).getTitle(), link);
                    } else if (data.getData().get(position).getType() == 3) {//type=3为文章详情，通过id加载
                        int id = data.getData().get(position).getId();//3时候，只需要id就可以了
                        ProtocolActivity.launchNotice(getActivity(), id, "", 1);
                    }
                })
                .create(list);
    }

}
