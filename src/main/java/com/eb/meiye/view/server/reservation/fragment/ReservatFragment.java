/*
 * Shows a paged list of reservation orders filtered by a status argument, loaded through
 * pull-to-refresh and load-more, with a null placeholder row drawn as a loading layout until data
 * arrives. loadData posts the token, page and status. On page 1 the results replace the shared
 * list, later pages are appended, and a failed load-more steps the page back so the next pull
 * retries it. Each order row shows a verify or delete button depending on its status. Delete
 * reloads from page 1, while verify first fetches a rule and then either prompts for deduction
 * settings or opens WriteActivity.
 */
package com.eb.meiye.view.server.reservation.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.bean.RuleBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.onCallBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.index.trade.DeductSettingActivity;
import com.eb.meiye.view.server.reservation.activitiy.ReservatDetailActivity;
import com.eb.meiye.view.server.reservation.bean.ReservatBean;
import com.eb.meiye.view.server.write.activity.WriteActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReservatFragment extends BaseFragment {
 @BindView(R.id.recyclerView)
 RecyclerView recyclerView;

 /**
  * Backing list shared with the adapter, where a null entry stands for the loading placeholder;
  * each change to it is followed by notifyDataSetChangedByMultiItemTypeAdapter so the rows stay in
  * step.
  */
 List<ReservatBean.DataBeanX.DataBean> list;
 MultiItemTypeAdapter<ReservatBean.DataBeanX.DataBean> adapter;
 @BindView(R.id.smartRefreshLayout)
 SmartRefreshLayout smartRefreshLayout;
 /**
  * Order status filter, read once in initData and sent with every list request.
  */
 private int status;
    @Override
    protected int setLayoutId() {
     return R.layout.fragment_reservat;
    }

 /**
  * 1-based page number, raised before a load-more request and lowered again when that request
  * fails, so a retry asks for the same page.
  */
 int page = 1;
    @Override
    protected void initData() {
  // Needs an arguments bundle set on the fragment; if the "status" key is missing, getInt yields
  // 0.
  status = getArguments().getInt("status");
     // The list and adapter must exist before the first load, because the loadData callbacks write
     // into them.
     initRecyclerView();
     smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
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
 public void handlerEventMessage(MessageEvent event) {
  // Another screen can force a reload from page 1 by posting this exact message text.
  if (event.getMessage().equals("fresh reservat list")) {
   page = 1;
   loadData();
  }
 }
 /**
  * Requests one page for the current status, and the response handler uses page as it stands when
  * the reply arrives to choose between replacing and appending.
  */
 private void loadData() {
     showProgressDialog();
  Map<String, Object> map = new HashMap<>();
  map.put("token", UserUtil.getInstanse().getToken());
  map.put("page", page);
     map.put("status", status);
  NetWorkModel.getInstance().postFormRequestData(getActivity(), "app/v2/service/reservation/getReservationOrder", map, getActivity(), ReservatBean.class, new onCallBack<ReservatBean>() {
   @Override
   public void onSuccess(ReservatBean bean) {
    dismissProgressDialog();
    if (bean.getCode() == 200) {
     if (bean.getData() != null) {
      // Page 1 replaces the contents, which also drops the null placeholder; a refresh after three
      // loaded pages leaves only the new first page.
      if (page == 1) {
       list.clear();
      }
      list.addAll(bean.getData().getData());
      adapter.notifyDataSetChangedByMultiItemTypeAdapter();
      // A page shorter than 15 is treated as the last one: 8 items stops further load-more, while
      // exactly 15 keeps it enabled.
      if (bean.getData().getData().size() < 15) {
       smartRefreshLayout.finishLoadMoreWithNoMoreData();
      } else {
       smartRefreshLayout.setEnableLoadMore(true);
      }
     }
    } else if (bean.getCode() == 401) {
     // Removes the placeholder so the loading row does not stay on screen after a rejected
     // response.
     removeLoadingItem();
     DialogUtils.showLoginDialog(getActivity());
    } else {
     removeLoadingItem();
        showErrorToast(bean.getMessage());
    }
    // Non-200 responses undo a load-more increment, so pulling up again re-requests the same page;
    // page 1 is never lowered.
    if (bean.getCode() != 200 && page > 1) page--;
    // Both finish calls run whichever gesture started the load, so the indicator that is actually
    // active stops.
    smartRefreshLayout.finishLoadMore();
    smartRefreshLayout.finishRefresh();
   }

   @Override
   public void onFail(ErrorInfo info) {
    dismissProgressDialog();
    removeLoadingItem();
    showErrorToast(info.getErrorMsg());
    // Same rollback as on a non-200 response, so a failed page 3 leaves page at 2.
    if (page > 1) page--;
    smartRefreshLayout.finishLoadMore();
    smartRefreshLayout.finishRefresh();
   }

   @Override
   public void NoNetWork() {
    dismissProgressDialog();
    removeLoadingItem();
       showErrorToast("请检查网络是否连接");
    if (page > 1) page--;
    smartRefreshLayout.finishLoadMore();
    smartRefreshLayout.finishRefresh();
   }
  });
 }

 /**
  * remove(null) drops only the first null and reports whether it found one, so the adapter is
  * refreshed only when the list changed.
  */
 private void removeLoadingItem() {
  if (list.remove(null)) {
   adapter.notifyDataSetChangedByMultiItemTypeAdapter();
  }
 }

 private void initRecyclerView() {
  recyclerView.setNestedScrollingEnabled(false);
  recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
     list = new ArrayList<>();
     // placeholder item shown with the loading layout until the first page arrives or a failed load removes it
     list.add(null);
     adapter = new MultiItemTypeAdapter<ReservatBean.DataBeanX.DataBean>(getActivity(), list);
     adapter.addItemViewDelegate(new ItemViewDelegate<ReservatBean.DataBeanX.DataBean>() {
      @Override
      public int getItemViewLayoutId() {
       return R.layout.layout_loading;
      }

      @Override
      public boolean isForViewType(ReservatBean.DataBeanX.DataBean item, int position) {
       // Matches only the null placeholder, giving it the loading layout.
       return item == null;
      }

      @Override
      public void convert(ViewHolder helper, ReservatBean.DataBeanX.DataBean item, int position) {

      }
     });
     adapter.addItemViewDelegate(new ItemViewDelegate<ReservatBean.DataBeanX.DataBean>() {
      @Override
      public int getItemViewLayoutId() {
       return R.layout.item_reservat_order;
      }

      @Override
      public boolean isForViewType(ReservatBean.DataBeanX.DataBean item, int position) {
       // Real orders are non-null, so each row goes to exactly one of the two delegates.
       return item != null;
      }
      @Override
      public void convert(ViewHolder helper, ReservatBean.DataBeanX.DataBean data, int position) {
       // Assumes every order carries a user object.
       helper.setImageViewByGlide(R.id.iv_cover, data.getUser().getPortrait(),R.drawable.img_defaultimg);
       helper.setText(R.id.tv_username, data.getUser().getUsername());
       helper.setText(R.id.tvStatus, data.getStatusDup());
       helper.setImageViewByGlide(R.id.ivImage, data.getImage(),R.drawable.img_defaultimg);
       helper.setText(R.id.tv_name, data.getName());
       helper.setText(R.id.tvSize, "预约时间:" + data.getDate() + "  " + data.getTimes());
       helper.setText(R.id.tvPrice, "¥" + data.getSales_price());
       helper.setText(R.id.tv_num, data.getNum()+"");
       helper.setText(R.id.tv_price, "¥" + data.getPay_price());
       // TextUtils.isEmpty covers both null and "", so the remark row is hidden in either case.
       if (!TextUtils.isEmpty(data.getRemark())) {
        helper.setText(R.id.tvRemark, "顾客留言：" + data.getRemark());
        helper.setGone(R.id.tvRemark, false);
       } else {
        helper.setGone(R.id.tvRemark, true);
       }
       // Both buttons are hidden first because holders are recycled; only statuses 2, 4 and 7 show
       // one of them, and any other status keeps both hidden.
       helper.setGone(R.id.tvCancel, true);
       helper.setGone(R.id.tvConfirm, true);
       switch (data.getStatus()) {
        case 2:
         helper.setText(R.id.tvCancel, "");
         helper.setText(R.id.tvConfirm, "进行核销");
         helper.setGone(R.id.tvCancel, true);
         helper.setGone(R.id.tvConfirm, false);
         break;
        case 4:
        case 7:
         helper.setText(R.id.tvCancel, "删除订单");
         helper.setText(R.id.tvConfirm, "");

         helper.setGone(R.id.tvCancel, false);
         helper.setGone(R.id.tvConfirm, true);
       }
       // Listeners are set again on each bind so they capture this row's order rather than one
       // from a recycled holder.
       helper.getView(R.id.tvConfirm).setOnClickListener(new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
         // Drops rapid repeat taps so only one rule request starts.
         if (ClickUtil.isDoubleClick()) return;
         getSaleRule(data.getId());
        }
       });
       helper.getView(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
         if (ClickUtil.isDoubleClick()) return;
         delete(data.getId());
        }
       });
      }
     });
     recyclerView.setAdapter(adapter);
     adapter.setEmptyLayoutId(R.layout.layout_empty);
     adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
       if (ClickUtil.isDoubleClick()) return;
       // Taps on the loading placeholder do nothing.
       if (list.get(position) == null) return;
       ReservatDetailActivity.launch(getActivity(),list.get(position).getId());
      }
     });
 }

 /**
  * Deletes the order by id and, on success, reloads from page 1 so the removed row disappears;
  * failures only show a toast and leave the list as it is.
  */
 private void delete(int id) {
  showProgressDialog();
  Map<String, Object> map = new HashMap<>();
  map.put("token", UserUtil.getInstanse().getToken());
  map.put("id", id);
  NetWorkModel.getInstance().postFormRequestData(getActivity(), "app/v2/service/reservation/orderDelete", map, this, BaseBean.class, new onCallBack<BaseBean>() {
   @Override
   public void onSuccess(BaseBean bean) {
    dismissProgressDialog();
    if (bean.getCode()==200){
     showSuccessToast(bean.getMessage());
     page=1;
     loadData();
    }else if (bean.getCode()==401){
     DialogUtils.showLoginDialog(getActivity());
    }else {
     showErrorToast(bean.getMessage());
    }
   }

   @Override
   public void onFail(ErrorInfo info) {
    dismissProgressDialog();
    showErrorToast(info.getErrorMsg());
   }

   @Override
   public void NoNetWork() {
    dismissProgressDialog();
    showErrorToast("请检查网络是否连接");
   }
  });
 }

 /**
  * Sends only the token; a rule rate of zero opens the settings prompt, and any other rate
  * launches WriteActivity.
  */
 private void getSaleRule(int id) {
  showProgressDialog();
  Map<String, Object> map = new HashMap<>();
  map.put("token", UserUtil.getInstanse().getToken());
  NetWorkModel.getInstance().postFormRequestData(getActivity(), "app/v2/service/reservation/getRule", map, this,RuleBean.class, new onCallBack<RuleBean>() {
   @Override
   public void onSuccess(RuleBean bean) {
    dismissProgressDialog();
    if (bean.getCode()==200){
     // Relies on a 200 response always carrying rule data.
     if (bean.getData().getRate()==0){
      showDialogSale();
      return;
     }
     WriteActivity.launch(getActivity());
    }else if (bean.getCode()==401){
     DialogUtils.showLoginDialog(getActivity());
    }else {
     showErrorToast(bean.getMessage());
    }
   }

   @Override
   public void onFail(ErrorInfo info) {
    dismissProgressDialog();
    showErrorToast(info.getErrorMsg());
   }

   @Override
   public void NoNetWork() {
    dismissProgressDialog();
    showErrorToast("请检查网络是否连接");
   }
  });
 }
 /**
  * Two-button prompt in which only confirm acts, opening DeductSettingActivity, while cancel and
  * dismiss do nothing.
  */
 private void showDialogSale() {
  DialogUtil.showTwoBtnDialog(getActivity(), true, "提示", Color.parseColor("#333333"),
          "尚未设置预约服务消费提成\n是否前往设置？", Color.parseColor("#666666"), "稍后设置", Color.parseColor("#DF0C75"), "前往设置", Color.parseColor("#DF0C75"), new DialogUtil.DialogClickLisenter() {
           @Override
           public void confirm() {
            DeductSettingActivity.launch(getActivity());
           }

           @Override
           public void cancel() {

           }

           @Override
           public void onDismiss() {

           }
          });
 }
}
