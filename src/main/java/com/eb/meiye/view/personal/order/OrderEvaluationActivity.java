/*
 * Shows an order's goods and lets the user give one star rating, write one text and attach one to
 * nine pictures, then submit an evaluation. initData reads the order id from the Intent, builds
 * both lists and loads the order detail, whose goods fill the top list. Picked pictures come back
 * through onActivityResult into listPicture, which drives the picture grid and whether the add
 * button is visible. Submitting is a two-step chain: uploadFile posts every picture, and only on a
 * 200 reply does publish post one evaluation entry per goods item with the returned image paths,
 * then opens EvaluationStatusActivity and finishes.
 */
package com.eb.meiye.view.personal.order;

import android.Manifest;
import android.app.Activity;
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
import com.eb.baselibrary.util.GlideEngine;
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
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.personal.order.bean.LoadFileBean;
import com.eb.meiye.view.yun.bean.OrderDetailBean;
import com.eb.meiye.widget.MyEditText;
import com.eb.meiye.widget.MyRatingBar;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;

/**
 * <p>
 * 描述：评价
 * <p>
 */
public class OrderEvaluationActivity extends BaseActivity {

    /**
     * Order id taken from the "id" extra; 0 means none was passed. Both loadData and the evaluate
     * request use it.
     */
    private int id;

    @BindView(R.id.rv_goods_list)
    RecyclerView rvGoodsList;
    @BindView(R.id.tvRating)
    MyRatingBar tvRating;
    @BindView(R.id.etText)
    MyEditText etText;
    @BindView(R.id.rvPicture)
    RecyclerView rvPicture;
    @BindView(R.id.ivAdd)
    RoundImageView ivAdd;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;

    /**
     * Goods of the loaded order; publish iterates this list, so each goods item shown gets its own
     * evaluation entry.
     */
    CommonAdapter<OrderDetailBean.DataBean.OgoodsBean> adapter;
    List<OrderDetailBean.DataBean.OgoodsBean> list;

    CommonAdapter<LocalMedia> adapterPicture;
    /**
     * Pictures picked so far. The count is held to 9 by hiding the add button and by passing the
     * remaining slots to the gallery; submit requires at least one.
     */
    List<LocalMedia> listPicture;

    /**
     * Starts this screen with the order id under the "id" key, which initData reads back with a
     * default of 0.
     */
    public static void launch(Context context, int id) {
        Intent intent = new Intent(context, OrderEvaluationActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_evaluation);
        ButterKnife.bind(this);
        AndroidBug.assistActivity(this);

        //虚拟键的适配
        if (ScreenUtil.hasNavBar(this)) {
            // Spacer view at the bottom, resized to the virtual bar's height so content is not
            // hidden behind the navigation keys.
            View bottomView = findViewById(R.id.bar);
            int navigationBarHeight = ScreenUtil.getNavigationBarHeight(this);
            if (navigationBarHeight > 0) {
                bottomView.setVisibility(View.VISIBLE);
                int virtualBarHeigh = ScreenUtil.getVirtualBarHeigh(this);
                // -1 is MATCH_PARENT, so the spacer spans the width; its height comes from
                // getVirtualBarHeigh, while navigationBarHeight only decides whether it is shown.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, virtualBarHeigh);
                bottomView.setLayoutParams(params);
            } else {
                bottomView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initData() {
        // initRecyclerView must run before loadData, because setList and the result handlers use
        // list, listPicture and both adapters.
        id = getIntent().getIntExtra("id", 0);
        initRecyclerView();
        loadData();
    }

    /**
     * 获取数据
     */
    private void loadData() {
        // Without an id no request is sent and the goods list stays empty.
        if (id == 0) return;
        showProgressDialog();
        // Binding through RxLife ties the callbacks to this activity's lifecycle and the main
        // thread, so views can be touched inside accept.
        RxHttp.postForm("/app/v1/user/orderDetail")
                .add(RequestParamUtils.orderDetails(id))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Logger.json(s);
                        Gson gson = new Gson();
                        // The reply is parsed twice: first into BaseBean to read the code, and
                        // only on 200 again into OrderDetailBean. A 401 shows the login dialog and
                        // any other code shows the server message.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            OrderDetailBean bean = gson.fromJson(s, OrderDetailBean.class);
                            setList(bean.getData());
                            hideLoadingLayout();
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(OrderEvaluationActivity.this);
                        } else
                            showErrorToast(baseBean.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(throwable.getMessage());
                    }
                });
    }

