/*
 * Lists a shop's income or withdrawal records between two dates, chosen by the "type" extra (1 for
 * income, anything else for withdrawal). loadData posts the date range, the page number and the
 * token. It parses the JSON once to read the code and again into the type-specific bean, then
 * appends rows and shows the period total. Pull-to-refresh, load-more and the date pickers all
 * change the shared page counter before calling loadData. The counter is rolled back whenever a
 * page fails to load.
 */
package com.eb.meiye.view.personal.wallet.activitiy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.onDataBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.personal.wallet.bean.IncomeRecordBean;
import com.eb.meiye.view.personal.wallet.bean.WithdrawBean;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IncomeRecordActivity extends BaseActivity {
    /**
     * Puts the record kind in the "type" extra; initData reads it with a default of 0, which
     * selects the withdrawal endpoint.
     */
    public static void launch(Context context, int type) {
        context.startActivity(new Intent(context, IncomeRecordActivity.class).putExtra("type",type));
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_timeLeft)
    TextView tvTimeLeft;
    @BindView(R.id.ll_timeLeft)
    LinearLayout llTimeLeft;
    @BindView(R.id.tv_timeRight)
    TextView tvTimeRight;
    @BindView(R.id.ll_timeRight)
    LinearLayout llTimeRight;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_record);
        ButterKnife.bind(this);
    }

    /**
     * 1-based page number shared by refresh, load-more and the date pickers; it is changed before
     * loadData is called and read inside it.
     */
    int page = 1;
    private int type;
    @Override
    protected void initData() {
        // Both date fields start as today's date in yyyy-MM-dd form, so the first request covers a
        // single day.
        type = getIntent().getIntExtra("type", 0);
        tvTimeLeft.setText(getTime(new Date(System.currentTimeMillis())));
        tvTimeRight.setText(getTime(new Date(System.currentTimeMillis())));
        initRecyclerView();
        loadData();
        // Load-more advances the page before requesting it. Refresh resets to page 1, which makes
        // loadData clear the list.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
    }

    /**
     * One displayed row: str0 holds the description, str1 the creation time and str2 the price
     * text shown by the row delegate.
     */
    class Item {
        private String str0;
        private String str1;
        private String str2;
        private String str3;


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

        public String getStr2() {
            return str2;
        }

        public void setStr2(String str2) {
            this.str2 = str2;
        }

        public String getStr3() {
            return str3;
        }

        public void setStr3(String str3) {
            this.str3 = str3;
        }

    }
    List<Item> list;
    MultiItemTypeAdapter<Item> adapter;
    /**
     * Two delegates split the rows: a null entry uses the loading layout and any non-null entry
     * uses the record row. The adapter takes the list directly, so later changes to list show up
     * after a notify call.
     */
    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();

        // The cast holds because list is created as an ArrayList on the line above.
        adapter = new MultiItemTypeAdapter<>(this, (ArrayList<Item>) list);
        adapter.addItemViewDelegate(new ItemViewDelegate<Item>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(Item item, int position) {
                // The conditional always takes its first branch, so this matches exactly the null
                // items.
                return true ? item == null : false;
            }

            @Override
            public void convert(ViewHolder holder, Item item, int position) {

            }
        });

        adapter.addItemViewDelegate(new ItemViewDelegate<Item>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_withdraw;
            }

            @Override
            public boolean isForViewType(Item item, int position) {
                return true ? item != null : false;
            }

            @Override
            public void convert(ViewHolder holder, Item item, int position) {
                holder.setText(R.id.tvName, item.getStr0());
                holder.setText(R.id.tvTime, item.getStr1());
                holder.setText(R.id.tvPirce, item.getStr2());
            }
        });
        recyclerView.setAdapter(adapter);
        // The empty layout is registered for when the list holds no rows.
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        // Rows have no click action beyond the repeat-tap check.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if(ClickUtil.isDoubleClick()) return;
            }

        });
    }

    private void loadData() {
        // The endpoint and the title are chosen on every call from type. This replaces the fixed
        // title returned by setTitleText.
        String url = "";
        if(type == 1) {
            url = "/app/v1/shop/income/newRecord";
            setTitleText("收入记录");
        }
        else {
            url = "/app/v1/shop/withdraw/newRecord";
            setTitleText("提现记录");
        }
        // When timeCompare returns 1 for the start and end fields, the range is rejected with a
        // toast. No request is sent, and the page advanced by load-more is undone.
        if(TimeUtil.timeCompare(tvTimeLeft.getText().toString(), tvTimeRight.getText().toString())== 1) {
            showTipToast("时间段选择错误，请重试");
            // Undoing the increment keeps page pointing at the last loaded page, e.g. a load-more
            // that moved 3 to 4 goes back to 3.
            if(page > 1) page--;
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("date_min", tvTimeLeft.getText().toString());
        params.put("date_max", tvTimeRight.getText().toString());
        params.put("page", page);
        params.put("token", UserUtil.getInstanse().getToken());
        // The page-specific values are merged into the shared request parameters before posting.
        params = NetWorkModel.getCommonParam(params);
        showProgressDialog();
        String finalUrl = url;
        NetWorkModel.getInstance().postForm(this, finalUrl, params, this, String.class, new onDataBack<String>() {
            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                // The body is first read as BaseBean only to check the code; the same string is
                // parsed again into the income or withdrawal bean on success.
                Gson gson = new Gson();
                BaseBean bean = gson.fromJson(result, BaseBean.class);
                // Any non-success code undoes a load-more step, so the next load-more asks for the
                // same page again.
                if(bean.getCode() != NetWorkLink.SUCCESS_CODE && page > 1) page--;
                if(bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // Page 1 replaces the rows, while later pages append to them.
                    if(page == 1) {
                        list.clear();
                    }
                    if(type == 1) {
                        IncomeRecordBean record = gson.fromJson(result, IncomeRecordBean.class);
                        // The total shown is the server's period total, not a sum of the rows
                        // loaded so far.
                        tvTotal.setText("合计: ￥" + FormatUtil.setDoubleToString(record.getData().getTotal()));
                        for (int i=0; i<record.getData().getList().getData().size(); i++) {
                            Item item = new Item();
                            item.setStr0(record.getData().getList().getData().get(i).getDesc());
                            item.setStr1(record.getData().getList().getData().get(i).getCreated_at());
                            item.setStr2(record.getData().getList().getData().get(i).getPriceDup());
                            list.add(item);
                        }
                        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                        // A page shorter than NetWorkLink.page_limit is treated as the last one,
                        // so load-more is closed. A full page keeps it open.
                        if(record.getData().getList().getData().size() < NetWorkLink.page_limit) {
                            smartRefreshLayout.setNoMoreData(true);
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        else {
                            smartRefreshLayout.setNoMoreData(false);
                        }
                    }
                    else {
                        WithdrawBean record = gson.fromJson(result, WithdrawBean.class);
                        // The withdrawal total goes through Double.valueOf before formatting,
                        // while the income total is formatted directly.
                        tvTotal.setText("合计: ￥" + FormatUtil.setDoubleToString(Double.valueOf(record.getData().getTotal())));
                        for (int i=0; i<record.getData().getList().getData().size(); i++) {
                            Item item = new Item();
                            item.setStr0(record.getData().getList().getData().get(i).getDesc());
                            item.setStr1(record.getData().getList().getData().get(i).getCreated_at());
                            item.setStr2(record.getData().getList().getData().get(i).getPriceDup());
                            list.add(item);
                        }
                        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                        if(record.getData().getList().getData().size() < NetWorkLink.page_limit) {
                            smartRefreshLayout.setNoMoreData(true);
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        else {
                            smartRefreshLayout.setNoMoreData(false);
                        }
                    }
                    // The loading layout is hidden only on success; error codes leave it as it is.
                    hideLoadingLayout();
                }
                else if(bean.getCode() == NetWorkLink.NOTOKEN) {
                    DialogUtils.showLoginDialog(IncomeRecordActivity.this);
                }
                else if(bean.getCode() == NetWorkLink.PERMISSION_NONE){
                    showErrorToast(bean.getMessage());
                }
                else {
                    showErrorToast(bean.getMessage());
                }
            }

            // On a transport failure the page is rolled back and both refresh indicators stop,
            // matching the invalid-range path.
            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                if(page > 1) page--;
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                showErrorToast("网络异常");
            }
        });
    }

    /**
     * Each date row opens a picker that writes into its own text view, left for the start and
     * right for the end.
     */
    @OnClick({R.id.ll_timeLeft, R.id.ll_timeRight})
    public void ViewOnClick(View v) {
        if(ClickUtil.isDoubleClick()) return;
        switch (v.getId()) {
            case R.id.ll_timeLeft:
                showTimerDialog(tvTimeLeft);
                break;
            case R.id.ll_timeRight:
                showTimerDialog(tvTimeRight);
                break;
        }
    }

    /**
     * The picker shows year, month and day only, and allows 1930-01-01 up to today. Choosing a
     * date writes it in yyyy-MM-dd form and reloads from page 1, so the list restarts for the new
     * range.
     */
    private void showTimerDialog(TextView textView) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1930, 0, 1);
        Calendar endDate = Calendar.getInstance();
        Log.e("年月日",endDate.get(Calendar.YEAR) + "-" + endDate.get(Calendar.MONTH) + "-" + endDate.get(Calendar.DAY_OF_MONTH));
        // Resetting the end date to its own year, month and day keeps it at today, which caps the
        // picker at the current date.
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选获取时间后的按钮点击事件
                textView.setText(getTime(date));
                page=1;
                loadData();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "", "")
                .isCenterLabel(true)
                .setDividerColor(Color.DKGRAY)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .isCyclic(false)
                .setTextColorCenter(Color.parseColor("#000000"))
                .setTextColorOut(Color.parseColor("#DDCED5"))
                .setSubmitColor(Color.parseColor("#DF0C75"))
                .setCancelColor(Color.parseColor("#DDCED5"))
                .setSubCalSize(20)
                .setContentTextSize(20)
                .build();
        pvTime.show(); //立即显示时间选择器
    }

    /**
     * Produces the same yyyy-MM-dd text that is sent as date_min and date_max and compared by
     * timeCompare.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Returning false keeps the base title bar visible, since this screen shows its title there.
     */
    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    /**
     * Gives the starting title; loadData replaces it with the withdrawal title when type is not 1.
     */
    @Override
    protected String setTitleText() {
        return "收入记录";
    }
}
