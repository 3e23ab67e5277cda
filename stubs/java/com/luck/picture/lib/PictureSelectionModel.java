// Replacement of PictureSelector's PictureSelectionModel for this build: forResult starts the
// system's content picker (ACTION_GET_CONTENT with the mime type, several items when MULTIPLE) or
// the camera, for the caller's onActivityResult.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureSelectionModel {
    /**
     * PictureSelector returns its selection inside the result intent, but here the settings of the
     * latest forResult are kept in this field so that obtainMultipleResult can read the count
     * limit, compression settings and camera output.
     */
    static PictureSelectionModel last;

    final Context context;
    private final Activity activity;
    private final Fragment fragment;
    final int mimeType;
    private final boolean camera;
    int maxSelectNum = 9;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean cameraInGallery;
    boolean compress;
    String compressSavePath;
    int quality = 90;
    int minimumCompressSizeKb = 100;
    private int videoQuality = 1;
    private int recordVideoSecond;
    Uri cameraOutput;

    PictureSelectionModel(Activity activity, Fragment fragment, int mimeType, boolean camera) {
        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.fragment = fragment;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int n) { maxSelectNum = n; return this; }
    public PictureSelectionModel selectionMode(int mode) { selectionMode = mode; return this; }
    public PictureSelectionModel isCamera(boolean show) { cameraInGallery = show; return this; }
    public PictureSelectionModel compress(boolean on) { compress = on; return this; }
    public PictureSelectionModel compressSavePath(String path) { compressSavePath = path; return this; }
    public PictureSelectionModel cropCompressQuality(int q) { quality = q; return this; }
    public PictureSelectionModel minimumCompressSize(int kb) { minimumCompressSizeKb = kb; return this; }
    /**
     * Any quality above 50 becomes 1 and the rest 0, the high and low values of
     * MediaStore.EXTRA_VIDEO_QUALITY, instead of the number being stored as PictureSelector does.
     */
    public PictureSelectionModel videoQuality(int q) { videoQuality = q > 50 ? 1 : 0; return this; }
    public PictureSelectionModel recordVideoSecond(int s) { recordVideoSecond = s; return this; }

    // The system picker has its own grid, preview and sounds, and there is no cropper: no effect here.
    public PictureSelectionModel imageSpanCount(int n) { return this; }
    public PictureSelectionModel previewImage(boolean on) { return this; }
    public PictureSelectionModel previewVideo(boolean on) { return this; }
    public PictureSelectionModel imageFormat(String suffix) { return this; }
    public PictureSelectionModel isZoomAnim(boolean on) { return this; }
    public PictureSelectionModel sizeMultiplier(float m) { return this; }
    public PictureSelectionModel enableCrop(boolean on) { return this; }
    public PictureSelectionModel withAspectRatio(int x, int y) { return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean on) { return this; }
    public PictureSelectionModel circleDimmedLayer(boolean on) { return this; }
    public PictureSelectionModel showCropFrame(boolean on) { return this; }
    public PictureSelectionModel showCropGrid(boolean on) { return this; }
    public PictureSelectionModel openClickSound(boolean on) { return this; }
    public PictureSelectionModel synOrAsy(boolean sync) { return this; }
    public PictureSelectionModel cropWH(int w, int h) { return this; }
    public PictureSelectionModel rotateEnabled(boolean on) { return this; }
    public PictureSelectionModel scaleEnabled(boolean on) { return this; }
    public PictureSelectionModel isDragFrame(boolean on) { return this; }
    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) { return this; }
    public PictureSelectionModel videoMinSecond(int s) { return this; }
    public PictureSelectionModel videoMaxSecond(int s) { return this; }

    public void forResult(int requestCode) {
        // Only 2 (ofVideo) picks video; every other mime type value picks images.
        boolean video = mimeType == 2;
        Intent intent;
        if (camera) {
            intent = captureIntent(video);
        } else {
            // The system picker enforces no item count, so maxSelectNum is applied later in
            // obtainMultipleResult, which drops the items beyond it.
            intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType(video ? "video/*" : "image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1);
            if (cameraInGallery) {
                intent = Intent.createChooser(intent, null)
                        .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent(video)});
            }
        }
        last = this;
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    // A photo is written to a new MediaStore entry, read back from cameraOutput; a video comes back
    // as the result's data.
    private Intent captureIntent(boolean video) {
        if (video) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_VIDEO_QUALITY, videoQuality);
            if (recordVideoSecond > 0) intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, recordVideoSecond);
            return intent;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        cameraOutput = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraOutput != null) intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutput);
        return intent;
    }
}
