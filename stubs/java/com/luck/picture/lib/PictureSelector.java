// Replacement of PictureSelector for this build: picking goes through the system's content picker
// or camera (see PictureSelectionModel); the result intent is read back into local files.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, fragment, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, fragment, mimeType, true);
    }

    // Reads the picked items under the settings of the last forResult; a content Uri is copied to
    // the app's cache so that callers get a file path.
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        PictureSelectionModel model = PictureSelectionModel.last;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        } else if (model != null && model.cameraOutput != null) {
            uris.add(model.cameraOutput);
        }
        List<LocalMedia> result = new ArrayList<>();
        for (int i = 0; i < uris.size() && (model == null || i < model.maxSelectNum); i++) {
            String path = toPath(model, uris.get(i), i);
            if (path == null) continue;
            // Only image picks (mimeType 1) are compressed; videos get a null compress path.
            String compressed = model != null && model.compress && model.mimeType == 1 ? compress(model, path, i) : null;
            result.add(new LocalMedia(path, compressed));
        }
        return result;
    }

    private static String toPath(PictureSelectionModel model, Uri uri, int index) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) return uri.getPath();
        if (model == null) return uri.toString();
        Context context = model.context;
        String type = context.getContentResolver().getType(uri);
        // Any type that is not video, null included, gets a .jpg name.
        String ext = type != null && type.startsWith("video/") ? ".mp4" : ".jpg";
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + index + ext);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        } catch (IOException | SecurityException e) {
            return null;
        }
        return copy.getPath();
    }

    // Files up to minimumCompressSize KB stay as they are; larger ones are scaled to at most 1920 px
    // on the long side and saved as JPEG at cropCompressQuality.
    private static String compress(PictureSelectionModel model, String path, int index) {
        File source = new File(path);
        if (source.length() <= model.minimumCompressSizeKb * 1024L) return path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1920) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return path;
        File dir = model.compressSavePath != null ? new File(model.compressSavePath) : model.context.getCacheDir();
        if (!dir.isDirectory() && !dir.mkdirs()) dir = model.context.getCacheDir();
        File target = new File(dir, "compress_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, model.quality, out);
        } catch (IOException e) {
            return path;
        } finally {
            bitmap.recycle();
        }
        return target.getPath();
    }
}
