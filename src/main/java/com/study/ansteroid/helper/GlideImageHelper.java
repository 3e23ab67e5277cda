/*
 * Turns a source (URL, Bitmap or resource id) and a host into a Glide request for an ImageView.
 * Each loader either builds RequestOptions inline or takes them from one of the get...Options
 * factories. Each factory creates a new RequestOptions, stores it in the static options field and
 * returns it, so the field holds whichever options were built last. loadImageXOrY sizes a request
 * from the source's dimensions. getBitmap fetches a fixed-size bitmap synchronously.
 */
package com.study.ansteroid.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.study.ansteroid.R;
import com.study.ansteroid.ui.BlurTransformation;
import com.study.ansteroid.ui.GlideCircleTransformation;
import com.study.ansteroid.ui.GlideRoundTransform;

/**
 * Static Glide wrappers. Most loaders do nothing off the main thread, with a null host, or with a
 * finishing Activity, and the Fragment overloads also when the fragment has no activity.
 */
public class GlideImageHelper {

    /**
     * Reassigned by every options factory and by loadBlurRoundImage. Each caller still gets its
     * own new instance as the return value.
     */
    private static RequestOptions options;

    public static void loadImage(Activity obj, String url, ImageView view) {
        if (Util.isOnMainThread()) {
            if (obj != null && !obj.isFinishing()) {
                // Caches every variant on disk, shows the square placeholder while loading, and
                // center-crops into the view. The Bitmap, Context and Fragment overloads below use
                // the same chain.
                Glide.with(obj).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.img_square).centerCrop()).into(view);
            }
        }
    }

    public static void loadImage(Activity obj, Bitmap bitmap, ImageView view) {
        if (Util.isOnMainThread()) {
            if (obj != null && !obj.isFinishing()) {
                Glide.with(obj).load(bitmap).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.img_square).centerCrop()).into(view);
            }
        }
    }

    public static void loadImage(Context obj, String url, ImageView view) {
        if (Util.isOnMainThread()) {
            // For a plain Context only null is checked, since there is no finishing state to test.
            if (obj != null) {
                Glide.with(obj).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.img_square).centerCrop()).into(view);
            }
        }
    }

    public static void loadImage(Fragment obj, String url, ImageView view) {
        if (Util.isOnMainThread()) {
            // Requires an attached activity that is not finishing. Glide.with(Fragment) ties the
            // request to the fragment's lifecycle.
            if (obj != null && obj.getActivity() != null && !obj.getActivity().isFinishing()) {
                Glide.with(obj).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.img_square).centerCrop()).into(view);
            }
        }
    }

    public static void loadImage(Context obj, String url, ImageView view, int w, int h, double screenW) {
        if (Util.isOnMainThread() && obj != null) {
            // Starts from the sized options of loadImageXOrY, then adds disk caching, the
            // placeholder and centerCrop to the same instance.
            Glide.with(obj).load(url).apply(loadImageXOrY(w, h, screenW).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.img_square).centerCrop()).into(view);
        }
    }

    public static void loadNoScaleTypeImage(Context obj, String url, ImageView imageView) {
        //不规则图片加载
        imageView.setAdjustViewBounds(true);
        if (Util.isOnMainThread()) {
            if (obj != null) {
                Glide.with(obj).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.img_square)).into(imageView);
            }
        }
    }

    public static void loadNoScaleTypeImage(Context obj, String url, int w, int h, ImageView imageView) {
        //不规则图片加载
        imageView.setAdjustViewBounds(true);
        if (Util.isOnMainThread()) {
            if (obj != null) {
                // override(w, h) makes Glide load at that pixel size rather than at the view's
                // measured size.
                Glide.with(obj).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.img_square).override(w, h)).into(imageView);
            }
        }
    }

    /**
     * Fits a w by h source into a square box with side screenW. The longer side becomes screenW
     * and the other side scales in proportion. For example, 800x400 with screenW 1080 gives
     * 1080x540, and 400x800 gives 540x1080. Equal sides take the else branch and become screenW by
     * screenW.
     */
    public static RequestOptions loadImageXOrY(int w, int h, double screenW) {
        int newW = 0;
        int newH = 0;
        if (h < w) {
            newW = (int) screenW;
            newH = (int) (h * (screenW / w));
        } else {
            newW = (int) (w * (screenW / h));
            newH = (int) screenW;
        }
        options = new RequestOptions();
        options.override(newW, newH);
        // fitCenter keeps the whole image inside the override box without cropping.
        options.fitCenter();
        return options;
    }

    /*
     * 加载圆形图片
     */
    public static void loadCycleImage(Activity obj, String url, ImageView view) {
        // Circle loaders share getGlideCycleOptions: a person icon as placeholder and error image,
        // plus a circular crop.
        if (Util.isOnMainThread()) {
            if (obj != null && !obj.isFinishing()) {
                Glide.with(obj).load(url).apply(getGlideCycleOptions()).into(view);
            }
        }
    }

    public static void loadCycleImage(Context obj, String url, ImageView view) {
        if (Util.isOnMainThread()) {
            if (obj != null) {
                Glide.with(obj).load(url).apply(getGlideCycleOptions()).into(view);
            }
        }
    }

    public static void loadCycleImage(Context obj, int resId, ImageView view) {
        if (Util.isOnMainThread()) {
            if (obj != null) {
                // Loads a drawable resource id through the same circle options.
                Glide.with(obj).load(resId).apply(getGlideCycleOptions()).into(view);
            }
        }
    }

    public static void loadCycleImage(Fragment obj, String url, ImageView view) {
        if (Util.isOnMainThread()) {
            if (obj != null && obj.getActivity() != null && !obj.getActivity().isFinishing()) {
                Glide.with(obj).load(url).apply(getGlideCycleOptions()).into(view);
            }
        }
    }

    /*
     * 加载圆形图-带描边
     */
    public static void loadCircleStrokeImage(Activity obj, String url, ImageView view) {
        if (Util.isOnMainThread()) {
            if (obj != null && !obj.isFinishing()) {
                // Uses a default stroke of 5 in white. The other overloads take a stroke width,
                // and some also take a color string.
                Glide.with(obj).load(url).apply(getGlideStrokeCycleOptions(5)).into(view);
            }
        }
    }

    public static void loadCircleStrokeImage(Activity obj, String url, ImageView view, int stroke) {
        if (Util.isOnMainThread()) {
            if (obj != null && !obj.isFinishing()) {
                Glide.with(obj).load(url).apply(getGlideStrokeCycleOptions(stroke)).into(view);
            }
        }
    }

    public static void loadCircleStrokeImage(Context obj, String url, ImageView view, int stroke) {
        if (Util.isOnMainThread()) {
            if (obj != null) {
                Glide.with(obj).load(url).apply(getGlideStrokeCycleOptions(stroke)).into(view);
            }
        }
    }

    public static void loadCircleStrokeImage(Activity obj, String url, ImageView view, int stroke, String color) {
        if (Util.isOnMainThread()) {
            if (obj != null && !obj.isFinishing()) {
                // Color.parseColor accepts forms such as #RRGGBB and throws
                // IllegalArgumentException for strings it cannot read. That exception is raised
                // here, before Glide is called.
                Glide.with(obj).load(url).apply(getGlideStrokeCycleOptions(stroke, color)).into(view);
            }
        }
    }

    public static void loadCircleStrokeImage(Context obj, String url, ImageView view, int stroke, String color) {
        if (Util.isOnMainThread()) {
            if (obj != null) {
                Glide.with(obj).load(url).apply(getGlideStrokeCycleOptions(stroke, color)).into(view);
            }
        }
    }

    public static void loadCircleStrokeImage(Activity obj, int resId, ImageView view, int stroke, String color) {
        if (Util.isOnMainThread()) {
            if (obj != null && !obj.isFinishing()) {
                Glide.with(obj).load(resId).apply(getGlideStrokeCycleOptions(stroke, color)).into(view);
            }
        }
    }
     /*
     * 加载圆角图
     */

    public static void loadRoundImage(Activity obj, String url, ImageView view) {
        if (Util.isOnMainThread()) {
            if (obj != null && !obj.isFinishing()) {
                // Uses a default corner size of 6. The roundSize overloads pass their own value.
                Glide.with(obj).load(url).apply(getGlideRoundOptions(obj, 6)).into(view);
            }
        }
    }

    public static void loadRoundImage(Context obj, String url, ImageView view) {
        if (Util.isOnMainThread()) {
            if (obj != null) {
                Glide.with(obj).load(url).apply(getGlideRoundOptions(obj, 6)).into(view);
            }
        }
    }

    public static void loadRoundImage(Activity obj, int resId, ImageView view) {
        if (Util.isOnMainThread()) {
            if (obj != null && !obj.isFinishing()) {
                Glide.with(obj).load(resId).apply(getGlideRoundOptions(obj, 6)).into(view);
            }
        }
    }

    public static void loadRoundImage(Fragment obj, String url, ImageView view) {
        if (Util.isOnMainThread()) {
            if (obj != null && obj.getActivity() != null && !obj.getActivity().isFinishing()) {
                // The transform gets the fragment's context, while the request itself is bound to
                // the fragment.
                Glide.with(obj).load(url).apply(getGlideRoundOptions(obj.getContext(), 6)).into(view);
            }
        }
    }

    public static void loadRoundImage(Activity obj, String url, ImageView view, int roundSize) {
        if (Util.isOnMainThread()) {
            if (obj != null && !obj.isFinishing()) {
                Glide.with(obj).load(url).apply(getGlideRoundOptions(obj, roundSize)).into(view);
            }
        }
    }

    public static void loadRoundImage(Fragment obj, String url, ImageView view, int roundSize) {
        if (Util.isOnMainThread()) {
            if (obj != null && obj.getActivity() != null && !obj.getActivity().isFinishing()) {
                Glide.with(obj).load(url).apply(getGlideRoundOptions(obj.getContext(), roundSize)).into(view);
            }
        }
    }

    public static void loadTopRightRoundImage(Context context, String url, ImageView view) {
        // Runs without the thread or host checks used by the other loaders.
        Glide.with(context).load(url).apply(getGlideTopRightRoundOptions(context, 6)).into(view);
    }

    /*
     * 加载毛玻璃图
     */
    public static void loadBlurRoundImage(Context obj, String url, ImageView view) {
        // Builds blur options inline with radius 20, then center-crops. No placeholder is set, and
        // like loadTopRightRoundImage it runs without guards.
        options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.transform(new BlurTransformation.Builder(obj).setRadius(20.0F).build()).centerCrop();
        Glide.with(obj).load(url).apply(options).into(view);
    }

    //圆形图
    public static RequestOptions getGlideCycleOptions() {
        // Center crop, then circle crop, all variants cached on disk. optionalCircleCrop only
        // applies to resource types Glide can transform and does not fail on others.
        options = new RequestOptions();
        options.centerCrop()
                .placeholder(R.mipmap.icon_person_60)
                .error(R.mipmap.icon_person_60);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.optionalCircleCrop();
        return options;
    }

    //描边圆形图
    public static RequestOptions getGlideStrokeCycleOptions(int stroke) {
        options = new RequestOptions();
        options.centerCrop()
                .placeholder(R.mipmap.icon_person_60)
                .error(R.mipmap.icon_person_60);
        // Sets no disk cache strategy, so Glide's default caching applies. The stroke width and
        // color are handed to GlideCircleTransformation.
        options.transform(new GlideCircleTransformation(stroke, Color.parseColor("#ffffff")));
        return options;
    }

    //描边圆形图
    public static RequestOptions getGlideStrokeCycleOptions(int stroke, String color) {
        options = new RequestOptions();
        options.centerCrop()
                .placeholder(R.mipmap.icon_person_60)
                .error(R.mipmap.icon_person_60);
        // The caller's color string is parsed here, so an unreadable value throws before any load
        // starts.
        options.transform(new GlideCircleTransformation(stroke, Color.parseColor(color)));
        return options;
    }


    /*
     * 圆角
     */
    public static RequestOptions getGlideRoundOptions(Context obj, int roundSize) {
        options = new RequestOptions();
        options.placeholder(R.mipmap.img_square)
                .error(R.mipmap.img_square);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        // The corner size and context are handed to GlideRoundTransform, and all variants are
        // cached on disk.
        options.transform(new GlideRoundTransform(obj, roundSize));
        return options;
    }
    /*
     * 圆角
     */
    public static RequestOptions getGlideTopRightRoundOptions(Context obj, int roundSize) {
        options = new RequestOptions();
        options.placeholder(R.mipmap.img_square)
                .error(R.mipmap.img_square);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.transform(new GlideRoundTransform(2,obj));
        return options;
    }

    /**
     * Waits for the load, so it must be called off the main thread; a failed load gives null.
     */
    public static Bitmap getBitmap(Activity obj, String url) {
        try {
            // submit(160, 160) requests a 160 by 160 target. Interruption and cancellation from
            // get land in the same catch as load errors.
            return Glide.with(obj).asBitmap().load(url).apply(new RequestOptions()).submit(160, 160).get();
        } catch (Exception e) {
            return null;
        }
    }

}
