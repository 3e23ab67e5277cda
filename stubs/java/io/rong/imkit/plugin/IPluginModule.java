// Stand-in for RongCloud IMKit's IPluginModule: one button of the chat input bar; the stand-in's
// plugins share a plain grey icon and, unless they start a screen, ignore activity results.
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginModule {
    default Drawable obtainDrawable(Context context) {
        return new ColorDrawable(Color.LTGRAY);
    }

    String obtainTitle(Context context);

    void onClick(Fragment currentFragment, RongExtension extension);

    default void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
