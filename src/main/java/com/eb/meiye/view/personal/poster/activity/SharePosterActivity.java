/*
 * Screen that builds a shareable shop poster by running three requests in a strict chain. The shop
 * QR code is fetched first, then the shop account details, then the poster categories and posters.
 * Each step starts only after the previous one succeeds, and a failure stops the chain with a
 * toast. Category taps set cid and rerun the last step. The share button snapshots the poster
 * container as a bitmap and hands it to the Umeng share action. The share listener and onResume
 * both close the progress dialog.
 */
package com.eb.meiye.view.personal.poster.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.network.UrlPathII;
import com.eb.meiye.network.onDataBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.index.bean.ScanBean;
import com.eb.meiye.view.personal.bean.AccountInfoBean;
import com.eb.meiye.view.personal.poster.bean.PosterBean;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class SharePosterActivity extends BaseActivity {

    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    /**
     * Each adapter is built around its list in initRecyclerView, and setData later refills the
     * same list objects in place, so the adapters keep seeing the current contents.
     */
    MultiItemTypeAdapter<PosterBean.DataBean.PosterListBean> adapterPoster;
    List<PosterBean.DataBean.PosterListBean> listPoster;
    MultiItemTypeAdapter<PosterBean.DataBean.CateListBean> adapterType;
    List<PosterBean.DataBean.CateListBean> listType;
    /**
     * Category id used as a filter: 0 means no cid is sent with the poster request, and any other
     * value both filters the request and marks the matching category chip as selected.
     */
    int cid = 0;
    private String PicUrl;
    @BindView(R.id.ivCover)
    RoundImageView ivCover;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    private String cover;
    private String phone;
    @BindView(R.id.tv_name)
    TextView tvName;
    private String name;
    private String address;
    @BindView(R.id.iv_code)
    ImageView ivCode;

    /**
     * Written by getCode before getPersonalInfo runs, and read there to load the code image, so
     * the two requests must stay in this order.
     */
    private String qrCode;
    @BindView(R.id.ll)
    LinearLayout ll;

    /**
     * Starts the screen with no extras; everything it shows is fetched after it opens.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, SharePosterActivity.class));
    }

    @Override
    protected String setTitleText() {
        return "分享海报";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_poster);
        // Binding must follow setContentView so the annotated views exist in the inflated layout.
        ButterKnife.bind(this);
    }


    @Override
    protected void initData() {
        // The adapters and lists must exist before any response arrives, because setData clears
        // and refills listType and listPoster and then notifies both adapters.
        initRecyclerView();
        getCode();
    }

    private void getCode() {
        showProgressDialog();
        // First link of the chain; only a SUCCESS_CODE reply continues to getPersonalInfo, and
        // every other outcome ends the loading sequence.
        NetWorkModel.getInstance().postForm(this, "/app/v1/shop/get/shop/qrcode", RequestParamUtils.shopQrcode(), this, ScanBean.class, new onDataBack<ScanBean>() {
            @Override
            public void onSuccess(ScanBean bean) {

                // The dialog is closed here and reopened by the next step, so it does not stay up
                // when the chain stops at this point.
                dismissProgressDialog();
                if (bean.getCode() == NetWorkLink.SUCCESS_CODE) {
                    qrCode = bean.getData().getImage();
                    getPersonalInfo();

                } else if (bean.getCode() == NetWorkLink.NOTOKEN) {
                    // A missing-token code asks the user to log in instead of showing the message.
                    DialogUtils.showLoginDialog(SharePosterActivity.this);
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

    private void getPersonalInfo() {
        showProgressDialog();
        // RxLife.asOnMain delivers results on the main thread and ties the subscription to this
        // activity's lifecycle, so the view updates below run on the UI thread.
        RxHttp.postForm("/app/v1/user/account/info").add(RequestParamUtils.getAccountInfo()).asString()
                .as(RxLife.asOnMain(this)).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                dismissProgressDialog();
                Logger.json(s);
                Gson gson = new Gson();
                // The body is parsed twice: first as BaseBean just to read the code, and only on
                // 200 again as AccountInfoBean for the shop fields.
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                if (bean.getCode() == 200) {
                    AccountInfoBean bean2 = gson.fromJson(s, AccountInfoBean.class);
                    phone = bean2.getData().getShop().getPhone();
                    // The four parts are joined with no separator, so province, city, area and
                    // street appear as one continuous string in the order shown.
                    address = bean2.getData().getShop().getProvince() + bean2.getData().getShop().getCity() + bean2.getData().getShop().getArea() + bean2.getData().getShop().getAddress();
                    name = bean2.getData().getShop().getName();
                    cover = bean2.getData().getShop().getImage();
                    XUtil.setText(tvName, name);
                    ImageUtil.setImage(SharePosterActivity.this, cover, ivCover, R.drawable.img_defaulthead);
                    XUtil.setText(tvAddress, "详细地址: " + address);
                    XUtil.setText(tvPhone, "联系电话: " + phone);
                    // The QR image is loaded here, not in getCode, so the code and the shop
                    // details fill in together once both requests have succeeded.
                    ImageUtil.setImage(SharePosterActivity.this, qrCode, ivCode, R.drawable.img_defaulthead);
                    // Posters load only after the shop details are shown, which ends the
                    // three-step chain.
                    loadData();
                } else {
                    showErrorToast(bean.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissProgressDialog();
                showErrorToast(throwable.getMessage());
            }
        });

    }

    private void loadData() {

        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        // With cid at 0, for example on first load, the map carries only the token; after a tap on
        // a category with id 3 it also carries cid 3.
        if (cid != 0) {
            map.put("cid", cid);
        }
        map.put("token", UserUtil.getInstanse().getToken());
        NetWorkModel.getInstance().postForm(this, UrlPathII.posterList, NetWorkModel.getCommonParam(map), this, PosterBean.class, new onDataBack<PosterBean>() {
            @Override
            public void onSuccess(PosterBean bean) {
                dismissProgressDialog();
                setData(bean);
                hideLoadingLayout();
            }

            @Override
            public void onFail(ErrorInfo info) {
                dismissProgressDialog();
                showErrorToast("网络异常");
            }
        });
    }

    private void setData(PosterBean bean) {

        // A reply without data leaves both lists and adapters unchanged, so the screen keeps
        // showing the previous posters.
        if (bean.getData() != null) {
            listType.clear();
            listType.addAll(bean.getData().getCate_list());

            listPoster.clear();
            listPoster.addAll(bean.getData().getPoster_list());

            if (listPoster.size() == 0) {
                // An empty poster list switches on the empty layout with its message; otherwise
                // the first poster becomes the large preview.
                XUtil.setGone(layoutEmpty, false);
                XUtil.setText(tv, "暂无海报");
            } else {
                XUtil.setGone(layoutEmpty, true);
                PicUrl = listPoster.get(0).getImage();
                ImageUtil.setImage(this, listPoster.get(0).getImage(), ivImage, R.drawable.img_defaultimg);
            }
            // Notifying the category adapter is what repaints the selected chip, so the highlight
            // for a newly tapped cid appears only after this reply arrives.
            adapterType.notifyDataSetChangedByMultiItemTypeAdapter();
            adapterPoster.notifyDataSetChangedByMultiItemTypeAdapter();
        }
    }


    @OnClick(R.id.tv_share)
    public void ViewOnClick() {
        // Rapid repeated taps are dropped so only one share is started.
        if (ClickUtil.isDoubleClick()) {
            return;
        }

        //图片的bitmap
        Bitmap shareBitmap = getViewBitmap(ll);
        if (shareBitmap == null) {
            showTipToast("分享失败");
            return;
        }
        UMImage umImage = new UMImage(this, shareBitmap);

        // The snapshot is shared through the MORE platform, and the outcome is reported to
        // shareListener.
        new ShareAction(this).withMedia(umImage).setPlatform(SHARE_MEDIA.MORE.toSnsPlatform().mPlatform).setCallback(shareListener).share();

    }

    /**
     * Renders a view into a bitmap through the drawing cache and puts the view's cache settings
     * back to their earlier state on every path, including the null return.
     */
    private Bitmap getViewBitmap(View view) {
        view.clearFocus();
        view.setPressed(false);

        // Saved so the view's own caching preference can be put back afterwards.
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);

        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);

        // An existing cache built with a non-transparent background is thrown away so the rebuild
        // uses the transparent background just set.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        // If no cache could be built, the saved settings are restored before returning null, and
        // the caller then shows a failure toast.
        if (cacheBitmap == null) {
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);
            return null;
        }

        // Taken from the cache before destroyDrawingCache runs below.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        // Restore the view
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }


    /**
     * onStart opens the progress dialog and each of the three outcome callbacks closes it, so any
     * outcome ends the loading state.
     */
    private UMShareListener shareListener = new UMShareListener() {
        //分享开始的回调
        @Override
        public void onStart(SHARE_MEDIA platform) {
            showProgressDialog();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            dismissProgressDialog();
            showSuccessToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            dismissProgressDialog();
            showTipToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showTipToast("分享取消");
            dismissProgressDialog();

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any progress dialog still open when the user returns, such as one opened by the
        // share listener's onStart.
        dismissProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Passes results from activities the share SDK launched back to UMShareAPI, so it can
        // finish the share and fire shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    private void initRecyclerView() {
        //海报列表
        rvList.setNestedScrollingEnabled(false);
        final LinearLayoutManager managerS = new LinearLayoutManager(this);
        managerS.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvList.setLayoutManager(managerS);
        listPoster = new ArrayList<>();
        // Both adapters read the same list objects that setData later refills.
        adapterPoster = new MultiItemTypeAdapter<>(getApplicationContext(), listPoster);
        adapterPoster.addItemViewDelegate(new ItemViewDelegate<PosterBean.DataBean.PosterListBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_poster_poster;
            }

            @Override
            public boolean isForViewType(PosterBean.DataBean.PosterListBean item, int position) {
                // Only non-null items are claimed by this delegate.
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, PosterBean.DataBean.PosterListBean bean, int position) {

                holder.setImageViewByGlide(R.id.ivImage, bean.getImage(), R.drawable.img_defaultimg);
            }
        });
        rvList.setAdapter(adapterPoster);
        adapterPoster.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A tap only swaps the large preview to the chosen poster's image; it starts no
                // request.
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                ImageUtil.setImage(SharePosterActivity.this, listPoster.get(position).getImage(), ivImage, R.drawable.img_defaultimg);
                PicUrl = listPoster.get(position).getImage();
            }
        });


        //海报分类列表
        rvType.setNestedScrollingEnabled(false);
        final LinearLayoutManager managerT = new LinearLayoutManager(this);
        managerT.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvType.setLayoutManager(managerT);
        listType = new ArrayList<>();
        adapterType = new MultiItemTypeAdapter<>(getApplicationContext(), listType);
        adapterType.addItemViewDelegate(new ItemViewDelegate<PosterBean.DataBean.CateListBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_poster_cate;
            }

            @Override
            public boolean isForViewType(PosterBean.DataBean.CateListBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, PosterBean.DataBean.CateListBean bean, int position) {
                holder.setText(R.id.tv, bean.getName());
                TextView tv = holder.getView(R.id.tv);
                // Runs again on every notify, so the chip whose id equals cid gets the selected
                // background and pink text and every other chip gets the default look.
                if (cid == bean.getId()) {
                    tv.setBackgroundResource(R.drawable.bg_radiu15_select_poster);
                    tv.setTextColor(Color.parseColor("#DD0C76"));

                } else {
                    tv.setBackgroundResource(R.drawable.bg_radiu15_default_poster);
                    tv.setTextColor(Color.parseColor("#333333"));
                }
            }
        });
        rvType.setAdapter(adapterType);
        adapterType.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                // A null entry is ignored, so cid and the poster list stay as they were.
                if (listType.get(position) == null) {
                    return;
                }
                // cid changes at once, but the chips repaint only when the reload succeeds and
                // setData notifies the adapter.
                cid = listType.get(position).getId();
                loadData();
            }

        });
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
