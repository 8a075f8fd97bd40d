/*
 * Shows a shop's member list as a paged, pull-to-refresh list with search, three checkbox filters
 * and a filter panel, and opens the member detail and add-member screens. Every reload goes
 * through requestMemberList, which reads the search text, the checkboxes, ranking, levelId and
 * page at call time. Callers therefore set page to 1 for a fresh list, or increment it for the
 * next page, before calling it. requestMemberLevel fetches the member levels, and on success
 * initRecyclerView builds filterList, whose two groups set ranking and levelId when the panel is
 * confirmed. loadingData then replaces or appends rows depending on page.
 */
package com.eb.meiye.view.index.member;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.SignView;
import com.eb.meiye.R;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.network.onDataBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.index.bean.ItemBean;
import com.eb.meiye.view.index.bean.MemberListBean;
import com.eb.meiye.view.index.bean.VipListBean;
import com.eb.meiye.widget.MyEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MemberManageActivity extends BaseActivity {

    @BindView(R.id.view)
    View view;
    @BindView(R.id.svBack)
    SignView svBack;
    @BindView(R.id.et)
    MyEditText et;
    @BindView(R.id.tvContentRight)
    TextView tvContentRight;
    @BindView(R.id.ivFilter)
    ImageView ivFilter;
    @BindView(R.id.llFilter)
    LinearLayout llFilter;
    @BindView(R.id.rvFilter)
    RecyclerView rvFilter;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.rlFilter)
    RelativeLayout rlFilter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llRoot)
    LinearLayout llRoot;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.check_balance)
    CheckBox checkBalance;
    @BindView(R.id.check_birthday)
    CheckBox checkBirthday;
    @BindView(R.id.check_vip)
    CheckBox checkVip;
    /**
     * True while the filter panel is shown and the list is hidden. llFilter, tvCancel and
     * tvConfirm change it together with the visibility of rlFilter and llRoot and the icon in
     * ivFilter.
     */
    private boolean IsFilter;
    private CommonAdapter<MemberListBean.DataBeanX.DataBean> adapter;
    /**
     * One-based page sent with every list request. Load more increments it first. Refresh, search,
     * a checked box, a received event and confirm reset it to 1. A failed request rolls a page
     * above 1 back by one.
     */
    int page = 1;
    /**
     * Backing list of adapter. It is cleared only when a page-1 response arrives, so rows from
     * later pages are appended.
     */
    List<MemberListBean.DataBeanX.DataBean> list;
    private CommonAdapter<Item> filterAdapter;
    /**
     * Consumption filter id sent with each request. It is 0 after a reset, otherwise the id (1 to
     * 4) of the chip checked in group 0 when the panel was last confirmed.
     */
    int ranking = 0;
    /**
     * Member-level filter id, taken from group 1 on confirm. It starts at 0 and returns to 0 on
     * reset.
     */
    int levelId;
    /**
     * Filter groups in a fixed order: index 0 holds the consumption chips and index 1 the member
     * levels. The list stays empty until requestMemberLevel succeeds.
     */
    List<Item> filterList = new ArrayList<>();
    /**
     * Last successful level response. initRecyclerView reads its data to build group 1.
     */
    VipListBean mVipListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it.
        setContentView(R.layout.activity_member_manage);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Start with the filter panel closed and the list showing.
        IsFilter = false;
        XUtil.setGone(rlFilter, true);
        XUtil.setGone(llRoot, false);
        hideLoadingLayout();
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list = new ArrayList<>();
        // Each row shows the portrait only when the member has a user object, then the name, phone
        // and creation time.
        adapter = new CommonAdapter<MemberListBean.DataBeanX.DataBean>(getApplicationContext(), R.layout.item_member, list) {
            @Override
            protected void convert(ViewHolder holder, MemberListBean.DataBeanX.DataBean bean, int position) {
                if (null != bean.getUser())
                    ImageUtil.displayImage(MemberManageActivity.this, bean.getUser().getPortrait(), (ImageView) holder.getView(R.id.ivPortrait));
                holder.setText(R.id.tvName, bean.getRealname());
                holder.setText(R.id.tvPhone, bean.getPhone());
                holder.setText(R.id.tvTime, bean.getCreated_at());
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes list directly, which holds because adapter was created over
                // that same list object.
                UserDetailActivity.launch(MemberManageActivity.this,list.get(position).getId());
            }
        });
        // Both requests start at once. The level response only affects the filter panel, so the
        // list can arrive first.
        requestMemberList();
        requestMemberLevel();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advance before requesting. If the request fails, the callbacks step page back so
                // the same page is asked for again.
                page++;
                requestMemberList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                requestMemberList();
            }
        });
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action reloads. Other editor actions return false so
                // default handling continues.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    requestMemberList();
                    return true;
                }
                return false;
            }
        });
        checkBirthday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only checking a box reloads. Unchecking changes nothing until the next request,
                // which then sends an empty value for that box.
                if (isChecked) {
                    page = 1;
                    requestMemberList();
                }
            }
        });
        checkBalance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    page = 1;
                    requestMemberList();
                }
            }
        });
        checkVip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    page = 1;
                    requestMemberList();
                }
            }
        });
    }

    /**
     * Loads the shop's member levels. On success it stores the response and builds the filter
     * panel. A token error opens the login dialog, and other codes show the server message.
     */
    private void requestMemberLevel() {
        showProgressDialog();
        NetWorkModel.getInstance().postForm(this, "/app/v1/shop/user_card", RequestParamUtils.vipmanage(), this, VipListBean.class, new onDataBack<VipListBean>() {
            @Override
            public void onSuccess(VipListBean data) {
                dismissProgressDialog();
                if (data.getCode() == NetWorkLink.SUCCESS_CODE) {
                    mVipListBean = data;
                    initRecyclerView();
                } else if (data.getCode() == NetWorkLink.NOTOKEN) {
                    DialogUtils.showLoginDialog(MemberManageActivity.this);
                } else if (data.getCode() == NetWorkLink.PERMISSION_NONE) {
                    showErrorToast(data.getMessage());
                } else {
                    showErrorToast(data.getMessage());
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                showErrorToast("网络异常");
            }
        });
    }


    /**
     * Posts the current search text, checkbox values, ranking, levelId and page. A checked box
     * sends its fixed string ("50", "30" or "1") and an unchecked one sends an empty string. Both
     * callbacks first close the progress dialog and stop the refresh and load-more animations, so
     * the layout never stays spinning.
     */
    private void requestMemberList() {
        showProgressDialog();
        NetWorkModel.getInstance().postForm(this, "/app/v1/user/shop/list", RequestParamUtils.memberManageList(et.getText().toString(), checkBalance.isChecked() ? "50" : "", checkBirthday.isChecked() ? "30" : "", checkVip.isChecked() ? "1" : "", ranking, levelId, page), this, MemberListBean.class, new onDataBack<MemberListBean>() {
            @Override
            public void onSuccess(MemberListBean data) {
                dismissProgressDialog();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                // Undo a load-more increment on a non-success code. Example: page 2 is loaded,
                // load more sets page to 3, the server rejects it, and page goes back to 2, so the
                // next pull asks for page 3 again.
                if (data.getCode() != NetWorkLink.SUCCESS_CODE && page > 1)
                    page--;
                if (data.getCode() == NetWorkLink.SUCCESS_CODE) {
                    loadingData(data);
                } else if (data.getCode() == NetWorkLink.NOTOKEN) {
                    DialogUtils.showLoginDialog(MemberManageActivity.this);
                } else if (data.getCode() == NetWorkLink.PERMISSION_NONE) {
                    showErrorToast(data.getMessage());
                } else {
                    showErrorToast(data.getMessage());
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                // Same rollback on a network failure. Page 1 is never decremented, so page stays
                // at least 1.
                if (page > 1)
                    page--;
                showErrorToast("网络异常");
            }
        });
    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        // A message with exactly this text reloads from page 1 so a newly added member appears.
        // Any other message is ignored.
        if (messageEvent.getMessage().equals("fresh add member")) {
            page = 1;
            requestMemberList();
        }
    }

    /**
     * With page 1 the old rows are dropped first, so refreshes and new searches replace the list
     * while later pages append to it.
     */
    private void loadingData(MemberListBean bean) {
        if (page == 1)
            list.clear();
        list.addAll(bean.getData().getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    public void onKeyBoardHide() {
        //关闭后清除焦点
        et.clearFocus();
    }

    /**
     * Starts this screen from any context; no extras are passed.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MemberManageActivity.class));
    }

    @OnClick({R.id.svBack, R.id.tvContentRight, R.id.llFilter, R.id.tvEmpty, R.id.tvCancel, R.id.tvConfirm})
    public void onViewClicked(View view) {
        // Taps that ClickUtil reports as a double click are dropped before any branch runs.
        if (ClickUtil.isDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.svBack:
                finish();
                break;
            case R.id.tvContentRight:
                // The add-member screen opens only when the camera permission is granted; a denial
                // does nothing.
                RxPermissions rxPermission = new RxPermissions(this);
                rxPermission
                        .request(Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    AddMemberActivity.launch(MemberManageActivity.this);
                                }
                            }
                        });

                break;
            case R.id.llFilter:
                // Switch between panel and list, and swap the filter icon to match the new state.
                if (IsFilter) {
                    ImageUtil.setImageResource(MemberManageActivity.this, R.drawable.sy_hysx_sx, ivFilter);
                    XUtil.setGone(rlFilter, true);
                    XUtil.setGone(llRoot, false);
                    IsFilter = false;
                } else {
                    ImageUtil.setImageResource(MemberManageActivity.this, R.drawable.sy_hysx_sx_xa, ivFilter);
                    XUtil.setGone(rlFilter, false);
                    XUtil.setGone(llRoot, true);
                    IsFilter = true;
                }
                break;
            case R.id.tvEmpty:
                // Uncheck every chip in both groups, then clear both ids. This reset does not
                // reload the list; the cleared values go out with the next request.
                for (int i = 0; i < filterList.size(); i++) {
                    for (int i1 = 0; i1 < filterList.get(i).getSt1().size(); i1++) {
                        filterList.get(i).getSt1().get(i1).setChecked(false);
                    }
                }
                // the filter adapter only exists once the member levels have loaded
                if (filterAdapter != null)
                    filterAdapter.notifyDataSetChanged();
                ranking = 0;
                levelId = 0;
                break;
            case R.id.tvCancel:
                // Closes the panel without reading the chips, so ranking and levelId keep their
                // previous values even if chips were changed.
                ImageUtil.setImageResource(MemberManageActivity.this, R.drawable.sy_hysx_sx, ivFilter);
                XUtil.setGone(rlFilter, true);
                XUtil.setGone(llRoot, false);
                IsFilter = false;
                break;
            case R.id.tvConfirm:
                // both filter groups are only present once the member levels have loaded
                if (filterList != null && filterList.size() > 1) {
                    // Copies the id of a checked chip into ranking. If no chip in the group is
                    // checked, ranking is left as it was.
                    if (filterList.get(0).getSt1() != null) {
                        for (int i = 0; i < filterList.get(0).getSt1().size(); i++) {
                            if (filterList.get(0).getSt1().get(i).isChecked())
                                ranking = filterList.get(0).getSt1().get(i).getId();
                        }
                    }
                    // Group 1 sets levelId the same way, using the level id that came from the
                    // server.
                    if (filterList.get(1).getSt1() != null) {
                        for (int i = 0; i < filterList.get(1).getSt1().size(); i++) {
                            if (filterList.get(1).getSt1().get(i).isChecked())
                                levelId = filterList.get(1).getSt1().get(i).getId();
                        }
                    }
                }
                ImageUtil.setImageResource(MemberManageActivity.this, R.drawable.sy_hysx_sx, ivFilter);
                XUtil.setGone(rlFilter, true);
                XUtil.setGone(llRoot, false);
                IsFilter = false;
                // The panel closes before the reload, which starts again from page 1.
                page = 1;
                requestMemberList();
                break;
        }
    }

    /**
     * One filter group. st0 is the heading shown in the row, and st1 holds the chips, whose
     * checked flags carry the selection.
     */
    class Item {
        private String st0;
        private List<ItemBean> st1;

        Item(String st0, List<ItemBean> st1) {
            this.st0 = st0;
            this.st1 = st1;
        }

        public String getSt0() {
            return st0;
        }

        public void setSt0(String st0) {
            this.st0 = st0;
        }

        public List<ItemBean> getSt1() {
            return st1;
        }

        public void setSt1(List<ItemBean> st1) {
            this.st1 = st1;
        }
    }

    /**
     * Builds the two filter groups and the outer adapter. Group 0 has four fixed options with ids
     * 1 to 4. Group 1 has one chip per level in mVipListBean, each carrying that level's id. The
     * order of the two add calls fixes which index tvConfirm reads for each id.
     */
    private void initRecyclerView() {
        rvFilter.setNestedScrollingEnabled(false);
        rvFilter.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        List<ItemBean> consume = new ArrayList<>();
        consume.add(new ItemBean("消费前10",1,false));
        consume.add(new ItemBean("消费前50",2,false));
        consume.add(new ItemBean("消费前100",3,false));
        consume.add(new ItemBean("有过消费",4,false));
        List<ItemBean> memberLevel = new ArrayList<>();
        for (VipListBean.DataBean bean : mVipListBean.getData()) {
            memberLevel.add(new ItemBean(bean.getName(),bean.getId(),false));
        }
        filterList.add(new Item("消费次数", consume));
        filterList.add(new Item("会员类别", memberLevel));

        // Each outer row sets its heading and gives its nested list a new child adapter through
        // setChild. Rebinding the outer adapter therefore redraws every chip from its checked
        // flag.
        filterAdapter = new CommonAdapter<Item>(getApplicationContext(), R.layout.item_member_filter, filterList) {
            @Override
            protected void convert(ViewHolder holder, final Item item, int position) {
                holder.setText(R.id.tv, item.getSt0());
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rvFilterList);
                setChild(recyclerView, position);
            }
        };
        rvFilter.setAdapter(filterAdapter);
    }

    /**
     * Shows the chips of group type in a four-column grid and makes them single-choice. The child
     * adapter is built over the group's own ItemBean list, so clicks change the same flags that
     * tvConfirm and tvEmpty later read.
     */
    private void setChild(RecyclerView recyclerView, final int type) {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(MemberManageActivity.this, 4));

        final CommonAdapter childAdapter = new CommonAdapter<ItemBean>(MemberManageActivity.this, R.layout.item_filter_list, filterList.get(type).getSt1()) {
            @Override
            protected void convert(ViewHolder holder, ItemBean s, int position) {
                holder.setText(R.id.tv, s.getContent());
                LinearLayout llRoot = (LinearLayout) holder.getView(R.id.llRoot);
                Log.e("子项内容---》》", position + "" + filterList.get(type).getSt1().get(position).isChecked());
                // Selected and unselected chips differ in background drawable and text color.
                if (filterList.get(type).getSt1().get(position).isChecked()) {
                    llRoot.setBackgroundResource(R.drawable.bg_filter_select);
                    holder.setTextColor(R.id.tv, Color.parseColor("#DF0C75"));
                } else {
                    llRoot.setBackgroundResource(R.drawable.bg_filter_unselect);
                    holder.setTextColor(R.id.tv, Color.parseColor("#999999"));
                }
            }
        };
        childAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Check the tapped chip and uncheck all the others, so each group holds at most
                // one selection. Tapping a checked chip keeps it checked.
                for (int i = 0; i < filterList.get(type).getSt1().size(); i++) {
                    if (i == position) {
                        filterList.get(type).getSt1().get(i).setChecked(true);
                    } else {
                        filterList.get(type).getSt1().get(i).setChecked(false);
                    }
                }
                // Redraw the whole grid so the previously selected chip loses its highlight.
                childAdapter.notifyDataSetChanged();
            }

        });
        recyclerView.setAdapter(childAdapter);
    }
}
