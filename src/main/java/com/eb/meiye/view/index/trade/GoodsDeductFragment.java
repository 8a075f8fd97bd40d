/*
 * Shows one page of products with their deduction setting, loaded from /app/v1/mall/goods/deduct
 * for the page type taken from the fragment arguments and an optional search keyword.
 * Pull-to-refresh, a keyboard search and the "fresh goods deduct" message each call loadData,
 * which replaces the whole list. Tapping a product fetches its detail and opens a dialog where the
 * user picks a proportional or fixed deduction and enters a value; confirming posts it through
 * save. The dialog and save share state through the fields money_way and push_money, which
 * showDialog resets and the confirm button sets just before save reads them.
 */
package com.eb.meiye.view.index.trade;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.meiye.R;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.index.bean.GoodDeductDetailBean;
import com.eb.meiye.view.index.bean.GoodsDeductBean;
import com.eb.meiye.widget.MyEditText;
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

public class GoodsDeductFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Draws from list; the two delegates added in initRecyclerView pick a layout for each item.
     */
    MultiItemTypeAdapter<GoodsDeductBean.DataBean> adapter;
    /**
     * Backs adapter; a null entry stands for the loading row.
     */
    List<GoodsDeductBean.DataBean> list;
    @BindView(R.id.etSearch)
    MyEditText et;
    /**
     * Sent with every list request; it starts empty and changes only through search with non-empty
     * text.
     */
    String keywords = "";
    /**
     * Page type from the arguments, 0 or 1 as set by GoodsDeductActivity, sent with every list
     * request.
     */
    private int type;

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // getArguments must hold an int "type"; an absent key gives 0.
        type = bundle.getInt("type");
        // The adapter must exist before loadData runs, because the response handler clears list
        // and notifies adapter.
        initRecyclerView();
        // Only pull-to-refresh is enabled; loadData always replaces the whole list and passes only
        // type and keywords.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        loadData();
        et.setOnEditorActionListener((v, actionId, event) -> {
            // Acts only on the unspecified or search action and only when a KeyEvent comes with
            // it; a call with a null event does nothing here.
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED ||
                    actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (event != null) {
                    InputKeywordUtil.hideKeyword(getActivity(), et);
                    search(et.getText().toString());
                    // The box is cleared after the query is taken, so the shown text does not
                    // reflect the active keyword.
                    et.setText("");
                }
            }
            // Returning false leaves the action to the default handling as well.
            return false;
        });
        et.requestFocus();
    }

    private void search(String name) {
        // Empty text returns early, so keywords keeps its last non-empty value and no reload
        // happens.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        this.keywords = name;
        loadData();
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        // GoodsDeductActivity posts this whenever a tab is checked; any other message is ignored.
        if (event.getMessage().equals("fresh goods deduct"))
            loadData();
    }

    /**
     * 获取列表
     */
    private void loadData() {
        showProgressDialog();
        // RxLife.asOnMain delivers results on the main thread and ties the subscription to the
        // activity's lifecycle, so the callbacks may touch views.
        RxHttp.postForm("/app/v1/mall/goods/deduct")
                .add(RequestParamUtils.GoodsDeduct(type, keywords))
                .asString()
                .as(RxLife.asOnMain(getActivity()))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Logger.json(s);
                        Gson gson = new Gson();
                        // The body is read first as BaseBean for the code and message, and only on
                        // code 200 parsed again as GoodsDeductBean for the rows.
                        BaseBean obj = gson.fromJson(s, BaseBean.class);
                        if (obj.getCode() == 200) {
                            GoodsDeductBean goodsBean = gson.fromJson(s, GoodsDeductBean.class);
                            // Clearing first removes the null loading entry as well as the old
                            // rows; a failed load leaves list unchanged.
                            list.clear();
                            list.addAll(goodsBean.getData());
                            adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                        } else if (obj.getCode() == 401) {
                            // Code 401 opens the login dialog instead of showing an error.
                            DialogUtils.showLoginDialog(getActivity());
                        } else {
                            showErrorToast(obj.getMessage());
                        }
                        // Both callbacks end the refresh, so the pull-to-refresh indicator stops
                        // whatever the outcome, including loads not started by a pull.
                        smartRefreshLayout.finishRefresh();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(e.getMessage());
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Loads one product's deduction detail by id and, on code 200, opens showDialog with it; 401
     * and other codes are handled as in loadData. It does not touch the refresh layout because
     * only item taps start it.
     */
    private void getDeductInfo(int id) {
        showProgressDialog();
        RxHttp.postForm("/app/v1/mall/goods/deduct/info")
                .add(RequestParamUtils.GoodsDeductInfo(id))
                .asString()
                .as(RxLife.asOnMain(getActivity()))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Logger.json(s);
                        Gson gson = new Gson();
                        BaseBean obj = gson.fromJson(s, BaseBean.class);
                        if (obj.getCode() == 200) {
                            GoodDeductDetailBean goodsBean = gson.fromJson(s, GoodDeductDetailBean.class);
                            showDialog(goodsBean.getData(), id);
                        } else if (obj.getCode() == 401) {
                            DialogUtils.showLoginDialog(getActivity());
                        } else {
                            showErrorToast(obj.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(e.getMessage());
                    }
                });
    }

    /**
     * Shared by the dialog's check icons, the confirm handler and save; it lives on the fragment,
     * so showDialog resets it each time.
     */
    int money_way = 1;//1按照金额比例 2固定金额

    /**
     * Builds the edit dialog for one product: a single-row list with its image, name, supply price
     * and sales price, two choice icons, two inputs, and confirm and cancel buttons. id is passed
     * on to save unchanged.
     */
    private void showDialog(GoodDeductDetailBean.DataBean data, int id) {
        DialogUtil.showViewDialog(getActivity(), new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                RecyclerView rv_goods_list = (RecyclerView) view.findViewById(R.id.rv_goods_list);
                ImageView ivCheckSale = view.findViewById(R.id.ivCheckSale);
                ImageView ivCheckTopUp = view.findViewById(R.id.ivCheckTopUp);
                EditText etSale = view.findViewById(R.id.etSale);
                EditText etTopUp = view.findViewById(R.id.etTopUp);
                TextView tv_confirm = view.findViewById(R.id.tv_confirm);
                TextView tv_cancel = view.findViewById(R.id.tv_cancel);

                rv_goods_list.setNestedScrollingEnabled(false);
                rv_goods_list.setLayoutManager(new LinearLayoutManager(getActivity()));//默认是纵向布局
                // The detail is a single object, so it is wrapped in a one-element list for the
                // adapter.
                List<GoodDeductDetailBean.DataBean> tempList = new ArrayList<>();
                tempList.add(data);
                CommonAdapter<GoodDeductDetailBean.DataBean> dialogGiftAdapter = new CommonAdapter<GoodDeductDetailBean.DataBean>(getActivity(), R.layout.item_goods_deduct_detail, tempList) {
                    @Override
                    protected void convert(ViewHolder holder, GoodDeductDetailBean.DataBean info, int position) {
                        holder.setImageViewByGlide(R.id.ivImage, info.getImage(), R.drawable.img_defaultimg);
                        holder.setText(R.id.tvName, info.getNameDup());
                        holder.setText(R.id.tvCostPrice, info.getSupply_price());
                        holder.setText(R.id.tvPrice, info.getSales_price());
                    }
                };
                rv_goods_list.setAdapter(dialogGiftAdapter);

                // Starts every dialog on the proportional choice, way 1, not on whatever a
                // previous dialog left in money_way.
                ivCheckSale.setImageResource(R.drawable.dl_xz);
                ivCheckTopUp.setImageResource(R.drawable.dl_xzk);
                money_way = 1;
                // The stored way is shown only when the product already has a deduction
                // (is_push_money 1), and push_money is written into the input for that way while
                // the other input stays empty. A push_money_way other than 1 or 2 keeps the
                // default.
                if (data.getIs_push_money() == 1) {
                    if (data.getPush_money_way() == 1) {
                        ivCheckSale.setImageResource(R.drawable.dl_xz);
                        ivCheckTopUp.setImageResource(R.drawable.dl_xzk);
                        money_way = 1;
                        etSale.setText(data.getPush_money() + "");
                    } else if (data.getPush_money_way() == 2) {
                        ivCheckSale.setImageResource(R.drawable.dl_xzk);
                        ivCheckTopUp.setImageResource(R.drawable.dl_xz);
                        money_way = 2;
                        etTopUp.setText(data.getPush_money() + "");
                    }
                }

                // The two icons act as a radio pair: each click gives one the selected image and
                // the other the unselected image, and sets money_way.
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
                tv_confirm.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Validation follows the selected way, and only the input for that way is
                        // read, so text left in the other input is not sent.
                        if (money_way == 1) {
                            if (TextUtils.isEmpty(etSale.getText().toString())) {
                                showTipToast("请设置提成百分比");
                            } else {
                                double percent;
                                // Text that is not a number, such as "abc", gets the same prompt
                                // as empty input and stops here.
                                try {
                                    percent = Double.parseDouble(etSale.getText().toString());
                                } catch (NumberFormatException e) {
                                    showTipToast("请设置提成百分比");
                                    return;
                                }
                                // The upper bound is 100: "150" shows an out-of-range tip, while
                                // "12.5" passes and the text "12.5" is stored in push_money.
                                if (percent > 100) {
                                    showTipToast("百分比大于范围");
                                } else {
                                    push_money = etSale.getText().toString();
                                    save(id, dialog);
                                }

                            }
                        } else if (money_way == 2) {
                            if (TextUtils.isEmpty(etTopUp.getText().toString())) {
                                showTipToast("请输入固定金额");
                            } else {
                                // The fixed amount is checked only for being non-empty and is sent
                                // as typed.
                                push_money = etTopUp.getText().toString();
                                save(id, dialog);
                            }
                        }
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_goods_deduct_detail;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Holds the confirmed input as typed; save sends it as text together with money_way.
     */
    String push_money = "0";

    /**
     * Posts the chosen way and value for product id, reads the reply straight into BaseBean, and
     * shows its message as a success or error toast. The dialog closes in every outcome, including
     * a failed request. Unlike the other requests, which use the activity, this one is bound to
     * the fragment's lifecycle.
     */
    private void save(int id, Dialog dialog) {
        showProgressDialog();
        RxHttp.postForm("/app/v1/mall/goods/deduct/edit")
                .add(RequestParamUtils.GoodsDeductEdit(id, money_way, push_money))
                .asObject(BaseBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean responseBean) throws Exception {
                        dismissProgressDialog();
                        if (responseBean.getCode() == 200) {
                            showSuccessToast(responseBean.getMessage());
                        } else {
                            showErrorToast(responseBean.getMessage());
                        }
                        dialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(e.getMessage());
                        dialog.dismiss();
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));//默认是纵向布局
        list = new ArrayList<>();
        // One null placeholder shows the loading layout until a successful load clears it; if
        // loads keep failing, it stays.
        list.add(null);
        adapter = new MultiItemTypeAdapter<>(getActivity(), list);
        adapter.addItemViewDelegate(new ItemViewDelegate<GoodsDeductBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(GoodsDeductBean.DataBean item, int position) {
                // The two delegates split items by null, so each item matches exactly one layout.
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, GoodsDeductBean.DataBean info, int position) {

            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<GoodsDeductBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_goods_deduct;
            }

            @Override
            public boolean isForViewType(GoodsDeductBean.DataBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, GoodsDeductBean.DataBean info, int position) {
                // An empty image URL skips the Glide call and leaves whatever the image view
                // already shows.
                if (!TextUtils.isEmpty(info.getImage()))
                    holder.setImageViewByGlide(R.id.ivImage, info.getImage(), R.drawable.img_defaultimg);
                holder.setText(R.id.tvName, info.getNameDup());
                // is_push_money 0 shows a prompt to set the deduction; 1 clears the hint text.
                if (info.getIs_push_money() == 0) {
                    holder.setText(R.id.tvText, "点击进行设置");
                } else if (info.getIs_push_money() == 1) {
                    holder.setText(R.id.tvText, "");
                }
                holder.setText(R.id.tvPrice, info.getSales_price());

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
                // Taps on the null loading row are ignored; only real items fetch their detail by
                // id.
                if (list.get(position) == null) return;
                getDeductInfo(list.get(position).getId());
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_goods_deduct;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the view returned by BaseFragment's onCreateView, which sets recyclerView,
        // smartRefreshLayout and et for initData to use.
        ButterKnife.bind(this, v);
        return v;
    }
}
