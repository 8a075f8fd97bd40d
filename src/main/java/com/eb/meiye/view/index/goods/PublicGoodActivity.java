/*
 * Screen for publishing a new shop item or editing an existing one. The launch id picks the mode:
 * 0 shows an empty form, and any other id loads the item. The loaded publisher then picks either
 * the editable shop form or a view where publisher 1 items can only be put on or taken off sale
 * and their profit checked by spec. Cover and detail images follow one chain: a permission check,
 * then the gallery picker, then onActivityResult, then uploadImg. The upload stores the returned
 * URLs in titleImageUrl or imageBeanList, and the add and edit requests read them from there.
 * Every request that succeeds posts the same list-refresh event and closes the screen.
 */
package com.eb.meiye.view.index.goods;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.GlideEngine;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.OnError;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.network.onDataBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.EventBusUtil;
import com.eb.meiye.util.WebViewUtils;
import com.eb.meiye.view.index.bean.GoodDetailBean;
import com.eb.meiye.view.index.bean.ImageBean;
import com.eb.meiye.view.index.bean.ImagesBean;
import com.eb.meiye.view.yun.bean.GoodsPriceBean;
import com.eb.meiye.view.yun.bean.GoodsSpecBean;
import com.eb.meiye.widget.OnSelectedListener;
import com.eb.meiye.widget.ShoppingSelectView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

//发布店铺项目
public class PublicGoodActivity extends BaseActivity {

