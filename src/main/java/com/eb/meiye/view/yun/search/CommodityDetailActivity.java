/*
 * Shows one mall product's detail page. It loads the product info and its spec list together, then
 * fills the banner, name, price, freight, a two-review preview, monthly sales and an HTML
 * description. A logged-in user can share the product, call support, toggle the favorite, or open
 * a spec picker. Every purchase button goes through loadSpec, which fetches the specs again and
 * opens a bottom dialog that is built once and then reused. Picking options in it prices that
 * combination and stores spec_id and inventory. Submitting either posts to the cart (status 1) or
 * builds a one-shop order JSON and posts it to the buy endpoint (status 2). The selection lists,
 * spec_id, inventory, status and paydialog are state shared across these steps, and a refresh that
 * returns specs resets the lists and the dialog.
 */
package com.eb.meiye.view.yun.search;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.NetWorkUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;
import com.eb.meiye.adapter.PictureBannerViewHolder;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.network.Url;
import com.eb.meiye.network.onCallBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.ShareUtil;
import com.eb.meiye.util.WebViewUtils;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.view.login.LoginActivity;
import com.eb.meiye.view.personal.bean.CommonoTelBean;
import com.eb.meiye.view.yun.EvaluationActivity;
import com.eb.meiye.view.yun.MallConfrimOrderActivity;
import com.eb.meiye.view.yun.bean.GoodsCollectBean;
import com.eb.meiye.view.yun.bean.GoodsDetailBean;
import com.eb.meiye.view.yun.bean.GoodsPriceBean;
import com.eb.meiye.view.yun.bean.GoodsSpecBean;
import com.eb.meiye.widget.MyRatingBar;
import com.eb.meiye.widget.OnSelectedListener;
import com.eb.meiye.widget.OptingView;
import com.eb.meiye.widget.ShoppingSelectView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;

/**
 * Extends BaseActivity, from which it inherits initData, the title hooks, the loading and
 * no-network layouts, the toasts and the progress dialog used throughout this class.
 */
public class CommodityDetailActivity extends BaseActivity {


