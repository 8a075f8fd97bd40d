/*
 * Fetches the shop's QR code image from the server, shows it, and lets the user save it to device
 * storage. initData starts loadData and then sizes a spacer view to the navigation bar. The
 * request callback fills the url field only when the response code is the success code. The save
 * button first asks for the storage permissions, then save uses url being non-empty as the sign
 * that an image has arrived; tapping save before that shows a tip toast instead of saving.
 */
package com.eb.meiye.view.index.member;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FileUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.ScreenUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.meiye.R;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.network.onDataBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.index.bean.ScanBean;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class ScanFragment extends BaseFragment {
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.bar)
    View view_nav_bar;
    /**
     * Image address from the last successful response; it stays null until then, and save() checks
     * it.
     */
    private String url;
    @Override
    protected void initData() {
        // The request runs asynchronously, so the spacer sizing below happens while it is still in
        // flight.
        loadData();
        // The spacer is shown and given the height from getVirtualBarHeigh only when a navigation
        // bar with positive height is reported; when hasNavBar is false, the spacer keeps the
        // visibility set in the layout.
        if (ScreenUtil.hasNavBar(getActivity())) {
            if (ScreenUtil.getNavigationBarHeight(getActivity()) > 0) {
                view_nav_bar.setVisibility(View.VISIBLE);
                int navBarHeight = ScreenUtil.getVirtualBarHeigh(getActivity());
                view_nav_bar.setLayoutParams( new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, navBarHeight));
            } else {
                view_nav_bar.setVisibility(View.GONE);
            }
        }
    }

    private void loadData() {
        // The progress dialog is dismissed in both onSuccess and onFail, so every response closes
        // it.
        showProgressDialog();
        NetWorkModel.getInstance().postForm(getActivity(), "/app/v1/shop/get/shop/qrcode", RequestParamUtils.shopQrcode(), this,
                ScanBean.class, new onDataBack<ScanBean>() {
                    @Override
                    public void onSuccess(ScanBean bean) {
                        dismissProgressDialog();
                        // The success code stores the address and loads the image, with
                        // img_defaultimg as the placeholder; NOTOKEN opens the login dialog; any
                        // other code shows the server's message.
                        if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                            url = bean.getData().getImage();
                            ImageUtil.setImage(getActivity(),bean.getData().getImage(), ivImage, R.drawable.img_defaultimg);
                            System.out.println(bean.getData().getImage());
                        } else if (bean.getCode() == NetWorkLink.NOTOKEN) {
                            DialogUtils.showLoginDialog(getActivity());
                        } else if (bean.getCode() == NetWorkLink.PERMISSION_NONE) {
                            showErrorToast(bean.getMessage());
                        } else {
                            showErrorToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo info) {
                        dismissProgressDialog();
                        showErrorToast("网络异常");
                    }
                });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout from setLayoutId; binding against that view fills the
        // @BindView fields through ScanFragment_ViewBinding.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_scan;
    }

    @OnClick(R.id.btn_save)
    public void ViewOnClick(){
        // RxPermissions emits a single boolean that is true only when both permissions are
        // granted, so a partial grant skips saving without any message.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                save();
            }
        });
    }

    private void save() {
        // The check is on url, but FileUtil.savePic writes what ivImage currently shows; it does
        // not download from url.
        if (!TextUtils.isEmpty(url)){
            FileUtil.savePic(getActivity(),ivImage);
            showSuccessToast("保存成功");
        }else {
            showTipToast("二维码图片异常");
        }
    }
}
