/*
 * Glide bitmap transformation that center-crops the loaded image to the target size, then redraws
 * it with rounded corners. The radius is given in dp and converted to pixels with the system
 * display density. A bitmask selects which of the four corners stay rounded. roundCrop first draws
 * the whole image as a rounded rectangle, then paints plain squares over the corners not in the
 * mask, which restores their right angles.
 */
package com.study.ansteroid.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Each corner flag is a single bit so flags can be OR-ed together; CORNER_ALL is 1 | 2 | 4 | 8
     * = 15.
     */
    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 1 << 1;
    public static final int CORNER_BOTTOM_LEFT = 1 << 2;
    public static final int CORNER_BOTTOM_RIGHT = 1 << 3;
    public static final int CORNER_ALL = CORNER_TOP_LEFT | CORNER_TOP_RIGHT
            | CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;

    private float cornerRadius;
    protected int corners = CORNER_ALL;

    public GlideRoundTransform(Context context, int dp) {
        super();
        // Example: 6 dp on a screen with density 3 gives a radius of 18 pixels.
        cornerRadius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public GlideRoundTransform(Context context) {
        this(context, 6);
    }

    /**
     * Uses the default 6 dp radius and replaces the all-corners default with the given mask, e.g.
     * CORNER_TOP_LEFT | CORNER_TOP_RIGHT rounds only the top edge.
     */
    public GlideRoundTransform(int corners, Context context) {
        this(context);
        this.corners = corners;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Reuses a pooled ARGB_8888 bitmap of the cropped size when the pool has one, otherwise
        // allocates a new one.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // A CLAMP shader paints the source pixels at their own coordinates, so any shape drawn
        // with this paint shows the image underneath it, with no tiling.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        boolean isTopLeft = false;
        boolean isTopRight = false;
        boolean isBottomLeft = false;
        boolean isBottomRight = false;

        // Corners that are not selected get squared off again
        int noCorners = (~corners) & CORNER_ALL;

        // Example: corners = TOP_LEFT | TOP_RIGHT = 3 gives noCorners = ~3 & 15 = 12, so only the
        // two bottom flags become true.
        if ((noCorners & CORNER_TOP_LEFT) != 0) isTopLeft = true;
        if ((noCorners & CORNER_TOP_RIGHT) != 0) isTopRight = true;
        if ((noCorners & CORNER_BOTTOM_LEFT) != 0) isBottomLeft = true;
        if ((noCorners & CORNER_BOTTOM_RIGHT) != 0) isBottomRight = true;

        if (isTopLeft) {
            // Each square is cornerRadius on a side, exactly covering the area the arc cut away at
            // that corner.
            canvas.drawRect(0, 0, cornerRadius, cornerRadius, paint);
        }
        if (isTopRight) {
            canvas.drawRect(rectF.right - cornerRadius, 0, rectF.right, cornerRadius, paint);
        }
        if (isBottomLeft) {
            canvas.drawRect(0, rectF.bottom - cornerRadius, cornerRadius, rectF.bottom, paint);
        }
        if (isBottomRight) {
            canvas.drawRect(rectF.right - cornerRadius, rectF.bottom - cornerRadius,
                    rectF.right, rectF.bottom, paint);
        }
        return result;
    }

    public String getId() {
        // Example: a radius of 18 pixels gives the class name followed by "18".
        return getClass().getName() + Math.round(cornerRadius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
