/*
 * Shows a paged list of user comments for one goods id, with the average rating on top. launch
 * puts the id into the Intent, and initData reads it back, builds the list adapter and wires
 * pull-to-refresh and load-more so that each one sets page and then calls loadData. loadData posts
 * the id and page, checks the reply code, and on success hands the data to setData, which fills or
 * appends to the shared list and updates the empty view and the no-more-data state. page, list and
 * adapter are shared by all of these, and initData uses the views bound in onCreate.
 */
package com.eb.meiye.view.yun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.NetWorkUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.yun.bean.GoodsCommentBean;
import com.eb.meiye.widget.MyRatingBar;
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

public class EvaluationActivity extends BaseActivity {
    @BindView(R.id.tvRating)
    MyRatingBar tvRating;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.llDataNone)
    LinearLayout llDataNone;
    @BindView(R.id.tvAvg)
    TextView tvAvg;
    /**
     * page is 1-based and is moved before each request; every failure path in loadData moves it
     * back, so retrying asks for the same page. id stays -1 when the Intent has no extra.
     */
    private int page = 1, id;
    List<GoodsCommentBean.DataBeanX.ListBean.DataBean> list;
    MultiItemTypeAdapter<GoodsCommentBean.DataBeanX.ListBean.DataBean> adapter;

    public static void launch(Context context, int id) {
        // The extra key "id" must match the one read in initData.
        context.startActivity(new Intent(context, EvaluationActivity.class).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        id = getIntent().getIntExtra("id", -1);
        initRecyclerView();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; loadData undoes this if the request
                // fails.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes setData clear the list instead of appending.
                page = 1;
                loadData();
            }
        });
        loadData();
    }

    private void loadData() {
        // When offline, the page is rolled back and both indicators are stopped so the spinner
        // does not hang. For example, a load more from page 2 to 3 ends back on 2.
        if (!NetWorkUtil.isOnline(this)) {
            showNoNetWorkLayout();
            hideLoadingLayout();
            if (page > 1) {
                page--;
            }
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            return;
        }
        hideNoNetWorkLayout();
        RxHttp.postForm("/api/v1/mall/goods/comment")
                .add(RequestParamUtils.GoodsComment(id, page))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    Logger.json(s);
                    Gson gson = new Gson();
                    // The reply is parsed twice: first as BaseBean to read the code and message,
                    // then as the full bean only when the code is 200.
                    BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                    if (baseBean.getCode() == 200) {
                        GoodsCommentBean bean = gson.fromJson(s, GoodsCommentBean.class);
                        if (bean.getData() != null) {
                            setData(bean.getData());
                        }
                        hideLoadingLayout();
                    } else if (baseBean.getCode() == 401) {
                        hideLoadingLayout();
                        // A code of 401 opens the login dialog instead of showing an error toast.
                        DialogUtils.showLoginDialog(this);
                    } else {
                        hideLoadingLayout();
                        showErrorToast(baseBean.getMessage());
                    }
                    // Any reply that is not 200 undoes the page increment, just as a network error
                    // does in the error handler below.
                    if (baseBean.getCode() != 200 && page > 1) {
                        page--;
                    }
                    // Both are finished together because one path serves both the refresh and the
                    // load-more gesture.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadingLayout();
                        showErrorToast(throwable.getMessage());
                        if (page > 1) {
                            page--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Merges one page of comments into the shared list, then sets the empty view, the load-more
     * state and the average rating.
     */
    private void setData(GoodsCommentBean.DataBeanX dataBeanX) {
        // Page 1 replaces the old contents, and later pages append to them.
        if (page == 1) {
            list.clear();
        }
        List<GoodsCommentBean.DataBeanX.ListBean.DataBean> list1 = dataBeanX.getList().getData();
        list.addAll(list1);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        // The empty view depends on the whole list, not on this page, so an empty page 3 still
        // shows the earlier items.
        if (list.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            llDataNone.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            llDataNone.setVisibility(View.GONE);
        }
        // A page with fewer than 15 items is the last one
        if (dataBeanX.getList().getData().size() < 15) {
            // For example, a page of 8 items stops further load-more; a later refresh that returns
            // 15 items turns it back on in the else branch.
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.setNoMoreData(false);
        }
        // The average arrives as a string: it is parsed to a float for the stars, and the raw
        // string is shown as text.
        float v = Float.parseFloat(dataBeanX.getAvg());
        tvRating.setStarRating(v);
        tvAvg.setText(dataBeanX.getAvg());
    }

    private void initRecyclerView() {
        // Nested scrolling is turned off so the list scrolls with its container and not on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        adapter = new MultiItemTypeAdapter<GoodsCommentBean.DataBeanX.ListBean.DataBean>(this, list);
        // The delegate for null entries shows the loading layout and binds nothing.
        adapter.addItemViewDelegate(new ItemViewDelegate<GoodsCommentBean.DataBeanX.ListBean.DataBean>() {
            @Override
            public void convert(ViewHolder holder, GoodsCommentBean.DataBeanX.ListBean.DataBean dataBean, int position) {

            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(GoodsCommentBean.DataBeanX.ListBean.DataBean dataBean, int position) {
                return dataBean == null;
            }
        });
        // The delegate for non-null entries shows the comment card; its isForViewType is the exact
        // opposite of the first, so each item matches one delegate.
        adapter.addItemViewDelegate(new ItemViewDelegate<GoodsCommentBean.DataBeanX.ListBean.DataBean>() {
            @Override
            public void convert(ViewHolder holder, GoodsCommentBean.DataBeanX.ListBean.DataBean dataBean, int position) {
                holder.setImageViewByGlide(R.id.ivPortrait, dataBean.getUser().getPortrait(), R.drawable.img_defaulthead);
                holder.setText(R.id.tvUserNick, dataBean.getUser().getUsername());
                holder.setText(R.id.tvTime, dataBean.getCreated_at_format());
                MyRatingBar myRatingBar = holder.getView(R.id.tvRating);
                // The score is a string and is parsed to a float for the star bar.
                float v = Float.parseFloat(dataBean.getScore());
                myRatingBar.setStarRating(v);
                holder.setText(R.id.tvEvaluation, dataBean.getContent());
                RecyclerView recyclerViewChild = holder.getView(R.id.recyclerView);
                // Each time a card is bound, a new child grid is built for that comment's images.
                setChildData(recyclerViewChild, dataBean.getImages());
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_mall_evaluation;
            }

            @Override
            public boolean isForViewType(GoodsCommentBean.DataBeanX.ListBean.DataBean dataBean, int position) {
                return dataBean != null;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void setChildData(RecyclerView recyclerViewChild, List<String> list) {
        // Uses a 4-column grid, with a new layout manager and adapter on every bind.
        recyclerViewChild.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        CommonAdapter adapterChild = new CommonAdapter<String>(this, R.layout.item_img74, list) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setImageViewByGlide(R.id.iv, s, R.drawable.img_defaultimg);
            }
        };
        recyclerViewChild.setAdapter(adapterChild);
    }


    @Override
    protected String setTitleText() {
        return "评价列表";
    }

    @Override
    public boolean titleBarIsGone() {
        // Returning false keeps the title bar shown.
        return false;
    }
}
