/*
 * Lets the user pick up to three staff members to share a commission for one reservation, split it
 * by percentage and save the split. loadData fetches the staff list into listEmployee, then
 * getSraff fetches the existing split for reserve_id, marks the matching employees and fills
 * listCommission, while setList stores the commission total in push_money. Tapping an employee
 * adds or removes a row in listCommission, and freshAdapter re-syncs the selection markers and
 * resets an even split. Editing a row's percentage recomputes its amount through getPct, and keep
 * serializes listCommission to JSON and posts it, closing the screen on success.
 */
package com.eb.meiye.view.index.member;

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
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.network.onDataBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.EventBusUtil;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.index.bean.StaffListBean;
import com.eb.meiye.view.index.bean.YejiMemberStaffBean;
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

public class RecommendChargeActivity extends BaseActivity {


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
     * Every staff member shown in the horizontal list; an entry counts as selected, and shows its
     * ivSelect icon, only while its staffs_id is nonzero.
     */
    List<Item> listEmployee = new ArrayList<>();
    MultiItemTypeAdapter<Item> adapterEmployee;

    /**
     * Rows of the split, each holding its percentage and amount as the text the user sees; taps
     * keep it at three rows or fewer, and keep sends its contents.
     */
    List<Item> listCommission = new ArrayList<>();
    MultiItemTypeAdapter<Item> adapterCommission;


    /**
     * Read from the intent extra written by launch; keep does nothing while it is empty.
     */
    private String reserve_id;
    private Handler handler;

