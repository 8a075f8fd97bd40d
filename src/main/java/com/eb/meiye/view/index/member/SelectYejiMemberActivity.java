/*
 * Lets the user pick which shop staff share the commission on one order, and how it is split.
 * loadData fetches all staff into listEmployee. When any staff exist, getSraff then fetches the
 * order's commission totals and any saved split, which fills listCommission and marks matching
 * employees. Taps on the employee row add or remove entries, and freshAdapter re-syncs the marks
 * and splits the percentages evenly. Editing a percentage recomputes that entry's amount through
 * getPct, and keep posts the final list as a JSON array. Both adapters are built on the two shared
 * lists, which are changed in place and then notified.
 */
package com.eb.meiye.view.index.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.eb.meiye.view.index.bean.YejiMemberStaffBean;
import com.eb.meiye.view.index.staff.AddStaffActivity;
import com.eb.meiye.widget.MyEditText;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;

/**
 * Screen holding the two staff lists and the request flow for loading, editing and saving an
 * order's commission split.
 */
public class SelectYejiMemberActivity extends BaseActivity {


    @BindView(R.id.tv_shouId_money)
    TextView tvShouIdMoney;
    @BindView(R.id.tvIntroduce)
    TextView tvIntroduce;
    @BindView(R.id.rvEmployee)
    RecyclerView rvEmployee;
    @BindView(R.id.llAdd)
    LinearLayout llAdd;
    @BindView(R.id.rvCommission)
    RecyclerView rvCommission;
    @BindView(R.id.btn_keep)
    Button btnKeep;

    /**
     * Every shop staff member, shown in the horizontal row; an entry whose staffs_id is non-zero
     * is drawn as selected.
     */
    List<Item> listEmployee = new ArrayList<>();
    /**
     * Staff chosen to share the commission, each with a percentage and amount string; this is the
     * list that keep sends.
     */
    List<Item> listCommission = new ArrayList<>();

    MultiItemTypeAdapter<Item> adapterEmployee;
    MultiItemTypeAdapter<Item> adapterCommission;
    private String reserve_id;//订单id
    /**
     * getPct parses this value, so amounts can only be computed after setList has stored it from
     * the server response.
     */
    private String push_money;// 员工提成总额


