/*
 * Shows the bookable-time plans of the service item whose id arrives in the launching Intent. Taps
 * hand off to PlainSettingActivity. initData reads the id, wires the add button, builds the list
 * and then calls loadData. loadData posts the token and id and, on a 200 response, refills the one
 * list instance the adapter renders, so the adapter must exist before the first load. Code 401
 * opens the login dialog, while other codes and network failures only show a toast and leave the
 * rows as they were.
 */
package com.eb.meiye.view.server.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.onCallBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.server.manager.bean.ArrangementBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预约安排: the bookable-time plans of one service item. A row opens PlainSettingActivity to
 * edit or delete that plan, "新增计划" opens it to set a new one; the list reloads when a plan
 * is saved or deleted ("fresh plain setting list").
 */
public class ArrangementActivity extends BaseActivity {

    /**
     * Stays 0 if the Intent has no "id" extra. It is sent unchanged to the server and passed as
     * the last argument of every PlainSettingActivity launch.
     */
    private int id;
    RecyclerView recyclerView;
    MultiItemTypeAdapter<ArrangementBean.DataBean> adapter;
    /**
     * The adapter gets this instance once, in initRecyclerView. loadData clears and refills it in
     * place rather than replacing it, so the adapter always sees the current rows.
     */
    List<ArrangementBean.DataBean> list;

    /**
     * @param id the service item's id
     */
    public static void launch(Context context, int id) {
        // initData reads the id back under the same "id" key.
        context.startActivity(new Intent(context, ArrangementActivity.class).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrangement);
    }

    @Override
    protected void initData() {
        // This must be set before loadData runs, because loadData sends this id.
        id = getIntent().getIntExtra("id", 0);
        recyclerView = findViewById(R.id.recyclerView);
        TextView tvAdd = findViewById(R.id.tv_add);
        tvAdd.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The tap is dropped whenever ClickUtil.isDoubleClick returns true.
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                // The row tap below passes the row's plan id and true. This button passes 0 and
                // false instead. Both keep the service item id last.
                PlainSettingActivity.launch(ArrangementActivity.this, 0, false, id);
            }
        });
        // initRecyclerView must run before loadData, whose callback writes into list and notifies
        // adapter; both are null until initRecyclerView has run.
        initRecyclerView();
        loadData();
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        // Any other event message is ignored, so the list reloads only on this exact string.
        if (event.getMessage().equals("fresh plain setting list")) {
            loadData();
        }
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        adapter = new MultiItemTypeAdapter<>(this, list);
        // A single delegate handles every non-null item, so every row uses item_arrangement.
        adapter.addItemViewDelegate(new ItemViewDelegate<ArrangementBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_arrangement;
            }

            @Override
            public boolean isForViewType(ArrangementBean.DataBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, ArrangementBean.DataBean plan, int position) {
                holder.setText(R.id.tv_name, plan.getName());
                holder.setText(R.id.tv_date, "日期：" + TextUtils.join("、", plan.getDateDup()));
                // Slots are joined with "、". For example, ["9:00~12:00","14:00~18:00"] becomes
                // "时间段：9:00~12:00、14:00~18:00".
                holder.setText(R.id.tv_times, "时间段：" + TextUtils.join("、", plan.getTimesDup()));
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                // position indexes list directly; that list is the one the adapter was built over.
                PlainSettingActivity.launch(ArrangementActivity.this, list.get(position).getId(), true, id);
            }
        });
    }

    private void loadData() {
        // Every one of the three callback branches dismisses this dialog, so none of them leaves
        // it showing.
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        // The server receives two form fields: the user's token and this screen's service item id.
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("id", id);
        NetWorkModel.getInstance().postFormRequestData(this, "app/v2/service/reservation/getReservationArrange", map, this, ArrangementBean.class, new onCallBack<ArrangementBean>() {
            @Override
            public void onSuccess(ArrangementBean bean) {
                dismissProgressDialog();
                if (bean.getCode() == 200) {
                    // Clearing first makes a reload replace the rows instead of appending. A null
                    // data list leaves the screen with no rows.
                    list.clear();
                    if (bean.getData() != null) {
                        list.addAll(bean.getData());
                    }
                    // The notify call comes after the refill, so the adapter draws the new
                    // contents.
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    hideLoadingLayout();
                } else if (bean.getCode() == 401) {
                    // A 401 leaves the list untouched, so the previous rows stay visible behind
                    // the login dialog.
                    DialogUtils.showLoginDialog(ArrangementActivity.this);
                } else {
                    // Any code other than 200 or 401 shows the server's message and keeps the old
                    // rows.
                    showErrorToast(bean.getMessage());
                }
            }

            @Override
            public void onFail(ErrorInfo info) {
                dismissProgressDialog();
                // Transport failures also keep the current rows and only report the error text.
                showErrorToast(info.getErrorMsg());
            }

            @Override
            public void NoNetWork() {
                dismissProgressDialog();
                showErrorToast("请检查网络是否连接");
            }
        });
    }

    @Override
    protected String setTitleText() {
        return "预约安排";
    }

    @Override
    public boolean titleBarIsGone() {
        // Returning false keeps the title bar, which shows the text from setTitleText.
        return false;
    }
}
