/*
 * Lets the user pick up to three staff members to share the commission on the order passed in as
 * reserve_id, and saves the split. loadData fetches the shop's staff into listEmployee, then
 * getSraff loads the order's saved split into listCommission and sets push_money, the total to
 * divide. Tapping a staff member adds or removes them in listCommission, and freshAdapter re-marks
 * listEmployee and splits the percentage equally. Typing a percentage recomputes that row's amount
 * through getPct. keep posts listCommission as a JSON array.
 */
package com.eb.meiye.view.index.settleaccounts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.EventBusUtil;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.index.bean.StaffListBean;
import com.eb.meiye.view.index.settleaccounts.bean.AllotMoneyBean;
import com.eb.meiye.view.index.settleaccounts.bean.SelectStaffsBean;
import com.eb.meiye.view.index.staff.AddStaffActivity;
import com.eb.meiye.widget.MyEditText;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;

/**
 * 快速选择业绩员工
 */
public class FastSelectPreforEmployActivity extends BaseActivity {


    //  布局
    @BindView(R.id.tv_shouId_money)
    TextView tvShouIdMoney;
    @BindView(R.id.tvIntroduce)
    TextView tvIntroduce;

    @BindView(R.id.rvEmployee)
    RecyclerView rvEmployee;

    @BindView(R.id.rvCommission)
    RecyclerView rvCommission;

    @BindView(R.id.btn_keep)
    Button btnKeep;
    @BindView(R.id.llAdd)
    LinearLayout llAdd;

    /**
     * Total commission as a decimal string, assigned only in setList from the select/staffs
     * response. getPct parses it, so it must be set before any percentage is converted. A null or
     * non-numeric value makes getPct throw.
     */
    private String push_money;

    private String reserve_id;
    /**
     * Every staff member returned by loadData, shown in the horizontal strip. An entry's staffs_id
     * is 0 when it is unselected, and nonzero when a matching entry is in listCommission.
     */
    List<Item> listEmployee = new ArrayList<>();

    MultiItemTypeAdapter<Item> adapterEmployee;
    /**
     * Chosen staff with their percentage and amount strings; the tap handler keeps it to at most
     * three entries, and keep sends exactly this list.
     */
    List<Item> listCommission = new ArrayList<>();

    MultiItemTypeAdapter<Item> adapterCommission;

