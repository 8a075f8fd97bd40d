/*
 * Shows a short preview of either income or withdrawal records, chosen by the integer type
 * argument: 1 for income, 2 for withdrawals. initData reads that type, sets up the list and
 * fetches page 1; a pull to refresh repeats the fetch. Each successful response replaces the
 * shared list with at most five rows (description, time and amount) before the adapter is
 * notified. Tapping the record header opens IncomeRecordActivity with the same type.
 */
package com.eb.meiye.view.personal.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.meiye.R;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.onDataBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.personal.wallet.activitiy.IncomeRecordActivity;
import com.eb.meiye.view.personal.wallet.bean.IncomeRecordBean;
import com.eb.meiye.view.personal.wallet.bean.WithdrawBean;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll_record)
    LinearLayout llRecord;
    /**
     * This list is shared by reference with the adapter. It is created in initRecyclerView and
     * refilled in place by loadData, so it must not be reassigned after the adapter is built.
     */
    List<Item> list;
    MultiItemTypeAdapter<Item> adapter;
    @BindView(R.id.ll)
    LinearLayout ll;

    /**
     * Copied from the fragment arguments under the key "type". Every branch in this class compares
     * it with 1 or 2.
     */
    private int type;

    @Override
    protected void initData() {
        // getArguments() must be non-null here. A missing "type" key reads as 0.
        type = getArguments().getInt("type");
        // The list and adapter must exist before loadData runs, because the success callback
        // clears list and notifies adapter.
        initRecyclerView();
        loadData();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // Only refresh is used. Loading more is turned off, since each request asks for page 1 and
        // nothing appends further pages.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);
    }

    @OnClick(R.id.ll_record)
    public void ViewOnClick() {
        // A tap reported as a double click is ignored. Otherwise the full record screen opens with
        // the same type as this fragment.
        if (ClickUtil.isDoubleClick()) return;
        if (type==1) {
            IncomeRecordActivity.launch(getActivity(), 1);
        } else if (type==2) {
            IncomeRecordActivity.launch(getActivity(), 2);

        }
    }

    /**
     * Posts a form request with the user's token and page 1 to the income or the withdrawal record
     * endpoint, chosen by type. A progress dialog stays up until one of the callbacks dismisses
     * it.
     */
    private void loadData() {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        String API = "";
        if (type == 1) {
            API = "/app/v1/shop/income/newRecord";
            map.put("page", 1);
        }
        if (type == 2) {
            API = "/app/v1/shop/withdraw/newRecord";
            map.put("page", 1);

        }
        Map<String, Object> commonParam = NetWorkModel.getCommonParam(map);
        NetWorkModel.getInstance().postForm(getActivity(), API, commonParam,
                getActivity(), String.class, new onDataBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Both callbacks first dismiss the progress dialog and end the refresh and
                        // load-more states, so the spinner stops whether the request succeeds or
                        // fails.
                        dismissProgressDialog();
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();

                        Gson gson = new Gson();
                        // The body is parsed once as BaseBean to read the code, then again as the
                        // bean that matches type to read the records.
                        BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                        if (baseBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                            if (type == 1) {
                                IncomeRecordBean incomeRecordBean = gson.fromJson(result, IncomeRecordBean.class);
                                // Clearing first makes a refresh replace the rows instead of
                                // adding to them.
                                list.clear();
                                // At most five records are shown. With 8 records the first branch
                                // copies indexes 0 to 4; with 3 records the second branch copies
                                // all three; an empty list leaves no rows.
                                if (incomeRecordBean.getData().getList().getData().size()>5){
                                    for (int i = 0; i < 5; i++) {
                                        Item item = new Item();
                                        // desc, created_at and priceDup go into str0, str1 and
                                        // str2, which convert shows in tvName, tvTime and tvPirce.
                                        item.setStr0(incomeRecordBean.getData().getList().getData().get(i).getDesc());
                                        item.setStr1(incomeRecordBean.getData().getList().getData().get(i).getCreated_at());
                                        item.setStr2(incomeRecordBean.getData().getList().getData().get(i).getPriceDup());
                                        list.add(item);
                                    }
                                }else {
                                    for (int i = 0; i < incomeRecordBean.getData().getList().getData().size(); i++) {
                                        Item item = new Item();
                                        item.setStr0(incomeRecordBean.getData().getList().getData().get(i).getDesc());
                                        item.setStr1(incomeRecordBean.getData().getList().getData().get(i).getCreated_at());
                                        item.setStr2(incomeRecordBean.getData().getList().getData().get(i).getPriceDup());
                                        list.add(item);
                                    }
                                }

                                // The adapter is notified only after the list has been fully
                                // rebuilt.
                                adapter.notifyDataSetChangedByMultiItemTypeAdapter();

                            } else if (type == 2) {
                                // Withdrawal records are mapped the same way, with the same
                                // five-row cap.
                                WithdrawBean withdrawBean = gson.fromJson(result, WithdrawBean.class);
                                list.clear();
                                if (withdrawBean.getData().getList().getData().size()>5){
                                    for (int i = 0; i < 5; i++) {
                                        Item item = new Item();
                                        item.setStr0(withdrawBean.getData().getList().getData().get(i).getDesc());
                                        item.setStr1(withdrawBean.getData().getList().getData().get(i).getCreated_at());
                                        item.setStr2(withdrawBean.getData().getList().getData().get(i).getPriceDup());
                                        list.add(item);
                                    }
                                }else {
                                    for (int i = 0; i < withdrawBean.getData().getList().getData().size(); i++) {
                                        Item item = new Item();
                                        item.setStr0(withdrawBean.getData().getList().getData().get(i).getDesc());
                                        item.setStr1(withdrawBean.getData().getList().getData().get(i).getCreated_at());
                                        item.setStr2(withdrawBean.getData().getList().getData().get(i).getPriceDup());
                                        list.add(item);
                                    }
                                }

                                adapter.notifyDataSetChangedByMultiItemTypeAdapter();

                            }

                        } else if (baseBean.getCode() == NetWorkLink.NOTOKEN) {
                            // A NOTOKEN code shows the login dialog. Any other failure code shows
                            // the server's message as a toast.
                            DialogUtils.showLoginDialog(getActivity());
                        } else if (baseBean.getCode() == NetWorkLink.PERMISSION_NONE) {
                            showErrorToast(baseBean.getMessage());
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        dismissProgressDialog();
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        // A network failure shows a fixed message rather than a server message.
                        showErrorToast("网络异常");
                    }
                });
    }

    //初始化recyclerview
    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        list = new ArrayList<>();
        adapter = new MultiItemTypeAdapter<Item>(getActivity(), list);
        // Two delegates split the rows by nullness. A null entry renders layout_loading with
        // nothing to fill in; any other entry renders item_withdraw.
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
                return R.layout.item_withdraw;
            }

            @Override
            public boolean isForViewType(Item item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, Item item, int position) {

                holder.setText(R.id.tvName, item.getStr0());
                holder.setText(R.id.tvTime, item.getStr1());
                holder.setText(R.id.tvPirce, item.getStr2());
            }
        });
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (ClickUtil.isDoubleClick()) return;


            }
        });


    }

    /**
     * Row model that holds three display strings in order: description, creation time and amount,
     * as filled in by loadData.
     */
    class Item {
        private String str0;
        private String str1;
        private String str2;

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
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_record;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }
}
