/*
 * Wraps the ShareSDK library for sharing. showShare fills a OnekeyShare panel with a title, text,
 * image and link and opens it over the activity. The two image methods build Platform.ShareParams
 * of type SHARE_IMAGE, send them straight to a WeChat platform, and forward the outcome to an
 * onShareCallBack. In each direct share the listener is attached before share is called, so the
 * result reaches the callback.
 */
package com.eb.meiye.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.eb.baselibrary.util.ToastUtils;
import com.eb.meiye.R;

import java.util.HashMap;
import java.util.List;

public class ShareUtil {
    /**
     * 使用OneKeyShare快捷分享
     */
    public static void showShare(final Activity activity, String platform, String title,
                                 String desc, String thumbPath, String webpageUrl) {

        final OnekeyShare oks = new OnekeyShare();

        // 指定分享平台，不指定时显示全部平台
        if (platform != null) {
            oks.setPlatform(platform);
        }

        //分享结果的监听
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only success gives feedback, as a toast; the error and cancel hooks do nothing.
                ToastUtils.getInstanse().showSuccessText(activity,"分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });

        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        // webpageUrl serves as the title link, the main link and the site link, so all three point
        // to one page.
        oks.setTitleUrl(webpageUrl);
        // A null desc becomes empty text, but the comment below still receives the raw desc.
        oks.setText(desc == null ? "" : desc);
        // 分享的图片地址
        oks.setImageUrl(thumbPath);

        oks.setUrl(webpageUrl);
        // comment是对这条分享的评论
        oks.setComment(desc);
        // site是分享此内容的网站名称
        oks.setSite(activity.getResources().getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(webpageUrl);

        // 启动分享面板
        oks.show(activity);
    }

    /**
     * 微信分享图片
     *
     * @param type   WechatMoments：朋友圈
     *               Wechat：微信好友
     */
    public static void shareBitmapWeChat(Bitmap bitmap, String type, String desc, final onShareCallBack callBack) {
        Platform.ShareParams wechat = new Platform.ShareParams();

        //设置的文本
        wechat.setText(desc);

        wechat.setShareType(Platform.SHARE_IMAGE);
        //设置图片数据
        wechat.setImageData(bitmap);

        // type is a ShareSDK platform name such as WechatMoments.NAME, and the image goes in
        // memory as a Bitmap.
        Platform wechatSub = ShareSDK.getPlatform(type);
        wechatSub.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                callBack.onComplete();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Only the throwable's message is passed on, and that message can be null.
                callBack.onError(throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                callBack.onCancel();
            }
        });

        wechatSub.share(wechat);
    }


    /**
     * 分享图片到朋友圈，只分享第一张图片
     *
     * @param imgPaths
     */
    public static void shareImgToWechatMoments(List<String> imgPaths, final onShareCallBack callBack) {

        Platform.ShareParams wechat = new Platform.ShareParams();

        //设置的文本
        wechat.setText("text");

        wechat.setShareType(Platform.SHARE_IMAGE);
        //设置图片的路径
        String imgUrl = imgPaths.get(0);
        // Only element 0 is read, so an empty list throws IndexOutOfBoundsException before
        // anything is shared. The image goes by file path, unlike the bitmap in shareBitmapWeChat.
        wechat.setImagePath(imgUrl);

        Platform wechatSub = ShareSDK.getPlatform(WechatMoments.NAME);

        wechatSub.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                callBack.onComplete();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

                // Logs the error code and the throwable under the tag xing before passing the
                // message on.
                Log.e("xing", "onError i = " + i);
                Log.e("xing", "onError throwable = " + throwable.getMessage());
                Log.e("xing", "onError throwable = " + throwable.toString());
                callBack.onError(throwable.getMessage());

            }

            @Override
            public void onCancel(Platform platform, int i) {
                callBack.onCancel();
            }
        });

        wechatSub.share(wechat);
    }

    public static void shareImgToSina(String iamgPath, onShareCallBack callBack) {
    }


    public static void shareImgToQQ(String imgPaths, onShareCallBack callBack) {
    }

    /**
     * Result hooks for the direct image shares; onError receives the throwable's message.
     */
    public interface onShareCallBack {
        void onComplete();

        void onCancel();

        void onError(String msg);
    }
}
