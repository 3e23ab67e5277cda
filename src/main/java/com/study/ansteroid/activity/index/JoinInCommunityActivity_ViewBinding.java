/*
 * Fills the two annotated TextView fields of JoinInCommunityActivity from a view tree and clears
 * them again in unbind.
 */
package com.study.ansteroid.activity.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.ansteroid.R;

public class JoinInCommunityActivity_ViewBinding implements Unbinder {

    private JoinInCommunityActivity target;

    @UiThread
    public JoinInCommunityActivity_ViewBinding(JoinInCommunityActivity target) {
        // With no source view given, the window's decor view is the root searched for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JoinInCommunityActivity_ViewBinding(JoinInCommunityActivity target, View source) {
        this.target = target;


        // findRequiredViewAsType finds the id under source and casts it; the field name string is
        // only for the error raised when the view is missing.
        target.mTvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'mTvOriginalPrice'", TextView.class);
        target.mTvActTime = Utils.findRequiredViewAsType(source, R.id.tv_act_time, "field 'mTvActTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JoinInCommunityActivity target = this.target;
        // target is cleared before the fields, so a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mTvOriginalPrice = null;
        target.mTvActTime = null;
    }
}
