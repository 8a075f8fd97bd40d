/*
 * Looks up a reservation by its write-off code and moves on to consuming it. A code arrives in one
 * of two ways: it is typed into the edit box and sent with the verification button, or it comes
 * back from the scan screen into onActivityResult. Both paths call loadData, and its success
 * callback hands the reservation to setData, which fills the detail views and the staff list.
 * setData also stores the server's write-off code in the code field. When confirm is pressed,
 * getSaleRule fetches a commission rate and then either passes that code and rate to
 * OrderConsumpActivity or, for a zero rate, opens a dialog leading to the commission settings
 * screen.
 */
package com.eb.meiye.view.server.write.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.eb.meiye.bean.RuleBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.onCallBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.index.trade.DeductSettingActivity;
import com.eb.meiye.view.server.OrderConsumpActivity;
import com.eb.meiye.view.server.ScanActivity;
import com.eb.meiye.view.server.reservation.bean.ReservatDetailBean;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WriteActivity extends BaseActivity {

    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.ivScan)
    ImageView ivScan;
    @BindView(R.id.tv_verification)
    TextView tvVerification;
    @BindView(R.id.ivImage)
    RoundImageView ivImage;
    @BindView(R.id.tv_GoodName)
    TextView tvGoodName;
    @BindView(R.id.tvSize)
    TextView tvSize;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.rv_technician)
    RecyclerView rvTechnician;
    @BindView(R.id.tv_remak)
    TextView tvRemak;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Holds the last scan result; it is set and logged in onActivityResult before being loaded.
     */
    private String result;

    /**
     * Shared by reference with adapterTech, so it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    List<ItemBean> listTech;
    CommonAdapter<ItemBean> adapterTech;

    /**
     * Starts the screen with no extras; everything shown comes from a code entered or scanned
     * afterwards.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, WriteActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write);
        // The binding looks up views in the window content, so setContentView must run before
        // this.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        initRecyclerView();
        hideLoadingLayout();
    }

    private void initRecyclerView() {
        rvTechnician.setNestedScrollingEnabled(false);
        rvTechnician.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        listTech = new ArrayList<>();
        // The adapter keeps this same list instance, which setData later refills.
        adapterTech = new MyAdapter(getApplicationContext(), R.layout.item_order_detail_information, listTech);
        rvTechnician.setAdapter(adapterTech);
    }

    /**
     * Write-off code of the last reservation loaded, as the server reports it rather than as
     * typed. It stays empty until a load with data succeeds, and it is what getSaleRule passes on.
     */
    String code = "";

    /**
     * Posts the token and the given code as form data. The parameter shadows the code field, which
     * only setData updates, from the response.
     */
    private void loadData(String code) {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("code", code);
        NetWorkModel.getInstance().postFormRequestData(this, "app/v2/service/reservation/getReservationOrderByCode", map, this, ReservatDetailBean.class, new onCallBack<ReservatDetailBean>() {
            @Override
            public void onSuccess(ReservatDetailBean bean) {
                // Every callback dismisses the progress dialog first. A 200 fills the views, a 401
                // asks the user to log in, and any other code shows the server message.
                dismissProgressDialog();
                if (bean.getCode() == 200) {
                    if (bean.getData() != null)
                        setData(bean.getData());
                    hideLoadingLayout();
                } else if (bean.getCode() == 401) {
                    DialogUtils.showLoginDialog(WriteActivity.this);
                } else {
                    showErrorToast(bean.getMessage());
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                showErrorToast(error.getErrorMsg());
            }

            @Override
            public void NoNetWork() {
                dismissProgressDialog();
                showErrorToast("请检查网络是否连接");
            }
        });
    }

    private void setData(ReservatDetailBean.DataBean data) {
        code = data.getWrite_off_code();
        ImageUtil.setImage(WriteActivity.this, data.getImage(), ivImage, R.drawable.img_defaultimg);
        XUtil.setText(tvGoodName, data.getName());
        XUtil.setText(tvSize, "服务时长:" + data.getService_time() + "分钟");
        XUtil.setText(tvPrice, "￥" + data.getSales_price());
        XUtil.setText(tvNum, data.getNum() + "人");
        XUtil.setText(tvTime, data.getDate() + "  " + data.getTimes());
        XUtil.setText(tvContact, data.getRealname());
        XUtil.setText(tvPhone, data.getPhone());
        // The placeholder remark is set first and overwritten only when the remark is non-empty,
        // so a null or blank remark shows the placeholder.
        XUtil.setText(tvRemak, "暂无留言");
        if (!TextUtils.isEmpty(data.getRemark())) {
            XUtil.setText(tvRemak, data.getRemark());
        }

        // The list is cleared before it is refilled, so a second lookup does not append to the
        // earlier rows. For example, a null staff list gives no rows, an empty list gives one
        // placeholder row, and two names give two rows with the same label.
        listTech.clear();
        if (data.getStaffsNcknamesDup() != null) {
            if (data.getStaffsNcknamesDup().size() == 0) {
                listTech.add(new ItemBean("人员", "未选择服务人员"));
            } else {
                for (String staffName : data.getStaffsNcknamesDup()) {
                    listTech.add(new ItemBean("人员", staffName));
                }
            }
        }
        adapterTech.notifyDataSetChanged();
        // The flag passed for the confirm button depends on whether the status equals one exact
        // status string; every other status passes the opposite flag.
        if (data.getStatusDup().equals("待核销")) {
            XUtil.setGone(tvConfirm, false);
        } else {
            XUtil.setGone(tvConfirm, true);
        }
        // The detail container is toggled only here, after a load that returned data.
        XUtil.setGone(ll, false);
    }

    @OnClick({R.id.ivScan, R.id.tv_confirm, R.id.tv_verification})
    public void ViewOnClick(View view) {
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivScan:
                // The scanner opens only when all requested permissions are granted, because
                // request() emits one combined boolean; a denial does nothing.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.INTERNET)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    Intent intent = new Intent(WriteActivity.this, ScanActivity.class);
                                    // onActivityResult matches request code 0.
                                    startActivityForResult(intent, 0);
                                }
                            }
                        });
                break;
            case R.id.tv_confirm:
                getSaleRule();
                break;
            case R.id.tv_verification:
                // An empty field shows a tip instead of sending a request; otherwise the text is
                // sent as typed, with no trimming.
                if (TextUtils.isEmpty(et.getText().toString())) {
                    showTipToast("请输入核销码");
                } else {
                    loadData(et.getText().toString());
                }
                break;

        }
    }

    /**
     * Fetches the commission rule before consuming. A rate of exactly 0 opens the settings dialog
     * and keeps this screen. Any other rate, for example 5, launches OrderConsumpActivity with the
     * stored code, that rate and true, then finishes this screen so Back does not return here.
     */
    private void getSaleRule() {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        NetWorkModel.getInstance().postFormRequestData(this, "app/v2/service/reservation/getRule", map, this, RuleBean.class, new onCallBack<RuleBean>() {
            @Override
            public void onSuccess(RuleBean bean) {
                dismissProgressDialog();
                if (bean.getCode() == 200) {
                    if (bean.getData().getRate() == 0) {
                        showDialogSale();
                    } else {
                        OrderConsumpActivity.launch(WriteActivity.this, code, bean.getData().getRate(),true);
                        finish();
                    }
                } else if (bean.getCode() == 401) {
                    DialogUtils.showLoginDialog(WriteActivity.this);
                } else {
                    showErrorToast(bean.getMessage());
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                showErrorToast(error.getErrorMsg());
            }

            @Override
            public void NoNetWork() {
                dismissProgressDialog();
                showErrorToast("请检查网络是否连接");
            }
        });
    }

    /**
     * Only the confirm button acts: it opens DeductSettingActivity and leaves this screen open, so
     * the user can come back and press confirm again.
     */
    private void showDialogSale() {
        DialogUtil.showTwoBtnDialog(WriteActivity.this, true, "提示", Color.parseColor("#333333"), "尚未设置预约服务消费提成\n是否前往设置？", Color.parseColor("#666666"), "稍后设置", Color.parseColor("#DF0C75")
                , "前往设置", Color.parseColor("#DF0C75"), new DialogUtil.DialogClickLisenter() {

                    @Override
                    public void confirm() {
                        //去提成设置页面
                        DeductSettingActivity.launch(WriteActivity.this);
                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data, as when the scanner is backed out of, returns here before the request code is
        // checked.
        if (data == null) {
            return;
        }
        if (requestCode == 0) {
            result = data.getStringExtra("result");
            Log.e("WriteActivity", "result = " + result);
            // The scanned text is echoed into the field, so a later tap on the verification button
            // resubmits the same code.
            et.setText(result);
            loadData(result);
        }
    }

    @Override
    protected String setTitleText() {
        return "预约核销";
    }

    @Override
    public boolean titleBarIsGone() {
        // Returning false keeps the base activity's title bar visible.
        return false;
    }

    /**
     * Binds each ItemBean's two strings to tv0 and tv1 of the row layout, reading from listTech.
     */
    class MyAdapter extends CommonAdapter<ItemBean> {

        public MyAdapter(Context context, int layoutId, List<ItemBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ItemBean ItemBean, int position) {
            holder.setText(R.id.tv0, ItemBean.getStr0());
            holder.setText(R.id.tv1, ItemBean.getStr1());
        }
    }

    /**
     * Label and value pair for one staff row: str0 is the fixed label, and str1 is a staff name or
     * the placeholder.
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

}
