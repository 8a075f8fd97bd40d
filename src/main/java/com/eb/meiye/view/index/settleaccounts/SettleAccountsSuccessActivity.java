/*
 * Shows the outcome of a checkout. It reads a payment-type code and a price from the intent that
 * started it, shows a label for the code and the price, and offers two ways onward: the order list
 * or the main screen. Callers start it through launch, which writes the same two extra keys that
 * initData reads.
 */
package com.eb.meiye.view.index.settleaccounts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.view.index.MainActivity;
import com.eb.meiye.view.personal.order.OrderActivity;

//支付结果页面
public class SettleAccountsSuccessActivity extends BaseActivity {

    @BindView(R.id.tvOrder)
    TextView tvOrder;
    @BindView(R.id.tvIndex)
    TextView tvIndex;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    /**
     * Payment-type code from the intent; it is 0 when the extra is absent, because that is the
     * default passed to getIntExtra.
     */
    private int type;
    private String price;

    @Override
    protected String setTitleText() {
        return "结账";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, because binding looks the annotated
        // views up inside it.
        setContentView(R.layout.activity_settle_accounts_success);
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 0);
        price = getIntent().getStringExtra("price");
        // Codes 1 to 6 each pick one label. Any other value, such as the default 0, leaves tvType
        // showing whatever text the layout gave it.
        if (type == 1) tvType.setText("余额支付");
        if (type == 2) tvType.setText("现金支付");
        if (type == 3) tvType.setText("支付宝支付");
        if (type == 4) tvType.setText("微信支付");
        if (type == 5) tvType.setText("银联支付");
        if (type == 6) tvType.setText("其他支付");
        tvPrice.setText("¥ " + price);
        hideLoadingLayout();
    }

    /**
     * Writes the "type" and "price" keys that initData reads back, so a rename must change both
     * places.
     */
    public static void launch(Context context, int type, String price) {
        context.startActivity(new Intent(context, SettleAccountsSuccessActivity.class)
                .putExtra("type", type)
                .putExtra("price", price)
        );
    }

    /**
     * Each branch opens the next screen and then finishes this one, so going back from that screen
     * does not return to this result page.
     */
    @OnClick({R.id.tvOrder, R.id.tvIndex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvOrder:
                //订单
                OrderActivity.launch(this);
                finish();
                break;
            case R.id.tvIndex:
                //首页
                MainActivity.launch(this);
                finish();
                break;
        }
    }
}