    @BindView(R.id.rvDetail)
    WebView rvDetail;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvFreight)
    TextView tvFreight;
    @BindView(R.id.opEvaluation)
    OptingView opEvaluation;
    @BindView(R.id.rvEvaluation)
    RecyclerView rvEvaluation;
    @BindView(R.id.tvSales)
    TextView tvSales;
    @BindView(R.id.opSpeci)
    OptingView opSpeci;
    @BindView(R.id.ivKefu)
    ImageView ivKefu;
    @BindView(R.id.ivCollege)
    ImageView ivCollege;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.tvY)
    TextView tvY;
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    /**
     * Set back to 1 on each pull-to-refresh and raised by one on each load-more; the requests
     * built in loadData do not include it.
     */
    int page = 1;
    /**
     * Banner image URLs, rebuilt on every detail response. The spec dialog also uses the first
     * entry as the default product picture.
     */
    List<String> bannerBeanList;
    CommonAdapter<GoodsDetailBean.DataBean.CommentBean.ListBean> adapter;
    List<GoodsDetailBean.DataBean.CommentBean.ListBean> listEvaluation = new ArrayList<>();
    /**
     * Cached spec dialog. While it is non-null, showOrderDialog only re-shows it. A refresh that
     * returns a non-empty spec list sets it to null, so the next open builds a new one.
     */
    private Dialog paydialog;
    /**
     * Product id taken from the launching intent. It stays -1 when the extra is absent, and then
     * loadData sends no request.
     */
    private int id;
    /**
     * Id of the most recently priced spec combination. It stays -1 until a combination is priced
     * or after the server reports it unavailable, and -1 stops submission silently.
     */
    private int spec_id = -1;//规格id
    /**
     * Stock of the priced combination, compared against the chosen quantity on submit. A value of
     * -1 means unknown and also stops submission.
     */
    private int inventory = -1;//规格的库存
    private Dialog loginDialog;
    /**
     * Shop id from the detail response, written as "sid" into the buy-now order JSON. Buy-now does
     * nothing while it is still -1.
     */
    private int sid = -1;
    /**
     * Main image URL from the detail response, passed as the picture when sharing.
     */
    String image="";

    /**
     * Set by whichever button opens the spec dialog and read only when submit is pressed. A reused
     * dialog therefore follows the most recent button: for example, Add to cart and then Pay
     * leaves it at 2.
     */
    int status = 2;//1加入购物车，2.立即支付
    /**
     * These three lists are replaced with the selector's own lists on every selection, so they
     * always reflect the dialog's current choices.
     */
    List<String> spID = new ArrayList<>();//存放所有规格id
    List<String> spValueID = new ArrayList<>();//存放所有规格的所有选项id
    List<String> spValue = new ArrayList<>();//存放所有规格的所有选项字段
    /**
     * Spec groups from the latest loadSpec call. A choice counts as complete when spValueID holds
     * one option id per group here.
     */
    List<GoodsSpecBean.DataBean.ListBean> spAll = new ArrayList<>();
    List<String> listID = new ArrayList<>();
    /**
     * Option ids of the current selection, joined with commas for the price request.
     */
    List<String> listSelectId = new ArrayList<>();
    /**
     * Starts this screen with the product id under the "id" extra, which initData reads back.
     */
    public static void launch(Context mContext,int id){
        mContext.startActivity(new Intent(mContext,CommodityDetailActivity.class).putExtra("id",id));
    }

    /**
     * Binding must come after setContentView, because ButterKnife looks the annotated ids up in
     * the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_detail);
        ButterKnife.bind(this);
    }

    /**
     * Runs setup before the first request, since setData calls notifyDataSetChanged on the adapter
     * that initRecyclerView creates. With load-more disabled, only pull-to-refresh calls loadData
     * again after the first load.
     */
    @Override
    protected void initData() {
        id = getIntent().getIntExtra("id", -1);
        initRecyclerView();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page += 1;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);
        loadData();
    }

    /**
     * When offline, this shows the no-network layout and stops the refresh spinner without any
     * request. When online, it hides that layout and requests detail and specs together.
     */
    private void loadData() {
        if (!NetWorkUtil.isOnline(this)) {
            showNoNetWorkLayout();
            smartRefreshLayout.finishRefresh();
            return;
        } else {
            //拥有网络
            hideNoNetWorkLayout();
        }
        // Without a product id, nothing is requested.
        if (id == -1) {
            return;
        }
        // merge subscribes to both requests and emits each result as it arrives, so detail and
        // spec handling can run in either order. RxLife.asOnMain delivers the results on the main
        // thread, tied to this activity's lifecycle.
        Observable.merge(RxHttp.postForm("/app/v1/mall/mall/goods/info")
                        .add(RequestParamUtils.GoodsDetails(id))
                        .asObject(GoodsDetailBean.class),
                RxHttp.postForm("/app/v1/mall/goods/spec")
                        .add(RequestParamUtils.GoodsSpec(id))
                        .asObject(GoodsSpecBean.class))
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        // Both responses reach one consumer, and the runtime type decides which
                        // branch handles them.
                        if (o instanceof GoodsDetailBean) {
                            GoodsDetailBean s = (GoodsDetailBean) o;
                            initBanner(s.getData().getSlide());
                            setData(s);
                        }else if(o instanceof GoodsSpecBean){
                            GoodsSpecBean goodsSpecBean=(GoodsSpecBean)o;
                            // A null spec list leaves the spec label unchanged, and an empty list
                            // shows the unavailable text. A non-empty list resets the picker: it
                            // drops the cached dialog and clears every selection list, so a stale
                            // choice cannot survive a refresh.
                            if(goodsSpecBean.getData().getList()!=null){
                                if(goodsSpecBean.getData().getList().size()==0){
                                    opSpeci.setRightText("商品规格不存在或已下架");
                                }else{
                                    paydialog = null;
                                    opSpeci.setRightText("请选择规格");
                                    spID.clear();
                                    spValueID.clear();
                                    spValue.clear();
                                    listID.clear();
                                    listSelectId.clear();
                                    spAll.clear();
                                }

                            }


                        }
                        // Runs after each of the two responses, so the spinner and loading layout
                        // may end when the first one arrives.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        hideLoadingLayout();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure, only the refresh state is ended and the message is toasted.
                        // The loading layout is left as it is.
                        showErrorToast(throwable.getMessage());
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Fills the header, freight, review preview, sales, description and favorite icon from one
     * detail response, and stores the image and shop id for later share and buy steps. Nothing is
     * changed when data is null.
     */
    private void setData(GoodsDetailBean goodsDetailBean) {
        if (goodsDetailBean.getData() == null) {
            return;
        }
        image = goodsDetailBean.getData().getInfo().getImage();
        sid = goodsDetailBean.getData().getInfo().getSid();
        XUtil.setText(tvName, goodsDetailBean.getData().getInfo().getName());
        XUtil.setText(tvPrice, FormatUtil.setDoubleToString(goodsDetailBean.getData().getInfo().getSales_price()));

        // Freight counts as free only when first_price is exactly the string "0.00". For example,
        // "0.00" shows the free-shipping text, while "5.00" shows "快递: 5.00".
        if (goodsDetailBean.getData().getInfo().getFreight().getFirst_price().equals("0.00")) {
            XUtil.setText(tvFreight, "快递: " + "免运费");
        } else {
            XUtil.setText(tvFreight, "快递: " + goodsDetailBean.getData().getInfo().getFreight().getFirst_price());
        }
        if (goodsDetailBean.getData().getComment().getCount() == 0) {
            opEvaluation.setRightText("暂无评价");
        } else {
            opEvaluation.setRightText("共" + goodsDetailBean.getData().getComment().getCount() + "条评价");
        }
        listEvaluation.clear();
        // The preview is decided by the server's count but filled from the list, keeping at most
        // the first two entries. A list of 5 gives 2 rows, and a list of 1 gives 1 row.
        if (goodsDetailBean.getData().getComment().getCount() != 0) {
            if (goodsDetailBean.getData().getComment().getList().size() >= 2) {
                for (int i = 0; i < 2; i++) {
                    listEvaluation.add(goodsDetailBean.getData().getComment().getList().get(i));
                }
            } else {
                listEvaluation.addAll(goodsDetailBean.getData().getComment().getList());
            }

        }
        // listEvaluation is the list handed to the adapter at construction, so it is changed in
        // place and then announced.
        adapter.notifyDataSetChanged();
        XUtil.setText(tvSales, "月销" + goodsDetailBean.getData().getInfo().getSales());
        //替换Web标签格式
        WebViewUtils.getHtmlStr(goodsDetailBean.getData().getInfo().getDescription(), rvDetail, 40);
        // 1 sets the favorited icon and 2 the plain one. Any other value leaves the icon as it
        // was.
        if (goodsDetailBean.getData().getIs_collect() == 1) {
            //已收藏
            ImageUtil.setImageResource(CommodityDetailActivity.this, R.drawable.shoucang, ivCollege);
        } else if (goodsDetailBean.getData().getIs_collect() == 2) {
            //未收藏
            ImageUtil.setImageResource(CommodityDetailActivity.this, R.drawable.yc_xh, ivCollege);
        }
    }

    /**
     * Turns slide objects into URL strings for the banner. A null list becomes a single empty
     * entry, so the banner still gets one page.
     */
    private void initBanner(List<GoodsDetailBean.DataBean.SlideBean> list) {
        bannerBeanList = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                bannerBeanList.add(list.get(i).getImage());
            }
        } else {
            bannerBeanList.add("");
        }
        // Wraps the same URLs as LocalMedia items, because PictureSelector's external preview
        // takes that type and opens full screen at the tapped position.
        List<LocalMedia> selectList = new ArrayList<>();
        for (String url : bannerBeanList) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(url);
            selectList.add(localMedia);
        }
        // Auto-plays and loops every 3000 ms with a 1000 ms page scroll. Indicator sizes are
        // converted from dp to pixels with BannerUtils.
        bannerView.setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#60FFFFFF"), Color.parseColor("#FFFFFF"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(View.VISIBLE)
                .setIndicatorRadius(BannerUtils.dp2px(1), BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))
                .setScrollDuration(1000)
                .setHolderCreator(new PictureBannerViewHolder(this))
                .setOnPageClickListener(position -> {
                    PictureSelector.create(this)
                            .themeStyle(R.style.picture_default_style)
                            .openExternalPreview(position, selectList);
                })
                .create(bannerBeanList);
    }


    /**
     * Sets up the review-preview list over listEvaluation. Nested scrolling is turned off so the
     * list scrolls with the page instead of on its own.
     */
    private void initRecyclerView() {
        rvEvaluation.setNestedScrollingEnabled(false);
        rvEvaluation.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<GoodsDetailBean.DataBean.CommentBean.ListBean>(this, R.layout.layout_mall_evaluation, listEvaluation) {
            @Override
            protected void convert(ViewHolder holder, GoodsDetailBean.DataBean.CommentBean.ListBean dto, int position) {
                holder.setImageViewByGlide(R.id.ivPortrait, dto.getUser().getPortrait(), R.drawable.img_defaulthead);
                holder.setText(R.id.tvUserNick, dto.getUser().getUsername());
                holder.setText(R.id.tvTime, dto.getCreated_at_format());
                MyRatingBar myRatingBar = (MyRatingBar) holder.getView(R.id.tvRating);
                // The score arrives as a string and is parsed as a float. A value that is not a
                // number would throw NumberFormatException while the row is bound.
                myRatingBar.setStarRating(Float.parseFloat(dto.getScore()));
                holder.setText(R.id.tvEvaluation, dto.getContent());

                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                // Each review row gets its own picture grid, built fresh on every bind.
                setChildData(recyclerView, dto.getImages());
            }
        };
        rvEvaluation.setAdapter(adapter);
    }

    /**
     * Shows a review's image URLs in a four-column grid, with a default picture while each one
     * loads or when it is missing.
     */
    private void setChildData(RecyclerView recyclerView, List<String> childList) {
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        CommonAdapter adapter = new CommonAdapter<String>(CommodityDetailActivity.this, R.layout.item_img74, childList) {
            @Override
            protected void convert(ViewHolder holder, String dto, int position) {
                holder.setImageViewByGlide(R.id.iv, dto, R.drawable.img_defaultimg);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Destroys the WebView and drops the reference so the description page is released together
     * with the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rvDetail != null) {
            rvDetail.destroy();
            rvDetail = null;
        }
    }

    /**
     * Opens the full review list for this product id.
     */
    @OnClick(R.id.opEvaluation)
    public void evaluationList(View view) {
        EvaluationActivity.launch(this, id);
    }

    /**
     * Tapping the spec row behaves like Pay: status 2 and then a fresh spec load. It asks for
     * login first when there is no token.
     */
    @OnClick(R.id.opSpeci)
    public void opSpeci(View view) {
        if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
            //未登录
            showLoginDialog();
        } else {
            status = 2;
            loadSpec(id);
        }
    }

    /**
     * Ignores a tap that ClickUtil reports as a double click. Every action here needs a token and
     * otherwise shows the shared login prompt. Cart and Pay differ only in the status they set
     * before loadSpec.
     */
    @OnClick({R.id.ivShare, R.id.ivKefu, R.id.ivCollege, R.id.tvAdd, R.id.tvPay})
    public void ViewOnClick(View view) {
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivShare:
                if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                    //未登录
                    showLoginDialog();
                } else {
                    showShareDialog();
                }

                break;
            case R.id.ivKefu:
                if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                    //未登录
                    showLoginDialog();
                } else {
                    getData();
                }
                break;
            case R.id.ivCollege:
                if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                    //未登录
                    showLoginDialog();
                } else {
                    College();
                }
                break;
            case R.id.tvAdd:
                //加入购物车
                if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                    //未登录
                    showLoginDialog();
                } else {
                    status = 1;
                    loadSpec(id);
                }
                break;
            case R.id.tvPay:
                if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                    //未登录
                    showLoginDialog();
                } else {
                    status = 2;
                    loadSpec(id);
                }

                break;
        }
    }

    /**
     * Opens the share sheet with the "more" entry hidden. The WeChat and Moments entries share the
     * product name, main image and a web link. For example, id 15 gives Url.baseUrl +
     * "dist/#/detail?id=15".
     */
    private void showShareDialog() {
        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_share;
            }

            @Override
            public void initView(Dialog dialog, View view) {
                TextView tvCancel = view.findViewById(R.id.tvCancel);
                LinearLayout llWechat = view.findViewById(R.id.llWechat);
                LinearLayout llMoments = view.findViewById(R.id.llMoments);
                LinearLayout llCopyLink=view.findViewById(R.id.llCopyLink);
                LinearLayout llMore=view.findViewById(R.id.llMore);
                llMore.setVisibility(View.GONE);
                llWechat.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (ClickUtil.isDoubleClick()) {
                            return;
                        }
                        ShareUtil.showShare(CommodityDetailActivity.this,
                                Wechat.NAME,
                                "示例商城",
                                tvName.getText().toString(),
                                image,
                                Url.baseUrl+"dist/#/detail?id="+id);
                        // The sheet closes only after showShare has been called.
                        dialog.dismiss();
                    }
                });

                llMoments.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (ClickUtil.isDoubleClick()) {
                            return;
                        }
                        ShareUtil.showShare(CommodityDetailActivity.this,
                                WechatMoments.NAME,
                                "示例商城",
                                tvName.getText().toString(),
                                image,
                                Url.baseUrl+"dist/#/detail?id="+id);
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
     * Toggles the favorite on the server, which returns the new state. The reply is parsed first
     * as BaseBean to read the code, and as GoodsCollectBean only on 200. Status 1 shows the
     * favorited icon and 2 the plain one. A 401 opens the re-login dialog, and other codes toast
     * the server message.
     */
    private void College() {
        showProgressDialog();
        RxHttp.postForm("/app/v1/mall/goods/collect")
                .add(RequestParamUtils.collect(id))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        dismissProgressDialog();
                        Logger.json(json);
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(json, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            GoodsCollectBean bean = gson.fromJson(json, GoodsCollectBean.class);
                            if (bean.getData().getStatus() == 1) {
                                showSuccessToast("已收藏");
                                ImageUtil.setImageResource(CommodityDetailActivity.this, R.drawable.shoucang, ivCollege);
                            } else if (bean.getData().getStatus() == 2) {
                                showSuccessToast("已取消收藏");
                                ImageUtil.setImageResource(CommodityDetailActivity.this, R.drawable.yc_xh, ivCollege);
                            }
                        } else if (baseBean.getCode() == 401) {
                            //登录失效
                            DialogUtils.showLoginDialog(CommodityDetailActivity.this);
                        } else {
                            showErrorToast(baseBean.getMessage());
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

    /**
     * Fetches the customer-service phone number with an empty parameter map. On the success code
     * it opens the call dialog, and otherwise it toasts the message. Failure and no-network each
     * dismiss the progress dialog and show their own toast.
     */
    private void getData() {
        showProgressDialog();
        HashMap<String, Object> map = new HashMap<>();
        NetWorkModel.getInstance().postFormRequestData(CommodityDetailActivity.this, "/api/v1/index/getCommonTel", map, CommodityDetailActivity.this, CommonoTelBean.class, new onCallBack<CommonoTelBean>() {
            @Override
            public void onSuccess(CommonoTelBean dto) {
                dismissProgressDialog();
                if (dto.getCode() == NetWorkLink.SUCCESS_CODE) {
                    takePhone(dto.getData().getTel());
                } else {
                    showErrorToast(dto.getMessage());
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                showErrorToast("网络异常");
            }

            @Override
            public void NoNetWork() {
                dismissProgressDialog();
                showErrorToast("请检查网络");
            }
        });
    }

    /**
     * Shows the number in a two-button dialog. The call button only opens the system dialer filled
     * with "tel:" plus the number, because ACTION_DIAL does not place the call itself.
     */
    private void takePhone(final String phone) {
        DialogUtil.showTwoBtnDialog(this,
                true,
                "联系客服",
                Color.parseColor("#ffdf0057"),
                phone,
                Color.parseColor("#333333"),
                "取消",
                Color.parseColor("#BECFCF"),
                "呼叫",
                Color.parseColor("#ffdf0057"),
                new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void confirm() {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        startActivity(intent);
                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }

                });
    }

    /**
     * 显示规格选择弹框
     */
    private void showOrderDialog(List<GoodsSpecBean.DataBean.ListBean> spec) {
        //判断支付弹框是否为null
        if (paydialog != null) {
            // Reuse keeps the earlier options, quantity and price shown. The spec argument is
            // ignored in this path.
            paydialog.show();
            return;
        }
        // Built once and stored, so the listeners below close over this dialog's views for as long
        // as it is cached.
        paydialog = DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.popup_window_shoppingcart;
            }

            @Override
            public void initView(Dialog dialog, View view) {
                TextView bt_pay = (TextView) view.findViewById(R.id.bt_pay);
                EditText tv_select_num = (EditText) view.findViewById(R.id.tv_select_num);
                RoundImageView iv_goods_img = (RoundImageView) view.findViewById(R.id.iv_goods_img);
                TextView tv_text = (TextView) view.findViewById(R.id.tv_text);

                TextView Price = (TextView) view.findViewById(R.id.tv_price);
                ImageView ivClose=view.findViewById(R.id.ivClose);
                ivClose.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.tv_less).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // An empty field or one that holds non-digits counts as 0.
                        int selectNum = parseSelectNum(tv_select_num);
                        // Quantity never goes below 1: 3 becomes 2, while 1 stays and shows a tip.
                        // An empty field counts as 0 and also shows the tip.
                        if (selectNum > 1) {
                            selectNum--;
                            tv_select_num.setText(selectNum + "");
                        } else {
                            showTipToast("数量低于范围");
                        }
                    }
                });

                view.findViewById(R.id.tv_add).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        //加
                        int selectNum = parseSelectNum(tv_select_num);
                        // No upper bound here; stock is checked on submit. An empty field becomes
                        // 1.
                        selectNum++;
                        tv_select_num.setText(selectNum + "");
                    }
                });
                //设置view
                ShoppingSelectView ssv = (ShoppingSelectView) view.findViewById(R.id.ssv);
                ssv.setOnSelectedListener(new OnSelectedListener()
                {
                    @Override
                    public void onSelected(String name, String text, int select, int sumheight)
                    {
                        // Each selection takes the selector's current lists. Nothing is priced
                        // until at least one group is chosen and the group and option lists are
                        // the same size.
                        spID = ssv.getSelectSpecId();
                        spValueID = ssv.getSelectId();
                        spValue = ssv.getSelectText();

                        if(spID.size()==0){
                            return;
                        }
                        if(spID.size()!=spValueID.size()){
                            return;
                        }
                        // Copies the option ids in group order and joins them, so options "12" and
                        // "34" are sent as "12,34".
                        listSelectId.clear();
                        for(int i=0;i<spID.size();i++){
                            listSelectId.add(spValueID.get(i));
                        }
                        String selectString = TextUtils.join(",", listSelectId);
                        showProgressDialog();
                        RxHttp.postForm("/app/v1/mall/goods/price")
                                .add(RequestParamUtils.GoodsPrice(selectString))
                                .asObject(String.class)
                                .as(RxLife.asOnMain(CommodityDetailActivity.this))
                                .subscribe(
                                        json -> {
                                            Logger.json(json);
                                            dismissProgressDialog();
                                            Gson gson = new Gson();
                                            BaseBean baseBean = gson.fromJson(json, BaseBean.class);
                                            if (baseBean.getCode() == 200) {
                                                GoodsPriceBean bean = gson.fromJson(json, GoodsPriceBean.class);
                                                // A null list means this combination is unavailable.
                                                // Resetting spec_id and inventory makes submit stop
                                                // until a priced combination is picked.
                                                if(bean.getData().getList()==null){
                                                    showTipToast("该商品规格已下架");
                                                    spec_id = -1;
                                                    inventory = -1;
                                                }else{
                                                    // Overwrites the dialog price with the combination's
                                                    // price, and the picture only when the combination
                                                    // has its own image.
                                                    inventory = bean.getData().getList().getInventory();

                                                    Price.setText(FormatUtil.setDoubleToString(bean.getData().getList().getSales_price()));
                                                    if (!TextUtils.isEmpty(bean.getData().getList().getImage())) {
                                                        ImageUtil.setImage(CommodityDetailActivity.this, bean.getData().getList().getImage(), iv_goods_img, R.drawable.img_defaultimg);
                                                    }
                                                    spec_id = bean.getData().getList().getId();
                                                }
                                                // The label and quantity are updated only when every
                                                // spec group has a choice. For example, picking Red
                                                // and L across two groups labels the row with both
                                                // values and resets the quantity to 1.
                                                if (spValueID.size() == spAll.size()) {
                                                    String selectContent="";
                                                    for(int i=0;i<spValue.size();i++){
                                                        selectContent+=" “"+spValue.get(i)+"”  ";
                                                    }
                                                    opSpeci.setRightText("已选: " + selectContent);
                                                    tv_select_num.setText("1");

                                                }
                                            } else if (baseBean.getCode() == 401) {
                                                //登录失效
                                                DialogUtils.showLoginDialog(CommodityDetailActivity.this);
                                            } else {
                                                showErrorToast(baseBean.getMessage());
                                            }
                                        }, throwable -> {
                                            dismissProgressDialog();
                                            showErrorToast(throwable.getMessage());
                                        });
                    }
                });
                // Fills the selector with the groups and starts the header from the page's name,
                // price and first banner image until a combination is priced.
                if (spec != null) {
                    ssv.setData(spec);
                    tv_text.setText(tvName.getText().toString());
                    Price.setText(tvPrice.getText().toString());
                    if (bannerBeanList != null && !bannerBeanList.isEmpty()) {
                        ImageUtil.setImage(getApplicationContext(), bannerBeanList.get(0), iv_goods_img, R.drawable.img_defaultimg);
                    }

                }
                //提交：加入购物车或立即支付
                bt_pay.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (ClickUtil.isDoubleClick()) {
                            return;
                        }
                        // Checks run in order: every group chosen, quantity at least 1, a priced
                        // spec, known stock, and then quantity within stock. With inventory 3 and
                        // quantity 5, the stock tip is shown and nothing is sent.
                        if (spValueID.size() != spAll.size()) {
                            showTipToast("请选择规格");
                        } else {
                            int selectNum = parseSelectNum(tv_select_num);
                            if (selectNum == 0) {
                                showTipToast("数量低于范围");
                                return;
                            }
                            if (spec_id == -1) {
                                return;
                            }
                            if (inventory == -1) {
                                return;
                            }
                            if(selectNum>inventory){
                                showTipToast("商品库存不足以购买");
                                return;
                            }
                            // Add to cart closes the dialog only on code 200. On other codes it
                            // stays open with its current choices.
                            if (status == 1) {
                                showProgressDialog();
                                RxHttp.postForm("/app/v1/mall/cart/add")
                                        .add(RequestParamUtils.MallAdd(id, spec_id, selectNum))
                                        .asObject(String.class)
                                        .as(RxLife.asOnMain(CommodityDetailActivity.this))
                                        .subscribe(json -> {
                                            dismissProgressDialog();
                                            Logger.json(json);
                                            Gson gson = new Gson();
                                            BaseBean bean = gson.fromJson(json, BaseBean.class);
                                            if (bean.getCode() == 200) {
                                                showSuccessToast("添加成功");
                                                dialog.dismiss();
                                            } else if (bean.getCode() == 401) {
                                                DialogUtils.showLoginDialog(CommodityDetailActivity.this);
                                            } else {
                                                showErrorToast(bean.getMessage());
                                            }
                                        }, throwable -> {
                                            dismissProgressDialog();
                                            showErrorToast(throwable.getMessage());
                                        });
                            }else if(status==2){
                                //立即支付
                                if (sid == -1) {
                                    return;
                                }
                                // Builds
                                // [{"sid":sid,"goods_info":[{"goods_id":id,"spec_id":spec_id,"num":selectNum}]}].
                                // For example, sid 3, id 15, spec 42 and quantity 2 gives
                                // [{"sid":3,"goods_info":[{"goods_id":15,"spec_id":42,"num":2}]}].
                                try {
                                    JSONArray cartListArray=new JSONArray();
                                    JSONObject shopDetail = new JSONObject();
                                    JSONArray shopDetail_Goods = new JSONArray();
                                    shopDetail.put("sid", sid);

                                    JSONObject goodsDetail = new JSONObject();
                                    goodsDetail.put("goods_id", id);
                                    goodsDetail.put("spec_id", spec_id);
                                    goodsDetail.put("num",selectNum);
                                    shopDetail_Goods.put(goodsDetail);
                                    shopDetail.put("goods_info",shopDetail_Goods);
                                    cartListArray.put(shopDetail);
                                    Logger.json(cartListArray.toString());
                                    // Connectivity is checked again at submit time, since the
                                    // dialog may have stayed open while the network dropped.
                                    if (NetWorkUtil.isOnline(CommodityDetailActivity.this)) {
                                        hideNoNetWorkLayout();
                                        if(TextUtils.isEmpty(cartListArray.toString())){
                                            return;
                                        }
                                        showProgressDialog();
                                        RxHttp.postForm("/app/v1/mall/order/buy")
                                                .add(RequestParamUtils.MallBuy(-1,cartListArray.toString()))
                                                .asObject(String.class)
                                                .as(RxLife.asOnMain(CommodityDetailActivity.this))
                                                .subscribe(new Consumer<String>() {
                                                    @Override
                                                    public void accept(String json) throws Exception {
                                                        dismissProgressDialog();
                                                        Logger.json(json);
                                                        Gson gson = new Gson();
                                                        BaseBean baseBean = gson.fromJson(json, BaseBean.class);
                                                        if (baseBean.getCode() == 200) {
                                                            // On code 200, the same JSON string is handed to the
                                                            // order confirmation screen, so it sees exactly what
                                                            // the buy request sent.
                                                            MallConfrimOrderActivity.launch(CommodityDetailActivity.this, cartListArray.toString(),2);
                                                        } else if (baseBean.getCode() == 401) {
                                                            DialogUtils.showLoginDialog(CommodityDetailActivity.this);
                                                        } else {
                                                            showErrorToast(baseBean.getMessage());
                                                        }
                                                    }
                                                }, new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) throws Exception {
                                                        dismissProgressDialog();
                                                        showErrorToast(throwable.getMessage());
                                                    }
                                                });
                                    } else {
                                        showNoNetWorkLayout();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Reads the quantity field. An empty or non-numeric value, or one too large for an int such as
     * "99999999999", yields 0. For example, "7" yields 7.
     */
    private int parseSelectNum(EditText et) {
        try {
            return Integer.parseInt(et.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Fetches the specs fresh on every purchase tap and replaces spAll even when a cached dialog
     * is then only re-shown. A null list blocks buying with a tip. Any non-200 code, 401 included,
     * is shown as a tip rather than the re-login dialog.
     */
    private void loadSpec(int id) {
        showProgressDialog();
        RxHttp.postForm("/app/v1/mall/goods/spec")
                .add(RequestParamUtils.GoodsSpec(id))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(json -> {
                    Logger.json(json);
                    dismissProgressDialog();
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(json, BaseBean.class);
                    if (baseBean.getCode() == 200) {
                        GoodsSpecBean bean = gson.fromJson(json, GoodsSpecBean.class);
                        if (bean.getData().getList() == null) {
                            showTipToast("该商品暂无规格,无法购买");
                            return;
                        }
                        spAll.clear();
                        spAll.addAll(bean.getData().getList());
                        showOrderDialog(bean.getData().getList());
                    } else {
                        showTipToast(baseBean.getMessage());
                    }
                }, throwable -> {
                    dismissProgressDialog();
                    showErrorToast(throwable.getMessage());
                });


    }

    /**
     * Creates the login prompt once and shows it only when it is not already visible, so repeated
     * taps never stack copies. Confirming opens the login screen.
     */
    public void showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = DialogUtil.showOKDialog(CommodityDetailActivity.this,
                    "提示",
                    "请先登录",
                    "确定",
                    new DialogUtil.DialogClickLisenter() {
                        @Override
                        public void confirm() {
                            LoginActivity.launch(CommodityDetailActivity.this);
                        }

                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
        }
        if (!loginDialog.isShowing()) {
            loginDialog.show();

        }
    }

    /**
     * Title shown in the inherited title bar.
     */
    @Override
    protected String setTitleText() {
        return "商品详情";
    }



    /**
     * Returning false keeps the inherited title bar visible.
     */
    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
