/*
 * Encodes the first string passed to execute into a QR BitMatrix of the given size with ZXing. On
 * a background thread, each module is painted black or white into an ARGB_8888 bitmap, which is
 * then set on the ImageView on the main thread. A failed encode leaves the ImageView unchanged.
 */
package com.study.ansteroid.scan.android.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Encodes a text into a QR code off the main thread and shows it in the given ImageView.
 */
public class EncoderTask extends AsyncTask<String, Void, Bitmap> {
    private final ImageView imageView;
    private final int width;
    private final int height;

    public EncoderTask(ImageView imageView, int width, int height) {
        this.imageView = imageView;
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap doInBackground(String... contents) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A quiet zone of one module instead of ZXing's default of four, so the code fills more of
        // the image.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // Empty text or a size below 1 ends in an IllegalArgumentException, from ZXing or from
            // createBitmap, which is caught below.
            BitMatrix matrix = new QRCodeWriter().encode(contents[0], BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major index: in a 200-wide image, the module at x 5, y 2 lands at
                    // 2*200+5 = 405.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
