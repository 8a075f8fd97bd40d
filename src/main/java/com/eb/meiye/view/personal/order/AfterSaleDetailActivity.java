/*
 * Shows one after-sale request for an order and, in one state, lets the user send back
 * return-shipping details. launch passes orderId and refund_id as extras. initData reads them,
 * builds both list adapters, then loadData fetches the order goods and the return record together.
 * initUI lays out the screen from the record's type and status, and sets the shared status and
 * edit fields that the click handler, picker and picture adapter read later. In status 4 the user
 * picks a courier (sets delivery), enters a waybill number and adds up to three images. Submitting
 * uploads the images, posts the logistics with the returned paths, confirms, then closes.
 */
package com.eb.meiye.view.personal.order;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AndroidBug;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FileUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.ScreenUtil;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.EventBusUtil;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.personal.order.bean.ExpressBean;
import com.eb.meiye.view.personal.order.bean.LoadFileBean;
import com.eb.meiye.view.personal.order.bean.SalesOrderDetailBean;
import com.eb.meiye.view.yun.bean.OrderDetailBean;
import com.eb.meiye.widget.MyEditText;
import com.eb.meiye.widget.OptingView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class AfterSaleDetailActivity extends BaseActivity {


    @BindView(R.id.tvLogisticsInfo)
    TextView tvLogisticsInfo;
    @BindView(R.id.tvReturnInfo)
    TextView tvReturnInfo;
    @BindView(R.id.opName)
    OptingView opName;
    @BindView(R.id.opArea)
    OptingView opArea;
    @BindView(R.id.opRefundMoney)
    OptingView opRefundMoney;
    @BindView(R.id.opCargoStatus)
    OptingView opCargoStatus;
    @BindView(R.id.opCompany)
    OptingView opCompany;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.etWaybillNum)
    MyEditText etWaybillNum;
    @BindView(R.id.llWaybillNum)
    LinearLayout llWaybillNum;
    @BindView(R.id.llExplanation)
    LinearLayout llExplanation;
    @BindView(R.id.etExplanation)
    MyEditText etExplanation;
    @BindView(R.id.etApply)
    MyEditText etApply;
    @BindView(R.id.llApply)
    LinearLayout llApply;
    @BindView(R.id.tvUploadCertificate)
    TextView tvUploadCertificate;
    @BindView(R.id.rvPicture)
    RecyclerView rvPicture;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.ivAdd)
    RoundImageView ivAdd;
    @BindView(R.id.opType)
    OptingView opType;

    /**
     * Goods of the order, filled only from the order-detail response in loadData.
     */
    CommonAdapter<OrderDetailBean.DataBean.OgoodsBean> adapter;
    List<OrderDetailBean.DataBean.OgoodsBean> list;
    /**
     * Picture grid backing list. In read-only states it holds image strings from the server
     * record. In status 4 it starts empty and collects local file paths from onActivityResult,
     * which uploadFile turns into File objects.
     */
    CommonAdapter<String> adapterPicture;
    List<String> listPicture;
    /**
     * Both ids come from intent extras in initData and default to 0 when the extra is absent.
     */
    private int orderId;
    private int refund_id;
    /**
     * Record status saved by initUI. ViewOnClick and showExpressDialog act only when it equals 4,
     * so both stay inert until the return detail has loaded.
     */
    private int status;
    /**
     * Read by the picture adapter on every bind: true shows delete icons and lets ivAdd appear
     * below three pictures; false hides both.
     */
    boolean edit = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale_detail);
        ButterKnife.bind(this);
        AndroidBug.assistActivity(this);
        // Only when the device reports a navigation bar is the spacer view "bar" touched. A
        // positive height sizes it to the virtual bar height, zero or less hides it, and with no
        // bar it keeps its layout default.
        if (ScreenUtil.hasNavBar(AfterSaleDetailActivity.this)) {
            View view = findViewById(R.id.bar);
            //获取虚拟按键的高度
            int result = ScreenUtil.getNavigationBarHeight(AfterSaleDetailActivity.this);
            if (result > 0) {
                view.setVisibility(View.VISIBLE);
                int navigationBarHeigh = ScreenUtil.getVirtualBarHeigh(this);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, navigationBarHeigh);
                view.setLayoutParams(linearParams);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initData() {
        // Must run before any request, since both request bodies are built from these ids.
        orderId = getIntent().getIntExtra("orderId", 0);
        refund_id = getIntent().getIntExtra("refund_id", 0);
        // Adapters and their lists are created here first because both response callbacks in
        // loadData write into list and listPicture.
        initRecyclerView();
        loadData();

    }


    private void loadData() {
        // The two requests are built unsent; merge below subscribes to both at once.
        Observable<OrderDetailBean> oneRequest = RxHttp.postForm("/app/v1/user/orderDetail")
                .add(RequestParamUtils.orderDetails(orderId))
                .asObject(OrderDetailBean.class);

        Observable<SalesOrderDetailBean> twoRequest =
                RxHttp.postForm("/app/v1/my/order/getOrderReturnDetail")
                        .add(RequestParamUtils.orderReturnDetail(refund_id))
                        .asObject(SalesOrderDetailBean.class);

        // merge emits each response as it arrives, in either order, so the consumer tells them
        // apart with instanceof. An error from either source ends the stream and reaches the error
        // consumer. RxLife delivers results on the main thread, bound to this activity's
        // lifecycle.
        Observable.merge(oneRequest, twoRequest)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        // Runs once per emission, so it is called twice on success.
                        dismissProgressDialog();
                        if (o instanceof OrderDetailBean) {
                            OrderDetailBean bean = (OrderDetailBean) o;

                            // The order-detail response's code is not checked; its goods replace
                            // the list whenever it arrives.
                            list.clear();
                            list.addAll(bean.getData().getOgoods());
                            adapter.notifyDataSetChanged();
                        } else if (o instanceof SalesOrderDetailBean) {
                            SalesOrderDetailBean bean = (SalesOrderDetailBean) o;
                            // Only a 200 return record fills the screen and removes the loading
                            // layout; 401 opens the login dialog and any other code shows the
                            // server message, leaving the loading layout in place.
                            if (bean.getCode() == 200) {
                                initUI(bean.getData());
                                hideLoadingLayout();
                            } else if (bean.getCode() == 401) {
                                DialogUtils.showLoginDialog(AfterSaleDetailActivity.this);
                            } else {
                                showErrorToast(bean.getMessage());
                            }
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
     * Chooses one fixed layout per pair of after-sale type and status. Type 1 covers statuses 1,
     * 2, 3, 4, 5 and 8; type 2 covers 1, 2, 3 and 5. Any other pair only records status and leaves
     * every view as it was. Each branch sets every section's visibility, labels, texts and enabled
     * state, so the branches do not depend on each other.
     */
    private void initUI(SalesOrderDetailBean.DataBean data) {
        if (data == null) {
            return;
        }
        // Stored before branching so it is set even when no branch matches.
        status = data.getStatus();
        if (data.getAfter_sale_type() == 1) {
            // Type 1, status 1: shows the consignee, address, courier and waybill read-only with
            // submit disabled. The picture list and edit are left untouched.
            if (status == 1) {
                opType.setRightText("退货退款");
                XUtil.setGone(tvReturnInfo, false);
                XUtil.setGone(tvLogisticsInfo, false);
                XUtil.setGone(opName, false);
                XUtil.setGone(opArea, false);
                XUtil.setGone(opRefundMoney, false);
                XUtil.setGone(opCargoStatus, false);
                XUtil.setGone(opCompany, false);
                XUtil.setGone(llWaybillNum, false);
                XUtil.setGone(llExplanation, false);
                XUtil.setGone(llApply, true);
                XUtil.setText(tvUploadCertificate, "退货凭证");
                XUtil.setGone(ivAdd, true);
                XUtil.setText(tvSubmit, "退货退款成功");
                XUtil.setText(tvReturnInfo, "退货退款信息（商家已同意退货，请尽快进行退货）");
                XUtil.setText(tvLogisticsInfo, "填写退货物流信息");

                // The consignee name is added to the left label after a fixed prefix and the phone
                // goes on the right, e.g. name "Li", phone "138…" gives left "收货人   Li".
                opName.setLeftText("收货人   " + data.getName());
                opName.setRightText(data.getPhone());
                opArea.setRightText(data.getAddress());
                opRefundMoney.setRightText("¥ " + data.getMoney());
                opCargoStatus.setRightText(data.getReason());
                opCompany.setRightText(data.getDelivery());
                etWaybillNum.setText(data.getDelivery_num());
                etExplanation.setText(data.getDesc());

                etWaybillNum.setEnabled(false);
                etExplanation.setEnabled(false);

                tvSubmit.setEnabled(false);


            } else if (status == 2) {
                opType.setRightText("退货退款");
                XUtil.setGone(tvReturnInfo, true);
                XUtil.setGone(tvLogisticsInfo, true);
                XUtil.setGone(opName, true);
                XUtil.setGone(opArea, true);
                XUtil.setGone(opRefundMoney, false);
                XUtil.setGone(opCargoStatus, false);
                XUtil.setGone(opCompany, true);
                XUtil.setGone(llWaybillNum, true);
                XUtil.setGone(llExplanation, true);
                XUtil.setGone(llApply, false);
                XUtil.setText(tvUploadCertificate, "上传凭证");
                XUtil.setGone(ivAdd, true);
                XUtil.setText(tvSubmit, "退款失败");


                opRefundMoney.setRightText("¥ " + data.getMoney());
                opCargoStatus.setRightText(data.getReason());

                XUtil.setText(etApply, data.getDesc());
                // With empty text the hint is cleared, so a disabled empty field shows nothing at
                // all.
                if (TextUtils.isEmpty(etApply.getText().toString())) {
                    etApply.setHint("");
                }
                etApply.setEnabled(false);

                // Set before notifyDataSetChanged so the rebind hides delete icons and ivAdd.
                edit = false;
                listPicture.clear();
                listPicture.addAll(data.getImages());
                adapterPicture.notifyDataSetChanged();

            } else if (status == 3) {
                opType.setRightText("退货退款");
                XUtil.setGone(tvReturnInfo, true);
                XUtil.setGone(tvLogisticsInfo, true);
                XUtil.setGone(opName, true);
                XUtil.setGone(opArea, true);
                XUtil.setGone(opRefundMoney, false);
                XUtil.setGone(opCargoStatus, false);
                XUtil.setGone(opCompany, true);
                XUtil.setGone(llWaybillNum, true);
                XUtil.setGone(llExplanation, true);
                XUtil.setGone(llApply, false);
                XUtil.setText(tvUploadCertificate, "上传凭证");
                XUtil.setGone(ivAdd, true);
                XUtil.setText(tvSubmit, "商家审核中");


                opRefundMoney.setRightText("¥ " + data.getMoney());
                opCargoStatus.setRightText(data.getReason());

                XUtil.setText(etApply, data.getDesc());

                if (TextUtils.isEmpty(etApply.getText().toString())) {
                    etApply.setHint("");
                }
                etApply.setEnabled(false);


                edit = false;
                listPicture.clear();
                listPicture.addAll(data.getImages());
                adapterPicture.notifyDataSetChanged();


            } else if (status == 4) {
                opType.setRightText("退货退款");
                XUtil.setGone(tvReturnInfo, false);
                XUtil.setGone(tvLogisticsInfo, false);
                XUtil.setGone(opName, false);
                XUtil.setGone(opArea, false);
                XUtil.setGone(opRefundMoney, false);
                XUtil.setGone(opCargoStatus, false);
                XUtil.setGone(opCompany, false);
                XUtil.setGone(llWaybillNum, false);
                XUtil.setGone(llExplanation, false);
                XUtil.setGone(llApply, true);
                XUtil.setText(tvUploadCertificate, "退货凭证");
                XUtil.setGone(ivAdd, false);
                XUtil.setText(tvSubmit, "提交");
                XUtil.setText(tvReturnInfo, "退货退款信息（商家已同意退货，请尽快进行退货）");
                XUtil.setText(tvLogisticsInfo, "填写退货物流信息");

                opName.setLeftText("收货人   " + data.getName());
                opName.setRightText(data.getPhone());
                opArea.setRightText(data.getAddress());
                opRefundMoney.setRightText("¥ " + data.getMoney());
                opCargoStatus.setRightText(data.getReason());
                opCompany.setRightText(data.getDelivery());
                etWaybillNum.setText(data.getDelivery_num());
                etExplanation.setText(data.getDesc());

                etWaybillNum.setEnabled(true);
                etExplanation.setEnabled(true);

                tvSubmit.setEnabled(true);

                // edit is set and the server images dropped, so the grid starts empty and only
                // holds files the user adds. The rebind then shows ivAdd because fewer than three
                // pictures are present.
                edit = true;
                listPicture.clear();
                adapterPicture.notifyDataSetChanged();


            } else if (status == 5) {
                opType.setRightText("退货退款");
                XUtil.setGone(tvReturnInfo, false);
                XUtil.setGone(tvLogisticsInfo, false);
                XUtil.setGone(opName, false);
                XUtil.setGone(opArea, false);
                XUtil.setGone(opRefundMoney, false);
                XUtil.setGone(opCargoStatus, false);
                XUtil.setGone(opCompany, false);
                XUtil.setGone(llWaybillNum, false);
                XUtil.setGone(llExplanation, false);
                XUtil.setGone(llApply, true);
                XUtil.setText(tvUploadCertificate, "退货凭证");
                XUtil.setGone(ivAdd, true);
                XUtil.setText(tvSubmit, "平台审核中");
                XUtil.setText(tvReturnInfo, "退货退款信息（商家已同意退货，请尽快进行退货）");
                XUtil.setText(tvLogisticsInfo, "填写退货物流信息");

                opName.setLeftText("收货人   " + data.getName());
                opName.setRightText(data.getPhone());
                opArea.setRightText(data.getAddress());
                opRefundMoney.setRightText("¥ " + data.getMoney());
                opCargoStatus.setRightText(data.getReason());
                opCompany.setRightText(data.getDelivery());
                etWaybillNum.setText(data.getDelivery_num());
                etExplanation.setText(data.getDesc());

                if (TextUtils.isEmpty(etExplanation.getText().toString())) {
                    etExplanation.setHint("");
                }

                etWaybillNum.setEnabled(false);
                etExplanation.setEnabled(false);

                tvSubmit.setEnabled(false);


            } else if (status == 8) {
                opType.setRightText("退货退款");
                XUtil.setGone(tvReturnInfo, false);
                XUtil.setGone(tvLogisticsInfo, false);
                XUtil.setGone(opName, false);
                XUtil.setGone(opArea, false);
                XUtil.setGone(opRefundMoney, false);
                XUtil.setGone(opCargoStatus, false);
                XUtil.setGone(opCompany, false);
                XUtil.setGone(llWaybillNum, false);
                XUtil.setGone(llExplanation, false);
                XUtil.setGone(llApply, true);
                XUtil.setText(tvUploadCertificate, "退货凭证");
                XUtil.setGone(ivAdd, true);
                XUtil.setText(tvSubmit, "平台审核中");
                XUtil.setText(tvReturnInfo, "退货退款信息（商家已同意退货，请尽快进行退货）");
                XUtil.setText(tvLogisticsInfo, "填写退货物流信息");

                opName.setLeftText("收货人   " + data.getName());
                opName.setRightText(data.getPhone());
                opArea.setRightText(data.getAddress());
                opRefundMoney.setRightText("¥ " + data.getMoney());
                opCargoStatus.setRightText(data.getReason());
                opCompany.setRightText(data.getDelivery());
                etWaybillNum.setText(data.getDelivery_num());
                etExplanation.setText(data.getDesc());

                if (TextUtils.isEmpty(etExplanation.getText().toString())) {
                    etExplanation.setHint("");
                }

                etWaybillNum.setEnabled(false);
                etExplanation.setEnabled(false);

                tvSubmit.setEnabled(false);


            }
        } else if (data.getAfter_sale_type() == 2) {

            if (status == 1) {
                opType.setRightText("退款");
                XUtil.setGone(tvReturnInfo, true);
                XUtil.setGone(tvLogisticsInfo, true);
                XUtil.setGone(opName, true);
                XUtil.setGone(opArea, true);
                XUtil.setGone(opRefundMoney, false);
                XUtil.setGone(opCargoStatus, false);
                XUtil.setGone(opCompany, true);
                XUtil.setGone(llWaybillNum, true);
                XUtil.setGone(llExplanation, true);
                XUtil.setGone(llApply, false);
                XUtil.setText(tvUploadCertificate, "上传凭证");
                XUtil.setGone(ivAdd, true);
                XUtil.setText(tvSubmit, "退款成功");


                opRefundMoney.setRightText("¥ " + data.getMoney());
                opCargoStatus.setRightText(data.getReason());

                XUtil.setText(etApply, data.getDesc());
                if (TextUtils.isEmpty(etApply.getText().toString())) {
                    etApply.setHint("");
                }
                etApply.setEnabled(false);


                edit = false;
                listPicture.clear();
                listPicture.addAll(data.getImages());
                adapterPicture.notifyDataSetChanged();


            } else if (status == 2) {
                opType.setRightText("退款");
                XUtil.setGone(tvReturnInfo, true);
                XUtil.setGone(tvLogisticsInfo, true);
                XUtil.setGone(opName, true);
                XUtil.setGone(opArea, true);
                XUtil.setGone(opRefundMoney, false);
                XUtil.setGone(opCargoStatus, false);
                XUtil.setGone(opCompany, true);
                XUtil.setGone(llWaybillNum, true);
                XUtil.setGone(llExplanation, true);
                XUtil.setGone(llApply, false);
                XUtil.setText(tvUploadCertificate, "上传凭证");
                XUtil.setGone(ivAdd, true);
                XUtil.setText(tvSubmit, "退款失败");


                opRefundMoney.setRightText("¥ " + data.getMoney());
                opCargoStatus.setRightText(data.getReason());

                XUtil.setText(etApply, data.getDesc());
                if (TextUtils.isEmpty(etApply.getText().toString())) {
                    etApply.setHint("");
                }
                etApply.setEnabled(false);


                edit = false;
                listPicture.clear();
                listPicture.addAll(data.getImages());
                adapterPicture.notifyDataSetChanged();


            } else if (status == 3) {
                opType.setRightText("退款");
                XUtil.setGone(tvReturnInfo, true);
                XUtil.setGone(tvLogisticsInfo, true);
                XUtil.setGone(opName, true);
                XUtil.setGone(opArea, true);
                XUtil.setGone(opRefundMoney, false);
                XUtil.setGone(opCargoStatus, false);
                XUtil.setGone(opCompany, true);
                XUtil.setGone(llWaybillNum, true);
                XUtil.setGone(llExplanation, true);
                XUtil.setGone(llApply, false);
                XUtil.setText(tvUploadCertificate, "上传凭证");
                XUtil.setGone(ivAdd, true);
                XUtil.setText(tvSubmit, "商家审核中");


                opRefundMoney.setRightText("¥ " + data.getMoney());
                opCargoStatus.setRightText(data.getReason());

                XUtil.setText(etApply, data.getDesc());
                if (TextUtils.isEmpty(etApply.getText().toString())) {
                    etApply.setHint("");
                }
                etApply.setEnabled(false);


                edit = false;
                listPicture.clear();
                listPicture.addAll(data.getImages());
                adapterPicture.notifyDataSetChanged();


            } else if (status == 5) {
                opType.setRightText("退款");
                XUtil.setGone(tvReturnInfo, true);
                XUtil.setGone(tvLogisticsInfo, true);
                XUtil.setGone(opName, true);
                XUtil.setGone(opArea, true);
                XUtil.setGone(opRefundMoney, false);
                XUtil.setGone(opCargoStatus, false);
                XUtil.setGone(opCompany, true);
                XUtil.setGone(llWaybillNum, true);
                XUtil.setGone(llExplanation, true);
                XUtil.setGone(llApply, false);
                XUtil.setText(tvUploadCertificate, "上传凭证");
                XUtil.setGone(ivAdd, true);
                XUtil.setText(tvSubmit, "平台审核中");


                opRefundMoney.setRightText("¥ " + data.getMoney());
                opCargoStatus.setRightText(data.getReason());

                XUtil.setText(etApply, data.getDesc());
                if (TextUtils.isEmpty(etApply.getText().toString())) {
                    etApply.setHint("");
                }
                etApply.setEnabled(false);

                edit = false;
                listPicture.clear();
                listPicture.addAll(data.getImages());
                adapterPicture.notifyDataSetChanged();


            }
        }


    }


    /**
     * Pairs a string with an int; the constructor stores its second argument, named status, into
     * id.
     */
    class Item {

        Item(String st0, int status) {
            this.st0 = st0;
            this.id = status;
        }

        private String st0;
        private int id;

        public String getSt0() {
            return st0;

        }

        public void setSt0(String st0) {
            this.st0 = st0;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Rebuilt on each successful courier-list load; delivery holds the id of the last courier
     * picked and stays 0 until a pick is made.
     */
    OptionsPickerView optionsPickerView;
    int delivery;

    @OnClick({R.id.opCompany, R.id.ivAdd, R.id.tvSubmit})
    public void ViewOnClick(View view) {
        // When ClickUtil.isDoubleClick reports true, the tap is dropped before any case runs.
        if (ClickUtil.isDoubleClick()) {
            return;
        }

        switch (view.getId()) {

            case R.id.opCompany:
                showExpressDialog();
                break;
            case R.id.ivAdd:
                RxPermissions rxPermissions = new RxPermissions(this);
                // RxPermissions emits one boolean that is true only if every requested permission
                // is granted, so the picture dialog opens only then. A refusal does nothing.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                showPictureDialog();

                            }
                        });
                break;
            case R.id.tvSubmit:
                // Submit does nothing outside status 4. Inside it, checks run in order (courier,
                // waybill, at least one picture) and the first failure toasts and returns. All
                // passing leads to uploadFile, which chains into submit.
                if (status == 4) {

                    if (TextUtils.isEmpty(opCompany.getRightText())) {
                        showTipToast("请选择物流公司");
                        return;
                    }
                    if (TextUtils.isEmpty(etWaybillNum.getText().toString())) {
                        showTipToast("请输入物流单号");
                        return;
                    }
                    if (listPicture.size() == 0) {
                        showTipToast("请上传最少一张物流凭证");
                        return;
                    }

                    uploadFile();


                }


                break;
        }

    }

    /**
     * First step of submitting: sends each path in listPicture as a File under the multipart field
     * "file[]" together with the user token. On code 200 it passes the returned data to submit.
     */
    private void uploadFile() {

        List<File> list = new ArrayList<>();
        for (int i = 0; i < listPicture.size(); i++) {
            list.add(new File(listPicture.get(i)));
        }

        showProgressDialog();
        RxHttp.postForm("/app/v1/auth/uploads")
                .add("token", UserUtil.getInstanse().getToken())
                .addFile("file[]", list)
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        dismissProgressDialog();
                        Logger.json(s);
                        Gson gson = new Gson();
                        // Parsed twice: first as BaseBean to read code and message, then, only on
                        // 200, as LoadFileBean to get the uploaded paths.
                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                        if (bean.getCode() == 200) {
                            LoadFileBean fileBean = gson.fromJson(s, LoadFileBean.class);
                            submit(fileBean.getData());
                        } else if (bean.getCode() == 401) {
                            DialogUtils.showLoginDialog(AfterSaleDetailActivity.this);
                        } else {
                            showErrorToast(bean.getMessage());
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
     * Joins the uploaded paths with commas and no trailing comma, e.g. ["a.jpg","b.jpg","c.jpg"]
     * becomes "a.jpg,b.jpg,c.jpg". It sends them with refund_id, waybill number, delivery and
     * explanation. A 200 reply opens the confirmation dialog.
     */
    private void submit(LoadFileBean.DataBean data) {


        StringBuffer stringBuffer = new StringBuffer();

        for (int i = 0; i < data.getSrc().size(); i++) {
            stringBuffer.append(data.getSrc().get(i));

            if (i != data.getSrc().size() - 1) {
                stringBuffer.append(",");
            }

        }


        showProgressDialog();
        // delivery is the express id stored by the picker's selection callback. The waybill number
        // and the etExplanation text (the input shown in state 4) are read from the views at the
        // moment of sending.
        RxHttp.postForm("/app/v1/my/order/assemble/refundLogistics")
                .add(RequestParamUtils.refundLogistgics(refund_id, etWaybillNum.getText().toString(), delivery, stringBuffer.toString(), etExplanation.getText().toString()))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        dismissProgressDialog();
                        Logger.json(s);
                        BaseBean bean = new Gson().fromJson(s, BaseBean.class);

                        if (bean.getCode() == 200) {
                            showSubmitDialog();
                        } else if (bean.getCode() == 401) {
                            DialogUtils.showLoginDialog(AfterSaleDetailActivity.this);
                        } else {
                            showErrorToast(bean.getMessage());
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
     * Only confirm closes the activity; cancel and dismiss do nothing, and closing triggers the
     * refresh message sent in onDestroy.
     */
    private void showSubmitDialog() {

        DialogUtil.showOKDialog(this, "提示", "由商家审核同意后,\n退款金额在1-3个工作日内原路退回", "确定", new DialogUtil.DialogClickLisenter() {
            @Override
            public void confirm() {
                AfterSaleDetailActivity.this.finish();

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
     * Bottom sheet with gallery, camera and cancel entries. Each entry dismisses the sheet first;
     * the chosen picker reports back through onActivityResult.
     */
    private void showPictureDialog() {
        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {

            @Override
            public void initView(Dialog dialog, View view) {

                view.findViewById(R.id.tvGrallery).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        dialog.dismiss();
                        // The count passed is three minus the pictures already held, e.g. one held
                        // gives 2, keeping the grid within three.
                        SelectorImageUtil.openGalleryNoCrop(AfterSaleDetailActivity.this, 3 - listPicture.size(), 1, 2, 1024, 1024, false, null);
                    }
                });

                view.findViewById(R.id.tvCamera).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {

                        dialog.dismiss();
                        SelectorImageUtil.openImageCameraNoCropII(AfterSaleDetailActivity.this, false);

                    }
                });
                view.findViewById(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        dialog.dismiss();
                    }

                });

            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_open_camera_gallery;
            }

            @Override
            public void onDismiss() {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult", "resultCode::" + resultCode);
        Log.e("onActivityResult", "requestCode::" + requestCode);

        // Cancelled or failed picks are ignored, so listPicture changes only on RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // camera result
            case 909:


                // Path preference is compressed file, then cropped file, then, on Android Q or
                // later, the media path parsed as a Uri and turned into a File by
                // FileUtil.uriToFile, and otherwise the raw path.
                LocalMedia localMedia = FileUtil.obtainMultipleResult(data);
                String path = null;
                if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                    path = localMedia.getCompressPath();
                } else if (!TextUtils.isEmpty(localMedia.getCutPath())) {
                    path = localMedia.getCutPath();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    File file = FileUtil.uriToFile(Uri.parse(localMedia.getPath()), getApplicationContext());
                    path = file.getPath();
                } else {
                    path = localMedia.getPath();
                }
                // The camera adds exactly one picture; ivAdd is then hidden once the count reaches
                // three.
                listPicture.add(path);
                adapterPicture.notifyDataSetChanged();


                if (listPicture.size() == 3) {
                    ivAdd.setVisibility(View.GONE);
                } else {
                    ivAdd.setVisibility(View.VISIBLE);
                }

                break;
            // gallery result
            case 188:

                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Each selected item is resolved with the same path preference as the camera
                // result before being appended.
                for (LocalMedia media : selectList) {
                    String pathGallery = null;
                    if (!TextUtils.isEmpty(media.getCompressPath())) {
                        pathGallery = media.getCompressPath();
                    } else if (!TextUtils.isEmpty(media.getCutPath())) {
                        pathGallery = media.getCutPath();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        File file = FileUtil.uriToFile(Uri.parse(media.getPath()), getApplicationContext());
                        pathGallery = file.getPath();
                    } else {
                        pathGallery = media.getPath();
                    }
                    listPicture.add(pathGallery);
                }
                adapterPicture.notifyDataSetChanged();

                // Visibility is recomputed after all items are added, e.g. two held plus one
                // picked gives 3 and hides ivAdd.
                if (listPicture.size() == 3) {
                    ivAdd.setVisibility(View.GONE);
                } else {
                    ivAdd.setVisibility(View.VISIBLE);
                }

                break;
        }


    }


    /**
     * Loads the courier list each time the row is tapped, but only in status 4. Picking an entry
     * writes its title into opCompany, which the submit check reads, and its id into delivery,
     * which submit sends.
     */
    private void showExpressDialog() {

        if (status != 4) {
            return;
        }


        showProgressDialog();
        RxHttp.postForm("/app/v1/user/getExpress")
                .add(RequestParamUtils.getExpress())
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        dismissProgressDialog();
                        Logger.json(s);
                        Gson gson = new Gson();
                        BaseBean bean = gson.fromJson(s, BaseBean.class);

                        if (bean.getCode() == 200) {

                            // items is built in the same order as expressBean.getData(), so the
                            // picker index options1 addresses both lists.
                            ExpressBean expressBean = gson.fromJson(s, ExpressBean.class);
                            List<String> items = new ArrayList<>();
                            for (ExpressBean.DataBean dataBean : expressBean.getData()) {
                                items.add(dataBean.getTitle());
                            }


                            optionsPickerView = new OptionsPickerBuilder(AfterSaleDetailActivity.this, new OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                    opCompany.setRightText(items.get(options1));
                                    delivery = expressBean.getData().get(options1).getId();
                                }
                            })
                                    .setTitleText("选择物流")
                                    .setTitleSize(20)
                                    .setTitleColor(Color.BLACK)
                                    .setSubmitColor(Color.BLACK)
                                    .setCancelColor(Color.BLACK)
                                    .setTitleBgColor(Color.WHITE)
                                    .setBgColor(Color.WHITE)
                                    .setTitleColor(Color.BLACK)
                                    .setCancelText("取消")
                                    .setCancelColor(Color.BLACK)
                                    .setSubmitText("确定")
                                    .setSubmitColor(Color.BLACK)
                                    .setContentTextSize(20)
                                    .setTextColorCenter(Color.RED)
                                    .setLineSpacingMultiplier(1.8f)
                                    .setDividerColor(Color.BLACK)
                                    .setSelectOptions((items.size() - 1) / 2)  //设置默认中间item
                                    .build();

                            optionsPickerView.setPicker(items);//一级选择器
                            optionsPickerView.show();


                        } else if (bean.getCode() == 401) {
                            DialogUtils.showLoginDialog(AfterSaleDetailActivity.this);
                        } else {
                            showErrorToast(bean.getMessage());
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
     * Sets up both lists; nested scrolling is off on both, and the picture grid has three columns.
     */
    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        adapter = new CommonAdapter<OrderDetailBean.DataBean.OgoodsBean>(this,
                R.layout.item_order_goods, list) {
            @Override
            protected void convert(ViewHolder holder, OrderDetailBean.DataBean.OgoodsBean bean, int position) {
                // The image field can hold several comma-separated entries; only the first is
                // shown, and nothing is loaded when it is empty.
                if (!TextUtils.isEmpty(bean.getImage())) {
                    holder.setImageViewByGlide(R.id.ivCover, bean.getImage().split(",")[0], R.drawable.img_defaultimg);
                }
                holder.setText(R.id.tvName, bean.getTitleDup());
                // Spec and quantity share one line, e.g. spec "Red" and num 2 give "Red  x2".
                holder.setText(R.id.tvSize, bean.getSpec() + "  x" + bean.getNum());
                holder.setText(R.id.tvPrice, "￥" + FormatUtil.setDoubleToString(bean.getSales_price()));


            }

        };
        recyclerView.setAdapter(adapter);


        rvPicture.setNestedScrollingEnabled(false);
        rvPicture.setLayoutManager(new GridLayoutManager(AfterSaleDetailActivity.this, 3));
        listPicture = new ArrayList<>();
        adapterPicture = new CommonAdapter<String>(getApplicationContext(), R.layout.item_select_img, listPicture) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                RoundImageView iv = holder.getView(R.id.iv);
                ImageView ivDelete = holder.getView(R.id.ivDelete);
                // Every bind also sets ivAdd: with edit true it appears below three pictures,
                // otherwise it is hidden regardless of count.
                if (edit) {
                    holder.setVisible(R.id.ivDelete, true);
                    if (listPicture.size() == 3) {
                        ivAdd.setVisibility(View.GONE);
                    } else {
                        ivAdd.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.setVisible(R.id.ivDelete, false);
                    ivAdd.setVisibility(View.GONE);
                }

                // position is captured at bind time; notifyDataSetChanged then rebinds every row,
                // so remaining items get fresh positions for the next delete.
                holder.getView(R.id.ivDelete).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        listPicture.remove(position);
                        adapterPicture.notifyDataSetChanged();

                    }
                });


                // Loads by application context and sets the bitmap by hand; the same call handles
                // server image strings and local file paths.
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(s)
                        .placeholder(R.drawable.img_defaultimg)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                iv.setImageBitmap(bitmap);
                            }
                        });

            }


        };
        rvPicture.setAdapter(adapterPicture);

    }

    @Override
    protected String setTitleText() {
        // Title text handed to BaseActivity.
        return "售后详情";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, whether or not a submission happened.
        EventBusUtil.postMsg("fresh sale order");
    }

    /**
     * Entry point; the extra keys must match the ones initData reads.
     */
    public static void launch(Context context, int orderId, int refund_id) {
        context.startActivity(new Intent(context, AfterSaleDetailActivity.class)
                .putExtra("orderId", orderId)
                .putExtra("refund_id", refund_id));

    }
}
