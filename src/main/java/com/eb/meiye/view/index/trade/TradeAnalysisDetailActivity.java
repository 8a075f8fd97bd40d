/*
 * Lists one kind of trade record across the five periods of TradeAnalysisActivity.PERIODS. The
 * kind comes from the intent, picks the title from TITLES and goes into every fragment along with
 * the page index as "type". The shared setUpTabs binds the pager and posts "Update
 * tradeAnalysisDetailFragment" plus the page index on each page change.
 */
package com.eb.meiye.view.index.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.meiye.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The records of one kind (0 售卡, 1 储值充值, 2 快速消费, 3 商品消费, 4 套餐购买, 5 预约服务消费,
 * 6 新增会员), one TradeAnalysisDetailFragment per period tab; selecting a tab posts
 * "Update tradeAnalysisDetailFragment" + period.
 */
public class TradeAnalysisDetailActivity extends BaseActivity {

    /**
     * Indexed by kind, so kind 4 titles the screen 套餐购买.
     */
    static final String[] TITLES = {"售卡明细", "储值充值", "快速消费", "商品消费", "套餐购买", "预约服务消费", "新增会员"};

    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    XViewPager viewPager;

    public static void launch(Context context, int kind) {
        context.startActivity(new Intent(context, TradeAnalysisDetailActivity.class).putExtra("kind", kind));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_analysis);
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        // Null here, because initData sets the title from the kind.
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void initData() {
        if (viewPager.getAdapter() != null) {
            return;
        }
        int kind = getIntent().getIntExtra("kind", 0);
        // A kind outside 0 to 6 leaves the title empty, though the fragments still receive that
        // kind.
        setTitleText(kind >= 0 && kind < TITLES.length ? TITLES[kind] : "");
        List<Fragment> fragments = new ArrayList<>();
        for (int type = 0; type < TradeAnalysisActivity.PERIODS.length; type++) {
            TradeAnalysisDetailFragment fragment = new TradeAnalysisDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("kind", kind);
            // Every fragment gets the same kind, and only type, the period index, differs.
            bundle.putInt("type", type);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        TradeAnalysisActivity.setUpTabs(this, tabLayout, viewPager, fragments, "Update tradeAnalysisDetailFragment");
        hideLoadingLayout();
    }
}