    /**
     * The order id travels as the "reserve_id" extra and is read back in initData.
     */
    public static void launch(Context context, String reserve_id) {
        context.startActivity(new Intent(context, SelectYejiMemberActivity.class)
        .putExtra("reserve_id",reserve_id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_yeji_member);
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        return "选择业绩员工";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }


    /**
     * initRecyclerView must run before loadData, because the request callbacks call
     * notifyDataSetChanged on both adapters.
     */
    @Override
    protected void initData() {
        reserve_id = getIntent().getStringExtra("reserve_id");

        initRecyclerView();
        loadData();
    }

    private void loadData() {
        // Requests the staff list with the parameters built by staffList(0, ""); RxLife delivers
        // the result on the main thread and ties it to this screen's lifecycle.
        RxHttp.postForm("/app/v1/shop/staffs")
                .add(RequestParamUtils.staffList(0, ""))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    Logger.json(result);
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                    // The response is parsed once as BaseBean to read the code, then parsed again
                    // into the full bean only when the code is 200.
                    if (baseBean.getCode() == 200) {
                        StaffListBean bean = gson.fromJson(result, StaffListBean.class);
                        listEmployee.clear();
                        // A non-empty staff list shows the employee row and hides the add-staff
                        // entry; an empty or missing one does the reverse.
                        if (bean.getData() != null && bean.getData().getData().size() > 0) {
                            XUtil.setGone(rvEmployee,false);
                            XUtil.setGone(llAdd,true);
                            for (StaffListBean.DataBeanX.DataBean d : bean.getData().getData()) {
                                // New employees start with staffs_id 0, meaning unselected, and
                                // with empty share and amount strings.
                                listEmployee.add(new Item(d.getId(), 0, d.getImage(), d.getName(), "", ""));
                            }
                        }else {
                            XUtil.setGone(rvEmployee,true);
                            XUtil.setGone(llAdd,false);
                        }
                        // The order's saved split is fetched only when there are employees to
                        // match it against; otherwise the lists are refreshed as they stand.
                        if (listEmployee.size() != 0) {
                            getSraff();
                        } else {
                            adapterEmployee.notifyDataSetChanged();
                            adapterCommission.notifyDataSetChanged();
                            hideLoadingLayout();
                        }
                    } else {
                        // A 401 code opens the login dialog instead of showing the server message.
                        if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(this);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, throwable -> {
                    showErrorToast(throwable.getMessage());
                });
    }

    /*
    * 充值显示金额，需要金额，提成商占比
    * */
    private void setList(YejiMemberStaffBean.DataBean dataBean){
        XUtil.setText(tvShouIdMoney,"充值金额: " + dataBean.getPush_money_info().getSales_price());
        XUtil.setText(tvIntroduce,"客户支付金额" + dataBean.getPush_money_info().getPush_money()+ "%，给员工提成计：" +
                dataBean.getPush_money_info().getStaffs_push_money()+"元");
        // Keeps the staff commission total as the base that every percentage is applied to.
        push_money = dataBean.getPush_money_info().getStaffs_push_money();
    }


    /*
     * 获取指定订单下面的员工
     * */
    private void getSraff() {
        // Posts the order id and receives the order's commission figures plus any staff split
        // already saved for it.
        RxHttp.postForm("/app/v1/finance/select/staffs")
                .add(RequestParamUtils.selectStaffs(reserve_id))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    dismissProgressDialog();
                    Logger.json(result);
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(result, BaseBean.class);

                    if (baseBean.getCode() == 200) {
                        YejiMemberStaffBean bean = gson.fromJson(result, YejiMemberStaffBean.class);
                        // The header texts and push_money are set only when the data block is
                        // present.
                        if (bean.getData() != null) {
                            setList(bean.getData());
                        }
                        if (bean.getData() !=null && bean.getData().getStaffs_push_money_info().size() > 0) {
                            // Copies the saved staffs_id, share and amount onto each employee
                            // whose id matches a saved entry. For example, employee 7 with a saved
                            // entry for staffs_id 7 gets staffs_id 7 and is drawn with the tick.
                            for (int i = 0;i < listEmployee.size();i ++){
                                System.out.println("员工数量：" + listEmployee.size());
                                for (YejiMemberStaffBean.DataBean.StaffsPushMoneyInfoBean s : bean.getData().getStaffs_push_money_info()){
                                     if (listEmployee.get(i).getId() == s.getStaffs_id()){
                                         listEmployee.get(i).setStaffs_id(s.getStaffs_id());
                                         listEmployee.get(i).setShare_pct(s.getShare_pct());
                                         listEmployee.get(i).setPush_money(s.getPush_money());
                                     }
                                }
                            }
                            // listCommission is rebuilt only when the server returns at least one
                            // saved entry. Both id and staffs_id are set to the staff id, so
                            // freshAdapter can later match entries back to employees by id.
                            listCommission.clear();
                            for (YejiMemberStaffBean.DataBean.StaffsPushMoneyInfoBean d : bean.getData().getStaffs_push_money_info()) {
                                listCommission.add(new Item(d.getStaffs_id(), d.getStaffs_id(), d.getImage(), d.getStaffsName(), d.getShare_pct(), d.getPush_money()));
                            }
                        }
                        adapterEmployee.notifyDataSetChanged();
                        adapterCommission.notifyDataSetChanged();
                        hideLoadingLayout();
                    } else {
                        if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(this);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, throwable -> {
                    showErrorToast(throwable.getMessage());
                });
    }

    private void initRecyclerView() {
        rvEmployee.setNestedScrollingEnabled(false);
        LinearLayoutManager m = new LinearLayoutManager(this);
        m.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvEmployee.setLayoutManager(m);
        adapterEmployee = new MultiItemTypeAdapter<Item>(this, listEmployee);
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
                // The tick is hidden first and then shown only for selected employees, because
                // recycled holders keep the state of the item they last showed.
                holder.setGone(R.id.ivSelect,true);
                if (item.getStaffs_id() != 0){
                    holder.setGone(R.id.ivSelect,false);
                }
                holder.setImageViewByGlide(R.id.ivCover,item.getImg(),R.drawable.img_defaulthead);
                holder.setText(R.id.tvName,item.getStaffsName());
            }
        });
        rvEmployee.setAdapter(adapterEmployee);
        adapterEmployee.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Rapid repeat taps are ignored, so one tap cannot toggle the same employee twice.
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                if (listEmployee.get(position) == null) {
                    return;
                }
                Item re = listEmployee.get(position);
                // Tapping a selected employee removes its entry, matched by staffs_id. Tapping an
                // unselected one adds an entry, and when three are already chosen the last one is
                // dropped first. For example, with A, B and C chosen, tapping D leaves A, B and D.
                if (re.getStaffs_id() != 0) {
                    for (int j = 0; j < listCommission.size(); j++) {
                        if (listCommission.get(j).getStaffs_id() == re.getStaffs_id()) {
                            listCommission.remove(j);
                            break;
                        }
                    }
                }else {
                    if(listCommission.size() == 3){
                        listCommission.remove(listCommission.size()-1);
                    }
                    // The copied share and amount are placeholders; freshAdapter overwrites them
                    // with the even split right after.
                    listCommission.add(new Item(re.getId(),re.getId(), re.getImg(), re.getStaffsName(), re.getShare_pct(), re.getPush_money()));
                }
                // Recomputes which employees are ticked and resets the percentages for the new
                // count.
                freshAdapter();
            }
        });

        rvCommission.setNestedScrollingEnabled(false);
        rvCommission.setLayoutManager(new LinearLayoutManager(this));
        adapterCommission = new MultiItemTypeAdapter<Item>(this, listCommission);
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
                // The edit field holds the percentage and the text view beside it shows the
                // computed amount.
                MyEditText editText = (MyEditText) holder.getView(R.id.et_share_pct);
                TextView tvSrc = (TextView) holder.getView(R.id.et_push_money);
                holder.setImageViewByGlide(R.id.ivCover,item.getImg(),R.drawable.img_defaulthead);
                holder.setText(R.id.tvName,item.getStaffsName());
                //动态监听editText的变化，解决数据错位问题
                if (editText.getTag(R.id.et_share_pct) instanceof TextWatcher) {
                    editText.removeTextChangedListener((TextWatcher) editText.getTag(R.id.et_share_pct));
                }
                holder.setText(R.id.et_share_pct, item.getShare_pct());
                holder.setText(R.id.et_push_money,item.getPush_money());
                holder.getView(R.id.ivClose).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Removes the entry at the position this holder was bound with, then
                        // re-splits the remaining entries evenly.
                        listCommission.remove(position);
                        freshAdapter();
                    }
                });
                editText.setText(item.getShare_pct());
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty input counts as 0, which gives an amount of 0. Otherwise the
                        // amount is that percentage of push_money: 25 of a total of 80 gives 20.
                        // Partial input such as "." also counts as 0 until it is a complete number.
                        double pct = 0;
                        try {
                            pct = Double.parseDouble(
                                    ("").equals(s.toString()) ? "0.00" : s.toString());
                        } catch (NumberFormatException e) {
                            pct = 0;
                        }
                        // The typed string and the displayed amount are both written back to the
                        // entry, so keep sends exactly what the user sees.
                        tvSrc.setText(getPct(pct));
                        listCommission.get(position).setShare_pct(s.toString());
                        listCommission.get(position).setPush_money(tvSrc.getText().toString());
                    }

                };
                editText.addTextChangedListener(textWatcher);
                // Stores the watcher so the next bind of this holder can find and remove it.
                editText.setTag(R.id.et_share_pct, textWatcher);
            }
        });
        rvCommission.setAdapter(adapterCommission);
    }

    /**
     * Clears every employee mark, then copies staffs_id back onto each employee whose id matches a
     * commission entry, so the ticks always follow listCommission.
     */
    private void freshAdapter() {
        for (int i = 0; i < listEmployee.size(); i++) {
           listEmployee.get(i).setStaffs_id(0);
        }
        for (int i = 0; i < listCommission.size(); i++) {
            for (int j = 0; j < listEmployee.size(); j++) {
                if (listCommission.get(i).getId() == listEmployee.get(j).getId()) {
                    listEmployee.get(j).setStaffs_id(listCommission.get(i).getStaffs_id());
                }
            }
        }
        //按已选员工人数平分提成比例
        if (listCommission.size() == 3){
            listCommission.get(0).setShare_pct("33.33");
            listCommission.get(0).setPush_money(getPct(33.33));
            listCommission.get(1).setShare_pct("33.33");
            listCommission.get(1).setPush_money(getPct(33.33));
            listCommission.get(2).setShare_pct("33.33");
            listCommission.get(2).setPush_money(getPct(33.33));
        }else if (listCommission.size() == 2){
            listCommission.get(0).setShare_pct("50");
            listCommission.get(0).setPush_money(getPct(50));
            listCommission.get(1).setShare_pct("50");
            listCommission.get(1).setPush_money(getPct(50));
        } else if (listCommission.size() == 1){
            listCommission.get(0).setShare_pct("100");
            listCommission.get(0).setPush_money(getPct(100));
        }
        adapterEmployee.notifyDataSetChanged();
        adapterCommission.notifyDataSetChanged();
    }

    /**
     * 根据员工提成总额和输入的百分比计算提成金额（保留两位小数，向下舍入）
     * @param edPct 输入框百分比
     * @return 提成金额
     */
    private String getPct(double edPct) {
        double dz = Double.parseDouble(push_money);
        // "#.##" together with RoundingMode.DOWN truncates to at most two decimals and drops
        // trailing zeros. For example, 80 × 33.33 / 100 = 26.664 gives "26.66", and 80 × 50 / 100
        // = 40.0 gives "40".
        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.DOWN);

        return df.format(dz * (edPct / 100));
    }

    @OnClick(R.id.llAdd)
    public void ADD(){
        // Opens the staff-adding screen when the add entry is tapped.
        AddStaffActivity.launch(this,0,true);
    }

    @OnClick(R.id.btn_keep)
    public void keep(View v) {
        // Does nothing on a repeated tap or when there is no order id, and asks the user to choose
        // staff when the list is empty.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        if (TextUtils.isEmpty(reserve_id)) {
            return;
        }
        if (listCommission.size() == 0) {
            showTipToast("请选择员工");
            return;
        }

            try {
                JSONArray jsonArray = new JSONArray();
                // Each entry becomes an object with staffs_id, staffsName, share_pct and
                // push_money. The strings are sent exactly as stored, and the whole array goes as
                // one string alongside the order id.
                for (Item itemBean : listCommission){
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("staffs_id",itemBean.getStaffs_id());
                    jsonObject.put("staffsName",itemBean.getStaffsName());
                    jsonObject.put("share_pct",itemBean.getShare_pct());
                    jsonObject.put("push_money",itemBean.getPush_money());
                    jsonArray.put(jsonObject);
                }
                Logger.json(jsonArray.toString());
                showProgressDialog();
                RxHttp.postForm("/app/v1/finance/staffs/pus/money/add")
                        .add(RequestParamUtils.pushMoneyAdd(reserve_id,jsonArray.toString()))
                        .asString()
                        .as(RxLife.asOnMain(this))
                        .subscribe((String result) -> {
                            dismissProgressDialog();
                            Logger.json(result);
                            Gson gson = new Gson();
                            BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                            // On success, posts the event message for listening screens and closes
                            // this one; other codes only show the login dialog or a message.
                            if(baseBean.getCode() == 200){
                                showSuccessToast(baseBean.getMessage());
                                EventBusUtil.postMsg("fresh checkOut PreforEmploy");
                                finish();
                            }else {
                                if(baseBean.getCode()==401){
                                    DialogUtils.showLoginDialog(this);
                                }else {
                                    showErrorToast(baseBean.getMessage());
                                }
                            }
                        }, (Throwable throwable) -> {
                            dismissProgressDialog();
                            showErrorToast(throwable.getMessage());
                        });

            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /**
     * Row model shared by both lists. id is the staff id. In listEmployee a non-zero staffs_id
     * marks the row as selected; in listCommission staffs_id equals id. Share and amount are kept
     * as display strings.
     */
    class Item {
        private int id;
        private int staffs_id;
        private String img;
        private String staffsName;
        private String share_pct;
        private String push_money;

        Item(int id,int staffs_id, String img, String staffsName, String share_pct, String push_money) {

            this.id=id;
            this.staffs_id = staffs_id;
            this.img=img;
            this.staffsName=staffsName;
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

}
