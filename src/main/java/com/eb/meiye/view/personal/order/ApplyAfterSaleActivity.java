/*
 * Lets the user file an after-sale (refund) request for one order, given the order id passed in
 * the intent. initData reads the id, builds both lists, then loads the order detail, which fills
 * the goods list and the refund amount. The user picks a type, a cargo status and a reason from
 * pick-list dialogs; these are stored in type, logistics_state and the reason row's text. Gallery
 * or camera results add to listPicture. On submit, pictures are uploaded first, if there are any,
 * and the returned URLs are sent with the refund request; success shows a dialog, then posts a
 * refresh event and closes.
 */
package com.eb.meiye.view.personal.order;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AndroidBug;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FileUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.ScreenUtil;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.EventBusUtil;
import com.eb.meiye.view.personal.order.bean.LoadFileBean;
import com.eb.meiye.view.yun.bean.OrderDetailBean;
import com.eb.meiye.widget.MyEditText;
import com.eb.meiye.widget.OptingView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 描述：申请售后
 */
public class ApplyAfterSaleActivity extends BaseActivity {

    @BindView(R.id.opType)
    OptingView opType;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.opRefundMoney)
    OptingView opRefundMoney;
    @BindView(R.id.opCargoStatus)
    OptingView opCargoStatus;
    @BindView(R.id.opReason)
    OptingView opReason;
    @BindView(R.id.ivAdd)
    RoundImageView ivAdd;
    @BindView(R.id.et)
    MyEditText et;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.rvPicture)
    RecyclerView rvPicture;
    /**
     * Backing list for the goods adapter; it is created in initRecyclerView and refilled in place
     * by setData, so the adapter keeps the same reference.
     */
    List<OrderDetailBean.DataBean.OgoodsBean> list;
    CommonAdapter<OrderDetailBean.DataBean.OgoodsBean> adapter;

    // 1退货退款，2退款
    int type = 2;
    /**
     * Pictures chosen for the request. The thumbnail grid, the preview, the gallery limit and
     * uploadFile all read this one list, and the add button hides once it holds exactly 3.
     */
    List<LocalMedia> listPicture;
    CommonAdapter<LocalMedia> adapterPicture;

    // 1已收到，2未收到
    int logistics_state = 0;
    /**
     * Order id from the intent; 0 when the extra is absent, in which case loadData sends no
     * request.
     */
    private int id;

    /**
     * Stores the order id under the "id" extra, which initData reads back.
     */
    public static void launch(Context context,int id){
        Intent intent = new Intent(context,ApplyAfterSaleActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_after_sale);
        ButterKnife.bind(this);

        AndroidBug.assistActivity(this);
        // Only on devices with a navigation bar: the "bar" view is shown and sized to
        // getVirtualBarHeigh when getNavigationBarHeight is positive, otherwise it is hidden.
        if (ScreenUtil.hasNavBar(this)) {
            //得到底部栏容器
            View bottomBar = findViewById(R.id.bar);
            int bottomBarHeight = ScreenUtil.getNavigationBarHeight(this);
            if (bottomBarHeight > 0) {
                //隐藏的的情况下，要显示出来
                bottomBar.setVisibility(View.VISIBLE);
                //获得底部栏的高度
                int barheight = ScreenUtil.getVirtualBarHeigh(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, barheight);
                bottomBar.setLayoutParams(layoutParams);
            }else {
                bottomBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initData() {
        // initRecyclerView must run before loadData, because setData writes into list and adapter,
        // which are created there.
        id = getIntent().getIntExtra("id",0);
        initRecyclerView();
        loadData();
    }

    private void loadData(){
        if (id == 0){
            return;
        }
        showProgressDialog();
        // The response is parsed twice: first as BaseBean to read the code, then as
        // OrderDetailBean only when the code is 200. A 401 opens the login dialog and any other
        // code shows the server message. The progress dialog is dismissed on both the success and
        // the error path.
        RxHttp.postForm("/app/v1/user/orderDetail")
                .add(RequestParamUtils.orderDetails(id))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    dismissProgressDialog();
                    Logger.json(s);
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(s,BaseBean.class);
                    if (baseBean.getCode() == 200){
                        OrderDetailBean bean = gson.fromJson(s,OrderDetailBean.class);
                        setData(bean.getData());
                        hideLoadingLayout();
                    }else if (baseBean.getCode() == 401){
                        DialogUtils.showLoginDialog(this);
                    }else {
                        showErrorToast(baseBean.getMessage());
                    }
                }, throwable -> {
                    dismissProgressDialog();
                    showErrorToast(throwable.getMessage());
                });
    }

    /**
     * Replaces the goods rows with the order's goods and shows the total price in the refund-money
     * row, e.g. a total of 59.9 shows as "¥ 59.9".
     */
    private void setData(OrderDetailBean.DataBean bean){
        list.clear();
        list.addAll(bean.getOgoods());
        adapter.notifyDataSetChanged();

        opRefundMoney.setRightText("¥ " + bean.getTotal_price());
    }

    private void initRecyclerView(){
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        list = new ArrayList<>();
        adapter = new CommonAdapter<OrderDetailBean.DataBean.OgoodsBean>(this, R.layout.item_order_goods,list) {
            @Override
            protected void convert(ViewHolder holder, OrderDetailBean.DataBean.OgoodsBean data, int position) {
                holder.setImageViewByGlide(R.id.ivCover,data.getImage(),R.drawable.img_defaultimg);
                holder.setText(R.id.tvName,data.getTitleDup());
                // Spec and quantity are shown together, e.g. spec "M" and num 2 give "M   x2".
                holder.setText(R.id.tvSize,data.getSpec() + "   x" + data.getNum());
                holder.setText(R.id.tvPrice,"￥" + data.getSales_price());
            }
        };
        recyclerView.setAdapter(adapter);

        rvPicture.setNestedScrollingEnabled(false);
        rvPicture.setLayoutManager(new GridLayoutManager(this,3));
        listPicture = new ArrayList();
        // Picture grid with three columns, bound to listPicture.
        adapterPicture = new CommonAdapter<LocalMedia>(getApplicationContext(), R.layout.item_select_img, listPicture) {
            @Override
            protected void convert(ViewHolder holder, LocalMedia data,int position) {
                RoundImageView iv = holder.getView(R.id.iv);
                String path = "";
                // Uses the first non-empty path in order: compressed, then cropped, then original;
                // uploadFile applies the same order.
                if (!TextUtils.isEmpty(data.getCompressPath())) {
                    path = data.getCompressPath();
                } else if (!TextUtils.isEmpty(data.getCutPath())) {
                    path = data.getCutPath();
                } else {
                    path = data.getPath();
                }

                // The add button's visibility is recomputed on every bind, so it tracks the size
                // of listPicture after each change to the grid.
                if (listPicture.size() == 3){
                    ivAdd.setVisibility(View.GONE);
                }else {
                    ivAdd.setVisibility(View.VISIBLE);
                }

                // Removes the picture at the position captured when the row was bound;
                // notifyDataSetChanged then rebinds every row, so each delete listener gets its
                // current position.
                holder.getView(R.id.ivDelete).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        listPicture.remove(position);
                        adapterPicture.notifyDataSetChanged();
                    }
                });

                // Loads the bitmap through a custom target and sets it straight on the row's image
                // view, with the default image as placeholder.
                Glide.with(getApplicationContext()).asBitmap().load(path)
                        .placeholder(R.drawable.img_defaultimg)
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                iv.setImageBitmap(resource);
                            }
                        });

            }
        };
        rvPicture.setAdapter(adapterPicture);

        // Tapping a thumbnail opens PictureSelector's external preview at that position, over the
        // whole picture list.
        adapterPicture.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (ClickUtil.isDoubleClick()){
                    return;
                }
                PictureSelector.create(ApplyAfterSaleActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .openExternalPreview(position, listPicture);
            }
        });
    }

    @Override
    protected String setTitleText() {
        return "申请售后";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @OnClick({R.id.opType,R.id.opCargoStatus,R.id.opReason,R.id.ivAdd,R.id.tvSubmit})
    public void ViewOnClick(View v){
        // Ignores rapid repeat taps, so one tap cannot open two dialogs or send two submit
        // requests.
        if (ClickUtil.isDoubleClick()){
            return;
        }
        switch (v.getId()){
            case R.id.opType:
                showAfterSaleType();
                break;
            case R.id.opCargoStatus:
                showCargoStatus();
                break;
            case R.id.opReason:
                showReason();
                break;
            case R.id.ivAdd:
                // Storage and camera permissions are requested together; the picker dialog opens
                // only when the single emitted result is true, i.e. all were granted.
                new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                        .subscribe(res ->{
                            if (res){
                                showPictureDialog();
                            }
                        });

                break;

            case R.id.tvSubmit:
                // logistics_state is 0 until a cargo status is chosen, so this blocks submit. The
                // reason is checked through the row's text; type needs no check because it starts
                // at 2.
                if (logistics_state == 0){
                    showTipToast("请选择货物状态");
                    return;
                }
                if (TextUtils.isEmpty(opReason.getRightText())) {
                    showTipToast("请选择退款原因");
                    return;
                }
                // With no pictures the refund is sent at once with an empty image string;
                // otherwise it waits for the upload response.
                if (listPicture.size() == 0){
                    submit(null);
                }else {
                    uploadFile();
                }

                break;
        }
    }

    private void uploadFile(){
        // Builds one File per picture using the compressed, cropped, original path order. On
        // Android Q and later the original path is parsed as a Uri and turned into a File by
        // FileUtil.uriToFile rather than used directly.
        List<File> list = new ArrayList<>();
        for (int i=0 ; i<listPicture.size() ; i++){
            LocalMedia localMedia = listPicture.get(i);
            if (!TextUtils.isEmpty(localMedia.getCompressPath())){
                list.add(new File(localMedia.getCompressPath()));
            }else if (!TextUtils.isEmpty(localMedia.getCutPath())){
                list.add(new File(localMedia.getCutPath()));
            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                list.add(FileUtil.uriToFile(Uri.parse(localMedia.getPath()),getApplicationContext()));
            }else {
                list.add(new File(localMedia.getPath()));
            }
        }
        showProgressDialog();
        // Sends the user token and every file under the "file[]" form key. On code 200 the parsed
        // LoadFileBean data is handed to submit, so the refund request is only sent after a
        // successful upload.
        RxHttp.postForm("/app/v1/auth/uploads")
                .add("token", UserUtil.getInstanse().getToken())
                .addFile("file[]",list)
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    dismissProgressDialog();
                    Logger.json(s);
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(s,BaseBean.class);
                    if (baseBean.getCode() == 200){
                        LoadFileBean bean = gson.fromJson(s,LoadFileBean.class);
                        submit(bean.getData());

                    }else if (baseBean.getCode() == 401){
                        DialogUtils.showLoginDialog(this);
                    }else {
                        showErrorToast(baseBean.getMessage());
                    }
                }, throwable -> {

                    dismissProgressDialog();
                    showErrorToast(throwable.getMessage());
                });
    }

    private void submit(LoadFileBean.DataBean data){
        // Joins the uploaded image addresses with commas and no trailing comma, e.g.
        // ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg". A null argument leaves the string empty.
        StringBuffer stringBuffer = new StringBuffer();
        if (data != null){
            for (int i=0 ; i<data.getSrc().size() ; i++){
                stringBuffer.append(data.getSrc().get(i));
                if (i != data.getSrc().size()-1){
                    stringBuffer.append(",");
                }
            }
        }
        showProgressDialog();
        // Sends the order id, type (1 or 2), logistics_state (1 or 2), the reason text, the
        // free-text note and the joined image string.
        RxHttp.postForm("/app/v1/my/order/assemble/refund")
                .add(RequestParamUtils.refund(id,type,logistics_state,opReason.getRightText(),et.getText().toString(),stringBuffer.toString()))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    dismissProgressDialog();
                    Logger.json(s);
                    BaseBean baseBean = new Gson().fromJson(s,BaseBean.class);
                    if (baseBean.getCode() == 200){
                        showSubmitDialog();
                    }else if (baseBean.getCode() == 401){
                        DialogUtils.showLoginDialog(this);
                    }else {
                        showErrorToast(baseBean.getMessage());
                    }
                }, throwable -> {

                    dismissProgressDialog();
                    showErrorToast(throwable.getMessage());
                });
    }

    /**
     * Only confirm acts: it posts "fresh order" through EventBusUtil and closes this screen;
     * cancel and dismiss do nothing.
     */
    private void showSubmitDialog(){
        DialogUtil.showOKDialog(this, "提示", "由商家审核同意后,\n退款金额在1-3个工作日内原路退回", "确定", new DialogUtil.DialogClickLisenter() {
            @Override
            public void confirm() {
                EventBusUtil.postMsg("fresh order");
                finish();
            }

            @Override
            public void cancel() {

            }

            @Override
            public void onDismiss() {

            }
        });
    }

    private void showPictureDialog(){
        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {

                view.findViewById(R.id.tvGrallery).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {

                        dialog.dismiss();
                        // The gallery limit is the remaining room, e.g. with 1 picture already
                        // chosen at most 2 more can be picked.
                        SelectorImageUtil.openGalleryNoCrop(ApplyAfterSaleActivity.this, 3-listPicture.size(), 1, 2, 1024, 1024, false,null);
                    }
                });
                view.findViewById(R.id.tvCamera).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        // The camera path adds one picture per shot; its result comes back through
                        // onActivityResult.
                        SelectorImageUtil.openImageCameraNoCropII(ApplyAfterSaleActivity.this, false);
                    }
                });

                view.findViewById(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_open_camera_gallery;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * The chosen reason is kept only as the row's right text, which submit validates and sends as
     * is.
     */
    private void showReason() {
        List<String> list = new ArrayList<>();
        list.add("不喜欢");
        list.add("包装破损");
        list.add("拍错了");
        list.add("没有理由");
        DialogUtils.showRecyclerViewDialog(list, this, new DialogUtils.onItemClick() {
            @Override
            public void onItem(String s) {
                opReason.setRightText(s);
            }
        });
    }

    /**
     * Maps the chosen label to the type code sent on submit: 退款 gives 2 and 退货退款 gives 1.
     */
    private void showAfterSaleType() {
        List<String> list = new ArrayList<>();
        list.add("退款");
        list.add("退货退款");
        DialogUtils.showRecyclerViewDialog(list, this, new DialogUtils.onItemClick() {
            @Override
            public void onItem(String s) {
                if (s.equals("退款")){
                    opType.setRightText("退款");
                    type = 2;
                }else if (s.equals("退货退款")){
                    opType.setRightText("退货退款");
                    type = 1;
                }
            }
        });
    }


    /**
     * Maps the chosen label to logistics_state: 未收到货 gives 2 and 已收到货 gives 1, either of which
     * clears the submit check for 0.
     */
    private void showCargoStatus() {
        List<String> list = new ArrayList<>();
        list.add("未收到货");
        list.add("已收到货");
        DialogUtils.showRecyclerViewDialog(list, this, new DialogUtils.onItemClick() {
            @Override
            public void onItem(String s) {
                if (s.equals("未收到货")){
                    opCargoStatus.setRightText("未收到货");
                    logistics_state = 2;
                }else if (s.equals("已收到货")){
                    opCargoStatus.setRightText("已收到货");
                    logistics_state = 1;
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("onActivityResult", "resultCode::" + resultCode);
        Log.e("onActivityResult", "requestCode::" + requestCode);

        // Results other than RESULT_OK are ignored. Request code 188 is handled as a gallery
        // result and 909 as a camera result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    //相册返回的数据
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    // Appends all picked items, then updates the add button here as well, hiding
                    // it at exactly 3 pictures.
                    listPicture.addAll(list);
                    adapterPicture.notifyDataSetChanged();

                    if (listPicture.size() == 3){
                        ivAdd.setVisibility(View.GONE);
                    }else {
                        ivAdd.setVisibility(View.VISIBLE);
                    }
                    break;
                case 909:
                    //相机返回的数据
                    LocalMedia localMedia = FileUtil.obtainMultipleResult(data);
                    // Appends the single camera shot and applies the same add-button rule as the
                    // gallery branch.
                    listPicture.add(localMedia);
                    adapterPicture.notifyDataSetChanged();

                    if (listPicture.size() == 3){
                        ivAdd.setVisibility(View.GONE);
                    }else {
                        ivAdd.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }

    }
}
