// Stand-in for RongCloud IMKit's DefaultLocationPlugin: the location button of the input bar; the app
// sets no location provider and there is no map here, so a click does nothing.
package io.rong.imkit.plugin;

import android.content.Context;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

public class DefaultLocationPlugin implements IPluginModule {
    @Override
    public String obtainTitle(Context context) {
        return "位置";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
    }
}
