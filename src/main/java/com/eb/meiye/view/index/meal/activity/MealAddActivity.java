package com.eb.meiye.view.index.meal.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.eb.baselibrary.util.AndroidBug;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.GlideEngine;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.onCallBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.EventBusUtil;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.index.bean.ImageBean;
import com.eb.meiye.view.index.bean.ImagesBean;
import com.eb.meiye.view.index.meal.bean.MealInfoBean;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class MealAddActivity extends BaseActivity {
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)

    Button btnRight;
    @BindView(R.id.btn_keep)
    Button btnKeep;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_sell_price)
    EditText etSellPrice;
    @BindView(R.id.et_market_price)
    EditText etMarketPrice;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.et_stock)
    EditText etStock;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.et_detail)
    EditText etDetail;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.rv_detail)
    RecyclerView rvDetail;
    @BindView(R.id.ll_no_push)
    LinearLayout llNoPush;
    @BindView(R.id.iv_image)
    RoundImageView ivImage;

    /**
     * Becomes true when the left button is pressed while it reads "编辑". It goes back to false
     * after a successful save or once delete is started. setStatus relabels the buttons only while
     * it is false.
     */
    boolean is_edit = false;
    /**
     * Read from the "id" extra, defaulting to 0. At 0, onRightClick does nothing and submit leaves
     * "id" out of the request.
     */
    private int id;
    /**
     * Chooses between the empty add form (true) and the load-and-edit flow (false). It also
     * decides whether a successful submit closes the screen.
     */
    private boolean is_push;
    /**
     * Cover pick state for request code 2: the files to upload and the matching picker entries.
     * setData refills both from the server's image URL.
     */
    ArrayList<File> imgPath = new ArrayList<>();
    List<LocalMedia> localMediaArrayList = new ArrayList<>();

    /**
     * Goods pick state for request code 3. localMediaArrayLists is passed to the picker as its
     * preselection and compared against the next result, so images already picked are not uploaded
     * again.
     */
    ArrayList<File> imgPaths = new ArrayList<>();
    List<LocalMedia> localMediaArrayLists = new ArrayList<>();

    /**
     * Detail pick state for request code 4. It works the same way as the goods pair above but
     * feeds imageDetailList.
     */
    ArrayList<File> detailPaths = new ArrayList<>();
    List<LocalMedia> detailArrayLists = new ArrayList<>();

    /**
     * Index 0 holds a placeholder add tile, inserted by initRecyclerView and again by setData, so
     * real images start at index 1. A size of 1 therefore means no images, which is why validation
     * requires size > 1.
     */
    List<ImageBean> imageBeanList;
    CommonAdapter<ImageBean> commonAdapter;

    List<ImageBean> imageDetailList;
    CommonAdapter<ImageBean> detailAdapter;

    /**
     * Set by setData from the server record or by the first URL in a cover upload response. If it
     * is empty, the keep button refuses to submit.
     */
    private String titleImageUrl;

    /**
     * Copies the right button's label when edit mode starts, so a successful save can put back
     * "上架" or "下架" in place of "保存".
     */
    private String statusText = "下架";

    /**
     * Stores the boolean under "is_push" and the id under "id", the two extras that initData reads
     * back.
     */
    public static void launch(Context context, int id, boolean is_pay) {
        Intent intent = new Intent(context, MealAddActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("is_push", is_pay);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the @BindView fields would find no
        // views.
        setContentView(R.layout.activity_meal_add);
        ButterKnife.bind(this);
        AndroidBug.assistActivity(this);
    }

    @Override
    protected String setTitleText() {
        // This is the add-mode title; initData replaces it with "套餐详情" when an existing record is
        // shown.
        return "新增套餐";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void initData() {
        id = getIntent().getIntExtra("id", 0);
        is_push = getIntent().getBooleanExtra("is_push", false);
        // Builds both grids and their lists before loadData can run, because setData clears the
        // lists and notifies the adapters.
        initRecyclerView();
        // Add mode makes no network call, so the loading layout is hidden at once and the keep
        // button stays as the only action.
        if (is_push) {
            hideLoadingLayout();
        } else {
            setTitleText("套餐详情");
            // In view mode the keep button and the ll_no_push bar have their visibility switched,
            // so the left/right button pair handles all actions.
            XUtil.setGone(btnKeep, true);
            XUtil.setGone(llNoPush, false);
            if (is_edit) {
                btnLeft.setText("删除");
                btnRight.setText("保存");
            } else {
                // The labels set here act as state: ViewOnClick reads "编辑" and "下架" to decide what
                // each press does.
                btnLeft.setText("编辑");
                btnRight.setText("下架");
                setRightText("购买人员");
                setRightTextColor(Color.parseColor("#DF0C75"));
            }
            // setData may later replace the right label with "上架", depending on the record's
            // status.
            loadData();
        }
        etDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change rewrites the text as the current length over 250; for example, 12
                // characters give "12/250". Nothing here stops input beyond 250.
                tv.setText(s.length() + "/250");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onRightClick() {
        // id is 0 in add mode, so there is no record whose buyers can be shown.
        if (id == 0) return;
        MealPayStaffActivity.launch(this, id);
    }

    @OnClick({R.id.btn_left, R.id.btn_right, R.id.btn_keep, R.id.iv_image})
    public void ViewOnClick(View view) {
        // Repeated taps that ClickUtil reports as a double click are dropped, which keeps a fast
        // double tap from sending two requests.
        if (ClickUtil.isDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.iv_image:
                // The cover uses request code 2 with no preselection, so the picker opens empty
                // and allows a single image.
                requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 2, null);
                break;
            case R.id.btn_keep:
                // Checks run in this order and stop at the first failure, showing one toast. For
                // example, a missing name with an empty stock only reports the name.
                if (TextUtils.isEmpty(titleImageUrl)) {
                    showTipToast("上传套餐封面图");
                } else if (TextUtils.isEmpty(etName.getText().toString())) {
                    showTipToast("请输入套餐名称");
                } else if (TextUtils.isEmpty(etSellPrice.getText().toString())) {
                    showTipToast("请输入套餐发售价");
                } else if (TextUtils.isEmpty(etMarketPrice.getText().toString())) {
                    showTipToast("请输入套餐市场价值");
                } else if (TextUtils.isEmpty(etNum.getText().toString())) {
                    showTipToast("请输入次数");
                } else if (TextUtils.isEmpty(etStock.getText().toString())) {
                    showTipToast("请输入库存数量");
                } else if (imageBeanList.size() <= 1) {
                    showTipToast("上传商品图片");
                } else if (imageDetailList.size() <= 1) {
                    showTipToast("上传详情图片");
                } else
                    submit("app/v2/service/package/add");
                break;
            case R.id.btn_left:
                // Left button text decides the action. "编辑" enters edit mode: it saves the right
                // label in statusText, relabels the pair to "删除"/"保存", and clears the title-bar
                // right text.
                if (btnLeft.getText().toString().equals("编辑")) {
                    is_edit = true;
                    statusText = btnRight.getText().toString();
                    btnLeft.setText("删除");
                    btnRight.setText("保存");
                    setRightText("");
                } else if (btnLeft.getText().toString().equals("删除")) {
                    DialogUtil.showTwoBtnDialog(this, true, "提示", Color.parseColor("#ffdf0057"), "是否删除该套餐", Color.parseColor("#333333"),
                            "取消", Color.parseColor("#BECFCF"), "确定", Color.parseColor("#ffdf0057"), new DialogUtil.DialogClickLisenter() {
                                @Override
                                public void confirm() {
                                    // is_edit is reset right after the request is sent, before any
                                    // response. The screen closes only if the server answers 200.
                                    delete();
                                    is_edit = false;
                                }

                                @Override
                                public void cancel() {

                                }

                                @Override
                                public void onDismiss() {

                                }
                            });
                }
                break;
            case R.id.btn_right:
                // Right button text decides the action. "下架" asks for confirmation and then sends
                // status 5, "保存" submits to the edit endpoint, and "上架" sends status 4 without a
                // dialog.
                if (btnRight.getText().toString().equals("下架")) {
                    DialogUtil.showTwoBtnDialog(this, true, "提示", Color.parseColor("#ffdf0057"), "是否下架该套餐", Color.parseColor("#333333"),
                            "取消", Color.parseColor("#BECFCF"), "确定", Color.parseColor("#ffdf0057"), new DialogUtil.DialogClickLisenter() {
                                @Override
                                public void confirm() {
                                    setStatus(5);
                                }

                                @Override
                                public void cancel() {

                                }

                                @Override
                                public void onDismiss() {

                                }
                            });
                } else if (btnRight.getText().toString().equals("保存")) {
                    submit("app/v2/service/package/edit");
                } else if (btnRight.getText().toString().equals("上架")) {
                    setStatus(4);
                }
                break;
        }
    }

    /**
     * 删除套餐
     */
    private void delete() {
        // The request only needs the token and id. A 200 posts the list-refresh message before
        // finishing, so the list screen reloads.
        showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserUtil.getInstanse().getToken());
        params.put("id", id);
        NetWorkModel.getInstance().postFormRequestData(this, "app/v2/service/package/del", params, this,
                MealInfoBean.class, new onCallBack<MealInfoBean>() {
                    @Override
                    public void onSuccess(MealInfoBean bean) {
                        dismissProgressDialog();
                        // Every server callback in this class follows this pattern: 200 is
                        // success, 401 opens the login dialog, and any other code shows the server
                        // message.
                        if (bean.getCode() == 200) {
                            showSuccessToast(bean.getMessage());
                            EventBusUtil.postMsg("fresh meal setting list");
                            finish();
                        } else if (bean.getCode() == 401) {
                            DialogUtils.showLoginDialog(MealAddActivity.this);
                        } else {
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
     * 设置状态
     */
    private void setStatus(int status) {
        showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserUtil.getInstanse().getToken());
        params.put("id", id);
        // Status 5 is sent from "下架" and status 4 from "上架". These match setData, where 5 labels
        // the button "上架" and 4 labels it "下架".
        params.put("status", status);
        NetWorkModel.getInstance().postFormRequestData(this, "app/v2/service/package/status", params, this,
                MealInfoBean.class, new onCallBack<MealInfoBean>() {
                    @Override
                    public void onSuccess(MealInfoBean bean) {
                        dismissProgressDialog();
                        if (bean.getCode() == 200) {
                            // On success the right label flips according to its current text: "下架"
                            // becomes "上架" and "上架" becomes "下架". Nothing flips during edit mode,
                            // but the refresh message below is still posted on every 200.
                            if (!is_edit && btnRight.getText().toString().equals("下架")) {
                                is_edit = false;
                                btnLeft.setText("编辑");
                                btnRight.setText("上架");
                                setRightText("购买详情");
                                showSuccessToast(bean.getMessage());
                            } else if (!is_edit && btnRight.getText().toString().equals("上架")) {
                                is_edit = false;
                                btnLeft.setText("编辑");
                                btnRight.setText("下架");
                                setRightText("购买详情");
                                showSuccessToast(bean.getMessage());
                            }
                            EventBusUtil.postMsg("fresh meal setting list");
                        } else if (bean.getCode() == 401) {
                            DialogUtils.showLoginDialog(MealAddActivity.this);
                        } else {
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
     * 提交数据
     */
    private void submit(String url) {
        // Every entry after the add tile at index 0 is joined with commas and no trailing comma.
        // Entries "a.png" and "b.png" give "a.png,b.png".
        StringBuffer bufferGoods = new StringBuffer();
        for (int i = 1; i < imageBeanList.size(); i++) {
            bufferGoods.append(imageBeanList.get(i).getImgPath());
            if (i != imageBeanList.size() - 1)
                bufferGoods.append(",");
        }
        StringBuffer bufferDetail = new StringBuffer();
        for (int i = 1; i < imageDetailList.size(); i++) {
            bufferDetail.append(imageDetailList.get(i).getImgPath());
            if (i != imageDetailList.size() - 1)
                bufferDetail.append(",");
        }
        showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        // The add flow has id 0, so only the edit flow sends an "id" field.
        if (id != 0) params.put("id", id);
        params.put("token", UserUtil.getInstanse().getToken());
        params.put("name", etName.getText().toString());
        params.put("sales_price", etSellPrice.getText().toString());
        params.put("price", etMarketPrice.getText().toString());
        params.put("num", etNum.getText().toString());
        params.put("inventory", etStock.getText().toString());
        // slide and content carry the comma-joined URLs built above. For example, goods entries
        // "a.png" and "b.png" give "a.png,b.png".
        params.put("slide", bufferGoods.toString());
        params.put("content", bufferDetail);
        params.put("image", titleImageUrl);
        NetWorkModel.getInstance().postFormRequestData(this, url, params, this, BaseBean.class, new onCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                dismissProgressDialog();
                if (bean.getCode() == 200) {
                    // In add mode a success closes the screen. In view mode the labels are
                    // restored only while editing with "保存" showing, putting back the label saved
                    // in statusText.
                    if (is_push) {
                        showSuccessToast(bean.getMessage());
                        EventBusUtil.postMsg("fresh meal setting list");
                        finish();
                    } else if (is_edit && btnRight.getText().toString().equals("保存")) {
                        is_edit = false;
                        btnLeft.setText("编辑");
                        btnRight.setText(statusText);
                        setRightText("购买人员");
                        showSuccessToast(bean.getMessage());
                        EventBusUtil.postMsg("fresh meal setting list");
                    }
                } else if (bean.getCode() == 401) {
                    DialogUtils.showLoginDialog(MealAddActivity.this);
                } else {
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

    private void loadData() {
        // hideLoadingLayout runs only on a 200, so a failed or 401 response leaves the loading
        // layout in place.
        showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserUtil.getInstanse().getToken());
        params.put("id", id);
        NetWorkModel.getInstance().postFormRequestData(this, "app/v2/service/package/info", params, this,
                MealInfoBean.class, new onCallBack<MealInfoBean>() {
                    @Override
                    public void onSuccess(MealInfoBean bean) {
                        dismissProgressDialog();
                        if (bean.getCode() == 200) {
                            // setData is skipped when the payload is null, leaving the form empty
                            // while the loading layout is still hidden.
                            if (bean.getData() != null) {
                                setData(bean.getData());
                            }
                            hideLoadingLayout();
                        } else if (bean.getCode() == 401) {
                            DialogUtils.showLoginDialog(MealAddActivity.this);
                        } else {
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

    private void setData(MealInfoBean.DataBean dataBean) {
        XUtil.setText(etName, dataBean.getName());
        XUtil.setText(etSellPrice, dataBean.getSales_price());
        XUtil.setText(etMarketPrice, dataBean.getPrice());
        // Appending "" turns the numeric num and inventory into strings for the text fields.
        XUtil.setText(etNum, dataBean.getNum() + "");
        XUtil.setText(etStock, dataBean.getInventory() + "");
        // The length text is cleared, so it shows nothing until the detail field's watcher fires
        // again.
        XUtil.setText(tv, "");
        // Statuses 3 and 5 show "上架", and 4 and 6 show "下架". Any other value leaves the label
        // unchanged from initData.
        switch (dataBean.getStatus()) {
            case 3:
                btnRight.setText("上架");
                break;
            case 4:
                btnRight.setText("下架");
                break;
            case 5:
                btnRight.setText("上架");
                break;
            case 6:
                btnRight.setText("下架");
                break;
        }
        // The cover URL is mirrored into the pick lists and titleImageUrl, so save validation
        // passes without a new upload.
        if (!TextUtils.isEmpty(dataBean.getImage())) {
            imgPath.clear();
            imgPath.add(new File(dataBean.getImage()));

            localMediaArrayList.clear();
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(dataBean.getImage());
            localMediaArrayList.add(localMedia);

            titleImageUrl = dataBean.getImage();
            ImageUtil.setImage(this, dataBean.getImage(), ivImage, R.drawable.wd_ddxq_sctp);
        }
        // The goods grid is rebuilt as the add tile followed by each server URL. The same URLs go
        // into localMediaArrayLists so hasPath can spot them in a later pick.
        if (dataBean.getSlideDup() != null) {
            imageBeanList.clear();
            localMediaArrayLists.clear();
            imgPaths.clear();
            imageBeanList.add(new ImageBean(false, ""));
            for (String url : dataBean.getSlideDup()) {
                imgPaths.add(new File(url));

                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(url);
                localMediaArrayLists.add(localMedia);

                imageBeanList.add(new ImageBean(true, url));
            }
            commonAdapter.notifyDataSetChanged();
        }
        // The detail grid is rebuilt the same way from the content URLs, keeping the add tile at
        // index 0.
        if (dataBean.getContentDup() != null) {
            detailPaths.clear();
            detailArrayLists.clear();
            imageDetailList.clear();
            imageDetailList.add(new ImageBean(false, ""));
            for (String url : dataBean.getContentDup()) {
                detailPaths.add(new File(url));

                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(url);
                detailArrayLists.add(localMedia);

                imageDetailList.add(new ImageBean(true, url));
            }
            detailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * If every permission is already granted it goes straight to the picker with the same request
     * code. Otherwise it asks only for the entries that getDeniedPermissions returns.
     */
    public void requestPermission(String[] permissions, int requestCode, List<LocalMedia> localMedia) {
        if (checkPermissions(permissions)) {
            permissionSuccess(requestCode, localMedia);
        } else {
            List<String> needPermissions = getDeniedPermissions(permissions);
            ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[needPermissions.size()]), requestCode);
        }
    }

    /**
     * 检测是否说有的权限都已经授权
     */
    private boolean checkPermissions(String[] permissions) {
        // Below API 23, permissions are granted at install time, so runtime checks are skipped. An
        // empty array also returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取权限集合中所有没有授权的权限
     */
    private List<String> getDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            // A permission counts as needed if it is not granted, or if the system says a
            // rationale should be shown for it.
            if (PermissionChecker.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                needRequestPermissionList.add(permission);
            }
        }
        return needRequestPermissionList;
    }

    public void permissionSuccess(int code, List<LocalMedia> localMedia) {
        Log.e("TAG", "获取权限成功=" + code);
        // The request code passes through unchanged, so selectImg and onActivityResult can tell
        // the cover, goods and detail picks apart.
        selectImg(code, localMedia);
    }

    /**
     * 选择图片
     */
    private void selectImg(int requestCode, List<LocalMedia> localMedia) {
        Log.e("请求reqest-->>", requestCode + "");
        // Code 2 allows one image for the cover; the other codes allow up to 9. Compression is on
        // because onActivityResult keeps only results marked as compressed.
        if (requestCode == 2) {
            PictureSelector.create(MealAddActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(2)
                    .previewImage(true)
                    .isCamera(true)
                    .imageFormat(".png")
                    .isZoomAnim(true)
                    .imageEngine(GlideEngine.sizeMultiplier(0.5f))
                    .setOutputCameraPath("/life")
                    .enableCrop(false)
                    .compress(true)
                    .circleDimmedLayer(false)
                    .selectionMedia(localMedia)
                    .withAspectRatio(1, 1)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .scaleEnabled(true)
                    .forResult(requestCode);
        } else {
            PictureSelector.create(MealAddActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(9)
                    .imageSpanCount(3)
                    .selectionMode(2)
                    .previewImage(true)
                    .isCamera(true)
                    .imageFormat(".png")
                    .isZoomAnim(true)
                    .imageEngine(GlideEngine.sizeMultiplier(0.5f))
                    .setOutputCameraPath("/life")
                    .enableCrop(false)
                    .compress(true)
                    .circleDimmedLayer(false)
                    .selectionMedia(localMedia)
                    .withAspectRatio(1, 1)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .scaleEnabled(true)
                    .forResult(requestCode);
        }
    }

    private void initRecyclerView() {
        imageBeanList = new ArrayList<>();
        // The placeholder at index 0 is the tile that opens the picker; the six-column grid then
        // shows uploaded images after it.
        imageBeanList.add(new ImageBean(false, ""));
        rvGoods.setNestedScrollingEnabled(false);
        rvGoods.setLayoutManager(new GridLayoutManager(this, 6));
        commonAdapter = new CommonAdapter<ImageBean>(this, R.layout.adapter_image, imageBeanList) {
            @Override
            protected void convert(ViewHolder holder, ImageBean imageBean, final int position) {
                // The add tile hides its delete icon, and every other cell loads its image and
                // shows the delete icon.
                if (position == 0) {
                    holder.setGone(R.id.img_delete, true);
                } else {
                    ImageUtil.displayImage(MealAddActivity.this, imageBean.getImgPath(), (ImageView) holder.getView(R.id.img_thumb));
                    holder.setGone(R.id.img_delete, false);
                }
                holder.setOnClickListener(R.id.img_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the entry at the position given when the cell was bound, then
                        // redraws the whole grid.
                        imageBeanList.remove(position);
                        commonAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only the add tile reacts. It opens the picker under code 3 with the current
                // goods picks preselected.
                if (position == 0) {
                    requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 3, localMediaArrayLists);
                }
            }
        });
        rvGoods.setAdapter(commonAdapter);

        imageDetailList = new ArrayList<>();
        // The detail grid follows the same layout as the goods grid, with its own placeholder at
        // index 0.
        imageDetailList.add(new ImageBean(false, ""));
        rvDetail.setNestedScrollingEnabled(false);
        rvDetail.setLayoutManager(new GridLayoutManager(this, 6));
        detailAdapter = new CommonAdapter<ImageBean>(this, R.layout.adapter_image, imageDetailList) {
            @Override
            protected void convert(ViewHolder holder, ImageBean imageBean, final int position) {
                if (position == 0) {
                    holder.setGone(R.id.img_delete, true);
                } else {
                    ImageUtil.displayImage(MealAddActivity.this, imageBean.getImgPath(), (ImageView) holder.getView(R.id.img_thumb));
                    holder.setGone(R.id.img_delete, false);
                }
                holder.setOnClickListener(R.id.img_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageDetailList.remove(position);
                        detailAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        detailAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The detail add tile opens the picker under code 4 with the current detail picks
                // preselected.
                if (position == 0) {
                    requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 4, detailArrayLists);
                }
            }
        });
        rvDetail.setAdapter(detailAdapter);
    }

    /**
     * Returns true on the first entry whose path matches. TextUtils.equals handles null paths, and
     * an empty list gives false.
     */
    private boolean hasPath(List<LocalMedia> medias, String path) {
        for (LocalMedia m : medias) {
            if (TextUtils.equals(m.getPath(), path)) return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so the earlier selection lists remain untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    // The cover lists are rebuilt from the compressed results only, and the upload
                    // runs with whatever was kept.
                    localMediaArrayList.clear();
                    imgPath.clear();
                    for (LocalMedia media : list) {
                        if (media.isCompressed()) {
                            imgPath.add(new File(media.getCompressPath()));
                            localMediaArrayList.add(media);
                        }
                    }
                    uploadImg(imgPath, 2);
                    break;
                case 3:
                    List<LocalMedia> list1 = PictureSelector.obtainMultipleResult(data);
                    // Copies the previous selection before clearing it, so each new result can be
                    // compared with what was picked last time.
                    List<LocalMedia> oldGoods = new ArrayList<>(localMediaArrayLists);
                    localMediaArrayLists.clear();
                    imgPaths.clear();
                    for (LocalMedia media : list1) {
                        if (media.isCompressed()) {
                            // Only new paths are uploaded, but every compressed result becomes the
                            // next preselection. For example, picks A,B followed by A,B,C upload
                            // only C and leave A,B,C selected.
                            if (!hasPath(oldGoods, media.getPath()))
                                imgPaths.add(new File(media.getCompressPath()));
                            localMediaArrayLists.add(media);
                        }
                    }
                    // The upload is skipped when nothing new was picked.
                    if (!imgPaths.isEmpty())
                        uploadImg(imgPaths, 3);
                    break;
                case 4:
                    List<LocalMedia> list2 = PictureSelector.obtainMultipleResult(data);
                    // Same flow as goods: copy the old detail picks, upload only unseen paths, and
                    // keep all compressed results as the next preselection.
                    List<LocalMedia> oldDetails = new ArrayList<>(detailArrayLists);
                    detailArrayLists.clear();
                    detailPaths.clear();
                    for (LocalMedia media : list2) {
                        if (media.isCompressed()) {
                            if (!hasPath(oldDetails, media.getPath()))
                                detailPaths.add(new File(media.getCompressPath()));
                            detailArrayLists.add(media);
                        }
                    }
                    if (!detailPaths.isEmpty())
                        uploadImg(detailPaths, 4);
                    break;
            }
        }
    }

    private void uploadImg(ArrayList<File> files, int image_type) {
        showProgressDialog();
        // Files go up as the "file[]" form field. The token is read from PreferenceManager here,
        // while the other requests use UserUtil.
        RxHttp.postForm("/app/v1/auth/uploads")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .addFile("file[]", files)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        dismissProgressDialog();
                        // The body is parsed twice: first as BaseBean for the code, and again as
                        // ImagesBean for the URL list only when the code is 200.
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            ImagesBean bean = gson.fromJson(result, ImagesBean.class);
                            // Type 2 takes the first returned URL as the cover; an empty list
                            // leaves the cover unchanged. Types 3 and 4 append each URL after the
                            // existing entries, behind the add tile.
                            if (image_type == 2) {
                                if (bean.getData().getSrc().size() > 0) {
                                    titleImageUrl = bean.getData().getSrc().get(0);
                                    ImageUtil.displayImage(MealAddActivity.this, bean.getData().getSrc().get(0), ivImage);
                                }
                            } else if (image_type == 3) {
                                for (String url : bean.getData().getSrc()) {
                                    ImageBean imageBean = new ImageBean(false, url);
                                    imageBeanList.add(imageBean);
                                }
                                commonAdapter.notifyDataSetChanged();
                            } else if (image_type == 4) {
                                for (String url : bean.getData().getSrc()) {
                                    ImageBean imageBean = new ImageBean(false, url);
                                    imageDetailList.add(imageBean);
                                }
                                detailAdapter.notifyDataSetChanged();
                            }
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(MealAddActivity.this);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error reaching this consumer closes the progress dialog and shows a
                        // generic network toast. The lists are left as they were.
                        dismissProgressDialog();
                        showErrorToast("网络错误");
                    }
                });
    }
}
