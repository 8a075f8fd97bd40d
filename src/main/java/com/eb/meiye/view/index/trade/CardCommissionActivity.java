/*
 * Lists the shop's member cards from the server and lets staff set a sales commission for each
 * card. initData builds the RecyclerView, hooks pull-to-refresh to loadData and fetches the list.
 * Tapping a card row calls getDeductInfo, whose reply opens showDialog prefilled with the card's
 * current setting. Confirming writes the chosen mode into money_way and the typed value into
 * push_money, then save posts both and reloads the list on success. Each request shows a progress
 * dialog and branches on the response code: 200 for success, 401 for a login prompt, anything else
 * for an error toast.
 */
package com.eb.meiye.view.index.trade;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.OnError;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.index.bean.MoneyInfoBean;
import com.eb.meiye.view.index.bean.VipListBean;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * The progress dialog, toast and loading or no-data layout helpers called below are inherited from
 * BaseActivity.
 */
public class CardCommissionActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    MultiItemTypeAdapter<VipListBean.DataBean> adapter;

    int page=1;
    /**
     * Backing list for the adapter: loadData clears and refills this same instance and then
     * notifies the adapter built on it. A null entry renders as the loading row.
     */
    List<VipListBean.DataBean> list = new ArrayList<>();

    /**
     * Starts the screen with no extras; the card list is fetched again on every start.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context, CardCommissionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_commission);
        // Binding must follow setContentView so the ids looked up in
        // CardCommissionActivity_ViewBinding exist in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // The adapter is built before the first loadData so it exists when a response calls notify
        // on it.
        initRecyclerView();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        loadData();
        // Load-more is off because the request carries no page parameter and the whole list is
        // reloaded each time. Over-scroll drag keeps the pull gesture available.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);
    }

    /**
     * The raw reply is parsed twice: first as BaseBean to read the code, then, on 200, as
     * VipListBean for the card data. Clearing list also drops the null placeholder from
     * initRecyclerView, so the loading row disappears after the first successful load. Every
     * branch and the error handler call finishRefresh so the pull animation does not stay open.
     */
    private void loadData(){
        showProgressDialog();
        RxHttp.postForm("/app/v1/shop/user_card")
                .add(RequestParamUtils.vipmanage())
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String string) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(string,BaseBean.class);
                        if (baseBean.getCode() == 200){
                            VipListBean vipListBean = gson.fromJson(string,VipListBean.class);
                            list.clear();
                            list.addAll(vipListBean.getData());
                            // With no cards the list ends up fully empty, placeholder included, so
                            // showNoData is called; the adapter is still notified.
                            if (list.size() == 0){
                                showNoData("没有会员卡");
                            }
                            adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                            smartRefreshLayout.finishRefresh();
                            hideLoadingLayout();
                        } else if(baseBean.getCode() == 401){
                            smartRefreshLayout.finishRefresh();
                            DialogUtils.showLoginDialog(CardCommissionActivity.this);
                        }else{
                            smartRefreshLayout.finishRefresh();
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    // Only stops the refresh and the progress dialog; unlike getDeductInfo and
                    // save, no toast is shown here.
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        smartRefreshLayout.finishRefresh();
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Two delegates are chosen by nullness: a null item renders layout_loading and a non-null item
     * renders item_card_member, so any list entry matches exactly one of them.
     */
    private void initRecyclerView(){

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Added before the adapter is created so the first layout shows the loading row until
        // loadData replaces it.
        list.add(null);
        adapter = new MultiItemTypeAdapter<>(this, list);
        adapter.addItemViewDelegate(new ItemViewDelegate<VipListBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(VipListBean.DataBean item, int position) {
                return item == null;
            }

            // The loading layout has nothing to bind.
            @Override
            public void convert(ViewHolder holder, VipListBean.DataBean dataBean, int position) {

            }
        });

        adapter.addItemViewDelegate(new ItemViewDelegate<VipListBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_card_member;
            }

            @Override
            public boolean isForViewType(VipListBean.DataBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, VipListBean.DataBean dataBean, int position) {
                holder.setText(R.id.tvName,dataBean.getName());
                // Discount and price values are joined into the text through plain string
                // concatenation, with no number formatting.
                holder.setText(R.id.tvService,"服务商"+dataBean.getService_discounts()+"折，商品"+dataBean.getGoods_discounts()+"折");
                holder.setText(R.id.tvSellingPrice,"售价: ￥"+dataBean.getSales_price());
                holder.setText(R.id.tvBalance,"卡内金额: ￥"+dataBean.getPrestore_price());
            }
        });

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //双击不响应
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                // Taps on the loading placeholder are ignored because it has no card id to fetch.
                if (CardCommissionActivity.this.list.get(position) == null){
                    return;
                }
                getDeductInfo(CardCommissionActivity.this.list.get(position).getId());
            }
        });
    }

    /**
     * Fetches the tapped card's current commission setting and logs the raw reply. On 200 it
     * parses the reply again as MoneyInfoBean and passes its data along with the same id, so the
     * later save targets the tapped card. Network errors show the throwable's message.
     */
    private void getDeductInfo(int id){
        showProgressDialog();
        RxHttp.postForm("/app/v1/shop/userCard/deduct/info")
                .add(RequestParamUtils.DeductInfo(id))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Logger.json(s);
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s,BaseBean.class);
                        if (baseBean.getCode()==200){
                            MoneyInfoBean moneyInfoBean = gson.fromJson(s,MoneyInfoBean.class);
                            showDialog(moneyInfoBean.getData(),id);
                        } else if(baseBean.getCode() == 401){
                            DialogUtils.showLoginDialog(CardCommissionActivity.this);
                        }else {
                            showErrorToast(baseBean.getMessage());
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

    /**
     * A field rather than a local because the two mode icons, the confirm button and save all read
     * or write it. It is reset to 1 each time a dialog opens.
     */
    int money_way = 1;//1:比例 2:金额固定
    /**
     * The two icons act as a radio pair: dl_xz marks the selected mode and dl_xzk the other. Each
     * mode has its own EditText. The state starts in mode 1 and is then overridden by the server's
     * push_money_way. A null b leaves both fields blank in mode 1.
     */
    private void showDialog(MoneyInfoBean.DataBean b,int id){
        DialogUtil.showViewDialog(CardCommissionActivity.this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_card_commission;
            }

            @Override
            public void initView(Dialog dialog, View view) {
                ImageView ivCheckSale = view.findViewById(R.id.ivCheckSale);
                ImageView ivCheckTopUp = view.findViewById(R.id.ivCheckTopUp);
                EditText etSale = view.findViewById(R.id.etSale);
                EditText etTopUp = view.findViewById(R.id.etTopUp);
                TextView tv_confirm = view.findViewById(R.id.tv_confirm);
                TextView tv_cancel = view.findViewById(R.id.tv_cancel);

                ivCheckSale.setImageResource(R.drawable.dl_xz);
                ivCheckTopUp.setImageResource(R.drawable.dl_xzk);
                money_way = 1;

                if(b!=null){
                    // A push_money_way other than 1 or 2 keeps the default mode 1 with both fields
                    // empty. For example, way 2 selects the second icon and fills only etTopUp.
                    if(b.getPush_money_way()==1){
                        ivCheckSale.setImageResource(R.drawable.dl_xz);
                        ivCheckTopUp.setImageResource(R.drawable.dl_xzk);
                        money_way = 1;
                        etSale.setText(""+b.getPush_money());
                    }else if(b.getPush_money_way()==2){
                        ivCheckSale.setImageResource(R.drawable.dl_xzk);
                        ivCheckTopUp.setImageResource(R.drawable.dl_xz);
                        money_way = 2;
                        etTopUp.setText(""+b.getPush_money());
                    }
                }


                // Switching modes only swaps the icons and money_way. Text already typed in either
                // field stays, and confirm reads only the field for the current mode.
                ivCheckSale.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        ivCheckSale.setImageResource(R.drawable.dl_xz);
                        ivCheckTopUp.setImageResource(R.drawable.dl_xzk);
                        money_way = 1;
                    }
                });

                ivCheckTopUp.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        ivCheckSale.setImageResource(R.drawable.dl_xzk);
                        ivCheckTopUp.setImageResource(R.drawable.dl_xz);
                        money_way = 2;
                    }
                });

                tv_cancel.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });

                // Mode 1 needs text that parses as a double and is not above 100. For example,
                // "12.5" passes, "150" gets the range tip, and "abc" gets the same tip as empty
                // input. Mode 2 only checks that the field is non-empty. On any failed check the
                // dialog stays open.
                tv_confirm.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if(money_way == 1){
                            if(TextUtils.isEmpty(etSale.getText().toString())){
                                showTipToast("请设置提成百分比");
                            }else {
                                double percent;
                                try {
                                    percent = Double.parseDouble(etSale.getText().toString());
                                } catch (NumberFormatException e) {
                                    showTipToast("请设置提成百分比");
                                    return;
                                }
                                if(percent>100){
                                    showTipToast("百分比大于范围");
                                }else {
                                    // The raw text is stored, not the parsed double, so the server
                                    // receives exactly what was typed, such as "12.50" rather than
                                    // 12.5.
                                    push_money = etSale.getText().toString();
                                    save(id,dialog);
                                }

                            }
                        }else if(money_way == 2){
                            if(TextUtils.isEmpty(etTopUp.getText().toString())){
                                showTipToast("请输入充值金额");
                            }
                            else {
                                push_money = etTopUp.getText().toString();
                                save(id,dialog);
                            }
                        }
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Set by the confirm handler just before each call to save and read only by save's request, so
     * the initial "0" is always overwritten before it is sent.
     */
    String push_money="0";
    /**
     * Posts the card id, money_way and push_money, and parses the reply directly as BaseBean
     * because only the code and message are used. On 200 it calls loadData to refresh the list.
     * The dialog is dismissed on every outcome, including network errors, so a failed save must be
     * redone from a new tap.
     */
    private void save(int id,Dialog dialog){
        showProgressDialog();
        RxHttp.postForm("/app/v1/shop/userCard/deduct/save")
                .add(RequestParamUtils.DeductSave(id,money_way,push_money))
                .asObject(BaseBean.class)
                .as(RxLife.asOnMain(CardCommissionActivity.this))
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        dismissProgressDialog();
                        if (baseBean.getCode() == 200){
                            showSuccessToast(baseBean.getMessage());
                            loadData();
                        } else if(baseBean.getCode() == 401){
                            DialogUtils.showLoginDialog(CardCommissionActivity.this);
                        }else {
                            showErrorToast(baseBean.getMessage());
                        }
                        dialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(throwable.getMessage());
                        dialog.dismiss();
                    }
                });
    }


    /**
     * Returning false keeps the base class's title bar visible, showing the text from
     * setTitleText.
     */
    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "售卡提成设置";
    }
}
