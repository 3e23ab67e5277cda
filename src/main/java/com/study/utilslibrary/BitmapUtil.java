/*
 * Static helpers for Android bitmaps. They check whether a bitmap can be used, save it as JPEG to
 * a path (optionally adding it to the media store and asking for a media scan), read the EXIF
 * orientation, and rotate by right angles. They also decode a downsampled centre square from a
 * file, encode to JPEG bytes or a Base64 PNG string, paste or join two bitmaps, measure an image
 * scaled to a width, and fetch a video thumbnail. The class keeps no state, the shorter overloads
 * delegate to the longer ones with DEFAULT_SAVE_QUANTITY, and isUsable is the shared gate for the
 * save and rotate methods.
 */
package com.study.utilslibrary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * JPEG quality on the 0 to 100 scale of Bitmap.compress, used by every overload that takes no
     * quality, including toBytes(Bitmap).
     */
    public static final int DEFAULT_SAVE_QUANTITY = 90; // 默认保存的图片质量

    /**
     * bitmap是否可用
     * @param bitmap bitmap
     * @return 是否可用
     */
    public static boolean isUsable(Bitmap bitmap) {
        // A recycled or zero-sized bitmap cannot be compressed or drawn, so callers treat false as
        // nothing to do; null short-circuits before any getter is called.
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }

    /**
     * 保存bitmap到指定的本地 path
     *
     * @param bitmap
     * @param dstPath
     * @return
     */
    public static boolean saveBitmapToFile(final Bitmap bitmap, final String dstPath) {
        // Delegates with the default quality of 90; the three-argument overload does the actual
        // write.
        return saveBitmapToFile(bitmap, dstPath, DEFAULT_SAVE_QUANTITY);
    }

    /**
     * 保存bitmap到指定的本地 path，并插入系统图库
     *
     * @param bitmap
     * @param fileName 插入图库时使用的图片标题
     * @param dstPath
     * @param context
     * @return
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, final String dstPath, final String fileName, final Context context) {
        return saveBitmapToFile(bitmap,dstPath,fileName,context,DEFAULT_SAVE_QUANTITY);
    }

    /**
     * 保存bitmap到指定的本地 path
     *
     * @param bitmap
     * @param dstPath
     * @param quantity 图片质量
     * @return
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, final String dstPath, int quantity) {
        // An unusable bitmap returns false before the file system is touched, so an existing file
        // at dstPath is kept.
        if (!isUsable(bitmap)) {
            return false;
        }

        FileOutputStream os = null;
        try {
            File file = new File(dstPath);
            // An existing file at dstPath is deleted and recreated, so the result replaces it.
            if (file.exists()) {
                file.delete();
            }
            File dstDir = file.getParentFile();
            // Missing parent folders are created so the stream can open; a path with no parent
            // makes getParentFile return null, which lands in the catch and returns false.
            if (!dstDir.exists()) {
                dstDir.mkdirs();
            }
            file.createNewFile();
            os = new FileOutputStream(file);
            // Always encodes JPEG whatever the extension of dstPath, so transparency is lost; the
            // compress result is ignored, so true only means no exception was thrown.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quantity, os);
            // The finally block still runs after this return, flushing and closing the stream; a
            // failure there is only logged and the result stays true.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when an exception was caught above.
        return false;
    }

    /**
     * 保存bitmap到指定的本地 path，并插入系统图库
     *
     * @param bitmap
     * @param fileName 插入图库时使用的图片标题
     * @param dstPath
     * @param context
     * @param saveQuantity
     * @return
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, final String dstPath, final String fileName, final Context context, int saveQuantity) {
        if (!isUsable(bitmap)) {
            return false;
        }

        FileOutputStream os = null;
        try {

            File file = new File(dstPath);
            if (file.exists()) {
                file.delete();
            }
            File dstDir = file.getParentFile();
            if (!dstDir.exists()) {
                dstDir.mkdirs();
            }
            file.createNewFile();
            os = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, saveQuantity, os);

            try {
                // Copies the saved file into the system media store under the title fileName with
                // no description; a FileNotFoundException here is only logged, and the method
                // still sends the scan broadcast and returns true.
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        file.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
            // 最后通知图库更新
            Intent intent = new Intent();
            // The scan broadcast asks the media scanner to index the file at its own path, in
            // addition to the media store copy made above.
            intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 获取图片方向
     *
     * @param fileName
     * @return
     */
    public static int getOrientation(String fileName) {
        // Stays 0 when the file cannot be read or has no orientation tag, since the IOException is
        // swallowed; the value is an EXIF orientation code, not degrees, so it must be mapped to
        // an angle before passing it to rotateBitmap.
        int orientation = 0;
        try {
            ExifInterface exif = new ExifInterface(fileName);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        } catch (IOException e) {
        }
        return orientation;
    }

    /**
     * 根据旋转角度，生成旋转后的bitmap
     *
     * @param src    原bitmap
     * @param rotate 旋转角度
     * @return
     */
    public static Bitmap rotateBitmap(Bitmap src, int rotate) {
        if (!isUsable(src)) {
            return null;
        }
        // Normalises the angle into 0..359: for example, -90 % 360 is -90, and adding 360 gives
        // 270.
        rotate = rotate % 360;
        if (rotate < 0)
            rotate += 360;
        // Only right angles are handled; 0 or any other angle returns the same src instance rather
        // than a new bitmap, so recycling the result also recycles src.
        if (rotate != 90 && rotate != 180 && rotate != 270) {
            return src;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap target = null;
        // For 180 the canvas rotates about its origin, which moves the drawing into negative
        // space; the translate by (-width, -height) brings it back onto the width×height target.
        if (rotate == 180) {
            target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(target);
            canvas.rotate(rotate);
            canvas.translate(-width, -height);
            canvas.drawBitmap(src, new Matrix(), null);
        } else if (rotate == 90) {
            // Quarter turns swap the target's width and height. After rotate(90) and translate(0,
            // -height), a source point (x, y) lands at (height - y, x), which fills the
            // height×width target.
            target = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(target);
            canvas.rotate(rotate);
            canvas.translate(0, -height);
            canvas.drawBitmap(src, new Matrix(), null);
        } else if (rotate == 270) {
            target = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(target);
            // rotate(-90) is the same turn as 270; with translate(-width, 0), a source point (x,
            // y) lands at (y, width - x).
            canvas.rotate(-90);
            canvas.translate(-width, 0);
            canvas.drawBitmap(src, new Matrix(), null);
        }
        return target;
    }

    /**
     * 从本地文件生成center crop(中心方形) bitmap
     *
     * @param path 文件路径
     * @param bitmapWidth 目标边长，最大1000
     * @return
     */
    public static Bitmap getCenterSquareBitmap(final String path, int bitmapWidth) {
        Bitmap squareBitmap = null;

        // An empty path returns null before any decoder is opened.
        if (StringUtil.isEmpty(path)) {
            return squareBitmap;
        }

        int SIZE = bitmapWidth;
        if (SIZE > 1000) {
            SIZE = 1000;
        }

        BitmapRegionDecoder decoder = null;
        try {
            // The region decoder reads only the needed rectangle, so a large image is never
            // decoded whole.
            decoder = BitmapRegionDecoder.newInstance(path, false);
            int width = decoder.getWidth();
            int height = decoder.getHeight();
            int side = Math.min(width, height);
            // A zero-sized image returns null; the finally block still recycles the decoder.
            if (side <= 0) {
                return squareBitmap;
            }
            int inSampleSize = 1;
            // Doubles inSampleSize while twice the target side is still below the square side, so
            // the decoded side stays at least SIZE. For example, side 4000 with SIZE 500 stops at
            // 4 (2*4*500 = 4000 is not below 4000) and decodes about 1000 px.
            for (inSampleSize = 1; inSampleSize * 2 * SIZE < side; inSampleSize *= 2) {
            }
            // Adds one more halving when the sampled side would still exceed 1500 px: side 7000
            // with SIZE 1000 gets 4 from the loop, and since 7000 > 6000 it becomes 8.
            if (side > inSampleSize * 1500) {
                inSampleSize = inSampleSize * 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // 直接尝试decoder
            int regionLeft = Math.max(0, (width - side) / 2);
            int regionRight = Math.min(width, (width + side) / 2);
            int regionTop = Math.max(0, (height - side) / 2);
            int regionBottom = Math.min(height, (height + side) / 2);
            Bitmap temp = decoder.decodeRegion(new Rect(regionLeft, regionTop, regionRight, regionBottom), options);
            // The sampled region is passed with the SIZE cap to ImageCompressUtil.compressBitmap,
            // and that result is what the method returns.
            temp = ImageCompressUtil.compressBitmap(temp, SIZE);
            squareBitmap = temp;
        } catch (Exception e) {// 出错时返回null
        } finally {
            if (decoder != null) {
                // The decoder is recycled on every path, including the early return for an empty
                // image and the swallowed exception.
                decoder.recycle();
            }
        }
        return squareBitmap;
    }

    /**
     * 把bitmap转换为 byte[]
     * @param bitmap bitmap
     * @param quality 压缩质量 [0,100]
     * @return byte[]
     */
    public static byte[] toBytes(Bitmap bitmap, int quality) {
        // Unlike the save methods there is no isUsable guard here, so the caller must pass a live
        // bitmap; quality is on the 0 to 100 scale.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        return os.toByteArray();
    }

    /**
     * 把bitmap转换为 byte[]
     * @param bitmap bitmap
     * @return byte[]
     */
    public static byte[] toBytes(Bitmap bitmap) {
        return toBytes(bitmap, DEFAULT_SAVE_QUANTITY);
    }

    /**
     * 合并两个bitmap(使源图在目标图中间)
     * @param dstBitmap 目标图
     * @param srcBitmap 源图
     * @return 合并后的新bitmap
     */
    public static Bitmap mergeBitmapCenter(Bitmap dstBitmap, Bitmap srcBitmap) {
        // Only null and recycled inputs are rejected, and a null return means nothing was merged.
        if (dstBitmap == null || dstBitmap.isRecycled()
                || srcBitmap == null || srcBitmap.isRecycled()) {
            return null;
        }

        // Drawing happens on a mutable ARGB_8888 copy, so dstBitmap itself is left unchanged.
        Bitmap tempBitmap = dstBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(tempBitmap);
        // The source keeps its own size and is centred: a 100×100 destination and a 40×60 source
        // give (30, 20, 70, 80). A source larger than the destination gets negative offsets and is
        // clipped by the canvas.
        Rect dstRect = new Rect(
                (dstBitmap.getWidth() - srcBitmap.getWidth()) / 2,
                (dstBitmap.getHeight() - srcBitmap.getHeight()) / 2,
                (dstBitmap.getWidth() + srcBitmap.getWidth()) / 2,
                (dstBitmap.getHeight() + srcBitmap.getHeight()) / 2);
        Rect srcRect = new Rect(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());
        canvas.drawBitmap(srcBitmap, srcRect, dstRect, null);

        return tempBitmap;
    }

    /**
     * 合并两个bitmap(两图采取左右拼接)
     * @param firstBitmap 左侧图片
     * @param secondBitmap 右侧图片
     * @param mode 采取哪种模式来拼接, true：两图缩放到最大高 false:两图缩放到最小高
     * @return 合并后的新bitmap
     */
    public static Bitmap mergeBitmapLR(Bitmap firstBitmap, Bitmap secondBitmap, boolean mode) {
        if (firstBitmap == null || firstBitmap.isRecycled()
                || secondBitmap == null || secondBitmap.isRecycled()) {
            return null;
        }
        int width,height;
        if (mode) {
            // 取大值
            height = firstBitmap.getHeight() > secondBitmap.getHeight() ? firstBitmap.getHeight() : secondBitmap.getHeight();
        } else {
            // 取小值
            height = firstBitmap.getHeight() < secondBitmap.getHeight() ? firstBitmap.getHeight() : secondBitmap.getHeight();
        }
        // height is the larger or smaller of the two heights, so at most one bitmap can differ
        // from it and an else-if is enough. That bitmap is rescaled with its aspect ratio kept:
        // joining 200×100 with 300×150 in max mode turns the first into 300×150.
        if (firstBitmap.getHeight() != height) {
            // 调节高度
            firstBitmap = Bitmap.createScaledBitmap(firstBitmap,
                    (int) ((float) firstBitmap.getWidth() / (float) firstBitmap.getHeight() * height), height, false);
        } else if (secondBitmap.getHeight() != height) {
            // 调节高度
            secondBitmap = Bitmap.createScaledBitmap(secondBitmap,
                    (int) ((float) secondBitmap.getWidth() / (float) secondBitmap.getHeight() * height), height, false);
        }
        // For that example the total width is 300 + 300 = 600.
        width = firstBitmap.getWidth() + secondBitmap.getWidth();
        Bitmap tempBitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tempBitmap);
        Rect firstBitmapRect = new Rect(0, 0, firstBitmap.getWidth(), firstBitmap.getHeight());
        Rect secondBitmapRect = new Rect(0, 0, secondBitmap.getWidth(), secondBitmap.getHeight());
        // The right-hand slot starts where the first bitmap ends and runs to the full width, which
        // is exactly the second bitmap's width, so it is drawn unstretched.
        Rect centerRect = new Rect(firstBitmap.getWidth(), 0, width, height);
        // The first bitmap is drawn at the origin at its own size, using its rect as both source
        // and destination.
        canvas.drawBitmap(firstBitmap, firstBitmapRect, firstBitmapRect, null);
        canvas.drawBitmap(secondBitmap, secondBitmapRect, centerRect, null);

        return tempBitmap;
    }

    /**
     * 合并两个bitmap(两图采取上下拼接)
     * @param firstBitmap 上方图片
     * @param secondBitmap 下方图片
     * @param mode 采取哪种模式来拼接, true：两图缩放到最大宽 false:两图缩放到最小宽
     * @return 合并后的新bitmap
     */
    public static Bitmap mergeBitmapTB(Bitmap firstBitmap, Bitmap secondBitmap, boolean mode) {
        if (firstBitmap == null || firstBitmap.isRecycled()
                || secondBitmap == null || secondBitmap.isRecycled()) {
            return null;
        }
        int height,width;
        if (mode) {
            // 取大值
            width = firstBitmap.getWidth() > secondBitmap.getWidth() ? firstBitmap.getWidth() : secondBitmap.getWidth();
        } else {
            // 取小值
            width = firstBitmap.getWidth() < secondBitmap.getWidth() ? firstBitmap.getWidth() : secondBitmap.getWidth();
        }
        // Same rule as mergeBitmapLR applied to width: only one bitmap can differ from the chosen
        // width, and its height scales by the same ratio, so 100×50 widened to 200 becomes
        // 200×100.
        if (firstBitmap.getWidth() != width) {
            // 调节宽度
            firstBitmap = Bitmap.createScaledBitmap(firstBitmap, width,
                    (int) ((float) firstBitmap.getHeight() / (float) firstBitmap.getWidth() * width), false);
        } else if (secondBitmap.getWidth() != width) {
            // 调节宽度
            secondBitmap = Bitmap.createScaledBitmap(secondBitmap, width,
                    (int) ((float) secondBitmap.getHeight() / (float) secondBitmap.getWidth() * width), false);
        }
        height = firstBitmap.getHeight() + secondBitmap.getHeight();

        Bitmap tempBitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tempBitmap);
        Rect firstBitmapRect = new Rect(0, 0, firstBitmap.getWidth(), firstBitmap.getHeight());
        Rect secondBitmapRect = new Rect(0, 0, secondBitmap.getWidth(), secondBitmap.getHeight());
        // The lower slot begins at the first bitmap's height, stacking the second bitmap directly
        // beneath the first.
        Rect centerRect = new Rect(0, firstBitmap.getHeight(), width, height);
        canvas.drawBitmap(firstBitmap, firstBitmapRect, firstBitmapRect, null);
        canvas.drawBitmap(secondBitmap, secondBitmapRect, centerRect, null);

        return tempBitmap;
    }

    /**
     * 获取图片宽高，宽度超过screen_width时按比例缩小
     */
    public static int[] getImageWidthHeight(String path, int screen_width) {

        // Returned as {width, height}; it stays {0, 0} when decoding fails, because the exception
        // is swallowed.
        int[] wh = new int[2];

        Bitmap bitmap = null;
        try {
            String uri = path.replace("file://", "");
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight, without allocating pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(uri, opts);

            opts.inJustDecodeBounds = false;

            int originWidth = opts.outWidth;
            int originHeight = opts.outHeight;

            // The second pass decodes the full bitmap, and its dimensions are the ones used; it is
            // recycled in the finally block.
            bitmap = BitmapFactory.decodeFile(uri, opts);

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // Wider images are scaled down to screen_width with the ratio kept and integer
            // division: 2160×1440 at a width of 1080 gives 1080×720.
            if (width > screen_width) {
                wh[0] = screen_width;
                wh[1] = (screen_width * height) / width;
            }
            else {
                wh[0] = width;
                wh[1] = height;
            }
        } catch (Exception e) {

        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        return wh;
    }

    public static String encode(String path) {
        // path must name a decodable image; otherwise decodeFile yields null and the exception
        // from compress reaches the caller.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect, and the output can be much larger
        // than what the JPEG helpers produce.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();// 得到二进制流
        // Base64.DEFAULT inserts line breaks into the output; the encoded bytes are ASCII, so the
        // default charset turns them into the string unchanged.
        bytes = Base64.encode(bytes, Base64.DEFAULT);// 转化为base64
        String imageBase64Source = new String(bytes);// 生成base64字符串
        return imageBase64Source;
    }

    /**
     * 获取视频缩略图
     * @param videoPath 视频路径
     * @param type  缩略图类型，如MICRO_KIND或MINI_KIND
     * @return
     */
    public static Bitmap getVideoThumbnail(String videoPath,int type){
        // type selects the thumbnail size kind; the platform returns null when no frame can be
        // extracted.
        return  ThumbnailUtils.createVideoThumbnail(videoPath, type);
    }
}
