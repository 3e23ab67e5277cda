/*
 * Supplies pages for the audio playback slide banner. createView inflates banner_item and keeps
 * its image view. onBind loads the slide's bimg through GlideImageHelper and forwards taps, with
 * the page position, to the VoiceAdapterOnClick given at construction. The file also declares a
 * Glide image target that scales a bitmap's height to match the view's width, keeping the aspect
 * ratio.
 */
package com.study.ansteroid.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.entitylibrary.course.VoiceCoursePpt;
import com.study.viewlibrary.viewpager.MZViewHolder;

/**
 * 音频回放-轮播图
 */

public class VoiceCourseBannerAdapter implements MZViewHolder<VoiceCoursePpt> {
    private ImageView mImageView;
    private VoiceAdapterOnClick mVoiceAdapterOnClick;

    public VoiceCourseBannerAdapter(VoiceAdapterOnClick voiceAdapterOnClick) {
        this.mVoiceAdapterOnClick = voiceAdapterOnClick;
    }

    public interface VoiceAdapterOnClick {
        void onClick(int position, View view);

    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
        // Only one image view is kept, so createView must run before onBind for the same instance.
        mImageView = view.findViewById(R.id.banner_image);
        return view;
    }

    @Override
    public void onBind(Context context, int position, VoiceCoursePpt data) {
        GlideImageHelper.loadNoScaleTypeImage(context, data.bimg, mImageView);
        // The callback receives the stored image view, which is the same view the click arrives
        // on.
        mImageView.setOnClickListener((view) -> mVoiceAdapterOnClick.onClick(position, mImageView));
    }

    /**
     * Shows the bitmap, then resizes the view's height so the image fills the view's current width
     * at its own aspect ratio.
     */
    public class FitWidthBitmapTarget extends ImageViewTarget<Bitmap> {

        private ImageView target;
        public FitWidthBitmapTarget(ImageView view) {
            super(view);
            target=view;
        }

        @Override
        protected void setResource(Bitmap resource) {
            // view is the target's inherited field and refers to the same ImageView as target.
            view.setImageBitmap(resource);
            int width = resource.getWidth();
            int height = resource.getHeight();
            // Multiplying both widths by 0.1 leaves the ratio unchanged. Example: a view 1080 wide
            // and a 540x300 bitmap give a ratio of 2.0 and a height of 600. A view that has not
            // been laid out yet has width 0, which gives height 0.
            float ratio = (float) (target.getWidth()*0.1) / (float) (width*0.1);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            params.height = (int) (height * ratio);
            target.setLayoutParams(params);

        }
    }
}
