/*
 * Lets a user create a reservable service item or view and edit an existing one, with a cover
 * image, up to nine slide and detail images per picker session, name, price, service time, linked
 * staff and an appointment switch. launch passes an id and an is_push flag. initData uses the flag
 * to choose between a blank new-item form and a detail form, which loadData fills from the server
 * through setData. Each image tile checks permissions, opens PictureSelector, and uploads the
 * chosen files in onActivityResult through uploadImg, which appends the returned URLs to the
 * adapter lists. The bottom buttons validate and post the form through submit, or change the
 * listing status through setStatus, with behaviour chosen by the buttons' current label text.
 */
package com.eb.meiye.view.server.manager.activity;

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
import android.widget.RelativeLayout;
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
import com.eb.baselibrary.util.GlideEngine;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.bean.PushAppiontBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.onCallBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.EventBusUtil;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.index.bean.ImageBean;
import com.eb.meiye.view.index.bean.ImagesBean;
import com.eb.meiye.view.server.manager.bean.AppiontDetailBean;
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

//项目的新增和编辑
public class AppiontAddActivity extends BaseActivity {

    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_keep)
    Button btnKeep;
    @BindView(R.id.tv_Related)
    TextView tvRelated;
    @BindView(R.id.rl_Related)
    RelativeLayout rlRelated;
    @BindView(R.id.switchs_technician)
    Switch switchsTechnician;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.rv_detail)
    RecyclerView rvDetail;
    @BindView(R.id.et_detail)
    EditText etDetail;
    @BindView(R.id.iv_image)
    RoundImageView ivImage;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_sell_price)
    EditText etSellPrice;
    @BindView(R.id.tvPlain)
    TextView tvPlain;
    @BindView(R.id.rl_plain)
    RelativeLayout rlPlain;

    @BindView(R.id.ll_no_push)
    LinearLayout llNoPush;

    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.tv)
    TextView tv;
    /**
     * Server id of the item being shown; it stays 0 when the launch intent carries none, and
     * submit only sends an id when it is non-zero.
     */
    private int id;
    /**
     * Set from is_appointment in setData (1 gives true, 2 gives false); submit reads the switch
     * itself rather than this field.
     */
    boolean is_appointment = true;
    /**
     * True for the new-item flow: no detail load, the plan row and the llNoPush layout are hidden,
     * and a successful submit opens ArrangementActivity for the new id.
     */
    private boolean is_push;

    /**
     * Listing status from the server; the btn_left cancel branch uses it to restore btnRight's
     * label (3 and 5 give "上架", 4 and 6 give "下架").
     */
    int status = 0;
    /**
     * Edit mode flag, turned on by the "编辑" button and off by "取消"; setStatus only relabels the
     * buttons while it is false.
     */
    boolean is_edit = false;
    /**
     * Server URL of the cover image, set by setData or by a type-2 upload; btn_keep refuses to
     * submit while it is empty.
     */
    private String titleImageUrl;

    /**
     * Cover-image files and picker entries for request code 2; both are cleared before each fill,
     * so they hold at most the latest selection.
     */
    ArrayList<File> imgPath = new ArrayList<>();
    /**
     * Passed nowhere as a preselection: the cover picker is opened with a null list.
     */
    List<LocalMedia> localMediaArrayList = new ArrayList<>();
    //图片
    ArrayList<File> imgPaths = new ArrayList<>();
    /**
     * Picker entries already committed to the slide grid, kept in the same order as imageBeanList
     * minus its leading add tile, so slide i in the grid is entry i-1 here.
     */
    List<LocalMedia> localMediaArrayLists = new ArrayList<>();
    /**
     * Slide picks waiting for upload; uploadImg moves them into localMediaArrayLists only after
     * the server returns code 200, so a failed upload leaves the committed list unchanged.
     */
    List<LocalMedia> pendingSlides = new ArrayList<>();

    /**
     * Detail-image files chosen in the latest pick, used as the upload payload for request code 4.
     */
    ArrayList<File> detailPaths = new ArrayList<>();
    /**
     * Committed detail picker entries, offset by one from imageDetailList in the same way as the
     * slide lists.
     */
    List<LocalMedia> detailArrayLists = new ArrayList<>();
    /**
     * Detail picks waiting for a successful type-4 upload before they join detailArrayLists.
     */
    List<LocalMedia> pendingDetails = new ArrayList<>();

    /**
     * Adapter for the slide grid; position 0 of imageBeanList is always the add tile that opens
     * the picker.
     */
    CommonAdapter<ImageBean> commonAdapter;
    List<ImageBean> imageBeanList;

    /**
     * Adapter for the detail grid, built the same way as the slide grid with its own add tile at
     * position 0.
     */
    CommonAdapter<ImageBean> detailAdapter;
    List<ImageBean> imageDetailList;

    /**
     * Comma-separated staff ids, filled from the detail response or from the staff picker result;
     * submit only sends it when non-empty.
     */
    String staffs = "";

    /**
     * Starts this screen; pass id 0 with is_push true for a new item, or the item id with is_push
     * false to load and edit it.
     */
    public static void launch(Context context, int id, boolean is_push) {
        Intent intent = new Intent(context, AppiontAddActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("is_push", is_push);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appiont_add);
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        // Extras read here rather than in onCreate; the base activity is expected to call initData
        // after the view is bound.
        id = getIntent().getIntExtra("id", 0);
        is_push = getIntent().getBooleanExtra("is_push", false);
        // Grids must exist before loadData, because setData clears and refills their backing lists
        // and calls notifyDataSetChanged.
        initRecyclerView();
        // New-item mode needs no server data, so the loading layout is hidden right away; detail
        // mode hides it only after a successful load.
        if (is_push) {
            XUtil.setGone(rlPlain, true);
            hideLoadingLayout();
        } else {
            XUtil.setGone(rlPlain, false);
            setTitleText("项目详情");
            XUtil.setGone(btnKeep, true);
            XUtil.setGone(llNoPush, false);
            // is_edit is false when the screen opens, so detail mode starts with "编辑"/"下架";
            // setData then replaces the right label from the status.
            if (is_edit) {
                btnLeft.setText("删除");
                btnRight.setText("保存");
            } else {
                btnLeft.setText("编辑");
                btnRight.setText("下架");
                setRightTextColor(Color.parseColor("#DF0C75"));
            }
            loadData();
        }
        // Keeps the character counter under the description in sync with every edit, including
        // text set by setData.
        etDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against a limit of 250, e.g. 12 characters show
                // "12/250".
                tv.setText(s.length() + "/250");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Fetches the item by id and token; code 200 fills the form, 401 asks the user to log in
     * again, and any other code, failure or missing network shows a toast.
     */
    private void loadData() {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("id", id);
        NetWorkModel.getInstance().postFormRequestData(this,
                "app/v2/service/reservation/info", map, this, AppiontDetailBean.class,
                new onCallBack<AppiontDetailBean>() {
                    @Override
                    public void onSuccess(AppiontDetailBean bean) {
                        dismissProgressDialog();
                        // The loading layout is hidden only on 200, even when data is null, so an
                        // error response leaves it in place.
                        if (bean.getCode() == 200) {
                            if (bean.getData() != null) {
                                setData(bean.getData());
                            }
                            hideLoadingLayout();
                        } else if (bean.getCode() == 401) {
                            DialogUtils.showLoginDialog(AppiontAddActivity.this);
                        } else {
                            showErrorToast(bean.getMessage());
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


    /**
     * Copies the detail response into the form fields, the cover, both image grids, the staff
     * summary and the plan label, and rebuilds the per-grid lists so they line up with the
     * adapters.
     */
    private void setData(AppiontDetailBean.DataBean data) {
        status = data.getStatus();
        XUtil.setText(etName, data.getName());
        XUtil.setText(etSellPrice, data.getSales_price());
        XUtil.setText(etNum, data.getService_time() + "");
        // Only 1 and 2 are handled; any other value leaves both the switch and is_appointment at
        // their current settings.
        switch (data.getIs_appointment()) {
            case 1:
                switchsTechnician.setChecked(true);
                is_appointment = true;
                break;
            case 2:
                switchsTechnician.setChecked(false);
                is_appointment = false;
                break;
        }

        XUtil.setText(etDetail, data.getDescrible());
        // Counter text is set here as well because XUtil.setText may not route through the
        // TextWatcher path; reading the EditText afterwards gives the stored length.
        XUtil.setText(tv, etDetail.getText().toString().length() + "/250");
        // Right-button label follows the status: 3 and 5 offer "上架", 4 and 6 offer "下架"; other
        // statuses keep the label set in initData.
        switch (data.getStatus()) {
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

        // Existing cover is seeded into the cover lists and titleImageUrl so that a save without a
        // new pick still sends the current image.
        if (!TextUtils.isEmpty(data.getImage())) {
            localMediaArrayList.clear();
            imgPath.clear();
            imgPath.add(new File(data.getImage()));
            LocalMedia media = new LocalMedia();
            media.setPath(data.getImage());
            localMediaArrayList.add(media);
            titleImageUrl = data.getImage();
            ImageUtil.setImage(this, data.getImage(), ivImage, R.drawable.wd_ddxq_sctp);
        }

        // Each server slide URL becomes both a picker entry and a grid item after a fresh add
        // tile, e.g. two URLs give a grid of three and a media list of two.
        if (data.getSlideDup() != null) {
            imageBeanList.clear();
            localMediaArrayLists.clear();
            imgPaths.clear();
            imageBeanList.add(new ImageBean(false, ""));
            for (String s : data.getSlideDup()) {
                imgPaths.add(new File(s));
                LocalMedia media = new LocalMedia();
                media.setPath(s);
                localMediaArrayLists.add(media);
                imageBeanList.add(new ImageBean(true, s));
            }
            commonAdapter.notifyDataSetChanged();
        }
        // Detail images are seeded the same way, keeping detailArrayLists one shorter than
        // imageDetailList.
        if (data.getContentDup() != null) {
            detailPaths.clear();
            detailArrayLists.clear();
            imageDetailList.clear();
            imageDetailList.add(new ImageBean(false, ""));
            for (String s : data.getContentDup()) {
                detailPaths.add(new File(s));
                LocalMedia media = new LocalMedia();
                media.setPath(s);
                detailArrayLists.add(media);
                imageDetailList.add(new ImageBean(true, s));
            }
            detailAdapter.notifyDataSetChanged();
        }

        // Turns the staff id list into the comma string kept in staffs; ids 3, 7, 9 give "3,7,9"
        // and the label counts 3 people.
        if (data.getStaffIdDup() != null && data.getStaffIdDup().size() > 0) {
            XUtil.setText(tvRelated, "关联" + data.getStaffIdDup().size() + "名人员");
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < data.getStaffIdDup().size(); i++) {
                builder.append(data.getStaffIdDup().get(i));
                if (i != data.getStaffIdDup().size() - 1) {
                    builder.append(",");
                }
            }
            staffs = builder.toString();
        } else {
            XUtil.setText(tvRelated, "关联人员");
        }

        // Value 1 means an arrangement plan exists and shows the highlighted label; any other
        // value shows the prompt.
        if (data.getSetArrangeDup() == 1) {
            XUtil.setText(tvPlain, "已设置");
            tvPlain.setTextColor(Color.parseColor("#DF0C75"));
        } else {
            XUtil.setText(tvPlain, "设置预约安排计划");
            tvPlain.setTextColor(Color.parseColor("#333333"));
        }
    }


    /**
     * Builds both 6-column image grids; each keeps an add tile at index 0 and thumbnails after it.
     */
    private void initRecyclerView() {
        imageBeanList = new ArrayList<>();
        // Seeding the add tile here is what lets submit and btn_keep treat size 1 as "no slides".
        imageBeanList.add(new ImageBean(false, ""));
        rvGoods.setNestedScrollingEnabled(false);
        rvGoods.setLayoutManager(new GridLayoutManager(this, 6));
        commonAdapter = new CommonAdapter<ImageBean>(this,
                R.layout.adapter_image, imageBeanList) {
            @Override
            protected void convert(ViewHolder holder, final ImageBean imageBean, final int position) {
                // The add tile has no delete icon; every other tile shows its image from the
                // stored path or URL.
                if (position == 0) {
                    holder.setGone(R.id.img_delete, true);
                } else {
                    ImageUtil.displayImage(AppiontAddActivity.this, imageBean.getImgPath(), (ImageView) holder.getView(R.id.img_thumb));
                    holder.setGone(R.id.img_delete, false);
                }
                // Delete removes the tile and its picker entry at position - 1, keeping both lists
                // aligned; it uses the position captured when the row was bound.
                holder.setOnClickListener(R.id.img_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageBeanList.remove(position);
                        localMediaArrayLists.remove(position - 1);
                        commonAdapter.notifyDataSetChanged();
                    }
                });
            }
        };

        // Only the add tile reacts to taps, opening the picker with request code 3 and the
        // committed slides as preselection.
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (position == 0) {
                    requestPermission(new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA}, 3, localMediaArrayLists);
                }
            }
        });
        rvGoods.setAdapter(commonAdapter);

        imageDetailList = new ArrayList<>();
        imageDetailList.add(new ImageBean(false, ""));
        rvDetail.setNestedScrollingEnabled(false);
        rvDetail.setLayoutManager(new GridLayoutManager(this, 6));
        // Detail grid works the same as the slide grid but uses request code 4 and the detail
        // lists.
        detailAdapter = new CommonAdapter<ImageBean>(this,
                R.layout.adapter_image, imageDetailList) {
            @Override
            protected void convert(ViewHolder holder, final ImageBean imageBean, final int position) {
                if (position == 0) {
                    holder.setGone(R.id.img_delete, true);
                } else {
                    ImageUtil.displayImage(AppiontAddActivity.this, imageBean.getImgPath(), (ImageView) holder.getView(R.id.img_thumb));
                    holder.setGone(R.id.img_delete, false);
                }
                holder.setOnClickListener(R.id.img_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageDetailList.remove(position);
                        detailArrayLists.remove(position - 1);
                        detailAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        detailAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (position == 0) {
                    requestPermission(new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA}, 4, detailArrayLists);
                }
            }
        });
        rvDetail.setAdapter(detailAdapter);
    }

    /*
     * 请求权限
     * */
    public void requestPermission(String[] permissions, int requestCode, List<LocalMedia> list) {
        // When every permission is already granted the picker opens at once; otherwise only the
        // missing ones are requested with the same request code.
        if (checkPermissions(permissions)) {
            permissionSuccess(requestCode, list);
        } else {
            List<String> needRequestPermissionList = getDeniedPermissions(permissions);
            ActivityCompat.requestPermissions(this,
                    needRequestPermissionList.toArray(
                            new String[needRequestPermissionList.size()]),
                    requestCode);
        }
    }

    //检查是否授权
    private boolean checkPermissions(String[] permissions) {
        // Runtime permissions began with API 23, so older devices count as granted.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Entry point after permission is settled; it only forwards to selectImg with the same code
     * and preselection list.
     */
    public void permissionSuccess(int requestCode, List<LocalMedia> list) {
        Log.e("TAG", "获取权限成功=" + requestCode);
        selectImg(requestCode, list);
    }

    private void selectImg(int requestCode, List<LocalMedia> list) {
        Log.e("请求reqest-->>", requestCode + "");
        // Code 2 is the cover, limited to one image; every other code allows up to nine. Both
        // compress the result, which onActivityResult depends on.
        if (requestCode == 2) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)// 最大图片选择数量
                    .imageSpanCount(3)// 每行显示个数
                    .selectionMode(2)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .isCamera(true)// 是否显示拍照按钮
                    .imageFormat(".png")
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .imageEngine(GlideEngine.sizeMultiplier(0.5f))
                    .setOutputCameraPath("/life")// 自定义拍照保存路径
                    .enableCrop(false)
                    .compress(true)
                    .circleDimmedLayer(false)
                    .selectionMedia(list)// 是否传入已选图片
                    .withAspectRatio(1, 1)
                    .showCropFrame(false)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .scaleEnabled(true)
                    .forResult(requestCode);
        } else {
            // Preselection list lets the picker show already chosen slides or details;
            // onActivityResult then skips those by path.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(9)// 最大图片选择数量
                    .imageSpanCount(3)// 每行显示个数
                    .selectionMode(2)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .isCamera(true)// 是否显示拍照按钮
                    .imageFormat(".png")
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .imageEngine(GlideEngine.sizeMultiplier(0.5f))
                    .setOutputCameraPath("/life")// 自定义拍照保存路径
                    .enableCrop(false)
                    .compress(true)
                    .circleDimmedLayer(false)
                    .selectionMedia(list)// 是否传入已选图片
                    .withAspectRatio(1, 1)
                    .showCropFrame(false)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .scaleEnabled(true)
                    .forResult(requestCode);
        }

    }

    //获取权限失败的权限
    private List<String> getDeniedPermissions(String[] permissions) {
        // Builds the list passed to requestPermissions, covering permissions not yet granted and
        // any for which a rationale should be shown.
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(this,
                    permission) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this,
                            permission)) {
                needRequestPermissionList.add(permission);
            }
        }
        return needRequestPermissionList;
    }


    /**
     * Routes picker and staff-selection results by request code: 2 cover, 3 slides, 4 details, 0
     * staff; any result other than RESULT_OK is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only compressed picks are kept, and the upload runs even if that leaves the file
                // list empty.
                case 2:
                    List<LocalMedia> selectlists = PictureSelector.obtainMultipleResult(data);
                    localMediaArrayList.clear();
                    imgPath.clear();
                    for (LocalMedia localMedia : selectlists) {
                        if (localMedia.isCompressed()) {
                            imgPath.add(new File(localMedia.getCompressPath()));
                            localMediaArrayList.add(localMedia);
                        }
                    }
                    uploadImg(imgPath, 2);
                    break;
                // Keeps compressed picks whose original path is not already committed, so
                // preselected slides returned by the picker are not uploaded twice. For example,
                // committed A plus a result of A and B uploads only B's compressed file.
                case 3:
                    List<LocalMedia> selectlist = PictureSelector.obtainMultipleResult(data);
                    pendingSlides.clear();
                    imgPaths.clear();
                    for (LocalMedia localMedia : selectlist) {
                        if (localMedia.isCompressed() && !hasPath(localMediaArrayLists, localMedia.getPath())) {
                            imgPaths.add(new File(localMedia.getCompressPath()));
                            pendingSlides.add(localMedia);
                        }
                    }
                    // Skipping an empty upload avoids a request when every pick was already in the
                    // grid.
                    if (!imgPaths.isEmpty()) {
                        uploadImg(imgPaths, 3);
                    }
                    break;
                // Same filtering and upload for detail images, checked against detailArrayLists.
                case 4:
                    List<LocalMedia> lis = PictureSelector.obtainMultipleResult(data);
                    pendingDetails.clear();
                    detailPaths.clear();
                    for (LocalMedia localMedia : lis) {
                        if (localMedia.isCompressed() && !hasPath(detailArrayLists, localMedia.getPath())) {
                            detailPaths.add(new File(localMedia.getCompressPath()));
                            pendingDetails.add(localMedia);
                        }
                    }
                    if (!detailPaths.isEmpty()) {
                        uploadImg(detailPaths, 4);
                    }
                    break;


                // Staff picker result; an empty id string resets the label but keeps the previous
                // staffs value.
                case 0:
                    if (data == null) {
                        return;
                    }
                    String ids = data.getStringExtra("staffs");
                    if (!TextUtils.isEmpty(ids)) {
                        staffs = ids;
                        // Count comes from the comma-split ids, so "4,5" shows 2 people.
                        String[] strings = ids.split(",");
                        XUtil.setText(tvRelated, "关联" + strings.length + "名人员");
                    } else {
                        XUtil.setText(tvRelated, "关联人员");
                    }
                    break;
            }
        }
    }

    /**
     * Compares original picker paths, not compressed paths, with TextUtils.equals so null paths
     * are tolerated.
     */
    private boolean hasPath(List<LocalMedia> list, String path) {
        for (LocalMedia media : list) {
            if (TextUtils.equals(media.getPath(), path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts the files as a multipart form under "file[]" with the stored token and applies the
     * response by type: 2 sets the cover, 3 and 4 append slide or detail URLs.
     */
    private void uploadImg(ArrayList<File> imgPaths, final int type) {
        showProgressDialog();
        // RxLife binds the request to this activity and delivers callbacks on the main thread, so
        // the views can be touched directly.
        RxHttp.postForm("/app/v1/auth/uploads")
                .add("token", PreferenceManager.getInstance().spLoadString("token"))
                .addFile("file[]", imgPaths)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String response) throws Exception {
                                   dismissProgressDialog();
                                   Gson gson = new Gson();
                                   // Response is parsed twice: first as BaseBean to read the code,
                                   // then as ImagesBean for the URL list.
                                   BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                                   if (baseBean.getCode() == 200) {
                                       ImagesBean imageBean = gson.fromJson(response, ImagesBean.class);
                                       // Cover uses only the first returned URL; an empty list
                                       // leaves titleImageUrl unchanged.
                                       if (type == 2) {
                                           if (imageBean.getData().getSrc().size() > 0) {
                                               titleImageUrl = imageBean.getData().getSrc().get(0);
                                               ImageUtil.displayImage(AppiontAddActivity.this,
                                                       imageBean.getData().getSrc().get(0), ivImage);
                                           }
                                       } else if (type == 3) {
                                           // Returned URLs are appended after the current grid
                                           // items in server order, one tile per URL.
                                           for (String s : imageBean.getData().getSrc()) {
                                               ImageBean image = new ImageBean(false, s);
                                               imageBeanList.add(image);
                                           }
                                           // Pending picks are committed only here, so the media
                                           // list grows by the same count as the grid when the
                                           // server returns one URL per file.
                                           localMediaArrayLists.addAll(pendingSlides);
                                           pendingSlides.clear();
                                           commonAdapter.notifyDataSetChanged();
                                       } else if (type == 4) {
                                           for (String s : imageBean.getData().getSrc()) {
                                               ImageBean image = new ImageBean(false, s);
                                               imageDetailList.add(image);
                                           }
                                           // Same commit step for detail images, keeping
                                           // detailArrayLists aligned with imageDetailList.
                                           detailArrayLists.addAll(pendingDetails);
                                           pendingDetails.clear();
                                           detailAdapter.notifyDataSetChanged();
                                       }
                                   } else if (baseBean.getCode() == 401) {
                                       DialogUtils.showLoginDialog(AppiontAddActivity.this);
                                   } else {
                                       showErrorToast(baseBean.getMessage());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   dismissProgressDialog();
                                   showErrorToast("网络错误");
                               }

                           }
                );
    }

    /**
     * Handles every button and row tap; ClickUtil.isDoubleClick drops rapid repeat taps before any
     * branch runs.
     */
    @OnClick({R.id.iv_image, R.id.btn_right, R.id.btn_keep, R.id.tv_Related,
            R.id.btn_left, R.id.tvPlain})
    public void ViewOnClick(View view) {
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            // Cover tile uses request code 2 with no preselection list.
            case R.id.iv_image:
                requestPermission(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,}, 2, null);
                break;
            // Arrangement screen needs a saved item id, so it opens only in detail mode.
            case R.id.tvPlain:
                if (!is_push) {
                    ArrangementActivity.launch(this, id);
                }
                break;
            // Sends the current staff ids so the picker can preselect them; the result returns
            // under request code 0.
            case R.id.tv_Related:
                startActivityForResult(new Intent(this, AssTechnicianActivity.class)
                        .putExtra("staffs", staffs), 0);
                break;
            // Left button toggles between "编辑" and "取消"; cancel restores the right label from
            // status but does not reload the fields.
            case R.id.btn_left:
                if (btnLeft.getText().toString().equals("编辑")) {
                    is_edit = true;
                    btnLeft.setText("取消");
                    btnRight.setText("保存");
                } else if (btnLeft.getText().toString().equals("取消")) {
                    is_edit = false;
                    btnLeft.setText("编辑");
                    switch (status) {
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
                }
                break;
            // Checks run in order, cover, name, price, service time, slides and details, and only
            // the first failure is shown.
            case R.id.btn_keep:
                if (TextUtils.isEmpty(titleImageUrl)) {
                    showTipToast("上传项目封面图");
                } else if (TextUtils.isEmpty(etName.getText().toString())) {
                    showTipToast("请输入项目名称");
                } else if (TextUtils.isEmpty(etSellPrice.getText().toString())) {
                    showTipToast("请输入项目售价");
                } else if (TextUtils.isEmpty(etNum.getText().toString())) {
                    showTipToast("请输入项目服务时长");
                } else if (imageBeanList.size() <= 1) {
                    showTipToast("上传商品图片");
                } else if (imageDetailList.size() <= 1) {
                    showTipToast("上传详情图片");
                } else {
                    submit("app/v2/service/reservation/add");
                }

                break;
            // Right button acts on its label: "下架" asks for confirmation then sends status 5, "保存"
            // posts the edit, and "上架" sends status 4 at once.
            case R.id.btn_right:
                if (btnRight.getText().toString().equals("下架")) {
                    DialogUtil.showTwoBtnDialog(AppiontAddActivity.this, true, "提示",
                            Color.parseColor("#ffdf0057"), "是否下架该项目", Color.parseColor("#333333")
                            , "取消", Color.parseColor("#BECFCF"), "确定", Color.parseColor("#ffdf0057")
                            , new DialogUtil.DialogClickLisenter() {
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
                    submit("app/v2/service/reservation/edit");
                } else if (btnRight.getText().toString().equals("上架")) {
                    setStatus(4);
                }
                break;
        }
    }

    /**
     * Posts the new status for this id; on 200 it swaps the right label between "下架" and "上架" and
     * broadcasts a list refresh.
     */
    private void setStatus(final int status) {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("id", id);
        map.put("status", status);
        NetWorkModel.getInstance().postFormRequestData(this,
                "app/v2/service/reservation/status", map, this, BaseBean.class,
                new onCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        dismissProgressDialog();
                        if (bean.getCode() == 200) {
                            // Label checks run before the swap, so "下架" becomes "上架" and the
                            // reverse; in edit mode neither branch runs and no success toast
                            // appears.
                            if (!is_edit && btnRight.getText().toString().equals("下架")) {
                                is_edit = false;
                                btnLeft.setText("编辑");
                                btnRight.setText("上架");
                                showSuccessToast(bean.getMessage());
                            } else if (!is_edit && btnRight.getText().toString().equals("上架")) {
                                is_edit = false;
                                btnLeft.setText("编辑");
                                btnRight.setText("下架");
                                showSuccessToast(bean.getMessage());
                            }
                            // Event is posted on every 200, whether or not the labels changed.
                            EventBusUtil.postMsg("fresh appiont list");
                        } else if (bean.getCode() == 401) {
                            DialogUtils.showLoginDialog(AppiontAddActivity.this);
                        } else {
                            showErrorToast(bean.getMessage());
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


    /**
     * Builds the form from the fields and both grids and posts it to the given add or edit
     * endpoint.
     */
    private void submit(String url) {
        StringBuffer stringBuffer = new StringBuffer();
        // Joins the path of every entry after the add tile in list order with commas, with no
        // trailing comma. For example, paths "a", "b", "c" give "a,b,c".
        for (int i = 1; i < imageBeanList.size(); i++) {
            stringBuffer.append(imageBeanList.get(i).getImgPath());
            if (i != imageBeanList.size() - 1) {
                stringBuffer.append(",");
            }
        }
        // Same comma join for detail images, again starting at index 1 to leave out the add tile.
        StringBuffer buffer = new StringBuffer();
        for (int i = 1; i < imageDetailList.size(); i++) {
            buffer.append(imageDetailList.get(i).getImgPath());
            if (i != imageDetailList.size() - 1) {
                buffer.append(",");
            }
        }
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("name", etName.getText().toString());
        map.put("sales_price", etSellPrice.getText().toString());
        // Switch maps to 1 when on and 0 when off.
        if (switchsTechnician.isChecked()) {
            map.put("is_appointment", 1);
        } else {
            map.put("is_appointment", 0);
        }
        map.put("service_time", etNum.getText().toString());
        if (!TextUtils.isEmpty(staffs)) {
            map.put("staffs", staffs);
        }
        map.put("slide", stringBuffer.toString());
        map.put("content", buffer.toString());
        map.put("image", titleImageUrl);

        // New items keep id 0 and send no id, while edits include it.
        if (id != 0) {
            map.put("id", id);
        }
        NetWorkModel.getInstance().postFormRequestData(this,
                url, map, this, PushAppiontBean.class,
                new onCallBack<PushAppiontBean>() {
                    @Override
                    public void onSuccess(PushAppiontBean bean) {
                        dismissProgressDialog();
                        // On 200 the list is refreshed and the screen finishes; in new-item mode
                        // ArrangementActivity is opened first with the id returned by the server.
                        if (bean.getCode() == 200) {
                            EventBusUtil.postMsg("fresh appiont list");
                            if (is_push) {
                                ArrangementActivity.launch(AppiontAddActivity.this, bean.getData().getId());
                            } else {
                                showSuccessToast(bean.getMessage());
                            }
                            finish();
                        } else if (bean.getCode() == 401) {
                            DialogUtils.showLoginDialog(AppiontAddActivity.this);
                        } else {
                            showErrorToast(bean.getMessage());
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

    private void delete() {
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    /**
     * Supplies "新增项目" as the default title text; detail mode sets "项目详情" in initData instead.
     */
    @Override
    protected String setTitleText() {
        return "新增项目";
    }


}
