/*
 * Shows the shop wallet screen: the available balance fetched from the wallet endpoint, a withdraw
 * button, and two fixed tabs of record lists. initData runs the balance request and builds the
 * tabs. handlerEventMessage repeats the balance request when a "fresh wallet" event arrives. The
 * fields bound by ButterKnife must be set in onCreate before initData touches tvMoney, tabLayout
 * or viewPager.
 */
package com.eb.meiye.view.personal.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.SignView;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.meiye.R;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.onDataBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.personal.wallet.activitiy.WithDrawActivity;
import com.eb.meiye.view.personal.wallet.bean.ShopWalletBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletActivity extends BaseActivity {
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    /**
     * Starts this screen with a plain intent that carries no extras, so nothing is passed in from
     * the caller.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, WalletActivity.class));
    }

    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.sv)
    SignView sv;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    XViewPager viewPager;

    /**
     * ButterKnife.bind runs after setContentView because the binding looks up views by id in the
     * inflated layout; binding first would find no views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
    }

    /**
     * The balance request runs asynchronously, so the tabs are built and the loading layout is
     * hidden before the balance arrives; tvMoney is filled in later by setData.
     */
    @Override
    protected void initData() {
        loadData();
        initTab();
        hideLoadingLayout();
    }

    /**
     * Any other event message is ignored; only the exact text "fresh wallet" triggers a new
     * balance request.
     */
    @Override
    public void handlerEventMessage(MessageEvent event) {
        if(event.getMessage().equals("fresh wallet")) {
            loadData();
        }
    }

    /**
     * Sends only the user token, merged with the shared request parameters. The response code
     * picks the outcome: success fills the balance, a missing-token code opens the login dialog,
     * and any other code shows the server message.
     */
    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserUtil.getInstanse().getToken());
        NetWorkModel.getInstance().postForm(this, "/app/v1/shop/wallets", NetWorkModel.getCommonParam(params), this, ShopWalletBean.class, new onDataBack<ShopWalletBean>() {
            @Override
            public void onSuccess(ShopWalletBean bean) {
                dismissProgressDialog();
                if(bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    setData(bean.getData());
                    hideLoadingLayout();
                }
                else if(bean.getCode() == NetWorkLink.NOTOKEN) {
                     DialogUtils.showLoginDialog(WalletActivity.this);
                }
                else if(bean.getCode() == NetWorkLink.PERMISSION_NONE) {
                     showErrorToast(bean.getMessage());
                }
                else {
                     showErrorToast(bean.getMessage());
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                // On a transport failure the balance keeps its previous text, and a fixed
                // network-error toast is shown.
                dismissProgressDialog();
                showErrorToast("网络异常");
            }
        });
    }

     /**
      * Shows only the available amount, prefixed with the yuan sign, e.g. 12.5 becomes "￥12.5".
      */
     private void setData(ShopWalletBean.DataBean dataBean) {
        XUtil.setText(tvMoney, "￥" + dataBean.getAvailable());
    }

    /**
     * Both bound views share this handler; rapid repeat taps are dropped by ClickUtil before the
     * id switch. sv closes the screen and tv_withdraw opens the withdrawal screen.
     */
    @OnClick({ R.id.sv, R.id.tv_withdraw})
    public void ViewOnClick(View v) {
        if(ClickUtil.isDoubleClick()) return;
        switch (v.getId()) {
            case R.id.sv:
                finish();
                break;
            case R.id.tv_withdraw:
                WithDrawActivity.launch(this);
                break;
        }
    }

    /**
     * Hold the two record tabs; a non-null recordFragment1 marks the tabs as already built.
     */
    RecordFragment recordFragment1;
    RecordFragment recordFragment2;

    ViewPagerAdapter viewPagerAdapter;
    List<Fragment> listFragment;
    List<String> listTabTitle;
    /**
     * The null checks make this build once: a second call adds no duplicate titles or fragments
     * and does not replace the adapter.
     */
    private void initTab() {
        if(listTabTitle == null) {
            listFragment = new ArrayList<>();
            listTabTitle = new ArrayList<>();
        }
        if(recordFragment1 == null) {
            recordFragment1 = new RecordFragment();
            Bundle bundle = new Bundle();
            // The "type" argument tells each RecordFragment which list it shows: 1 for the income
            // tab, 2 for the withdrawal tab. Titles and fragments are added in the same order, so
            // index 0 pairs "收入记录" with type 1.
            bundle.putInt("type", 1);
            recordFragment1.setArguments(bundle);

            recordFragment2 = new RecordFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("type", 2);
            recordFragment2.setArguments(bundle2);

            listTabTitle.add("收入记录");
            listTabTitle.add("提现记录");
            listFragment.add(recordFragment1);
            listFragment.add(recordFragment2);
            if(viewPagerAdapter == null) {
                viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment, listTabTitle);
            }
            viewPager.setAdapter(viewPagerAdapter);

            // Indicator margin, radius and text size are given in dp and converted to pixels for
            // the current screen density.
            tabLayout.setIndicatorMargin(DisplayUtil.dip2px(getApplicationContext(), 70));
            tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getApplicationContext(), 1));
            tabLayout.setTextSize(DisplayUtil.dip2px(getApplicationContext(), 15));
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The loop bound of 2 matches the two tabs added above. The selected tab's
                    // text is made bold and the other is reset to normal.
                    for (int i=0; i<2; i++) {
                        TextView tvTab = tabLayout.getTabAt(i).getTabView().getTextView();
                        //此处define的值，一个是Typeface.BOLD,一个是Typeface.NORMAL
                        if(position == i) {
                            tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }
                        else  {
                            tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Tab 0 is made bold here directly rather than waiting for onPageSelected, so the
            // first tab starts out highlighted.
            tabLayout.getTabAt(0).getTabView().getTextView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewPager.setCurrentItem(0);
            // Turns off XViewPager's scroll flag and disables the tab layout after the initial
            // page is set.
            viewPager.setScroll(false);
            tabLayout.setEnabled(false);
        }
    }
    /**
     * Returning true hides the base activity's title bar, and setTitleText supplies no title.
     */
    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected String setTitleText() {
        return null;
    }
}
