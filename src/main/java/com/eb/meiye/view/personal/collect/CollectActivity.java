/*
 * Shows the user's collected goods as a paged list with pull-to-refresh and load-more, and lets
 * each entry be deleted or opened. initData builds a two-type adapter over a shared list seeded
 * with one null placeholder row, wires the refresh layout, and calls loadData for page 1. Refresh
 * resets page to 1, load-more increments it, and a failed load steps it back. A successful delete
 * reloads from page 1, which replaces the list contents. Both network paths show a progress dialog
 * and open a login dialog when the server returns code 401.
 */
package com.eb.meiye.view.personal.collect;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.personal.bean.CollectListBean;
import com.eb.meiye.view.yun.search.CommodityDetailActivity;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class CollectActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The same list object is given to the adapter and then changed in place by loadData, which
     * calls notifyDataSetChanged after each change; a null element stands for the loading row.
     */
    List<CollectListBean.DataBeanX.DataBean> collectListBeans;
    MultiItemTypeAdapter<CollectListBean.DataBeanX.DataBean> commonAdapter;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * 1-based page number sent with each list request; it is set to 1 on refresh and after a
     * delete, incremented on load-more, and decremented when a load fails while it is above 1.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        collectListBeans = new ArrayList<>();
        // A single null entry makes the loading delegate draw a placeholder row until the first
        // page arrives; a successful page-1 load clears it out.
        collectListBeans.add(null);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commonAdapter = new MultiItemTypeAdapter<>(this, collectListBeans);
        // The two delegates split rows by nullness, so exactly one of them matches each item: null
        // gets the loading layout, and non-null gets the collect item layout.
        commonAdapter.addItemViewDelegate(new ItemViewDelegate<CollectListBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(CollectListBean.DataBeanX.DataBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, CollectListBean.DataBeanX.DataBean collectListBean, int position) {

            }
        });
        commonAdapter.addItemViewDelegate(new ItemViewDelegate<CollectListBean.DataBeanX.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.adapter_collect;
            }

            @Override
            public boolean isForViewType(CollectListBean.DataBeanX.DataBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, CollectListBean.DataBeanX.DataBean collectListBean, int position) {

                // All three fields come from the nested goods object; the price gets a currency
                // sign and a space, so a sales price of 99 shows as "￥ 99".
                ImageUtil.displayImage(CollectActivity.this, collectListBean.getGoods().getImage(), (ImageView) holder.getView(R.id.img_thumb));
                holder.setText(R.id.tv_title, collectListBean.getGoods().getName());
                holder.setText(R.id.tv_price, "￥ " + collectListBean.getGoods().getSales_price());
                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.showDefaultDialog(CollectActivity.this, "提示", "确认删除吗？", "取消", "确认", Color.parseColor("#D4C2CC"), Color.parseColor("#DD0C76"), new DialogUtil.DialogClickLisenter() {
                            @Override
                            public void confirm() {
                                // Reads the id from the shared list at the position captured when
                                // this row was bound, then sends the delete request.
                                College(collectListBeans.get(position).getId());
                            }

                            @Override
                            public void cancel() {

                            }

                            @Override
                            public void onDismiss() {

                            }
                        });

                    }
                });

                holder.setOnClickListener(R.id.cl_root, new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Returns early when ClickUtil.isDoubleClick reports true, so a fast
                        // repeated tap does not launch the detail screen a second time.
                        if (ClickUtil.isDoubleClick()) return;
                        CommodityDetailActivity.launch(CollectActivity.this, collectListBean.getGoods().getId());
                    }
                });
            }
        });
        recyclerView.setAdapter(commonAdapter);
        commonAdapter.setEmptyLayoutId(R.layout.layout_empty);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; if that request fails, loadData moves
                // it back so the next load-more asks for the same page again.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes loadData clear the list before adding, so a refresh replaces the
                // contents rather than appending to them.
                page = 1;
                loadData();
            }
        });
        // Initial fetch; page is already 1 from its field initializer.
        loadData();

    }

    /**
     * Deletes one collection entry by id. Code 200 shows the server message and reloads from page
     * 1, 401 opens the login dialog, and any other code shows the server message as an error. A
     * network error only dismisses the dialog and shows the throwable's message.
     */
    private void College(int id) {
        showProgressDialog();
        RxHttp.postForm("/app/v1/user/delMyCollections")
                .add(RequestParamUtils.delCollections(id))
                .asString()
                .as(RxLife.asOnMain(this))//感知生命周期，并在主线程回调
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   dismissProgressDialog();
                                   Logger.json(s);
                                   // Only the code and the message are read here, so the base bean
                                   // is enough to parse the reply.
                                   BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                                   if (baseBean.getCode() == 200) {
                                       showSuccessToast(baseBean.getMessage());
                                       page = 1;
                                       loadData();
                                   } else if (baseBean.getCode() == 401) {
                                       DialogUtils.showLoginDialog(CollectActivity.this);
                                   } else {
                                       showErrorToast(baseBean.getMessage());
                                   }

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissProgressDialog();
                                showErrorToast(throwable.getMessage());


                            }
                        });
    }

    /**
     * Requests the current page. The reply is parsed twice: first as BaseBean to check the code,
     * then, only on 200, as CollectListBean to get the items. Every outcome ends both refresh and
     * load-more animations, so whichever gesture started the request stops spinning.
     */
    private void loadData() {
        showProgressDialog();
        RxHttp.postForm("/app/v1/user/getMyCollections")
                .add(RequestParamUtils.myCollections(page))
                .asString()
                .as(RxLife.asOnMain(this))//感知生命周期，并在主线程回调
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   dismissProgressDialog();
                                   Logger.json(s);
                                   Gson gson = new Gson();
                                   BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                                   if (baseBean.getCode() == 200) {
                                       CollectListBean collectListBean = gson.fromJson(s, CollectListBean.class);
                                       // Page 1 replaces everything, including the null
                                       // placeholder; later pages append after the rows already
                                       // shown.
                                       if (page==1){
                                           collectListBeans.clear();
                                       }
                                       collectListBeans.addAll(collectListBean.getData().getData());
                                       commonAdapter.notifyDataSetChanged();
                                       // A page with fewer than 15 items marks the end, so 9 items
                                       // sets no-more-data. Exactly 15 keeps load-more on, and the
                                       // next request then returns fewer items and sets the flag.
                                       if (collectListBean.getData().getData().size()<15) {
                                           srl.setNoMoreData(true);
                                           srl.finishLoadMoreWithNoMoreData();//完成加载并标记没有更多数据 回弹
                                       } else {
                                           srl.setNoMoreData(false);
                                       }
                                       hideLoadingLayout();
                                   } else if (baseBean.getCode() == 401) {
                                       DialogUtils.showLoginDialog(CollectActivity.this);
                                       // This undoes the increment from onLoadMore, so a retry
                                       // requests the same page; page 1 is never lowered to 0.
                                       if (page > 1) page--;
                                   }else  {
                                       showErrorToast(baseBean.getMessage());
                                       if (page > 1) page--;
                                   }
                                   // These calls run for every parsed reply, including 401 and
                                   // other error codes, not only for success.
                                   srl.finishRefresh();
                                   srl.finishLoadMore();

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissProgressDialog();
                                showErrorToast(throwable.getMessage());
                                if (page > 1) page--;
                                srl.finishRefresh();
                                srl.finishLoadMore();

                            }
                        });
    }

    /**
     * Starts this screen with a plain intent and no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, CollectActivity.class));
    }

    @Override
    protected String setTitleText() {
        return "我的收藏";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

}
