// Replacement of NewbieGuide for this build: collects a label and pages, and shows the pages one after another
// unless the label was shown before (kept in SharedPreferences) and alwaysShow is off.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {
    private static final String PREFS = "NewbieGuide";
    private final Activity activity;
    private final List<GuidePage> pages = new ArrayList<>();
    private String label;
    private boolean alwaysShow;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public void show() {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!alwaysShow && prefs.getBoolean(label, false)) {
            return;
        }
        prefs.edit().putBoolean(label, true).apply();
        // Posted so that the highlighted views have been laid out.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                showPage(0);
            }
        });
    }

    private void showPage(final int index) {
        if (index >= pages.size() || activity.isFinishing()) {
            return;
        }
        pages.get(index).show(activity, new Runnable() {
            @Override
            public void run() {
                showPage(index + 1);
            }
        });
    }
}
