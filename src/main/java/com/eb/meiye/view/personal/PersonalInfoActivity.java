/*
 * Shows the user's account and shop details fetched from "/app/v1/user/account/info", and sends an
 * edited real name to "/app/v1/user/account/edit". initData wires pull-to-refresh and starts the
 * first load. loadData checks the response code, then hands the parsed data to setData, which
 * fills the views and records the account type. The stored type decides what tvSave does: type 1
 * closes the screen, and any other type validates the name and calls save. An "update Info" event
 * triggers a reload.
 */
package com.eb.meiye.view.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.personal.account.ReSetPhoneActivity;
import com.eb.meiye.view.personal.bean.AccountInfoBean;
import com.eb.meiye.widget.MyEditText;
import com.eb.meiye.widget.OptingView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class PersonalInfoActivity extends BaseActivity {
    @BindView(R.id.opCover)
    OptingView opCover;
    @BindView(R.id.ivCover)
    RoundImageView ivCover;
    @BindView(R.id.opName)
    OptingView opName;
    @BindView(R.id.opUserCount)
    OptingView opUserCount;
    @BindView(R.id.opShopCount)
    OptingView opShopCount;
    @BindView(R.id.opShopName)
    OptingView opShopName;
    @BindView(R.id.opContact)
    OptingView opContact;
    @BindView(R.id.opPhone)
    OptingView opPhone;
    @BindView(R.id.opArea)
    OptingView opArea;
    @BindView(R.id.opAddress)
    OptingView opAddress;
    @BindView(R.id.img_store_photo)
    ImageView imgStorePhoto;
    @BindView(R.id.tvImage)
    TextView tvImage;
    @BindView(R.id.rlImage)
    RelativeLayout rlImage;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.etName)
    MyEditText etName;
    @BindView(R.id.tvSave)
    TextView tvSave;

    /**
     * Account type from the last successful load. It stays 0 until data arrives, so tvSave takes
     * the save path before then.
     */
    private int type;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, PersonalInfoActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // Only a refresh is offered, because the screen shows one record and has nothing to page.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);
        loadData();
    }


    private void loadData() {
        // The dialog is dismissed in both the success and error callbacks.
        showProgressDialog();
        RxHttp.postForm("/app/v1/user/account/info")
                .add(RequestParamUtils.getAccountInfo())
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Logger.json(s);
                        Gson gson = new Gson();
                        // The first parse reads only the status fields; the full AccountInfoBean
                        // is parsed only when the code is 200.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            AccountInfoBean infoBean = gson.fromJson(s, AccountInfoBean.class);
                            setData(infoBean.getData());
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                        // Runs whenever a response arrives, whatever its code; the error callback
                        // does not call it.
                        hideLoadingLayout();
                        // Called in both callbacks so the pull-to-refresh spinner always stops.
                        smartRefreshLayout.finishRefresh();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(throwable.getMessage());
                        smartRefreshLayout.finishRefresh();
                    }
                });

    }

    private void setData(AccountInfoBean.DataBean dataBean) {
        // With no data, the views and type keep their previous values.
        if (dataBean == null) return;
        type = dataBean.getType();
        // Type 0 makes the username row clickable with its image shown, type 1 disables it, and
        // any other value leaves it unchanged.
        if (dataBean.getType() == 0) {
            opUserCount.setShowImg(true);
            opUserCount.setEnabled(true);
        } else if (dataBean.getType() == 1) {
            opUserCount.setShowImg(false);
            opUserCount.setEnabled(false);
        }

        // The shop image feeds both ivCover and imgStorePhoto, with img_defaulthead as the
        // placeholder.
        ImageUtil.setImage(this, dataBean.getShop().getImage(), ivCover, R.drawable.img_defaulthead);
        etName.setText(dataBean.getRealname());
        opUserCount.setRightText(dataBean.getUsername());
        opShopCount.setRightText(dataBean.getShop().getPhone());
        opShopName.setRightText(dataBean.getShop().getName());
        opContact.setRightText(dataBean.getShop().getContact());
        opPhone.setRightText(dataBean.getShop().getPhone());
        // The three parts are joined with three spaces, so province "A", city "B" and area "C"
        // display as "A   B   C".
        opArea.setRightText(dataBean.getShop().getProvince()+"   "+dataBean.getShop().getCity()+"   "+dataBean.getShop().getArea());
        opAddress.setRightText(dataBean.getShop().getAddress());
        // tvImage's visibility is set through XUtil.setGone, with true when a shop image is
        // present and false otherwise.
        if (!TextUtils.isEmpty(dataBean.getShop().getImage())) {
            ImageUtil.setImage(this,dataBean.getShop().getImage(), imgStorePhoto,R.drawable.img_defaulthead);
            XUtil.setGone(tvImage, true);
        } else {
            XUtil.setGone(tvImage, false);
        }
    }

    @Override
    protected String setTitleText() {
        return "个人信息修改";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @OnClick({R.id.opUserCount, R.id.tvSave})
    public void ViewOnClick(View view) {
        // Returns early when ClickUtil reports a double click.
        if (ClickUtil.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.opUserCount:
                ReSetPhoneActivity.launch(this);
                break;
            case R.id.tvSave:
                // For type 1 the button only closes the screen and sends nothing.
                if (type == 1) {
                    finish();
                } else {
                    // TextUtils.isEmpty checks only for zero length, so a name made of spaces
                    // passes and is sent.
                    if (TextUtils.isEmpty(etName.getText().toString())) {
                        showTipToast("请输入用户姓名");
                    } else {
                        save();
                    }
                }
                break;
        }
    }

    @Override
    public void handlerEventMessage(MessageEvent message) {
        // Reloads so that changes made on another screen, such as the reset-phone screen, show up
        // here.
        if (message.getMessage().equals("update Info")) {
            loadData();
        }
    }

    /**
     * Sends the current etName text. On success it shows a toast but does not reload the account
     * info.
     */
    private void save() {
        showProgressDialog();
        RxHttp.postForm("/app/v1/user/account/edit")
                .add(RequestParamUtils.accountEdit(etName.getText().toString()))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Logger.json(s);
                        BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            showSuccessToast(baseBean.getMessage());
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
}
