/*
 * Shows a paged, searchable list of goods that can be filtered and sorted, with a category column
 * beside it and a slide-in filter panel. Every input works the same way: a category click, a sort
 * checkbox, a search, a filter confirm, a pull-to-refresh or an external "fresh list good" event
 * updates the shared query state (cid, keyword, isType, isSettinged, page). It then calls
 * requestGoodData, which posts that state with the checkbox sort flags. A successful reply
 * replaces listGoods when page is 1 and appends to it otherwise. Tapping a row, or the add button
 * for members, opens PublicGoodActivity.
 */
package com.eb.meiye.view.index.goods;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.SignView;
import com.eb.meiye.R;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.network.onDataBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.index.bean.GoodManageBean;
import com.eb.meiye.view.index.bean.GoodSortBean;
import com.eb.meiye.view.index.bean.ItemBean;
import com.eb.meiye.view.index.bean.MemberListBean;
import com.eb.meiye.view.index.bean.VipListBean;
import com.eb.meiye.view.personal.member.MemberActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目管理
 */
public class GoodsManageActivity extends BaseActivity {

    @BindView(R.id.view)
    View view;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.tvContentRight)
    ImageView tvContentRight;
    @BindView(R.id.sv)
    SignView sv;
    @BindView(R.id.rvFilter)
    RecyclerView rvFilter;
    @BindView(R.id.rlFilter)
    RelativeLayout rlFilter;
    @BindView(R.id.llFilter)
    LinearLayout llFilter;
    @BindView(R.id.radio_kucun)
    CheckBox radioKucun;
    @BindView(R.id.radio_price)
    CheckBox radioPrice;
    @BindView(R.id.radio_xiaoliang)
    CheckBox radioXiaoliang;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerViewType)
    RecyclerView recyclerViewType;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.et)
    EditText et;
    List<MemberListBean.DataBeanX.DataBean> list;
    /**
     * Backs the category column; index 0 is always the local "全部" entry with id 0, and server
     * categories follow it.
     */
    CommonAdapter<GoodSortBean.DataBean.CateBean> adapterType;
    List<GoodSortBean.DataBean.CateBean> listType;
    /**
     * Backs adapterGoods; a page-1 reply replaces its contents and any later page is appended.
     */
    List<GoodManageBean.DataBeanX.DataBean> listGoods;
    CommonAdapter<GoodManageBean.DataBeanX.DataBean> adapterGoods;
    VipListBean mVipListBean;
    /**
     * 1-based page sent with every goods request; each filter, sort, search or refresh resets it
     * to 1, load-more increments it, and a failed request rolls it back.
     */
    int page = 1;
    /**
     * An empty string means no keyword; only search() changes it.
     */
    private String keyword = "";
    /**
     * These three flags mirror the sort checkboxes, but requestGoodData reads the checkboxes
     * themselves.
     */
    boolean isKukuned = false;
    boolean isPrice = false;
    boolean isNum = false;
    /**
     * Category id sent as the filter; 0 is the id given to the "全部" entry.
     */
    int cid = 0;
    /**
     * Position in listType drawn as selected; starts at 0 so "全部" is highlighted first.
     */
    int isSelected = 0;
    /**
     * Filter values from the panel: null before the panel is first used, "" for no choice,
     * otherwise isType "1"/"2" and isSettinged "0"/"1".
     */
    String isType, isSettinged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_manage);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Stock sort is independent of the other two and can be combined with either.
        radioKucun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isKukuned = isChecked;
                page = 1;
                requestGoodData();
            }
        });
        radioPrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isPrice = isChecked;
                // Price and sales sort exclude each other. Unchecking sales here fires its own
                // listener, which also requests page 1, so switching from sales to price sends two
                // requests.
                if (isChecked) {
                    radioXiaoliang.setChecked(false);
                }
                page = 1;
                requestGoodData();
            }
        });
        radioXiaoliang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isNum = isChecked;
                if (isChecked) {
                    radioPrice.setChecked(false);
                }
                page = 1;
                requestGoodData();
            }
        });
        initType();
        initGoods();
        initRecyclerView();
        // Load-more bumps page before requesting; onFail undoes the bump so the same page is asked
        // for again next time.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                requestGoodData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestGoodData();
            }
        });
        et.setOnEditorActionListener((view, i, keyEvent) -> {
            // Search runs only when a key event is present and the action is unspecified or
            // search; returning false leaves the editor's default handling in place.
            if ((i == EditorInfo.IME_ACTION_UNSPECIFIED || i == EditorInfo.IME_ACTION_SEARCH) && keyEvent != null) {
                InputKeywordUtil.hideKeyword(getApplicationContext(), et);
                String key = et.getText().toString();
                search(key);
            }
            return false;
        });
        et.requestFocus();
        // Categories and the first goods page are requested in parallel, and each shows and
        // dismisses the progress dialog itself.
        requestData();
        requestGoodData();
    }

    private void search(String key) {
        // A null or empty key clears the keyword, so the next request lists everything in the
        // current category and filters.
        if (TextUtils.isEmpty(key)) {
            keyword = "";
        } else {
            keyword = key;
        }
        page = 1;
        requestGoodData();
    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        // Any message other than this exact text is ignored; a match reloads from page 1 and keeps
        // the current filters.
        if (messageEvent.getMessage().equals("fresh list good")) {
            page = 1;
            requestGoodData();
        }
    }

    /**
     * 请求list
     */
    private void requestGoodData() {
        // The same request serves first load, refresh, load-more and every filter change; page
        // decides whether the reply replaces or extends the list.
        showProgressDialog();
        // Stock sort is sent as "1", price sort as "2" and sales sort as "1" when checked, "0"
        // otherwise. isType and isSettinged stay null until the filter panel is first confirmed,
        // cancelled or emptied.
        NetWorkModel.getInstance().postForm(this, "/app/v1/mall/goods",
                RequestParamUtils.goodManageList(cid, keyword, isType, isSettinged, radioKucun.isChecked() ? "1" : "0", radioPrice.isChecked() ? "2" : "0", radioXiaoliang.isChecked() ? "1" : "0", page), this, GoodManageBean.class, new onDataBack<GoodManageBean>() {
                    @Override
                    public void onSuccess(GoodManageBean bean) {
                        // Both load-more and refresh are finished whichever one started the
                        // request, so neither spinner is left running.
                        dismissProgressDialog();
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        // Only the success code updates the list; a missing token opens the login
                        // dialog, and other codes show the server message.
                        if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                            loadingGoodListData(bean);
                        } else if (bean.getCode() == NetWorkLink.NOTOKEN) {
                            DialogUtils.showLoginDialog(GoodsManageActivity.this);
                        } else if (bean.getCode() == NetWorkLink.PERMISSION_NONE) {
                            showErrorToast(bean.getMessage());
                        } else {
                            showErrorToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        dismissProgressDialog();
                        // Rolls back only pages above 1; for example page 3 failing sets page to
                        // 2, so the next load-more asks for 3 again.
                        if (page > 1) {
                            page--;
                        }
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        showErrorToast("网络异常");
                    }
                });
    }

    private void loadingGoodListData(GoodManageBean bean) {
        // Hides the loading layout once the first reply arrives, before any rows are shown.
        hideLoadingLayout();
        // Page 1 starts the list afresh, so a refresh or new filter never mixes old rows with new
        // ones.
        if (page == 1)
            listGoods.clear();
        listGoods.addAll(bean.getData().getData());
        adapterGoods.notifyDataSetChanged();
    }

    /**
     * 请求list
     */
    private void requestData() {
        showProgressDialog();
        NetWorkModel.getInstance().postForm(this, "/api/v1/mall/goods/cate",
                RequestParamUtils.goodSortList(), this, GoodSortBean.class, new onDataBack<GoodSortBean>() {
                    @Override
                    public void onSuccess(GoodSortBean bean) {
                        dismissProgressDialog();
                        // The category reply is only read on success; other codes follow the same
                        // handling as the goods request.
                        if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                            loadingData(bean);
                        } else if (bean.getCode() == NetWorkLink.NOTOKEN) {
                            DialogUtils.showLoginDialog(GoodsManageActivity.this);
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

    private void loadingData(GoodSortBean bean) {
        // Server categories are appended after the "全部" entry already at index 0, so positions
        // stay aligned with isSelected.
        listType.addAll(bean.getData().getCate());
        adapterType.notifyDataSetChanged();
    }

    public static void launch(Context context) {
        // Starts the screen with no extras; all state begins at its field defaults.
        Intent intent = new Intent(context, GoodsManageActivity.class);
        context.startActivity(intent);
    }


    private void initGoods() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Nested scrolling is turned off so the list scrolls with its parent container.
        recyclerView.setNestedScrollingEnabled(false);
        listGoods = new ArrayList();
        adapterGoods = new CommonAdapter<GoodManageBean.DataBeanX.DataBean>(getApplicationContext(), R.layout.item_goods_manage, listGoods) {


            @Override
            protected void convert(ViewHolder holder, GoodManageBean.DataBeanX.DataBean data, int position) {
                // Binds one goods row: cover, name, stock, sales price, the optional publisher
                // label and a status badge.
                ImageUtil.displayImage(GoodsManageActivity.this, data.getImage(), (ImageView) holder.getView(R.id.ivCover));
                holder.setText(R.id.tvName, data.getName());
                holder.setText(R.id.tvStokc, "库存：" + data.getInventory());
                holder.setText(R.id.tvPrice, "￥" + data.getSales_price());
                // The publisher label is hidden when the value is null and shown with the text
                // otherwise.
                if (data.getPublisherDup() == null) {
                    holder.setGone(R.id.tv_publisherDup, true);
                } else {
                    holder.setGone(R.id.tv_publisherDup, false);
                    holder.setText(R.id.tv_publisherDup, data.getPublisherDup());
                }
                TextView tv_status = holder.getView(R.id.tv_status);
                // On first bind the view's own text colours and background are stored in its tag.
                // Recycled rows can then be restored for statuses other than 4 and 5; without
                // this, a reused row would keep another row's green or red styling.
                if (tv_status.getTag() == null) {
                    tv_status.setTag(new Object[]{tv_status.getTextColors(), tv_status.getBackground()});
                }
                Object[] statusDefaults = (Object[]) tv_status.getTag();
                // Status 4 gets a green badge and status 5 a red one with white text; every other
                // status uses the stored defaults.
                switch (data.getStatus()) {
                    case 4:
                        tv_status.setTextColor(Color.parseColor("#1DBD64"));
                        tv_status.setBackgroundResource(R.drawable.bg_radio10_201dbd63);
                        break;
                    case 5:
                        tv_status.setTextColor(Color.parseColor("#ffffff"));
                        tv_status.setBackgroundResource(R.drawable.bg_radio10_red);

                        break;
                    default:
                        tv_status.setTextColor((ColorStateList) statusDefaults[0]);
                        tv_status.setBackground((Drawable) statusDefaults[1]);
                        break;
                }
                holder.setText(R.id.tv_status, data.getStatusDup());
            }
        };
        adapterGoods.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Passes the clicked row's id and status so the editor opens that item.
                PublicGoodActivity.launch(GoodsManageActivity.this, listGoods.get(position).getId(), listGoods.get(position).getStatus());
            }
        });
        // The empty layout is shown when listGoods has no rows.
        adapterGoods.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapterGoods);
    }


    /**
     * 分类
     */
    private void initType() {
        recyclerViewType.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerViewType.setNestedScrollingEnabled(false);
        listType = new ArrayList();
        // The synthetic "全部" entry gets id 0, so choosing it sends cid 0.
        GoodSortBean.DataBean.CateBean cateBean = new GoodSortBean.DataBean.CateBean();
        cateBean.setId(0);
        cateBean.setName("全部");
        listType.add(cateBean);
        adapterType = new CommonAdapter<GoodSortBean.DataBean.CateBean>(getApplicationContext(), R.layout.item_goods_type, listType) {


            @Override
            protected void convert(ViewHolder holder, GoodSortBean.DataBean.CateBean memberLevelBean, int position) {
                // Only the row at isSelected gets the highlight colour and indicator; every other
                // row is reset, which also clears stale styling on recycled rows.
                if (position == isSelected) {
                    holder.setTextColor(R.id.tv, Color.parseColor("#DF0C74"));
                    holder.setVisible(R.id.view, true);
                } else {
                    holder.setTextColor(R.id.tv, Color.parseColor("#333333"));
                    holder.setVisible(R.id.view, false);
                }
                holder.setText(R.id.tv, memberLevelBean.getName());

            }
        };
        recyclerViewType.setAdapter(adapterType);
        adapterType.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Stores the position for highlighting and the id for the request, then redraws
                // every row so the old highlight is cleared.
                isSelected = position;
                cid = listType.get(position).getId();
                adapterType.notifyDataSetChanged();
                page = 1;
                requestGoodData();
            }
        });
    }


    /**
     * The two filter groups; their order matters because tvConfirm maps group 0 to isType and
     * group 1 to isSettinged.
     */
    List<Item> filterList = new ArrayList<>();

    private CommonAdapter<Item> filterAdapter;

    /***
     * 筛选
     */
    private void initRecyclerView() {
        rvFilter.setNestedScrollingEnabled(false);
        rvFilter.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        List<ItemBean> list1 = new ArrayList<>();
        // Option order inside each group fixes the value sent: for example "店铺项目" at index 1
        // becomes isType "2", and "已设置" at index 1 becomes isSettinged "1".
        list1.add(new ItemBean("平台商品", 0, false));
        list1.add(new ItemBean("店铺项目", 0, false));
        List<ItemBean> list2 = new ArrayList<>();
        list2.add(new ItemBean("未设置", 0, false));
        list2.add(new ItemBean("已设置", 0, false));
        filterList.add(new Item("类型", list1));
        filterList.add(new Item("是否已设置提成", list2));
        filterAdapter = new CommonAdapter<Item>(getApplicationContext(), R.layout.item_member_filter, filterList) {
            @Override
            protected void convert(ViewHolder holder, Item item, int position) {
                holder.setText(R.id.tv, item.getTitle());
                RecyclerView rvFilterList = holder.getView(R.id.rvFilterList);
                // Each bind of a group row builds a new inner adapter; checked state survives
                // because it lives in the ItemBean objects, not in the adapter.
                setChild(rvFilterList, position);
            }
        };
        rvFilter.setAdapter(filterAdapter);
    }

    private void setChild(RecyclerView recyclerView, int outPosition) {
        recyclerView.setNestedScrollingEnabled(false);
        // Options are laid out four to a row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The inner adapter works directly on the group's options list, so clicks and tvEmpty
        // change the same objects that tvConfirm later reads.
        CommonAdapter<ItemBean> adapter = new CommonAdapter<ItemBean>(this, R.layout.item_filter_list, filterList.get(outPosition).options) {


            @Override
            protected void convert(ViewHolder holder, ItemBean itemBean, int position) {
                holder.setText(R.id.tv, itemBean.getContent());
                LinearLayout llRoot = holder.getView(R.id.llRoot);
                if (filterList.get(outPosition).options.get(position).isChecked()) {
                    llRoot.setBackgroundResource(R.drawable.bg_filter_select);
                    holder.setTextColor(R.id.tv, Color.parseColor("#DF0C75"));
                } else {
                    llRoot.setBackgroundResource(R.drawable.bg_filter_unselect);
                    holder.setTextColor(R.id.tv, Color.parseColor("#999999"));
                }
            }

        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Single choice within a group: the clicked option becomes checked and all others
                // unchecked. Tapping a checked option keeps it checked, so only tvEmpty can clear
                // a group.
                for (int i = 0; i < filterList.get(outPosition).getOptions().size(); i++) {
                    if (i == position) {
                        filterList.get(outPosition).getOptions().get(i).setChecked(true);
                    } else {
                        filterList.get(outPosition).getOptions().get(i).setChecked(false);
                    }
                }
                // Only this group's grid is redrawn; the other group is unaffected.
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * True while the filter panel is open; the filter toggle flips it and cancel or confirm set it
     * back to false.
     */
    boolean isFilter = false;

    @OnClick({R.id.llFilter, R.id.sv, R.id.tvCancel, R.id.tvConfirm, R.id.tvContentRight, R.id.tvEmpty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The panel and the bottom layout are always shown opposite to each other.
            case R.id.llFilter:
                if (isFilter) {
                    rlFilter.setVisibility(View.GONE);
                    layoutBottom.setVisibility(View.VISIBLE);
                } else {
                    rlFilter.setVisibility(View.VISIBLE);
                    layoutBottom.setVisibility(View.GONE);
                }
                isFilter = !isFilter;
                break;
            case R.id.sv:
                finish();
                break;
            // Cancel closes the panel and blanks both filter values but leaves the options checked
            // and sends no request. The shown list stays as it was until the next request, which
            // sends empty filters.
            case R.id.tvCancel:
                isType = "";
                isSettinged = "";
                isFilter = false;
                rlFilter.setVisibility(View.GONE);
                layoutBottom.setVisibility(View.VISIBLE);
                break;
            case R.id.tvConfirm:
                // Both values are blanked first, so a group with no checked option is sent as "".
                isType = "";
                isSettinged = "";
                isFilter = false;
                rlFilter.setVisibility(View.GONE);
                layoutBottom.setVisibility(View.VISIBLE);
                // For example "店铺项目" (group 0, j = 1) and "未设置" (group 1, j = 0) give isType "2"
                // and isSettinged "0".
                for (int i = 0; i < filterList.size(); i++) {
                    for (int j = 0; j < filterList.get(i).getOptions().size(); j++) {
                        if (filterList.get(i).getOptions().get(j).isChecked()) {
                            if (i == 0) {
                                isType = "" + (j + 1);
                            } else if (i == 1) {
                                isSettinged = "" + j;
                            }
                        }
                    }
                }
                // A confirmed filter always reloads from page 1.
                page = 1;
                requestGoodData();
                break;
            case R.id.tvContentRight:
                // Non-members get the membership dialog instead of the editor.
                if (!UserUtil.getInstanse().getIsMember()) {
                    MemberDialog();
                    return;
                }
                // Opens the editor with id 0 and status 0, as opposed to a row click, which passes
                // real values.
                PublicGoodActivity.launch(GoodsManageActivity.this, 0, 0);
                break;
            case R.id.tvEmpty:
                // Clear blanks the filter values and every checked option, but leaves the panel
                // open and sends no request.
                isType = "";
                isSettinged = "";
                for (int i = 0; i < filterList.size(); i++) {
                    for (int j = 0; j < filterList.get(i).getOptions().size(); j++) {
                        filterList.get(i).getOptions().get(j).setChecked(false);
                    }
                }
                // Redrawing the outer adapter rebinds each group row, and setChild then rebuilds
                // its grid with the cleared options.
                filterAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void MemberDialog() {
        // Confirming the dialog opens the membership screen; declining leaves this screen as it
        // is.
        DialogUtils.showMemberDialog(this, new DialogUtils.onClick() {
            @Override
            public void confirm() {
                MemberActivity.launch(GoodsManageActivity.this);
            }
        });
    }

    @Override
    protected String setTitleText() {
        return "项目管理";
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    /**
     * One filter group: a heading and its options list. setChild reads options through the field
     * and other code through getOptions, and both refer to the same list.
     */
    class Item {

        private String title;
        private List<ItemBean> options;

        Item(String title, List<ItemBean> options) {
            this.title = title;
            this.options = options;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ItemBean> getOptions() {
            return options;
        }

        public void setOptions(List<ItemBean> options) {
            this.options = options;
        }


    }


}
