/*
 * Collects a shop's details and submits them: text fields, opening and closing hours picked from
 * an hour list, a location returned by MapActivity, two required images and an optional thumbnail
 * that is uploaded on its own. The shared field position records which image slot a picker session
 * is for, so onActivityResult can send each picked image to slot 0, slot 1 or the thumbnail.
 * Submitting runs as a chain: onViewClicked validates the form, uploadImg0 uploads both required
 * images, and its success handler passes the returned URLs to requestFinishInfo. That method posts
 * the form together with latitude, longitude and imgUrl. On start, initData fetches a province,
 * city and district tree, and loadData flattens it into parallel name lists for a three-level
 * picker.
 */
package com.eb.meiye.view.login;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.eb.baselibrary.util.PhoneUtil;
import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.OnError;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.EventBusUtil;
import com.eb.meiye.view.index.MainActivity;
import com.eb.meiye.view.index.bean.ImagesBean;
import com.eb.meiye.view.index.bean.ProviceBean;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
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
 * Screen for completing shop information. Its view fields are bound by ButterKnife in onCreate, so
 * none of them may be used before that call. Skip and back both leave this screen for
 * MainActivity.
 */
public class FinishInfoActivity extends BaseActivity {
    @BindView(R.id.edit_store_name)
    EditText editStoreName;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_area)
    EditText editArea;
    @BindView(R.id.edit_way)
    EditText editWay;
    @BindView(R.id.iv0)
    ImageView iv0;
    @BindView(R.id.tv0)
    TextView tv0;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.img_thumb)
    ImageView imgThumb;
    @BindView(R.id.btn_true)
    Button btnTrue;
    @BindView(R.id.edit_state_time)
    TextView editStateTime;
    @BindView(R.id.edit_end_time)
    TextView editEndTime;
    /**
     * Local file paths of the two required images, filled in by onActivityResult for position 0
     * and 1. An empty string means no image has been chosen yet, and that blocks submission.
     */
    String path0 = "";
    String path1 = "";
    /**
     * Request code for MapActivity, matched by case 1 in onActivityResult. The permission request
     * also uses 1, but that result arrives through onRequestPermissionsResult, so the two do not
     * collide.
     */
    protected static final int REQUEST_CODE_MAP = 1;
    /**
     * Files and media entries for the thumbnail picker. Both are rebuilt on each position 2
     * result, and localMediaArrayList is passed to selectionMedia so the picker opens with the
     * last choice preselected.
     */
    ArrayList<File> imgPath = new ArrayList<>();
    List<LocalMedia> localMediaArrayList = new ArrayList<>();
    /**
     * Coordinates stay 0.0 until a map result arrives and are sent as they stand by
     * requestFinishInfo.
     */
    private double latitude;
    private double longitude;
    /**
     * URL of the uploaded thumbnail, set from the first returned src in uploadImg. It stays null
     * if no thumbnail was uploaded and is passed to the submit request as it is.
     */
    String imgUrl;
    /**
     * Which image target the next picker result belongs to: 0 and 1 are the required images, 2 is
     * the thumbnail.
     */
    int position;
    /**
     * Location names set by the map result or the address picker; an empty province blocks
     * submission.
     */
    private String province;
    private String city;
    private String district;
    /**
     * Parallel lists indexed as [province][city][area]. The bean lists hold parsed objects and the
     * string lists hold the names fed to the three-level picker, so all of them must stay aligned
     * index for index.
     */
    List<ProviceBean.DataBean> proviceBeans = new ArrayList<>();
    List<List<ProviceBean.DataBean.CitiesBean>> cityBeans = new ArrayList<>();
    List<List<List<ProviceBean.DataBean.CitiesBean.AreasBean>>> areaBeans = new ArrayList<>();
    List<String> proviceStrings = new ArrayList<>();
    List<List<String>> cityStrings = new ArrayList<>();
    List<List<List<String>>> areaStrings = new ArrayList<>();


    /**
     * The layout must be set before ButterKnife.bind, or the bound views cannot be found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_info);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    /**
     * Starts this screen from any context without intent flags or extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, FinishInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String setTitleText() {
        return "完善商家信息";
    }

    /**
     * The form needs nothing loaded before it can be shown, so the loading layout is hidden at
     * once, while requestAddress shows its own progress dialog for the area list.
     */
    @Override
    protected void initData() {
        hideLoadingLayout();
        setRightText("跳过");
        requestAddress();
    }

    /**
     * Skipping opens the main screen and finishes this one, so the entered data is discarded and
     * not sent.
     */
    @Override
    public void onRightClick() {
        MainActivity.launch(this);
        finish();
    }

    /**
     * Back behaves the same as skip, leaving this screen off the back stack.
     */
    @Override
    public void onBackClick() {
        MainActivity.launch(this);
        finish();
    }

    /**
     * Routes every clickable view in the form. Image and location actions first request
     * permissions asynchronously, so their real work runs in callbacks after this method returns.
     */
    @OnClick({R.id.iv1, R.id.iv0, R.id.btn_true, R.id.edit_area, R.id.edit_state_time, R.id.edit_end_time, R.id.img_thumb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_state_time:
                showTimeDialog(editStateTime);
                break;
            case R.id.edit_end_time:
                showTimeDialog(editEndTime);
                break;
            case R.id.img_thumb:
                // Marks the thumbnail as the target. requestPermission then ends in selectImg,
                // whose result comes back with code 188.
                position = 2;
                requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                break;
            case R.id.edit_area:
                // All the listed permissions are requested together. The subscriber receives true
                // only when every one is granted, and on any denial the map is not opened.
                new RxPermissions(FinishInfoActivity.this).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS).subscribe(aBoolean -> {
                    if (aBoolean) {
                        Intent intent = new Intent(this, MapActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_MAP);
                    }
                });
                break;
            // Fields are checked in a fixed order, and the first empty one shows its toast and
            // breaks out, so only one message appears per tap.
            case R.id.btn_true:
                if (TextUtils.isEmpty(editStoreName.getText().toString())) {
                    showTipToast("店铺名称不能为空");
                    break;
                }
                if (TextUtils.isEmpty(editName.getText().toString())) {
                    showTipToast("联系人不能为空");
                    break;
                }
                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    showTipToast("联系电话不能为空");
                    break;
                }
                if (TextUtils.isEmpty(editWay.getText().toString())) {
                    showTipToast("经营范围不能为空");
                    break;
                }
                if (TextUtils.isEmpty(editStateTime.getText().toString())) {
                    showTipToast("开始经营时间不能为空");
                    break;
                }
                if (TextUtils.isEmpty(editEndTime.getText().toString())) {
                    showTipToast("结束经营时间不能为空");
                    break;
                }
                // Province is set only by a map or address selection, so typing into editArea
                // alone does not pass this check.
                if (TextUtils.isEmpty(province)) {
                    showTipToast("请选择详细地址");
                    break;
                }
                // Both required images must have been picked; one missing path is enough to stop
                // the submission.
                if (TextUtils.isEmpty(path0) || TextUtils.isEmpty(path1)) {
                    showErrorToast("请上传身份证图片");
                    break;
                }
                // The phone format is checked only after every field is filled in, and a valid
                // number starts the upload chain in uploadImg0.
                if (PhoneUtil.isPhone(editPhone.getText().toString())) {
                    uploadImg0();
                } else {
                    showTipToast("联系电话格式不正确");
                }
                break;
            case R.id.iv0:
                // position is changed only after permission is granted, so a denial leaves the
                // previous target in place.
                new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                    if (aBoolean) {
                        position = 0;
                        showOpenDialog();
                    }
                });
                break;
            case R.id.iv1:
                new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                    if (aBoolean) {
                        position = 1;
                        showOpenDialog();
                    }
                });
                break;
        }
    }

    /**
     * Uploads path0 then path1 in one multipart request under file[], so the server's src entries
     * 0 and 1 map to the two images in that order. On success the progress dialog stays open while
     * requestFinishInfo runs, and each branch that does not continue closes it.
     */
    private void uploadImg0() {
        showProgressDialog();
        List<File> list = new ArrayList<>();
        list.add(new File(path0));
        list.add(new File(path1));
        RxHttp.postForm("/app/v1/auth/uploads")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .addFile("file[]", list)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        // Code 200 continues to the shop request, 401 opens the login dialog, and
                        // any other code shows the server message.
                        if (baseBean.getCode() == 200) {
                            ImagesBean imagesBean = gson.fromJson(s, ImagesBean.class);
                            if (imagesBean.getData().getSrc().size() > 0) {
                                requestFinishInfo(imagesBean.getData().getSrc().get(0), imagesBean.getData().getSrc().get(1), editStoreName.getText().toString(), editName.getText().toString(), editPhone.getText().toString(),
                                        province, city, district, editArea.getText().toString(), editWay.getText().toString());
                            } else {
                                dismissProgressDialog();
                            }
                        } else if (baseBean.getCode() == 401) {
                            dismissProgressDialog();
                            DialogUtils.showLoginDialog(FinishInfoActivity.this);
                        } else {
                            dismissProgressDialog();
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
     * Bottom sheet offering gallery, camera or cancel. Each choice dismisses the sheet before it
     * acts, and a picked image comes back through onActivityResult, where position decides which
     * slot receives it.
     */
    private void showOpenDialog() {
        DialogUtil.showBottomToTopDialog(FinishInfoActivity.this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_open_camera_gallery;
            }


            @Override
            public void initView(final Dialog dialog, View view) {

                view.findViewById(R.id.tvGrallery).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        dialog.dismiss();
                        SelectorImageUtil.openGallery(FinishInfoActivity.this, 1, 1, 2, 1024, 1024, true, null);
                    }
                });
                view.findViewById(R.id.tvCamera).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        dialog.dismiss();
                        SelectorImageUtil.openImageCamera(FinishInfoActivity.this, true, 1);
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
            public void onDismiss() {

            }
        });
    }

    /**
     * 检查是否有权限
     */
    private boolean checkPermissions(String[] permissions) {
        // Below API 23 permissions are granted at install time, so no runtime check is needed.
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
     * 获取请求权限中需要授权的权限
     */
    private List<String> getDeniedPermissions(String[] permissions) {
        // Collects each permission that is not granted, and also any for which the system says a
        // rationale should be shown. Only these are requested again.
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                needRequestPermissionList.add(permission);
            }
        }
        return needRequestPermissionList;
    }

    /**
     * 请求权限
     *
     * @param permissions 请求的权限
     * @param rsultCode   请求码
     */
    public void requestPermission(String[] permissions, int rsultCode) {
        // If everything is already granted, it goes straight to image selection. Otherwise only
        // the missing permissions are requested, with the literal code 1 that
        // onRequestPermissionsResult matches.
        if (checkPermissions(permissions)) {
            permissionSuccess(1);
        } else {
            List<String> needPermissions = getDeniedPermissions(permissions);
            ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[needPermissions.size()]), 1);
        }
    }

    /**
     * 验证权限是否通过
     */
    private boolean verifyPermissions(int[] grantResults) {
        // Fails on the first result that is not granted. An empty array passes the check and
        // returns true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only code 1 is handled: full approval opens the picker, and anything else is logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (verifyPermissions(grantResults)) {
                    permissionSuccess(1);
                } else {
                    permissionFail(1);
                }
                break;
        }
    }

    /**
     * 获取权限失败
     *
     * @param requestCode 请求码
     */
    public void permissionFail(int requestCode) {
        // A failure is only logged, so the user sees nothing happen.
        Log.e("TAG", "获取权限失败=" + requestCode);
    }

    /**
     * 获取权限成功
     *
     * @param requestCode 请求码
     */
    public void permissionSuccess(int requestCode) {
        // After the permissions are confirmed, the thumbnail picker opens.
        Log.e("TAG", "获取权限成功=" + requestCode);
        selectImg();
    }

    /**
     * Opens a gallery with camera for one image, cropped square at 1:1 and compressed. The result
     * arrives in onActivityResult with code 188.
     */
    private void selectImg() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(2)
                .previewImage(true)//是否可预览图片
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .imageEngine(GlideEngine.sizeMultiplier(0.5f))
                .setOutputCameraPath("/life")
                .enableCrop(true)//是否裁剪 true or false
                .compress(true)//是否压缩
                .circleDimmedLayer(false)//是否圆形裁剪
                .selectionMedia(localMediaArrayList)
                .withAspectRatio(1, 1)
                .showCropFrame(false)
                .showCropGrid(false)
                .scaleEnabled(true)
                .forResult(188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled map or picker leaves all earlier state
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Missing coordinate extras fall back to 0.0. The address text replaces
                    // editArea only when it is non-empty, while province, city and district are
                    // always overwritten, even with null.
                    latitude = data.getDoubleExtra("latitude", 0.0);
                    longitude = data.getDoubleExtra("longitude", 0.0);
                    province = data.getStringExtra("province");
                    city = data.getStringExtra("city");
                    district = data.getStringExtra("area");
                    String address = data.getStringExtra("address");
                    if (address != null && !address.equals("")) {
                        editArea.setText(address);
                    }
                    break;
                // This result comes from PictureSelector, and position decides what it fills.
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的

                    if (position == 0) {
                        // Takes the compressed path if there is one, then the cropped path, then
                        // the original. The chosen path becomes path0, is shown in iv0, and the
                        // hint tv0 is hidden.
                        LocalMedia media = selectList.get(0);
                        String compressPath;
                        if (!TextUtils.isEmpty(media.getCompressPath())) {
                            compressPath = media.getCompressPath();
                        } else {
                            if (!TextUtils.isEmpty(media.getCutPath())) {
                                compressPath = media.getCutPath();
                            } else {
                                compressPath = media.getPath();
                            }
                        }
                        Log.e("devuser", "onActivityResult path = " + compressPath);
                        path0 = compressPath;
                        ImageUtil.setLocalImage(getApplicationContext(), compressPath, iv0, R.drawable.img_defaultimg);
                        tv0.setVisibility(View.INVISIBLE);
                    } else if (position == 1) {
                        // Same path choice as slot 0, but it fills path1, iv1 and tv1.
                        LocalMedia media = selectList.get(0);
                        String compressPath;
                        if (!TextUtils.isEmpty(media.getCompressPath())) {
                            compressPath = media.getCompressPath();
                        } else {
                            if (!TextUtils.isEmpty(media.getCutPath())) {
                                compressPath = media.getCutPath();
                            } else {
                                compressPath = media.getPath();
                            }
                        }
                        Log.e("devuser", "onActivityResult path = " + compressPath);
                        path1 = compressPath;
                        ImageUtil.setLocalImage(getApplicationContext(), compressPath, iv1, R.drawable.img_defaultimg);
                        tv1.setVisibility(View.INVISIBLE);
                    } else if (position == 2) {
                        // The thumbnail lists are rebuilt from only the compressed entries. An
                        // entry without compression is dropped, and if none remain, uploadImg
                        // receives an empty list.
                        localMediaArrayList.clear();
                        imgPath.clear();
                        for (LocalMedia media : selectList) {
                            if (media.isCompressed()) {
                                imgPath.add(new File(media.getCompressPath()));
                                localMediaArrayList.add(media);
                            }
                        }
                        uploadImg(imgPath);
                    }
                    break;
                // This result is a single LocalMedia read by FileUtil. Only positions 0 and 1 are
                // handled here, with the same compressed, cropped, original order of path choice.
                case 909:
                    LocalMedia media = FileUtil.obtainMultipleResult(data);

                    if (position == 0) {
                        String compressPath;
                        if (!TextUtils.isEmpty(media.getCompressPath())) {
                            compressPath = media.getCompressPath();
                        } else {
                            if (!TextUtils.isEmpty(media.getCutPath())) {
                                compressPath = media.getCutPath();
                            } else {
                                compressPath = media.getPath();
                            }
                        }
                        Log.e("devuser", "onActivityResult path = " + compressPath);
                        path0 = compressPath;
                        ImageUtil.setLocalImage(getApplicationContext(), compressPath, iv0, R.drawable.img_defaultimg);
                        tv0.setVisibility(View.INVISIBLE);
                    } else if (position == 1) {
                        String compressPath;
                        if (!TextUtils.isEmpty(media.getCompressPath())) {
                            compressPath = media.getCompressPath();
                        } else {
                            if (!TextUtils.isEmpty(media.getCutPath())) {
                                compressPath = media.getCutPath();
                            } else {
                                compressPath = media.getPath();
                            }
                        }
                        Log.e("devuser", "onActivityResult path = " + compressPath);
                        path1 = compressPath;
                        ImageUtil.setLocalImage(getApplicationContext(), compressPath, iv1, R.drawable.img_defaultimg);
                        tv1.setVisibility(View.INVISIBLE);
                    }


                    break;
            }
        }
    }


    /**
     * Uploads the thumbnail files. The dialog is closed as soon as any response arrives, since
     * nothing follows this request.
     */
    private void uploadImg(ArrayList<File> file) {
        showProgressDialog();
        RxHttp.postForm("/app/v1/auth/uploads")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .addFile("file[]", file)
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
                            // The first returned URL is both stored in imgUrl for the submit
                            // request and shown in imgThumb. An empty src list leaves both
                            // unchanged.
                            if (imagesBean.getData().getSrc().size() > 0) {
                                imgUrl = imagesBean.getData().getSrc().get(0);
                                ImageUtil.displayImage(FinishInfoActivity.this, imagesBean.getData().getSrc().get(0), imgThumb);
                            }
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(FinishInfoActivity.this);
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
     * Replaced with a new picker each time showTimeDialog runs.
     */
    private OptionsPickerView<String> pvTime;

    /**
     * Builds 24 hourly labels with a leading zero below ten, for example i=7 gives 07:00 and i=15
     * gives 15:00. Only the first picker level is used, and its index selects the label written
     * into the given view.
     */
    private void showTimeDialog(TextView textView) {
        List<String> timeList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                timeList.add("0" + i + ":00");
            } else {
                timeList.add(i + ":00");
            }
        }
        //选项选择器
        pvTime = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                textView.setText(timeList.get(options1));
            }
        })
                .setTitleText("选择时间")
                .setTitleSize(20)
                .setTitleColor(0xFF000000)
                .setSubmitColor(0xFF000000)
                .setCancelColor(0xFF000000)
                .setTitleBgColor(0xFFFFFFFF)
                .setBgColor(0xFFFFFFFF)
                .setTitleColor(0xFF000000)
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(0xFF000000)//取消按钮文字颜色
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(0xFF000000)
                .setContentTextSize(20)
                .setTextColorCenter(0xFFFF0000)
                .setLineSpacingMultiplier((float) 1.8)
                .setDividerColor(0xFF000000)
                .setSelectOptions(0)  //设置默认选中项
                .build();
        // The picker opens with index 0 (00:00) preselected. The start and end views are later
        // joined as start-end, for example 09:00-18:00.
        pvTime.setPicker(timeList);
        pvTime.show();
    }


    /**
     * Formats the month and the day of the month, two digits each, separated by a colon.
     */
    private String getTimes(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("MM:dd");
        return format.format(date);
    }

    /**
     * Three-level province, city and district picker built in showAddressDialog.
     */
    OptionsPickerView addressPickerView;

    /**
     * Fetches the area tree with parameters from RequestParamUtils. The dialog is closed before
     * either outcome is handled, and only code 200 is parsed as ProviceBean and passed to
     * loadData.
     */
    private void requestAddress() {
        showProgressDialog();
        RxHttp.postForm("/app/v1/index/area").add(RequestParamUtils.getAddressList()).asObject(String.class).as(RxLife.asOnMain(this)).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                dismissProgressDialog();
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    ProviceBean proviceBean = gson.fromJson(s, ProviceBean.class);
                    loadData(proviceBean);
                } else if (baseBean.getCode() == 401) {
                    DialogUtils.showLoginDialog(FinishInfoActivity.this);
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
     * Flattens the tree into the parallel lists. For example, if province 0 has cities A and B,
     * and B has areas x and y, then cityStrings[0] is [A, B] and areaStrings[0][1] is [x, y].
     */
    private void loadData(ProviceBean proviceBean) {
        proviceBeans.clear();
        cityBeans.clear();
        areaBeans.clear();

        // For each province, its city list and the nested area lists are appended at the same
        // index i, so a picker index can address every level of the tree.
        proviceBeans.addAll(proviceBean.getData());
        for (int i = 0; i < proviceBean.getData().size(); i++) {
            cityBeans.add(proviceBean.getData().get(i).getCities());
            //遍历该省份的所有城市
            List<List<ProviceBean.DataBean.CitiesBean.AreasBean>> areaList = new ArrayList<>();
            proviceStrings.add(proviceBean.getData().get(i).getName());
            List<String> cityStringList = new ArrayList<>();
            List<List<String>> areaStringList = new ArrayList<>();
            for (int j = 0; j < proviceBean.getData().get(i).getCities().size(); j++) {
                //该城市的所有地区列表
                areaList.add(proviceBean.getData().get(i).getCities().get(j).getAreas());
                cityStringList.add(proviceBean.getData().get(i).getCities().get(j).getName());
                List<String> areaStringList2 = new ArrayList<>();
                for (int k = 0; k < proviceBean.getData().get(i).getCities().get(j).getAreas().size(); k++) {
                    areaStringList2.add(proviceBean.getData().get(i).getCities().get(j).getAreas().get(k).getName());
                }
                areaStringList.add(areaStringList2);
            }
            cityStrings.add(cityStringList);
            areaStrings.add(areaStringList);
            areaBeans.add(areaList);
        }
    }

    /**
     * Builds a three-level picker over the name lists. A selection writes the three names joined
     * with no separator into editArea and sets province, city and district to match.
     */
    private void showAddressDialog() {
        //选项选择器
        addressPickerView = new OptionsPickerBuilder(FinishInfoActivity.this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                editArea.setText(proviceStrings.get(options1) +
                        cityStrings.get(options1).get(option2) +
                        areaStrings.get(options1).get(option2).get(options3));
                province = proviceStrings.get(options1);
                city = cityStrings.get(options1).get(option2);
                district = areaStrings.get(options1).get(option2).get(options3);
            }
        })
                .setTitleText("选择地址")
                .setTitleSize(20)
                .setTitleColor(0xFF000000)
                .setSubmitColor(0xFF000000)
                .setCancelColor(0xFF000000)
                .setTitleBgColor(0xFFFFFFFF)
                .setBgColor(0xFFFFFFFF)
                .setTitleColor(0xFF000000)
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(0xFF000000)//取消按钮文字颜色
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(0xFF000000)
                .setContentTextSize(20)
                .setTextColorCenter(0xFFFF0000)
                .setLineSpacingMultiplier((float) 1.8)
                .setDividerColor(0xFF000000)
                .setSelectOptions(0)  //设置默认选中项
                .build();
        // The three lists must share their outer indexes, or the picker would pair cities and
        // areas with the wrong province.
        addressPickerView.setPicker(proviceStrings, cityStrings, areaStrings);
        addressPickerView.show();
    }

    /**
     * Posts the shop form with the two image URLs, imgUrl, the stored coordinates and the hours
     * joined as start-end. The province, city and district parameters hide the fields of the same
     * names but receive their values from uploadImg0.
     */
    private void requestFinishInfo(String idPath, String idPath1, String storeName, String name, String phone, String province, String city, String district, String address, String businessScope) {
        showProgressDialog();
        RxHttp.postForm("/app/v1/shop/add").add(RequestParamUtils.finishStore(idPath, idPath1, imgUrl, latitude, longitude, editStateTime.getText().toString() + "-" + editEndTime.getText().toString(), storeName, name, phone, province, city, district, address, businessScope)).asObject(String.class).as(RxLife.asOnMain(this)).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                dismissProgressDialog();
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                // On success the completion flag is saved and a fresh token message is posted
                // before moving on, so the main screen sees the updated state.
                if (baseBean.getCode() == 200) {
                    showSuccessToast(baseBean.getMessage());
                    PreferenceManager.getInstance().spSaveBoolean("isFinished", true);
                    EventBusUtil.postMsg("fresh token");
                    // SINGLE_TOP reuses a MainActivity already at the top of the task instead of
                    // stacking another one, and this screen is then finished.
                    Intent intent = new Intent(FinishInfoActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);//不重复创建实例
                    startActivity(intent);
                    finish();
                } else if (baseBean.getCode() == 401) {
                    DialogUtils.showLoginDialog(FinishInfoActivity.this);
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
