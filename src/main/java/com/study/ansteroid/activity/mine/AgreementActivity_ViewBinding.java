/*
 * Wires AgreementActivity's four LinearLayout fields to views found under a root view and forwards
 * each one's clicks to onViewClicked. Each bound view is also kept in a private field so that
 * unbind can detach its listener. unbind clears the target and all references and may run only
 * once.
 */
package com.study.ansteroid.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.ansteroid.R;

public class AgreementActivity_ViewBinding implements Unbinder {
    private AgreementActivity target;

    private View view7f090229;
    private View view7f09025a;
    private View view7f090262;
    private View view7f090230;

    /**
     * Uses the window's decor view as the root, so the content view must already be set when this
     * is constructed.
     */
    @UiThread
    public AgreementActivity_ViewBinding(AgreementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the hierarchy. The description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.ll_asteroid_user_usage_protocol, "field 'mLlAsteroidUserUsageProtocol' and method 'onViewClicked'");
        // castView checks that the found view is a LinearLayout before it is assigned to the
        // activity field.
        target.mLlAsteroidUserUsageProtocol = Utils.castView(view, R.id.ll_asteroid_user_usage_protocol, "field 'mLlAsteroidUserUsageProtocol'", LinearLayout.class);
        view7f090229 = view;
        // DebouncingOnClickListener filters out repeated clicks that arrive in quick succession,
        // so a double tap opens only one page.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_privacy_policy, "field 'mLlPrivacyPolicy' and method 'onViewClicked'");
        target.mLlPrivacyPolicy = Utils.castView(view, R.id.ll_privacy_policy, "field 'mLlPrivacyPolicy'", LinearLayout.class);
        view7f09025a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_rules_use_community_owners, "field 'mLlRulesUseCommunityOwners' and method 'onViewClicked'");
        target.mLlRulesUseCommunityOwners = Utils.castView(view, R.id.ll_rules_use_community_owners, "field 'mLlRulesUseCommunityOwners'", LinearLayout.class);
        view7f090262 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_complaint_guide, "field 'mLlComplaintGuide' and method 'onViewClicked'");
        target.mLlComplaintGuide = Utils.castView(view, R.id.ll_complaint_guide, "field 'mLlComplaintGuide'", LinearLayout.class);
        view7f090230 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * target is cleared first, so a second call hits the null check and throws
     * IllegalStateException instead of clearing twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        AgreementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlAsteroidUserUsageProtocol = null;
        target.mLlPrivacyPolicy = null;
        target.mLlRulesUseCommunityOwners = null;
        target.mLlComplaintGuide = null;

        // The listeners capture the activity, so they are removed along with the view references
        // to stop the views from holding it after unbinding.
        view7f090229.setOnClickListener(null);
        view7f090229 = null;
        view7f09025a.setOnClickListener(null);
        view7f09025a = null;
        view7f090262.setOnClickListener(null);
        view7f090262 = null;
        view7f090230.setOnClickListener(null);
        view7f090230 = null;
    }
}
