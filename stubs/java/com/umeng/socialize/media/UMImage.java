// Stand-in for Umeng U-Share's UMImage: an image to share, from a url or a bitmap; nothing is shared
// here, so it keeps neither.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
