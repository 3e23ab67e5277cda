// Stand-in for RongCloud IMKit's FilePlugin: the file button of the input bar; there is no file
// browser here, so a click does nothing.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class FilePlugin implements IPluginModule {
    @Override
    public String obtainTitle(Context context) {
        return "文件";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
    }
}
