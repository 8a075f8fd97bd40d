/*
 * Shows the user's saved addresses in a paged, pull-to-refresh list and, when opened for
 * selection, returns the tapped address to the caller. initData reads the launch extras, builds
 * the list and loads page 1. Refresh, load-more, a "refresh address list" event and a successful
 * delete all go through loadData, which sends the shared page counter and hands the rows to
 * setData. setData replaces or appends to the list backing the adapter. Tapping a row either
 * finishes with the chosen address or opens the editor, and its delete button removes it on the
 * server, then reloads from page 1.
 */
package com.eb.meiye.view.personal.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import com.eb.baselibrary.util.NetWorkUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.AddressBean;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class AddressActivity extends BaseActivity {
    /**
     * 1-based page index sent with every list request; all load paths share it, and it is stepped
     * back on failure so a retry asks for the same page.
     */
    private int page = 1;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Backing list shared with the adapter; it starts with a single null entry, which the adapter
     * draws as a loading row until a successful page-1 load clears it.
     */
    List<AddressBean.MyAddressBean.DataBeanX.ListBean.DataBean> list;
    MultiItemTypeAdapter<AddressBean.MyAddressBean.DataBeanX.ListBean.DataBean> adapter;

    private int resultCode;
    /**
     * When true, tapping a row returns that address to the caller instead of opening the editor.
     */
    private boolean isSelect;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AddressActivity.class));
    }

    /**
     * Passes the result code and selection flag as extras that initData reads back; requestCode is
     * handed only to startActivityForResult.
     */
    public static void launchForResult(Activity activity, int resultCode, int requestCode, boolean isSelect) {
        activity.startActivityForResult(new Intent(activity, AddressActivity.class)
                .putExtra("resultCode", resultCode)
                .putExtra("isSelect", isSelect), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        return "常用地址";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void initData() {
        // -9999 and false are the fallbacks when started through launch(), which sets no extras,
        // so rows then open the editor.
        resultCode = getIntent().getIntExtra("resultCode", -9999);
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        // The list and adapter must exist before the first loadData, because setData writes into
        // them.
        initRecyclerView();

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request; loadData steps it back if the request fails.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
        loadData();
    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        // Resetting page makes setData replace the list rather than append the reloaded first page
        // to it.
        if (messageEvent.getMessage().equals("refresh address list")) {
            page = 1;
            loadData();
        }
    }

    /**
     * Returns before any request while offline. On code 200 the same response is parsed a second
     * time into the typed bean; any other code, or a transport error, undoes a load-more increment
     * without going below 1. Code 401 opens the login dialog and other codes toast the server
     * message; both the refresh and load-more indicators are finished on every outcome.
     */
    private void loadData() {
        if (!NetWorkUtil.isOnline(this)) {
            showNoNetWorkLayout();
            return;
        }
        RxHttp.postForm("/app/v1/mall/address/all")
                .add(RequestParamUtils.MyAddressList(page))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    Gson gson = new Gson();
                    // Parsed first as the generic envelope, so the code and message can be checked
                    // before reading the list shape.
                    BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                    if (baseBean.getCode() == 200) {
                        setData(gson.fromJson(s, AddressBean.MyAddressBean.class).getData().getList().getData());
                        hideLoadingLayout();
                    } else {
                        // Example: load-more moves page from 2 to 3; if that fails it returns to
                        // 2, while a failed page-1 load stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(this);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishRefresh();
                }, throwable -> {
                    if (page > 1) {
                        page--;
                    }
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishRefresh();
                    showErrorToast(throwable.getMessage());
                });
    }

    /**
     * Page 1 replaces the contents, including the initial null placeholder; later pages append.
     */
    private void setData(List<AddressBean.MyAddressBean.DataBeanX.ListBean.DataBean> list) {
        if (page == 1) {
            this.list.clear();
        }
        this.list.addAll(list);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();

        // A page with fewer than 15 rows is treated as the last: 9 rows closes load-more, while a
        // full 15 keeps it enabled.
        if (list.size() < 15) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * Registers two row types chosen by whether the item is null: null renders the loading layout,
     * anything else the address row.
     */
    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        // Placeholder so a loading row is visible before the first response arrives.
        list.add(null);
        adapter = new MultiItemTypeAdapter<>(this, list);

        adapter.addItemViewDelegate(new ItemViewDelegate<AddressBean.MyAddressBean.DataBeanX.ListBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(AddressBean.MyAddressBean.DataBeanX.ListBean.DataBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, AddressBean.MyAddressBean.DataBeanX.ListBean.DataBean dataBean, int position) {

            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<AddressBean.MyAddressBean.DataBeanX.ListBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_address_list;
            }

            @Override
            public boolean isForViewType(AddressBean.MyAddressBean.DataBeanX.ListBean.DataBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, AddressBean.MyAddressBean.DataBeanX.ListBean.DataBean dataBean, int position) {
                holder.setText(R.id.tvName, dataBean.getName());
                // Masks the phone, keeping the first three characters and everything from index 7
                // on: "13812345678" becomes "138****5678".
                holder.setText(R.id.tvPhone, dataBean.getPhone().substring(0, 3) + "****"
                        + dataBean.getPhone().substring(7));
                holder.setText(R.id.tvAddress, dataBean.getProvince() + dataBean.getCity() + dataBean.getArea() + dataBean.getAddress());
                //1默认，0普通
                if (dataBean.getStatus() == 1) {
                    // A status other than 1 or 0 leaves tvDefault as a recycled holder last set
                    // it.
                    holder.setGone(R.id.tvDefault, false);
                } else if (dataBean.getStatus() == 0) {
                    holder.setGone(R.id.tvDefault, true);
                }

                holder.getView(R.id.llRoot).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Ignores the tap when ClickUtil reports a repeated click.
                        if (ClickUtil.isDoubleClick()) {
                            return;
                        }
                        // Re-reads the list at the bound position; a null there is the loading
                        // placeholder.
                        if (list.get(position) == null) {
                            return;
                        }
                        // In select mode returns the same masked name-and-phone and joined address
                        // the row shows, plus status and id, as RESULT_OK, then closes.
                        if (isSelect){
                            Intent intent=new Intent();
                            intent.putExtra("name", dataBean.getName() + "    "
                                    + dataBean.getPhone().substring(0, 3) + "****" + dataBean.getPhone().substring(7));
                            intent.putExtra("address",dataBean.getProvince()+dataBean.getCity()
                                    +dataBean.getArea()+dataBean.getAddress());
                            intent.putExtra("status",dataBean.getStatus());
                            intent.putExtra("addressId",dataBean.getId());
                            setResult(RESULT_OK,intent);
                            finish();
                        }else {
                            // Opens the editor with false and the tapped row's id, whereas add()
                            // passes true and no id.
                            EditAddressActivity.launch(AddressActivity.this, false,
                                    list.get(position).getId());
                        }

                    }
                });
                holder.getView(R.id.tvDelete).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (ClickUtil.isDoubleClick()) {
                            return;
                        }
                        if (list.get(position) == null) {
                            return;
                        }
                        // Deletes by the id found at the bound position when the click happens.
                        delete(list.get(position).getId());
                    }
                });

            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.layout_empty);
    }

    /**
     * Reloads with the current page value, so it repeats whichever page was last requested.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    private void delete(int addressId) {
        // An id of 0 is dropped before the network check or any request.
        if (addressId == 0) {
            return;
        }
        if (!NetWorkUtil.isOnline(this)) {
            showNoNetWorkLayout();
            return;
        }
        RxHttp.postForm("/app/v1/mall/address/del")
                .add(RequestParamUtils.AddressDelete(addressId))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            showSuccessToast(baseBean.getMessage());
                            // After a successful delete, the list reloads from the first page.
                            page = 1;
                            loadData();
                        } else {
                            if (baseBean.getCode() == 401) {
                                DialogUtils.showLoginDialog(AddressActivity.this);
                            } else {
                                showErrorToast(baseBean.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport errors only toast; the list and page counter are left as they
                        // were.
                        showErrorToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Opens the editor in add mode, with true and no address id.
     */
    @OnClick(R.id.tvAdd)
    public void add(View v) {
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        EditAddressActivity.launch(this, true);
    }
}