    /**
     * Request code for the category picker. onActivityResult accepts the reply only when the
     * picker also returns result code 1 with data.
     */
    public static final int GOODNAME = 1;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tv_kucun)
    TextView tvKucun;
    /**
     * Free-text sort order. It is filled from getSort when editing and sent as-is by both the add
     * and edit requests.
     */
    @BindView(R.id.tv_paixu)
    EditText tvPaixu;
    @BindView(R.id.paixu)
    TextView paixu;
    @BindView(R.id.kucun)
    TextView kucun;
    @BindView(R.id.tv_image)
    TextView tvImage;
    @BindView(R.id.img_add_thumb)
    ImageView imgAddThumb;
    /**
     * Grid of detail images backed by imageBeanList. loadingGoodDetail hides it for publisher 1
     * items, which show their description in webView instead.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_keep)
    Button btnKeep;
    @BindView(R.id.tv_chenben_price)
    EditText tvChenbenPrice;
    @BindView(R.id.tv_ticheng_setting)
    EditText tvTichengSetting;
    @BindView(R.id.tv_xiaoshou_price)
    EditText tvXiaoshouPrice;
    /**
     * Shows profitDup once every spec group has a value and the dialog's pay button is pressed.
     */
    @BindView(R.id.tv_xiaoshou_profit)
    TextView tvXiaoshouProfit;
    @BindView(R.id.btn_one)
    Button btnOne;
    @BindView(R.id.btn_two)
    Button btnTwo;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.ll_profit)
    LinearLayout llProfit;
    @BindView(R.id.ll_chengbenjia)
    LinearLayout llChengbenjia;
    @BindView(R.id.ll_integral_cash)
    LinearLayout llIntegralCash;
    @BindView(R.id.ll_up)
    LinearLayout llUp;
    @BindView(R.id.ll_ticheng)
    LinearLayout llTicheng;
    /**
     * Shows the HTML description of publisher 1 items. onDestroy destroys it and clears the field.
     */
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.switchs_integral)
    Switch switchsIntegral;
    @BindView(R.id.switchs_up)
    Switch switchsUp;
    @BindView(R.id.ll_integral)
    LinearLayout llIntegral;
    @BindView(R.id.et_integral)
    EditText etIntegral;
    @BindView(R.id.et_detail)
    EditText etDetail;
    /**
     * Adapter over imageBeanList. Any code that adds or removes entries calls notifyDataSetChanged
     * on it to redraw the grid.
     */
    CommonAdapter<ImageBean> commonAdapter;
    /**
     * Detail images in display order. Entry 0 is the add tile with an empty path and a hidden
     * delete icon, and real images follow it. The add path, updateGood and the adapter read this
     * list. loadingGoodDetail and uploadImg append to it.
     */
    List<ImageBean> imageBeanList;
    /**
     * Detail data of the item being edited, stored by loadingGoodDetail.
     */
    GoodDetailBean.DataBean mGoodDetailBean;
    /**
     * Category id from the picker. It stays 0 until a category is chosen and is sent only by the
     * add request.
     */
    int sortId;
    /**
     * Set from the loaded detail. A value of 1 makes btn_keep list or unlist the item by its
     * label. Any other value makes btn_keep validate the form and send it to the add endpoint.
     */
    int publisher = 0; //1云优品

    /**
     * Spec groups from the last successful loadSpec. Its size is the number of values the pay
     * button needs before it accepts.
     */
    List<GoodsSpecBean.DataBean.ListBean> spAll = new ArrayList();    //所有子选项
    /**
     * Spec group ids currently chosen in the selector, replaced on every selection change.
     */
    List<String> spID = new ArrayList();    //所有子选项id

    /**
     * Value ids currently chosen, one per selected group. The code pairs them with spID by index.
     */
    List<String> spValueID = new ArrayList<>();    //所有属性值id
    /**
     * Display texts of the chosen values, read from the selector on each change.
     */
    List<String> spValue = new ArrayList<>();    //所有属性值


    List<String> listID = new ArrayList<>();
    /**
     * Rebuilt on each selection from the first spID.size() value ids, then joined with commas for
     * the price request.
     */
    List<String> listSelectId = new ArrayList<>();
    private int spec_id = -1;//商品的id
    private int inventory = -1;//商品库存
    private int sid = -1;//标品id
    /**
     * Created on the first showOrderDialog call and reused after that. Later calls only show it
     * again, with the views and listeners built the first time.
     */
    private Dialog paydialog;
    /**
     * Formatted profit from the last price lookup that returned data. The pay button copies it
     * into tvXiaoshouProfit.
     */
    private String profitDup;  //利润

    /**
     * Commission mode sent with add and edit: 1 by price, 2 by points. It comes from the loaded
     * detail or from the checkboxes in showDialog.
     */
    int tichengType = 1; //1按价格 2按积分
    /**
     * Commission amount as text. The add path refuses to send while it is empty. showDialog
     * replaces it only with non-empty input.
     */
    String content;
    /**
     * Cover URL, taken from the loaded detail or from the first URL of a cover upload. The add
     * path requires it.
     */
    String titleImageUrl;
    /**
     * Comma-joined detail image URLs. The add path rebuilds it on every press before sending.
     */
    String imgdeailUrl = ""; //项目详情图片


    /**
     * Binds the annotated views to the inflated layout. No field marked with BindView can be used
     * before this call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_good);
        ButterKnife.bind(this);
    }

    /**
     * Default title for a new item. Edit mode and loadingGoodDetail replace it through
     * setTitleText.
     */
    @Override
    protected String setTitleText() {
        return "发布店铺项目";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    /**
     * Opens the screen for an item id and a type. An id of 0 means a new item. A nonzero id loads
     * that item, and type 1 to 5 picks the labels and actions of the two bottom buttons. Example:
     * type 4 labels them 保存 and 下架, and they then call updateGood and upOrDownGood(5).
     */
    public static void launch(Context context, int id, int type) {
        Intent intent = new Intent(context, PublicGoodActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Sets up the image grid first, so it is ready for both modes. It then either enters edit mode
     * and loads the item, or wires the category picker for a new item.
     */
    @Override
    protected void initData() {
        imageBeanList = new ArrayList<>();
        //第一张为空
        imageBeanList.add(new ImageBean(false, ""));
        // Row binder for the image grid. It receives the list itself, so adding or removing
        // entries in imageBeanList changes what the grid shows.
        commonAdapter = new CommonAdapter<ImageBean>(this, R.layout.adapter_image, imageBeanList) {
            @Override
            protected void convert(ViewHolder holder, ImageBean bean, int position) {
                // Position 0 is the add tile: its delete icon is hidden and no image is loaded
                // into it. Every other position loads its path and shows the delete icon.
                if (position == 0) {
                    holder.setGone(R.id.img_delete, true);
                } else {
                    ImageUtil.displayImage(PublicGoodActivity.this, bean.getImgPath(), (ImageView) holder.getView(R.id.img_thumb));
                    holder.setGone(R.id.img_delete, false);
                }
                // The listener is set on every row, but only the visible icons on positions 1 and
                // up can be tapped. A tap removes that entry from the list and redraws the whole
                // grid.
                holder.setOnClickListener(R.id.img_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        imageBeanList.remove(position);
                        commonAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        // Only a tap on the add tile does anything. It starts the permission check under request
        // code 3, which leads to the nine-image detail picker and then to a detail upload.
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                if (position == 0) {
                    requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 3);
                }
            }
        });
        // Six image tiles per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        recyclerView.setAdapter(commonAdapter);
        /**
         * 不为0说明是跳转进来编辑
         * */
        if (getIntent().getIntExtra("id", 0) != 0) {
            // Edit mode hides the single publish button and shows the two-button bar.
            // loadingGoodDetail may swap these back for publisher 1 items.
            setTitleText("编辑商品");
            btnKeep.setVisibility(View.GONE);
            layoutBottom.setVisibility(View.VISIBLE);

            // The same type values decide the actions in onViewClicked. Types outside 1 to 5 leave
            // the button texts as laid out.
            switch (getIntent().getIntExtra("type", 1)) {
                case 1:
                    btnOne.setText("删除");
                    btnTwo.setText("保存");
                    break;
                case 2:
                    btnOne.setText("删除");
                    btnTwo.setText("上架");
                    break;
                case 3:
                    btnOne.setText("删除");
                    btnTwo.setText("上架");
                    break;
                case 4:
                    btnOne.setText("保存");
                    btnTwo.setText("下架");
                    break;
                case 5:
                    btnOne.setText("删除");
                    btnTwo.setText("上架");
                    break;
            }
            if (getIntent().getIntExtra("id", 0) != 0) {
                showProgressDialog();
                // Loads the item by its launch id. Only the success branch fills the form and
                // calls hideLoadingLayout. A missing token opens the login dialog, and other codes
                // or a network failure show a toast.
                NetWorkModel.getInstance().postForm(this,
                        "/app/v1/mall/goods/info",
                        RequestParamUtils.goodDetail(getIntent().getIntExtra("id", 0)),
                        this,
                        GoodDetailBean.class,
                        new onDataBack<GoodDetailBean>() {
                            @Override
                            public void onSuccess(GoodDetailBean bean) {
                                dismissProgressDialog();
                                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                                    loadingGoodDetail(bean);
                                    hideLoadingLayout();
                                } else if (bean.getCode() == NetWorkLink.NOTOKEN) {
                                    DialogUtils.showLoginDialog(PublicGoodActivity.this);
                                } else if (bean.getCode() == NetWorkLink.PERMISSION_NONE) {
                                    showErrorToast(bean.getMessage());
                                } else {
                                    showErrorToast(bean.getMessage());
                                }
                            }

                            @Override
                            public void onFail(ErrorInfo error) {
                                dismissProgressDialog();
                                showErrorToast("网络异常");
                            }
                        });
            }
        } else {
            // A new item takes its category from the picker (result code 1, extras "sortId" and
            // "name"); the edit call sends no category.
            tvSort.setOnClickListener(v -> startActivityForResult(new Intent(this, GoodSortActivity.class), GOODNAME));
            // A new item has nothing to load, so the loading layout is hidden at once.
            hideLoadingLayout();
        }
    }

    /**
     * Copies the loaded detail into the form, then picks the layout by publisher. Publisher 1 gets
     * fixed fields, a web view for the description and a single listing button. Any other
     * publisher keeps the editable form, where the description is a comma-separated list of image
     * URLs shown in the grid.
     */
    private void loadingGoodDetail(GoodDetailBean bean) {
        publisher = bean.getData().getPublisher();
        mGoodDetailBean = bean.getData();
        etName.setText(bean.getData().getName());
        tvSort.setText(bean.getData().getCidDup());
        tvXiaoshouPrice.setText(bean.getData().getSales_price());
        tvChenbenPrice.setText(bean.getData().getSupply_price());
        if (bean.getData().getIs_integral() == 1) {
            switchsIntegral.setChecked(true);
            // The points cap is written only when points are enabled, so etIntegral keeps its
            // previous text otherwise.
            etIntegral.setText("" + bean.getData().getMax_integral());
        } else {
            switchsIntegral.setChecked(false);
        }
        // The loaded mode and amount are marked as set. showDialog pre-fills the field for this
        // mode with the amount, and updateGood sends both back unchanged unless the dialog edits
        // them.
        tichengType = bean.getData().getPush_money_way();
        content = bean.getData().getPush_money() + "";
        tvTichengSetting.setText("已设置");
        // Keeping the loaded URL lets an edit resend the current cover when no new one is
        // uploaded.
        titleImageUrl = bean.getData().getImage();
        ImageUtil.displayImage(this, bean.getData().getImage(), imgAddThumb);
        if (bean.getData().getPublisher() == 1) { // 云优品
            setTitleText("云优品详情");
            tvType.setText("商品分类");
            paixu.setText("商品排序");
            tvKucun.setText(bean.getData().getInventory() + "");
            llChengbenjia.setVisibility(View.GONE);
            llIntegralCash.setVisibility(View.GONE);
            llUp.setVisibility(View.GONE);
            llTicheng.setVisibility(View.GONE);
            tvImage.setText("商品封面(小于1MB)");
            etName.setEnabled(false);
            btnKeep.setVisibility(View.VISIBLE);
            layoutBottom.setVisibility(View.GONE);
            llProfit.setVisibility(View.VISIBLE);
            // Status 4 labels the button 下架 and status 5 labels it 上架. The btn_keep handler maps
            // those labels to upOrDownGood(5) and upOrDownGood(4). Any other status leaves the
            // laid-out text, and then the button sends nothing.
            switch (bean.getData().getStatus()) {
                case 4: //上架中
                    btnKeep.setText("下架");
                    break;
                case 5:
                    btnKeep.setText("上架");
                    break;
            }
            recyclerView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // Renders the stored HTML description into the web view.
            WebViewUtils.getHtmlStr(bean.getData().getDescription(), webView, 40);
        } else {
            setTitleText("项目详情");
            recyclerView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            llProfit.setVisibility(View.GONE);
            // Each comma-separated piece becomes a tile after the add tile. Example: "u1,u2" gives
            // three entries: the add tile, u1 and u2. An empty description gives one extra entry
            // with an empty path, which updateGood skips when it joins the paths.
            String[] arr = bean.getData().getDescription().split(",");
            imgdeailUrl = bean.getData().getDescription();
            for (String s : arr) {
                ImageBean bean1 = new ImageBean(false, s);
                imageBeanList.add(bean1);
            }
            commonAdapter.notifyDataSetChanged();
            // Only app_status 1 turns the switch on. The add and edit requests send the switch
            // state as 1 or 0.
            if (bean.getData().getApp_status() == 1) {
                switchsUp.setChecked(true);
            } else {
                switchsUp.setChecked(false);
            }
        }
        // The sort order is filled for both publisher layouts.
        tvPaixu.setText(bean.getData().getSort() + "");
    }

    /**
     * Destroys the WebView when the screen closes. Clearing the field makes a second pass through
     * this method skip the destroy call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }


    /**
     * Dispatches every bound click. The actions of the two bottom buttons depend on the launch
     * type, and the action of btn_keep depends on publisher.
     */
    @OnClick({R.id.img_add_thumb, R.id.ll_profit, R.id.btn_one, R.id.btn_two, R.id.btn_keep, R.id.tv_ticheng_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_add_thumb:
                // Request code 2 means cover: one image, uploaded to titleImageUrl.
                requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 2);
                break;
            case R.id.ll_profit:
                // Loads the specs for the launch id and opens the selection dialog that computes
                // the profit. The ll_profit row is made visible only for publisher 1 items.
                loadSpec(getIntent().getIntExtra("id", 0));
                break;
            case R.id.btn_one:
                // For type 4 this button is labelled 保存, so it saves instead of deleting.
                if (getIntent().getIntExtra("type", 1) == 4) {
                    updateGood();
                    return;
                }
                showProgressDialog();
                // Deletes the item by launch id. On success it refreshes the lists and closes. A
                // missing token opens the login dialog.
                NetWorkModel.getInstance().postForm(this,
                        "/app/v1/mall/goods/del",
                        RequestParamUtils.deleteGood(getIntent().getIntExtra("id", 0)),
                        this,
                        BaseBean.class,
                        new onDataBack<BaseBean>() {
                            @Override
                            public void onSuccess(BaseBean bean) {
                                dismissProgressDialog();
                                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                                    showSuccessToast(bean.getMessage());
                                    // The same refresh message is posted after edit and after a
                                    // listing change, right before the screen closes.
                                    EventBusUtil.postMsg("fresh list good");
                                    finish();
                                } else if (bean.getCode() == NetWorkLink.NOTOKEN) {
                                    DialogUtils.showLoginDialog(PublicGoodActivity.this);
                                } else if (bean.getCode() == NetWorkLink.PERMISSION_NONE) {
                                    showErrorToast(bean.getMessage());
                                } else {
                                    showErrorToast(bean.getMessage());
                                }
                            }

                            @Override
                            public void onFail(ErrorInfo error) {
                                dismissProgressDialog();
                                showErrorToast("网络异常");
                            }
                        });
                break;
            case R.id.btn_two:
                // Type 1 saves and type 4 unlists. Types 2 and 5 list the item. Type 3 goes to
                // updateGood. Other types do nothing.
                switch (getIntent().getIntExtra("type", 1)) {
                    case 1:
                        updateGood();
                        break;
                    case 2:
                        // Argument 4 puts the item on sale and 5 takes it off. These are the same
                        // status values that loadingGoodDetail reads.
                        upOrDownGood(4);
                        break;
                    case 3:
                        updateGood();
                        break;
                    case 4:
                        upOrDownGood(5);
                        break;
                    case 5:
                        upOrDownGood(4);
                        break;
                }
                break;
            case R.id.tv_ticheng_setting:
                // Opens the commission dialog, which sets tichengType and content.
                showDialog();
                break;
            case R.id.btn_keep:
                // Publisher 1 items choose the call by the button's current label. A label other
                // than 上架 or 下架 sends nothing.
                if (publisher == 1) { //云优品
                    switch (btnKeep.getText().toString()) {
                        case "上架":
                            upOrDownGood(4);
                            break;
                        case "下架":
                            upOrDownGood(5);
                            break;
                    }
                } else { //店铺项目
                    // Checks run in order, and the first empty field shows its tip and stops the
                    // send.
                    if (TextUtils.isEmpty(etName.getText().toString())) {
                        showTipToast("项目名称不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(tvSort.getText().toString())) {
                        showTipToast("项目分类不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(tvXiaoshouPrice.getText().toString())) {
                        showTipToast("项目销售价不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(tvChenbenPrice.getText().toString())) {
                        showTipToast("项目成本价不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(content)) {
                        showTipToast("提成需设置");
                        return;
                    }

                    System.out.println("详情图片数组：" + imageBeanList.size());
                    // Rebuilt from scratch on each press, so a failed attempt leaves nothing
                    // behind. Each entry adds its path and a comma, the add tile included. With
                    // images a and b, the list gives ",a,b," and the trim below makes ",a,b".
                    imgdeailUrl = "";
                    for (ImageBean bean : imageBeanList) {
                        imgdeailUrl += bean.getImgPath() + ",";
                    }
                    Log.e("imgdeailUrl--》》", imgdeailUrl);
                    if (TextUtils.isEmpty(imgdeailUrl)) {
                        showTipToast("项目详情不能为空");
                        return;
                    }

                    if (TextUtils.isEmpty(titleImageUrl)) {
                        showTipToast("项目封面图不能为空");
                        return;
                    }
                    // Drops the final comma. The loop always leaves at least one comma here,
                    // because the add tile is in the list.
                    imgdeailUrl = imgdeailUrl.substring(0, imgdeailUrl.length() - 1);
                    showProgressDialog();
                    // This request goes through RxHttp directly. Success is checked against the
                    // literal code 200, and a failure closes the progress dialog and shows an error.
                    RxHttp.postForm("/app/v1/mall/goods/add")
                            .add(RequestParamUtils.publicGood(sortId, etName.getText().toString(),
                                    tvPaixu.getText().toString(),
                                    tvXiaoshouPrice.getText().toString(),
                                    tvChenbenPrice.getText().toString(),
                                    switchsIntegral.isChecked() ? 1 : 0,
                                    etIntegral.getText().toString(),
                                    switchsUp.isChecked() ? 1 : 0,
                                    tichengType, content,
                                    titleImageUrl,
                                    imgdeailUrl))
                            .asObject(String.class)
                            .as(RxLife.asOnMain(this))
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    dismissProgressDialog();
                                    BaseBean bean = new Gson().fromJson(s, BaseBean.class);
                                    if (bean.getCode() == 200) {
                                        showSuccessToast(bean.getMessage());
                                        EventBusUtil.postMsg("fresh list good");
                                        finish();
                                    } else {
                                        showErrorToast(bean.getMessage());
                                    }
                                }
                            }, new OnError() {
                                @Override
                                public void onError(ErrorInfo error) throws Exception {
                                    dismissProgressDialog();
                                    showErrorToast("网络异常");
                                }
                            });
                }
                break;
        }
    }


    /**
     * Fetches the spec groups of item id. The body is parsed once as BaseBean to read the code,
     * and again as GoodsSpecBean on code 200. A null list shows a tip, and any other code shows
     * the server message. A transport error shows the throwable's message.
     */
    private void loadSpec(int id) {
        showProgressDialog();
        RxHttp.postForm("/app/v1/mall/goods/spec")
                .add(RequestParamUtils.GoodsSpec(id))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    Logger.json(s);
                    dismissProgressDialog();
                    Gson gson = new Gson();
                    BaseBean bean = gson.fromJson(s, BaseBean.class);
                    if (bean.getCode() == 200) {
                        GoodsSpecBean specBean = gson.fromJson(s, GoodsSpecBean.class);
                        if (specBean.getData().getList() == null) {
                            showTipToast("该商品暂无规格,无法购买");
                        } else {
                            // Cleared before the copy, so spAll holds only the latest groups, and
                            // the pay button's size check compares against them.
                            spAll.clear();
                            spAll.addAll(specBean.getData().getList());
                            showOrderDialog(specBean.getData().getList());
                        }
                    } else {
                        showTipToast(bean.getMessage());
                    }
                }, throwable -> {
                    dismissProgressDialog();
                    showErrorToast(throwable.getMessage());
                });
    }

    /**
     * Bottom sheet for picking one value per spec group. Every change re-prices the selection. The
     * pay button copies the resulting profit into the form once every group has a value.
     */
    private void showOrderDialog(List<GoodsSpecBean.DataBean.ListBean> list) {
        if (paydialog != null) {
            paydialog.show();
        } else {
            paydialog = DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
                @Override
                public void initView(Dialog dialog, View view) {
                    RoundImageView ivPic = view.findViewById(R.id.iv_goods_img);
                    TextView tvText = view.findViewById(R.id.tv_text);
                    TextView tvPrice = view.findViewById(R.id.tv_price);
                    ImageView ivClose = view.findViewById(R.id.ivClose);
                    TextView btPay = view.findViewById(R.id.bt_pay);
                    // Closes the sheet without touching the selection or the profit field.
                    ivClose.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    ShoppingSelectView shoppingSelectView = view.findViewById(R.id.ssv);
                    shoppingSelectView.setOnSelectedListener(new OnSelectedListener() {

                        @Override
                        public void onSelected(String specId, String specName, int position, int specPosition) {
                            // All three lists are read fresh from the selector on each change, so
                            // they always reflect the whole current selection.
                            spID = shoppingSelectView.getSelectSpecId();
                            spValueID = shoppingSelectView.getSelectId();
                            spValue = shoppingSelectView.getSelectText();//所选子选项的集合
                            // Stops until at least one group has a value and the group and value
                            // lists agree in length. This keeps an empty or inconsistent selection
                            // from sending a price request.
                            if (spID.size() == 0 || spID.size() != spValueID.size()) {
                                return;
                            }

                            // Example: values 12 and 30 chosen for two groups give "12,30" for the
                            // price request.
                            listSelectId.clear();
                            for (int j = 0; j < spID.size(); j++) {
                                listSelectId.add(spValueID.get(j));
                            }
                            String selectIds = TextUtils.join(",", listSelectId);
                            showProgressDialog();
                            RxHttp.postForm("/app/v1/mall/goods/price")
                                    .add(RequestParamUtils.GoodsPrice(selectIds))
                                    .asObject(String.class)
                                    .as(RxLife.asOnMain(PublicGoodActivity.this))
                                    .subscribe(s -> {
                                        Logger.json(s);
                                        dismissProgressDialog();
                                        Gson gson = new Gson();
                                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                                        if (bean.getCode() == 200) {
                                            GoodsPriceBean priceBean = gson.fromJson(s, GoodsPriceBean.class);
                                            // A null list shows a tip and leaves the old price and
                                            // profitDup in place. Otherwise the price, the
                                            // optional image and the profit are updated.
                                            if (priceBean.getData().getList() == null) { //未查询到商品信息
                                                showTipToast("该商品规格已下架");
                                            } else {
                                                tvPrice.setText(FormatUtil.setDoubleToString(priceBean.getData().getList().getSales_price()));
                                                if (!TextUtils.isEmpty(priceBean.getData().getList().getImage())) {
                                                    ImageUtil.setImage(PublicGoodActivity.this, priceBean.getData().getList().getImage(), ivPic, R.drawable.img_defaultimg);
                                                }
                                                profitDup = FormatUtil.setDoubleToString(priceBean.getData().getList().getProfitDup());
                                            }

                                            if (spValueID.size() == spAll.size()) {
                                                String spec = "";
                                                for (int k = 0; k < spValue.size(); k++) {
                                                    spec += " “" + spValue.get(k) + "”  ";
                                                }
                                            }

                                        } else if (bean.getCode() == 401) {
                                            DialogUtils.showLoginDialog(PublicGoodActivity.this);
                                        } else {
                                            showErrorToast(bean.getMessage());
                                        }
                                    }, throwable -> {
                                        dismissProgressDialog();
                                        showErrorToast(throwable.getMessage());
                                    });
                        }
                    });

                    // Before any selection, the sheet shows the form's name, sale price and cover.
                    if (list != null) {
                        shoppingSelectView.setData(list);
                        tvText.setText(etName.getText().toString());
                        tvPrice.setText(tvXiaoshouPrice.getText().toString());
                        ImageUtil.setImage(getApplicationContext(), titleImageUrl, ivPic, R.drawable.img_defaultimg);
                    }

                    btPay.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            // Ignores rapid repeat taps.
                            if (ClickUtil.isDoubleClick()) {
                                return;
                            }
                            // Needs one value per spec group. With two groups and only one chosen,
                            // it shows the tip and keeps the sheet open.
                            if (spValueID.size() != spAll.size()) {
                                showTipToast("请选择规格");
                                return;
                            }
                            tvXiaoshouProfit.setText(profitDup);
                            dialog.dismiss();
                        }
                    });
                }

                @Override
                public int getLayoutId() {
                    // Layout inflated for the sheet's content.
                    return R.layout.popup_window_gooods;
                }

                @Override
                public void onDismiss() {

                }
            });
        }
    }


    //修改商品
    private void updateGood() {
        // Sends the current form to the edit endpoint for the launch id. Unlike the add path, it
        // checks no fields first. On success it refreshes the lists and closes, and a missing
        // token opens the login dialog.
        showProgressDialog();
        String strPath = "";
        // Unlike the add path, this skips empty entries such as the add tile's and keeps the
        // trailing comma. The add tile, a and b give "a,b,".
        for (ImageBean bean : imageBeanList) {
            if (TextUtils.isEmpty(bean.getImgPath())) {
                continue;
            }
            strPath += bean.getImgPath() + ",";
        }
        NetWorkModel.getInstance().postForm(this,
                "/app/v1/mall/goods/edit",
                RequestParamUtils.updateGood(getIntent().getIntExtra("id", 0),
                        etName.getText().toString(),
                        tvPaixu.getText().toString(),
                        tvXiaoshouPrice.getText().toString(),
                        tvChenbenPrice.getText().toString(),
                        switchsIntegral.isChecked() ? 1 : 0,
                        etIntegral.getText().toString(),
                        switchsUp.isChecked() ? 1 : 0,
                        tichengType, content,
                        titleImageUrl,
                        strPath),
                this,
                BaseBean.class,
                new onDataBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        dismissProgressDialog();
                        if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                            showSuccessToast(bean.getMessage());
                            EventBusUtil.postMsg("fresh list good");
                            finish();
                        } else if (bean.getCode() == NetWorkLink.NOTOKEN) {
                            DialogUtils.showLoginDialog(PublicGoodActivity.this);
                        } else if (bean.getCode() == NetWorkLink.PERMISSION_NONE) {
                            showErrorToast(bean.getMessage());
                        } else {
                            showErrorToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        dismissProgressDialog();
                        showErrorToast("网络异常");
                    }
                });
    }

    //上架或者下架
    private void upOrDownGood(int type) {
        // Posts the launch id with the target status, 4 or 5. Any success refreshes the lists and
        // closes the screen, so callers never relabel the buttons themselves.
        showProgressDialog();
        NetWorkModel.getInstance().postForm(this,
                "/app/v1/mall/goods/UpDown/Frame",
                RequestParamUtils.upOrDownGood(getIntent().getIntExtra("id", 0), type),
                this,
                BaseBean.class,
                new onDataBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        dismissProgressDialog();
                        if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                            showSuccessToast(bean.getMessage());
                            EventBusUtil.postMsg("fresh list good");
                            finish();
                        } else if (bean.getCode() == NetWorkLink.NOTOKEN) {
                            DialogUtils.showLoginDialog(PublicGoodActivity.this);
                        } else if (bean.getCode() == NetWorkLink.PERMISSION_NONE) {
                            showErrorToast(bean.getMessage());
                        } else {
                            showErrorToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        dismissProgressDialog();
                        showErrorToast("网络异常");
                    }
                });
    }


    /**
     * Builds a new commission dialog on every call. Its two checkboxes behave like a radio pair,
     * and the input matching the current tichengType is pre-filled with content.
     */
    private void showDialog() {
        Dialog dialog = new Dialog(this, R.style.myDialogTheme);
        View v = View.inflate(this, R.layout.layout_ticheng_setting, null);
        EditText editTextPrice = v.findViewById(R.id.et_price); //按价格
        EditText editTextIntegral = v.findViewById(R.id.et_integral); //按积分
        CheckBox checkBoxPrice = v.findViewById(R.id.check_price);
        CheckBox checkBoxInntegral = v.findViewById(R.id.check_integral);
        checkBoxPrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking one box unchecks the other and sets tichengType at once, even if the
                // dialog is then cancelled. Only confirm changes content. Unchecking a box leaves
                // tichengType as it was.
                if (b) {
                    checkBoxInntegral.setChecked(false);
                    tichengType = 1;
                }
            }
        });
        checkBoxInntegral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    checkBoxPrice.setChecked(false);
                    tichengType = 2;
                }
            }
        });
        // Pre-fills the field for the current mode and clears the other. Any mode other than 1 is
        // treated as points.
        if (tichengType == 1) {
            checkBoxPrice.setChecked(true);
            checkBoxInntegral.setChecked(false);
            editTextPrice.setText(content);
            editTextIntegral.setText("");
        } else {
            checkBoxPrice.setChecked(false);
            checkBoxInntegral.setChecked(true);
            editTextPrice.setText("");
            editTextIntegral.setText(content);
        }
        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm needs a checked box and non-empty text in the field for tichengType.
                // Example: mode 2 with "5" in the points field sets content to "5", marks the row
                // as set and closes the dialog.
                if (checkBoxInntegral.isChecked() || checkBoxPrice.isChecked()) {
                    if (tichengType == 1) { //按价格
                        if (!TextUtils.isEmpty(editTextPrice.getText().toString())) {
                            content = editTextPrice.getText().toString();
                            tvTichengSetting.setText("已设置");
                            dialog.dismiss();
                        } else {
                            showTipToast("内容不能为空");
                        }
                    } else {
                        if (!TextUtils.isEmpty(editTextIntegral.getText().toString())) {
                            content = editTextIntegral.getText().toString();
                            tvTichengSetting.setText("已设置");
                            dialog.dismiss();
                        } else {
                            showTipToast("内容不能为空");
                        }
                    }
                } else {
                    showTipToast("需要二选一");
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        dialog.setContentView(v);
        dialog.show();
        // Removes the window's decor padding and widens the dialog to the full screen width.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }


    /**
     * Handles the category picker first, then the gallery picks. The gallery picks are handled
     * only when the result is RESULT_OK and the request code is 2 or 3.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The category name is shown and its id is kept in sortId for the add request.
        if (requestCode == GOODNAME && resultCode == 1 && data != null) {
            sortId = data.getIntExtra("sortId", 0);
            tvSort.setText(data.getStringExtra("name"));
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Each cover pick replaces the previous cover pick entirely.
                    localMediaArrayList.clear();
                    imgPath.clear();
                    for (LocalMedia localMedia : selectList) {
                        // Only compressed picks are kept, and the compressed file is the one
                        // uploaded. selectImg turns compression on.
                        if (localMedia.isCompressed()) {
                            imgPath.add(new File(localMedia.getCompressPath()));
                            localMediaArrayList.add(localMedia);
                        }
                    }
                    uploadImg(imgPath, requestCode);
                    break;
                case 3:
                    List<LocalMedia> selectList1 = PictureSelector.obtainMultipleResult(data);
                    // The detail pick is kept so that selectImg opens the next detail picker with
                    // it preselected. Only images not in the previous pick are uploaded.
                    List<String> oldPaths = new ArrayList<>();
                    for (LocalMedia old : localMediaArrayLists) {
                        oldPaths.add(old.getPath());
                    }
                    localMediaArrayLists.clear();
                    imgPaths.clear();
                    for (LocalMedia localMedia : selectList1) {
                        if (localMedia.isCompressed()) {
                            // Example: a previous pick of a and b and a new pick of a, b and c
                            // uploads only c, while all three are remembered for the next
                            // preselection.
                            if (!oldPaths.contains(localMedia.getPath())) {
                                imgPaths.add(new File(localMedia.getCompressPath()));
                            }
                            localMediaArrayLists.add(localMedia);
                        }
                    }
                    // Skips the upload when the new pick adds nothing.
                    if (!imgPaths.isEmpty()) {
                        uploadImg(imgPaths, requestCode);
                    }
                    break;
            }
        }
    }

    /**
     * Compressed cover picks from the last cover result.
     */
    List<LocalMedia> localMediaArrayList = new ArrayList<>();
    /**
     * Cover files handed to uploadImg with request code 2.
     */
    ArrayList<File> imgPath = new ArrayList<>();
    /**
     * Current detail selection. selectImg passes it as the preselected media, and the next detail
     * result compares against it.
     */
    List<LocalMedia> localMediaArrayLists = new ArrayList<>();
    /**
     * Detail files from the last pick that were not in the previous one.
     */
    ArrayList<File> imgPaths = new ArrayList<>();

    /**
     * Returns true below API 23, where permissions are granted at install time. Otherwise it
     * returns true only when every listed permission is granted. An empty array also counts as
     * granted.
     */
    private boolean checkPermissions(String[] permissions) {
        // 获取权限列表
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Android版本号小于23时，不需要动态申请权限
            return true;
        } else {
            // 循环判断是否有权限
            for (String permission : permissions) {
                if (PermissionChecker.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Collects each permission that is not granted, or for which the platform says a rationale
     * should be shown. Only these are asked for.
     */
    private List<String> getDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                needRequestPermissionList.add(permission);
            }
        }
        return needRequestPermissionList;
    }

    /**
     * 请求权限
     */
    public void requestPermission(String[] permissions, int requestCode) {
        // When all permissions are held, the picker opens directly. Otherwise the missing ones are
        // requested, and the answer arrives in onRequestPermissionsResult with the same request
        // code.
        if (checkPermissions(permissions)) {
            permissionSuccess(requestCode);
        } else {
            List<String> needPermissions = getDeniedPermissions(permissions);
            ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[needPermissions.size()]), requestCode);
        }
    }

    /**
     * 权限检查结果验证
     */
    private boolean verifyPermissions(int[] grantResults) {
        // Every result must be granted. An empty results array passes.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the image request codes, 2 and 3, are handled here.
        if (requestCode == 2 || requestCode == 3) {
            if (verifyPermissions(grantResults)) {
                permissionSuccess(requestCode);
            } else {
                permissionFail(requestCode);
            }
        }
    }

    /**
     * 获取权限成功
     */
    public void permissionSuccess(int requestCode) {
        // Opens the picker for the request code that was granted.
        Log.e("TAG", "获取权限成功=" + requestCode);
        selectImg(requestCode);
    }

    /**
     * 获取权限失败
     */
    public void permissionFail(int requestCode) {
        // Only logs. No picker opens, so the tap has no further effect.
        Log.e("TAG", "获取权限失败=" + requestCode);
    }

    /**
     * Code 2 opens a one-image cover picker with nothing preselected. Any other code opens a
     * picker for up to nine images with the current detail selection preselected. Both return
     * through onActivityResult under the same code.
     */
    private void selectImg(int reqest) {
        Log.e("请求reqest-->>", reqest + "");
        //2为封面单选，其余为详情图多选
        if (reqest == 2) {
            PictureSelector.create(PublicGoodActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .isCamera(true)
                    .imageFormat(PictureMimeType.PNG)
                    .isZoomAnim(true)
                    .imageEngine(GlideEngine.sizeMultiplier(0.5f))
                    .setOutputCameraPath("/life")
                    .enableCrop(false)
                    .compress(true)
                    .circleDimmedLayer(false)
                    .selectionMedia(null)
                    .withAspectRatio(1, 1)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .scaleEnabled(true)
                    .forResult(reqest);
        } else {
            PictureSelector.create(PublicGoodActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(9)
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .isCamera(true)
                    .imageFormat(PictureMimeType.PNG)
                    .isZoomAnim(true)
                    .imageEngine(GlideEngine.sizeMultiplier(0.5f))
                    .setOutputCameraPath("/life")
                    .enableCrop(false)
                    .compress(true)
                    .circleDimmedLayer(false)
                    .selectionMedia(localMediaArrayLists)
                    .withAspectRatio(1, 1)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .scaleEnabled(true)
                    .forResult(reqest);
        }
    }


    //上传图片
    private void uploadImg(ArrayList<File> files, int type) {
        // Uploads the files with the stored token under the field name file[]. On code 200 the
        // body is parsed again as ImagesBean. Type 2 takes the first returned URL as the cover,
        // and type 3 appends every URL after the current tiles. A 401 code opens the login dialog.
        showProgressDialog();
        RxHttp.postForm("/app/v1/auth/uploads")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .addFile("file[]", files)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean bean = gson.fromJson(s, BaseBean.class);
                        if (bean.getCode() == 200) {
                            ImagesBean imagesBean = gson.fromJson(s, ImagesBean.class);
                            if (type == 2) {
                                // An empty URL list leaves the current cover unchanged.
                                if (imagesBean.getData().getSrc().size() > 0) {
                                    titleImageUrl = imagesBean.getData().getSrc().get(0);
                                    ImageUtil.displayImage(PublicGoodActivity.this, imagesBean.getData().getSrc().get(0), imgAddThumb);
                                }
                            } else if (type == 3) {
                                // Example: returned URLs x and y after tiles [add, a] give [add,
                                // a, x, y]. The new images follow the ones already in the grid.
                                for (String s1 : imagesBean.getData().getSrc()) {
                                    ImageBean imageBean = new ImageBean(false, s1);
                                    imageBeanList.add(imageBean);
                                }
                                commonAdapter.notifyDataSetChanged();
                            }
                        } else if (bean.getCode() == 401) {
                            DialogUtils.showLoginDialog(PublicGoodActivity.this);
                        } else {
                            showErrorToast(bean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast("网络错误");
                    }
                });
    }


}
