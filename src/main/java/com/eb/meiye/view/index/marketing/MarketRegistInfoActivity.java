/*
 * Drives an add/edit screen for a marketing activity. The flag extra picks create (1) or edit (2),
 * and the type extra picks one of three row layouts: type 0 uses two fixed rows, while types 1 and
 * 2 use a list that can grow. Row state lives in list, and per-row TextWatcher objects copy each
 * row's typed text into valueMap0, valueMap1 and valueMap2, keyed by row index. Adding or deleting
 * a row must keep list, the three watcher lists and the three maps aligned by index. In edit mode
 * loadData fetches the activity and setData fills the form; saving turns the header views, the
 * maps and the row flags into a JSON array posted by submit, together with any deleted row ids.
 */
package com.eb.meiye.view.index.marketing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.AndroidBug;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.NetWorkUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.ScreenUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.network.onDataBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.EventBusUtil;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.index.bean.MarketRegisterInfoBean;
import com.eb.meiye.widget.MyEditText;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;

/**
 * 营销活动(注册有礼/充值有礼/满赠)新增与编辑页面
 */
public class MarketRegistInfoActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.nesv)
    NestedScrollView nesv;
    @BindView(R.id.etName)
    MyEditText etName;
    @BindView(R.id.etDescription)
    MyEditText etDescription;
    @BindView(R.id.etStart)
    TextView etStart;
    @BindView(R.id.rlStart)
    RelativeLayout rlStart;
    @BindView(R.id.etEnd)
    TextView etEnd;
    @BindView(R.id.rlEnd)
    RelativeLayout rlEnd;
    /**
     * Drives the enable field through the listener set at the end of initData; submit sends its
     * state as 1 or 0.
     */
    @BindView(R.id.switchs)
    Switch switchs;
    @BindView(R.id.rlEnable)
    RelativeLayout rlEnable;
    @BindView(R.id.btn_delete)
    TextView btnDelete;
    @BindView(R.id.btn_save)
    TextView btnSave;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    /**
     * Shown only in create mode; in edit mode llBottom, holding the delete and save buttons, is
     * shown instead.
     */
    @BindView(R.id.btn_keep)
    Button btnKeep;
    /**
     * Appends a row through addItem; hidden for type 0, whose two rows are fixed.
     */
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rlDescription)
    RelativeLayout rlDescription;
    @BindView(R.id.rlName)
    RelativeLayout rlName;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.tvEnable)
    TextView tvEnable;
    @BindView(R.id.tvEnd)
    TextView tvEnd;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvStart)
    TextView tvStart;

    /**
     * 1 opens the screen to create an activity and 2 to edit an existing one; read from the intent
     * in initData.
     */
    private int flag;
    /**
     * Server id of the activity being edited; it is -1 when the screen is opened through launch,
     * which makes loadData and deleteActivity return without a request.
     */
    private int id;
    /**
     * Activity kind: 0 shows the two fixed balance and points rows, 1 and 2 show lists of
     * threshold rows with their own layouts; it is also sent to the server in submit.
     */
    private int type;
    /**
     * Set only by the switch listener, including when setData checks the switch from the loaded
     * status.
     */
    private boolean enable = false;//有礼活动是否开启

    CommonAdapter<Bean> adapter;
    TimePickerView pvTime;
    /**
     * One Bean per displayed row; index i here matches watcher i in each watcher list and key i in
     * each value map.
     */
    List<Bean> list = new ArrayList<>();
    /**
     * Server ids of rows removed on this screen, joined with commas by submit.
     */
    List<String> deleteId = new ArrayList<>();

    /**
     * Filled from each row's tv_down_price box; for type 0 key 0 is the balance amount and key 1
     * the points amount, and for types 1 and 2 it is sent as suit_balance.
     */
    Map<Integer, Object> valueMap0 = new HashMap<>(); //存放value值的map
    private List<MyTextWatcher0> mWatcherList0 = new ArrayList<>(); // 存放TextWatcher的集合

    /**
     * Filled from each row's tv_price box and sent as send_balance by toAdd; type 0 does not use
     * it.
     */
    Map<Integer, Object> valueMap1 = new HashMap<>(); //存放value值的map
    private List<MyTextWatcher1> mWatcherList1 = new ArrayList<>(); // 存放TextWatcher的集合

    /**
     * Filled from each row's tv_integral box and sent as send_integral by toAdd; type 0 does not
     * use it.
     */
    Map<Integer, Object> valueMap2 = new HashMap<>(); //存放value值的map
    private List<MyTextWatcher2> mWatcherList2 = new ArrayList<>(); // 存放TextWatcher的集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds views; on devices with a navigation bar the bar spacer view is sized from the
        // virtual bar height, or hidden when the reported height is 0.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_regist_info);

        ButterKnife.bind(MarketRegistInfoActivity.this);
        AndroidBug.assistActivity(this);
        if (ScreenUtil.hasNavBar(this)) {
            View view = findViewById(R.id.bar);
            int height = ScreenUtil.getNavigationBarHeight(this);
            if (height > 0) {
                view.setVisibility(View.VISIBLE);
                int stauB = ScreenUtil.getVirtualBarHeigh(this);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.px2dip(this, stauB));
                view.setLayoutParams(layoutParams1);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the screen without id or type, so both read back as -1 in initData.
     */
    public static void launch(Context context, int flag) {
        context.startActivity(new Intent(context, MarketRegistInfoActivity.class)
                .putExtra("flag", flag)
        );
    }

    /**
     * Opens the screen for an existing activity; with flag 2, initData loads it by id and shows
     * the delete and save buttons.
     */
    public static void launchEdit(Context context, int flag, int id, int type) {
        context.startActivity(new Intent(context, MarketRegistInfoActivity.class)
                .putExtra("flag", flag)
                .putExtra("id", id)
                .putExtra("type", type)
        );
    }

    /**
     * Returns null; initData sets the title from flag and type instead.
     */
    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void initData() {
        // Missing extras default to -1, which matches none of the flag or type branches below.
        flag = getIntent().getIntExtra("flag", -1);
        id = getIntent().getIntExtra("id", -1);
        type = getIntent().getIntExtra("type", -1);

        // Pull-to-refresh and load-more are both turned off, so the layout only hosts the content.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        if (flag == 1) {
            // Register type: row 0 is for balance and row 1 for points, each with a single watcher
            // that writes into valueMap0.
            if (type == 0) {
                XUtil.setGone(tvAdd, true);
                XUtil.setGone(btnKeep, false);
                XUtil.setGone(llBottom, true);
                setTitleText("新增注册有礼活动");
                list.add(new Bean("", false, "", false, "", 0));
                list.add(new Bean("", false, "", false, "", 0));

                // Watcher i must exist before the adapter binds row i, because convert indexes
                // mWatcherList0 by position.
                for (int i = 0; i < list.size(); i++) {
                    mWatcherList0.add(new MyTextWatcher0(i));//给editText加text改变监听器
                }

                initRecyclerView(R.layout.item_market_register_add_list);
            } else if (type == 1) {
                // Type 1 starts with one blank row and three watchers for it, one for each input
                // box.
                XUtil.setGone(tvAdd, false);
                XUtil.setGone(btnKeep, false);
                XUtil.setGone(llBottom, true);
                setTitleText("新增充值有礼活动");
                list.add(new Bean("", false, "", false, "", 0));

                for (int i = 0; i < list.size(); i++) {
                    mWatcherList0.add(new MyTextWatcher0(i));//给editText加text改变监听器
                    mWatcherList1.add(new MyTextWatcher1(i));//给editText加text改变监听器
                    mWatcherList2.add(new MyTextWatcher2(i));//给editText加text改变监听器
                }
                initRecyclerView(R.layout.item_market_register_edit_list);
            } else if (type == 2) {
                XUtil.setGone(tvAdd, false);
                XUtil.setGone(btnKeep, false);
                XUtil.setGone(llBottom, true);
                setTitleText("新增满赠活动");
                // Type 2 also starts with one blank row, with str1 preset to "0".
                list.add(new Bean("", false, "0", false, "", 0));

                for (int i = 0; i < list.size(); i++) {
                    mWatcherList0.add(new MyTextWatcher0(i));//给editText加text改变监听器
                    mWatcherList1.add(new MyTextWatcher1(i));//给editText加text改变监听器
                    mWatcherList2.add(new MyTextWatcher2(i));//给editText加text改变监听器
                }
                initRecyclerView(R.layout.item_market_register_edit_list2);
            }
            hideLoadingLayout();
        } else if (flag == 2) {
            // In edit mode type 0 still builds its two rows here because setData fills them in
            // place, while types 1 and 2 start empty and get their rows and watchers from setData.
            if (type == 0) {
                XUtil.setGone(tvAdd, true);
                XUtil.setGone(btnKeep, true);
                XUtil.setGone(llBottom, false);
                setTitleText("编辑注册有礼活动");
                list.add(new Bean("", false, "", false, "", 0));
                list.add(new Bean("", false, "", false, "", 0));

                for (int i = 0; i < list.size(); i++) {
                    mWatcherList0.add(new MyTextWatcher0(i));//给editText加text改变监听器
                }

                initRecyclerView(R.layout.item_market_register_add_list);
            } else if (type == 1) {
                XUtil.setGone(tvAdd, false);
                XUtil.setGone(btnKeep, true);
                XUtil.setGone(llBottom, false);
                setTitleText("编辑充值有礼活动");

                // list is still empty at this point, so this loop adds no watchers; setData adds
                // them for each loaded row.
                for (int i = 0; i < list.size(); i++) {
                    mWatcherList0.add(new MyTextWatcher0(i));//给editText加text改变监听器
                    mWatcherList1.add(new MyTextWatcher1(i));//给editText加text改变监听器
                    mWatcherList2.add(new MyTextWatcher2(i));//给editText加text改变监听器
                }
                initRecyclerView(R.layout.item_market_register_edit_list);
            } else if (type == 2) {
                XUtil.setGone(tvAdd, false);
                XUtil.setGone(btnKeep, true);
                XUtil.setGone(llBottom, false);
                setTitleText("编辑满赠活动");

                for (int i = 0; i < list.size(); i++) {
                    mWatcherList0.add(new MyTextWatcher0(i));//给editText加text改变监听器
                    mWatcherList1.add(new MyTextWatcher1(i));//给editText加text改变监听器
                    mWatcherList2.add(new MyTextWatcher2(i));//给editText加text改变监听器
                }
                initRecyclerView(R.layout.item_market_register_edit_list2);
            }

            // Runs after the adapter exists, so setData can call notifyDataSetChanged; the loading
            // layout is hidden only when the response succeeds.
            loadData();
        }

        /**
         * 时间选择器
         */
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The picker's range runs from today to the same day ten years later, so dates before
        // today cannot be picked.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        endDate.set(startDate.get(Calendar.YEAR) + 10, startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picker reports the view that was passed to show, so the row that opened it
                // (rlStart or rlEnd) decides which text field receives the yyyy-MM-dd date.
                switch (v.getId()) {
                    case R.id.rlStart:
                        etStart.setText(getTimes(date));
                        break;
                    case R.id.rlEnd:
                        etEnd.setText(getTimes(date));
                        break;
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "", "")
                .isCenterLabel(true)
                .setDividerColor(Color.DKGRAY)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();

        // Keeps enable in step with the switch, including when setData checks the switch from the
        // loaded status.
        switchs.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            if (isChecked) {
                enable = true;
            } else {
                enable = false;
            }
        });
    }

    /**
     * Fetches the activity by id; it does nothing without an id and shows the no-network layout
     * when offline.
     */
    private void loadData() {
        if (id == -1) {
            return;
        }
        if (!NetWorkUtil.isOnline(this)) {
            showNoNetWorkLayout();
            return;
        }
        hideNoNetWorkLayout();

        NetWorkModel.getInstance().postForm(this, "/app/v1/shop/marketingActivity/info",
                RequestParamUtils.marketActivityInfo(id), this, MarketRegisterInfoBean.class, new onDataBack<MarketRegisterInfoBean>() {
                    @Override
                    public void onSuccess(MarketRegisterInfoBean o) {
                        dismissProgressDialog();
                        // Only a success code fills the form and removes the loading layout; the
                        // missing-token code opens the login dialog, and any other code shows the
                        // server message.
                        if (o.getCode() == NetWorkLink.SUCCESS_CODE) {
                            if (o.getData() != null) {
                                setData(o.getData());
                            }
                            hideLoadingLayout();
                        } else if (o.getCode() == NetWorkLink.NOTOKEN) {
                            DialogUtils.showLoginDialog(MarketRegistInfoActivity.this);
                        } else if (o.getCode() == NetWorkLink.PERMISSION_NONE) {
                            showErrorToast(o.getMessage());
                        } else {
                            showErrorToast(o.getMessage());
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
     * Copies the loaded activity into the header views and rows, then refreshes the adapter; the
     * start and end dates are parsed and formatted again with the same yyyy-MM-dd pattern, so the
     * text shown follows that pattern. If either date fails to parse, the catch skips everything
     * after it, including the rows and the refresh.
     */
    private void setData(MarketRegisterInfoBean.DataBean data) {
        try {
            XUtil.setText(etName, data.getName());
            XUtil.setText(etDescription, data.getDesc());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date start = sdf.parse(data.getStart_date());
            Date end = sdf.parse(data.getEnd_date());
            XUtil.setText(etStart, sdf.format(start));
            XUtil.setText(etEnd, sdf.format(end));
            // Status 1 checks the switch and 0 unchecks it; any other value leaves it as it was.
            if (data.getStatus() == 1)
                switchs.setChecked(true);
            else if (data.getStatus() == 0)
                switchs.setChecked(false);

            // Type 0 keeps its two pre-built rows and fills them from the first content entry
            // only: the balance flag and amount go to row 0, the points flag and amount to row 1,
            // and both rows take that entry's id.
            if (type == 0) {
                int valueB = data.getMarketing_content().get(0).getIs_send_balance();
                int valueI = data.getMarketing_content().get(0).getIs_send_integral();
                data.getMarketing_content().get(0).getSuit_balance();
                String str0 = data.getMarketing_content().get(0).getSend_balance();
                String str1 = data.getMarketing_content().get(0).getSend_integral();

                if (valueB == 1) {
                    list.get(0).setSw1(true);
                }
                if (valueI == 1) {
                    list.get(1).setSw1(true);
                }

                list.get(0).setStr0(str0);
                list.get(1).setStr0(str1);

                list.get(0).setId(data.getMarketing_content().get(0).getId());
                list.get(1).setId(data.getMarketing_content().get(0).getId());
            } else {
                // Other types get one Bean per content entry, with suit_balance in str0,
                // send_balance in str1 and send_integral in str2, and sw1 and sw2 taken from the
                // two 1/0 send flags; a set of three watchers is added at the same index.
                for (int i = 0; i < data.getMarketing_content().size(); i++) {
                    MarketRegisterInfoBean.DataBean.MarketingContentBean marketingContentBean = data.getMarketing_content().get(i);
                    list.add(new Bean(marketingContentBean.getSuit_balance(), marketingContentBean.getIs_send_balance() == 1,
                            marketingContentBean.getSend_balance(), marketingContentBean.getIs_send_integral() == 1, marketingContentBean.getSend_integral(), marketingContentBean.getId()));

                    mWatcherList0.add(new MyTextWatcher0(i));//给editText加text改变监听器
                    mWatcherList1.add(new MyTextWatcher1(i));//给editText加text改变监听器
                    mWatcherList2.add(new MyTextWatcher2(i));//给editText加text改变监听器
                }
            }
            // The refresh rebinds the rows, and binding copies the Bean strings into the fields,
            // whose watchers fill the value maps that submit reads.
            adapter.notifyDataSetChanged();

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * recyclerview展示数数据
     */
    private void initRecyclerView(int layoutId) {
        // Nested scrolling is off because the list sits inside the NestedScrollView, which does
        // the scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<Bean>(this, layoutId, list) {
            @Override
            protected void convert(ViewHolder holder, Bean s, int position) {
                // Register-row branch: one switch and one amount box per row, labelled by
                // position.
                if ((flag == 1 && type != 1 && type != 2) || type == 0) {
                    Switch sw = holder.getView(R.id.switchs);
                    MyEditText etMoney = holder.getView(R.id.tv_down_price);
                    if (position == 0) {
                        holder.setText(R.id.tvLeft, "注册送余额");
                        holder.setText(R.id.tvRight, "余额");
                    } else if (position == 1) {
                        holder.setText(R.id.tvLeft, "注册送积分");
                        holder.setText(R.id.tvRight, "积分");
                    }

                    // A recycled row view may still carry the watcher of the row it showed before;
                    // removing every watcher first leaves only this position's watcher attached,
                    // so typing updates the right map key.
                    for (int i = 0; i < mWatcherList0.size(); i++) {
                        etMoney.removeTextChangedListener(mWatcherList0.get(i));
                    }
                    etMoney.addTextChangedListener(mWatcherList0.get(position));
                    // Restores the text last typed for this row, since the recycled view may still
                    // show another row's text.
                    etMoney.setText((String) valueMap0.get(position));

                    // The switch listener is replaced on each bind and writes into the Bean at
                    // this position, and submit reads that Bean as the on flag.
                    sw.setOnCheckedChangeListener((buttonView, isChecked) ->
                    {
                        if (isChecked) {
                            list.get(position).setSw1(true);
                        } else {
                            list.get(position).setSw1(false);
                        }
                    });
                    // In edit mode the loaded flag and amount overwrite the switch and the field
                    // on every bind; setText fires this row's watcher, so valueMap0 ends up
                    // holding the loaded amount.
                    if (flag == 2 && type == 0) {
                        if (s.sw1)
                            sw.setChecked(true);
                        else
                            sw.setChecked(false);

                        etMoney.setText(s.getStr0());
                        System.out.println(s.getStr0());
                    }
                } else if ((type == 1) || (type == 2)) {
                    // Threshold-row branch: two check images toggle sw1 and sw2, and three boxes
                    // feed valueMap0, valueMap1 and valueMap2 through their own watchers.
                    ImageView checkprice = holder.getView(R.id.check_price);
                    ImageView checkintegral = holder.getView(R.id.check_integral);
                    MyEditText etDownPrice = holder.getView(R.id.tv_down_price);
                    MyEditText etPrice = holder.getView(R.id.tv_price);
                    MyEditText etIntegral = holder.getView(R.id.tv_integral);

                    // The check images are redrawn from the Bean on each bind: dl_xz when the flag
                    // is set and dl_xzk when it is clear.
                    if (s.sw1) {
                        holder.setImageResource(R.id.check_price, R.drawable.dl_xz);
                    } else {
                        holder.setImageResource(R.id.check_price, R.drawable.dl_xzk);
                    }
                    if (s.sw2) {
                        holder.setImageResource(R.id.check_integral, R.drawable.dl_xz);
                    } else {
                        holder.setImageResource(R.id.check_integral, R.drawable.dl_xzk);
                    }

                    // Each tap flips the Bean flag and swaps the image right away, without a
                    // rebind.
                    checkprice.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            if (s.sw1) {
                                holder.setImageResource(R.id.check_price, R.drawable.dl_xzk);
                                list.get(position).setSw1(false);
                            } else {
                                holder.setImageResource(R.id.check_price, R.drawable.dl_xz);
                                list.get(position).setSw1(true);
                            }
                        }
                    });
                    checkintegral.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            if (s.sw2) {
                                holder.setImageResource(R.id.check_integral, R.drawable.dl_xzk);
                                list.get(position).setSw2(false);
                            } else {
                                holder.setImageResource(R.id.check_integral, R.drawable.dl_xz);
                                list.get(position).setSw2(true);
                            }
                        }
                    });

                    for (int i = 0; i < mWatcherList0.size(); i++) {
                        etDownPrice.removeTextChangedListener(mWatcherList0.get(i));
                    }
                    etDownPrice.addTextChangedListener(mWatcherList0.get(position));
                    // Read before setText runs, because setText fires the watcher and adds the
                    // key; bound therefore records whether this row held a value before this bind.
                    boolean bound = valueMap0.containsKey(position);
                    etDownPrice.setText((String) valueMap0.get(position));

                    // The same remove-then-add step for the price box with watcher list 1, then
                    // for the points box with list 2.
                    for (int j = 0; j < mWatcherList1.size(); j++) {
                        etPrice.removeTextChangedListener(mWatcherList1.get(j));
                    }
                    etPrice.addTextChangedListener(mWatcherList1.get(position));
                    etPrice.setText((String) valueMap1.get(position));

                    for (int k = 0; k < mWatcherList2.size(); k++) {
                        etIntegral.removeTextChangedListener(mWatcherList2.get(k));
                    }
                    etIntegral.addTextChangedListener(mWatcherList2.get(position));
                    etIntegral.setText((String) valueMap2.get(position));

                    // In edit mode, on a row's first bind, the Bean's loaded strings replace what
                    // was restored from the maps, and each setText fires this row's watcher, so the
                    // maps hold the server values for submission.
                    if (flag == 2 && !bound) {
                        etDownPrice.setText(s.getStr0());
                        etPrice.setText(s.getStr1());
                        etIntegral.setText(s.getStr2());
                    }

                    //下标为position的item删除
                    holder.getView(R.id.tv_delete).setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View view) {
                            // Deleting a row is refused when it is the only row; otherwise its id
                            // is queued in deleteId and its entries are removed from list, the
                            // watcher lists and the maps at the same index.
                            if (ClickUtil.isDoubleClick()) {
                                return;
                            }
                            if (list.size() > 1) {
                                int id = list.get(position).getId();
                                deleteId.add(id + "");
                                list.remove(position);
                                mWatcherList0.remove(position);
                                mWatcherList1.remove(position);
                                mWatcherList2.remove(position);
                                valueMap0.remove(position);
                                valueMap1.remove(position);
                                valueMap2.remove(position);
                                // Watchers after the removed row move up one index; without this
                                // they would write into the map key of the row below them.
                                for (int i = position; i < list.size(); i++) {
                                    mWatcherList0.get(i).position = i;
                                    mWatcherList1.get(i).position = i;
                                    mWatcherList2.get(i).position = i;
                                }
                                // The map keys move down to match; for example, with four rows and
                                // row 1 deleted, the size becomes 3 and keys 2 and 3 become 1 and
                                // 2.
                                shiftKeys(valueMap0, position, list.size());
                                shiftKeys(valueMap1, position, list.size());
                                shiftKeys(valueMap2, position, list.size());
                                System.out.println(deleteId.toString());
                                // A full refresh rebinds every row, so each click listener
                                // captures its new position.
                                adapter.notifyDataSetChanged();
                                showSuccessToast("删除成功");
                            } else {
                                showTipToast("不能再删除了");
                            }
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Formats a picked date as yyyy-MM-dd, the same pattern setData uses for loaded dates.
     */
    private String getTimes(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * Moves the value at key i+1 to key i for each i from from to size-1, and removes key i when
     * key i+1 has no value; for example, from 1 and size 3 turn keys {0,2,3} into {0,1,2}, and
     * keys {0,3} into {0,2}.
     */
    private void shiftKeys(Map<Integer, Object> map, int from, int size) {
        for (int i = from; i < size; i++) {
            if (map.containsKey(i + 1)) {
                map.put(i, map.remove(i + 1));
            } else {
                map.remove(i);
            }
        }
    }

    @OnClick({R.id.btn_delete, R.id.rlStart, R.id.rlEnd, R.id.btn_save, R.id.tvAdd, R.id.btn_keep})
    public void ViewOnClick(View view) {
        // A click is dropped when ClickUtil reports a double click; the start and end rows open
        // the same picker, which tells them apart by the view passed to show.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rlStart:
                pvTime.show(view);
                break;
            case R.id.rlEnd:
                pvTime.show(view);
                break;
            case R.id.tvAdd:
                addItem();
                break;
            // btn_keep (create mode) and btn_save (edit mode) run the same validation and submit.
            case R.id.btn_keep:
                submitAdd();
                break;
            case R.id.btn_save:
                submitAdd();
                break;
            case R.id.btn_delete:
                deleteActivity();
                break;
        }
    }

    /**
     * Deletes the whole activity by id; on success it posts a refresh event through EventBusUtil
     * and closes the screen.
     */
    private void deleteActivity() {
        if (id == -1) {
            return;
        }
        showProgressDialog();
        NetWorkModel.getInstance().postForm(this, "/app/v1/shop/marketingActivity/del",
                RequestParamUtils.marketActivityDel(id), this, BaseBean.class, new onDataBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean o) {
                        dismissProgressDialog();
                        if (o.getCode() == NetWorkLink.SUCCESS_CODE) {
                            showSuccessToast(o.getMessage());
                            EventBusUtil.postMsg("fresh register activity");
                            finish();
                        } else if (o.getCode() == NetWorkLink.NOTOKEN) {
                            DialogUtils.showLoginDialog(MarketRegistInfoActivity.this);
                        } else if (o.getCode() == NetWorkLink.PERMISSION_NONE) {
                            showErrorToast(o.getMessage());
                        } else {
                            showErrorToast(o.getMessage());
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
     * Appends a blank row with a set of three watchers at its index, so list, the watcher lists
     * and the maps stay aligned, then scrolls to the bottom to show the new row.
     */
    private void addItem() {
        list.add(new Bean("", false, "", false, "", 0));
        mWatcherList0.add(new MyTextWatcher0(list.size() - 1));//给editText加text改变监听器
        mWatcherList1.add(new MyTextWatcher1(list.size() - 1));//给editText加text改变监听器
        mWatcherList2.add(new MyTextWatcher2(list.size() - 1));//给editText加text改变监听器
        adapter.notifyDataSetChanged();
        nesv.fullScroll(View.FOCUS_DOWN);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    /**
     * 数据提交
     */
    private void submitAdd() {
        for (int i = 0; i < list.size(); i++) {
            System.out.println("***************");
            System.out.println(list.get(i).sw1);
            System.out.println(valueMap0.get(i));
            System.out.println("***************");
        }
        // The header fields are checked in order, and only the first empty one is reported.
        if (TextUtils.isEmpty(etName.getText().toString())) {
            showTipToast("请输入活动名称");
        } else if (TextUtils.isEmpty(etDescription.getText().toString())) {
            showTipToast("请输入活动描述");
        } else if (TextUtils.isEmpty(etStart.getText().toString())) {
            showTipToast("请选择活动开始日期");
        } else if (TextUtils.isEmpty(etEnd.getText().toString())) {
            showTipToast("请选择活动结束日期");
        } else {
            // flag 1 posts to the add path and any other flag to the edit path; type 0 builds a
            // single content object, and the other types build one object per row.
            if (flag == 1) {
                if (type == 0) {
                    toAddRegister("/app/v1/shop/marketingActivity/add");
                } else {
                    toAdd("/app/v1/shop/marketingActivity/add");
                }
            } else {
                if (type == 0) {
                    toAddRegister("/app/v1/shop/marketingActivity/edit");
                } else {
                    toAdd("/app/v1/shop/marketingActivity/edit");
                }
            }
        }
    }

    /**
     * Builds one JSON object per row from the value maps and Bean flags; in edit mode each object
     * carries the row's id, which is 0 for rows added on this screen.
     */
    private void toAdd(String url) {
        Gson gson = new Gson();
        int enables = 0;
        if (enable) {
            enables = 1;
        }
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject obj = new JSONObject();
                if (flag == 2) {
                    obj.put("id", list.get(i).getId());
                }
                // The map values are strings or absent, and org.json's put removes the key when
                // the value is null, so a box that was never filled leaves its field out.
                obj.put("suit_balance", valueMap0.get(i));
                obj.put("send_balance", valueMap1.get(i));
                obj.put("send_integral", valueMap2.get(i));
                obj.put("is_send_balance", list.get(i).sw1 ? 1 : 0);
                obj.put("is_send_integral", list.get(i).sw2 ? 1 : 0);

                array.put(obj);
            }
            Logger.json(array.toString());
            submit(url, enables, array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void save(String url, int enables, JSONArray array) {
        showProgressDialog();
    }

    /**
     * Type 0 sends a single content object: the amounts from valueMap0 keys 0 and 1, the on flags
     * from the two rows' sw1, and row 0's id.
     */
    private void toAddRegister(String url) {
        Gson gson = new Gson();
        int enables = 0;
        if (enable) {
            enables = 1;
        }
        // toString requires keys 0 and 1 of valueMap0 to both hold a value.
        String sendBalance = valueMap0.get(0).toString();
        String sendIntegral = valueMap0.get(1).toString();
        int isSendBalance = list.get(0).sw1 ? 1 : 0;
        int isSendIntegral = list.get(1).sw1 ? 1 : 0;
        try {
            JSONArray array = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("id", list.get(0).getId());
            obj.put("is_send_balance", isSendBalance);
            obj.put("is_send_integral", isSendIntegral);
            obj.put("send_balance", sendBalance);
            obj.put("send_integral", sendIntegral);
            array.put(obj);
            Logger.json(array.toString());
            submit(url, enables, array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the header fields, the enable flag, the type, the content array and the deleted ids;
     * the response string is parsed into BaseBean, where code 200 posts a refresh event and closes
     * the screen, 401 opens the login dialog, and any other code shows the message.
     */
    private void submit(String url, int enables, JSONArray array) {
        showProgressDialog();
        // Joins the deleted ids with commas, so ids 12 and 15 give 12,15; when none are queued,
        // the string sent is empty.
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < deleteId.size(); i++) {
            s.append(deleteId.get(i));
            if (i != deleteId.size() - 1) {
                s.append(",");
            }
        }
        // This local shadows the field, which is why the list below is read as this.deleteId.
        String deleteId = "";
        if (this.deleteId.size() > 0) {
            deleteId = s.toString();
        }
        // RxLife ties the subscription to this activity's lifecycle and delivers the results on
        // the main thread.
        RxHttp.postJson(url).add(RequestParamUtils.marketRegisterAdd(id, deleteId, etName.getText().toString(), etDescription.getText().toString(),
                etStart.getText().toString(), etEnd.getText().toString(), enables, type, array.toString())).asString().as(RxLife.asOnMain(this)).subscribe(s1 -> {
            dismissProgressDialog();
            Logger.json(s1);
            Gson gson = new Gson();
            BaseBean bean = gson.fromJson(s1, BaseBean.class);
            if (bean.getCode() == 200) {
                showSuccessToast(bean.getMessage());
                EventBusUtil.postMsg("fresh register activity");
                finish();
            } else {
                if (bean.getCode() == 401) {
                    DialogUtils.showLoginDialog(this);
                } else {
                    showErrorToast(bean.getMessage());
                }
            }
        }, throwable -> {
            // Request or parse failures show the throwable's message.
            dismissProgressDialog();
            showErrorToast(throwable.getMessage());
        });
    }

    private void submitEdit() {

    }

    /**
     * 监听EditText改变值的内部类(tv_down_price输入框)
     */
    public class MyTextWatcher0 implements TextWatcher {

        /**
         * Row index this watcher writes to in valueMap0; the delete handler rewrites it when a row
         * above is removed.
         */
        private int position;

        public MyTextWatcher0(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            valueMap0.put(position, s.toString());//将editText实时值存放进map
        }
    }


    /**
     * 监听EditText改变值的内部类(充值送余额)
     */
    public class MyTextWatcher1 implements TextWatcher {

        /**
         * Row index for valueMap1, kept in step by the delete handler in the same way as
         * MyTextWatcher0.
         */
        private int position;

        public MyTextWatcher1(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            valueMap1.put(position, s.toString());//将editText实时值存放进map
        }
    }

    /**
     * 监听EditText改变值的内部类(充值送积分)
     */
    public class MyTextWatcher2 implements TextWatcher {

        /**
         * Row index for valueMap2, renumbered by the delete handler together with the other two
         * watcher lists.
         */
        private int position;

        public MyTextWatcher2(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            valueMap2.put(position, s.toString());//将editText实时值存放进map
        }
    }


    /**
     * Holds one row: for types 1 and 2, str0, str1 and str2 are the threshold, balance and points
     * amounts, while type 0 uses only str0 as its amount; sw1 and sw2 are the two send flags, and
     * id is the server id of the content entry, 0 for rows created on this screen.
     */
    class Bean {
        Bean(String str0, boolean sw1, String str1, boolean sw2, String str2, int id) {
            this.str0 = str0;
            this.sw1 = sw1;
            this.str1 = str1;
            this.sw2 = sw2;
            this.str2 = str2;
            this.id = id;
        }

        private String str0;
        private boolean sw1;
        private String str1;
        private boolean sw2;
        private String str2;
        private int id;

        public String getStr0() {
            return str0;
        }

        public void setStr0(String str0) {
            this.str0 = str0;
        }

        public boolean isSw1() {
            return sw1;
        }

        public void setSw1(boolean sw1) {
            this.sw1 = sw1;
        }

        public String getStr1() {
            return str1;
        }

        public void setStr1(String str1) {
            this.str1 = str1;
        }

        public boolean isSw2() {
            return sw2;
        }

        public void setSw2(boolean sw2) {
            this.sw2 = sw2;
        }

        public String getStr2() {
            return str2;
        }

        public void setStr2(String str2) {
            this.str2 = str2;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