    /**
     * A null data leaves the list and order number unchanged; otherwise the goods replace the
     * current contents rather than being appended.
     */
    private void setList(OrderDetailBean.DataBean data) {
        if (data != null) {
            XUtil.setText(tvOrderNum, "订单号: " + data.getOrder_sn());
            list.clear();
            list.addAll(data.getOgoods());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        rvGoodsList.setNestedScrollingEnabled(false);
        rvGoodsList.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        adapter = new CommonAdapter<OrderDetailBean.DataBean.OgoodsBean>(this, R.layout.item_order_goods, list) {
            @Override
            protected void convert(ViewHolder holder, OrderDetailBean.DataBean.OgoodsBean item, int position) {
                holder.setImageViewByGlide(R.id.ivCover, item.getImage(), R.drawable.img_defaultimg);
                holder.setText(R.id.tvName, item.getTitleDup());
                holder.setText(R.id.tvSize, item.getSpec() + "  x" + item.getNum());

                holder.setText(R.id.tvPrice, "￥ " + item.getSales_price());
                // Hides the divider under the last goods row; for example, with 3 goods only
                // position 2 loses its line.
                if (position == list.size() - 1) {
                    holder.setGone(R.id.line, true);
                }
            }
        };
        rvGoodsList.setAdapter(adapter);

        rvPicture.setNestedScrollingEnabled(false);
        rvPicture.setLayoutManager(new GridLayoutManager(this, 3));
        listPicture = new ArrayList<>();
        // Each cell shows the best available file for one picture, plus a delete button that
        // removes it from listPicture.
        adapterPicture = new CommonAdapter<LocalMedia>(getApplicationContext(), R.layout.item_select_img, listPicture) {
            @Override
            protected void convert(ViewHolder holder, LocalMedia item, int position) {
                RoundImageView iv = ((RoundImageView) holder.getView(R.id.iv));
                // Path preference is compressed, then cropped, then the original path, the same
                // order uploadFile uses when it builds its files.
                String path = "";
                if (!TextUtils.isEmpty(item.getCompressPath())) {
                    path = item.getCompressPath();
                } else if (!TextUtils.isEmpty(item.getCutPath())) {
                    path = item.getCutPath();
                } else {
                    path = item.getPath();
                }

                // The add button is hidden only when exactly 9 pictures are held. This runs on
                // every bind, so a redraw after a deletion shows the button again.
                if (listPicture.size() == 9) {
                    ivAdd.setVisibility(View.GONE);
                } else {
                    ivAdd.setVisibility(View.VISIBLE);
                }

                holder.getView(R.id.ivDelete).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // position is the one captured when this cell was bound;
                        // notifyDataSetChanged rebinds every cell, so later clicks use fresh
                        // positions.
                        listPicture.remove(position);
                        adapterPicture.notifyDataSetChanged();
                    }
                });


                // Loads the image as a Bitmap into a simple target and sets it by hand on the
                // RoundImageView, using the application context rather than the activity.
                Glide.with(getApplicationContext()).asBitmap().load(path).placeholder(R.drawable.img_defaultimg).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        iv.setImageBitmap(resource);
                    }
                });

            }
        };
        rvPicture.setAdapter(adapterPicture);

        // Tapping a picture opens the selector's full-screen preview at that index, over the whole
        // of listPicture.
        adapterPicture.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                //预览图片
                PictureSelector.create(OrderEvaluationActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .openExternalPreview(position, listPicture);
            }
        });
    }

    @Override
    protected String setTitleText() {
        return "评价";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    /**
     * Both buttons share this handler; ClickUtil.isDoubleClick drops rapid repeat taps before
     * either branch runs.
     */
    @OnClick({R.id.ivAdd, R.id.tvSubmit})
    public void ViewOnClick(View view) {
        if (ClickUtil.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.ivAdd:
                //相册
                new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(aBoolean -> {
                                    // RxPermissions emits true only when every requested
                                    // permission is granted, so the picture dialog opens only if
                                    // storage and camera are all allowed.
                                    if (aBoolean) {
                                        showPictureDialog();
                                    }
                                }
                        );

                break;
            case R.id.tvSubmit:
                // The checks run in order, empty text first and then no pictures; either one stops
                // before any upload starts.
                if (TextUtils.isEmpty(etText.getText().toString())) {
                    showTipToast("请输入你的评价内容");
                    return;
                }
                if (listPicture.size() == 0) {
                    showTipToast("最少上传一张图片");
                    return;
                }
                uploadFile();
                break;
        }
    }

    /**
     * 上传文件
     */
    private void uploadFile() {
        // Builds one File per picture, using the same preference as the grid: compressed, then
        // cropped, then the original.
        List<File> files = new ArrayList();
        for (int i = 0; i < listPicture.size(); i++) {
            LocalMedia item = listPicture.get(i);
            if (!TextUtils.isEmpty(item.getCompressPath())) {
                files.add(new File(item.getCompressPath()));
            } else if (!TextUtils.isEmpty(item.getCutPath())) {
                files.add(new File(item.getCutPath()));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Android 10 and above the original path is parsed as a Uri and turned into a
                // File through FileUtil, instead of being used directly as a path.
                files.add(FileUtil.uriToFile(Uri.parse(item.getPath()), getApplicationContext()));
            } else {
                files.add(new File(item.getPath()));
            }
        }

        showProgressDialog();
        // All files go in one multipart form under the field "file[]", together with the user's
        // token. The progress dialog shown here is dismissed in both callbacks.
        RxHttp.postForm("/app/v1/auth/uploads")
                .add("token", UserUtil.getInstanse().getToken())
                .addFile("file[]", files)
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        Logger.json(s);
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            LoadFileBean bean = gson.fromJson(s, LoadFileBean.class);
                            // Only a 200 upload reply leads on to publish, which receives the
                            // server's list of stored image paths.
                            publish(bean.getData());
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(OrderEvaluationActivity.this);
                        } else
                            showErrorToast(baseBean.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(throwable.getMessage());
                    }
                });

    }

    /**
     * Builds a JSON array with one object per goods item, all sharing the same star rating, text
     * and image list, and posts it with the order id as the evaluation.
     */
    private void publish(LoadFileBean.DataBean data) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (OrderDetailBean.DataBean.OgoodsBean bean : list) {
                JSONObject o = new JSONObject();
                o.put("id", bean.getId());//评论商品
                o.put("score", tvRating.getStarRating());//评分
                o.put("content", etText.getText().toString());
                StringBuffer buffer = new StringBuffer();
                // Joins the returned paths with commas and no trailing comma; for example,
                // ["a.jpg", "b.jpg"] becomes "a.jpg,b.jpg", and an empty list gives "".
                for (int i = 0; i < data.getSrc().size(); i++) {
                    buffer.append(data.getSrc().get(i));
                    if (i != data.getSrc().size() - 1) {
                        buffer.append(",");
                    }
                }
                o.put("images", buffer.toString());
                jsonArray.put(o);

            }
            Logger.json(jsonArray.toString());
            showProgressDialog();
            // On 200 the server message is shown, the status screen is opened and this activity
            // finishes. A JSONException while building the array skips the request entirely.
            RxHttp.postForm("/app/v1/user/orderEvaluate")
                    .add(RequestParamUtils.orderEvaluate(id, jsonArray.toString()))
                    .asString()
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            dismissProgressDialog();
                            Logger.json(s);
                            BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                            if (baseBean.getCode() == 200) {
                                showSuccessToast(baseBean.getMessage());
                                EvaluationStatusActivity.launch(OrderEvaluationActivity.this);
                                finish();
                            } else if (baseBean.getCode() == 401) {
                                DialogUtils.showLoginDialog(OrderEvaluationActivity.this);
                            } else
                                showErrorToast(baseBean.getMessage());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            dismissProgressDialog();
                            showErrorToast(throwable.getMessage());
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 选择相册或者打开相机
     */
    private void showPictureDialog() {
        // Bottom sheet offering gallery, camera and cancel; each choice dismisses the dialog
        // before doing anything else.
        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(final Dialog dialog, View dialogView) {
                dialogView.findViewById(R.id.tvGrallery).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        // Asks for at most 9 minus the pictures already held, so the grid cannot
                        // go past 9; for example, with 4 held the gallery allows 5 more.
                        SelectorImageUtil.openGalleryNoCrop(OrderEvaluationActivity.this, 9 - listPicture.size(), 1, 2, 1024, 1024, false, null);
                    }
                });
                dialogView.findViewById(R.id.tvCamera).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        SelectorImageUtil.openImageCameraNoCropII(OrderEvaluationActivity.this, false);
                    }
                });
                dialogView.findViewById(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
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
     * 选择图片
     */
    private void selectImg() {
        // Configures the library's own gallery with the same remaining limit and delivers its
        // result under request code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage()) // 相册 媒体类型 ofAll(), ofImage(), ofVideo(), ofAudio()
                .maxSelectNum(9 - listPicture.size())// 最大图片选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(2) // 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true) // 图片列表点击 缩放效果 默认true

                .imageEngine(GlideEngine.sizeMultiplier(0.5f))// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/life")// 自定义拍照保存路径,可不填
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false

                .forResult(188);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult", "resultCode::" + resultCode);
        Log.e("onActivityResult", "requestCode::" + requestCode);
        // Cancelled or failed returns are ignored, leaving the picture list as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 909 returns a single item, read through FileUtil and appended to
                // the list.
                case 909:
                    LocalMedia localMedia = FileUtil.obtainMultipleResult(data);
                    listPicture.add(localMedia);
                    adapterPicture.notifyDataSetChanged();

                    // After adding, the add button is hidden at 9 pictures and shown otherwise,
                    // matching the rule in the grid binder.
                    if (listPicture.size() == 9) {
                        ivAdd.setVisibility(View.GONE);
                    } else {
                        ivAdd.setVisibility(View.VISIBLE);
                    }
                    break;

                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Request code 188 returns a list of picked items, all appended at once.
                    listPicture.addAll(selectList);
                    adapterPicture.notifyDataSetChanged();
                    if (listPicture.size() == 9) {
                        ivAdd.setVisibility(View.GONE);
                    } else {
                        ivAdd.setVisibility(View.VISIBLE);
                    }
                    break;
            }

        }
    }
}
