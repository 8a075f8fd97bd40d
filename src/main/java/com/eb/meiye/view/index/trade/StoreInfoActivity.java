/*
 * Loads a store's profile into an edit form and saves the edited profile back to the server. Setup
 * requests the province/city/district tree and the store detail, fills the form from the detail,
 * and builds an hour picker. The user can change the address through a map screen, the business
 * hours through the picker, the store image through a permission-gated selector, and two identity
 * images through a camera/gallery sheet. Each picked image is uploaded at once, and the returned
 * URL replaces the local value in path0, path1 or imgUrl. The shared position field tells every
 * later callback which image slot a result belongs to.
 */
package com.eb.meiye.view.index.trade;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.FileUtil;
import com.eb.baselibrary.util.GlideEngine;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.OnError;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.index.bean.ImageBean;
import com.eb.meiye.view.index.bean.ImagesBean;
import com.eb.meiye.view.index.bean.ProviceBean;
import com.eb.meiye.view.index.bean.StoreInfoBean;
import com.eb.meiye.view.login.MapActivity;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rxjava.rxlife.RxLife;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 店铺信息
 */

public class StoreInfoActivity extends BaseActivity {

    /**
     * Starts the screen with a plain intent that carries no extras, so everything it shows comes
     * from the requests made in initData.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, StoreInfoActivity.class));
    }


    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_contact_name)
    EditText etContactName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvAddress1)
    TextView tvAddress1;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_start_time)
    EditText etStartTime;
    @BindView(R.id.et_end_time)
    EditText etEndTime;
    @BindView(R.id.iv0)
    ImageView iv0;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv0)
    TextView tv0;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.img_thumb)
    ImageView imgThumb;
    @BindView(R.id.btn_keep)
    TextView btnKeep;
    /**
     * This is assigned only in showAddressDialog, which builds a new picker on every call.
     */
    OptionsPickerView mHobbyPickerView;

    /**
     * loadData fills these six lists in step. For province index i, cityBeans.get(i) and
     * cityStrings.get(i) hold its cities, and areaBeans.get(i).get(j) and
     * areaStrings.get(i).get(j) hold the districts of city j. The address picker relies on these
     * indices lining up.
     */
    List<ProviceBean.DataBean> proviceBeans = new ArrayList<>();
    List<List<ProviceBean.DataBean.CitiesBean>> cityBeans = new ArrayList<>();
    List<List<List<ProviceBean.DataBean.CitiesBean.AreasBean>>> areaBeans = new ArrayList<>();
    /**
     * The string lists feed the three wheels of the address picker, and the bean lists keep the
     * matching objects at the same indices.
     */
    List<String> proviceStrings = new ArrayList<>();
    List<List<String>> cityStrings = new ArrayList<>();
    List<List<List<String>>> areaStrings = new ArrayList<>();

    /**
     * These region names are sent on save. They start from the detail and are then overwritten by
     * the map result or the address picker, whichever ran last.
     */
    private String province;
    private String city;
    private String district;
    /**
     * latitude and longitude start as the stored location and change only with a map result, so a
     * save without a map pick sends the stored location back.
     */
    private double latitude;
    private double longitude;

    /**
     * path0 and path1 hold the front and reverse identity images. Each starts as the detail's
     * value, becomes a local file path right after a pick, becomes the uploaded URL on success,
     * and becomes "" after a failed upload. The save refuses to run while either is empty.
     */
    String path0 = "";
    String path1 = "";
    List<ImageBean> imageBeans = new ArrayList<>();
    /**
     * Files from the current store-image pick. onActivityResult rebuilds this list and passes it
     * to uploadImg.
     */
    ArrayList<File> imgPath = new ArrayList<>();
    /**
     * The last store-image selection. selectImg feeds it back to the selector so that item opens
     * already selected.
     */
    List<LocalMedia> localMediaArrayList = new ArrayList<>();

