/*
 * Shows the shop's membership card levels and lets the user edit each level's upgrade points, the
 * auto-upgrade switch and the points source, then post them back. The screen has a view mode and
 * an edit mode, and the current mode is read from tvRight's text: "编辑" while viewing, "取消" while
 * editing. loadData fetches the settings, fills list and rebuilds one MyTextWatcher per row. The
 * adapter ties each row's EditText to its watcher, which records the typed text in valueMap. save
 * lays valueMap over the loaded values, posts the result, and reloads on success.
 */
package com.eb.meiye.view.index.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.SignView;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.index.bean.CardLevelBean;
import com.eb.meiye.view.index.bean.EidtUpgradeJsonBean;
import com.eb.meiye.widget.OptingView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class MemberShipLevelActivity extends BaseActivity {
    @BindView(R.id.optingType)
    OptingView optingType;
    @BindView(R.id.svBack)
    SignView svBack;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.tvTop)
    TextView tvTop;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.view)
    View view;

    @BindView(R.id.switchs)
    Switch switchs;
    /**
     * Auto-upgrade flag as last loaded, 1 for on and 0 for off. Toggling the switch does not write
     * it, so "取消" can restore the switch from it; save reads the switch instead.
     */
    private int is_auto_upgrade = 1; // 默认开启
    /**
     * 0, 1 and 2 match the three labels in showBottomDialog and showUpgradeWay. Keep both
     * mappings in sync.
     */
    private int is_upgrade_way = 0; // 无
    /**
     * Points source from the last load. "取消" restores it.
     */
    private int saved_upgrade_way = 0;
    /**
     * Record id from the last successful load; save sends it back with the edited values.
     */
    private int id;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * A null item is drawn with the loading layout and a non-null item with the level card, so one
     * adapter covers both the placeholder and the loaded rows.
     */
    MultiItemTypeAdapter<CardLevelBean.DataBean.ContentBean> adapter;
    /**
     * Starts as a single null placeholder and is replaced by the fetched levels. Its indexes are
     * the keys used by valueMap and mWatcherList.
     */
    List<CardLevelBean.DataBean.ContentBean> list;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Takes no extras, because everything the screen shows is loaded from the server.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MemberShipLevelActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_ship_level);
        ButterKnife.bind(this);

    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    /**
     * Starts in view mode: the points-source picker is disabled with no arrow, and save is hidden.
     * Pull-to-refresh reloads, and load-more is off because one response carries every level.
     */
    @Override
    protected void initData() {

        optingType.setShowImg(false);
        optingType.setEnabled(false);

        tvTop.setText("会员卡等级管理");
        tvRight.setText("编辑");
        XUtil.setGone(tvSave,true);

        initRecyclerView();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);

        loadData();
    }

    @OnClick({R.id.optingType, R.id.svBack, R.id.tv, R.id.tvRight, R.id.tvSave})
    public void ViewOnClick(View view) {
        // Drops rapid repeat taps before any case runs.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.optingType:
                showBottomDialog();
                break;
            case R.id.svBack:
                finish();
                break;
            case R.id.tv:
                showTipToast("开启后，会员等级会随着用户积分值增加而升级");
                break;
            case R.id.tvRight:
                // Entering edit mode enables the picker and the switch and shows save. The
                // renotify re-binds every row so its EditText becomes editable.
                if (tvRight.getText().toString().equals("编辑")) {
                    optingType.setShowImg(true);
                    optingType.setEnabled(true);

                    switchs.setEnabled(true);

                    tvTop.setText("编辑会员卡等级");
                    tvRight.setText("取消");
                    XUtil.setGone(tvSave,false);

                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                } else if (tvRight.getText().toString().equals("取消")) {
                    optingType.setShowImg(false);
                    optingType.setEnabled(false);

                    is_upgrade_way = saved_upgrade_way;
                    showUpgradeWay();

                    if(is_auto_upgrade==0){
                        switchs.setChecked(false);
                    }else {
                        switchs.setChecked(true);
                    }

                    switchs.setEnabled(false);

                    tvTop.setText("会员卡等级管理");
                    tvRight.setText("编辑");
                    XUtil.setGone(tvSave,true);

                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                }

                break;
            case R.id.tvSave:
                save();

                break;
        }
    }

    /**
     * Maps the picked label to is_upgrade_way by text comparison. For example, "按个人累计消费获得积分" gives
     * 1. Only the field and the displayed label change; nothing is sent until save.
     */
    private void showBottomDialog() {
        List<String> list = new ArrayList<>();
        list.add("无");
        list.add("按个人累计消费获得积分");
        list.add("按个人累计消费+奖励获得积分");

        DialogUtils.showRecyclerViewDialog(list, this, new DialogUtils.onItemClick() {
            @Override
            public void onItem(String name) {
                optingType.setRightText(name);
                if(name.equals("无")){
                    is_upgrade_way =0;
                }else if(name.equals("按个人累计消费获得积分")){
                    is_upgrade_way =1;
                }else if(name.equals("按个人累计消费+奖励获得积分")){
                    is_upgrade_way =2;
                }
            }
        });
    }


    /**
     * Reverse of showBottomDialog's mapping. A value outside 0 to 2 leaves the current label as it
     * is.
     */
    private void showUpgradeWay() {
        if(is_upgrade_way==0){
            optingType.setRightText("无");
        }else if(is_upgrade_way==1){
            optingType.setRightText("按个人累计消费获得积分");
        }else if(is_upgrade_way==2){
            optingType.setRightText("按个人累计消费+奖励获得积分");
        }
    }

    private void loadData() {
        // The progress dialog is dismissed in both the response handler and the error handler.
        showProgressDialog();
        RxHttp.postForm("/app/v1/shop/userCard/upgrade")
                .add(RequestParamUtils.userCardUpgrade())

                .asString()
                .as(RxLife.asOnMain(this))//感知生命周期，并在主线程回调
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Logger.json(s);
                        Gson gson = new Gson();
                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                        // The response is parsed twice: first as BaseBean to read the code, and
                        // only on 200 as the full CardLevelBean.
                        if (bean.getCode() == 200) {
                            CardLevelBean cardLevelBean = gson.fromJson(s, CardLevelBean.class);
                            id = cardLevelBean.getData().getInfo().getId();
                            is_auto_upgrade =cardLevelBean.getData().getInfo().getIs_auto_upgrade();
                            is_upgrade_way =cardLevelBean.getData().getInfo().getIs_upgrade_way();
                            // Snapshot used by "取消" to undo an unsaved points-source choice.
                            saved_upgrade_way = is_upgrade_way;
                            if(is_auto_upgrade==0){
                                switchs.setChecked(false);
                            }else if(is_auto_upgrade==1){
                                switchs.setChecked(true);
                            }

                            showUpgradeWay();

                            // The switch is left disabled because a load always ends in view mode,
                            // including the reload that follows a save.
                            switchs.setEnabled(false);

                            // Clearing also removes the null placeholder, so only level rows stay.
                            list.clear();
                            list.addAll(cardLevelBean.getData().getContent());

                            // The watchers must be rebuilt before the notify, because convert
                            // calls mWatcherList.get(position) for every row. For example, 3
                            // levels produce watchers for positions 0, 1 and 2.
                            mWatcherList.clear();
                            for (int i=0; i<list.size(); i++) {
                                mWatcherList.add(new MyTextWatcher(i));
                            }

                            adapter.notifyDataSetChangedByMultiItemTypeAdapter();

                            hideLoadingLayout();
                        } else if (bean.getCode() == 401) {
                            DialogUtils.showLoginDialog(MemberShipLevelActivity.this);
                        } else {
                            showErrorToast(bean.getMessage());
                        }
                        // Runs for every response code, and the error handler does the same, so
                        // the refresh indicator always stops.
                        smartRefreshLayout.finishRefresh();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(throwable.getMessage());
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    private void initRecyclerView() {
        // Nested scrolling is turned off for the list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        // The placeholder makes the loading layout show until the first load replaces it.
        list.add(null);
        adapter = new MultiItemTypeAdapter<>(this, list);
        adapter.addItemViewDelegate(new ItemViewDelegate<CardLevelBean.DataBean.ContentBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(CardLevelBean.DataBean.ContentBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, CardLevelBean.DataBean.ContentBean s, int position) {

            }
        });

        adapter.addItemViewDelegate(new ItemViewDelegate<CardLevelBean.DataBean.ContentBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.level_vip_card;
            }

            @Override
            public boolean isForViewType(CardLevelBean.DataBean.ContentBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, CardLevelBean.DataBean.ContentBean s, int position) {

                holder.setText(R.id.tvName, s.getName());

                EditText etUpgradeIntegral = holder.getView(R.id.etUpgradeIntegral);

                // Every known watcher is removed first. A recycled EditText may still carry
                // another position's watcher, which would write this row's text under that other
                // position.
                for (int i=0; i<mWatcherList.size(); i++) {
                    etUpgradeIntegral.removeTextChangedListener(mWatcherList.get(i));
                }
                etUpgradeIntegral.addTextChangedListener(mWatcherList.get(position));
                etUpgradeIntegral.setText((String) valueMap.get(position));

                etUpgradeIntegral.setText(s.getUpgrade_integral());
                // Whether the field is editable follows the mode held in tvRight's text.
                if (tvRight.getText().toString().equals("编辑")) {
                    etUpgradeIntegral.setEnabled(false);
                } else if (tvRight.getText().toString().equals("取消")) {
                    etUpgradeIntegral.setEnabled(true);
                }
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

                if (list.get(position) == null) {

                }

            }
        });
    }

    /**
     * Maps a row position to the latest text seen in that row's EditText, stored as a String. save
     * looks it up by list index.
     */
    Map<Integer, Object> valueMap = new HashMap<>();
    /**
     * 创建EditText改变值的监听
     */
    public class MyTextWatcher implements TextWatcher {

        private int position;

        public MyTextWatcher(int position) {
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

            valueMap.put(position, s.toString());
        }
    }

    /**
     * One watcher per row index, rebuilt by each successful load.
     */
    private List<MyTextWatcher> mWatcherList = new ArrayList<>();


    /**
     * Builds one entry per non-null row: its id and the valueMap text at the same index, or the
     * loaded upgrade_integral when there is none. For example, with rows 0 and 1 and valueMap
     * {1:"500"}, row 0 sends its loaded value and row 1 sends "500". The list is sent as one JSON
     * string together with id, the auto flag and is_upgrade_way.
     */
    private void save() {

        List<EidtUpgradeJsonBean.DataBean> listJson = new ArrayList<>();
        for (int i=0; i<list.size(); i++) {
            if (list.get(i) == null) {
                continue;
            }
            Object value = valueMap.get(i);
            listJson.add(new EidtUpgradeJsonBean.DataBean(list.get(i).getId(), value != null ? value.toString() : list.get(i).getUpgrade_integral()));
        }

        String json = new Gson().toJson(listJson);
        Logger.json(json);

        int auto_upgrade;
        // Read from the switch rather than from is_auto_upgrade, so a toggle made in edit mode is
        // what gets sent.
        if(switchs.isChecked()){
            auto_upgrade = 1;
        }else {
            auto_upgrade = 0;
        }

        showProgressDialog();
        RxHttp.postJson("/app/v1/shop/userCard/upgrade/edit")
                .add(RequestParamUtils.userCardUpgradeEdit(id, auto_upgrade, is_upgrade_way, json))

                .asString()
                .as(RxLife.asOnMain(this))//感知生命周期，并在主线程回调
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Logger.json(s);
                        Gson gson = new Gson();
                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                        // On success the screen returns to view mode and reloads, which also
                        // refreshes saved_upgrade_way and disables the switch. Any other code
                        // leaves edit mode open so the user can try again.
                        if (bean.getCode() == 200) {
                            showSuccessToast(bean.getMessage());

                            optingType.setShowImg(false);
                            optingType.setEnabled(false);

                            tvTop.setText("会员卡等级管理");
                            tvRight.setText("编辑");
                            XUtil.setGone(tvSave,true);

                            loadData();
                        } else if (bean.getCode() == 401) {
                            DialogUtils.showLoginDialog(MemberShipLevelActivity.this);
                        } else {
                            showErrorToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(throwable.getMessage());
                    }
                });
    }


}
