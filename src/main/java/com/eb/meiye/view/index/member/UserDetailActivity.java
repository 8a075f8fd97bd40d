/*
 * Shows one member's profile and figures, loaded from the server by the integer id passed in the
 * starting Intent. initData sets up pull-to-refresh and makes the first request. requestMember
 * posts the id, parses the reply and hands a successful result to loadingData, which fills the
 * views and keeps the parsed object and the phone number in fields. Click handling reads those
 * fields, so the action rows and the call button do nothing useful until a load has succeeded. A
 * "fresh user" event or a pull-down repeats the same request, and the title bar's right text opens
 * the edit screen for the same id.
 */
package com.eb.meiye.view.index.member;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.OnError;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.index.bean.MemberDetail;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class UserDetailActivity extends BaseActivity {

    @BindView(R.id.viewBg)
    View viewBg;
    @BindView(R.id.ivPortrait)
    RoundImageView ivPortrait;
    @BindView(R.id.ivEdit)
    ImageView ivEdit;
    @BindView(R.id.tvMemberLevel)
    TextView tvMemberLevel;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.ivPhone)
    ImageView ivPhone;
    @BindView(R.id.tvCardNum)
    TextView tvCardNum;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.tvIntegral)
    TextView tvIntegral;
    @BindView(R.id.tvInviteNum)
    TextView tvInviteNum;
    @BindView(R.id.tvConsumeNum)
    TextView tvConsumeNum;
    @BindView(R.id.tvHistroyConsume)
    TextView tvHistroyConsume;
    @BindView(R.id.tvHistroyCharge)
    TextView tvHistroyCharge;
    @BindView(R.id.tvTotalIntegral)
    TextView tvTotalIntegral;
    @BindView(R.id.tvInviteUserNum)
    TextView tvInviteUserNum;
    @BindView(R.id.tvWechatMember)
    TextView tvWechatMember;
    @BindView(R.id.llStoredCharge)
    LinearLayout llStoredCharge;
    @BindView(R.id.llIntegralAdjust)
    LinearLayout llIntegralAdjust;
    @BindView(R.id.llBalanceAdjust)
    LinearLayout llBalanceAdjust;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.llBalance)
    LinearLayout llBalance;
    @BindView(R.id.llIntegral)
    LinearLayout llIntegral;
    @BindView(R.id.llInviteNum)
    LinearLayout llInviteNum;
    @BindView(R.id.llMeal)
    LinearLayout llMeal;

    /**
     * Starts this screen for the member id. The id travels as the "id" extra and every later read
     * uses 0 as the default, so a caller that omits it ends up with id 0.
     */
    public static void launch(Context context, int id) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected String setTitleText() {
        return "会员详情";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, because bind looks up the annotated
        // views in the inflated layout and fails on any it cannot find.
        setContentView(R.layout.activity_user_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Each pull-down reruns the full member request. The refresh indicator is stopped in both
        // the success and the error callbacks of requestMember.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestMember();
            }
        });
        // Load-more is turned off because the screen shows a single record, not a paged list.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);
        setRightText("编辑");
        // Initial load; without it the views stay empty until the user pulls down.
        requestMember();
    }

    @Override
    public void onRightClick() {
        // 0 is the default when the "id" extra is missing, so the edit screen is never opened with
        // that placeholder id.
        if(getIntent().getIntExtra("id",0)==0){
            return;
        }
        EditMemberActivity.launch(this, getIntent().getIntExtra("id", 0));
    }

    private void requestMember() {
        // Posts the member id as form parameters built by RequestParamUtils.memberDetail and
        // receives the raw body as a String. RxLife.asOnMain delivers the result on the main
        // thread and ties the subscription to this activity's lifecycle.
        RxHttp.postForm("/app/v1/user/shop/info")
                .add(RequestParamUtils.memberDetail(getIntent().getIntExtra("id", 0)))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The body is parsed twice: first into BaseBean to read only the code and
                        // message, then, for code 200, into MemberDetail for the full data. Code
                        // 401 opens the login dialog, and any other code shows the server's
                        // message.
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            MemberDetail memberDetail = gson.fromJson(s, MemberDetail.class);
                            loadingData(memberDetail);
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(UserDetailActivity.this);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                        // Runs after every code branch, so the loading layout is hidden and the
                        // refresh indicator stops even when the server reports an error.
                        hideLoadingLayout();
                        smartRefreshLayout.finishRefresh();
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // Request failures end here. The refresh is finished so the pull-down
                        // indicator does not keep spinning.
                        showErrorToast(error.getErrorMsg());
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        // Only an event whose message equals "fresh user" exactly reloads the member; every other
        // event is ignored.
        if (event.getMessage().equals("fresh user")) {
            requestMember();
        }
    }

    /**
     * Last successfully loaded member, null until the first code-200 reply. onViewClicked checks
     * it before launching any screen that needs the member's data.
     */
    MemberDetail mVipList;

    /**
     * Fills every view from the reply's data object. The + "" on some getters turns the value into
     * text so setText receives a string. tvInviteNum and tvInviteUserNum both show the same invite
     * value.
     */
    private void loadingData(MemberDetail mVipList) {
        this.mVipList = mVipList;
        ImageUtil.displayImage(this, mVipList.getData().getUser().getPortrait(), ivPortrait);
        tvName.setText(mVipList.getData().getRealname());
        tvPhone.setText(mVipList.getData().getPhoneDup());
        tvMemberLevel.setText(mVipList.getData().getLevelDup());
        tvCardNum.setText("NO:" + mVipList.getData().getCard_number());
        tvTime.setText(mVipList.getData().getCreated_at());
        tvBalance.setText(mVipList.getData().getBalance());
        tvIntegral.setText(mVipList.getData().getPoint());
        tvInviteNum.setText(mVipList.getData().getInviteNumberDup()+"");
        tvConsumeNum.setText(mVipList.getData().getConsumeDup().getNumTotal()+"");
        tvHistroyConsume.setText(mVipList.getData().getConsumeDup().getMoneyTotal());
        tvHistroyCharge.setText(mVipList.getData().getRechargeDup());
        tvTotalIntegral.setText(mVipList.getData().getIntegralTotalDup());
        tvInviteUserNum.setText(mVipList.getData().getInviteNumberDup()+"");
        // Keeps the raw phone for calling, separate from the text shown in tvPhone, which comes
        // from getPhoneDup.
        phone = mVipList.getData().getPhone();

        // The WeChat row shows one of two fixed labels, chosen by the binding flag.
        if(mVipList.getData().isIsWeiXinDup()){
            tvWechatMember.setText("已绑定");
        }else{
            tvWechatMember.setText("未绑定");
        }
    }

    /**
     * Null until loadingData runs. The phone button treats null and empty alike through
     * TextUtils.isEmpty.
     */
    private String phone;

    @OnClick({R.id.ivPortrait, R.id.ivEdit, R.id.ivPhone, R.id.llStoredCharge, R.id.llIntegralAdjust,
            R.id.llBalanceAdjust, R.id.llBalance, R.id.llIntegral, R.id.llInviteNum, R.id.llMeal})
    public void onViewClicked(View view) {
        // Drops a tap that ClickUtil counts as a repeat, on top of the debouncing done by the
        // bound listeners.
        if(ClickUtil.isDoubleClick()){
            return;
        }
        // Ids bound to this method that have no case below fall out of the switch and do nothing.
        switch (view.getId()) {
            case R.id.ivPhone:
                if(TextUtils.isEmpty(phone)){
                    showErrorToast("暂无电话");
                    return;
                }
                // The call dialog is shown only after CALL_PHONE is granted. A denial does nothing
                // and shows no message.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
                    if (granted) {
                        takePhone(phone);
                    }
                });
                break;
            case R.id.llStoredCharge:
                // Before the first successful load mVipList is null, so taps on these rows are
                // ignored rather than crashing.
                if(mVipList!=null){
                    StoredChargeActivity.launch(this, mVipList.getData().getRealname(), mVipList.getData().getBalance()
                            , mVipList.getData().getId(),mVipList.getData().getUser().getPortrait());
                }
                break;
            case R.id.llIntegralAdjust:
                if(mVipList!=null){
                    UpdateMemberChargeActivity.launch(this, mVipList.getData().getRealname(), mVipList.getData().getPoint()
                            , mVipList.getData().getId(),mVipList.getData().getUser().getPortrait());
                }
                break;
            case R.id.llBalanceAdjust:
                if(mVipList!=null){
                    UpdateMemberBalanceActivity.launch(this, mVipList.getData().getRealname(), mVipList.getData().getBalance()
                            , mVipList.getData().getId(),mVipList.getData().getUser().getPortrait());
                }
                break;
            // The third argument picks what MemberDetailActivity shows for this member: 0 from the
            // balance row, 1 from the points row, 2 from the invite row.
            case R.id.llBalance:
                if(mVipList!=null){
                    MemberDetailActivity.launch(this, mVipList.getData().getId(),0);
                }
                break;
            case R.id.llIntegral:
                if(mVipList!=null){
                    MemberDetailActivity.launch(this, mVipList.getData().getId(),1);
                }
                break;
            case R.id.llInviteNum:
                if(mVipList!=null){
                    MemberDetailActivity.launch(this, mVipList.getData().getId(),2);
                }
                break;
            case R.id.llMeal:
                if(mVipList!=null){
                    MealConsumpActivity.launch(this, mVipList.getData().getId());
                }
                break;
        }
    }

    /**
     * Asks for confirmation in a two-button dialog that shows the number. Only the confirm button
     * acts: it opens the dialer prefilled with a tel: URI, so the user still places the call. The
     * cancel and onDismiss callbacks are left empty.
     */
    private void takePhone(String phone) {
        DialogUtil.showTwoBtnDialog(this, true,
                "联系会员", Color.parseColor("#ffdf0057"),
                phone, Color.parseColor("#333333"),
                "取消", Color.parseColor("#BECFCF"),
                "呼叫", Color.parseColor("#ffdf0057"),
                new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void confirm() {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + phone));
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
}
