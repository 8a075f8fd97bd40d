/*
 * Shows one staff member's performance records between two chosen dates, with totals and a type
 * filter. initData reads the staff id from the launch intent, sets both date labels to today,
 * builds the list and the filter popup, and sends the first request. loadData reads the two
 * labels, page and searchType each time it runs, so the date picker, the filter popup and
 * pull-to-refresh all change those values and then call it. Each response fills one shared list
 * behind a two-delegate adapter and sets the three summary labels. On failure the page counter is
 * stepped back so the next load-more retries.
 */
package com.eb.meiye.view.personal.performance.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.onDataBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.personal.performance.bean.PerformStaffsBean;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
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

/**
 *
 * 员工业绩界面
 */
public class StaffPerformActivitiy extends BaseActivity {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate, so they are null until then.
     */
    @BindView(R.id.tv_timeLeft)
    TextView tvTimeLeft;
    @BindView(R.id.ll_timeLeft)
    LinearLayout llTimeLeft;
    @BindView(R.id.tv_timeRight)
    TextView tvTimeRight;
    @BindView(R.id.ll_timeRight)
    LinearLayout llTimeRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvEffectivePerformance)
    TextView tvEffectivePerformance;
    @BindView(R.id.tvInvalidPerformance)
    TextView tvInvalidPerformance;
    @BindView(R.id.tvBaseSalary)
    TextView tvBaseSalary;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * One-based page sent with each request; refresh, date change and filter confirm reset it to
     * 1, and load-more raises it.
     */
    private int page = 1;
    MultiItemTypeAdapter<PerformStaffsBean.DataBeanX.ListBean.DataBean> adapter;
    /**
     * Backing list handed to adapter; it is created in initRecyclerView, and the loadData
     * callbacks clear and append to it.
     */
    List<PerformStaffsBean.DataBeanX.ListBean.DataBean> list;
    /**
     * Index into items of the chosen filter entry, sent as searchType; it starts at 0, the entry
     * created selected.
     */
    public int searchType;//筛选类型
    /**
     * Shared by reference with FilterPopupView, so selections made in the popup persist between
     * shows.
     */
    List<Item> items = new ArrayList<>();
    private String id;
    /**
     * Built once in initFilterWindow and reused on every filter click.
     */
    private BasePopupView filterWindow;

    /**
     * Passes the staff id under the "id" extra that initData reads back.
     */
    public static void launch(Context context, String id) {
        context.startActivity(new Intent(context, StaffPerformActivitiy.class).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_perform_activitiy);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Null when the launching intent has no "id" extra.
        id = getIntent().getStringExtra("id");
        setRightText("筛选");
        // Both ends default to today in yyyy-MM-dd, so the first request covers a single day.
        tvTimeLeft.setText(getTime(new Date(System.currentTimeMillis())));
        tvTimeRight.setText(getTime(new Date(System.currentTimeMillis())));
        // Must run before loadData, because the success callback uses list and adapter.
        initRecyclerView();
        loadData();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so it asks for the next page; the callbacks step it
                // back if that page fails.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
        initFilterWindow();
    }

    /**
     * Fills items in the order whose index becomes searchType, then builds a popup anchored at
     * ll_header that closes on back press or outside touch.
     */
    private void initFilterWindow(){
        // Only the first entry starts selected, matching searchType's initial 0.
        items.add(new Item("全部",true));
        items.add(new Item("售卡金额",false));
        items.add(new Item("储蓄充值",false));
        items.add(new Item("快速消费",false));
        items.add(new Item("商品消费",false));
        items.add(new Item("销售套餐提成",false));
        items.add(new Item("预约服务消费",false));
        items.add(new Item("套餐服务费",false));
        filterWindow = new XPopup.Builder(this)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isRequestFocus(true)
                .atView(ll_header)
                .setPopupCallback(new SimpleCallback(){
                    @Override
                    public void beforeShow() {
                    }

                    @Override
                    public void onDismiss() {
                        if(isActivityFinish()){
                            return;
                        }
                    }

                    @Override
                    public boolean onBackPressed() {

                        return true;
                    }
                })
                .asCustom(new FilterPopupView(this,items));
    }

    @Override
    public void onRightClick() {
        // filterWindow is assigned only in initFilterWindow; a click before that is ignored.
        if(filterWindow==null){
            return;
        }
        filterWindow.show();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // A comparison result of 1 is treated as an invalid range: no request is sent, and both
        // refresh and load-more are finished so the layout does not stay in its loading state.
        if (TimeUtil.timeCompare(tvTimeLeft.getText().toString(), tvTimeRight.getText().toString()) == 1) {
            dismissProgressDialog();
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            showTipToast("时间段选择错误，请重试");
            return;
        }
        // Every call rebuilds the parameters from the current labels, page and searchType, so
        // callers only change those values before calling.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("date_min", tvTimeLeft.getText().toString());
        params.put("date_max", tvTimeRight.getText().toString());
        params.put("page", page);
        params.put("searchType", searchType);
        params.put("token", UserUtil.getInstanse().getToken());
        NetWorkModel.getInstance().postForm(this, "/app/v1/performance/staffs",
                NetWorkModel.getCommonParam(params), this, PerformStaffsBean.class, new onDataBack<PerformStaffsBean>() {
                    @Override
                    public void onSuccess(PerformStaffsBean mPerformStaffsBean) {
                        dismissProgressDialog();
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        // Non-success on a later page steps page back: load-more raised it to 3,
                        // the server rejects it, page returns to 2, and the next load-more asks
                        // for 3 again. Page 1 is never lowered.
                        if (mPerformStaffsBean.getCode() != NetWorkLink.SUCCESS_CODE && page > 1) {
                            page--;
                        }
                        if (mPerformStaffsBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                            // Only a first-page result replaces the list; later pages append.
                            if (page == 1) {
                                list.clear();
                            }
                            list.addAll(mPerformStaffsBean.getData().getList().getData());
                            adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                            // A page shorter than page_limit is taken as the last one, so
                            // load-more stays off until a full-length page arrives.
                            if (mPerformStaffsBean.getData().getList().getData().size() < NetWorkLink.page_limit) {
                                smartRefreshLayout.setNoMoreData(true);
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefreshLayout.setNoMoreData(false);
                            }
                            // Totals are rewritten from staffsInfo on every successful page, not
                            // only the first.
                            XUtil.setText(tvEffectivePerformance, "有效业绩 ￥" + mPerformStaffsBean.getData().getStaffsInfo().getValidTotal());
                            XUtil.setText(tvInvalidPerformance, "无效业绩 ￥" + mPerformStaffsBean.getData().getStaffsInfo().getLoseTotal());
                            XUtil.setText(tvBaseSalary, "基础工资 ￥" + mPerformStaffsBean.getData().getStaffsInfo().getBasePay());
                            hideLoadingLayout();
                        } else if (mPerformStaffsBean.getCode() == NetWorkLink.NOTOKEN) {
                            DialogUtils.showLoginDialog(StaffPerformActivitiy.this);
                        } else if (mPerformStaffsBean.getCode() == NetWorkLink.PERMISSION_NONE) {
                            showErrorToast(mPerformStaffsBean.getMessage());

                        } else {
                            showErrorToast(mPerformStaffsBean.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        dismissProgressDialog();
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        // Same rollback as a rejected page, so a failed load-more can be retried.
                        if (page > 1) {
                            page--;
                        }
                        showErrorToast("网络异常");
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        adapter = new MultiItemTypeAdapter<>(this, list);
        // Null entries are drawn with the loading layout and bind nothing.
        adapter.addItemViewDelegate(new ItemViewDelegate<PerformStaffsBean.DataBeanX.ListBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(PerformStaffsBean.DataBeanX.ListBean.DataBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, PerformStaffsBean.DataBeanX.ListBean.DataBean dataBeanX, int position) {

            }
        });
        // Every non-null entry is a record row.
        adapter.addItemViewDelegate(new ItemViewDelegate<PerformStaffsBean.DataBeanX.ListBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_staff_perform;
            }

            @Override
            public boolean isForViewType(PerformStaffsBean.DataBeanX.ListBean.DataBean item, int position) {

                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, PerformStaffsBean.DataBeanX.ListBean.DataBean dataBeanX, int position) {
                // Types 1 to 4 each pick an icon; any other type clears it.
                switch (dataBeanX.getType()) {
                    case 1:
                        holder.setImageResource(R.id.iv_icon, R.drawable.list_icon_shouka);
                        break;
                    case 2:
                        holder.setImageResource(R.id.iv_icon, R.drawable.sy_yygk_cxcz);
                        break;
                    case 3:
                        holder.setImageResource(R.id.iv_icon, R.drawable.sy_yygk_ksxf);
                        break;
                    case 4:
                        holder.setImageResource(R.id.iv_icon, R.drawable.sy_yygk_spxf);
                        break;
                    default:
                        holder.setImageResource(R.id.iv_icon, 0);
                        break;
                }
                // is_valid 0 marks an invalid record: the type label gets a trailing dash and the
                // amount a leading minus, so push_money 50 shows as -¥50 instead of ¥50. The two
                // branches pass opposite flags to setGone for tv_is_valid.
                if (dataBeanX.getIs_valid() == 0) {
                    holder.setText(R.id.tv_typeDup, dataBeanX.getTypeDup() + "-");
                    holder.setGone(R.id.tv_is_valid, false);
                    holder.setText(R.id.tv_money, "-" + "¥" + dataBeanX.getPush_money());
                } else {
                    holder.setText(R.id.tv_typeDup, dataBeanX.getTypeDup());
                    holder.setGone(R.id.tv_is_valid, true);
                    holder.setText(R.id.tv_money, "¥" + dataBeanX.getPush_money());
                }

                // Creation time is shown exactly as the server sends it.
                holder.setText(R.id.tvTime, dataBeanX.getCreated_at());
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Repeated taps in quick succession are ignored so the detail screen does not open
                // twice.
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                // Opens the detail screen with the tapped row's type and id.
                StaffDetailActivity.launch(StaffPerformActivitiy.this,list.get(position).getType(),list.get(position).getId());
            }
        });
    }

    @OnClick({R.id.ll_timeLeft, R.id.ll_timeRight})
    public void ViewOnClick(View view) {
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        // Each row passes its own label, so the picker writes the chosen day into the end that was
        // tapped.
        switch (view.getId()) {
            case R.id.ll_timeLeft:
                showTimerDialog(tvTimeLeft);
                break;
            case R.id.ll_timeRight:
                showTimerDialog(tvTimeRight);
                break;
        }
    }

    private void showTimerDialog(TextView tv) {
        // The picker always opens on today, whatever the label currently shows.
        Calendar selectedDate = Calendar.getInstance();

        //时间选择器
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here is January; this is the earliest selectable
        // day.
        startDate.set(1930, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // MONTH is zero-based, so the logged month is one less than the calendar month.
        Log.e("年月日", endDate.get(Calendar.YEAR) + "-" + endDate.get(Calendar.MONTH) + "-" + endDate.get(Calendar.DAY_OF_MONTH));
        // Caps the range at today; set keeps the current time-of-day fields.
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));

        TimePickerBuilder pvTime = new TimePickerBuilder(StaffPerformActivitiy.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Writing the label and calling loadData is how a new range takes effect. An
                // inverted range is rejected in loadData, not here.
                tv.setText(getTime(date));
                showProgressDialog();
                page = 1;
                loadData();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "", "")
                .isCenterLabel(true)
                .setDividerColor(Color.DKGRAY)
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setDecorView(null)
                .isCyclic(false)//不循环滚动
                .setTextColorCenter(Color.parseColor("#000000"))
                .setTextColorOut(Color.parseColor("#DDCED5"))
                .setSubmitColor(Color.parseColor("#DF0C75"))
                .setCancelColor(Color.parseColor("#DDCED5"))
                .setSubCalSize(20)
                .setContentTextSize(20);

        // A new picker is built for each tap.
        TimePickerView pvCustomTime = pvTime.build();
        pvCustomTime.show();

    }

    /**
     * Produces the yyyy-MM-dd text that the labels show and loadData sends; it uses a new
     * formatter each call with the default locale and time zone.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    protected String setTitleText() {
        return "员工业绩";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    /**
     * Filter entry; the select flag drives both the popup's styling and the confirm handler.
     */
    class Item{
        private String name;
        private boolean select;

        Item(String name, boolean select){
            this.name=name;
            this.select=select;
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
    }

    /**
     * Single-choice filter grid that shares items with the activity and writes the chosen index
     * into the activity's searchType.
     */
    private class FilterPopupView extends PartShadowPopupView {
        CommonAdapter<Item> adapter;
        TextView tvConfirm;
        RecyclerView recyclerView;
        List<Item> list;
        private final Context context;
        public FilterPopupView(Context context,List<Item> list) {
            super(context);
            this.context=context;
            this.list=list;
        }
        @Override
        protected void onCreate() {
            super.onCreate();
            recyclerView=(RecyclerView) findViewById(R.id.recyclerView);
            tvConfirm=(TextView) findViewById(R.id.tvConfirm);
            recyclerView.setNestedScrollingEnabled(false);
            // Four columns, so the eight entries form two rows.
            recyclerView.setLayoutManager(new GridLayoutManager(context,4));
            adapter=new CommonAdapter<Item>(getApplicationContext(),R.layout.item_goods_filter,list) {
                @Override
                protected void convert(ViewHolder holder, Item item, int position) {
                    holder.setText(R.id.tv,item.getName());
                    // The selected entry gets the highlight colour and pressed background; all
                    // others get the default pair.
                    if(item.isSelect()){
                        holder.setTextColor(R.id.tv,Color.parseColor("#DD0C76"));
                        holder.getView(R.id.tv).setBackgroundResource(R.drawable.bg_radiu15_filter_press);
                    }else {
                        holder.setTextColor(R.id.tv,Color.parseColor("#333333"));
                        holder.getView(R.id.tv).setBackgroundResource(R.drawable.bg_radiu15_filter_defalut);
                    }
                }
            };
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((view, holder, position) -> {
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                // Clears every flag before setting the tapped one, so at most one entry is
                // selected.
                for(int i=0;i<list.size();i++){
                    list.get(i).setSelect(false);
                }
                list.get(position).setSelect(true);
                adapter.notifyDataSetChanged();
            });
            tvConfirm.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The selected entry's index becomes searchType. For example, choosing the
                    // third entry sends 2, and the list is then reloaded from page 1.
                    for(int i = 0; i< list.size(); i++){
                        if(list.get(i).isSelect()){
                            searchType =i;
                            dismiss();
                            showProgressDialog();
                            page = 1;
                            loadData();
                        }
                    }

                }
            });
        }

        @Override
        protected void onShow() {
            // Redraws on each show so the styling matches the current flags in items.
            adapter.notifyDataSetChanged();
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_filter;
        }
    }
}
