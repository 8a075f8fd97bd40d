/*
 * Shows a trade summary for the period held in flag. requestData posts flag to the business index
 * endpoint, and loadingData writes the totals, per-category amounts and new-member count into the
 * bound views. initChart then draws the member versus walk-in share as a pie chart. The period
 * comes first from the fragment arguments and can be switched by MessageEvent strings, and each
 * switch reloads the data; pull-to-refresh repeats the same request. Tapping a category opens the
 * detail activity with that category's index, and the export button opens a signed export URL for
 * the current period in a browser.
 */
package com.eb.meiye.view.index.trade;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.OnError;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.network.Url;
import com.eb.meiye.util.Contant;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.RegularUtils;
import com.eb.meiye.view.index.bean.TradeAnalyListBean;
import com.eb.meiye.widget.chart.PieChartManage;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import rxhttp.wrapper.param.RxHttp;

public class TradeAnalysisFragment extends BaseFragment {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_total_balance)
    TextView tvTotalBalance;
    @BindView(R.id.tv_total_num)
    TextView tvTotalNum;
    @BindView(R.id.tvCardSales)
    TextView tvCardSales;
    @BindView(R.id.tvDepositRecharge)
    TextView tvDepositRecharge;
    @BindView(R.id.tvFastConsumption)
    TextView tvFastConsumption;

    @BindView(R.id.tvCommodityConsumption)
    TextView tvCommodityConsumption;
    @BindView(R.id.tvAddMember)
    TextView tvAddMember;
    @BindView(R.id.chart)
    PieChart chart;
    /**
     * Recreated on every initChart call, each time wrapping the same bound chart.
     */
    private PieChartManage chartManager;
    @BindView(R.id.rlCardSales)
    RelativeLayout rlCardSales;
    @BindView(R.id.rlDepositRecharge)
    RelativeLayout rlDepositRecharge;
    @BindView(R.id.rlFastConsumption)
    RelativeLayout rlFastConsumption;
    @BindView(R.id.rlCommodityConsumption)
    RelativeLayout rlCommodityConsumption;
    @BindView(R.id.rlAddMember)
    RelativeLayout rlAddMember;
    @BindView(R.id.llBottom)
    RelativeLayout llBottom;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_tcgm)
    TextView tvTcgm;
    @BindView(R.id.tv_yyfwxf)
    TextView tvYyfwxf;
    @BindView(R.id.rl_tcgm)
    RelativeLayout rlTcgm;
    @BindView(R.id.rl_yyfwxf)
    RelativeLayout rlYyfwxf;
    /**
     * Period selector, 0 to 4 as set by the messages below; it is sent as the business request
     * parameter and as the export type, so both use the period currently held.
     */
    private int flag;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_trade_analysis;
    }

    @Override
    protected void initData() {
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);
        // getArguments() must be non-null here, or this throws; a bundle without "flag" yields 0.
        flag = getArguments().getInt("flag");
        // Pull-to-refresh reissues the same request; requestData ends the refresh animation on
        // both success and error.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData();
            }
        });
        requestData();
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);
    }

    /**
     * Only these five exact strings react: each sets the period to its trailing digit and reloads,
     * and any other message is ignored.
     */
    @Override
    public void handlerEventMessage(MessageEvent message) {
        if (message.getMessage().equals("Update tradeAnalysisFragment0")) {
            flag = 0;
            requestData();
        } else if (message.getMessage().equals("Update tradeAnalysisFragment1")) {
            flag = 1;
            requestData();
        } else if (message.getMessage().equals("Update tradeAnalysisFragment2")) {
            flag = 2;
            requestData();
        } else if (message.getMessage().equals("Update tradeAnalysisFragment3")) {
            flag = 3;
            requestData();
        } else if (message.getMessage().equals("Update tradeAnalysisFragment4")) {
            flag = 4;
            requestData();
        }
    }

    /**
     * Shows the progress dialog, then posts the flag-based parameters; RxLife ties the
     * subscription to this fragment's lifecycle and delivers results on the main thread, where
     * both callbacks dismiss the dialog and stop the refresh indicator.
     */
    private void requestData() {
        showProgressDialog();
        RxHttp.postForm("/app/v1/business/index")
                .add(RequestParamUtils.business(flag))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        // The body is parsed twice: first only for code and message, and into the
                        // full typed bean only when code is 200, so error bodies never go through
                        // the typed parse.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            TradeAnalyListBean bean = gson.fromJson(s, TradeAnalyListBean.class);
                            loadingData(bean);
                        } else if (baseBean.getCode() == 401) {
                            // 401 opens the login dialog instead of showing an error toast, and
                            // nothing is loaded.
                            DialogUtils.showLoginDialog(getActivity());
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                        smartRefreshLayout.finishRefresh();
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        smartRefreshLayout.finishRefresh();
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    /**
     * Assumes data, totalAmount and shopUserAddNum are present, or this throws. Amount entries are
     * matched by type, not by position: types 1 to 6 each fill one text view, other types are
     * skipped, and a type missing from the list leaves its view showing the previous value.
     */
    private void loadingData(TradeAnalyListBean bean) {
        tvTotalBalance.setText("￥" + bean.getData().getTotalAmount().getTotal());
        tvTotalNum.setText("共" + bean.getData().getTotalAmount().getNum() + "笔交易");
        tvAddMember.setText(bean.getData().getShopUserAddNum().getNum() + "");
        for (int i = 0; i < bean.getData().getAmountList().size(); i++) {
            switch (bean.getData().getAmountList().get(i).getType()) {
                case 1:
                    tvCardSales.setText("￥" + bean.getData().getAmountList().get(i).getTotal());
                    break;
                case 2:
                    tvDepositRecharge.setText("￥" + bean.getData().getAmountList().get(i).getTotal());
                    break;
                case 3:
                    tvFastConsumption.setText("￥" + bean.getData().getAmountList().get(i).getTotal());
                    break;
                case 4:
                    tvCommodityConsumption.setText("￥" + bean.getData().getAmountList().get(i).getTotal());
                    break;
                case 5:
                    tvTcgm.setText("￥" + bean.getData().getAmountList().get(i).getTotal());
                    break;
                case 6:
                    tvYyfwxf.setText("￥" + bean.getData().getAmountList().get(i).getTotal());
                    break;
            }
        }
        if (bean.getData().getConsumeTypeScale() != null) {
            // Both shares at zero means there is nothing to chart, and this also keeps initChart
            // from dividing by a zero total; a null scale object leaves the chart area as it was.
            if (bean.getData().getConsumeTypeScale().getScatterScale() == 0 && bean.getData().getConsumeTypeScale().getUserScale() == 0) {
                llBottom.setVisibility(View.GONE);
                llRight.setVisibility(View.GONE);
            } else {
                llBottom.setVisibility(View.VISIBLE);
                llRight.setVisibility(View.VISIBLE);
                initChart(bean.getData().getConsumeTypeScale());
            }
        }

    }

    /**
     * Turns the two raw shares into whole-number percents by truncation. For example, user 1 and
     * scatter 2 give 33 and 66, so the slices can sum to less than 100. A slice that truncates to
     * 0 is dropped together with its color, which keeps entries and colors aligned. The labels
     * show the raw values with a percent sign, not the computed ones.
     */
    private void initChart(TradeAnalyListBean.DataBean.ConsumeTypeScaleBean bean) {
        if (bean != null) {
            chartManager = new PieChartManage(chart);
            List<PieEntry> yVals1 = new ArrayList<>();
            float a = Float.valueOf(bean.getUserScale());
            float b = Float.valueOf(bean.getScatterScale());
            int aa = (int) ((a * 100) / (a + b));
            int bb = (int) ((b * 100) / (a + b));
            List<Integer> colors = new ArrayList<>();
            if (aa != 0) {
                yVals1.add(new PieEntry(aa, "会员消费：" + bean.getUserScale() + "%"));
                colors.add(Color.parseColor("#EC499A"));
            }
            if (bb != 0) {
                yVals1.add(new PieEntry(bb, "散客：" + bean.getScatterScale() + "%"));
                colors.add(Color.parseColor("#2EA5E4"));
            }
            // The styling below is fixed and does not depend on the data; only the entries and
            // colors change per call. animateY starts a 1400 ms animation, and invalidate redraws
            // with the new data.
            chartManager.initData(yVals1, colors, "", 1, 3);
            chartManager.initPercent(false, 12, Color.BLACK, 0.8f, 0.8f, 80, Color.BLACK);
            chartManager.initCenter(false, 28, 31, getResources().getColor(R.color.white), 50);
            chartManager.initCenterText(false, "5400\n团队人员", Color.parseColor("#333333"), 10);
            chartManager.initRotation(true, 0, 0, false);
            chartManager.initDescription(false, "这是描述", 14, 0, 0, 0);
            chartManager.initEntryLabel(true, Color.BLACK, 14);
            chartManager.initExtraOffset(0, 10, 0, 10, Color.WHITE);
            chartManager.initLegend(false, Legend.LegendOrientation.VERTICAL, Legend.LegendVerticalAlignment.CENTER, Legend.LegendHorizontalAlignment.RIGHT, 0, 0, Color.BLACK, 10);
            chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
            chartManager.invalidate();
        }
    }

    /**
     * The double-click guard drops rapid repeat taps. Detail indices 0 to 5 follow amount types 1
     * to 6, so each index is the matching amount type minus one, and index 6 is for new members.
     */
    @OnClick({R.id.tvExport,R.id.rlAddMember, R.id.rlCardSales, R.id.rlDepositRecharge, R.id.rlFastConsumption, R.id.rlCommodityConsumption,R.id.rl_tcgm,R.id.rl_yyfwxf})
    public void ViewOnClick(View v) {
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rlCardSales:
                TradeAnalysisDetailActivity.launch(getActivity(), 0);
                break;
            case R.id.rlDepositRecharge:
                TradeAnalysisDetailActivity.launch(getActivity(), 1);
                break;
            case R.id.rlFastConsumption:
                TradeAnalysisDetailActivity.launch(getActivity(), 2);
                break;
            case R.id.rlCommodityConsumption:
                TradeAnalysisDetailActivity.launch(getActivity(), 3);
                break;
            case R.id.rl_tcgm:
                TradeAnalysisDetailActivity.launch(getActivity(), 4);
                break;
            case R.id.rl_yyfwxf:
                TradeAnalysisDetailActivity.launch(getActivity(), 5);
                break;
            case R.id.rlAddMember:
                TradeAnalysisDetailActivity.launch(getActivity(), 6);
                break;
            case R.id.tvExport://导出
                export();
                break;
        }
    }

    /**
     * Signs the export request. The parameters go into a TreeMap, so they are joined in key order
     * (app_id, nonceStr, sourceVersion, timeStamp, token, type), each as key=value&. Then key= and
     * the signing key are appended, and that string is URL-encoded as UTF-8, hashed with MD5 and
     * upper-cased to form sign.
     */
    private void export() {
        Map<String, Object> data = new HashMap<>();
        data.put("token", UserUtil.getInstanse().getToken());
        data.put("type", flag);
        String sign = null;
        StringBuilder resultBuf = new StringBuilder();
        SortedMap<String, Object> contentParams = new TreeMap<>();//创建Map集合
        //获取10为长度时间戳
        long timeStamp = System.currentTimeMillis() / 1000;

        // timeStamp is in whole seconds, and the same variable goes into the URL below, so the
        // query carries exactly the signed value.
        contentParams.put("nonceStr", Contant.nonceStr);
        contentParams.put("app_id", Contant.app_id);
        contentParams.put("timeStamp", timeStamp);
        contentParams.put("sourceVersion", "android");
        contentParams.putAll(data);

        Set set = contentParams.entrySet();//获取Map集合的所有值
        Iterator  it = set.iterator();//获取迭代器
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();//获取Map集合中的数据
            resultBuf.append(entry.getKey() + "=" + entry.getValue() + "&");
        }
        String utfResultBuf = resultBuf.toString() + "key=" + "YOUR_SIGN_KEY";
        try {
            utfResultBuf = URLEncoder.encode(utfResultBuf, "UTF-8");
            utfResultBuf = RegularUtils.toMD5(utfResultBuf).toUpperCase();
            contentParams.put("sign", utfResultBuf);
            sign = utfResultBuf;

             // The query repeats every signed parameter with the same values, in the same
             // alphabetical order with sign in its sorted place. A parameter added to the map must
             // also be added here, or the URL no longer carries everything that was signed.
             String url = Url.baseUrl+"app/v1/business/excelOut?app_id=" + Contant.app_id + "&nonceStr=" + Contant.nonceStr + "&sign=" + sign
                    + "&sourceVersion=android&timeStamp=" + timeStamp + "&token=" + UserUtil.getInstanse().getToken()
                    + "&type=" + flag;
            openBrowser(getActivity(),url);

        } catch (UnsupportedEncodingException e) {
            // An encoding failure is only logged: no browser opens and the user gets no message.
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; binding to that view fills the @BindView fields and
        // wires the @OnClick handler.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Opens url through a chooser only when some activity can handle ACTION_VIEW for it. Otherwise
     * it shows an error toast instead of risking an ActivityNotFoundException.
     */
    public void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri contentUrl = Uri.parse(url);
        intent.setData(contentUrl);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());
            Intent pCurrentChooseIntent = Intent.createChooser(intent, "请选择浏览器");
            context.startActivity(pCurrentChooseIntent);
        } else {
            showErrorToast("链接错误或无浏览器");
        }
    }
}
