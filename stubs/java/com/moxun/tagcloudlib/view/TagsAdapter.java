// Replacement of TagCloudLib for this build: supplies TagCloudView's tag views and tells it when the data changed.
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class TagsAdapter {
    private TagCloudView mCloud;

    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    public abstract Object getItem(int position);

    public abstract int getPopularity(int position);

    public abstract void onThemeColorChanged(View view, int themeColor);

    public final void notifyDataSetChanged() {
        if (mCloud != null) {
            mCloud.reload();
        }
    }

    void attach(TagCloudView cloud) {
        mCloud = cloud;
    }
}
