/*
 * Glide transformation that cuts the largest centred square from the source and draws it as a
 * filled circle through a bitmap shader. It then optionally strokes a ring inside the edge.
 * equals, hashCode and the disk cache key all depend on border width and colour, so Glide caches
 * each combination separately.
 */
package com.study.ansteroid.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Circle crop with a border ring of the given width and colour.
 */
public class GlideCircleTransformation extends BitmapTransformation {
    private final int borderWidth;
    private final int borderColor;

    public GlideCircleTransformation(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // For a 300 by 200 source, size is 200, x is 50 and y is 0, keeping the middle 200 by 200.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // A pooled bitmap of that size is reused when the pool has one; otherwise a new one is
        // created.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The circle fits inside the square, so the shader never reaches past the bitmap's edges.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderWidth > 0) {
            Paint borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so the radius is pulled in by half the width to
            // keep the ring inside the bitmap: size 200 and border 4 give radius 98, a ring from
            // 96 to 100.
            canvas.drawCircle(r, r, r - borderWidth / 2f, borderPaint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransformation
                && ((GlideCircleTransformation) o).borderWidth == borderWidth
                && ((GlideCircleTransformation) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        // Built from the same string as the cache key, so equal objects give equal hashes.
        return (getClass().getName() + borderWidth + "_" + borderColor).hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The class name followed by width, an underscore and colour: border 4 with colour 255
        // appends "4_255".
        messageDigest.update((getClass().getName() + borderWidth + "_" + borderColor).getBytes(Charset.forName("UTF-8")));
    }
}
