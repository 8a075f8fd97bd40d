/*
 * Lets the user change the quantity of one goods line at checkout and split that line's staff
 * commission among chosen employees. The state lives in the shared list returned by
 * MeiYeApplication.getInstance().getGoodList(). Every handler finds the entry whose getId() equals
 * this screen's id by a linear scan and edits that entry's quantity and its Goods commission rows
 * in place. initData reads the intent extras, builds both lists and calls getGoodsData, which
 * loads prices and the commission total and then chains into getStaff to load employees and any
 * existing rows. Tapping an employee toggles a row and freshStaff splits shares evenly, while
 * editing a share recomputes its amount through getPct. Saving only broadcasts a refresh and
 * closes, because every edit has already been written into the shared list.
 */
package com.eb.meiye.view.index.settleaccounts;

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
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.MeiYeApplication;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.EventBusUtil;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.index.bean.StaffListBean;
import com.eb.meiye.view.index.settleaccounts.bean.GoodsBuyBean;
import com.eb.meiye.view.index.settleaccounts.bean.TotalPushMoneyBean;
import com.eb.meiye.view.index.staff.AddStaffActivity;
import com.eb.meiye.widget.MyEditText;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class EditGoodsActivity extends BaseActivity {

    @BindView(R.id.ivCover)
    RoundImageView ivCover;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.iv_reduce)
    ImageView ivReduce;
    @BindView(R.id.iv_Add)
    ImageView ivAdd;
    @BindView(R.id.tvPrice2)
    TextView tvPrice2;
    @BindView(R.id.tvIntroduce)
    TextView tvIntroduce;
    @BindView(R.id.tv_shouId_money)
    TextView tvShouIdMoney;
    @BindView(R.id.btn_keep)
    Button btnKeep;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.rvEmployee)
    RecyclerView rvEmployee;
    /**
     * Adapter for the horizontal employee strip, backed by listEmployee, which getStaff clears and
     * refills on each successful load.
     */
    MultiItemTypeAdapter<StaffListBean.DataBeanX.DataBean> adapterEmployee;
    List<StaffListBean.DataBeanX.DataBean> listEmployee = new ArrayList<>();
    @BindView(R.id.rvCommission)
    RecyclerView rvCommission;
    /**
     * Adapter for the commission rows. listCommission holds the same Goods objects as the matched
     * shared entry, added by reference, and is rebuilt by freshStaff or getStaff.
     */
    MultiItemTypeAdapter<GoodsBuyBean.Goods> adapterCommission;
    List<GoodsBuyBean.Goods> listCommission = new ArrayList<>();
    @BindView(R.id.llAdd)
    LinearLayout llAdd;

    /**
     * Goods id, used to find the matching GoodsBuyBean entry in the shared list.
     */
    private int id;
    /**
     * Quantity sent with every getGoodsData request, changed by add and reduce.
     */
    private int num;
    private int shop_user_id;
    private int is_integral;
    /**
     * Staff commission total from the last successful load. It is the base that getPct takes a
     * percentage of, and setGoodsBean sets it before getStaff fills any row.
     */
    private String push_money;
    private TotalPushMoneyBean.DataBean totalPushMoneyInfo;

    /**
     * The extra keys must match those read in initData; a missing extra is read there as 0.
     */
    public static void launch(Context context, int id, int num,int shop_user_id,int is_integral) {
        context.startActivity(new Intent(context, EditGoodsActivity.class)
                .putExtra("id", id)
                .putExtra("num", num)
                .putExtra("shop_user_id", shop_user_id)
                .putExtra("is_integral", is_integral)
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_goods);
        // Must follow setContentView so the @BindView fields find their views in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        return "修改商品信息";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void initData() {
        // Extras are read before initRecyclerView because the adapters' callbacks compare rows
        // against id.
        id = getIntent().getIntExtra("id", 0);
        num = getIntent().getIntExtra("num", 0);
        shop_user_id= getIntent().getIntExtra("shop_user_id", 0);
        is_integral= getIntent().getIntExtra("is_integral", 0);
        // Adapters must exist before getGoodsData, since its responses call notify on them.
        initRecyclerView();
        getGoodsData();
    }

    private void initRecyclerView() {
        rvEmployee.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Employees scroll horizontally, and nested scrolling is off so the lists scroll with the
        // page.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvEmployee.setLayoutManager(layoutManager);
        adapterEmployee = new MultiItemTypeAdapter<StaffListBean.DataBeanX.DataBean>(this, listEmployee);
        adapterEmployee.addItemViewDelegate(new ItemViewDelegate<StaffListBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_select_emlpyee;
            }

            @Override
            public boolean isForViewType(StaffListBean.DataBeanX.DataBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, StaffListBean.DataBeanX.DataBean dataBean, int position) {
                // The check mark is hidden first because rows are recycled. It is shown again only
                // if this employee already has a commission row in the matched entry.
                holder.setGone(R.id.ivSelect, true);
                holder.setImageViewByGlide(R.id.ivCover, dataBean.getImage(), R.drawable.img_defaulthead);
                holder.setText(R.id.tvName, dataBean.getName());
                if (MeiYeApplication.getInstance().getGoodList() != null) {
                    List<GoodsBuyBean> goodList = MeiYeApplication.getInstance().getGoodList();
                    for (int i = 0; i < goodList.size(); i++) {
                        if (id == goodList.get(i).getId()) {
                            if (goodList.get(i).getGoods() != null) {
                                for (int j = 0; j < goodList.get(i).getGoods().size(); j++) {
                                    // A Goods row's getId() holds the staff id set in the click
                                    // handler, so this compares staff ids.
                                    if (dataBean.getId() == goodList.get(i).getGoods().get(j).getId()) {
                                        holder.setGone(R.id.ivSelect, false);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        rvEmployee.setAdapter(adapterEmployee);
        adapterEmployee.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores a second tap that arrives too soon, so one touch cannot toggle the same
                // employee twice.
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                StaffListBean.DataBeanX.DataBean dataBean = listEmployee.get(position);
                if (MeiYeApplication.getInstance().getGoodList() != null) {
                    List<GoodsBuyBean> goodList = MeiYeApplication.getInstance().getGoodList();
                    for (int i = 0; i < goodList.size(); i++) {
                        if (id == goodList.get(i).getId()) {
                            if (goodList.get(i).getGoods() != null) {
                                // isAdd stays true unless this employee already has a row. Such a
                                // row is removed instead, so each tap toggles membership.
                                boolean isAdd = true;
                                for (int j = 0; j < goodList.get(i).getGoods().size(); j++) {
                                    if (dataBean.getId() == goodList.get(i).getGoods().get(j).getId()) {
                                        MeiYeApplication.getInstance().getGoodList().get(i).getGoods().remove(j);
                                        isAdd = false;
                                    }
                                }
                                // After a removal the list is at most two long. With three rows
                                // and a new employee tapped, the last row is dropped before the
                                // add: rows A, B, C plus a tap on D give A, B, D.
                                if (goodList.get(i).getGoods().size()==3){
                                    goodList.get(i).getGoods().remove(goodList.get(i).getGoods().size()-1);
                                }
                                if (isAdd) {
                                    GoodsBuyBean.Goods goods = new GoodsBuyBean.Goods();
                                    goods.setId(listEmployee.get(position).getId());
                                    goods.setImage(listEmployee.get(position).getImage());
                                    // Both id and staffs_id hold the staff id. The total is the
                                    // current push_money and the share starts at "0", which
                                    // freshStaff then replaces with an even split.
                                    goods.setStaffs_id(listEmployee.get(position).getId());
                                    goods.setTotal_push_money(push_money);
                                    goods.setPush_money("0");
                                    goods.setShare_pct("0");
                                    goods.setName(listEmployee.get(position).getName());
                                    MeiYeApplication.getInstance().getGoodList().get(i).getGoods().add(goods);
                                }
                            } else {
                                // The entry has no Goods list yet, so the first selection creates
                                // one holding only this row.
                                GoodsBuyBean.Goods goods = new GoodsBuyBean.Goods();
                                goods.setId(listEmployee.get(position).getId());
                                goods.setImage(listEmployee.get(position).getImage());
                                goods.setStaffs_id(listEmployee.get(position).getId());
                                goods.setTotal_push_money(push_money);
                                goods.setName(listEmployee.get(position).getName());
                                goods.setPush_money("0");
                                goods.setShare_pct("0");
                                List<GoodsBuyBean.Goods> goodList2 = new ArrayList<>();
                                goodList2.add(goods);
                                MeiYeApplication.getInstance().getGoodList().get(i).setGoods(goodList2);
                            }
                        }
                    }
                }
                // Redraws the check marks, then freshStaff re-splits shares and rebuilds the
                // commission list.
                adapterEmployee.notifyDataSetChangedByMultiItemTypeAdapter();
                freshStaff();
            }
        });

        rvCommission.setNestedScrollingEnabled(false);
        // Commission rows stack vertically below the employee strip.
        rvCommission.setLayoutManager(new LinearLayoutManager(this));
        adapterCommission = new MultiItemTypeAdapter<GoodsBuyBean.Goods>(this, listCommission);
        adapterCommission.addItemViewDelegate(new ItemViewDelegate<GoodsBuyBean.Goods>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_select_commission;
            }

            @Override
            public boolean isForViewType(GoodsBuyBean.Goods item, int position) {
                return item != null;
            }


            @Override
            public void convert(ViewHolder holder, GoodsBuyBean.Goods goods, int position) {
                // et is the share-percent input, and view shows the amount that share yields.
                MyEditText et = holder.getView(R.id.et_share_pct);
                TextView view = holder.getView(R.id.et_push_money);
                // Rows are recycled, so the watcher left by an earlier item is removed first. It
                // must go before any setText below, or that call would fire it and write this
                // item's text into the earlier item's entry.
                if (et.getTag(R.id.et_share_pct) instanceof TextWatcher) {
                    et.removeTextChangedListener((TextWatcher) et.getTag(R.id.et_share_pct));
                }
                holder.setImageViewByGlide(R.id.ivCover, goods.getImage(), R.drawable.img_defaulthead);
                holder.setText(R.id.tvName, goods.getName());
                holder.setText(R.id.et_share_pct, goods.getShare_pct());
                // The amount is derived from the stored share. With push_money "10" and share
                // "50", getPct returns "5".
                holder.setText(R.id.et_push_money, getPct(goods.getShare_pct()));
                // Writes the computed amount back into the shared row, so the stored push_money
                // matches what is shown even if the user never edits the share.
                if (MeiYeApplication.getInstance().getGoodList() != null) {
                    List<GoodsBuyBean> goodList = MeiYeApplication.getInstance().getGoodList();
                    for (int i = 0; i < goodList.size(); i++) {
                        if (id == goodList.get(i).getId()) {
                            if (goodList.get(i).getGoods() != null) {
                                for (int j = 0; j < goodList.get(i).getGoods().size(); j++) {
                                    if (goods.getId() == goodList.get(i).getGoods().get(j).getId()) {
                                        MeiYeApplication.getInstance().getGoodList().get(i).getGoods().get(j).setPush_money(getPct(goods.getShare_pct()));
                                    }
                                }
                            }
                        }
                    }
                }
                // No watcher is attached at this moment, since the old one was removed above and
                // the new one is added below, so this setText changes no shared row.
                et.setText(goods.getShare_pct());
                TextWatcher mTextWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // An empty field is formatted as "0.00", so the amount shows 0. The shared
                        // row still stores the raw empty text as its share.
                        view.setText(getPct("".equals(s.toString()) ? "0.00" : s.toString()));
                        if (MeiYeApplication.getInstance().getGoodList() != null) {
                            List<GoodsBuyBean> goodList = MeiYeApplication.getInstance().getGoodList();
                            for (int i = 0; i < goodList.size(); i++) {
                                if (id == goodList.get(i).getId()) {
                                    if (goodList.get(i).getGoods() != null) {
                                        for (int j = 0; j < goodList.get(i).getGoods().size(); j++) {
                                            if (goods.getId() == goodList.get(i).getGoods().get(j).getId()) {
                                                // The amount text was set at the top of this method,
                                                // so the next line stores the freshly computed
                                                // amount alongside the raw share.
                                                MeiYeApplication.getInstance().getGoodList().get(i).getGoods().get(j).setShare_pct(s.toString());
                                                MeiYeApplication.getInstance().getGoodList().get(i).getGoods().get(j).setPush_money(view.getText().toString());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                };
                et.addTextChangedListener(mTextWatcher);
                // The watcher is kept in the view's tag so the next bind of this recycled row can
                // detach it.
                et.setTag(R.id.et_share_pct, mTextWatcher);
                // Removes this staff member's row from the shared entry, then refreshes both
                // lists. freshStaff re-splits the shares evenly among the rows that remain.
                holder.getView(R.id.ivClose).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (MeiYeApplication.getInstance().getGoodList() != null) {
                            List<GoodsBuyBean> goodList = MeiYeApplication.getInstance().getGoodList();
                            for (int i = 0; i < goodList.size(); i++) {
                                if (id == goodList.get(i).getId()) {
                                    if (goodList.get(i).getGoods() != null) {
                                        for (int j = 0; j < goodList.get(i).getGoods().size(); j++) {
                                            if (goods.getId() == goodList.get(i).getGoods().get(j).getId()) {
                                                MeiYeApplication.getInstance().getGoodList().get(i).getGoods().remove(j);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The employee strip is redrawn so the removed employee's check mark
                        // disappears.
                        adapterEmployee.notifyDataSetChangedByMultiItemTypeAdapter();
                        freshStaff();
                    }
                });
            }
        });
        rvCommission.setAdapter(adapterCommission);
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        // A "fresh edit goods" message reloads the goods data and, through it, the staff list.
        if (event.getMessage().equals("fresh edit goods")) {
            getGoodsData();
        }
    }

    /**
     * The progress dialog stays open on success because getStaff dismisses it. Every other outcome
     * here dismisses it directly.
     */
    private void getGoodsData() {
        showProgressDialog();
        RxHttp.postForm("/app/v1/goods/total/pushMoney")
                .add(RequestParamUtils.totalPushMoney(id,num,shop_user_id,is_integral))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    Logger.json(s);
                    Gson gson = new Gson();
                    // The reply is parsed twice: first as BaseBean to read the code, then as
                    // TotalPushMoneyBean only when the code is 200.
                    BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                    if (baseBean.getCode() == 200) {
                        TotalPushMoneyBean goodsBean = gson.fromJson(s, TotalPushMoneyBean.class);
                        totalPushMoneyInfo = goodsBean.getData();
                        setGoodsBean(goodsBean.getData());
                        // Staff load only after a successful goods load, which guarantees
                        // push_money is set before any commission row is formatted.
                        getStaff();
                    } else if (baseBean.getCode() == 401) {
                        dismissProgressDialog();
                        DialogUtils.showLoginDialog(this);
                    } else {
                        dismissProgressDialog();
                        showErrorToast(baseBean.getMessage());
                    }
                }, throwable -> {
                    dismissProgressDialog();
                    showErrorToast(throwable.getMessage());
                });
    }

    /**
     * Loads the shop's staff with the arguments 0 and "", then restores the commission rows for
     * this goods line.
     */
    private void getStaff() {
        RxHttp.postForm("/app/v1/shop/staffs")
                .add(RequestParamUtils.staffList(0,""))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // Dismissed first, so the dialog opened by getGoodsData closes on every reply
                    // code.
                    dismissProgressDialog();
                    Logger.json(s);
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                    if (baseBean.getCode() == 200) {
                        StaffListBean staffListBean = gson.fromJson(s, StaffListBean.class);
                        listEmployee.clear();
                        // With no staff, the list is hidden and the add-staff entry llAdd is
                        // shown; otherwise the reverse.
                        if (staffListBean.getData() == null || staffListBean.getData().getData().size() <= 0) {
                            XUtil.setGone(rvEmployee, true);
                            XUtil.setGone(llAdd, false);
                        } else {
                            XUtil.setGone(rvEmployee, false);
                            XUtil.setGone(llAdd, true);
                            listEmployee.addAll(staffListBean.getData().getData());
                            adapterEmployee.notifyDataSetChangedByMultiItemTypeAdapter();
                            if (MeiYeApplication.getInstance().getGoodList()!=null){
                                final List<GoodsBuyBean> goodList = MeiYeApplication.getInstance().getGoodList();
                                for (int i = 0; i < goodList.size(); i++) {
                                    if (id == goodList.get(i).getId()) {
                                        if (goodList.get(i).getGoods() != null) {
                                            // Existing rows are shown as stored, keeping any
                                            // shares the user edited. Only when the entry has no
                                            // Goods list does freshStaff run, and then it just
                                            // clears the list.
                                            listCommission.clear();
                                            listCommission.addAll(goodList.get(i).getGoods());
                                            adapterCommission.notifyDataSetChangedByMultiItemTypeAdapter();
                                        } else {
                                            freshStaff();
                                        }
                                    }
                                }
                            }
                        }
                        // The loading layout is hidden only on a 200 reply.
                        hideLoadingLayout();
                    } else if (baseBean.getCode() == 401) {
                        DialogUtils.showLoginDialog(this);
                    } else {
                        showErrorToast(baseBean.getMessage());
                    }
                }, throwable -> {
                    dismissProgressDialog();
                    showErrorToast(throwable.getMessage());
                });
    }

    /**
     * Rebuilds listCommission from the matched entry and overwrites its shares with an even split:
     * 3 rows get "33.33" each, 2 rows "50", 1 row "100". Other sizes keep their shares. Any share
     * the user typed is replaced, and with push_money "10", three rows each show "3.33".
     */
    private void freshStaff() {
        listCommission.clear();
        if (MeiYeApplication.getInstance().getGoodList() != null) {
            List<GoodsBuyBean> goodList = MeiYeApplication.getInstance().getGoodList();
            for (int i = 0; i < goodList.size(); i++) {
                if (id == goodList.get(i).getId()) {
                    if (goodList.get(i).getGoods() != null) {
                        if (goodList.get(i).getGoods().size()==3){
                            goodList.get(i).getGoods().get(0).setShare_pct("33.33");
                            goodList.get(i).getGoods().get(1).setShare_pct("33.33");
                            goodList.get(i).getGoods().get(2).setShare_pct("33.33");
                        }else  if (goodList.get(i).getGoods().size()==2){
                            goodList.get(i).getGoods().get(0).setShare_pct("50");
                            goodList.get(i).getGoods().get(1).setShare_pct("50");
                        } else if (goodList.get(i).getGoods().size()==1){
                            goodList.get(i).getGoods().get(0).setShare_pct("100");
                        }
                        listCommission.addAll(goodList.get(i).getGoods());
                    }
                }
            }
        }
        adapterCommission.notifyDataSetChangedByMultiItemTypeAdapter();

    }

    /**
     * Returns push_money × num / 100, cut down (not rounded) to at most two decimals, with
     * trailing zeros dropped. Example: push_money "10", num "33.33" gives 3.333, shown as "3.33";
     * num "50" gives "5". push_money must parse as a double, or Double.parseDouble throws; a num
     * that does not parse counts as 0.
     */
    private String getPct(String num) {
        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.DOWN);
        double pct;
        try {
            pct = Double.parseDouble(num);
        } catch (NumberFormatException e) {
            pct = 0;
        }
        return df.format((Double.parseDouble(push_money) * (pct / 100)));
    }

    /**
     * A null data object leaves the views and push_money as they were.
     */
    private void setGoodsBean(TotalPushMoneyBean.DataBean goodsBean) {
        if (goodsBean != null) {
            ImageUtil.setImage(this, goodsBean.getGoods().getImage(), ivCover, R.drawable.img_defaultimg);
            XUtil.setText(tvName, goodsBean.getGoods().getName());
            XUtil.setText(tvPrice, "¥ " + goodsBean.getGoods().getSales_price());
            XUtil.setText(tvCount, goodsBean.getGoods().getNum());
            XUtil.setText(tvShouIdMoney, "总计：" + goodsBean.getTotal_price());
            //判断提成方式
            if (goodsBean.getPush_money_way()==2){ //按固定金额
                XUtil.setText(tvIntroduce, "按固定金额" + goodsBean.getStaffs_push_money() + "元给员工提成");
            }else{
                XUtil.setText(tvIntroduce, "客户消费金额" + goodsBean.getPush_money() + "%，给员工提成计：" + goodsBean.getStaffs_push_money() + "元");
            }

            // The staff commission total becomes the base that every row's percentage is applied
            // to.
            push_money = goodsBean.getStaffs_push_money();
            if (MeiYeApplication.getInstance().getGoodList() != null) {
                List<GoodsBuyBean> goodList = MeiYeApplication.getInstance().getGoodList();
                for (int i = 0; i < goodList.size(); i++) {
                    if (id == goodList.get(i).getId()) {
                        // The server's quantity is written back into the shared entry, so the
                        // checkout list sees the new count.
                        goodList.get(i).setNum(Integer.parseInt(goodsBean.getGoods().getNum()));
                        if (goodList.get(i).getGoods() != null) {
                            for (int j = 0; j < goodList.get(i).getGoods().size(); j++) {
                                // Each existing row gets the new total, so stored totals follow
                                // quantity changes.
                                MeiYeApplication.getInstance().getGoodList().get(i).getGoods().get(j).setTotal_push_money(push_money);
                            }
                        }
                    }
                }
            }
        }
    }

    boolean is_save = false;

    /**
     * One handler serves all four buttons, with the same double-tap guard as the employee list.
     */
    @OnClick({R.id.iv_reduce, R.id.iv_Add, R.id.btn_keep,R.id.llAdd})
    public void ViewOnClick(View view) {
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_reduce:
                reduce();
                break;
            case R.id.iv_Add:
                add();
                break;
            // Edits were already made in the shared list. Saving only posts "fresh good" so
            // listeners can refresh, then closes the screen.
            case R.id.btn_keep:
                is_save = true;
                EventBusUtil.postMsg("fresh good");
                finish();
                break;
            case R.id.llAdd:
                // Opens the add-staff screen. A "fresh edit goods" event handled above would
                // reload this screen afterwards.
                AddStaffActivity.launch(this,0,true);
                break;
        }
    }

    /**
     * The quantity never drops below 1. Each change is followed by a new request, so the server
     * recomputes prices and commission for the new count.
     */
    private void reduce() {
        if (num == 1) {
            showTipToast("不能再减少了");
        } else {
            num = num - 1;
            getGoodsData();
        }
    }

    /**
     * No upper limit is applied here; the new quantity is sent to the server, which returns
     * updated totals.
     */
    private void add() {
        num = num + 1;
        getGoodsData();
    }

}
