/*
 * Shrinks a bitmap so its longer side fits a limit, keeping the aspect ratio.
 */
package com.study.utilslibrary;

import android.graphics.Bitmap;

/**
 * Scales a bitmap down to a size limit.
 */
public class ImageCompressUtil {

    /**
     * 按比例缩小，使宽高都不超过maxSize像素；已经不超过时原样返回
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int side = Math.max(width, height);
        if (side <= maxSize) {
            return bitmap;
        }
        // Example: 4000x3000 with maxSize 1000 gives scale 0.25 and 1000x750; max(1, ...) keeps a
        // thin side, as in 5000x1, from rounding to 0.
        float scale = (float) maxSize / side;
        Bitmap result = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
        // The input is recycled once a new bitmap exists, so callers must use only the returned
        // one.
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }
}