    /**
     * Carries the reservation id under the "reserve_id" key that initData reads back.
     */
    public static void launch(Context context, String reserve_id) {
        context.startActivity(new Intent(context, RecommendChargeActivity.class).putExtra("reserve_id", reserve_id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_charge);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Both adapters are created before loadData so its callbacks always have adapters to
        // notify.
        reserve_id = getIntent().getStringExtra("reserve_id");
        initRecyclerView();
        loadData();
    }

    /**
     * Builds a horizontal employee picker and a vertical commission list; both adapters wrap the
     * shared lists directly, so list edits appear after a notify call.
     */
    private void initRecyclerView() {
        rvEmployee.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvEmployee.setLayoutManager(linearLayoutManager);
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
                // Views are recycled, so the icon is hidden first and shown again only for a
                // selected employee; otherwise a reused view could keep a stale checkmark.
                holder.setGone(R.id.ivSelect, true);
                if (item.getStaffs_id() != 0) {
                    holder.setGone(R.id.ivSelect, false);
                }
                holder.setImageViewByGlide(R.id.ivCover, item.getImg(), R.drawable.img_defaulthead);
                holder.setText(R.id.tvName, item.getStaffsName());
            }
        });
        rvEmployee.setAdapter(adapterEmployee);
        adapterEmployee.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                if (listEmployee.get(position) == null) {
                    return;
                }
                Item item = listEmployee.get(position);
                // A selected employee is removed by matching staffs_id, which works because
                // commission rows store the employee id as their staffs_id.
                if (item.getStaffs_id() != 0) {
                    for (int i = 0; i < listCommission.size(); i++) {
                        if (listCommission.get(i).getStaffs_id() == item.getStaffs_id()) {
                            listCommission.remove(i);
                            break;
                        }
                    }
                } else {
                    // A fourth pick drops the last row to keep three: with rows A, B, C, tapping D
                    // leaves A, B, D.
                    if (listCommission.size() == 3) {
                        listCommission.remove(listCommission.size() - 1);
                    }
                    // The new row uses the employee id as both id and staffs_id; freshAdapter then
                    // copies that nonzero staffs_id back to mark the employee, and replaces the
                    // empty percentage with the even split.
                    listCommission.add(new Item(item.getId(), item.getId(), item.getImg(), item.getStaffsName(), item.getShare_pct(), item.getPush_money()));
                }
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
                MyEditText editText = holder.getView(R.id.et_share_pct);
                TextView mPushMoney = holder.getView(R.id.et_push_money);
                holder.setImageViewByGlide(R.id.ivCover, item.getImg(), R.drawable.img_defaulthead);
                System.out.println("头像: " + item.getImg());
                holder.setText(R.id.tvName, item.getStaffsName());
                // Rows are recycled, so the watcher stored in the tag on the previous bind is
                // removed first; otherwise setting this item's text would fire the old watcher and
                // write into another row's item.
                if (editText.getTag(R.id.et_share_pct) instanceof TextWatcher) {
                    editText.removeTextChangedListener((TextWatcher) editText.getTag(R.id.et_share_pct));
                }
                holder.setText(R.id.et_share_pct, item.getShare_pct());
                holder.setText(R.id.et_push_money, item.getPush_money());
                holder.getView(R.id.ivClose).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        listCommission.remove(position);
                        freshAdapter();
                    }
                });

                // Set before the new watcher is attached, so filling the field does not trigger a
                // recalculation.
                editText.setText(item.getShare_pct());

                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty text counts as 0 and text that does not parse, such as a lone ".",
                        // also gives 0, so the amount shows 0 while share_pct keeps the raw text.
                        double pct;
                        try {
                            pct = Double.parseDouble("".equals(s.toString()) ? "0.00" : s.toString());
                        } catch (NumberFormatException e) {
                            pct = 0;
                        }
                        // The amount is recomputed from the typed percentage and written back into
                        // the item, so keep sends what the user edited rather than the even split.
                        mPushMoney.setText(getPct(pct));
                        listCommission.get(position).setShare_pct(s.toString());
                        listCommission.get(position).setPush_money(mPushMoney.getText().toString());
                    }
                };
                editText.addTextChangedListener(watcher);
                editText.setTag(R.id.et_share_pct, watcher);
            }
        });
        rvCommission.setAdapter(adapterCommission);
    }

    /**
     * Requests the staff list and creates each employee with staffs_id 0, meaning unselected. An
     * empty list shows llAdd instead of the picker and finishes loading here; otherwise getSraff
     * runs next and does the notifying.
     */
    private void loadData() {
        NetWorkModel.getInstance().postForm(this, "/app/v1/shop/staffs", RequestParamUtils.staffList(0, ""), this, StaffListBean.class, new onDataBack<StaffListBean>() {
            @Override
            public void onSuccess(StaffListBean bean) {
                dismissProgressDialog();
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    listEmployee.clear();
                    if (bean.getData() != null && bean.getData().getData().size() > 0) {
                        XUtil.setGone(rvEmployee, false);
                        XUtil.setGone(llAdd, true);
                        for (StaffListBean.DataBeanX.DataBean staffsBean : bean.getData().getData()) {
                            listEmployee.add(new Item(staffsBean.getId(),0, staffsBean.getImage(), staffsBean.getName(), "", ""));
                        }
                    } else {
                        XUtil.setGone(rvEmployee, true);
                        XUtil.setGone(llAdd, false);
                    }
                    if (listEmployee.size() != 0) {
                        getSraff();
                    } else {
                        adapterEmployee.notifyDataSetChanged();
                        adapterCommission.notifyDataSetChanged();
                        hideLoadingLayout();
                    }
                } else if (bean.getCode() == NetWorkLink.NOTOKEN) {
                    DialogUtils.showLoginDialog(RecommendChargeActivity.this);
                } else if (bean.getCode() == NetWorkLink.PERMISSION_NONE) {
                    showErrorToast(bean.getMessage());
                } else {
                    showErrorToast(bean.getMessage());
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
     * setList runs before any row is built, so push_money is set before getPct uses it. Each
     * employee whose id equals a stored staffs_id is marked and given that row's percentage,
     * amount and image. listCommission is rebuilt from the server rows as stored, without the even
     * split; if the server returns no rows, listCommission is left unchanged.
     */
    private void getSraff() {
        showProgressDialog();
        NetWorkModel.getInstance().postForm(this, "/app/v1/user/select/staffs", RequestParamUtils.selectStaffs(reserve_id), this, YejiMemberStaffBean.class, new onDataBack<YejiMemberStaffBean>() {
            @Override
            public void onSuccess(YejiMemberStaffBean bean) {
                dismissProgressDialog();
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    if (bean.getData() != null) {
                        setList(bean.getData());
                    }
                    if (bean.getData() != null && bean.getData().getStaffs_push_money_info().size() > 0) {

                        for (int i = 0; i < listEmployee.size(); i++) {
                            System.out.println("员工数量：" + (listEmployee.size()));
                            for (YejiMemberStaffBean.DataBean.StaffsPushMoneyInfoBean child : bean.getData().getStaffs_push_money_info()) {
                                if (listEmployee.get(i).getId() == child.getStaffs_id()) {
                                    listEmployee.get(i).setStaffs_id(child.getStaffs_id());
                                    listEmployee.get(i).setShare_pct(child.getShare_pct());
                                    listEmployee.get(i).setPush_money(child.getPush_money());
                                    listEmployee.get(i).setImg(child.getImage());
                                }
                            }
                        }
                        listCommission.clear();
                        for (YejiMemberStaffBean.DataBean.StaffsPushMoneyInfoBean staffsBanner : bean.getData().getStaffs_push_money_info()) {
                            listCommission.add(new Item(staffsBanner.getStaffs_id(), staffsBanner.getStaffs_id(), staffsBanner.getImage(), staffsBanner.getStaffsName(), staffsBanner.getShare_pct(), staffsBanner.getPush_money()));
                        }

                    }
                    adapterEmployee.notifyDataSetChanged();
                    adapterCommission.notifyDataSetChanged();
                    hideLoadingLayout();
                } else if (bean.getCode() == NetWorkLink.NOTOKEN) {
                    DialogUtils.showLoginDialog(RecommendChargeActivity.this);
                } else if (bean.getCode() == NetWorkLink.PERMISSION_NONE) {
                    showErrorToast(bean.getMessage());
                } else {
                    showErrorToast(bean.getMessage());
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
     * Clears every employee's marker, then re-marks each employee whose id equals a commission
     * row's id, so the picker always mirrors listCommission.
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
        // Any change of selection discards typed percentages and splits evenly. With push_money
        // "100", three rows each get 33.33, totalling 99.99 because getPct truncates.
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

    @Override
    protected String setTitleText() {
        return null;
    }

    /**
     * Commission total stored by setList as text; getPct parses it as the base of every amount.
     */
    private String push_money;

    /**
     * Returns the total times s percent, cut toward zero to at most two decimals, with trailing
     * zeros dropped: with push_money "80", 33.33 gives 26.664 and so "26.66", and 50 gives "40".
     */
    private String getPct(double s) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        return decimalFormat.format(Double.parseDouble(push_money) * (s / 100));
    }

    /**
     * Each commission row becomes an object with image, staffs_id, staffsName, share_pct and
     * push_money; the array is sent as one string together with reserve_id.
     */
    @OnClick(R.id.btn_keep)
    public void keep(View view) {
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        if (TextUtils.isEmpty(reserve_id)) {
            return;
        }
        if (listCommission.size() == 0) {
            showTipToast("请选择员工");
        } else {
            try {
                JSONArray array = new JSONArray();
                for (Item item : listCommission) {
                    JSONObject object = new JSONObject();
                    object.put("image", item.getImg());
                    object.put("staffs_id", item.getStaffs_id());
                    object.put("staffsName", item.getStaffsName());
                    object.put("share_pct", item.getShare_pct());
                    object.put("push_money", item.getPush_money());
                    array.put(object);
                }
                Logger.json(array.toString());


                showProgressDialog();
                RxHttp.postForm("/app/v1/user/staffs/pushMoney/add")
                        .add(RequestParamUtils.pushMoneyAdd(reserve_id, array.toString()))
                        .asString()
                        .as(RxLife.asOnMain(this))//感知生命周期，并在主线程回调
                        .subscribe((Consumer<String>) s -> {
                            dismissProgressDialog();
                            Logger.json(s);
                            BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                            // On success the screen posts an event message and closes; code 401
                            // opens the login dialog instead.
                            if (baseBean.getCode() == 200) {
                                showSuccessToast(baseBean.getMessage());
                                EventBusUtil.postMsg("fresh checkOut PreforEmploy");
                                finish();
                            } else if (baseBean.getCode() == 401) {
                                DialogUtils.showLoginDialog(RecommendChargeActivity.this);
                            } else {
                                showErrorToast(baseBean.getMessage());
                            }

                        }, e -> {
                            dismissProgressDialog();
                            showErrorToast(e.getMessage());
                        });//异常回调
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the sales price and a summary line, and keeps the staff commission total that every
     * percentage is applied to.
     */
    private void setList(YejiMemberStaffBean.DataBean data) {
        XUtil.setText(tvShouIdMoney, "消费金额: " + data.getPush_money_info().getSales_price());
        XUtil.setText(tvIntroduce, "客户支付金额" + (data.getPush_money_info()).getPush_money() + "%，给员工提成计：" + (data.getPush_money_info()).getStaffs_push_money() + "元");
        this.push_money = data.getPush_money_info().getStaffs_push_money();
    }


    /**
     * One staff row used by both lists. id is the staff id from the staff list. In listEmployee a
     * nonzero staffs_id marks the employee selected, while in a commission row it holds the staff
     * id that keep sends.
     */
    class Item {
        private int id;
        private int staffs_id;
        private String img;
        private String staffsName;
        private String share_pct;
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


    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
