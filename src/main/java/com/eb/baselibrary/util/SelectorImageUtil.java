package com.eb.baselibrary.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.List;

/**
 * Static launchers for the camera and the PictureSelector gallery. Camera variants report under
 * request code 909 and gallery variants under PictureConfig.CHOOSE_REQUEST. Every picker that
 * compresses writes into getPath().
 */
public class SelectorImageUtil {

    /**
     * @title 打开相机-单独拍照
     */
    public static void openImageCamera(Activity context, boolean isCharacter, int aspectX) {
        // The activity must be a FragmentActivity, because RxPermissions attaches a fragment to
        // it. Any other Activity throws ClassCastException here.
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) context);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    // granted is true only when all three permissions are granted. If any one is
                    // denied, the camera is never opened and nothing is reported back.
                    if (granted) { // Always true pre-M
                        // Without EXTRA_OUTPUT, ACTION_IMAGE_CAPTURE returns only a small
                        // thumbnail bitmap in the result extras.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The photo comes back in onActivityResult under request code 909.
                        // openImageCameraII and the NoCrop variants use the same code, so the
                        // caller cannot tell these paths apart by code.
                        context.startActivityForResult(intent, 909);
                    }
                });

    }

    /**
     * @title 打开相机-单独拍照-不取消
     */
    public static void openImageCameraII(Activity context, boolean isCharacter, List<LocalMedia> selectionMedia) {
        // Opens the PictureSelector camera for a single image, saved as PNG and compressed into
        // getPath(). Images under 100 KB are left as they are, and cropping is switched off.
        PictureSelector.create(context)
                .openCamera(PictureMimeType.ofImage())//.ofImage()表示相机拍摄时的类型可选择图片，视频，音频
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .selectionMedia(selectionMedia)
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .imageEngine(GlideEngine.sizeMultiplier(0.5f))// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .enableCrop(false)//能否裁剪
                .compress(true)// 是否压缩
                .compressSavePath(getPath())//压缩图片保存地址
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .rotateEnabled(true)//裁剪是否旋转图片
                .scaleEnabled(true)//裁剪是否可放大缩小图片
                .isDragFrame(true)
                .forResult(909);//结果回调onActivityResult code
    }

    /**
     * @title 打开相机-单独拍照-不取消
     */
    public static void openImageCameraNoCrop(Activity context, boolean isCharacter) {
        //MediaStore:用于多媒体内容（音频，视频）和文件（例如图片）到数据库
        //ACTION_IMAGE_CAPTURE:使用存在的相机应用程序来拍照。
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Unlike openImageCamera, no runtime permission is requested here. If the app declares the
        // camera permission, the caller must already hold it.
        context.startActivityForResult(intent, 909);
    }

    /**
     * @title 打开相机-单独拍照-不取消
     */
    public static void openImageCameraNoCropII(Activity context, boolean isCharacter) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Same launch as openImageCameraNoCrop, also reporting under request code 909.
        context.startActivityForResult(intent, 909);
    }

    /**
     * @param context
     * @param maxNum
     * @param minNum
     * @param format
     * @param aspectX
     * @param aspectY
     * @param isCircle
     */
    public static void openGallery(Activity context, int maxNum, int minNum, int format, int aspectX, int aspectY,
                                   boolean isCircle, List<LocalMedia> selectionMedia) {
        // Opens the gallery for all media types and crops to aspectX:aspectY, a ratio that feeds
        // both withAspectRatio and cropWH. format must be PictureConfig.SINGLE or
        // PictureConfig.MULTIPLE, and minNum should not exceed maxNum. Items in selectionMedia
        // show as already picked, and results arrive under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofAll())//全部类型PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(maxNum)// 最大图片选择数量 int
                .minSelectNum(minNum)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(format)// 多选 or 单选PictureConfig.MULTIPLE或 PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 ture or false
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true ,配合.openExternalPreview()
                // 等比例缩放 0.1f-0.9f之间 int或float
                .imageEngine(GlideEngine.sizeMultiplier(0.5f))// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径String
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .imageEngine(GlideEngine.override(200, 200))// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度 int
                .withAspectRatio(aspectX, aspectY)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义 int
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .compressSavePath(getPath())//压缩图片保存地址
                .circleDimmedLayer(isCircle)// 是否圆形裁剪the style of image circular cutting, the default is rectangular. 要配合freeStyleCropEnabled使用才有效
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectionMedia)// 是否传入已选图片 List<LocalMedia>
                .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .cropCompressQuality(80)// 裁剪压缩质量 默认100 int
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .cropWH(aspectX, aspectY)// 裁剪宽高比，设置如果大于图片本身宽高则无效
                .rotateEnabled(false) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(false)// 裁剪是否可放大缩小图片 true or false
                .videoQuality(1)// 视频录制质量 0 or 1 int
                .videoMaxSecond(300)// 显示多少秒以内的视频or音频也可适用 int
                .videoMinSecond(3)// 显示多少秒以内的视频or音频也可适用 int
                .recordVideoSecond(15)//视频秒数录制 默认60s int
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                // 结果回调onActivityResult code
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 打开相册
     * @param context
     * @param maxNum        最大图片选择数量
     * @param minNum        最小选择数量
     * @param format        多选 or 单选
     * @param aspectX       裁剪比例 如16:9 3:2 3:4 1:1
     * @param aspectY       可自定义
     * @param isCircle      是否圆形裁剪
     */
    public static void openGalleryNoCrop(Activity context, int maxNum, int minNum, int format, int aspectX, int aspectY,
                                   boolean isCircle, List<LocalMedia> selectionMedia) {
        // Same setup as openGallery, except that cropping is off, audio preview is on and the
        // bottom controls are hidden. The aspect and circle arguments are still passed to the
        // builder.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofAll())//全部类型PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(maxNum)// 最大图片选择数量 int
                .minSelectNum(minNum)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(format)// 多选 or 单选PictureConfig.MULTIPLE或 PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 ture or false
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true ,配合.openExternalPreview()
                // 等比例缩放 0.1f-0.9f之间 int或float
                .imageEngine(GlideEngine.sizeMultiplier(0.5f))// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径String
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .imageEngine(GlideEngine.override(200, 200))// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度 int
                .withAspectRatio(aspectX, aspectY)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义 int
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .compressSavePath(getPath())//压缩图片保存地址
                .circleDimmedLayer(isCircle)// 是否圆形裁剪the style of image circular cutting, the default is rectangular. 要配合freeStyleCropEnabled使用才有效
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectionMedia)// 是否传入已选图片 List<LocalMedia>
                .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .cropCompressQuality(80)// 裁剪压缩质量 默认100 int
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .cropWH(aspectX, aspectY)// 裁剪宽高比，设置如果大于图片本身宽高则无效
                .rotateEnabled(false) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(false)// 裁剪是否可放大缩小图片 true or false
                .videoQuality(1)// 视频录制质量 0 or 1 int
                .videoMaxSecond(300)// 显示多少秒以内的视频or音频也可适用 int
                .videoMinSecond(3)// 显示多少秒以内的视频or音频也可适用 int
                .recordVideoSecond(15)//视频秒数录制 默认60s int
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                // 结果回调onActivityResult code
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 选择单张图片(PictureConfig.SINGLE)
     * @param context
     * @param aspectX       裁剪比例 如16:9 3:2 3:4 1:1
     * @param aspectY       可自定义
     */
    public static void openGalleryII(Activity context, int aspectX, int aspectY, List<LocalMedia> selectionMedia) {
        // Picks exactly one image, with the in-grid camera button shown and cropping to
        // aspectX:aspectY. The result uses PictureConfig.CHOOSE_REQUEST, the same request code as
        // openGallery.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())//全部类型PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.MULTIPLE或 PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 ture or false
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true ,配合.openExternalPreview()
                // 等比例缩放 0.1f-0.9f之间 int或float
                .imageEngine(GlideEngine.sizeMultiplier(0.5f))// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径String
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .imageEngine(GlideEngine.override(200, 200))// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度 int
                .withAspectRatio(aspectX, aspectY)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义 int
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .compressSavePath(getPath())//压缩图片保存地址
                .circleDimmedLayer(false)// 是否圆形裁剪the style of image circular cutting, the default is rectangular. 要配合freeStyleCropEnabled使用才有效
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectionMedia)// 是否传入已选图片 List<LocalMedia>
                .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .cropCompressQuality(80)// 裁剪压缩质量 默认100 int
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .cropWH(aspectX, aspectY)// 裁剪宽高比，设置如果大于图片本身宽高则无效
                .rotateEnabled(false) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(false)// 裁剪是否可放大缩小图片 true or false
                .videoQuality(1)// 视频录制质量 0 or 1 int
                .videoMaxSecond(15)// 显示多少秒以内的视频or音频也可适用 int
                .videoMinSecond(5)// 显示多少秒以内的视频or音频也可适用 int
                .recordVideoSecond(15)//视频秒数录制 默认60s int
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                // 结果回调onActivityResult code
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 选择单张图片(PictureConfig.SINGLE)
     * @param context
     * @param aspectX       裁剪比例 如16:9 3:2 3:4 1:1
     * @param aspectY       可自定义
     */
    public static void openGalleryResetPortrait(Activity context, int aspectX, int aspectY, boolean isCircle) {
        // Picks a single image with no camera button and nothing preselected. It crops to
        // aspectX:aspectY and adds a circular mask when isCircle is true.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())//全部类型PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.MULTIPLE或 PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 ture or false
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true ,配合.openExternalPreview()
                // 等比例缩放 0.1f-0.9f之间 int或float
                .imageEngine(GlideEngine.sizeMultiplier(0.5f))// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径String
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .imageEngine(GlideEngine.override(200, 200))// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度 int
                .withAspectRatio(aspectX, aspectY)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义 int
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .compressSavePath(getPath())//压缩图片保存地址
                .circleDimmedLayer(isCircle)// 是否圆形裁剪the style of image circular cutting, the default is rectangular. 要配合freeStyleCropEnabled使用才有效
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(null)// 是否传入已选图片 List<LocalMedia>
                .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .cropCompressQuality(80)// 裁剪压缩质量 默认100 int
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .cropWH(aspectX, aspectY)// 裁剪宽高比，设置如果大于图片本身宽高则无效
                .rotateEnabled(false) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(false)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                // 结果回调onActivityResult code
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     *图片保存路径
     */
    public static String getPath() {
        // The returned path ends with a slash, so a file name can be appended directly.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        // mkdirs returns false both when the folder already exists and when creating it fails. The
        // result is ignored, so the path is returned either way and may not exist.
        if (file.mkdirs()) {

        }
        return path;
    }
}
