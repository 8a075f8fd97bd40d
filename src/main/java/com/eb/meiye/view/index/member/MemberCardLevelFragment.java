/*
 * Loads the shop's membership card levels from "/app/v1/shop/user_card" and shows each level's
 * name, discounts and prices in a vertical list. initData builds the adapter over a shared list
 * first and then sends the request, whose success callback refills that same list in place and
 * notifies the adapter. Tapping a row passes the chosen level's id, name, both prices parsed to
 * floats and the discount text to the hosting AddMemberActivity.
 */
package com.eb.meiye.view.index.member;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.meiye.R;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.network.onDataBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.index.bean.VipListBean;

import java.util.ArrayList;
import java.util.List;

public class MemberCardLevelFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Backing list shared by the adapter and the click handler; it is only cleared and refilled,
     * never replaced, so the adapter keeps seeing the current rows.
     */
    List<VipListBean.DataBean> list;
    CommonAdapter<VipListBean.DataBean> adapter;

    @Override
    protected void initData() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        list = new ArrayList<>();
        // The discount text built here is rebuilt the same way in the click handler, so both must
        // change together to keep the row and the selected value matching.
        adapter = new CommonAdapter<VipListBean.DataBean>(getActivity().getApplicationContext(), R.layout.adapter_vip_card, list) {
            @Override
            protected void convert(ViewHolder holder, VipListBean.DataBean o, int position) {
                holder.setText(R.id.tv_level, o.getName());
                holder.setText(R.id.tv_zhekou, "服务商" + o.getService_discounts() + "折，商品" + o.getGoods_discounts() + "折");
                holder.setText(R.id.tv_price, "售价：￥" + o.getPrestore_price());
                holder.setText(R.id.tv_card_price, "卡内金额：￥" + o.getSales_price());

            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            // The host is cast to AddMemberActivity, so this fragment only works inside that
            // activity. Float.parseFloat throws NumberFormatException if a price string is not
            // numeric and NullPointerException if it is null.
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ((AddMemberActivity)getActivity()).setCardLevel(list.get(position).getId(), list.get(position).getName(),
                        Float.parseFloat(list.get(position).getPrestore_price()),Float.parseFloat(list.get(position).getSales_price()),
                        "服务商" + list.get(position).getService_discounts() + "折，商品" + list.get(position).getGoods_discounts() + "折");
            }
        });
        // Sent only after the adapter is attached, because the success callback notifies it.
        requestVipList();
    }

    /**
     * 会员等级
     */
    private void requestVipList() {
        showProgressDialog();
        // The fragment itself is passed next to the activity, alongside the request parameters
        // from RequestParamUtils.vipmanage() and the bean class that the response is parsed into.
        NetWorkModel.getInstance().postForm(getActivity(), "/app/v1/shop/user_card", RequestParamUtils.vipmanage(), this, VipListBean.class, new onDataBack<VipListBean>() {
            @Override
            public void onSuccess(VipListBean vipListBean) {
                dismissProgressDialog();
                if (vipListBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    // The list is replaced rather than appended, so a repeated request does not
                    // duplicate levels.
                    list.clear();
                    list.addAll(vipListBean.getData());
                    adapter.notifyDataSetChanged();
                } else if (vipListBean.getCode() == NetWorkLink.NOTOKEN) {
                    DialogUtils.showLoginDialog(getActivity());
                } else if (vipListBean.getCode() == NetWorkLink.PERMISSION_NONE) {
                    showErrorToast(vipListBean.getMessage());
                } else {
                    showErrorToast(vipListBean.getMessage());
                }
            }

            @Override
            public void onFail(ErrorInfo info) {
                // The progress dialog is closed on failure too; otherwise it would stay open.
                dismissProgressDialog();
                showErrorToast("网络异常");
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_member_card_level;
    }

}