    /**
     * URL of the store image sent on save. It starts as the detail's image and is replaced by the
     * first URL that uploadImg gets back.
     */
    String imgUrl;
    /**
     * Set once the detail loads and null before that. While it is null the save button does
     * nothing, and once set it supplies the id of the store to edit.
     */
    StoreInfoBean mStoreInfoBean;
    /**
     * Image slot for the next pick: 0 is the front identity image, 1 the reverse identity image, 2
     * the store image. It is set before a picker opens and read later in onActivityResult,
     * uploadImg0 and clearIdentityPath, so it must stay unchanged until that pick and its upload
     * are handled.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_info);
        // Binds the @BindView fields. It must come after setContentView, because the views exist
        // only once the layout is inflated.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Starts both requests together, and each reply fills its own lists or views when it
        // arrives. pvTime is built here because onViewClicked calls show on it when a time field
        // is tapped.
        hideLoadingLayout();
        requestAddress();
        requestStoreDetail();
        showTimeDialog();
    }

    /**
     * 请求店铺详情
     */
    private void requestStoreDetail() {
        showProgressDialog();
        // Posts the form with the parameters from RequestParamUtils. RxLife.asOnMain delivers the
        // reply on the main thread and ties the subscription to this screen's lifecycle.
        RxHttp.postForm("/app/v1/shop/info")
                .add(RequestParamUtils.getStoreDetail())
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        // The reply is parsed twice: first as BaseBean to read the code, then,
                        // only for code 200, as StoreInfoBean. A 401 opens the login dialog, and
                        // any other code or a transport error shows its message as a toast.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            StoreInfoBean storeInfoBean = gson.fromJson(s, StoreInfoBean.class);
                            loadStoreData(storeInfoBean);
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(StoreInfoActivity.this);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    /**
     * 显示详情
     */
    private void loadStoreData(StoreInfoBean storeInfoBean) {
        // The bean is kept so the save can read the store id from it.
        mStoreInfoBean = storeInfoBean;
        // The top line shows the phone number saved in preferences, not a field of the detail.
        tvName.setText(PreferenceManager.getInstance().spLoadString("phone"));
        etName.setText(storeInfoBean.getData().getName());
        etContactName.setText(storeInfoBean.getData().getContact());
        etPhone.setText(storeInfoBean.getData().getPhone());
        // Region and coordinates start as the stored values, so a save without a new pick sends
        // them back unchanged.
        province = storeInfoBean.getData().getProvince();
        city = storeInfoBean.getData().getCity();
        district = storeInfoBean.getData().getArea();
        latitude = storeInfoBean.getData().getLatitude();
        longitude = storeInfoBean.getData().getLongitude();
        // The address text view shows the full address and is later overwritten by the map or
        // picker choice; the address edit box holds the address that the save request sends.
        tvAddress.setText(storeInfoBean.getData().getAddress());
        etAddress.setText(storeInfoBean.getData().getAddress());
        if (!TextUtils.isEmpty(storeInfoBean.getData().getBusiness())) {
            // Business hours arrive as "start-end". Splitting with limit -1 keeps trailing empty
            // parts, so "09:00-18:00" gives "09:00" and "18:00", and "09:00-" gives "09:00" and
            // "".
            String[] times = storeInfoBean.getData().getBusiness().split("-", -1);
            etStartTime.setText(times[0]);
            etEndTime.setText(times[1]);
        }
        ImageUtil.displayImage(StoreInfoActivity.this, storeInfoBean.getData().getImage(), imgThumb);
        // Keeping the current URL means a save without a new store image sends the existing one.
        imgUrl = storeInfoBean.getData().getImage();
        //身份证正面照片
        path0 = storeInfoBean.getData().getIdentity_front_image();
        path1 = storeInfoBean.getData().getIdentity_reverse_image();
        // The hint text over an identity image is hidden only when that image has a value. An
        // empty value leaves both the placeholder and the hint showing.
        if (!TextUtils.isEmpty(path0)) {
            ImageUtil.setImage(StoreInfoActivity.this, path0, iv0);
            XUtil.setGone(tv0, true);
        }
        if (!TextUtils.isEmpty(path1)) {
            ImageUtil.setImage(StoreInfoActivity.this, path1, iv1);
            XUtil.setGone(tv1, true);
        }
    }

    /**
     * 请求省市区
     */
    private void requestAddress() {
        showProgressDialog();
        // Uses the same code handling as requestStoreDetail. Only a code-200 reply fills the
        // picker lists, and a transport error shows nothing.
        RxHttp.postForm("/app/v1/index/area")
                .add(RequestParamUtils.getAddressList())
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            ProviceBean proviceBean = gson.fromJson(s, ProviceBean.class);
                            loadData(proviceBean);
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(StoreInfoActivity.this);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                    }
                });
    }

    /**
     * Flattens the server tree into the parallel lists. For each province it appends the province
     * name, its city names, and for each city a list of that city's district names. For example,
     * the second city of the first province is cityStrings.get(0).get(1), and its districts are
     * areaStrings.get(0).get(1). The bean lists are cleared before they are refilled.
     */
    private void loadData(ProviceBean proviceBean) {
        proviceBeans.clear();
        cityBeans.clear();
        areaBeans.clear();

        proviceBeans.addAll(proviceBean.getData());
        for (ProviceBean.DataBean itemProvice : proviceBean.getData()) {
            cityBeans.add(itemProvice.getCities());

            //该省的所有地级市
            List<List<ProviceBean.DataBean.CitiesBean.AreasBean>> areaB = new ArrayList<>();
            proviceStrings.add(itemProvice.getName());
            //该省的所有的市的集合
            List<String> cityNameS = new ArrayList<>();
            //该省的所有的区的集合
            List<List<String>> areaNameS = new ArrayList<>();
            for (ProviceBean.DataBean.CitiesBean itemCity : itemProvice.getCities()) {
                areaB.add(itemCity.getAreas());
                cityNameS.add(itemCity.getName());
                //该市的所有地区
                List<String> areaName = new ArrayList<>();
                for (ProviceBean.DataBean.CitiesBean.AreasBean itemArea : itemCity.getAreas()) {
                    areaName.add(itemArea.getName());
                }
                areaNameS.add(areaName);
            }
            cityStrings.add(cityNameS);
            areaStrings.add(areaNameS);
            areaBeans.add(areaB);
        }
    }


    /**
     * 显示地址dialog
     */
    private void showAddressDialog() {
        // The three option indices are positions in the parallel lists. Picking (2, 0, 3) shows
        // the third province, its first city and that city's fourth district, joined without
        // separators, and stores the three names separately for the save. This path leaves
        // latitude, longitude and the address edit box untouched.
        mHobbyPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {


                tvAddress.setText(proviceStrings.get(options1) + cityStrings.get(options1).get(options2)
                        + areaStrings.get(options1).get(options2).get(options3));
                province = proviceStrings.get(options1);
                city = cityStrings.get(options1).get(options2);
                district = areaStrings.get(options1).get(options2).get(options3);

            }
        }).setTitleText("选择地址").setTitleSize(20)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelText("取消").setCancelColor(Color.BLACK)
                .setSubmitText("确定").setSubmitColor(Color.BLACK)
                .setContentTextSize(20)
                .setTextColorCenter(Color.RED)//设置选中项文字颜色
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(Color.BLACK)
                .setSelectOptions(0)
                .build();
        // Passing all three levels lets the picker narrow the second and third wheels to the
        // children of the selected province and city.
        mHobbyPickerView.setPicker(proviceStrings, cityStrings, areaStrings);
        mHobbyPickerView.show();
    }


    @OnClick({R.id.btn_keep, R.id.et_end_time, R.id.et_start_time, R.id.img_thumb, R.id.iv0, R.id.iv1,R.id.tvAddress})
    public void onViewClicked(View view) {
        // One handler serves every @OnClick id. Each branch either saves the form or opens a
        // picker.
        switch (view.getId()) {
            case R.id.btn_keep:
                // Without the loaded detail there is no store id, so the save button does nothing.
                if (mStoreInfoBean != null) {
                    // Both identity images are required. path0 and path1 hold either the value
                    // from the store detail or the URL of an image uploaded in this screen.
                    if (!TextUtils.isEmpty(path0) && !TextUtils.isEmpty(path1)) {
                        // Business hours are rebuilt as "start-end" from the two fields, the same
                        // form loadStoreData splits. The address sent is the edit-box text, not
                        // the tvAddress text.
                        showProgressDialog();
                        RxHttp.postForm("/app/v1/shop/edit")
                                .add(RequestParamUtils.updateStore(path0, path1, latitude, longitude,
                                        etStartTime.getText().toString() + "-" + etEndTime.getText().toString(),
                                        mStoreInfoBean.getData().getId(), etName.getText().toString(),
                                        etContactName.getText().toString(), etPhone.getText().toString(), province,
                                        city, district, etAddress.getText().toString(), imgUrl))
                                .asObject(String.class)
                                .as(RxLife.asOnMain(this))
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        dismissProgressDialog();
                                        Gson gson = new Gson();
                                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                                        // On success the boolean flag "isFinished" is stored in
                                        // preferences before the screen closes. A 401 opens the
                                        // login dialog and leaves the screen open with its edits.
                                        if (baseBean.getCode() == 200) {
                                            showSuccessToast(baseBean.getMessage());
                                            PreferenceManager.getInstance().spSaveBoolean("isFinished",true);
                                            finish();
                                        } else if (baseBean.getCode() == 401) {
                                            DialogUtils.showLoginDialog(StoreInfoActivity.this);
                                        } else {
                                            showErrorToast(baseBean.getMessage());
                                        }
                                    }
                                }, new OnError() {
                                    @Override
                                    public void onError(ErrorInfo error) throws Exception {
                                        dismissProgressDialog();
                                        showErrorToast(error.getErrorMsg());
                                    }
                                });
                    } else {
                        showErrorToast("请上传身份证图片");
                    }

                }
                break;
            case R.id.et_start_time:
                // pvTime.show hands the tapped field to the picker, which passes it back as v in
                // onOptionsSelect. That is how showTimeDialog's listener knows which field to
                // fill.
                pvTime.show(etStartTime);
                break;
            case R.id.et_end_time:
                pvTime.show(etEndTime);
                break;
            case R.id.img_thumb:
                // The store image goes through requestPermission, whose success path opens
                // selectImg. Its result comes back under code 188 and is handled by the position 2
                // branch.
                position = 2;
                requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                break;
            case R.id.iv0:
                // The identity images use RxPermissions instead. The lambda gets true only when
                // both storage permissions are granted, and only then is the slot recorded and the
                // camera/gallery sheet shown. A denial does nothing.
                new RxPermissions(this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                position = 0;
                                showOpenDialog();
                            }
                        });
                break;
            case R.id.iv1:
                new RxPermissions(this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                position = 1;
                                showOpenDialog();
                            }
                        });
                break;
            case R.id.tvAddress:
                // MapActivity opens only after all six permissions are granted. Its reply comes
                // back in onActivityResult under REQUEST_CODE_MAP.
                new RxPermissions(this)
                        .request(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CHANGE_WIFI_STATE,
                                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                // 选择地图位置
                                Intent intent = new Intent(this, MapActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_MAP);
                            }
                        });
                break;
        }
    }


    /**
     * 上传图片
     */
    private void uploadImg0(String pat) {
        // Uploads a single identity image as "file[]" together with the stored token. The first
        // URL in the reply goes into the slot named by position. On a code other than 200 or 401,
        // or on a transport error, the slot is cleared, so the save check fails until a new pick
        // uploads successfully.
        List<File> list = new ArrayList<>();
        list.add(new File(pat));
        showProgressDialog();
        RxHttp.postForm("/app/v1/auth/uploads")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .addFile("file[]", list)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            ImagesBean imagesBean = gson.fromJson(s, ImagesBean.class);
                            // The uploaded image's URL replaces the local path, so the save sends
                            // the URL.
                            if (imagesBean.getData().getSrc().size() > 0) {
                                // position is read when the reply arrives, not when the upload
                                // started.
                                if (position == 0) {
                                    path0 = imagesBean.getData().getSrc().get(0);
                                } else if (position == 1) {
                                    path1 = imagesBean.getData().getSrc().get(0);
                                }
                                showSuccessToast("上传成功");
                            }
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(StoreInfoActivity.this);
                        } else {
                            dismissProgressDialog();
                            clearIdentityPath();
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        clearIdentityPath();
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    /**
     * Resets the identity slot named by position to "". Any other position changes nothing.
     */
    private void clearIdentityPath() {
        if (position == 0) {
            path0 = "";
        } else if (position == 1) {
            path1 = "";
        }
    }

    /**
     * Shows a bottom sheet with gallery, camera and cancel rows, and each row dismisses the sheet
     * first. The chosen picker runs through SelectorImageUtil, and its result returns to
     * onActivityResult, where the position set before this sheet opened picks the slot.
     */
    private void showOpenDialog() {
        DialogUtil.showBottomToTopDialog(this,
                true, new DialogUtil.InitDialogView() {
                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_open_camera_gallery;
                    }

                    @Override
                    public void initView(final Dialog dialog, View contentView) {
                        contentView.findViewById(R.id.tvGrallery).setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                dialog.dismiss();
                                //打开相册
                                SelectorImageUtil.openGallery(StoreInfoActivity.this,
                                        1,
                                        1,
                                        2,
                                        1024,
                                        1024,
                                        false,
                                        null);
                            }
                        });
                        contentView.findViewById(R.id.tvCamera).setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                dialog.dismiss();
                                //打开摄像头
                                SelectorImageUtil.openImageCamera(StoreInfoActivity.this,
                                        false,
                                        1);
                            }
                        });
                        contentView.findViewById(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
    }


    @Override
    protected String setTitleText() {
        return "店铺信息修改";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    /**
     * A single hour picker is shared by both time fields and built once in showTimeDialog.
     */
    private OptionsPickerView<String> pvTime;

    private void showTimeDialog() {
        // Builds 24 whole-hour labels, zero-padded below ten: i=9 gives "09:00" and i=13 gives
        // "13:00". options1 is therefore the hour.
        List<String> timeList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                timeList.add("0" + i + ":00");
            } else {
                timeList.add(i + ":00");
            }
        }
        pvTime = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // v is the field that was passed to pvTime.show, and its id picks which field
                // receives the label. Any other view id is ignored.
                switch (v.getId()) {
                    case R.id.et_end_time:
                        etEndTime.setText(timeList.get(options1));
                        break;
                    case R.id.et_start_time:
                        etStartTime.setText(timeList.get(options1));
                        break;
                }
            }
        }).setTitleText("选择时间").setTitleSize(20)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelText("取消").setCancelColor(Color.BLACK)
                .setSubmitText("确定").setSubmitColor(Color.BLACK)
                .setContentTextSize(20)
                .setTextColorCenter(Color.RED)//设置选中项文字颜色
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(Color.BLACK)
                .setSelectOptions(0)
                .build();
        pvTime.setPicker(timeList);
    }


    /**
     * 日期转换成字符串
     */
    private String getTimes(Date date) {
        // Formats month and day, not a time of day: 5 March gives "03:05".
        SimpleDateFormat format = new SimpleDateFormat("MM:dd");
        String time = format.format(date);
        return time;
    }


    /**
     * Request code for the map screen, matched in onActivityResult. Its value 1 equals the
     * permission request code, but the two results arrive through different callbacks.
     */
    protected static final int REQUEST_CODE_MAP = 0x0001;


    //在用户动态申请多个权限的时候，我们必须知道哪些权限是已经被成功授权的，哪些权限是用户拒绝或者没有授权的，
    //我们先判断这些权限用户有没有允许，没允许的再向用户申请，减少申请的次数

    /**
     * 检查一组权限是否都已被授权
     *
     * @param permissions 权限组
     * @return 是否都授权
     */
    private boolean checkPermissions(String[] permissions) {

        // Runtime permissions exist from API 23 (Android 6.0), so on older versions everything
        // counts as granted. Otherwise the loop returns false at the first permission that is not
        // granted.
        if (Build.VERSION.SDK_INT < 23) {
            //6.0才用动态权限
            return true;
        }
        //循环查看自己的app是否接受了动态申请的全部权限
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> getDeniedPermissions(String[] permissions) {
        // A permission is requested again if it is not granted, or if the system says a rationale
        // should be shown for it.
        List<String> needRequestPermissonList = new ArrayList<>();
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                needRequestPermissonList.add(permission);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * If every permission is already granted, the image selector opens at once with no system
     * dialog. Otherwise only the missing permissions are requested. Both paths use the fixed code
     * 1, which onRequestPermissionsResult matches.
     */
    public void requestPermission(String[] permissions, int requestCode) {

        //判断是否需要申请权限，都已允许则无需再申请
        if (checkPermissions(permissions)) {
            permissionSuccess(1);
        } else {
            //申请没被允许的权限
            List<String> needRequestPermissonList = getDeniedPermissions(permissions);
            ActivityCompat.requestPermissions(this,
                    needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]),
                    1);
        }
    }

    /**
     * 检测是否说有的权限都已经授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        // Returns true only if every result is PERMISSION_GRANTED. An empty array also returns
        // true, because the loop never runs.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    //接受权限被确定后，结果集返回 权限请求结果返回 集合
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1 is handled here, so the result decides whether the store-image selector
        // opens.
        if (requestCode == 1) {
            if (verifyPermissions(grantResults)) {
                permissionSuccess(1);
            } else {
                permissionFail(1);
            }
        }
    }

    /**
     * On success the store-image selector opens, and the request code is only logged.
     */
    public void permissionSuccess(int requestCode) {

        Log.e("TAG", "获取权限成功=" + requestCode);
        selectImg();
    }

    /**
     * A denial is only logged. The screen shows nothing and no picker opens.
     */
    public void permissionFail(int requestCode) {

        Log.e("TAG", "获取权限失败=" + requestCode);
    }


    private void selectImg() {
        // Opens the gallery for a single image with a camera entry, a square 1:1 crop and
        // compression, and returns the result under code 188. selectionMedia passes in the last
        // pick so it appears already selected.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .imageEngine(GlideEngine.sizeMultiplier(0.5f))// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/life")
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .selectionMedia(localMediaArrayList)// 是否传入已选图片
                .withAspectRatio(1, 1)
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .scaleEnabled(true)
                .forResult(188);
    }

    /**
     * 地图与图片选择回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled picker or map leaves every field as it was.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_MAP: {
                    // Missing coordinates default to 0. The region names overwrite the stored ones
                    // even when the intent lacks them, while the address texts change only when a
                    // non-empty address comes back.
                    latitude = data.getDoubleExtra("latitude", 0);
                    longitude = data.getDoubleExtra("longitude", 0);
                    province = data.getStringExtra("province");
                    city = data.getStringExtra("city");
                    district = data.getStringExtra("area");
                    String address = data.getStringExtra("address");
                    if (address != null && !address.equals("")) {
                        tvAddress.setText(address);
                        etAddress.setText(address);
                    }
                }
                break;
                case 909:
                    // Code 909 returns a single LocalMedia from FileUtil and is handled for slots
                    // 0 and 1. The path is the first non-empty of the compressed file, the cropped
                    // file and the original. The local path goes into the slot and the preview at
                    // once with the hint hidden, and then uploadImg0 swaps it for the URL or
                    // clears it.
                    LocalMedia media = FileUtil.obtainMultipleResult(data);
                    if (position == 0) {
                        String picPath = "";
                        //是否压缩
                        if (!TextUtils.isEmpty(media.getCompressPath())) {
                            //是否压缩 true or false
                            picPath = media.getCompressPath();
                        } else if (!TextUtils.isEmpty(media.getCutPath())) {
                            //是否裁剪 true or false
                            picPath = media.getCutPath();
                        } else {
                            picPath = media.getPath();
                        }
                        Log.e("xing", "onActivityResult path = " + picPath);
                        path0 = picPath;
                        ImageUtil.setLocalImage(getApplicationContext(), picPath, iv0, R.drawable.img_defaultimg);
                        tv0.setVisibility(View.INVISIBLE);
                        uploadImg0(picPath);
                    } else if (position == 1) {
                        String picPath = "";
                        //是否压缩
                        if (!TextUtils.isEmpty(media.getCompressPath())) {
                            //是否压缩 true or false
                            picPath = media.getCompressPath();
                        } else if (!TextUtils.isEmpty(media.getCutPath())) {
                            //是否裁剪 true or false
                            picPath = media.getCutPath();
                        } else {
                            picPath = media.getPath();
                        }
                        Log.e("xing", "onActivityResult path = " + picPath);
                        path1 = picPath;
                        ImageUtil.setLocalImage(getApplicationContext(), picPath, iv1, R.drawable.img_defaultimg);
                        tv1.setVisibility(View.INVISIBLE);
                        uploadImg0(picPath);
                    }
                    break;
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (position == 0) {
                        LocalMedia media0 = selectList.get(0);
                        String picPath = "";
                        //是否压缩
                        if (!TextUtils.isEmpty(media0.getCompressPath())) {
                            //是否压缩 true or false
                            picPath = media0.getCompressPath();
                        } else if (!TextUtils.isEmpty(media0.getCutPath())) {
                            //是否裁剪 true or false
                            picPath = media0.getCutPath();
                        } else {
                            picPath = media0.getPath();
                        }
                        Log.e("xing", "onActivityResult path = " + picPath);
                        path0 = picPath;
                        ImageUtil.setLocalImage(getApplicationContext(), picPath, iv0, R.drawable.img_defaultimg);
                        tv0.setVisibility(View.INVISIBLE);
                        uploadImg0(picPath);
                    } else if (position == 1) {
                        LocalMedia media1 = selectList.get(0);
                        String picPath = "";
                        //是否压缩
                        if (!TextUtils.isEmpty(media1.getCompressPath())) {
                            //是否压缩 true or false
                            picPath = media1.getCompressPath();
                        } else if (!TextUtils.isEmpty(media1.getCutPath())) {
                            //是否裁剪 true or false
                            picPath = media1.getCutPath();
                        } else {
                            picPath = media1.getPath();
                        }
                        Log.e("xing", "onActivityResult path = " + picPath);
                        path1 = picPath;
                        ImageUtil.setLocalImage(getApplicationContext(), picPath, iv1, R.drawable.img_defaultimg);
                        tv1.setVisibility(View.INVISIBLE);
                        uploadImg0(picPath);
                    } else if (position == 2) {
                        // For the store image, the previous selection and files are cleared, and
                        // then only entries with a compressed file are kept. uploadImg runs even
                        // if no entry was kept and the list is empty.
                        localMediaArrayList.clear();
                        imgPath.clear();
                        for (LocalMedia localMedia : selectList) {
                            if (localMedia.isCompressed()) {
                                imgPath.add(new File(localMedia.getCompressPath()));
                                localMediaArrayList.add(localMedia);
                            }
                        }
                        uploadImg(imgPath);
                    }
                    break;
            }
        }
    }


    /**
     * Uploads the store-image files as "file[]". The first returned URL becomes imgUrl and is
     * shown in the thumbnail, and the save sends it. On any other code or an error, imgUrl keeps
     * its previous value, so a later save still sends the last good image.
     */
    private void uploadImg(ArrayList<File> imgPath) {
        showProgressDialog();
        RxHttp.postForm("/app/v1/auth/uploads")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .addFile("file[]", imgPath)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            ImagesBean imagesBean = gson.fromJson(s, ImagesBean.class);
                            if (imagesBean.getData().getSrc().size() > 0) {
                                imgUrl=imagesBean.getData().getSrc().get(0);
                                ImageUtil.displayImage(StoreInfoActivity.this, imagesBean.getData().getSrc().get(0), imgThumb);
                            }
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(StoreInfoActivity.this);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }


}
