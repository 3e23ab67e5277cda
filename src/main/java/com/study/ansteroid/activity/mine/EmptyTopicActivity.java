/*
 * Shows the activity_empty_topic layout in the title-bar activity with no title, data or
 * listeners, since init does nothing.
 */
package com.study.ansteroid.activity.mine;

import android.os.Bundle;

import com.study.ansteroid.R;
import com.study.networklirary.base.activity.TitleBarActivity;

public class EmptyTopicActivity extends TitleBarActivity {

    /**
     * Nothing is set up here; the screen is only its static layout.
     */
    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_empty_topic;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }
}
