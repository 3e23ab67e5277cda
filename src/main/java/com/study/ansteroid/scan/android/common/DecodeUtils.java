/*
 * Decodes a QR code from a Bitmap with ZXing on an AsyncTask. On the worker thread, the pixels are
 * copied into an int array, binarised and decoded as QR only. The outcome goes to the listener on
 * the main thread: success with the decoded text, or fail when nothing was read.
 */
package com.study.ansteroid.scan.android.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a QR code out of a bitmap off the main thread.
 */
public class DecodeUtils {

    public interface DecodeImageListener {
        void success(String data);

        void fail();
    }

    /**
     * Returns at once; the listener is called later on the main thread, once per call.
     */
    public static void decodeQCCode(Context context, Bitmap bitmap, DecodeImageListener listener) {
        new DecodeTask(bitmap, listener).execute();
    }

    private static class DecodeTask extends AsyncTask<Void, Void, Result> {
        private final Bitmap bitmap;
        private final DecodeImageListener listener;

        DecodeTask(Bitmap bitmap, DecodeImageListener listener) {
            this.bitmap = bitmap;
            this.listener = listener;
        }

        @Override
        protected Result doInBackground(Void... voids) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One int per pixel, row by row: a 400 by 300 bitmap needs 120,000 entries.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            // Limiting the reader to QR skips the other barcode decoders, and TRY_HARDER spends
            // more time looking for the code.
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            // The decoded bytes are read as UTF-8, so non-ASCII text comes out intact.
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            try {
                return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(width, height, pixels))), hints);
            } catch (ReaderException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Result result) {
            // onPostExecute runs on the main thread, so the listener may touch views directly.
            if (result != null) {
                listener.success(result.getText());
            } else {
                listener.fail();
            }
        }
    }
}
