/*
 * Shows the detail page of one business document, picked by a kind code from 0 to 5 and a document
 * id passed in the launch intent. initData sets the title and which sections show, builds the
 * three lists, then calls loadData, which posts kind and id and parses the reply into the bean
 * that matches the kind. The set*Data methods fill the shared price, document and goods lists in
 * place and tell their adapters to redraw. Pull-to-refresh calls loadData again. The confirm
 * button marks the document invalid, then reloads so the label updates.
 */
package com.eb.meiye.view.index.trade;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.index.bean.CardDetailInfo;
import com.eb.meiye.view.index.bean.GoodsInfoBean;
import com.eb.meiye.view.index.bean.QuckInfoBean;
import com.eb.meiye.view.index.bean.RechargeInfoBean;
import com.eb.meiye.view.index.bean.TradeConsumpDetailBean;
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
 * Each set*Data method rebuilds the lists from a server bean. The adapters keep the same list
 * objects, so every update clears and refills those lists and never replaces them.
 */
public class TradeAnalysisListDetailActivity extends BaseActivity {
    @BindView(R.id.ivCover)
    RoundImageView ivCover;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.rv_goods_list)
    RecyclerView rvGoodsList;
    @BindView(R.id.rvPrice)
    RecyclerView rvPrice;
    @BindView(R.id.rvDocument)
    RecyclerView rvDocument;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private int id;//单据id
    /**
     * Read from the launch intent; -1 when absent. It selects the title, the visible sections, the
     * reply bean type and the value colouring in MyAdapter, so all four must agree on the same 0
     * to 5 codes.
     */
    private int kind;
    CommonAdapter<ItemBean> priceAdapter;
    CommonAdapter<ItemBean> documentAdapter;
    CommonAdapter<GoodsInfoBean.DataBean.ShopOrderGoodsBean> goodAdapter;
    /**
     * Created in initRecyclerView and handed to the adapters there; the setters assume these
     * exist, so initRecyclerView must run before any loadData reply arrives.
     */
    List<ItemBean> listPrice;
    List<ItemBean> listDocument;
    List<GoodsInfoBean.DataBean.ShopOrderGoodsBean> goodList;

    /**
     * The extra keys "kind" and "id" must match the keys read in initData.
     */
    public static void launch(Context context, int kind, int id) {
        context.startActivity(new Intent(context, TradeAnalysisListDetailActivity.class)
                .putExtra("kind", kind)
                .putExtra("id", id));
    }

    /**
     * Returning null leaves the title empty here; initData sets the real title once the kind is
     * known.
     */
    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_analysis_list_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // A missing id falls back to 0 and a missing kind to -1. For -1 no branch below matches,
        // so the title and section visibility stay as laid out, and the reply switch later binds
        // nothing.
        kind = getIntent().getIntExtra("kind", -1);
        id = getIntent().getIntExtra("id", 0);
        // Kinds 0 to 2 (card sale, recharge, quick consumption) have no member header or goods
        // list, so both are hidden. Kinds 3 to 5 (goods, package card, appointment service
        // consumption) show them, though setGoodData and setTrade may hide the header again when
        // the reply has no member.
        if (kind == 0) {
            setTitleText("售卡详情");
            XUtil.setGone(llTop, true);
            XUtil.setGone(rvGoodsList, true);
        } else if (kind == 1) {
            setTitleText("充值详情");
            XUtil.setGone(llTop, true);
            XUtil.setGone(rvGoodsList, true);
        } else if (kind == 2) {
            setTitleText("快速消费详情");
            XUtil.setGone(llTop, true);
            XUtil.setGone(rvGoodsList, true);
        } else if (kind == 3) {
            setTitleText("商品消费详情");
            XUtil.setGone(llTop, false);
            XUtil.setGone(rvGoodsList, false);
        } else if (kind == 4) {
            setTitleText("套餐卡消费详情");
            XUtil.setGone(llTop, false);
            XUtil.setGone(rvGoodsList, false);
        } else if (kind == 5) {
            setTitleText("预约服务消费详情");
            XUtil.setGone(llTop, false);
            XUtil.setGone(rvGoodsList, false);
        }
        // The adapters and their lists must exist before loadData, because the reply handlers
        // clear and fill those lists.
        initRecyclerView();
        // There is one document and no paging, so only pull-down refresh is enabled; over-scroll
        // drag keeps the bounce on a short page.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);
        loadData();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    /**
     * RxLife ties the request to this activity and delivers results on the main thread, so the
     * handlers can touch views directly. The progress dialog opens here and is dismissed first in
     * both handlers.
     */
    private void loadData() {
        showProgressDialog();
        RxHttp.postForm("/app/v1/business/info")
                .add(RequestParamUtils.businessInfo(kind, id))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Logger.json(s);
                        Gson gson = new Gson();
                        // The reply is parsed twice: first as BaseBean to read the status code,
                        // then, on 200, as the bean that matches the kind.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            switch (kind) {
                                case 0:
                                    CardDetailInfo cardDetailInfo = gson.fromJson(s, CardDetailInfo.class);
                                    setCardData(cardDetailInfo);
                                    break;
                                case 1:
                                    RechargeInfoBean rechargeInfoBean = gson.fromJson(s, RechargeInfoBean.class);
                                    setRechargeData(rechargeInfoBean);
                                    break;
                                case 2:
                                    QuckInfoBean quckInfoBean = gson.fromJson(s, QuckInfoBean.class);
                                    setQuckData(quckInfoBean);
                                    break;
                                case 3:
                                    GoodsInfoBean goodsInfoBean = gson.fromJson(s, GoodsInfoBean.class);
                                    setGoodData(goodsInfoBean);
                                    break;
                                case 4:
                                // Package card and appointment service consumption share one reply
                                // shape and one setter.
                                case 5:
                                    TradeConsumpDetailBean tradeConsumpDetailBean = gson.fromJson(s, TradeConsumpDetailBean.class);
                                    setTrade(tradeConsumpDetailBean);
                                    break;
                            }
                            // The loading layout is hidden only on code 200. A 401 opens the login
                            // dialog and any other code shows the server message, leaving the
                            // current lists as they were.
                            hideLoadingLayout();
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(TradeAnalysisListDetailActivity.this);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                        // Runs on every non-throwing outcome, so a pull-to-refresh spinner never
                        // stays open after a reply arrives.
                        smartRefreshLayout.finishRefresh();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or parse failure also ends the refresh and closes the dialog
                        // before the error text is shown.
                        smartRefreshLayout.finishRefresh();
                        dismissProgressDialog();
                        showErrorToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Fills the page for kinds 4 and 5. Their goods are copied field by field into GoodsInfoBean
     * goods objects, so goodAdapter can render them the same way as kind 3.
     */
    private void setTrade(TradeConsumpDetailBean bean) {
        if (bean != null) {
            // is_valid 1 gives the label that ViewOnClick checks, making the button act. 0 gives a
            // label on which a click does nothing. Any other value leaves the previous text.
            if (bean.getData().getIs_valid() == 0) {
                tvConfirm.setText("无效单据");
            } else if (bean.getData().getIs_valid() == 1) {
                tvConfirm.setText("设为无效单据");
            }
            // The member header shows only when the reply carries a shop user; with no user it is
            // hidden even though initData showed it.
            if (bean.getData().getShop_user() != null) {
                XUtil.setGone(llTop, false);
                XUtil.setImage(this, ivCover, bean.getData().getShop_user().getImageDup(), R.drawable.img_defaulthead);
                XUtil.setText(tvName, bean.getData().getShop_user().getRealname());
            } else {
                XUtil.setGone(llTop, true);
            }
            // Cleared first so that a refresh does not duplicate goods rows.
            goodList.clear();
            for (int i = 0; i < bean.getData().getShop_order_goods().size(); i++) {
                GoodsInfoBean.DataBean.ShopOrderGoodsBean shopOrderGoodsBean = new GoodsInfoBean.DataBean.ShopOrderGoodsBean();
                shopOrderGoodsBean.setId(bean.getData().getShop_order_goods().get(i).getId());
                shopOrderGoodsBean.setImage(bean.getData().getShop_order_goods().get(i).getImage());
                shopOrderGoodsBean.setNum(bean.getData().getShop_order_goods().get(i).getNum());
                shopOrderGoodsBean.setPushMoneyInfoDup(bean.getData().getShop_order_goods().get(i).getPushMoneyInfoDup());
                shopOrderGoodsBean.setSales_price(bean.getData().getShop_order_goods().get(i).getSales_price());
                shopOrderGoodsBean.setShop_order_id(bean.getData().getShop_order_goods().get(i).getShop_order_id());
                shopOrderGoodsBean.setTitle(bean.getData().getShop_order_goods().get(i).getTitle());
                goodList.add(shopOrderGoodsBean);
            }
            // Each goods entry adds a leading comma and its staff commission text. For two goods
            // with "A" and "B" this gives ",A,B", and the substring below drops the first comma to
            // give "A,B". With no goods the builder stays empty and the row gets "".
            StringBuilder s = new StringBuilder();
            for (GoodsInfoBean.DataBean.ShopOrderGoodsBean bean1 : goodList) {
                s.append(",").append(bean1.getPushMoneyInfoDup());
            }
            listPrice.clear();
            listDocument.clear();
            // Only the paid total is shown in the price section for these kinds.
            listPrice.add(new TradeAnalysisListDetailActivity.ItemBean("总计", "￥ " + bean.getData().getPay_price()));
            listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("单据单号", bean.getData().getOrder_sn()));
            listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("销售时间", bean.getData().getCreated_at()));
            listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("支付方式", bean.getData().getPayTypeDup()));
            // The member name falls back to an empty string when the document has no shop user.
            listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("会员姓名",
                    bean.getData().getShop_user() != null ? bean.getData().getShop_user().getRealname() : ""));
            if (s.toString().length() > 0) {
                listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("业绩员工", s.toString().substring(1, s.toString().length())));
            } else {
                listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("业绩员工", ""));
            }
            listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("备注", bean.getData().getRemark()));
            // All three adapters are notified because the goods list changed as well as both text
            // lists.
            priceAdapter.notifyDataSetChanged();
            documentAdapter.notifyDataSetChanged();
            goodAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Fills the page for kind 2. There is no goods section, so only the price and document
     * adapters are refreshed. The staff row uses a single value from the bean, with no joining.
     */
    private void setQuckData(QuckInfoBean bean) {
        if (bean != null) {
            if (bean.getData().getIs_valid() == 0) {
                tvConfirm.setText("无效单据");
            } else if (bean.getData().getIs_valid() == 1) {
                tvConfirm.setText("设为无效单据");
            }
            listPrice.clear();
            listDocument.clear();
            // Three price rows in order: amount consumed, discount and total. Each value is
            // prefixed with the yuan sign and a space.
            listPrice.add(new TradeAnalysisListDetailActivity.ItemBean("消费金额", "￥ " + bean.getData().getShouId_money()));
            listPrice.add(new TradeAnalysisListDetailActivity.ItemBean("优惠金额", "￥ " + bean.getData().getCoupon_money()));
            listPrice.add(new TradeAnalysisListDetailActivity.ItemBean("总计", "￥ " + bean.getData().getReal_money()));
            listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("单据单号", bean.getData().getOrder_sn()));
            listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("销售时间", bean.getData().getCreated_at()));
            listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("支付方式", bean.getData().getPayTypeDup()));
            listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("会员姓名", bean.getData().getShopUserNameDup()));
            listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("业绩员工", bean.getData().getStaffsPushMoneyDup()));
            listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("备注", bean.getData().getRemark()));
            priceAdapter.notifyDataSetChanged();
            documentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the page for kind 1: amount paid, bonus amount and amount actually paid, then payment
     * time, method, member, staff and remark.
     */
    private void setRechargeData(RechargeInfoBean bean) {
        if (bean != null) {
            if (bean.getData().getIs_valid() == 0) {
                tvConfirm.setText("无效单据");
            } else if (bean.getData().getIs_valid() == 1) {
                tvConfirm.setText("设为无效单据");
            }
            listPrice.clear();
            listDocument.clear();
            // Recharge has no order-number row, so the document section starts with the payment
            // time.
            listPrice.add(new TradeAnalysisListDetailActivity.ItemBean("支付金额", "￥ " + bean.getData().getRecharge_money()));
            listPrice.add(new TradeAnalysisListDetailActivity.ItemBean("赠送金额", "￥ " + bean.getData().getPresent_money()));
            listPrice.add(new TradeAnalysisListDetailActivity.ItemBean("实际支付", "￥ " + bean.getData().getTotal_money()));
            listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("支付时间", bean.getData().getCreated_at()));
            listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("支付方式", bean.getData().getPayTypeDup()));
            listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("会员姓名", bean.getData().getShopUserNameDup()));
            listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("业绩员工", bean.getData().getStaffsPushMoneyDup()));
            listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("备注", bean.getData().getRemark()));
            priceAdapter.notifyDataSetChanged();
            documentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the page for kind 0. Unlike the other setters it checks getData() rather than the bean
     * itself before reading fields.
     */
    private void setCardData(CardDetailInfo bean) {
        if (bean.getData() != null) {
            if (bean.getData().getIs_valid() == 0) {
                tvConfirm.setText("无效单据");
            } else if (bean.getData().getIs_valid() == 1) {
                tvConfirm.setText("设为无效单据");
            }
            listPrice.clear();
            listDocument.clear();
            // The first price row holds the card name, not an amount, so it has no currency
            // prefix.
            listPrice.add(new TradeAnalysisListDetailActivity.ItemBean("售卡名称", bean.getData().getUserCardNameDup()));
            listPrice.add(new TradeAnalysisListDetailActivity.ItemBean("售卡金额", "￥ " + bean.getData().getTotal_price()));
            listPrice.add(new TradeAnalysisListDetailActivity.ItemBean("优惠金额", "￥ " + bean.getData().getCoupon_price()));
            listPrice.add(new TradeAnalysisListDetailActivity.ItemBean("实际支付", "￥ " + bean.getData().getPay_price()));
            listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("支付时间", bean.getData().getCreated_at()));
            listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("支付方式", bean.getData().getPayTypeDup()));
            listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("会员姓名", bean.getData().getShopUserNameDup()));
            listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("业绩员工", bean.getData().getStaffsPushMoneyDup()));
            listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("备注", bean.getData().getRemake()));
            priceAdapter.notifyDataSetChanged();
            documentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the page for kind 3. The reply's goods list is added directly, since it already has
     * the goods type goodAdapter renders.
     */
    private void setGoodData(GoodsInfoBean bean) {
        if (bean != null) {
            if (bean.getData().getIs_valid() == 0) {
                tvConfirm.setText("无效单据");
            } else if (bean.getData().getIs_valid() == 1) {
                tvConfirm.setText("设为无效单据");
            }
            if (bean.getData().getShop_user() != null) {
                XUtil.setGone(llTop, false);
                XUtil.setImage(this, ivCover, bean.getData().getShop_user().getImageDup(), R.drawable.img_defaulthead);
                XUtil.setText(tvName, bean.getData().getShop_user().getRealname());
            } else {
                XUtil.setGone(llTop, true);
            }
            goodList.clear();
            // addAll copies the references into the adapter's own list; assigning a new list here
            // would leave the adapter showing the old one.
            goodList.addAll(bean.getData().getShop_order_goods());
            StringBuilder s = new StringBuilder();
            for (GoodsInfoBean.DataBean.ShopOrderGoodsBean bean1 : goodList) {
                s.append(",").append(bean1.getPushMoneyInfoDup());
            }
            listPrice.clear();
            listDocument.clear();
            // Kind 3 adds a points-deduction row. MyAdapter draws both of these values in the
            // highlight colour for this kind.
            listPrice.add(new TradeAnalysisListDetailActivity.ItemBean("总计", "￥ " + bean.getData().getPay_price()));
            listPrice.add(new TradeAnalysisListDetailActivity.ItemBean("积分抵扣", "￥ " + bean.getData().getPoint_price()));
            listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("单据单号", bean.getData().getOrder_sn()));
            listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("销售时间", bean.getData().getCreated_at()));
            listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("支付方式", bean.getData().getPayTypeDup()));
            listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("会员姓名", bean.getData().getShopUserIdDup()));
            if (s.toString().length() > 0) {
                listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("业绩员工", s.toString().substring(1, s.toString().length())));
            } else {
                listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("业绩员工", ""));
            }
            listDocument.add(new TradeAnalysisListDetailActivity.ItemBean("备注", bean.getData().getRemark()));
            priceAdapter.notifyDataSetChanged();
            documentAdapter.notifyDataSetChanged();
            goodAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the three RecyclerViews, each with a vertical linear layout and nested scrolling off
     * so they scroll as part of the refresh layout's content.
     */
    private void initRecyclerView() {
        rvGoodsList.setNestedScrollingEnabled(false);
        rvGoodsList.setLayoutManager(new LinearLayoutManager(this));
        goodList = new ArrayList<>();
        // Each row shows image, title, sale price, quantity and the staff commission text for one
        // goods entry.
        goodAdapter = new CommonAdapter<GoodsInfoBean.DataBean.ShopOrderGoodsBean>(this, R.layout.item_trade_goods, goodList) {
            @Override
            protected void convert(ViewHolder holder, GoodsInfoBean.DataBean.ShopOrderGoodsBean shopOrderGoodsBean, int position) {
                // The divider is hidden on the last row only, so no line trails the list.
                holder.setGone(R.id.line2, position == goodList.size() - 1);
                holder.setImageViewByGlide(R.id.ivImage, shopOrderGoodsBean.getImage(), R.drawable.img_defaultimg);
                holder.setText(R.id.tvName, shopOrderGoodsBean.getTitle());
                holder.setText(R.id.tvCurrentPrice, "¥ " + shopOrderGoodsBean.getSales_price());
                holder.setText(R.id.tvNum, "x " + shopOrderGoodsBean.getNum());
                holder.setText(R.id.tvText, shopOrderGoodsBean.getPushMoneyInfoDup());

            }
        };
        rvGoodsList.setAdapter(goodAdapter);

        rvPrice.setNestedScrollingEnabled(false);
        rvPrice.setLayoutManager(new LinearLayoutManager(this));
        listPrice = new ArrayList<>();
        // Price and document sections share MyAdapter and the two-column row layout, but each gets
        // its own list.
        priceAdapter = new MyAdapter(this, R.layout.item_left_right_text, listPrice);
        rvPrice.setAdapter(priceAdapter);
        rvDocument.setNestedScrollingEnabled(false);
        rvDocument.setLayoutManager(new LinearLayoutManager(this));
        listDocument = new ArrayList<>();
        documentAdapter = new MyAdapter(this, R.layout.item_left_right_text, listDocument);
        rvDocument.setAdapter(documentAdapter);


    }

    //将该单据设置为无效单据
    @OnClick(R.id.tvConfirm)
    public void ViewOnClick() {
        // The label doubles as the state flag: only the text set when is_valid is 1 sends the
        // request. Any other label makes the click do nothing.
        if (tvConfirm.getText().toString().equals("设为无效单据")) {
            showProgressDialog();
            RxHttp.postForm("/app/v1/business/is_valid")
                    .add(RequestParamUtils.is_valid(id, kind))
                    .asString()
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            dismissProgressDialog();
                            Logger.json(s);
                            Gson gson = new Gson();
                            BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                            if (baseBean.getCode() == 200) {
                                showSuccessToast(baseBean.getMessage());
                                // After a successful change the page reloads, so the setters read
                                // the new is_valid and switch the button label.
                                loadData();
                            } else if (baseBean.getCode() == 401) {
                                DialogUtils.showLoginDialog(TradeAnalysisListDetailActivity.this);
                            } else {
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
    }

    /**
     * Maps payment codes 1 to 6 to display labels; any other code gives an empty string.
     */
    private String getType(int type) {
        String str = "";
        switch (type) {
            case 1:
                str = "余额";
                break;
            case 2:
                str = "现金";
                break;
            case 3:
                str = "支付宝";
                break;
            case 4:
                str = "微信";
                break;
            case 5:
                str = "银联";
                break;
            case 6:
                str = "其他";
                break;
        }
        return str;
    }

    /**
     * A label and value pair for one two-column row: str0 is drawn in tv0 and str1 in tv1.
     * MyAdapter also compares str0 to pick rows to colour.
     */
    class ItemBean {
        String str0;
        String str1;

        public ItemBean(String str0, String str1) {
            this.str0 = str0;
            this.str1 = str1;
        }

        public String getStr0() {
            return str0;
        }

        public void setStr0(String str0) {
            this.str0 = str0;
        }

        public String getStr1() {
            return str1;
        }

        public void setStr1(String str1) {
            this.str1 = str1;
        }
    }

    /**
     * Inner class, so convert reads the activity's current kind each time a row is bound.
     */
    class MyAdapter extends CommonAdapter<ItemBean> {

        public MyAdapter(Context mContext, int layoutId, List<ItemBean> mData) {
            super(mContext, layoutId, mData);
        }

        @Override
        protected void convert(ViewHolder viewHolder, ItemBean itemBean, int position) {
            Log.e("devlog", "convert position = " + position + "     str0 = " + itemBean.getStr0());
            viewHolder.setText(R.id.tv0, itemBean.getStr0());
            viewHolder.setText(R.id.tv1, itemBean.getStr1());
            // Only for kind 3 are the total and points-deduction values drawn in the highlight
            // colour; other rows and kinds keep the layout's colour.
            if (itemBean.getStr0().equals("总计") && kind == 3) {
                viewHolder.setTextColor(R.id.tv1, Color.parseColor("#DF0C75"));
            }
            if (itemBean.getStr0().equals("积分抵扣") && kind == 3) {
                viewHolder.setTextColor(R.id.tv1, Color.parseColor("#DF0C75"));
            }
        }
    }


}
