/*
 * Binds the three view fields of SelectAreaNewActivity by id and clears them again on unbind.
 */
package com.study.ansteroid.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lwkandroid.widget.indexbar.IndexBar;
import com.study.ansteroid.R;

public class SelectAreaNewActivity_ViewBinding implements Unbinder {
    private SelectAreaNewActivity target;

    @UiThread
    public SelectAreaNewActivity_ViewBinding(SelectAreaNewActivity target) {
        // Looks the views up under the window's decor view, so the activity's content must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectAreaNewActivity_ViewBinding(SelectAreaNewActivity target,
            View source) {
        this.target = target;

        // Each lookup fails with an IllegalStateException naming the field when the id is missing
        // or the view has another type.
        target.mRvCityList = Utils.findRequiredViewAsType(source, R.id.rv_city_list, "field 'mRvCityList'", RecyclerView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
        target.mTvCenterChar = Utils.findRequiredViewAsType(source, R.id.tv_center_char, "field 'mTvCenterChar'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectAreaNewActivity target = this.target;
        // A second unbind throws, because target is nulled before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvCityList = null;
        target.mIndexBar = null;
        target.mTvCenterChar = null;
    }
}
