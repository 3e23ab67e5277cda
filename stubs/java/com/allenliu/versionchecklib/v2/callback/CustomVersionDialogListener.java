// Replacement of versionchecklib's CustomVersionDialogListener for this build: makes the app's own
// update dialog; its views with ids versionchecklib_version_dialog_commit / _cancel start the
// download or close it.
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
