// Replacement of TagCloudLib for this build: lays the adapter's tags out as a still sphere seen from the front
// (points on a golden spiral; nearer tags larger and more opaque), coloured by popularity, reporting tag taps.
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the library's cloud, which turns when dragged or scrolls on its own, this view never
 * rotates: each tag keeps the place, scale and alpha that onLayout gives it.
 */
public class TagCloudView extends ViewGroup {
    public interface OnTagClickListener {
        void onItemClick(ViewGroup parent, View view, int position);
    }

    private static final int LIGHT = Color.parseColor("#BBBBBB");
    private static final int DARK = Color.parseColor("#333333");
    private TagsAdapter mAdapter;
    private OnTagClickListener mListener;
    private float[][] mPoints = new float[0][];

    /**
     * The view's own XML attributes, which the library reads for things like auto-scroll, radius
     * and colours, are ignored here; radius and colours are fixed in this class.
     */
    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagsAdapter adapter) {
        mAdapter = adapter;
        adapter.attach(this);
        reload();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mListener = listener;
    }

    void reload() {
        removeAllViews();
        int count = mAdapter.getCount();
        mPoints = new float[count][];
        int maxPopularity = 1;
        for (int i = 0; i < count; i++) {
            maxPopularity = Math.max(maxPopularity, mAdapter.getPopularity(i));
        }
        double golden = Math.PI * (3 - Math.sqrt(5));
        for (int i = 0; i < count; i++) {
            double y = count == 1 ? 0 : 1 - 2.0 * i / (count - 1);
            double r = Math.sqrt(1 - y * y);
            double theta = golden * i;
            mPoints[i] = new float[]{(float) (Math.cos(theta) * r), (float) y, (float) (Math.sin(theta) * r)};
            final int position = i;
            final View tag = mAdapter.getView(getContext(), i, this);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(TagCloudView.this, tag, position);
                    }
                }
            });
            addView(tag);
            mAdapter.onThemeColorChanged(tag, blend(mAdapter.getPopularity(i) / (float) maxPopularity));
        }
        requestLayout();
    }

    private static int blend(float f) {
        return Color.rgb((int) (Color.red(LIGHT) + (Color.red(DARK) - Color.red(LIGHT)) * f),
                (int) (Color.green(LIGHT) + (Color.green(DARK) - Color.green(LIGHT)) * f),
                (int) (Color.blue(LIGHT) + (Color.blue(DARK) - Color.blue(LIGHT)) * f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        float radius = Math.min(width, height) * 0.4f;
        for (int i = 0; i < getChildCount() && i < mPoints.length; i++) {
            View child = getChildAt(i);
            float[] p = mPoints[i];
            float scale = 0.6f + 0.4f * (p[2] + 1) / 2;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left = Math.max(0, Math.min(width - w, (int) (width / 2f + p[0] * radius - w / 2f)));
            int top = Math.max(0, Math.min(height - h, (int) (height / 2f + p[1] * radius - h / 2f)));
            child.layout(left, top, left + w, top + h);
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(0.4f + 0.6f * (p[2] + 1) / 2);
            child.setTranslationZ(p[2]);
        }
    }
}
