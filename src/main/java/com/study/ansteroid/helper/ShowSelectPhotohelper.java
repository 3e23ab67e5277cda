package com.study.ansteroid.helper;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.study.networklirary.base.AppCommon;
import com.study.utilslibrary.SizeUtils;
import com.study.viewlibrary.dialog.DialogUtil;

import java.util.List;

/**
 * Bottom menu helpers that start the picture selector for the camera or the gallery; results come
 * back in onActivityResult.
 */
public class ShowSelectPhotohelper {


    public static void showSingleDialog(Activity activity) {
        // Single-select, cropped, with the non-square ratio of screen width to 175dp.
        showSelectPhotoDialog(activity, 1, 1, true);
    }

    public static void showSquareSingleDialog(Activity activity) {
        // Single-select with a square 1:1 crop.
        showPhotoDialog(activity, 1, 1, true, true);
    }

    public static void showSelectPhotoDialog(Activity activity, int maxSelect, int selectionMode, boolean enableCrop) {
        DialogUtil.getBottomTwoMenuDialog(activity, "拍照", "从相册中选取", "取消",
                v -> getPictureSelecter(PictureSelector.create(activity).openCamera(PictureMimeType.ofImage()), activity, maxSelect, selectionMode, enableCrop, false),
                v -> getPictureSelecter(PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()), activity, maxSelect, selectionMode, enableCrop, false),
                v -> {
                }, true).show();
    }

    public static void showSelectPhotoDialog(Activity activity, int maxSelect, int selectionMode, boolean enableCrop,int requestCode) {
        DialogUtil.getBottomTwoMenuDialog(activity, "拍照", "从相册中选取", "取消",
                v -> getPictureSelecter(PictureSelector.create(activity).openCamera(PictureMimeType.ofImage()), activity, maxSelect, selectionMode, enableCrop, false,requestCode),
                v -> getPictureSelecter(PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()), activity, maxSelect, selectionMode, enableCrop, false,requestCode),
                v -> {
                }, true).show();
    }


    /**
     * The crop ratio is w by h as given; cropping is always on in this variant.
     */
    public static void showSelectPhotoDialog(Activity activity, int maxSelect, int selectionMode, int w, int h) {
        DialogUtil.getBottomTwoMenuDialog(activity, "拍照", "从相册中选取", "取消",
                v -> getPictureSelecter(PictureSelector.create(activity).openCamera(PictureMimeType.ofImage()), activity, maxSelect, selectionMode, w, h),
                v -> getPictureSelecter(PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()), activity, maxSelect, selectionMode, w, h),
                v -> {
                }, true).show();
    }

    /**
     * The fragment is the result target, so onActivityResult reaches the fragment, while the ratio
     * still comes from its activity; that activity must not be null.
     */
    public static void showSelectPhotoDialog(Fragment fragment, int maxSelect, int selectionMode, boolean enableCrop) {
        DialogUtil.getBottomTwoMenuDialog(fragment.getContext(), "拍照", "从相册中选取", "取消",
                v -> getPictureSelecter(PictureSelector.create(fragment).openCamera(PictureMimeType.ofImage()), fragment.getActivity(), maxSelect, selectionMode, enableCrop, false),
                v -> getPictureSelecter(PictureSelector.create(fragment).openGallery(PictureMimeType.ofImage()), fragment.getActivity(), maxSelect, selectionMode, enableCrop, false),
                v -> {
                }, true).show();
    }

    public static void showPhotoDialog(Activity activity, int maxSelect, int selectionMode, boolean enableCrop, boolean isSquare) {
        DialogUtil.getBottomTwoMenuDialog(activity, "拍照", "从相册中选取", "取消",
                v -> getPictureSelecter(PictureSelector.create(activity).openCamera(PictureMimeType.ofImage()), activity, maxSelect, selectionMode, enableCrop, isSquare),
                v -> getPictureSelecter(PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()), activity, maxSelect, selectionMode, enableCrop, isSquare),
                v -> {
                }, true).show();
    }


    /**
     * Square gives 1:1; otherwise screen width to 175dp, e.g. 1080 px wide at density 3 gives
     * 1080:525.
     */
    public static int[] getRatio(Activity activity, boolean isSquare) {
        int[] ints = {1, 1};
        if (!isSquare) {
            ints[0] = SizeUtils.getScreenWidth(activity);
            ints[1] = SizeUtils.dp2px(175f);
        }
        return ints;
    }


    /**
     * The values are passed through unchanged; callers own their scale.
     */
    public static int[] getRatio(int width, int height) {
        return new int[]{width, height};
    }


    /**
     * The request code is fixed at 188, so callers must handle 188 in onActivityResult.
     */
    private static void getPictureSelecter(PictureSelectionModel model, Activity activity, int maxSelect, int selectionMode, int width, int height) {
        int[] ratio = getRatio(width, height);
        model.maxSelectNum(maxSelect)// 最大图片选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(selectionMode)// 多选 or 单选
                .previewImage(false)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// 图片清晰度 假如原图是240*240就会以 240*0.5 185*0.5
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .withAspectRatio(ratio[0], ratio[1])// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .compressSavePath(AppCommon.PHOTO_PATH)//压缩图片保存地址
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .cropCompressQuality(90)// 裁剪压缩质量 默认90 int
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .rotateEnabled(false) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(false)// 是否可拖动裁剪框(固定)true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult requestCode
    }

    private static void getPictureSelecter(PictureSelectionModel model, Activity activity, int maxSelect, int selectionMode, boolean enableCrop, boolean isSquare) {
        int[] ratio = getRatio(activity, isSquare);
        model.maxSelectNum(maxSelect)// 最大图片选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(selectionMode)// 多选 or 单选
                .previewImage(false)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// 图片清晰度 假如原图是240*240就会以 240*0.5 185*0.5
                .enableCrop(enableCrop)// 是否裁剪
                .compress(true)// 是否压缩
                .withAspectRatio(isSquare ? ratio[0] : SizeUtils.getScreenWidth(activity), isSquare ? ratio[1] : SizeUtils.dp2px(175f))// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .compressSavePath(AppCommon.PHOTO_PATH)//压缩图片保存地址
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .cropCompressQuality(90)// 裁剪压缩质量 默认90 int
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .rotateEnabled(false) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(false)// 是否可拖动裁剪框(固定)true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult requestCode
    }


    /**
     * Same as the variant above but with the caller's request code, so several pickers on one
     * screen can tell their results apart.
     */
    private static void getPictureSelecter(PictureSelectionModel model, Activity activity, int maxSelect, int selectionMode, boolean enableCrop, boolean isSquare, int requestCode) {
        int[] ratio = getRatio(activity, isSquare);
        model.maxSelectNum(maxSelect)// 最大图片选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(selectionMode)// 多选 or 单选
                .previewImage(false)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// 图片清晰度 假如原图是240*240就会以 240*0.5 185*0.5
                .enableCrop(enableCrop)// 是否裁剪
                .compress(true)// 是否压缩
                .withAspectRatio(isSquare ? ratio[0] : SizeUtils.getScreenWidth(activity), isSquare ? ratio[1] : SizeUtils.dp2px(175f))// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .compressSavePath(AppCommon.PHOTO_PATH)//压缩图片保存地址
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .cropCompressQuality(90)// 裁剪压缩质量 默认90 int
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .rotateEnabled(false) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(false)// 是否可拖动裁剪框(固定)true or false
                .forResult(requestCode);//结果回调onActivityResult requestCode
    }


    /**
     * Cropping is off, so the 1:1 ratio and cropWH have no effect; selectedMedia is never used and
     * the gallery always starts with no preselected images.
     */
    public static void showSelectMulPhotoDialog(Activity activity, int maxSelect, int selectionMode, List<LocalMedia> selectedMedia) {
        DialogUtil.getBottomTwoMenuDialog(activity, "拍照", "从相册中选取", "取消",
                v -> PictureSelector.create(activity)
                        .openCamera(PictureMimeType.ofImage())
                        .maxSelectNum(maxSelect)// 最大图片选择数量
                        .imageSpanCount(3)// 每行显示个数
                        .selectionMode(selectionMode)// 多选 or 单选
                        .previewImage(false)// 是否可预览图片
                        .isCamera(false)// 是否显示拍照按钮
                        .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .sizeMultiplier(0.5f)// 图片清晰度 假如原图是240*240就会以 240*0.5 185*0.5
                        .enableCrop(false)// 是否裁剪
                        .compress(true)// 是否压缩
                        .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .compressSavePath(AppCommon.PHOTO_PATH)//压缩图片保存地址
                        .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .openClickSound(false)// 是否开启点击声音
                        .cropCompressQuality(90)// 裁剪压缩质量 默认90 int
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                        .cropWH(1, 1)// 裁剪宽高比，设置如果大于图片本身宽高则无效 int
                        .rotateEnabled(false) // 裁剪是否可旋转图片 true or false
                        .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                        .isDragFrame(false)// 是否可拖动裁剪框(固定)true or false
                        .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调onActivityResult requestCode
                ,
                v -> PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(maxSelect)// 最大图片选择数量
                        .imageSpanCount(3)// 每行显示个数
                        .selectionMode(selectionMode)// 多选 or 单选
                        .previewImage(false)// 是否可预览图片
                        .isCamera(false)// 是否显示拍照按钮
                        .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .sizeMultiplier(0.5f)// 图片清晰度 假如原图是240*240就会以 240*0.5 185*0.5
                        .enableCrop(false)// 是否裁剪
                        .compress(true)// 是否压缩
                        .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .openClickSound(false)// 是否开启点击声音
                        .selectionMedia(null)// 是否传入已选图片
                        .cropCompressQuality(90)// 裁剪压缩质量 默认90 int
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                        .cropWH(1, 1)// 裁剪宽高比，设置如果大于图片本身宽高则无效 int
                        .rotateEnabled(false) // 裁剪是否可旋转图片 true or false
                        .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                        .isDragFrame(false)// 是否可拖动裁剪框(固定)true or false
                        .forResult(PictureConfig.CHOOSE_REQUEST),
                v -> {
                }, true).show();
    }

    /**
     * Video gallery with a record button; only clips of 1 to 30 seconds are listed and recording
     * stops at 30 seconds, with no compression.
     */
    public static void recordVideo(Activity activity, int maxSelect, int selectionMode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(maxSelect)// 最大图片选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(selectionMode)// 多选 or 单选
                .previewImage(false)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .videoQuality(70)// 视频录制质量
                .videoMinSecond(1)// 显示多少秒以上的视频
                .videoMaxSecond(30)// 显示多少秒以内的视频or音频也可适用
                .recordVideoSecond(30)//视频秒数录制 默认60s int
                .previewVideo(true)// 是否可预览视频
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// 图片清晰度 假如原图是240*240就会以 240*0.5 185*0.5
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(false)//同步true或异步false 压缩 默认同步
                .cropWH(1, 1)// 裁剪宽高比，设置如果大于图片本身宽高则无效 int
                .rotateEnabled(false) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(false)// 是否可拖动裁剪框(固定)true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult requestCode
    }

    /**
     * Fragment version of recordVideo, so result code 188 goes to the fragment.
     */
    public static void recordVideo(Fragment fragment, int maxSelect, int selectionMode) {
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(maxSelect)// 最大图片选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(selectionMode)// 多选 or 单选
                .previewImage(false)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .videoQuality(70)// 视频录制质量
                .videoMinSecond(1)// 显示多少秒以上的视频
                .videoMaxSecond(30)// 显示多少秒以内的视频or音频也可适用
                .recordVideoSecond(30)//视频秒数录制 默认60s int
                .previewVideo(true)// 是否可预览视频
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// 图片清晰度 假如原图是240*240就会以 240*0.5 185*0.5
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(false)//同步true或异步false 压缩 默认同步
                .cropWH(1, 1)// 裁剪宽高比，设置如果大于图片本身宽高则无效 int
                .rotateEnabled(false) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(false)// 是否可拖动裁剪框(固定)true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult requestCode
    }
}
