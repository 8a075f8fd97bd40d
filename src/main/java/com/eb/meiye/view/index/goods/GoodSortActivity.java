/*
 * Lets the user pick a goods category and hands the choice back to the activity that opened this
 * one. initData asks the server for the category list by posting a form. The callback then
 * branches on the response code: success fills a vertical RecyclerView with each category's name,
 * a missing-token code opens the login dialog, and any other code shows the server's message.
 * Tapping a row returns that category's id and name with result code 1 and closes the screen. The
 * list field is shared between loadingData and the click listener, so an adapter position indexes
 * the same data the row displays.
 */
package com.eb.meiye.view.index.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.network.onDataBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.index.bean.GoodSortBean;

import java.util.ArrayList;
import java.util.List;

public class GoodSortActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    CommonAdapter<GoodSortBean.DataBean.CateBean> commonAdapter;
    /**
     * Rebuilt on every successful load and passed to the adapter, so the click handler's
     * list.get(position) always matches the visible rows.
     */
    List<GoodSortBean.DataBean.CateBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_sort);
        // Must follow setContentView, because binding looks up R.id.recyclerView in the inflated
        // layout.
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        requestData();
    }

    private void requestData() {
        NetWorkModel.getInstance().postForm(this, "/api/v1/mall/goods/cate",
                RequestParamUtils.goodSortList(),
                this, GoodSortBean.class, new onDataBack<GoodSortBean>() {
                    @Override
                    public void onSuccess(GoodSortBean goodSortBean) {
                        // The progress dialog is dismissed on both the success and failure
                        // callbacks before any branching.
                        dismissProgressDialog();
                        if (goodSortBean.getCode() == NetWorkLink.SUCCESS_CODE) {
                            loadingData(goodSortBean);
                            // The loading layout is hidden only on a success code; on every other
                            // code it stays visible.
                            hideLoadingLayout();
                        } else if (goodSortBean.getCode() == NetWorkLink.NOTOKEN) {
                            DialogUtils.showLoginDialog(GoodSortActivity.this);
                        } else if (goodSortBean.getCode() == NetWorkLink.PERMISSION_NONE) {
                            // PERMISSION_NONE is handled the same way as any unrecognised code:
                            // the server's message is shown as a toast.
                            showErrorToast(goodSortBean.getMessage());
                        } else {
                            showErrorToast(goodSortBean.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        dismissProgressDialog();
                        // A transport failure shows a fixed toast and does not retry.
                        showErrorToast("网络异常");
                    }
                });
    }

    private void loadingData(GoodSortBean goodSortBean) {
        list = new ArrayList<>();
        list.addAll(goodSortBean.getData().getCate());
        commonAdapter = new CommonAdapter<GoodSortBean.DataBean.CateBean>(GoodSortActivity.this,
                R.layout.adapter_good_sort, list) {
            @Override
            protected void convert(ViewHolder holder, GoodSortBean.DataBean.CateBean bean, int position) {
                holder.setText(R.id.tv_name, bean.getName());
            }
        };

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // Example: tapping the third row sends list.get(2)'s id as "sortId" and its name
                // as "name".
                intent.putExtra("sortId",list.get(position).getId());
                intent.putExtra("name",list.get(position).getName());
                // Result code 1 is not RESULT_OK, which is -1, so the caller must test for 1 to
                // read these extras.
                setResult(1,intent);
                finish();
            }
        });
        // Each successful load installs a new layout manager and adapter, replacing any earlier
        // ones.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commonAdapter);

    }

    @Override
    protected String setTitleText() {
        return "选择分类";
    }

    @Override
    public boolean titleBarIsGone() {
        // Returning false keeps the base title bar visible so the title text from setTitleText is
        // shown.
        return false;
    }
}
