/*
 * Adds, edits or deletes one staff record by posting forms to the shop's staff endpoints. The mode
 * comes from the launch "id" extra: zero shows an empty add form, and any other value fetches that
 * record, fills the form through loadingData and shows the update and delete buttons. The fields
 * sex, isPositioned and imgUrl are shared state: listeners, the detail load and the avatar upload
 * set them, and the save buttons read them. Choosing an avatar runs in order: permission check,
 * gallery picker (request 188), onActivityResult collecting compressed files, then uploadImg
 * storing the first returned URL in imgUrl. Every response is parsed as BaseBean first: code 200
 * succeeds, 401 opens the login dialog, and any other code shows the server message.
 */
package com.eb.meiye.view.index.staff;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.eb.baselibrary.util.GlideEngine;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.PhoneUtil;
import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.OnError;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.EventBusUtil;
import com.eb.meiye.view.index.bean.ImageBean;
import com.eb.meiye.view.index.bean.ImagesBean;
import com.eb.meiye.view.index.bean.StaffDetailBean;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * Serves both the add screen and the edit screen, which differ only in which views are visible and
 * which button sends the form.
 */
public class AddStaffActivity extends BaseActivity {

    @BindView(R.id.img_thumb)
    ImageView imgThumb;
    @BindView(R.id.tv_work_num)
    EditText tvWorkNum;
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_position)
    EditText tvPosition;
    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.tv_birthday)
    EditText tvBirthday;
    @BindView(R.id.radioMan)
    RadioButton radioMan;
    @BindView(R.id.radioWomen)
    RadioButton radioWomen;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.tv_pay)
    EditText tvPay;
    @BindView(R.id.tv_start_date)
    EditText tvStartDate;
    @BindView(R.id.tv_beizhu)
    EditText tvBeizhu;
    @BindView(R.id.btn_keep)
    Button btnKeep;
    @BindView(R.id.btn_update_keep)
    Button btnUpdateKeep;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.switchs)
    Switch switchs;
    @BindView(R.id.switchs_technician)
    Switch switchsTechnician;
    @BindView(R.id.line_num)
    View lineNum;
    @BindView(R.id.layout_work_num)
    LinearLayout layoutWorkNum;
    /**
     * Holds 1 while radioMan is checked and 0 otherwise. The radio listener and loadingData keep
     * it in step with the buttons, and both save requests send it.
     */
    int sex = 1;
    /**
     * Mirrors the switchs toggle, 1 when on and 0 when off. It stays at 1 until the switch fires
     * or loadingData overwrites it.
     */
    int isPositioned = 1;
    /**
     * Server URL of the avatar. Only loadingData and a successful upload set it, and the add
     * branch refuses to save while it is empty.
     */
    String imgUrl;
    /**
     * One picker serves both date fields. The view passed to show() comes back in onTimeSelect and
     * decides which field receives the date.
     */
    TimePickerView pvTime;
    List<ImageBean> imageBeans = new ArrayList<>();
    /**
     * Compressed image files from the latest pick. The list is cleared before each refill and then
     * handed to uploadImg.
     */
    ArrayList<File> imgPath = new ArrayList<>();
    /**
     * Passed back to the picker as the preselected media, so the picker reopens showing the last
     * compressed choice.
     */
    List<LocalMedia> localMediaArrayList = new ArrayList<>();
    /**
     * Read from the launch intent. When true, a successful add posts an EventBus message before
     * the screen closes.
     */
    private boolean is_entry;

    /**
     * id 0 opens add mode and any other id loads that staff record. isEntry only affects the add
     * path.
     */
    public static void launch(Context context, int id, boolean isEntry) {
        Intent launch = new Intent(context, AddStaffActivity.class);
        launch.putExtra("id", id);
        launch.putExtra("is_entry", isEntry);
        context.startActivity(launch);
    }

    @Override
    protected String setTitleText() {
        return "添加员工";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the @BindView fields would resolve
        // against no content.
        setContentView(R.layout.activity_add_staff);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Defaults to false when the extra is absent, so a launch without it never posts the
        // event.
        is_entry = getIntent().getBooleanExtra("is_entry", false);
        hideLoadingLayout();
        // Every checked id other than radioMan maps to 0. A sex code therefore needs no lookup
        // when it is sent.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioMan) {
                    sex = 1;
                } else {
                    sex = 0;
                }
            }
        });
        switchs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //在职
                    isPositioned = 1;
                } else {
                    isPositioned = 0;
                }
            }
        });

        // The picker's range runs from 23 January 1930 to today, and it opens on today.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1930, 0, 23);
        Calendar endDate = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so a March date logs as "-2-" here.
        Log.e("年月日", endDate.get(Calendar.YEAR) + "-" + endDate.get(Calendar.MONTH) + "-" + endDate.get(Calendar.DAY_OF_MONTH));
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        // Both date fields share this callback. Each writes the date as yyyy-MM-dd through
        // getTimes, and clicks on other views are ignored.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                switch (v.getId()) {
                    case R.id.tv_start_date:
                        //入职时间
                        tvStartDate.setText(getTimes(date));
                        break;
                    case R.id.tv_birthday:
                        //出生年月
                        tvBirthday.setText(getTimes(date));
                        break;
                }
            }
        })

                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "", "")
                .isCenterLabel(true)
                .setDividerColor(Color.DKGRAY)
                .setDate(selectedDate).setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
        // A non-zero id switches to edit mode. The title changes, update and delete replace the
        // single save button, and the detail request starts.
        if (getIntent().getIntExtra("id", 0) != 0) {
            setTitleText("员工修改");
            layoutBottom.setVisibility(View.VISIBLE);
            btnKeep.setVisibility(View.GONE);
            // The progress dialog opens before the request, and both the success and error
            // callbacks dismiss it.
            showProgressDialog();
            // RxLife.asOnMain delivers the result on the main thread and ties the subscription to
            // this activity, so the callbacks can touch views directly.
            RxHttp.postForm("/app/v1/shop/staffs/info")
                    .add(RequestParamUtils.staffDetail(getIntent().getIntExtra("id", 0)))
                    .asObject(String.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String response) throws Exception {
                            dismissProgressDialog();
                            Gson gson = new Gson();
                            // The response is parsed once as BaseBean to read the code, and again
                            // as StaffDetailBean only on 200, so error bodies never go through the
                            // detail type.
                            BaseBean baseBean2 = gson.fromJson(response, BaseBean.class);
                            if (baseBean2.getCode() == 200) {
                                StaffDetailBean staffDetailBean = gson.fromJson(response, StaffDetailBean.class);
                                loadingData(staffDetailBean);
                            } else if (baseBean2.getCode() == 401) {
                                DialogUtils.showLoginDialog(AddStaffActivity.this);
                            } else {
                                showErrorToast(baseBean2.getMessage());
                            }
                        }
                    }, new OnError() {
                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            // Network failures only close the dialog. The form stays blank and no
                            // message is shown.
                            dismissProgressDialog();
                        }
                    });
        } else {
            // In add mode the work-number row and its divider line are hidden. The add request
            // does not send a work number.
            layoutWorkNum.setVisibility(View.GONE);
            lineNum.setVisibility(View.GONE);
        }
    }

    /**
     * Copies a fetched record into the form. Text fields are only overwritten when the server
     * value is non-empty, so missing values leave the field untouched.
     */
    private void loadingData(StaffDetailBean staffDetailBean) {
        if (!TextUtils.isEmpty(staffDetailBean.getData().getName())) {
            tvName.setText(staffDetailBean.getData().getName());
        }
        if (!TextUtils.isEmpty(staffDetailBean.getData().getPhone())) {
            tvPhone.setText(staffDetailBean.getData().getPhone());
        }

        if (!TextUtils.isEmpty(staffDetailBean.getData().getJobNumberDup())) {
            tvWorkNum.setText(staffDetailBean.getData().getJobNumberDup());
        }
        if (!TextUtils.isEmpty(staffDetailBean.getData().getDuty())) {
            tvPosition.setText(staffDetailBean.getData().getDuty());
        }
        if (!TextUtils.isEmpty(staffDetailBean.getData().getBirthday())) {
            tvBirthday.setText(staffDetailBean.getData().getBirthday());
        }
        // Any sex value other than 1 selects radioWomen. Setting the radios also fires the group
        // listener, which agrees with the direct assignment.
        if (staffDetailBean.getData().getSex() == 1) {
            radioMan.setChecked(true);
            radioWomen.setChecked(false);
            sex = 1;
        } else {
            sex = 0;
            radioMan.setChecked(false);
            radioWomen.setChecked(true);
        }
        // is_make 1 turns the technician switch on, and any other value turns it off. Saving reads
        // this switch back into is_make.
        if (staffDetailBean.getData().getIs_make() == 1) {
            switchsTechnician.setChecked(true);
        } else {
            switchsTechnician.setChecked(false);
        }
        if (!TextUtils.isEmpty(staffDetailBean.getData().getBase_pay())) {
            tvPay.setText(staffDetailBean.getData().getBase_pay());
        }
        if (!TextUtils.isEmpty(staffDetailBean.getData().getHiredate())) {
            tvStartDate.setText(staffDetailBean.getData().getHiredate());
        }
        // Setting switchs fires its listener as well. Assigning isPositioned directly keeps the
        // value right even when the switch's state does not change.
        if (staffDetailBean.getData().getIs_duty() == 1) {
            switchs.setChecked(true);
            isPositioned = 1;
        } else {
            isPositioned = 0;
            switchs.setChecked(false);
        }
        if (!TextUtils.isEmpty(staffDetailBean.getData().getRemark())) {
            tvBeizhu.setText(staffDetailBean.getData().getRemark());
        }
        // Keeping the server URL in imgUrl lets an edit be saved without uploading a new avatar.
        if (!TextUtils.isEmpty(staffDetailBean.getData().getImage())) {
            imgUrl = staffDetailBean.getData().getImage();
            ImageUtil.displayImage(this, staffDetailBean.getData().getImage(), imgThumb);
        }
    }

    /**
     * Formats with the device's default time zone. For example, 5 March 1990 becomes "1990-03-05",
     * the same text shape the edit form receives from the server.
     */
    private String getTimes(Date date) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * One ButterKnife handler serves the six clickable views and dispatches on the view id.
     */
    @OnClick({R.id.tv_birthday, R.id.tv_start_date, R.id.btn_keep, R.id.btn_update_keep, R.id.btn_delete, R.id.img_thumb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_birthday:
                //出生日期
                pvTime.show(view);
                break;
            case R.id.tv_start_date:
                //入职时间
                pvTime.show(view);
                break;
            // The checks run in order, and the first empty or invalid field shows its toast and
            // stops the save. The remark field is optional. The phone must pass PhoneUtil.isPhone.
            case R.id.btn_keep:
                //保存
                if (TextUtils.isEmpty(tvName.getText().toString())) {
                    showTipToast("姓名不能为空");
                } else if (TextUtils.isEmpty(tvPhone.getText().toString())) {
                    showTipToast("电话不能为空");
                } else if (!PhoneUtil.isPhone(tvPhone.getText().toString())) {
                    showTipToast("手机号码格式错误");
                } else if (TextUtils.isEmpty(tvPosition.getText().toString())) {
                    showTipToast("请输入员工职务");
                } else if (TextUtils.isEmpty(tvBirthday.getText().toString())) {
                    showTipToast("请选择员工生日");
                } else if (TextUtils.isEmpty(tvPay.getText().toString())) {
                    showTipToast("请输入基本工资");
                } else if (TextUtils.isEmpty(tvStartDate.getText().toString())) {
                    showTipToast("请选择员工入职日期");
                } else if (TextUtils.isEmpty(imgUrl)) {
                    showTipToast("上传员工头像");
                } else {
                    // The technician switch becomes 1 or 0 for the request, matching the is_make
                    // values loadingData reads.
                    int is_make = 0;
                    if (switchsTechnician.isChecked()) {
                        is_make = 1;
                    } else {
                        is_make = 0;
                    }
                    showProgressDialog();
                    RxHttp.postForm("/app/v1/shop/staffs/add")
                            .add(RequestParamUtils.addStaff(tvName.getText().toString(), tvPosition.getText().toString(),
                                    tvPhone.getText().toString(), tvBirthday.getText().toString(), sex, tvPay.getText().toString(),
                                    tvStartDate.getText().toString(), isPositioned, imgUrl, tvBeizhu.getText().toString(), is_make))
                            .asObject(String.class)
                            .as(RxLife.asOnMain(this))
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String response) throws Exception {
                                    dismissProgressDialog();
                                    Gson gson = new Gson();
                                    BaseBean baseBean2 = gson.fromJson(response, BaseBean.class);
                                    if (baseBean2.getCode() == 200) {
                                        showSuccessToast(baseBean2.getMessage());
                                        // The message is posted before finish(), so a listening
                                        // screen can refresh while this one closes.
                                        if (is_entry) {
                                            //员工入职调的
                                            EventBusUtil.postMsg("fresh edit goods");
                                        }
                                        finish();
                                    } else if (baseBean2.getCode() == 401) {
                                        DialogUtils.showLoginDialog(AddStaffActivity.this);
                                    } else {
                                        showErrorToast(baseBean2.getMessage());
                                    }
                                }
                            }, new OnError() {
                                @Override
                                public void onError(ErrorInfo error) throws Exception {
                                    dismissProgressDialog();
                                }
                            });
                }
                break;
            // Runs only in edit mode. It passes the field text as is, without the add path's
            // checks, and also sends the work number and the record id.
            case R.id.btn_update_keep:
                if (getIntent().getIntExtra("id", 0) != 0) {
                    int is_make = 0;
                    if (switchsTechnician.isChecked()) {
                        is_make = 1;
                    } else {
                        is_make = 0;
                    }
                    showProgressDialog();
                    RxHttp.postForm("/app/v1/shop/staffs/edit")
                            .add(RequestParamUtils.updateStaff(is_make, getIntent().getIntExtra("id", 0), tvWorkNum.getText().toString(), tvName.getText().toString(),
                                    tvPosition.getText().toString(), tvPhone.getText().toString(), tvBirthday.getText().toString(), sex,
                                    tvPay.getText().toString(), tvStartDate.getText().toString(), isPositioned, imgUrl, tvBeizhu.getText().toString()))
                            .asObject(String.class)
                            .as(RxLife.asOnMain(this))
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String response) throws Exception {
                                    dismissProgressDialog();
                                    Gson gson = new Gson();
                                    BaseBean baseBean2 = gson.fromJson(response, BaseBean.class);
                                    if (baseBean2.getCode() == 200) {
                                        showSuccessToast(baseBean2.getMessage());
                                        finish();
                                    } else if (baseBean2.getCode() == 401) {
                                        DialogUtils.showLoginDialog(AddStaffActivity.this);
                                    } else {
                                        showErrorToast(baseBean2.getMessage());
                                    }
                                }
                            }, new OnError() {
                                @Override
                                public void onError(ErrorInfo error) throws Exception {
                                    dismissProgressDialog();
                                }
                            });
                }
                break;
            // Sends the launch id straight away, with no confirmation step in this handler.
            // Success closes the screen.
            case R.id.btn_delete:
                //删除
                showProgressDialog();
                RxHttp.postForm("/app/v1/shop/staffs/del")
                        .add(RequestParamUtils.deleteStaff(getIntent().getIntExtra("id", 0)))
                        .asObject(String.class)
                        .as(RxLife.asOnMain(this))
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String response) throws Exception {
                                dismissProgressDialog();
                                Gson gson = new Gson();
                                BaseBean baseBean2 = gson.fromJson(response, BaseBean.class);
                                if (baseBean2.getCode() == 200) {
                                    showSuccessToast(baseBean2.getMessage());
                                    finish();
                                } else if (baseBean2.getCode() == 401) {
                                    DialogUtils.showLoginDialog(AddStaffActivity.this);
                                } else {
                                    showErrorToast(baseBean2.getMessage());
                                }
                            }
                        }, new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                dismissProgressDialog();
                            }
                        });
                break;
            // Storage and camera permissions are requested together. The picker opens only after
            // all of them are granted.
            case R.id.img_thumb:
                //头像
                requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                break;
        }
    }

    /**
     * Returns false at the first permission not yet granted. Below API 23 (M) it returns true
     * without checking, since runtime grants begin there.
     */
    private boolean checkPermissions(String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (PermissionChecker.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Collects each permission that is not granted or that asks for a rationale. Only these go
     * into the system request.
     */
    private List<String> getDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                needRequestPermissionList.add(permission);
            }
        }
        return needRequestPermissionList;
    }

    /**
     * When everything is already granted, the picker opens at once. Otherwise the request goes out
     * with code 1, the value onRequestPermissionsResult checks.
     */
    public void requestPermission(String[] permissions, int code) {
        if (checkPermissions(permissions)) {
            permissionSuccess(1);
        } else {
            List<String> needPermissions = getDeniedPermissions(permissions);
            ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[needPermissions.size()]), 1);
        }
    }

    /**
     * Passes only if every result is PERMISSION_GRANTED. An empty array passes as granted.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to the base class, which already received them
        // through the super call.
        if (requestCode == 1) {
            if (verifyPermissions(grantResults)) {
                permissionSuccess(1);
            } else {
                permissionFail(1);
            }
        }
    }

    public void permissionSuccess(int requestCode) {
        Log.e("TAG", "获取权限成功=" + requestCode);
        selectImg();
    }

    /**
     * Only logs, so a denial leaves the avatar unchanged and shows no message.
     */
    public void permissionFail(int requestCode) {
        Log.e("TAG", "获取权限失败=" + requestCode);

    }

    /**
     * Opens a single-image gallery with a camera option. The picture is cropped to 1:1 and
     * compressed, and the result returns to onActivityResult with code 188.
     */
    private void selectImg() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(2)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .imageEngine(GlideEngine.sizeMultiplier(0.5f))// glide 加载图片大小 0~1之间
                .setOutputCameraPath("/" + "life")// 自定义拍照保存路径
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .circleDimmedLayer(false)// 圆形裁剪
                .selectionMedia(localMediaArrayList)// 是否传入已选图片
                .withAspectRatio(1, 1)// 裁剪比例
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(188);//结果回调onActivityResult code
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and any request code other than 188 are ignored, which leaves the
        // previous avatar in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:

                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Both lists are cleared before refilling, so only the newest pick is uploaded
                    // and preselected next time.
                    localMediaArrayList.clear();
                    imgPath.clear();
                    for (LocalMedia localMedia : selectList) {
                        // Only compressed items are kept. If none were compressed, uploadImg still
                        // runs, with an empty list.
                        if (localMedia.isCompressed()) {
                            File file = new File(localMedia.getCompressPath());
                            imgPath.add(file);
                            localMediaArrayList.add(localMedia);
                        }
                    }
                    uploadImg(imgPath);
                    break;
            }
        }
    }

    /**
     * Posts the stored token and the files under "file[]". On code 200 the first returned src
     * becomes imgUrl and is shown in the thumbnail, and an empty src list leaves both unchanged.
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
                    public void accept(String response) throws Exception {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            ImagesBean imagesBean = gson.fromJson(response, ImagesBean.class);
                            if (imagesBean.getData().getSrc().size() > 0) {
                                imgUrl = (String) imagesBean.getData().getSrc().get(0);
                                ImageUtil.displayImage(AddStaffActivity.this, (String) imagesBean.getData().getSrc().get(0), imgThumb);
                            }
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(AddStaffActivity.this);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // Upload failures only close the dialog, so imgUrl keeps its previous
                        // value.
                        dismissProgressDialog();
                    }
                });

    }
}
