/*
 * Shows one service package and either records a use of it or sets how its staff commission is
 * split, with the boolean extra choosing the mode. initData reads the extras and calls loadData,
 * whose success computes the price and the commission pool push_money, then chains into
 * getStaffData to rebuild the staff list. Tapping staff moves them between listEmployee and
 * listCommission, and freshAdapter keeps the two lists in step and splits the shares evenly. The
 * save button passes the commission rows to update, which posts a refresh event and closes the
 * screen on success.
 */
package com.eb.meiye.view.index.member.consump.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.onCallBack;
import com.eb.meiye.util.Arith;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.EventBusUtil;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.index.bean.StaffListBean;
import com.eb.meiye.view.index.member.consump.bean.ConsumpDetailBean;
import com.eb.meiye.view.index.member.consump.bean.PackageOrderBean;
import com.eb.meiye.view.index.staff.AddStaffActivity;
import com.eb.meiye.widget.MyEditText;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all screen state in fields shared by the network callbacks and the adapters, so the
 * callbacks must run on the UI thread that also drives the adapters.
 */
public class PackageConsumpActivity extends BaseActivity {

    @BindView(R.id.btn_keep)
    Button btnKeep;
    @BindView(R.id.iv_reduce)
    ImageView ivReduce;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_Add)
    ImageView ivAdd;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.ivCover)
    RoundImageView ivCover;
    @BindView(R.id.tvIntroduce)
    TextView tvIntroduce;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.rvEmployee)
    RecyclerView rvEmployee;
    @BindView(R.id.rvCommission)
    RecyclerView rvCommission;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.llAdd)
    LinearLayout llAdd;
    @BindView(R.id.tv_shouId_money)
    TextView tvShouIdMoney;

    /**
     * Holds every staff member returned by the server; an entry whose staffs_id is non-zero is
     * shown as selected.
     */
    List<Item> listEmployee = new ArrayList<>();//所有员工
    /**
     * Holds at most three chosen staff, capped by the employee click handler; the adapter is built
     * on this same list object, so it is only ever cleared and refilled, never replaced.
     */
    List<Item> listCommission = new ArrayList<>();//提成员工

    MultiItemTypeAdapter<Item> adapterEmployee;
    MultiItemTypeAdapter<Item> adapterCommission;
    /**
     * True for consuming a package, false for setting commission on a package order; it picks the
     * endpoints, the bean type and whether num is sent.
     */
    private boolean consume;
    /**
     * Number of uses being consumed, starting at 1 and kept between 1 and lastNum by reduce and
     * add.
     */
    int num = 1;
    /**
     * Remaining uses reported by the server in consume mode; add() never lets num go past it.
     */
    private int lastNum;
    private double price;
    /**
     * Commission rate as a percentage, so 10 means 10% of price.
     */
    private double rate;
    /**
     * Total commission in currency units, price * rate / 100; getPct splits it among staff.
     */
    private double push_money;
    private int id;

    /**
     * Passes the record id, rate and mode as the extras that initData reads back under the same
     * keys.
     */
    public static void launch(Context context, int id, double rate, boolean consume) {
        context.startActivity(new Intent(context, PackageConsumpActivity.class).putExtra("id", id).putExtra("rate", rate).putExtra("consume", consume));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_consump);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.llAdd})
    public void ADD() {
        // Offered only when the shop has no staff, which getStaffData detects; it opens the screen
        // for adding a staff member.
        AddStaffActivity.launch(this, 0, true);
    }

    @Override
    protected void initData() {
        // An id of 0 means the extra was missing, and the save button then does nothing.
        id = getIntent().getIntExtra("id", 0);
        rate = getIntent().getDoubleExtra("rate", 0);
        consume = getIntent().getBooleanExtra("consume", false);
        // Only consume mode gets the add and reduce controls, because a purchase's quantity comes
        // from the server.
        if (consume) {
            XUtil.setGone(ivAdd, false);
            XUtil.setGone(ivReduce, false);
        } else {
            XUtil.setGone(ivAdd, true);
            XUtil.setGone(ivReduce, true);
        }
        initRecyclerView();
        // The two modes read different endpoints whose replies are parsed into different beans in
        // loadData.
        if (consume)
            loadData("app/v2/service/package/userPackageInfo");
        else
            loadData("app/v2/service/package/getPackageOrderInfo");
    }

    private void initRecyclerView() {
        //员工选择
        rvEmployee.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvEmployee.setLayoutManager(linearLayoutManager2);
        adapterEmployee = new MultiItemTypeAdapter<>(this, listEmployee);
        // A non-null item always uses the employee layout; selection is shown through staffs_id
        // instead of a second view type.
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
                // Hides the tick first so that a recycled row never keeps the tick from an earlier
                // item.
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
                // Drops a quick second tap so that one touch cannot add and then remove the same
                // staff member.
                if (ClickUtil.isDoubleClick()) return;
                if (listEmployee.get(position) == null)
                    return;
                Item item = listEmployee.get(position);
                // A non-zero staffs_id means the person is already chosen, so the tap removes the
                // matching row, compared by staff id.
                if (item.getStaffs_id() != 0) {
                    //删除
                    for (int i = 0; i < listCommission.size(); i++) {
                        if (listCommission.get(i).getStaffs_id() == item.getStaffs_id()) {
                            listCommission.remove(i);
                            break;
                        }
                    }
                } else {
                    //添加
                    if (listCommission.size() == 3) {
                        // With three chosen, the last one is dropped so the new pick takes its
                        // place and the list never grows past three.
                        listCommission.remove(listCommission.size() - 1);
                    }
                    // Copies id into staffs_id, which is what marks the person selected in
                    // freshAdapter; this needs staff ids to be non-zero. The shares set here are
                    // overwritten by freshAdapter's even split.
                    Item newItem = new Item(item.getId(), item.getId(), item.getImg(), item.getStaffsName(), item.getShare_pct(), item.getPush_money());
                    listCommission.add(newItem);
                }
                // Rebuilds the selection ticks and resets every share to an even split, so any
                // percentages typed by hand are lost whenever the selection changes.
                freshAdapter();
            }
        });

        //提成员工列表
        rvCommission.setNestedScrollingEnabled(false);
        rvCommission.setLayoutManager(new LinearLayoutManager(this));
        adapterCommission = new MultiItemTypeAdapter<>(this, listCommission);
        // Each commission row has an editable share and a derived amount that the TextWatcher
        // below keeps up to date.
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
                MyEditText editText = (MyEditText) holder.getView(R.id.et_share_pct);
                TextView textView = (TextView) holder.getView(R.id.et_push_money);
                holder.setImageViewByGlide(R.id.ivCover, item.getImg(), R.drawable.img_defaulthead);
                holder.setText(R.id.tvName, item.getStaffsName());
                // Removes the watcher left by the row's earlier binding before its text is set
                // again; otherwise the recycled view would write this item's text into the earlier
                // item.
                if (editText.getTag(R.id.et_share_pct) instanceof TextWatcher) {
                    editText.removeTextChangedListener((TextWatcher) editText.getTag(R.id.et_share_pct));
                }
                holder.setText(R.id.et_share_pct, item.getShare_pct());
                holder.setText(R.id.et_push_money, item.getPush_money());
                // The close handler captures the position at bind time; after it removes the row,
                // freshAdapter rebinds every row, so later positions get new handlers.
                holder.getView(R.id.ivClose).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        listCommission.remove(position);
                        freshAdapter();
                    }
                });
                editText.setText(item.getShare_pct());
                // Created for each binding and stored in the view's tag, so the next binding can
                // find it and detach it.
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty or non-numeric input counts as 0, so clearing the field gives a
                        // commission of "0".
                        double pct;
                        // Empty text maps to "0.00" and unparseable text such as "." is caught, so
                        // both give a share of 0.
                        try {
                            pct = Double.parseDouble("".equals(s.toString()) ? "0.00" : s.toString());
                        } catch (NumberFormatException e) {
                            pct = 0;
                        }
                        // Shows the amount for the typed share, e.g. a pool of 6 and a share of 50
                        // gives "3".
                        textView.setText(getPct(pct));
                        // Stores the raw text, not the parsed number, so update() sends exactly
                        // what was typed, even an empty string.
                        item.setShare_pct(s.toString());
                        item.setPush_money(textView.getText().toString());
                    }
                };
                editText.addTextChangedListener(textWatcher);
                // The key is the edit text's own id, so this tag does not clash with any other tag
                // on the view.
                editText.setTag(R.id.et_share_pct, textWatcher);
            }
        });
        rvCommission.setAdapter(adapterCommission);
    }

    /**
     * Works in two passes: first it clears every employee's mark, then it marks the employees
     * whose id matches a commission row. This keeps the ticks equal to listCommission.
     */
    private void freshAdapter() {
        for (int i = 0; i < listEmployee.size(); i++) {
            listEmployee.get(i).setStaffs_id(0);
        }
        // A nested scan of at most three rows by the staff count, matched on id, not on staffs_id.
        for (int i = 0; i < listCommission.size(); i++) {
            for (int j = 0; j < listEmployee.size(); j++) {
                if (listCommission.get(i).getId() == listEmployee.get(j).getId()) {
                    listEmployee.get(j).setStaffs_id(listCommission.get(i).getStaffs_id());
                }
            }
        }
        //按人数平分提成比例
        if (listCommission.size() == 3) {
            // Three people get 33.33 each, so the shares total 99.99, not 100; with a pool of 6
            // each amount is 6*0.3333=1.9998, shown as "1.99".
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

    /**
     * Turns a share percentage into an amount of push_money with up to two decimals, rounded
     * toward zero so that the split never goes above the pool.
     */
    private String getPct(double rate) {
        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(push_money * (rate / 100));
    }

    /**
     * Each change in count reloads the package so that price and commission are worked out again
     * for the new num.
     */
    private void reduce() {
        if (num == 1) {
            showTipToast("不能再减少了");
        } else {
            num--;
            loadData("app/v2/service/package/userPackageInfo");
        }
    }

    /**
     * The upper bound is the server's remaining uses, so num stays between 1 and lastNum.
     */
    private void add() {
        if (num < lastNum) {
            num++;
            loadData("app/v2/service/package/userPackageInfo");
        } else {
            showTipToast("使用次数不足");
        }
    }

    /**
     * Sends only the token and id, not num; num affects the result only through tvCount in the
     * consume branch.
     */
    private void loadData(String url) {
        showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserUtil.getInstanse().getToken());
        params.put("id", id);
        NetWorkModel.getInstance().postFormRequestData(this, url, params, this, String.class, new onCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    if (consume) {
                        //消费
                        ConsumpDetailBean bean = gson.fromJson(result, ConsumpDetailBean.class);
                        XUtil.setText(tvName, bean.getData().getInfo().getName());
                        // Set before tvCount is filled, because add() reads lastNum and price is
                        // worked out from it.
                        lastNum = bean.getData().getInfo().getLast_num();
                        XUtil.setText(tvNum, "使用次数:" + bean.getData().getInfo().getLast_num() + "次");
                        XUtil.setText(tvPrice, "¥" + bean.getData().getInfo().getSales_price());
                        ImageUtil.setImage(PackageConsumpActivity.this, bean.getData().getInfo().getImage(), ivCover, R.drawable.img_defaultimg);
                        XUtil.setText(tvCount, num + "");
                        // Removes trailing zeros so that a rate of 10.0 shows as "10" in the text.
                        BigDecimal bigDecimal = BigDecimal.valueOf(rate).stripTrailingZeros();
                        String min = bigDecimal.toPlainString();
                        try {
                            // Price per use is sales price / remaining uses at two-decimal scale,
                            // times the count; e.g. 300 over 10 uses with num 2 gives 30 * 2 = 60.
                            // The division is wrapped in a try because Arith.div declares
                            // IllegalAccessException.
                            price = Arith.mul(Double.parseDouble(tvCount.getText().toString()), Arith.div(Double.parseDouble(bean.getData().getInfo().getSales_price()), lastNum, 2));
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        XUtil.setText(tvShouIdMoney, "消费金额：" + price);
                        // With price 60 and rate 10 this gives a pool of 6, which getPct later
                        // divides up.
                        push_money = Arith.mul(price, rate / 100);
                        DecimalFormat df = new DecimalFormat("#.##");
                        df.setRoundingMode(RoundingMode.DOWN);
                        XUtil.setText(tvIntroduce, "客户支付金额" + min + "%，给员工提成计：" + df.format(push_money) + "元");
                    } else {
                        tv2.setText("购买数量");
                        PackageOrderBean bean = gson.fromJson(result, PackageOrderBean.class);
                        XUtil.setText(tvName, bean.getData().getInfo().getName());
                        XUtil.setText(tvNum, "使用次数:" + bean.getData().getInfo().getNum() + "次");
                        XUtil.setText(tvPrice, "¥" + bean.getData().getInfo().getSales_price());
                        ImageUtil.setImage(PackageConsumpActivity.this, bean.getData().getInfo().getImage(), ivCover, R.drawable.img_defaultimg);
                        XUtil.setText(tvCount, bean.getData().getInfo().getBuy_num() + "件");
                        BigDecimal bigDecimal = BigDecimal.valueOf(rate).stripTrailingZeros();
                        String min = bigDecimal.toPlainString();
                        // For a purchase the price is the quantity bought times the sales price,
                        // e.g. 3 * 100 = 300.
                        price = Arith.mul(bean.getData().getInfo().getBuy_num(), Double.parseDouble(bean.getData().getInfo().getSales_price()));
                        XUtil.setText(tvShouIdMoney, "消费金额：" + price);
                        push_money = Arith.mul(price, rate / 100);
                        DecimalFormat df = new DecimalFormat("#.##");
                        df.setRoundingMode(RoundingMode.DOWN);
                        XUtil.setText(tvIntroduce, "客户支付金额" + min + "%，给员工提成计：" + df.format(push_money) + "元");
                    }
                    // Called after each successful load, including those from add and reduce, so
                    // changing the count also clears the chosen commission staff.
                    getStaffData();
                } else if (baseBean.getCode() == 401) {
                    DialogUtils.showLoginDialog(PackageConsumpActivity.this);
                } else {
                    showErrorToast(baseBean.getMessage());
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                showErrorToast(error.getErrorMsg());
            }

            @Override
            public void NoNetWork() {
                dismissProgressDialog();
                showErrorToast("请检查网络是否连接");
            }
        });
    }

    /**
     * Sends only the token; the staff list belongs to the shop, not to this package.
     */
    private void getStaffData() {
        showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserUtil.getInstanse().getToken());
        NetWorkModel.getInstance().postFormRequestData(PackageConsumpActivity.this, "app/v1/shop/staffs", params, PackageConsumpActivity.this, StaffListBean.class, new onCallBack<StaffListBean>() {
            @Override
            public void onSuccess(StaffListBean result) {
                dismissProgressDialog();
                if (result.getCode() == 200) {
                    // Clears both lists together, because listCommission rows match employees by
                    // id and old selections would point at stale entries.
                    listEmployee.clear();
                    listCommission.clear();
                    // With staff present the picker is shown and the add-staff link hidden; with
                    // none it is the other way round.
                    if (result.getData() != null && result.getData().getData().size() > 0) {
                        XUtil.setGone(rvEmployee, false);
                        XUtil.setGone(llAdd, true);
                        for (StaffListBean.DataBeanX.DataBean bean : result.getData().getData()) {
                            // Starts every employee unselected (staffs_id 0) with empty share and
                            // amount.
                            listEmployee.add(new Item(bean.getId(), 0, bean.getImage(), bean.getName(), "", ""));
                        }
                    } else {
                        XUtil.setGone(rvEmployee, true);
                        XUtil.setGone(llAdd, false);
                    }
                    adapterEmployee.notifyDataSetChanged();
                    adapterCommission.notifyDataSetChanged();
                    // Runs only on code 200, so a failed load leaves the loading layout in place.
                    hideLoadingLayout();
                } else if (result.getCode() == 401) {
                    DialogUtils.showLoginDialog(PackageConsumpActivity.this);
                } else {
                    showErrorToast(result.getMessage());
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                showErrorToast(error.getErrorMsg());
            }

            @Override
            public void NoNetWork() {
                dismissProgressDialog();
                showErrorToast("请检查网络是否连接");
            }
        });
    }

    @OnClick({R.id.iv_reduce, R.id.iv_Add, R.id.btn_keep})
    public void keep(View view) {
        // One guard covers all three buttons, so quick repeat taps on any of them are ignored.
        if (ClickUtil.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.iv_reduce:
                reduce();
                break;
            case R.id.iv_Add:
                add();
                break;
            case R.id.btn_keep:
                //保存  判断选择的提成员工
                if (id == 0) return;
                // Consume mode can be saved with no staff chosen, while commission mode needs at
                // least one.
                if (consume) {
                    update("app/v2/service/package/userPackageConsumption");
                } else {
                    if (listCommission.size() == 0) {
                        showTipToast("请选择员工");
                    } else {
                        update("app/v2/service/package/setPackageCommission");
                    }
                }
                break;
        }
    }

    /**
     * Sends each chosen row as a staffs_id and share_pct pair inside a JSON string parameter.
     */
    private void update(String url) {
        try {
            JSONArray array = new JSONArray();
            // The null check never fails, since the list is created with the activity; an empty
            // list just leaves the array empty.
            if (listCommission != null && listCommission.size() > 0) {
                for (int i = 0; i < listCommission.size(); i++) {
                    JSONObject object = new JSONObject();
                    Item item = listCommission.get(i);
                    object.put("staffs_id", item.getStaffs_id());
                    object.put("share_pct", item.getShare_pct());
                    array.put(object);
                }
            }
            showProgressDialog();
            Map<String, Object> params = new HashMap<>();
            params.put("token", UserUtil.getInstanse().getToken());
            params.put("id", id);
            // Only consumption sends the count of uses; setting commission does not.
            if (consume)
                params.put("num", num);
            // With no staff chosen, content is left out completely rather than sent as an empty
            // array.
            if (!array.toString().equals("[]")) {
                params.put("content", array.toString());
            }
            NetWorkModel.getInstance().postFormRequestData(PackageConsumpActivity.this, url, params, PackageConsumpActivity.this, BaseBean.class, new onCallBack<BaseBean>() {
                @Override
                public void onSuccess(BaseBean result) {
                    dismissProgressDialog();
                    // On success it tells listeners the consumption list changed and closes the
                    // screen.
                    if (result.getCode() == 200) {
                        showSuccessToast(result.getMessage());
                        EventBusUtil.postMsg("fresh consump list");
                        finish();
                    } else if (result.getCode() == 401) {
                        DialogUtils.showLoginDialog(PackageConsumpActivity.this);
                    } else {
                        showErrorToast(result.getMessage());
                    }
                }

                @Override
                public void onFail(ErrorInfo error) {
                    dismissProgressDialog();
                    showErrorToast(error.getErrorMsg());
                }

                @Override
                public void NoNetWork() {
                    dismissProgressDialog();
                    showErrorToast("请检查网络是否连接");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String setTitleText() {
        return "套餐消费";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    /**
     * One row type serves both lists; id is always the staff id, while staffs_id works as a
     * selection flag in listEmployee and as the id sent to the server in listCommission.
     */
    class Item {
        private int id;
        /**
         * Zero in listEmployee means not selected; freshAdapter copies the commission row's value
         * here to mark a selection.
         */
        private int staffs_id;
        private String img;
        private String staffsName;
        /**
         * Kept as text so that it round-trips the edit field exactly; getPct does the parsing and
         * formatting.
         */
        private String share_pct;
        private String push_money;

        /**
         * Shares and amounts are empty strings for new employees and are filled by freshAdapter or
         * by the TextWatcher.
         */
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
}
