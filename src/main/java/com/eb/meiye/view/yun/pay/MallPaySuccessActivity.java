/*
 * Shows the screen that follows a successful payment. launch packs a price string and an int pay
 * type into the Intent, and initData reads them back, prints the price, picks a pay-method label
 * and turns off refresh and load-more on the layout. Taps on the two text views pass through a
 * double-click check, then either open the order list and close this screen, or open the main
 * screen.
 */
package com.eb.meiye.view.yun.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.index.MainActivity;
import com.eb.meiye.view.personal.order.OrderActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

//支付成功
public class MallPaySuccessActivity extends BaseActivity {

    @BindView(R.id.tvPayWay)
    TextView tvPayWay;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvOrder)
    TextView tvOrder;
    @BindView(R.id.tvMain)
    TextView tvMain;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private String price;
    private int type;

    public static void launch(Context context, String price,int type) {
        context.startActivity(new Intent(context, MallPaySuccessActivity.class).putExtra("price", price).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_pay_success);
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        price = getIntent().getStringExtra("price");
        // A missing extra falls back to 2, the Alipay branch; any value other than 2 or 6 leaves
        // tvPayWay with whatever text the layout gives it.
        type=getIntent().getIntExtra("type",2);

        XUtil.setText(tvPrice, price);
//WECHAT_PAY=6
        if (type==2) {
            XUtil.setText(tvPayWay, "支付宝支付");
        }else if(type==6){
            XUtil.setText(tvPayWay, "微信支付");
        }
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        // With refresh and load-more both off, only the over-scroll drag effect stays on, so the
        // page can be dragged without starting any load.
        smartRefreshLayout.setEnableOverScrollDrag(true);

        hideLoadingLayout();
    }


    @Override
    protected String setTitleText() {
        return "支付成功";
    }

    @OnClick({R.id.tvOrder, R.id.tvMain})
    public void ViewOnClick(View view) {
        // A tap that ClickUtil flags as a double click is dropped before the switch, so it opens
        // no screen.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvOrder:
                OrderActivity.launch(this);
                // Finishing here removes the success screen from the back stack, so Back from the
                // order list does not return to it.
                finish();
                break;
            case R.id.tvMain:
                // Unlike the order branch, this one does not call finish(), so this activity stays
                // under MainActivity.
                MainActivity.launch(this);
                break;
        }
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