    /**
     * @param reserve_id 单号
     */
    public static void launch(Context context, String reserve_id) {
        // The extra is read back in initData; without it keep returns at once and nothing is
        // saved.
        context.startActivity(new Intent(context, FastSelectPreforEmployActivity.class)
                .putExtra("reserve_id", reserve_id));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_select_prefor_employ);
        // Fills the @BindView fields and click handlers through
        // FastSelectPreforEmployActivity_ViewBinding, so those fields are null until this runs.
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        // reserve_id must be read before loadData, because the chained getSraff request sends it.
        reserve_id = getIntent().getStringExtra("reserve_id");
        initRecyclerView();
        loadData();
    }

    /*
    初始化列表adapter
     */
    private void initRecyclerView() {

        rvEmployee.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvEmployee.setLayoutManager(layoutmanager);

        adapterEmployee = new MultiItemTypeAdapter<>(this, listEmployee);
        adapterEmployee.addItemViewDelegate(new ItemViewDelegate<Item>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_select_emlpyee;
            }

            @Override
            public boolean isForViewType(Item item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, Item item, int position) {
                // Holders are recycled, so the check mark is first hidden and then shown only for
                // a selected item; otherwise a mark from a previously bound item could remain.
                holder.setGone(R.id.ivSelect, true);
                if (item.getStaffs_id() != 0) holder.setGone(R.id.ivSelect, false);
                holder.setImageViewByGlide(R.id.ivCover, item.getImg(), R.drawable.img_defaulthead);
                holder.setText(R.id.tvName, item.getStaffsName());
            }
        });
        rvEmployee.setAdapter(adapterEmployee);

        adapterEmployee.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (ClickUtil.isDoubleClick()) return;

                // Nothing happens for a null slot, and the branches below match entries by
                // staffs_id.
                if (listEmployee.get(position) == null) return;

                Item item = listEmployee.get(position);
                // A nonzero staffs_id means selected, because both ways of adding an entry (the
                // tap below and getSraff) give it a nonzero staffs_id equal to the staff id.
                if (item.getStaffs_id() != 0) {//  已选上-》取消

                    for (int i = 0; i < listCommission.size(); i++) {
                        if (listCommission.get(i).getStaffs_id() == item.getStaffs_id()) {
                            listCommission.remove(i);
                            break;
                        }
                    }
                } else {//  未选上-》选上

                    //  若3个选满，移除最后一个
                    if (listCommission.size() == 3) {
                        // With three already chosen, the last one is replaced rather than the
                        // first. For example, tapping D with [A, B, C] gives [A, B, D].
                        listCommission.remove(listCommission.size() - 1);
                    }
                    // The staff id is used for both id and staffs_id, so a nonzero staff id marks
                    // the entry as selected. The copied percentage and amount are overwritten by
                    // the equal split in freshAdapter.
                    listCommission.add(new Item(item.getId(), item.getId(), item.getImg(), item.getStaffsName(),
                            item.getShare_pct(), item.getPush_money()));
                }
                // Re-derives every check mark from listCommission and resets all percentages to an
                // equal split, so earlier manual edits are lost on any tap.
                freshAdapter();
            }

        });
        rvCommission.setNestedScrollingEnabled(false);
        rvCommission.setLayoutManager(new LinearLayoutManager(this));
        adapterCommission = new MultiItemTypeAdapter<>(this, listCommission);
        adapterCommission.addItemViewDelegate(new ItemViewDelegate<Item>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_select_commission;
            }

            @Override
            public boolean isForViewType(Item item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, Item item, int position) {
                // Despite its name, etMoney is a plain TextView; the amount is only computed,
                // never typed.
                MyEditText etPct = holder.getView(R.id.et_share_pct);
                TextView etMoney = holder.getView(R.id.et_push_money);

                holder.setImageViewByGlide(R.id.ivCover, item.getImg(), R.drawable.img_defaulthead);
                holder.setText(R.id.tvName, item.getStaffsName());
                // The watcher left from the previous binding must come off before setText, or the
                // text change would fire it and write this row's text into the other item's
                // position.
                if (etPct.getTag(R.id.et_share_pct) instanceof TextWatcher) {
                    etPct.removeTextChangedListener((TextWatcher) etPct.getTag(R.id.et_share_pct));
                }
                holder.setText(R.id.et_share_pct, item.getShare_pct());
                holder.setText(R.id.et_push_money, item.getPush_money());

                //  移除
                holder.getView(R.id.ivClose).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // position is the one captured at bind time. freshAdapter calls
                        // notifyDataSetChanged, so every row is rebound and the captured positions
                        // match the list again.
                        listCommission.remove(position);
                        freshAdapter();
                    }
                });

                // 添加 TextWatcher 之前，先判断一下是否有已有的 TextWatcher，
                // 如果有，就先移除掉，避免 TextWatcher 的错乱复用，导致数据错乱的问题
                if (etPct.getTag(R.id.et_share_pct) instanceof TextWatcher) {
                    etPct.removeTextChangedListener((TextWatcher) etPct.getTag(R.id.et_share_pct));
                }
                etPct.setText(item.getShare_pct());
                // Captures position so each edit writes back into the listCommission entry this
                // row was bound to.
                TextWatcher myTextWatcher = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // An empty field, or one that is not yet a number, counts as 0, so the
                        // amount for 0% is shown instead of parsing it.
                        double pct;
                        try {
                            pct = Double.parseDouble(("".equals(s.toString()) ? "0.00" : s.toString()));
                        } catch (NumberFormatException e) {
                            pct = 0;
                        }
                        // For example, with push_money "200", typing "25" gives 200 × 0.25 = 50,
                        // shown as "50".
                        etMoney.setText(getPct(pct));

                        // The raw text is stored as the percentage, so a non-numeric entry is
                        // saved as typed while its amount is computed as if it were 0.
                        listCommission.get(position).setShare_pct(s.toString());
                        listCommission.get(position).setPush_money(etMoney.getText().toString());
                    }

                };
                etPct.addTextChangedListener(myTextWatcher);
                // Storing the watcher under the field's id tag is what lets the next binding find
                // it and remove it.
                etPct.setTag(R.id.et_share_pct, myTextWatcher);


            }
        });
        rvCommission.setAdapter(adapterCommission);
    }


    private void loadData() {

        // First of two chained requests. The staff list must be in place before getSraff marks
        // which entries are selected.
        RxHttp.postForm("/app/v1/shop/staffs")
                .add(RequestParamUtils.staffList(0, ""))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    Logger.json(s);
                    Gson gson = new Gson();
                    BaseBean status = gson.fromJson(s, BaseBean.class);

                    if (status.getCode() == 200) {

                        StaffListBean bean = gson.fromJson(s, StaffListBean.class);
                        // Cleared before refilling, so a repeated load does not duplicate staff.
                        listEmployee.clear();
                        if (bean.getData() != null && bean.getData().getData().size() >
                                0) {
                            // rvEmployee and llAdd always get opposite gone flags: the staff strip
                            // when there are staff, the llAdd entry (which opens AddStaffActivity)
                            // when there are none.
                            XUtil.setGone(rvEmployee, false);
                            XUtil.setGone(llAdd, true);
                            for (StaffListBean.DataBeanX.DataBean data : bean.getData().getData()) {
                                // Each staff member starts unselected (staffs_id 0) with blank
                                // percentage and amount, until getSraff or a tap fills them in.
                                listEmployee.add(new Item(data.getId(), 0, data.getImage(), data.getName(), "", ""));
                            }
                        } else {
                            XUtil.setGone(rvEmployee, true);
                            XUtil.setGone(llAdd, false);
                        }

                        // With no staff, getSraff is skipped and the lists are refreshed here
                        // instead. Either way the loading layout is hidden only on a 200 response.
                        if (listEmployee.size() != 0) {
                            getSraff();
                        } else {
                            adapterEmployee.notifyDataSetChanged();
                            adapterCommission.notifyDataSetChanged();
                            hideLoadingLayout();
                        }
                    } else if (status.getCode() == 401) {
                        DialogUtils.showLoginDialog(this);
                    } else {
                        showErrorToast(status.getMessage());
                    }
                }, throwable -> {
                    showErrorToast(throwable.getMessage());
                });
    }

    /**
     * 初始化 选择业绩员工
     */
    private void getSraff() {

        RxHttp.postForm("/app/v1/pay/select/staffs")
                .add(RequestParamUtils.selectStaffs(reserve_id))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // Runs on the main thread, because RxLife.asOnMain delivers the result there.
                    dismissProgressDialog();
                    Logger.json(s);
                    Gson gson = new Gson();
                    BaseBean status = gson.fromJson(s, BaseBean.class);

                    if (status.getCode() == 200) {

                        SelectStaffsBean bean = gson.fromJson(s, SelectStaffsBean.class);

                        // setList runs first because it assigns push_money, which every later
                        // getPct call needs.
                        setList(bean.getData());

                        if (bean.getData() != null && bean.getData().getStaffs_push_money_info().size() > 0) {

                            // Marks each employee whose id equals a saved entry's staffs_id,
                            // copying that entry's percentage and amount onto it.
                            for (int i = 0; i < listEmployee.size(); i++) {

                                System.out.println("员工数量：" + listEmployee.size());
                                for (SelectStaffsBean.DataBean.StaffsPushMoneyInfoBean data : bean.getData().getStaffs_push_money_info()) {
                                    if (listEmployee.get(i).getId() == data.getStaffs_id()) {//  相对应选上员工
                                        listEmployee.get(i).setStaffs_id(data.getStaffs_id());
                                        listEmployee.get(i).setShare_pct(data.getShare_pct());
                                        listEmployee.get(i).setPush_money(data.getPush_money());
                                    }
                                }
                            }

                            // listCommission is replaced only when the server returns saved
                            // entries; otherwise it keeps its current contents.
                            listCommission.clear();
                            for (SelectStaffsBean.DataBean.StaffsPushMoneyInfoBean data : bean.getData().getStaffs_push_money_info()) {

                                // Saved entries keep the server's percentages and amounts; the
                                // equal split applies only after the next tap.
                                listCommission.add(new Item(data.getStaffs_id(), data.getStaffs_id(), data.getImage(),
                                        data.getStaffsName(), data.getShare_pct(), data.getPush_money()));
                            }
                        }
                        adapterEmployee.notifyDataSetChanged();
                        adapterCommission.notifyDataSetChanged();
                        hideLoadingLayout();
                    } else if (status.getCode() == 401) {
                        DialogUtils.showLoginDialog(this);
                    } else {
                        showErrorToast(status.getMessage());
                    }
                }, throwable -> {
                    showErrorToast(throwable.getMessage());
                });
    }

    /*
    刷新列表
     */
    private void freshAdapter() {

        // Every mark is cleared first, then re-set from listCommission, so a removed entry loses
        // its check mark.
        for (int i = 0; i < listEmployee.size(); i++) {//  全都没选上
            listEmployee.get(i).setStaffs_id(0);
        }

        for (int i = 0; i < listCommission.size(); i++) {
            for (int j = 0; j < listEmployee.size(); j++) {
                if (listCommission.get(i).getId() == listEmployee.get(j).getId()) {//  相对应选上员工
                    listEmployee.get(j).setStaffs_id(listCommission.get(i).getStaffs_id());
                }
            }
        }

        // Equal split by count; with push_money "100" each of three gets "33.33", each of two gets
        // "50" and a single one gets "100". An empty list changes nothing.
        if (listCommission.size() == 3) {
            listCommission.get(0).setShare_pct("33.33");
            listCommission.get(0).setPush_money(getPct(33.33));

            listCommission.get(1).setShare_pct("33.33");
            listCommission.get(1).setPush_money(getPct(33.33));

            listCommission.get(2).setShare_pct("33.33");
            listCommission.get(2).setPush_money(getPct(33.33));
        } else if (listCommission.size() == 2) {
            listCommission.get(0).setShare_pct("50");
            listCommission.get(0).setPush_money(getPct(50));

            listCommission.get(1).setShare_pct("50");
            listCommission.get(1).setPush_money(getPct(50));
        } else if (listCommission.size() == 1) {
            listCommission.get(0).setShare_pct("100");
            listCommission.get(0).setPush_money(getPct(100));
        }
        adapterEmployee.notifyDataSetChanged();
        adapterCommission.notifyDataSetChanged();
    }

    /*
    % 转金额
     */
    private String getPct(double pct) {
        // The pattern "#.##" with RoundingMode.DOWN truncates to at most two decimals and drops
        // trailing zeros. For example, push_money "10" at 33.33% gives 3.333, shown as "3.33";
        // "100" at 50% gives "50".
        DecimalFormat format = new DecimalFormat("#.##");
        //未保留小数的舍弃规则，RoundingMode.DOWN表示直接舍去
        format.setRoundingMode(RoundingMode.DOWN);
        String f1 = format.format(Double.parseDouble(push_money) * (pct / 100));
        return f1;
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "选择业绩员工";
    }

    @OnClick(R.id.llAdd)
    public void ADD() {
        //  跳 添加员工
        AddStaffActivity.launch(FastSelectPreforEmployActivity.this, 0, true);
    }


    @OnClick(R.id.btn_keep)
    public void keep(View view) {
        // Ignores a repeat tap; this is on top of the debouncing in the generated click listener.
        if (ClickUtil.isDoubleClick()) return;

        // Without an order number nothing is sent, and no message is shown.
        if (TextUtils.isEmpty(reserve_id)) return;

        if (listCommission.size() == 0) {
            showTipToast("请选择员工");
            return;
        }

        try {
            JSONArray pushList = new JSONArray();
            // Percentage and amount are sent as the strings stored on each entry (typed, split or
            // loaded), not re-parsed.
            for (Item item : listCommission) {
                JSONObject object = new JSONObject();
                object.put("image", item.getImg());
                object.put("staffs_id", item.getStaffs_id());
                object.put("staffsName", item.getStaffsName());
                object.put("share_pct", item.getShare_pct());
                object.put("push_money", item.getPush_money());
                pushList.put(object);
            }
            Logger.json(pushList.toString());
            showProgressDialog();
            RxHttp.postForm("/app/v1/pay/staffs/pushMoney/add")
                    .add(RequestParamUtils.pushMoneyAdd(reserve_id, pushList.toString()))
                    .asString()
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            dismissProgressDialog();
                            Logger.json(s);
                            Gson gson = new Gson();
                            BaseBean status = gson.fromJson(s, BaseBean.class);

                            if (status.getCode() == 200) {

                                showSuccessToast(status.getMessage());
                                // Posts the refresh message on the event bus before closing, so
                                // whichever screen listens for that string can reload.
                                EventBusUtil.postMsg("fresh checkOut PreforEmploy");
                                finish();
                            } else if (status.getCode() == 401) {
                                DialogUtils.showLoginDialog(FastSelectPreforEmployActivity.this);
                            } else {
                                showErrorToast(status.getMessage());
                            }
                        }
                    }, throwable -> {
                        dismissProgressDialog();
                        showErrorToast(throwable.getMessage());
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
    员工业绩计算
     */
    private void allotMoney(String pushList, TextView tvMoney, int position) {

        showProgressDialog();
        RxHttp.postForm("/app/v1/pay/allotPushMoney")
                .add(RequestParamUtils.allotPushMoney(reserve_id, pushList))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    dismissProgressDialog();
                    Logger.json(s);
                    Gson gson = new Gson();
                    BaseBean status = gson.fromJson(s, BaseBean.class);

                    if (status.getCode() == 200) {
                        AllotMoneyBean bean = gson.fromJson(s, AllotMoneyBean.class);

                    } else {
                        showErrorToast(status.getMessage());
                    }

                }, throwable -> {
                    dismissProgressDialog();
                    showErrorToast(throwable.getMessage());
                });
    }

    /**
     * Expects non-null data; it fills the two header texts and sets push_money, which every amount
     * calculation depends on.
     */
    private void setList(SelectStaffsBean.DataBean data) {

        XUtil.setText(tvShouIdMoney, "消费金额: " + data.getShouId_money());

        XUtil.setText(tvIntroduce, "客户支付金额" + data.getPct() + "%，给员工提成计："
                + data.getPush_money() + "元");

        push_money = data.getPush_money();
    }

    //  员工 item
    class Item {
        /**
         * Staff id from the shop staff list, or staffs_id for entries loaded by getSraff; the
         * lists are matched on it.
         */
        private int id;
        /**
         * In listEmployee, 0 means unselected and any other value means selected. In
         * listCommission, it equals the staff id and is the id sent by keep.
         */
        private int staffs_id;
        private String img;
        private String staffsName;
        /**
         * Percentage as text, either typed, set by the equal split or loaded from the server.
         */
        private String share_pct;
        /**
         * Amount as text, produced by getPct or loaded from the server.
         */
        private String push_money;

        Item(int id, int staffs_id, String img, String staffsName, String share_pct, String push_money) {
            this.id = id;
            this.staffs_id = staffs_id;
            this.img = img;
            this.staffsName = staffsName;
            this.share_pct = share_pct;
            this.push_money = push_money;
        }

        public int getStaffs_id() {
            return staffs_id;
        }

        public void setStaffs_id(int staffs_id) {
            this.staffs_id = staffs_id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getStaffsName() {
            return staffsName;
        }

        public void setStaffsName(String staffsName) {
            this.staffsName = staffsName;
        }

        public String getShare_pct() {
            return share_pct;
        }

        public void setShare_pct(String share_pct) {
            this.share_pct = share_pct;
        }

        public String getPush_money() {
            return push_money;
        }

        public void setPush_money(String push_money) {
            this.push_money = push_money;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    private Handler handler;
}
