/*
 * Lets the user tick permission ids in a two-level list fetched from the server, then returns them
 * as one comma-separated string. The left list shows categories. Tapping one sets isSelected and
 * copies that category's children into listChild for the right list. The right list's checkboxes
 * write back into the child beans held by listType. When the response arrives, children whose ids
 * appear in the "auid" intent extra start checked. The title bar's right button joins every
 * checked id across all categories and finishes with result code 1 and an "auth" extra.
 */
package com.eb.meiye.view.index.trade;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.OnError;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.index.bean.AuthListBean;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 权限配置
 */
public class AuthActivity extends BaseActivity {
    @BindView(R.id.recyclerViewType)
    RecyclerView recyclerViewType;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * adapterType draws the categories in listType, and commonAdapter draws listChild. listChild
     * holds the same child bean objects as the selected category, so both adapters see one checked
     * state.
     */
    CommonAdapter<AuthListBean.DataBean> adapterType;
    CommonAdapter<AuthListBean.DataBean.ChildrenBeanX> commonAdapter;
    List<AuthListBean.DataBean>listType;
    List<AuthListBean.DataBean.ChildrenBeanX> listChild;
    /**
     * Index into listType of the category whose children are on the right. The child adapter also
     * reads it to find which beans to read and write.
     */
    int isSelected = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        return "配置权限";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        setRightText("保存");
        // Both adapters must exist before requestData, because the response callback fills their
        // lists and notifies them.
        initType();
        initChild();
        requestData();
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        String auth = "";
        // Checked state is read from listType, not listChild, so ticks in categories not on screen
        // are kept. Example: ids 3 and 7 ticked build "3,7,", which is trimmed to "3,7".
        for (AuthListBean.DataBean dataType : listType) {
            for (AuthListBean.DataBean.ChildrenBeanX child : dataType.getChildren()) {
                if(child.isChecked()){
                    auth=auth+child.getId()+",";
                }
            }
        }
        Intent intent = new Intent();
        // Each ticked id adds at least two characters, so any non-empty string loses its trailing
        // comma. With nothing ticked, an empty string is returned.
        if(auth.length()>1){
            auth= auth.substring(0, auth.length()-1);
        }
        intent.putExtra("auth", auth);
        // The caller receives result code 1, not RESULT_OK (-1).
        setResult(1, intent);
        finish();
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }


    private void requestData() {
        showProgressDialog();
        // RxLife.asOnMain delivers the result on the main thread and ends the request with this
        // activity's lifecycle.
        RxHttp.postForm("/app/v1/shop/rule")
                .add(RequestParamUtils.authList())
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        // The body is parsed twice. It is read first as BaseBean for its code, and
                        // only on 200 as AuthListBean. A 401 opens the login dialog, and any other
                        // code shows the server message.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            AuthListBean authListBean = gson.fromJson(s, AuthListBean.class);
                            loadingData(authListBean);
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(AuthActivity.this);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // On a request failure only the progress dialog is closed, and both lists
                        // keep their earlier contents.
                        dismissProgressDialog();
                    }
                });
    }
    /**
     * 加载数据
     */
    private void loadingData(AuthListBean authListBean) {
        // Replaces the categories and clears every child's checked flag, so only the preselection
        // below turns any on.
        listType.clear();
        listType.addAll(authListBean.getData());
        for (AuthListBean.DataBean dataBean : listType) {
            for (AuthListBean.DataBean.ChildrenBeanX childrenBeanX : dataBean.getChildren()) {
                childrenBeanX.setChecked(false);
            }
        }
        //编辑数据提前选中
        if(!TextUtils.isEmpty(getIntent().getStringExtra("auid"))){
            Log.e("权限id---->", getIntent().getStringExtra("auid"));
            String[] ids = getIntent().getStringExtra("auid").split(",");
            for (String id : ids) {
                for (int i = 0; i < listType.size(); i++) {
                    for (int j = 0; j < listType.get(i).getChildren().size(); j++) {
                        if(listType.get(i).getChildren().get(j).getId()==Integer.parseInt(id)){
                            Log.e("权限被选---->", id);
                            listType.get(i).getChildren().get(j).setChecked(true);
                        }
                    }
                }
            }
        }
        adapterType.notifyDataSetChanged();
        // The right list starts with the first category's children, matching the initial
        // isSelected of 0. With no categories it is left as it was.
        if(listType.size()>0){
            listChild.clear();
            listChild.addAll(listType.get(0).getChildren());
            commonAdapter.notifyDataSetChanged();
        }
    }

    private void initChild() {
        listChild = new ArrayList<>();
        commonAdapter = new CommonAdapter<AuthListBean.DataBean.ChildrenBeanX>(AuthActivity.this, R.layout.adapter_auth_right, listChild) {
            @Override
            protected void convert(ViewHolder holder, final AuthListBean.DataBean.ChildrenBeanX data, final int position) {
                holder.setText(R.id.tv_title,data.getName());

                CheckBox check = holder.getView(R.id.check);
                // The listener is replaced before setChecked. Otherwise, setting this row's state
                // on a reused CheckBox would run the old listener and write into the bean of the
                // row it showed before.
                check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Writes through listType at isSelected rather than through data. position
                        // in listChild matches the selected category's children because listChild
                        // is copied from them in the same order.
                        listType.get(isSelected).getChildren().get(position).setChecked(isChecked);
                    }
                });
                check.setChecked(listType.get(isSelected).getChildren().get(position).isChecked());

            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(AuthActivity.this));
        recyclerView.setAdapter(commonAdapter);
    }

    /**
     * 权限分类
     */
    private void initType() {
        recyclerViewType.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerViewType.setNestedScrollingEnabled(false);
        listType = new ArrayList<>();
        adapterType = new CommonAdapter<AuthListBean.DataBean>(getApplicationContext(), R.layout.item_goods_type, listType) {
            @Override
            protected void convert(ViewHolder holder, AuthListBean.DataBean dataBean, int position) {
                //分类
                if (position == isSelected) {
                    holder.setTextColor(R.id.tv, Color.parseColor("#DF0C74"));
                    holder.setVisible(R.id.view, true);
                } else {
                    holder.setTextColor(R.id.tv, Color.parseColor("#333333"));
                    holder.setVisible(R.id.view, false);
                }
                holder.setText(R.id.tv, dataBean.getName());
            }
        };
        recyclerViewType.setAdapter(adapterType);
        adapterType.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The whole category list is redrawn so the old highlight clears, then the right
                // list is swapped for the tapped category's children.
                isSelected = position;
                adapterType.notifyDataSetChanged();

                listChild.clear();
                listChild.addAll(listType.get(position).getChildren());
                commonAdapter.notifyDataSetChanged();
            }
        });

    }
}
