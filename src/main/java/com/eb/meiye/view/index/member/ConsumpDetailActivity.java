/*
 * Shows one purchased service package: its image, its name and its remaining use count, with two
 * tabs below that list purchase records and usage records. The package id arrives as an intent
 * extra. loadData fetches the package details and, on success, stores the remaining count in
 * lastNum and builds the tabs once. A tap on the consume button needs lastNum to be non-zero.
 * getSaleRule then fetches the commission rate and either opens PackageConsumpActivity with that
 * rate or, when the rate is zero, offers to open the deduction settings screen. A "fresh consump
 * list" event reloads the details.
 */
package com.eb.meiye.view.index.member;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.SignView;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.meiye.R;
import com.eb.meiye.bean.RuleBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.onCallBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.index.member.consump.ConsumpDetailFragment;
import com.eb.meiye.view.index.member.consump.activity.PackageConsumpActivity;
import com.eb.meiye.view.index.member.consump.bean.ConsumpDetailBean;
import com.eb.meiye.view.index.trade.DeductSettingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 疗程消费记录
 */
public class ConsumpDetailActivity extends BaseActivity {

    @BindView(R.id.ivImage)
    RoundImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_consume)
    TextView tvConsume;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.sv)
    SignView sv;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    XViewPager viewPager;

    /**
     * The adapter, titles and fragments are created on the first initTab run and reused
     * afterwards, so reloads do not rebuild the tabs.
     */
    private ViewPagerAdapter viewPagerAdapter;
    List<String> listTabTitle;
    List<Fragment> listFragment;
    /**
     * Purchase-record and usage-record pages; both get the same package id and differ only in the
     * type argument, 1 or 2.
     */
    ConsumpDetailFragment buyFragment;
    ConsumpDetailFragment useFragment;
    /**
     * Package record id from the launch intent, 0 when the extra is missing; it is sent unchanged
     * to the detail request and to both tab pages.
     */
    private int id;
    /**
     * Remaining use count from the last successful detail load; it stays 0 until then, so a
     * consume tap made before the details arrive is refused with a tip.
     */
    private int lastNum;

    /**
     * Starts the screen for the package record with the given id, stored under the "id" extra that
     * initData reads.
     */
    public static void launch(Context context, int id) {
        context.startActivity(new Intent(context, ConsumpDetailActivity.class)
                .putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consump_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // The id must be read before loadData, because the detail request sends it.
        id = getIntent().getIntExtra("id", 0);
        loadData();
    }


    @OnClick({R.id.sv, R.id.tv_consume})
    public void ViewOnClick(View v) {
        // ClickUtil.isDoubleClick drops rapid repeated taps, on top of the debouncing already done
        // by the click binding.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.sv:
                finish();
                break;
            case R.id.tv_consume:
                // Example: with last_num 0 from the server, the tip toast is shown and no request
                // is made; with 3, the commission rule is fetched and the consume flow opens.
                if (lastNum == 0) {
                    showTipToast("剩余消费次数不足");
                } else {
                    // This is the only call site, so isUse is always true here and
                    // PackageConsumpActivity always receives true from this screen.
                    getSaleRule(id, true);
                }
                break;
        }
    }

    /**
     * 刷新用户套餐信息
     */
    @Override
    public void handlerEventMessage(MessageEvent event) {
        // Only this exact message string matches; any other event is ignored.
        if (event.getMessage().equals("fresh consump list")) {
            loadData();
        }
    }

    /*
     * 获取提成规则
     * */
    private void getSaleRule(int id, boolean isUse) {
        // The id parameter shadows the field, and the caller passes the field, so the same package
        // id goes on to PackageConsumpActivity; the request itself carries only the token.
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        NetWorkModel.getInstance().postFormRequestData(this, "app/v2/service/package/getRule", map,
                this, RuleBean.class, new onCallBack<RuleBean>() {
                    @Override
                    public void onSuccess(RuleBean data) {
                        // Every callback path dismisses the progress dialog first, so the dialog
                        // does not stay up after an error or when there is no network.
                        dismissProgressDialog();
                        if (data.getCode() == 200) {
                            // A rate of 0 is taken as not yet configured, and the user is offered
                            // the settings screen instead of consuming; any other rate is passed
                            // on unchanged.
                            if (data.getData().getRate() == 0) {
                                //前往设置
                                showDialogSale();
                            } else {
                                PackageConsumpActivity.launch(ConsumpDetailActivity.this, id, data.getData().getRate(), isUse);
                            }
                        } else if (data.getCode() == 401) {
                            // Code 401 opens the login dialog instead of a toast.
                            DialogUtils.showLoginDialog(ConsumpDetailActivity.this);
                        } else {
                            showErrorToast(data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo info) {
                        dismissProgressDialog();
                        showErrorToast(info.getErrorMsg());
                    }

                    @Override
                    public void NoNetWork() {
                        dismissProgressDialog();
                        showErrorToast("请检查网络是否连接");
                    }
                });
    }

    private void showDialogSale() {
        // Only confirm acts, by opening DeductSettingActivity; cancel and dismiss leave the user
        // on this screen.
        DialogUtil.DialogClickLisenter lisenter = new DialogUtil.DialogClickLisenter() {
            @Override
            public void confirm() {
                //前往设置
                DeductSettingActivity.launch(ConsumpDetailActivity.this);
            }

            @Override
            public void cancel() {

            }

            @Override
            public void onDismiss() {

            }
        };
        // Arguments come in text-then-colour pairs: the title, the message and the two button
        // labels, each followed by its colour, with the listener last.
        DialogUtil.showTwoBtnDialog(ConsumpDetailActivity.this, true, "提示"
                , Color.parseColor("#333333"), "尚未设置套餐服务提成\n是否前往设置？"
                , Color.parseColor("#666666"), "稍后设置"
                , Color.parseColor("#DF0C75"), "前往设置"
                , Color.parseColor("#DF0C75"), lisenter);
    }


    /**
     * 套餐详情
     */
    private void loadData() {
        // Sends the token and the package id; a 200 response fills the header and triggers
        // initTab.
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("id", id);
        NetWorkModel.getInstance().postFormRequestData(this, "app/v2/service/package/userPackageInfo", map, this,
                ConsumpDetailBean.class, new onCallBack<ConsumpDetailBean>() {
                    @Override
                    public void onSuccess(ConsumpDetailBean data) {
                        dismissProgressDialog();
                        if (data.getCode() == 200) {
                            // When data is null the header keeps its previous contents, but the
                            // tabs are still built and the loading layout is still hidden.
                            if (data.getData() != null) {
                                // img_defaultimg is passed as the fallback drawable for the
                                // package image.
                                ImageUtil.setImage(ConsumpDetailActivity.this, data.getData().getInfo().getImage(), ivImage, R.drawable.img_defaultimg);
                                XUtil.setText(tvName, data.getData().getInfo().getName());
                                // Example: last_num 3 sets lastNum to 3 and shows 剩余次数:3次 in
                                // tvNum.
                                lastNum = data.getData().getInfo().getLast_num();
                                XUtil.setText(tvNum, "剩余次数:" + data.getData().getInfo().getLast_num() + "次");
                            }
                            initTab();
                            hideLoadingLayout();
                        } else if (data.getCode() == 401) {
                            DialogUtils.showLoginDialog(ConsumpDetailActivity.this);
                        } else {
                            showErrorToast(data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo info) {
                        dismissProgressDialog();
                        showErrorToast(info.getErrorMsg());
                    }

                    @Override
                    public void NoNetWork() {
                        dismissProgressDialog();
                        showErrorToast("请检查网络是否连接");
                    }
                });

    }

    private void initTab() {
        // The lists are created only while listTabTitle is null, which is on the first call.
        if (listTabTitle == null) {
            listFragment = new ArrayList<>();
            listTabTitle = new ArrayList<>();
        }

        // Guarded by buyFragment, so the fragments, titles, adapter and page listener are set up
        // exactly once; refreshes through loadData reach this method again but skip the whole
        // block.
        if (buyFragment == null) {
            buyFragment = new ConsumpDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putInt("id", id);
            buyFragment.setArguments(bundle);

            useFragment = new ConsumpDetailFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("type", 2);
            bundle1.putInt("id", id);
            useFragment.setArguments(bundle1);

            // Titles are added in the same order as the fragments, so index 0 is purchase records
            // and index 1 is usage records.
            listTabTitle.add("购买记录");
            listTabTitle.add("使用记录");

            listFragment.add(buyFragment);
            listFragment.add(useFragment);

            if (viewPagerAdapter == null) {
                viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment, listTabTitle);
            }
            viewPager.setAdapter(viewPagerAdapter);
            // dip2px converts the 70, 1 and 15 dp values to pixels for the current screen density.
            tabLayout.setIndicatorMargin(DisplayUtil.dip2px(getApplicationContext(), 70));
            tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getApplicationContext(), 1));
            tabLayout.setTextSize(DisplayUtil.dip2px(getApplicationContext(), 15));
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The loop bound 2 matches the two tabs added above; each tab's text is bold
                    // when its page is selected and normal otherwise.
                    for (int k = 0; k < 2; k++) {
                        TextView textView = tabLayout.getTabAt(k).getTabView().getTextView();
                        if (position == k) {
                            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        } else {
                            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // The first tab is bolded here directly because onPageSelected does not fire for the
            // page that is already current when the adapter is set.
            tabLayout.getTabAt(0).getTabView().getTextView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewPager.setCurrentItem(0);
            viewPager.setScroll(false);
            tabLayout.setEnabled(false);
        }

    }

    @Override
    protected String setTitleText() {
        // No title text is given; the screen is closed through the sv click in ViewOnClick, which
        // calls finish.
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }
}
