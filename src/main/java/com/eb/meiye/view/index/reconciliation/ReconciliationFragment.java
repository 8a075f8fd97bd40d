/*
 * Shows the reconciliation totals for one period, both overall and per payment type, and opens the
 * detail list for a tapped payment type. The period code starts from the "flag" argument and is
 * replaced when a matching refresh event arrives; every request and every detail launch uses its
 * current value. requestData posts the code to the index endpoint. On code 200, loadingData writes
 * the total amount, the transaction count and one amount for each payment type found in the
 * response.
 */
package com.eb.meiye.view.index.reconciliation;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.OnError;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.index.bean.ReconcliListBean;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

/**
 * @Description 收银结账统计
 */

public class ReconciliationFragment extends BaseFragment {
    @BindView(R.id.tv_total_balance)
    TextView tvTotalBalance;
    @BindView(R.id.tv_total_num)
    TextView tvTotalNum;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.rlCash)
    RelativeLayout rlCash;
    @BindView(R.id.tv_xianjin)
    TextView tvXianjin;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_yinlian)
    TextView tvYinlian;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rlDebitCard)
    RelativeLayout rlDebitCard;
    @BindView(R.id.rlAlipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.rlWechat)
    RelativeLayout rlWechat;
    @BindView(R.id.rlUnionPay)
    RelativeLayout rlUnionPay;
    @BindView(R.id.rlOther)
    RelativeLayout rlOther;
    /**
     * Read by requestData and ViewOnClick, and changed by handlerEventMessage.
     */
    private int flag; //0今天1昨天2近7天3近30天4其他

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_reconciliation;
    }

    @Override
    protected void initData() {
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);
        // getInt gives 0 if the key is absent, which is the first period code.
        flag = getArguments().getInt("flag");
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData();
            }
        });
        smartRefreshLayout.setEnableLoadMore(false);
        requestData();
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        // A message "fresh recondiliation" followed by a digit from 0 to 4 sets flag to that digit
        // and reloads; "fresh recondiliation3", for example, selects code 3. Any other message is
        // ignored.
        if (event.getMessage().equals("fresh recondiliation0")){
            flag = 0;
            requestData();
        }else if (event.getMessage().equals("fresh recondiliation1")){
            flag = 1;
            requestData();
        }else if (event.getMessage().equals("fresh recondiliation2")){
            flag = 2;
            requestData();
        }else if (event.getMessage().equals("fresh recondiliation3")){
            flag = 3;
            requestData();
        }else if (event.getMessage().equals("fresh recondiliation4")){
            flag = 4;
            requestData();
        }
    }

    private void requestData() {
        // Both the success and the error path dismiss this dialog.
        showProgressDialog();
        RxHttp.postForm("/app/v1/reconcile/index")
                .add(RequestParamUtils.reconcili(flag))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson=new Gson();
                        // The common envelope is parsed first to read the code; the full
                        // ReconcliListBean is parsed only when the code is 200.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if(baseBean.getCode()==200){
                            ReconcliListBean listBean=gson.fromJson(s, ReconcliListBean.class);
                            loadingData(listBean);

                        }else if(baseBean.getCode()==401){
                            // The login dialog is hosted by the fragment's activity.
                            DialogUtils.showLoginDialog(getActivity());
                        }else {
                            showErrorToast(baseBean.getMessage());
                        }
                        // Ends the refresh animation whatever code came back.
                        smartRefreshLayout.finishRefresh();
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                        dismissProgressDialog();
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    private void loadingData(ReconcliListBean reconciliationBean) {
        // The overall total gets a currency sign, and a count of 12 is shown as 共12笔交易.
        tvTotalBalance.setText("￥"+reconciliationBean.getData().getTotalAmount());
        tvTotalNum.setText("共"+reconciliationBean.getData().getTotalNum()+"笔交易");
        // Routes each amount in amountList to a label by pay_type: 1 tvBalance, 2 tvXianjin, 3
        // tvAlipay, 4 tvWechat, 5 tvYinlian, 6 tvOther. An entry with pay_type 4 and totalAmount
        // 88 sets tvWechat to ￥88. Codes outside 1 to 6 are skipped, and a type missing from the
        // response leaves its label unchanged.
        for (int i = 0; i <reconciliationBean.getData().getAmountList().size() ; i++) {
            switch (reconciliationBean.getData().getAmountList().get(i).getPay_type()){
                case 1:
                    tvBalance.setText("￥"+reconciliationBean.getData().getAmountList().get(i).getTotalAmount());
                    break;
                case 2:
                    tvXianjin.setText("￥"+reconciliationBean.getData().getAmountList().get(i).getTotalAmount());
                    break;
                case 3:
                    tvAlipay.setText("￥"+reconciliationBean.getData().getAmountList().get(i).getTotalAmount());
                    break;
                case 4:
                    tvWechat.setText("￥"+reconciliationBean.getData().getAmountList().get(i).getTotalAmount());
                    break;
                case 5:
                    tvYinlian.setText("￥"+reconciliationBean.getData().getAmountList().get(i).getTotalAmount());
                    break;
                case 6:
                    tvOther.setText("￥"+reconciliationBean.getData().getAmountList().get(i).getTotalAmount());
                    break;
            }
        }

    }


    /**
     * Each tile opens the detail screen with the current flag and a fixed pay type code, the same
     * codes the detail activity sends with its request.
     */
    @OnClick({R.id.rlCash, R.id.rlDebitCard, R.id.rlAlipay,R.id.rlWechat,R.id.rlUnionPay,R.id.rlOther})
    public void ViewOnClick(View view) {
        // Returns early when ClickUtil reports a repeated tap, so one tap opens one detail screen.
        if (ClickUtil.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.rlCash://现金
                ReconciliationDetailActivity.launch(getActivity(),flag,2);
                break;
            case R.id.rlDebitCard://银行卡
                ReconciliationDetailActivity.launch(getActivity(),flag,1);
                break;
            case R.id.rlAlipay://支付宝
                ReconciliationDetailActivity.launch(getActivity(),flag,3);
                break;
            case R.id.rlWechat://微信
                ReconciliationDetailActivity.launch(getActivity(),flag,4);
                break;
            case R.id.rlUnionPay://银联
                ReconciliationDetailActivity.launch(getActivity(),flag,5);
                break;
            case R.id.rlOther://其他
                ReconciliationDetailActivity.launch(getActivity(),flag,6);
                break;
        }
    }
}
