/*
 * Loads one reservation order, shows its service, head count and consumption amount, then lets the
 * user pick up to three staff members and split the order's commission among them before
 * submitting. initData reads the launch extras, builds both lists and calls loadData. The staff
 * request in getStaffData is only made from loadData's 200 branch, so the commission pool in
 * push_money is set before any share is priced. Tapping a staff card adds or removes a row in
 * listCommission, and freshAdapter then re-marks the selected cards and resets every share to an
 * even split. Typing in a share field reprices that row through getPct, and keep posts the rows as
 * a JSON array together with the order id.
 */
package com.eb.meiye.view.server;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import com.eb.meiye.view.server.reservation.bean.ReservatDetailBean;
import com.eb.meiye.widget.MyEditText;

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

public class OrderConsumpActivity extends BaseActivity {

    @BindView(R.id.ivCover)
    RoundImageView ivCover;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_count)
    TextView tvCount;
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

    MultiItemTypeAdapter<Item> adapterEmployee;
    MultiItemTypeAdapter<Item> adapterCommission;

    /**
     * One Item per staff member. Its staffs_id works as a selection mark: 0 when the member is not
     * picked, otherwise the staff id copied from the matching commission row by freshAdapter.
     */
    List<Item> listEmployee = new ArrayList<>();
    /**
     * Picked staff, capped at three by the employee click handler. Each row holds the staff id in
     * both id and staffs_id, and its share_pct and push_money strings are what the form shows and
     * what keep sends.
     */
    List<Item> listCommission = new ArrayList<>();

    /**
     * Commission rate as a percentage of the consumption amount, for example 10 for ten percent,
     * because loadData divides it by 100; defaults to 0 when the extra is absent.
     */
    private double rate;
    /**
     * Order id, or the lookup code when code is true; loadData replaces it with the order id from
     * the reply when that reply carries data, and keep posts whatever it holds then.
     */
    private String id;
    /**
     * Chooses lookup by code or by id in loadData, and whether keep's success posts the list
     * refresh event.
     */
    private boolean code;
    public static void launch(Context context, String id,  double rate,boolean code) {
        context.startActivity(new Intent(context, OrderConsumpActivity.class)
                .putExtra("id", id)
                .putExtra("rate", rate)
                .putExtra("code", code));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_consump);
        ButterKnife.bind(this);
    }



    @Override
    protected void initData() {

        // initRecyclerView runs before loadData so both adapters exist before any network callback
        // notifies them.
        id = getIntent().getStringExtra("id");
        rate = getIntent().getDoubleExtra("rate", 0);
        code=getIntent().getBooleanExtra("code",false);
        initRecyclerView();
        loadData();
    }

    private void initRecyclerView() {
        rvEmployee.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvEmployee.setLayoutManager(linearLayoutManager);
        adapterEmployee = new MultiItemTypeAdapter<>(this, listEmployee);
        adapterEmployee.addItemViewDelegate(new ItemViewDelegate<Item>() {
            @Override
            public void convert(ViewHolder holder, Item o, final int position) {
                // The selection icon is hidden first and shown again only for a nonzero staffs_id,
                // so a reused holder does not keep the mark of the employee it showed before.
                holder.setGone(R.id.ivSelect, true);
                if (o.getStaffs_id() != 0) {
                    holder.setGone(R.id.ivSelect, false);
                }
                holder.setImageViewByGlide(R.id.ivCover, o.getImg(), R.drawable.img_defaulthead);
                holder.setText(R.id.tvName, o.getStaffsName());
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_select_emlpyee;
            }

            @Override
            public boolean isForViewType(Item item, int position) {
                return item != null;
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
                // A nonzero staffs_id means this card is already picked, so the tap removes the
                // commission row with the same staff id and the card becomes unpicked.
                if (item.getStaffs_id() != 0) {
                    for (int i = 0; i < listCommission.size(); i++) {
                        if (listCommission.get(i).getStaffs_id() == item.getStaffs_id()) {
                            listCommission.remove(i);
                            break;
                        }
                    }
                } else {
                    // With three rows picked, a fourth pick replaces the last one: rows A, B, C
                    // and a tap on D give A, B, D.
                    if (listCommission.size() == 3) {
                        listCommission.remove(listCommission.size() - 1);
                    }
                    // The employee's own staffs_id is 0 here, so its id fills both id and
                    // staffs_id of the new row; the empty share strings are overwritten by
                    // freshAdapter straight after.
                    listCommission.add(new Item(item.getId(),item.getId(), item.getImg(), item.getStaffsName(), item.getShare_pct(), item.getPush_money()));

                }
                freshAdapter();
            }
        });


        rvCommission.setNestedScrollingEnabled(false);
        rvCommission.setLayoutManager(new LinearLayoutManager(this));
        adapterCommission = new MultiItemTypeAdapter<>(this, listCommission);
        adapterCommission.addItemViewDelegate(new ItemViewDelegate<Item>() {
            @Override
            public void convert(ViewHolder holder, Item o, final int position) {
                final MyEditText myEditText = ((MyEditText) holder.getView(R.id.et_share_pct));
                final TextView textView = ((TextView) holder.getView(R.id.et_push_money));
                holder.setImageViewByGlide(R.id.ivCover, o.getImg(), R.drawable.img_defaulthead);
                holder.setText(R.id.tvName, o.getStaffsName());
                // Holders are reused, so the watcher left by an earlier bind is removed before any
                // text is set; otherwise setting this row's text would fire it and write into the
                // list entry at the old position.
                if (myEditText.getTag(R.id.et_share_pct) instanceof TextWatcher) {
                    myEditText.removeTextChangedListener((TextWatcher) myEditText.getTag(R.id.et_share_pct));
                }
                holder.setText(R.id.et_share_pct, o.getShare_pct());
                holder.setText(R.id.et_push_money, o.getPush_money());
                holder.getView(R.id.ivClose).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // position is the one captured at bind time. It stays correct because
                        // every removal goes through freshAdapter, whose notifyDataSetChanged
                        // rebinds all rows with their new positions.
                        listCommission.remove(position);
                        freshAdapter();
                    }
                });
                // The share text is set again before the new watcher is attached, so binding a
                // value does not count as an edit.
                myEditText.setText(o.getShare_pct());
                TextWatcher tw = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty or non-numeric input counts as 0, so clearing the field or typing
                        // "abc" shows getPct(0), which is "0".
                        double v;
                        try {
                            v = Double.parseDouble(s.toString());
                        } catch (NumberFormatException e) {
                            v = 0;
                        }
                        textView.setText(getPct(v));
                        // Both strings are written back so keep and the next rebind see the edit;
                        // the share is stored as typed text, not as the parsed number.
                        listCommission.get(position).setShare_pct(s.toString());
                        listCommission.get(position).setPush_money(textView.getText().toString());
                    }
                };
                myEditText.addTextChangedListener(tw);
                // The watcher is kept in the view's tag so the next convert on this holder can
                // remove it.
                myEditText.setTag(R.id.et_share_pct, tw);


            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_select_commission;
            }

            @Override
            public boolean isForViewType(Item item, int position) {
                return item != null;
            }
        });
        rvCommission.setAdapter(adapterCommission);

    }

    /**
     * Rebuilds the selection marks from listCommission, then overwrites every share with an even
     * split, which discards any hand edits; it runs after every change to listCommission.
     */
    private void freshAdapter() {
        // All marks are cleared first so a member whose row was removed loses its mark.
        for (int i = 0; i < listEmployee.size(); i++) {
            listEmployee.get(i).setStaffs_id(0);
        }
        for (int i = 0; i < listCommission.size(); i++) {
            for (int j = 0; j < listEmployee.size(); j++) {
                // Rows are matched on id, since both lists carry the staff id there.
                if (listCommission.get(i).getId()== listEmployee.get(j).getId()) {
                    listEmployee.get(j).setStaffs_id(listCommission.get(i).getStaffs_id());

                }
            }
        }

        // Even split by row count. With a pool of 100, three rows get "33.33" each (99.99 in
        // total), two rows get "50", one row gets "100"; an empty list changes nothing.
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

    /**
     * Returns p1 percent of push_money with at most two decimals, truncated toward zero. A pool of
     * 25 gives "8.33" for 33.33 (8.3325) and "12.5" for 50; while push_money is still 0 every
     * share prices as "0".
     */
    private String getPct(double p1) {
        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(push_money * (p1 / 100.00));
    }

    /**
     * Consumption amount, Arith.mul of the order's head count and sales price.
     */
    private double price;
    /**
     * Commission pool, price scaled by rate / 100; getPct divides it among the rows.
     */
    private double push_money;

    private void loadData() {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        String url;
        // A code looks the order up on one endpoint and an id on the other; both replies are
        // parsed as ReservatDetailBean.
        if(code){
            map.put("code", id);
            url="app/v2/service/reservation/getReservationOrderByCode";
        }else{
            map.put("id", id);
            url="app/v2/service/reservation/getReservationOrderInfo";
        }
        NetWorkModel.getInstance().postFormRequestData(this, url, map, this, ReservatDetailBean.class, new onCallBack<ReservatDetailBean>() {
                    @Override
                    public void onSuccess(ReservatDetailBean response) {
                        dismissProgressDialog();
                        // 200 shows the order, 401 opens the login dialog, and any other code only
                        // shows the server message. getStaffData is requested on 200 even when the
                        // reply has no data.
                        if (200 == response.getCode()) {
                            if (response.getData() != null) {
                                // From here on id is the order id, including when the screen was
                                // opened with a code.
                                id=response.getData().getId()+"";
                                ImageUtil.setImage(OrderConsumpActivity.this, response.getData().getImage(), ivCover, R.drawable.img_defaultimg);
                                XUtil.setText(tvName, response.getData().getName());
                                XUtil.setText(tvNum, "服务时长: " + response.getData().getService_time() + "分钟");
                                XUtil.setText(tvPrice, "¥" + response.getData().getSales_price());
                                XUtil.setText(tvCount, response.getData().getNum() + "人");
                                // sales_price arrives as text and is parsed with
                                // Double.parseDouble before Arith.mul with the head count.
                                XUtil.setText(tvShouIdMoney, "消费金额：" + Arith.mul(response.getData().getNum(), Double.parseDouble(response.getData().getSales_price())));
                                // Trailing zeros are stripped so a rate of 10.0 reads "10" and
                                // 12.50 reads "12.5".
                                String s1 = BigDecimal.valueOf(rate).stripTrailingZeros().toPlainString();
                                price = Arith.mul(response.getData().getNum(), Double.parseDouble(response.getData().getSales_price()));
                                push_money = Arith.mul(price, rate / 100);
                                // Same "#.##" pattern and truncation as getPct, so the total shown
                                // here matches how the rows are priced.
                                DecimalFormat df = new DecimalFormat("#.##");
                                df.setRoundingMode(RoundingMode.DOWN);
                                XUtil.setText(tvIntroduce, "客户支付金额" + s1 + "%，给员工提成计：" + df.format(push_money) + "元");
                            }
                            getStaffData();
                        } else if (401 == response.getCode()) {
                            DialogUtils.showLoginDialog(OrderConsumpActivity.this);
                        } else {
                            showErrorToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        dismissProgressDialog();
                        showErrorToast(errorInfo.getErrorMsg());
                    }

                    @Override
                    public void NoNetWork() {
                        dismissProgressDialog();
                        showErrorToast("请检查网络是否连接");
                    }
                }
        );
    }

    /**
     * Fetches the shop's staff and rebuilds listEmployee. Both lists are cleared first, so a
     * reload drops any picks already made.
     */
    private void getStaffData() {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        NetWorkModel.getInstance().postFormRequestData(this, "app/v1/shop/staffs", map, this, StaffListBean.class, new onCallBack<StaffListBean>() {
                    @Override
                    public void onSuccess(StaffListBean response) {
                        dismissProgressDialog();
                        if (200 == response.getCode()) {
                            listEmployee.clear();
                            listCommission.clear();
                            // With no staff the horizontal list is hidden and llAdd is shown in
                            // its place.
                            if (response.getData() != null && response.getData().getData().size() > 0) {
                                XUtil.setGone(rvEmployee, false);
                                XUtil.setGone(llAdd, true);
                                for (StaffListBean.DataBeanX.DataBean bean : response.getData().getData()) {
                                    // Each member starts unpicked, with staffs_id 0 and empty
                                    // share strings.
                                    listEmployee.add(new Item(bean.getId(),0, bean.getImage(), bean.getName(), "", ""));
                                }

                            } else {
                                XUtil.setGone(rvEmployee, true);
                                XUtil.setGone(llAdd, false);
                            }
                            adapterEmployee.notifyDataSetChanged();
                            adapterCommission.notifyDataSetChanged();

                            // The loading layout is only hidden on the 200 path.
                            hideLoadingLayout();
                        } else if (401 == response.getCode()) {
                            DialogUtils.showLoginDialog(OrderConsumpActivity.this);
                        } else {
                            showErrorToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        dismissProgressDialog();
                        showErrorToast(errorInfo.getErrorMsg());
                    }

                    @Override
                    public void NoNetWork() {
                        dismissProgressDialog();
                        showErrorToast("请检查网络是否连接");
                    }
                }
        );
    }


    @OnClick(R.id.btn_keep)
    public void keep(View view) {
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        try {
            JSONArray ja = new JSONArray();
            // Each row sends its staffs_id and share_pct as entered; the priced push_money is not
            // sent.
            if (listCommission != null && listCommission.size() > 0) {
                for (Item item : listCommission) {
                    JSONObject object = new JSONObject();
                    object.put("staffs_id", item.getStaffs_id());
                    object.put("share_pct", item.getShare_pct());
                    ja.put(object);
                }
            }
            showProgressDialog();
            Map<String, Object> map = new HashMap<>();
            map.put("token", UserUtil.getInstanse().getToken());
            // After a loadData reply with data this is the order id, not the lookup code.
            map.put("id", id);
            // With no rows the array is "[]" and content is left out, so the request carries only
            // token and id.
            if (!ja.toString().equals("[]")) {
                map.put("content", ja.toString());
            }

            NetWorkModel.getInstance().postFormRequestData(this, "app/v2/service/reservation/orderConsumption", map, this, BaseBean.class, new onCallBack<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean response) {
                            dismissProgressDialog();
                            if (200 == response.getCode()) {
                                showSuccessToast(response.getMessage());
                                // The refresh event goes out only when the screen was opened by
                                // id; a screen opened with a code just closes.
                                if(!code){
                                    EventBusUtil.postMsg("fresh reservat list");
                                }
                                finish();
                            } else if (401 == response.getCode()) {
                                DialogUtils.showLoginDialog(OrderConsumpActivity.this);
                            } else {
                                showErrorToast(response.getMessage());
                            }
                        }

                        @Override
                        public void onFail(ErrorInfo errorInfo) {
                            dismissProgressDialog();
                            showErrorToast(errorInfo.getErrorMsg());
                        }

                        @Override
                        public void NoNetWork() {
                            dismissProgressDialog();
                            showErrorToast("请检查网络是否连接");
                        }
                    }
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    protected String setTitleText() {
        // Title-bar text, shown because titleBarIsGone returns false.
        return "核销业绩";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    /**
     * One row in either list. In listEmployee, staffs_id is the pick mark; in listCommission, it
     * is the staff id that keep sends.
     */
    class Item {
        private int id;
        private int staffs_id;
        private String img;
        private String staffsName;
        private String share_pct;
        private String push_money;

        Item(int id, int staffs_id, String img, String staffsName, String share_pct, String push_money) {
            this.id=id;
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
