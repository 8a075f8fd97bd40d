/*
 * Shows one shop member's header (portrait, name, and a balance, points or invitation-count
 * figure) above a paged list of that member's balance log, points log or invited users, chosen by
 * the type extra that launch passes in. initData reads the extras, builds the adapter over the
 * shared list and wires pull-to-refresh and load-more to loadData. loadData posts the member id,
 * type and current page, then turns the JSON reply into Item rows. The page field is shared by the
 * listeners and the reply handlers: refresh resets it to 1, load-more advances it, and a failed
 * request rolls an advance back.
 */
package com.eb.meiye.view.index.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.network.onDataBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.index.bean.InvitationBean;
import com.eb.meiye.view.index.bean.MemberIntegralBean;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MemberDetailActivity extends BaseActivity {

    @BindView(R.id.ivCover)
    RoundImageView ivCover;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    // 0: balance log, 1: points log, 2: invitation list
    private int type;
    /**
     * Member id sent with every request; it is -1 when the extra is absent.
     */
    private int shop_user_id;

    /**
     * The extra keys "type" and "shop_user_id" must match the ones initData reads back.
     */
    public static void launch(Context context, int shopuserid, int type) {
        context.startActivity(new Intent(context, MemberDetailActivity.class).putExtra("type", type)
                .putExtra("shop_user_id", shopuserid));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_detail);
        // Binding must happen before any code uses the bound fields, such as initData's setup of
        // smartRefreshLayout and recyclerView, since those fields stay null until bound.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // A missing extra gives -1, which sets no title and leaves loadData's url empty.
        type = getIntent().getIntExtra("type", -1);
        if (type == 0) {
            setTitleText("会员余额");
        }
        if (type == 1) {
            setTitleText("会员积分");
        }
        if (type == 2) {
            setTitleText("邀请明细");
        }

        shop_user_id = getIntent().getIntExtra("shop_user_id", -1);
        // The adapter has to exist before the first loadData reply calls
        // notifyDataSetChangedByMultiItemTypeAdapter on it.
        setRecyclerIncome();

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is advanced before the request is sent; if the request fails, the reply
                // handlers step it back so the same page is requested again.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadData();

            }
        });
        // First load, with page still at its initial value of 1.
        loadData();

    }

    private void loadData() {
        String url = "";
        // Types 0 and 1 share one endpoint and are told apart by the type value in the request
        // parameters.
        if (type == 0 || type == 1) {
            url = "/app/v1/user/balancesIntegral/Info";
        } else if (type == 2) {
            url = "/app/v1/user/invitation/info";
        }
        showProgressDialog();
        NetWorkModel.getInstance().postForm(this, url,
                RequestParamUtils.memberIntegralInfo(shop_user_id, type, page), this, String.class, new onDataBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        dismissProgressDialog();
                        // Both finish calls run on every reply, so whichever of the refresh or
                        // load-more indicators started the request is stopped.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        Gson gson = new Gson();
                        // The reply is parsed into BaseBean only to read the status code; on
                        // success, the same string is parsed again into the typed bean for this
                        // type.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                            if (type == 0 || type == 1) {
                                MemberIntegralBean memberIntegralBean = gson.fromJson(s, MemberIntegralBean.class);
                                XUtil.setImage(MemberDetailActivity.this, ivCover, memberIntegralBean.getData().getShopUserInfo().getUser().getPortrait(), R.drawable.img_defaulthead);
                                XUtil.setText(tvName, memberIntegralBean.getData().getShopUserInfo().getRealname());
                                if (type == 0) {
                                    XUtil.setText(tvRight, "余额:  " + memberIntegralBean.getData().getShopUserInfo().getBalance());
                                } else if (type == 1) {
                                    XUtil.setText(tvRight, "积分:  " + memberIntegralBean.getData().getShopUserInfo().getPoint());
                                }
                                // When the log array is absent, the existing rows and the
                                // no-more-data state are left unchanged.
                                if (memberIntegralBean.getData().getLogInfo().getData() != null) {
                                    // Page 1 replaces the list (first load or pull-to-refresh);
                                    // later pages append to it.
                                    if (page == 1) {
                                        list.clear();
                                    }
                                    for (int i = 0; i < memberIntegralBean.getData().getLogInfo().getData().size(); i++) {
                                        // Log row values in order: category, description with a
                                        // prefix, amount, creation time.
                                        list.add(new Item(memberIntegralBean.getData().getLogInfo().getData().get(i).getCateDup(), "说明: " + memberIntegralBean.getData().getLogInfo().getData().get(i).getDesc(), memberIntegralBean.getData().getLogInfo().getData().get(i).getPointDup(),
                                                memberIntegralBean.getData().getLogInfo().getData().get(i).getCreated_at()));
                                    }
                                    System.out.println("数据条数： " + list.size());
                                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();

                                    // A short page marks the end. With 15-item pages, 12 rows on
                                    // page 3 turns load-more off, while exactly 15 rows keeps it
                                    // on even if the next page comes back empty.
                                    if (memberIntegralBean.getData().getLogInfo().getData().size() < 15) {
                                        smartRefreshLayout.setNoMoreData(true);
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        smartRefreshLayout.setNoMoreData(false);
                                    }
                                }
                            } else if (type == 2) {
                                InvitationBean invitationBean = gson.fromJson(s, InvitationBean.class);
                                XUtil.setImage(MemberDetailActivity.this, ivCover, invitationBean.getData().getShopUserInfo().getUser().getPortrait(), R.drawable.img_defaulthead);
                                XUtil.setText(tvName, invitationBean.getData().getShopUserInfo().getRealname());
                                XUtil.setText(tvRight, "邀请数:  " + invitationBean.getData().getShopUserInfo().getTotal());
                                if (page == 1) {
                                    list.clear();
                                }
                                for (int i = 0; i < invitationBean.getData().getInvitationInfo().getData().size(); i++) {
                                    List<InvitationBean.DataBeanX.InvitationInfoBean.DataBean> data = invitationBean.getData().getInvitationInfo().getData();
                                    // Invitation row values in order: portrait URL, name, phone,
                                    // creation time; convert reads the fields in this same order
                                    // for type 2.
                                    list.add(new Item(data.get(i).getUser().getPortrait(), data.get(i).getRealname(), data.get(i).getPhoneDup(), data.get(i).getCreated_at()));
                                }

                                adapter.notifyDataSetChangedByMultiItemTypeAdapter();

                                if (invitationBean.getData().getInvitationInfo().getData().size() < 15) {
                                    smartRefreshLayout.setNoMoreData(true);
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    smartRefreshLayout.setNoMoreData(false);
                                }

                            }

                            // hideLoadingLayout is reached only when the reply has the success
                            // code.
                            hideLoadingLayout();
                        } else if (baseBean.getCode() == NetWorkLink.NOTOKEN) {
                            DialogUtils.showLoginDialog(MemberDetailActivity.this);
                        } else if (baseBean.getCode() == NetWorkLink.PERMISSION_NONE) {
                            showErrorToast(baseBean.getMessage());
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                        // Rolls back the load-more advance on a non-success reply. For example, a
                        // failure on page 3 sets page back to 2, so the next load-more requests
                        // page 3 again; page 1 is never lowered.
                        if (baseBean.getCode() != NetWorkLink.SUCCESS_CODE && page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        dismissProgressDialog();
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        showErrorToast("网络异常");
                        // Same rollback for transport failures, where no reply body was decoded.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    /**
     * Current page number, starting at 1, shared by the listeners and both reply callbacks.
     */
    int page = 1;
    /**
     * Backing list handed to the adapter and changed in place, so each change is followed by a
     * notify call.
     */
    List<Item> list = new ArrayList<>();
    MultiItemTypeAdapter<Item> adapter;

    private void setRecyclerIncome() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiItemTypeAdapter<Item>(this, list);
        // The first delegate claims null entries and shows the loading layout without binding any
        // data; the second delegate claims every non-null Item.
        adapter.addItemViewDelegate(new ItemViewDelegate<Item>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(Item item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, Item item, int position) {

            }
        });

        adapter.addItemViewDelegate(new ItemViewDelegate<Item>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_member_income;
            }

            @Override
            public boolean isForViewType(Item item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, Item item, int position) {
                // Must match how loadData filled the Item for the same type. Types 0 and 1 bind
                // the amount column; the other branch binds the portrait instead. The two branches
                // flip the gone flags of the avatar and the right-hand amount in opposite
                // directions.
                if (type == 0 || type == 1) {
                    holder.setText(R.id.tvStatus, item.getStr0());
                    holder.setText(R.id.tvIntroduce, item.getStr1());
                    holder.setText(R.id.tv_Right, item.getStr2());
                    holder.setText(R.id.tvTime, item.getStr3());
                    holder.setGone(R.id.iv_cover, true);
                    holder.setGone(R.id.tv_Right, false);
                } else {
                    holder.setGone(R.id.iv_cover, false);
                    holder.setGone(R.id.tv_Right, true);
                    holder.setImageViewByGlide(R.id.iv_cover, item.getStr0(), R.drawable.img_defaulthead);
                    holder.setText(R.id.tvStatus, item.getStr1());
                    holder.setText(R.id.tvIntroduce, item.getStr2());
                    holder.setText(R.id.tvTime, item.getStr3());
                }
            }
        });
        recyclerView.setAdapter(adapter);

        adapter.setEmptyLayoutId(R.layout.layout_empty);
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    // One list row; what each value shows depends on type
    class Item {
        /**
         * Positional values filled in loadData and read back in the same order by convert.
         */
        private String str0;
        private String str1;
        private String str2;
        private String str3;

        Item(String str0, String str1, String str2, String str3) {
            this.str0 = str0;
            this.str1 = str1;
            this.str2 = str2;
            this.str3 = str3;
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

        public String getStr2() {
            return str2;
        }

        public void setStr2(String str2) {
            this.str2 = str2;
        }

        public String getStr3() {
            return str3;
        }

        public void setStr3(String str3) {
            this.str3 = str3;
        }
    }

}
