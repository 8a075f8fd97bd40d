/*
 * Lets a logged-in user apply to join as a merchant. On start, loadData fetches any existing
 * application with the user's token, and setData copies it into the form. The confirm button
 * validates the form and calls submit, which posts the form. The two checkboxes carry the merchant
 * category, sent as "1", "2" or "1,2". Both requests show a progress dialog and dismiss it on
 * every callback path, and a 401 response opens the login dialog.
 */
package com.eb.meiye.view.yun.settle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.util.AndroidBug;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.ApplyBean;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.onCallBack;
import com.eb.meiye.util.DialogUtils;

import java.util.HashMap;
import java.util.Map;

//商家入驻
public class SettleInActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_type)
    EditText etType;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.iv_retail)
    CheckBox ivRetail;
    @BindView(R.id.iv_wholesale)
    CheckBox ivWholesale;
//    是否已选零售 / 批发
    private boolean is_retail=false,is_wholesale=false;

    public static void launch(Context context) {
        Intent intent = new Intent(context, SettleInActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_in);
        // Binding must follow setContentView because the bound ids are looked up in the layout
        // that call inflates.
        ButterKnife.bind(this);
        AndroidBug.assistActivity(this);

    }

    @Override
    protected void initData() {
       loadData();
    }

//    获取申请信息
    private void loadData(){
        showProgressDialog();
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("token", UserUtil.getInstanse().getToken());
        NetWorkModel.getInstance().postFormRequestData(this, "app/v2/join/getApply", map, this, ApplyBean.class, new onCallBack<ApplyBean>() {
            @Override
            public void onSuccess(ApplyBean data) {
                dismissProgressDialog();
                // Only a 200 response fills the form. A 404 removes the loading layout and leaves
                // the fields as laid out. Any other code shows the server's message and keeps the
                // loading layout.
                if(data.getCode()==200){
                    setData(data.getData());
                    hideLoadingLayout();
                }else if(data.getCode()==401){
                    DialogUtils.showLoginDialog(SettleInActivity.this);
                }else if(data.getCode()==404){
                    hideLoadingLayout();
                }else{
                    showErrorToast(data.getMessage());
                }

            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                showErrorToast(error.getErrorMsg());
            }

            @Override
            public void NoNetWork() {
                dismissProgressDialog();
                showErrorToast("请检查网络是否连接");
            }
        });
    }

    private void setData(ApplyBean.DataDTO data){
        etName.setText(data.getName());
        etPhone.setText(data.getPhone());
        etType.setText(data.getProduct());

        // contains is a substring test, so a cateDup of "1,2" checks both boxes and "2" checks
        // only wholesale. Validation and submit read the checkboxes, not the boolean flags set
        // here.
        if(data.getCateDup().contains("1")){
            is_retail=true;
            ivRetail.setChecked(true);
        }

        if(data.getCateDup().contains("2")){
            is_wholesale=true;
            ivWholesale.setChecked(true);
        }

    }

    @OnClick(R.id.tv_confirm)
    public void ViewOnClick(View view) {
        // A tap that ClickUtil reports as a double click returns before validation, so it cannot
        // start a second request.
        if (ClickUtil.isDoubleClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.tv_confirm:
                // The checks run in order, and only the first failure shows a tip. All three text
                // fields must be non-empty and at least one box ticked before submit runs. isEmpty
                // does not trim, so text made only of spaces passes.
                if (TextUtils.isEmpty(etName.getText().toString())){
                    showTipToast("请输入姓名/机构名称");
                }else if (TextUtils.isEmpty(etPhone.getText().toString())){
                    showTipToast("请输入联系电话");
                }else if (TextUtils.isEmpty(etType.getText().toString())){
                    showTipToast("请输入产品品类");
                }else if (!ivRetail.isChecked()&&!ivWholesale.isChecked()){
                    showTipToast("请选择商家性质");
                }else{
                    submit();
                }
                break;
        }
    }

    //提交
    private void submit() {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("name", etName.getText().toString());
        map.put("phone", etPhone.getText().toString());
        map.put("product", etType.getText().toString());
        // submit is only reached after validation confirms a ticked box, so one of these branches
        // always sets cate. For example, both boxes ticked gives "1,2" and wholesale alone gives
        // "2".
        if(ivRetail.isChecked()&&ivWholesale.isChecked()){
            map.put("cate", "1,2");
        }else if(ivRetail.isChecked()&&!ivWholesale.isChecked()){
            map.put("cate", "1");
        }else if(!ivRetail.isChecked()&&ivWholesale.isChecked()){
            map.put("cate", "2");
        }

        NetWorkModel.getInstance().postFormRequestData(this, "app/v2/join/apply", map, this, BaseBean.class, new onCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                dismissProgressDialog();

                if(data.getCode() == 200){
                    showSuccessToast(data.getMessage());
                    // Only a 200 closes the screen. Any other result leaves the filled form in
                    // place, so the user can tap confirm again.
                    finish();
                }else if(data.getCode() == 401){
                    DialogUtils.showLoginDialog(SettleInActivity.this);
                }else{
                    showErrorToast(data.getMessage());
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                showErrorToast(error.getErrorMsg());
            }
            @Override
            public void NoNetWork() {
                dismissProgressDialog();
                showErrorToast("请检查网络是否连接");
            }
        });
    }

    @Override
    protected String setTitleText() {
        return "商家入驻";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

}
