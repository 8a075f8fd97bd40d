/*
 * Screen for creating, editing or deleting a reservation arrangement plan, which has a name, a set
 * of dates picked on a multi-select calendar, and a list of hour ranges that each carry a
 * headcount limit. initData reads the extras that launch supplies. In edit mode it fetches the
 * existing plan by id and fills the name field, selectList, the calendar selection and the period
 * list; otherwise it only marks today on the calendar. Calendar taps update selectList through
 * onCalendarMultiSelect, and the add dialog appends entries to list. submit validates both lists,
 * serialises them as JSON and posts them with orderId, while delete posts id. On success both
 * broadcast a refresh message through EventBusUtil and close the screen.
 */
package com.eb.meiye.view.server.manager.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.onCallBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.EventBusUtil;
import com.eb.meiye.util.NumberPickerViewUtil;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.server.manager.bean.PlainInfoBean;
import com.eb.meiye.view.server.manager.bean.PlainJsonBean;
import com.eb.meiye.view.server.manager.bean.TimesPlanBean;
import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements four calendar callback interfaces so the CalendarView can report taps,
 * multi-selection, and year and month changes straight to this activity. initData registers the
 * activity for all four before doing anything else.
 */
public class PlainSettingActivity extends BaseActivity implements
        CalendarView.OnCalendarMultiSelectListener,
        CalendarView.OnYearChangeListener,
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnMonthChangeListener {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_Date)
    TextView etDate;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_rightp)
    TextView tvRightp;
    @BindView(R.id.tv_keep)
    TextView tvKeep;
    @BindView(R.id.tvYear)
    TextView tvYear;
    @BindView(R.id.tvMonth)
    TextView tvMonth;

    /**
     * Read from the intent in initData. It decides whether llBottom or tvKeep is shown and whether
     * an existing plan is fetched; it defaults to false, which gives the new-plan layout.
     */
    private boolean is_edit = false;
    private int mYear;
    /**
     * orderId is sent as the "id" field when saving. id identifies the existing arrangement and is
     * used by loadData and delete. Both default to 0 when the extra is missing.
     */
    private int orderId;
    private int id;

    /**
     * Dates the plan covers, in the order they were added. The calendar callbacks and loadData
     * keep it in step with the view's multi-selection, and submit formats each entry as
     * year-month-day.
     */
    List<Calendar> selectList = new ArrayList<>();

    /**
     * The adapter holds this same list instance, so every add, remove or clear must be followed by
     * notifyDataSetChanged or the rows will show stale data.
     */
    CommonAdapter<TimesPlanBean> adapter;
    List<TimesPlanBean> list;

    /**
     * Only inflates the layout and binds views here; listener setup and data loading happen in
     * initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_setting);
        ButterKnife.bind(this);
    }

    /**
     * initRecyclerView runs before the branch because the loadData callback writes into list and
     * adapter, and both must already exist.
     */
    @Override
    protected void initData() {
        mCalendarView.setOnCalendarMultiSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnMonthChangeListener(this);

        // Missing extras fall back to 0 or false, which means "new plan" and no known ids.
        orderId = getIntent().getIntExtra("orderId", 0);
        is_edit = getIntent().getBooleanExtra("is_edit", false);
        id = getIntent().getIntExtra("id", 0);

        initRecyclerView();

        // Edit mode hides tvKeep and shows the bottom bar, then fetches the plan. The loading
        // layout is hidden later, from the request callback.
        if (is_edit) {
            XUtil.setGone(llBottom, false);
            XUtil.setGone(tvKeep, true);
            loadData();
        } else {
            // New-plan mode shows only tvKeep, sets the header labels to the current year and
            // month, and marks today with a scheme. Nothing needs fetching, so the loading layout
            // is hidden straight away.
            XUtil.setGone(llBottom, true);
            XUtil.setGone(tvKeep, false);
            int year = mCalendarView.getCurYear();
            int month = mCalendarView.getCurMonth();

            XUtil.setText(tvYear, String.valueOf(year));
            XUtil.setText(tvMonth, String.valueOf(month) + "月");

            // setSchemeDate takes a map keyed by each Calendar's toString. getSchemeCalendar is
            // called twice, so the key and the value are two separate but equal Calendar objects.
            Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
            map.put(getSchemeCalendar(year, month, mCalendarView.getCurDay(), Color.parseColor("#DF0C75"), "假").toString(),
                    getSchemeCalendar(year, month, mCalendarView.getCurDay(), Color.parseColor("#DF0C75"), "假"));
            mCalendarView.setSchemeDate(map);

            hideLoadingLayout();
        }
    }

    private void initRecyclerView() {
        // Turning off nested scrolling lets the list scroll together with its enclosing scroll
        // container instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);//禁止滚动到底部不回滚（nestscrollview中，recylerview加载不完全）
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        list = new ArrayList<>();

        // Each row shows a time-range string and a headcount. The count is concatenated with "" so
        // that setText receives a String rather than an int.
        adapter = new CommonAdapter<TimesPlanBean>(getApplicationContext(),R.layout.item_plan,list) {
            @Override
            protected void convert(ViewHolder holder, TimesPlanBean timesPlanBean, int position) {
                holder.setText(R.id.tv_time,timesPlanBean.getTimes());
                holder.setText(R.id.tvNum,timesPlanBean.getNum()+"");

                // The delete icon removes the entry at the position the row was bound with and
                // then redraws the whole list. The ClickUtil check ignores rapid repeat taps.
                holder.getView(R.id.ivImage).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (ClickUtil.isDoubleClick()) {
                            return;
                        }

                        list.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };

        recyclerView.setAdapter(adapter);
    }

    /**
     * Fetches the saved arrangement for id. The callback fills the name, today's mark, the
     * selected dates and the periods; a non-null data payload is needed before any of them are
     * touched.
     */
    private void loadData(){
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("id",id);

        NetWorkModel.getInstance().postFormRequestData(this
                , "app/v2/service/reservation/getReservationArrangeInfo"
                , map, this, PlainInfoBean.class, new onCallBack<PlainInfoBean>() {
                    @Override
                    public void onSuccess(PlainInfoBean baseBeans) {
                        dismissProgressDialog();
                        // Code 200 means success, 401 opens the login dialog, and any other code
                        // shows the server message. hideLoadingLayout is reached only on 200, even
                        // when data is null.
                        if (baseBeans.getCode() == 200) {
                            if(baseBeans.getData() != null){

                                int year = mCalendarView.getCurYear();
                                int month = mCalendarView.getCurMonth();

                                XUtil.setText(tvYear, String.valueOf(year));
                                XUtil.setText(tvMonth, String.valueOf(month) + "月");

                                XUtil.setText(etName, baseBeans.getData().getInfo().getName());
                                //设置系统默认日期
                                Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
                                // In edit mode today's mark uses the text year-month-day, built
                                // without zero padding, in place of the fixed label used for a new
                                // plan.
                                map.put(getSchemeCalendar(year, month, mCalendarView.getCurDay(), Color.parseColor("#DF0C75"), year + "-" + month + "-" + mCalendarView.getCurDay()).toString(),
                                        getSchemeCalendar(year, month, mCalendarView.getCurDay(), Color.parseColor("#DF0C75"), year + "-" + month + "-" + mCalendarView.getCurDay()));
                                mCalendarView.setSchemeDate(map);

                                // Clearing first means a repeated load replaces the dates rather
                                // than adding duplicates to selectList.
                                selectList.clear();
                                for (int i = 0; i < baseBeans.getData().getDate().size(); i++) {
                                    // Each server date string is split on "-" and must give three
                                    // numeric parts; for example, the parts "03" and "05" parse to
                                    // month 3 and day 5.
                                    String[] strings = baseBeans.getData().getDate().get(i).getDate().split("-");
                                    Calendar calendar = new Calendar();
                                    calendar.setYear(Integer.parseInt(strings[0]));
                                    calendar.setMonth(Integer.parseInt(strings[1]));
                                    calendar.setDay(Integer.parseInt(strings[2]));
                                    calendar.setSchemeColor(Color.parseColor("#DF0C75"));//如果单独标记颜色、则会使用这个颜色
                                    calendar.setScheme(baseBeans.getData().getDate().get(i).getDate());

                                    selectList.add(calendar);
                                    // putMultiSelect marks the date as selected in the view as
                                    // well, so later taps toggle it off through
                                    // onCalendarMultiSelect and the view and selectList stay
                                    // consistent.
                                    mCalendarView.putMultiSelect(calendar);
                                }

                                // Scrolls the calendar to the first returned date so the saved
                                // selection is visible, which may be a month other than the
                                // current one.
                                if(selectList.size()>0){
                                    mCalendarView.scrollToCalendar(selectList.get(0).getYear(), selectList.get(0).getMonth(), selectList.get(0).getDay());
                                }

                                // The period list is rebuilt from the server periods, copying the
                                // time text and the headcount into fresh TimesPlanBean objects.
                                list.clear();
                                for (int i = 0; i < baseBeans.getData().getPeriod().size(); i++) {
                                    TimesPlanBean timesPlanBean = new TimesPlanBean();
                                    timesPlanBean.setTimes(baseBeans.getData().getPeriod().get(i).getTimes());
                                    timesPlanBean.setNum(baseBeans.getData().getPeriod().get(i).getNum());
                                    list.add(timesPlanBean);
                                }
                                adapter.notifyDataSetChanged();
                            }

                            hideLoadingLayout();
                        } else if (baseBeans.getCode() == 401) {
                            DialogUtils.showLoginDialog(PlainSettingActivity.this);
                        } else {
                            showErrorToast(baseBeans.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo e) {
                        dismissProgressDialog();
                        showErrorToast(e.getErrorMsg());
                    }

                    @Override
                    public void NoNetWork() {
                        dismissProgressDialog();
                        showErrorToast("请检查网络是否连接");
                    }
            });
    }
    /**
     * Shared click handler for the four bound buttons. The ClickUtil check drops a second tap that
     * comes too soon after the first.
     */
    @OnClick({R.id.tv_left,R.id.tv_rightp,R.id.tv_add,R.id.tv_keep})
    public void ViewOnClick(View v) {
        if (ClickUtil.isDoubleClick()) {
            return;
        }

        switch (v.getId()){
            // Deleting needs the user's confirmation in a two-button dialog; only confirm calls
            // delete, and cancel or dismiss do nothing.
            case R.id.tv_left:
                DialogUtil.showTwoBtnDialog(PlainSettingActivity.this, true, "提示", Color.parseColor("#ffdf0057"),
                        "是否删除计划设置", Color.parseColor("#333333"),"取消",Color.parseColor("#BECFCF")
                        ,"确定", Color.parseColor("#ffdf0057"), new DialogUtil.DialogClickLisenter() {
                            @Override
                            public void confirm() {
                                delete();
                            }

                            @Override
                            public void cancel() {

                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
                break;
            // The bottom-bar button and tvKeep both run the same submit, so a new plan and an
            // edited plan are saved the same way.
            case R.id.tv_rightp:
                submit();
                break;
            // Opens a dialog for one time period. Its confirm button builds a TimesPlanBean from
            // the picked range and the typed headcount, appends it to list and refreshes the
            // adapter.
            case R.id.tv_add:
                DialogUtil.showShowViewDialog(PlainSettingActivity.this,false, new DialogUtil.InitDialogView() {
                    @Override
                    public void initView(Dialog dialog, View view) {
                        TextView tv_time = view.findViewById(R.id.tv_time);
                        EditText et_num = view.findViewById(R.id.et_num);

                        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
                        TextView tv_confirm = view.findViewById(R.id.tv_confirm);

                        tv_cancel.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                if (ClickUtil.isDoubleClick()) {
                                    return;
                                }

                                dialog.dismiss();
                            }
                        });
                        tv_confirm.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                if (ClickUtil.isDoubleClick()) {
                                    return;
                                }

                                // The time range is checked before the headcount, so an empty
                                // dialog asks for the time first. A period is added only when both
                                // fields are non-empty.
                                if(TextUtils.isEmpty(tv_time.getText().toString())){
                                    showTipToast("请选择时间段");
                                }else if(TextUtils.isEmpty(et_num.getText().toString())){
                                    showTipToast("请输入限制预约人数");
                                }else{
                                    TimesPlanBean timesPlanBean = new TimesPlanBean();
                                    // The headcount field's text is converted to an int with
                                    // Integer.parseInt before it is stored.
                                    timesPlanBean.setNum(Integer.parseInt(et_num.getText().toString()));
                                    timesPlanBean.setTimes(tv_time.getText().toString());
                                    list.add(timesPlanBean);
                                    adapter.notifyDataSetChanged();

                                    dialog.dismiss();
                                }
                            }
                        });
                        // Tapping the time field opens the hour-range picker, which writes its
                        // result back into this same TextView.
                        tv_time.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                if (ClickUtil.isDoubleClick()) {
                                    return;
                                }

                                showTimerDialog(tv_time);
                            }
                        });
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_plain;
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                break;
            case R.id.tv_keep:
                submit();

                break;
        }
    }

    /**
     * Checks run in order: name, then at least one date, then at least one period. Only the first
     * failing check shows a tip, and no request is sent until all three pass.
     */
    private void submit() {
        if(TextUtils.isEmpty(etName.getText().toString())){
            showTipToast("请输入计划名称");
        }else if(selectList.size() == 0){
            showTipToast("请选择计划日期");
        }else if(list.size() == 0){
            showTipToast("请添加计划时间段");
        }else{
            PlainJsonBean plainJsonBean = new PlainJsonBean();

            plainJsonBean.setName(etName.getText().toString());

            List<String> plan = new ArrayList<>();
            // Dates are written as year-month-day with no zero padding; for example, month 3 and
            // day 5 end in "-3-5".
            for (int i=0;i<selectList.size();i++){
                plan.add(selectList.get(i).getYear()+"-"+selectList.get(i).getMonth()+"-"+selectList.get(i).getDay());
            }
            plainJsonBean.setPlan(plan);

            // Periods are copied into PlainJsonBean's own nested TimesPlanBean type, which is
            // separate from the row bean used by the adapter.
            List<PlainJsonBean.TimesPlanBean> timesPlanBeans = new ArrayList<>();

            for (int j=0;j < list.size();j++){
                PlainJsonBean.TimesPlanBean timesPlanBean = new PlainJsonBean.TimesPlanBean();

                timesPlanBean.setNum(list.get(j).getNum());
                timesPlanBean.setTimes(list.get(j).getTimes());

                timesPlanBeans.add(timesPlanBean);
            }

            plainJsonBean.setTimesPlan(timesPlanBeans);

            //转换成json
            Gson gson = new Gson();

            //请求网络
            showProgressDialog();
            // The whole plan goes in one form field, "arrange", as a Gson JSON string, and orderId
            // is sent under the key "id".
            Map<String, Object> map = new HashMap<>();
            map.put("token", UserUtil.getInstanse().getToken());
            map.put("id",orderId);
            map.put("arrange",gson.toJson(plainJsonBean));
            NetWorkModel.getInstance().postFormRequestData(this
                    , "app/v2/service/reservation/setReservationArrange"
                    , map, this, BaseBean.class, new onCallBack<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean baseBeans) {
                            dismissProgressDialog();
                            if (baseBeans.getCode() == 200) {
                                showSuccessToast(baseBeans.getMessage());
                                // The refresh message is a plain string, so any subscriber must
                                // compare against this exact text to reload its plan list.
                                EventBusUtil.postMsg("fresh plain setting list");
                                PlainSettingActivity.this.finish();
                            } else if (baseBeans.getCode() == 401) {
                                DialogUtils.showLoginDialog(PlainSettingActivity.this);
                            } else {
                                showErrorToast(baseBeans.getMessage());
                            }
                    }

                    @Override
                    public void onFail(ErrorInfo e) {
                        dismissProgressDialog();
                        showErrorToast(e.getErrorMsg());
                    }

                    @Override
                    public void NoNetWork() {
                        dismissProgressDialog();
                        showErrorToast("请检查网络是否连接");
                    }
                });
        }
    }

    /**
     * Shows a bottom dialog with two hour pickers and writes the chosen range into tv_times as
     * start:00~end:00.
     */
    private void showTimerDialog(TextView tv_times){
        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {

                    // Both start at 12 to match the initial index 12 given to setPickData. The
                    // listeners update a value only when its picker changes, so an untouched
                    // picker leaves it at 12.
                    private int valStart = 12;
                    private int valEnd = 12;

                    @Override
                    public void initView(Dialog dialog, View view) {
                        TextView tvConfirm = view.findViewById(R.id.tvConfirm);
                        TextView tvCancel = view.findViewById(R.id.tvCancel);
                        NumberPickerView picker0 = view.findViewById(R.id.picker0);
                        NumberPickerView picker1 = view.findViewById(R.id.picker1);

                        tvConfirm.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                // The start must be strictly before the end, so the untouched
                                // default of 12 and 12 is rejected. Picking 9 and 17 writes
                                // "9:00~17:00", without the leading zero that the picker labels
                                // show.
                                if(valStart >= valEnd){
                                    showErrorToast("所选时间不符合规范");
                                }else {
                                    tv_times.setText(valStart + ":00" + "~" + valEnd + ":00");
                                    dialog.dismiss();
                                }
                            }
                        });

                        tvCancel.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        // Builds 24 labels where index i reads as hour i, with zero padding below
                        // 10. The raw picker value stored in valStart or valEnd is later printed
                        // as the hour.
                        String[] displayedValues0 = new String[24];
                        for (int i = 0; i < displayedValues0.length; i++) {
                            if (i < 10) {
                                displayedValues0[i] = "0" + i + ":00";
                            } else {
                                displayedValues0[i] = i + ":00";
                            }
                        }
                        picker0.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                            @Override
                            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                                valStart = newVal;
                            }
                        });
                        // Fills the start picker with the labels and preselects index 12.
                        NumberPickerViewUtil.setPickData(picker0, displayedValues0, 12);

                        String[] displayedValues1 = new String[24];
                        for (int i = 0; i < displayedValues1.length; i++) {
                            if (i < 10) {
                                displayedValues1[i] = "0" + i + ":00";
                            } else {
                                displayedValues1[i] = i + ":00";
                            }
                        }
                        picker1.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                            @Override
                            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                                valEnd = newVal;
                            }
                        });
                        NumberPickerViewUtil.setPickData(picker1, displayedValues1, 12);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_publish_timer;
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
            }

    /**
     * Deletes the arrangement identified by id. On code 200 it broadcasts the same refresh message
     * as submit and closes the screen; 401 and other codes are handled as in loadData.
     */
    private void delete(){
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("id",id);

        NetWorkModel.getInstance().postFormRequestData(this
                , "app/v2/service/reservation/delReservationArrange"
                , map, this, BaseBean.class, new onCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBeans) {
                        dismissProgressDialog();
                        if (baseBeans.getCode() == 200) {
                            showSuccessToast(baseBeans.getMessage());
                            EventBusUtil.postMsg("fresh plain setting list");
                            finish();
                        } else if (baseBeans.getCode() == 401) {
                            DialogUtils.showLoginDialog(PlainSettingActivity.this);
                        } else {
                            showErrorToast(baseBeans.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo e) {
                        dismissProgressDialog();
                        showErrorToast(e.getErrorMsg());
                    }

                    @Override
                    public void NoNetWork() {
                        dismissProgressDialog();
                        showErrorToast("请检查网络是否连接");
                    }
                });
    }
    /**
     * Returns a new Calendar for the given day with a scheme colour and text. The view uses these
     * to draw a marker on that day.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    /**
     * Only logs a multi-select tap that falls outside the calendar's range; selectList is not
     * changed.
     */
    @Override
    public void onCalendarMultiSelectOutOfRange(com.haibin.calendarview.Calendar calendar) {
        Log.e("OutOfRange", "OutOfRange" + calendar);
    }

    /**
     * Called when a tap would exceed the calendar's multi-select limit; the date is not added to
     * selectList, and the user sees the limit in a toast.
     */
    @Override
    public void onMultiSelectOutOfSize(Calendar calendar, int maxSize) {
        Toast.makeText(this, "超过最大选择数量 ：" + maxSize, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each multi-select tap moves the header labels to the tapped date's year and month, then adds
     * the date to selectList or removes it.
     */
    @Override
    public void onCalendarMultiSelect(Calendar calendar, int currentSize, int maxSize) {
        mYear = calendar.getYear();
        XUtil.setText(tvYear, String.valueOf(calendar.getYear()));
        XUtil.setText(tvMonth, String.valueOf(calendar.getMonth()) + "月");

        // Toggle: a date already in the list is removed, otherwise it is added
        boolean isSelect = false;
        if (selectList.size() > 0) {
            for (int i = 0; i < selectList.size(); i++) {
                // Matching uses the year-month-day text instead of object identity because the
                // Calendar passed in need not be the instance stored in the list. A tap on an
                // already selected month 3, day 5 removes the stored entry even though the objects
                // differ.
                if ((selectList.get(i).getYear() + "-" + selectList.get(i).getMonth() + "-" + selectList.get(i).getDay()).equals(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay())) {
                    selectList.remove(i);
                    isSelect = true;

                    break;
                }
            }
            if (!isSelect) {
                selectList.add(calendar);
            }
        } else {
            selectList.add(calendar);
        }
        // Only logs the current selection; nothing here changes state.
        for (int i = 0; i < selectList.size(); i++) {
            Log.e("onDateSelected", "  -- " + selectList.get(i).getYear() +
                    "  --  " + selectList.get(i).getMonth() +
                    "  -- " + selectList.get(i).getDay() +
                    "  --  " +
                    "  --   " + selectList.get(i).getScheme());
        }
    }

    @Override
    public void onYearChange(int year) {
        // Keeps the year label in step when the calendar switches years.
        XUtil.setText(tvYear, String.valueOf(year));
    }

    /**
     * Single-select taps only log; the plan's dates are tracked through the multi-select callback
     * alone.
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        Log.e("onDateSelected", "  -- " + calendar.getYear() +
                "  --  " + calendar.getMonth() +
                "  -- " + calendar.getDay() +
                "  --  " + isClick +
                "  --   " + calendar.getScheme());
    }

    @Override
    public void onMonthChange(int year, int month) {
        Log.e("onMonthChange", "  -- " + year + "  --  " + month);

        // Keeps the header labels in step when the user pages between months; the month label gets
        // the same suffix used in initData.
        XUtil.setText(tvYear, String.valueOf(year));
        XUtil.setText(tvMonth, String.valueOf(month) + "月");
    }

    @Override
    protected String setTitleText() {
        return "计划设置";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    /**
     * Entry point that supplies the three extras read in initData. Callers pass is_edit true
     * together with the arrangement id to edit one, and orderId for the save request.
     */
    public static void launch(Context context,int id,boolean is_edit,int orderId) {
        context.startActivity(new Intent(context, PlainSettingActivity.class)
                .putExtra("id",id)
                .putExtra("is_edit", is_edit)
                .putExtra("orderId", orderId));
    }
}
