/*
 * Shows the withdrawable wallet balance and submits a withdrawal request made of a name, an
 * account, an amount and an SMS code. initData builds the two-entry payout list and loads the
 * wallet. That reply fills the available and phone fields, and those two fields then gate
 * ViewOnClick. tv_all_withdraw copies available into the amount, tv_code requests a code for phone
 * and starts a countdown, and tv_withdraw validates the form and calls submit. A successful submit
 * posts an event and closes the screen, and onDestroy releases the countdown.
 */
package com.eb.meiye.view.personal.wallet.activitiy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.util.AndroidBug;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.CountDownUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.network.onDataBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.EventBusUtil;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.personal.wallet.bean.ShopWalletBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithDrawActivity extends BaseActivity {

    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_all_withdraw)
    TextView tvAllWithdraw;
    @BindView(R.id.tv_available)
    TextView tvAvailable;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Fixed two-entry payout list, filled in initRecyclerView and drawn by adapter.
     */
    List<Item> list = new ArrayList<>();
    CommonAdapter<Item> adapter;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    /**
     * Text of the withdrawable balance. It stays "0.00" until loadData succeeds, and both withdraw
     * buttons compare against this exact text.
     */
    String available = "0.00";
    /**
     * Raw phone number from the wallet reply, sent in the code request and in submit. While it is
     * empty, requestPhoneCode does nothing.
     */
    String phone = "";

    /**
     * Starts this screen with no extras; everything it shows comes from loadData.
     */
    public static void launch(Context activity) {
        Intent intent = new Intent(activity, WithDrawActivity.class);
        activity.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to come before ButterKnife.bind, because the binding looks views up
        // in the window's decor view.
        setContentView(R.layout.activity_with_draw);
        ButterKnife.bind(this);
        AndroidBug.assistActivity(this);

    }

    @Override
    protected void initData() {
        // setFlags replaces the whole flag set, which also clears anti-aliasing, so the next line
        // turns it back on.
        tvAllWithdraw.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvAllWithdraw.getPaint().setAntiAlias(true);//抗锯齿
        initRecyclerView();
        loadData();
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The first entry starts selected and bound, the second neither; nothing in this class
        // changes these flags afterwards.
        list.add(new Item(R.drawable.xzzffs__zhifubao, "支付宝", true,true));
        list.add(new Item(R.drawable.xzzffs_weixin, "微信", false,false));
        adapter = new CommonAdapter<Item>(this, R.layout.item_wallet_way, list) {
            @Override
            protected void convert(ViewHolder holder, Item item, int position) {
                holder.setImageResource(R.id.iv_icon, item.getImg());
                holder.setText(R.id.tv0, item.getName());
                // Bound and unbound entries treat iv_select and tvBind in opposite ways, so a row
                // shows either the selection mark or the bind label, never both.
                if (item.isBind()){
                    holder.setGone(R.id.iv_select,false);
                    holder.setGone(R.id.tvBind,true);
                }else {
                    holder.setGone(R.id.iv_select,true);
                    holder.setGone(R.id.tvBind,false);
                }
                if (item.isSelect()) {
                    holder.setImageResource(R.id.iv_select, R.drawable.dl_xz);
                } else {
                    holder.setImageResource(R.id.iv_select, R.drawable.dl_xzk);
                }

            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps are ignored when ClickUtil reports a double click. Only the entry named
                // "微信" reacts, with a tip toast; the other entry does nothing.
                if (ClickUtil.isDoubleClick()){
                    return;
                }
                if (list.get(position).getName().equals("微信")) {
                    showTipToast("微信登录暂未开放");
                }
            }
        });

    }

    /**
     * Fetches the wallet with the user's token. The reply feeds setData, so available and phone
     * keep their defaults if this fails.
     */
    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());

        NetWorkModel.getInstance().postForm(this, "/app/v1/shop/wallets",
                NetWorkModel.getCommonParam(map),
                this, ShopWalletBean.class,
                new onDataBack<ShopWalletBean>() {
                    @Override
                    public void onSuccess(ShopWalletBean model) {
                        dismissProgressDialog();
                        // Success fills the fields and hides the loading layout, and NOTOKEN opens
                        // the login dialog. Any other code shows the server's message, and a
                        // transport failure shows a generic network toast.
                        if (model.getCode() == NetWorkLink.SUCCESS_CODE) {
                            setData(model.getData());
                            hideLoadingLayout();
                        } else if (model.getCode() == NetWorkLink.NOTOKEN) {
                            DialogUtils.showLoginDialog(WithDrawActivity.this);
                        } else if (model.getCode() == NetWorkLink.PERMISSION_NONE) {
                            showErrorToast(model.getMessage());
                        } else {
                            showErrorToast(model.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        dismissProgressDialog();
                        showErrorToast("网络异常");
                    }
                });
    }


    /**
     * Both values are stored as returned, without parsing. The label shows getPhoneDup, while
     * phone keeps getPhone for requests.
     */
    private void setData(ShopWalletBean.DataBean data) {
        available = data.getAvailable();
        phone = data.getPhone();
        XUtil.setText(tvAvailable, "可提现余额￥" + data.getAvailable());
        XUtil.setText(tvPhone, data.getPhoneDup());
    }

    @OnClick({R.id.tv_all_withdraw, R.id.tv_withdraw, R.id.tv_code})
    public void ViewOnClick(View view) {
        // One double-click check covers all three buttons, on top of the binding's own debouncing.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_withdraw:
                String money;
                // An empty amount becomes "0.00", so it reaches the zero check below instead of
                // failing to parse.
                if (TextUtils.isEmpty(etMoney.getText().toString())) {
                    money = "0.00";
                } else {
                    money = etMoney.getText().toString();
                }
                // This is a text comparison, so only a balance string equal to "0.00" stops here.
                if (available.equals("0.00")) {
                    showTipToast("可提现余额为0");
                    return;
                }
                // Parsing serves only to validate the text. For example, "abc" throws and shows a
                // tip, while "12.5" passes; submit still sends the original text, not this double.
                double amount;
                try {
                    amount = Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    showTipToast("请输入正确的提现金额");
                    return;
                }
                // Checks run in a fixed order and stop at the first failure, so the user sees one
                // tip at a time: amount, then name, then account, then code.
                if (amount == 0) {
                    showTipToast("提现金额不能为0");
                    return;
                }

                if (TextUtils.isEmpty(etName.getText().toString())) {
                    showTipToast("请输入实名认证姓名");
                    return;
                }
                if (TextUtils.isEmpty(etCount.getText().toString())) {
                    showTipToast("请输入支付宝账号");
                    return;
                }

                // An empty code or one shorter than six characters is rejected; longer text is not
                // checked here.
                if (TextUtils.isEmpty(etCode.getText().toString()) || etCode.getText().toString().length() < 6) {
                    showTipToast("请输入六位短信验证码");
                    return;
                }
                submit();
                break;
            case R.id.tv_all_withdraw:
                if (available.equals("0.00")) {
                    showTipToast("可提现余额为0");
                    return;
                }
                // Fills the amount field with the balance text as loaded, for example "128.50";
                // nothing is sent until tv_withdraw is tapped.
                etMoney.setText(available);
                break;
            case R.id.tv_code:
                // The checks for the code button live in requestPhoneCode itself.
                requestPhoneCode();

                break;
        }

    }

    /**
     * 发送验证码
     */
    private void requestPhoneCode() {

        // Until loadData succeeds, phone is still empty, so a tap returns with no message and no
        // request.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        showProgressDialog();
        // Builds the parameters through RequestParamUtils.sendPhoneCode with phone and 1. Only a
        // success reply starts the countdown that disables the button.
        NetWorkModel.getInstance().postForm(
                this,
                "/app/v1/getMobileCode",
                RequestParamUtils.sendPhoneCode(phone, 1),
                this,
                BaseBean.class,
                new onDataBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean model) {
                        dismissProgressDialog();
                        if (model.getCode() == NetWorkLink.SUCCESS_CODE) {
                            showSuccessToast("手机验证码已发送到您的手机上，请注意查收");
                            startTime();
                        } else if (model.getCode() == NetWorkLink.NOTOKEN) {
                            DialogUtils.showLoginDialog(WithDrawActivity.this);
                        } else if (model.getCode() == NetWorkLink.PERMISSION_NONE) {
                            showErrorToast(model.getMessage());
                        } else {
                            showErrorToast(model.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        dismissProgressDialog();
                        showErrorToast("网络异常");
                    }
                });
    }

    /**
     * Created lazily on the first successful code request and reused for later ones; onDestroy
     * releases it.
     */
    CountDownUtil countDownUtil;

    /**
     * 倒计时
     */
    private void startTime() {
        if (countDownUtil == null) {
            countDownUtil = new CountDownUtil();
        }
        // Starts with 60 and 1. Each tick writes the remaining count into tvCode and disables it,
        // and the finish callback restores the label and enables it again.
        countDownUtil.start(60, 1, new CountDownUtil.onTimerCallBack() {
            @Override
            public void onTick(long i) {
                tvCode.setText(i + "秒后重新获取");
                tvCode.setEnabled(false);
            }

            @Override
            public void onFimish() {
                tvCode.setText("重新获取");
                tvCode.setEnabled(true);
            }
        });
        tvCode.requestFocus();
    }

    private void submit() {

        // Every value is sent as text taken straight from the fields. type is fixed at "1", and
        // token comes from the stored user.
        Map<String, Object> map = new HashMap<>();
        map.put("amount", etMoney.getText().toString());
        map.put("phone", phone);
        map.put("code", etCode.getText().toString());
        map.put("type", "1");
        map.put("account", etCount.getText().toString());
        map.put("username", etName.getText().toString());
        map.put("token", UserUtil.getInstanse().getToken());


        showProgressDialog();
        NetWorkModel.getInstance().postForm(this, "/app/v1/shop/withdraw",
                NetWorkModel.getCommonParam(map),
                this, BaseBean.class,
                new onDataBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean model) {
                        dismissProgressDialog();
                        // On success, posts the "fresh wallet" message through EventBusUtil before
                        // finish closes this screen. Every other outcome leaves the form filled
                        // in, so the user can retry.
                        if (model.getCode() == NetWorkLink.SUCCESS_CODE) {
                            showSuccessToast(model.getMessage());
                            EventBusUtil.postMsg("fresh wallet");
                            finish();
                        } else if (model.getCode() == NetWorkLink.NOTOKEN) {
                            DialogUtils.showLoginDialog(WithDrawActivity.this);
                        } else if (model.getCode() == NetWorkLink.PERMISSION_NONE) {
                            showErrorToast(model.getMessage());
                        } else {
                            showErrorToast(model.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        dismissProgressDialog();
                        showErrorToast("网络异常");
                    }
                });
    }

    @Override
    protected String setTitleText() {
        return "提现";
    }


    @Override
    public boolean titleBarIsGone() {
        return false;
    }


    /**
     * Row model for the payout list: an icon resource, a label, and the select and bind flags read
     * by the adapter's convert.
     */
    class Item {
        private int img;
        private String name;
        private boolean select;
        private boolean bind;

        Item(int img, String name, boolean select,boolean bind) {
            this.img = img;
            this.name = name;
            this.select = select;
            this.bind = bind;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isBind() {
            return bind;
        }

        public void setBind(boolean bind) {
            this.bind = bind;
        }
    }

    /**
     * Calls CountDownUtil.onDestroy only when a countdown was created. If no code was ever
     * requested, the field is still null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownUtil != null) {
            countDownUtil.onDestroy();
        }
    }
}
