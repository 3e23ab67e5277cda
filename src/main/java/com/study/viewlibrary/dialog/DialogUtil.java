/*
 * Static factories that preconfigure the two dialog builders for common cases and return the
 * result of create(). None of them calls show(), so the caller must show the dialog. Each factory
 * passes its arguments to the matching setters in one chain. The variants differ only in which
 * fields they leave unset, and create() hides the view for any unset or empty string.
 */
package com.study.viewlibrary.dialog;

import android.content.Context;
import android.view.View;

public class DialogUtil {
    /**
     * Sets the title, tip, both button texts and listeners, and a centered tip; a null or empty
     * string argument hides that part of the dialog.
     */
    public static AnsteroidOkCancelTipDialog getOkCancelTipDialog(Context context, String title, String tip, String okStr, String cancelStr,
                                                         View.OnClickListener okListener, View.OnClickListener cancelListener, boolean cancelable) {
        AnsteroidOkCancelTipDialog.Builder dialog = new AnsteroidOkCancelTipDialog.Builder(context);
        dialog.setTitle(title).setTip(tip)
                .setContentCenter(true)
                .setOkString(okStr).setCancelString(cancelStr)
                .setOkClickListener(okListener)
                .setCancelClickListener(cancelListener)
                .setCancelable(cancelable);
        return dialog.create();
    }

    /**
     * The title is never set, so the title view is always hidden; the tip is centered.
     */
    public static AnsteroidOkCancelTipDialog getOkCancelTipNoTitleCenterDialog(Context context, String tip, String okStr, String cancelStr,
                                                                      View.OnClickListener okListener, View.OnClickListener cancelListener, boolean cancelable) {
        AnsteroidOkCancelTipDialog.Builder dialog = new AnsteroidOkCancelTipDialog.Builder(context);
        dialog.setContentCenter(true).setTip(tip).setOkString(okStr).setCancelString(cancelStr)
                .setOkClickListener(okListener).setCancelClickListener(cancelListener).setCancelable(cancelable);
        return dialog.create();
    }

    /**
     * Uses the same setter chain as getOkCancelTipDialog, so the same arguments give the same
     * dialog.
     */
    public static AnsteroidOkCancelTipDialog getAnsteroidOkCancelTipDialog(Context context, String title, String tip, String okStr, String cancelStr,
                                                                           View.OnClickListener okListener, View.OnClickListener cancelListener, boolean cancelable) {
        AnsteroidOkCancelTipDialog.Builder dialog = new AnsteroidOkCancelTipDialog.Builder(context);
        dialog.setTitle(title).setTip(tip)
                .setContentCenter(true)
                .setOkString(okStr).setCancelString(cancelStr)
                .setOkClickListener(okListener)
                .setCancelClickListener(cancelListener)
                .setCancelable(cancelable);
        return dialog.create();
    }

    /**
     * Uses the same setter chain as getOkCancelTipNoTitleCenterDialog: no title and a centered
     * tip.
     */
    public static AnsteroidOkCancelTipDialog getAnsteroidOkCancelTipNoTitleCenterDialog(Context context, String tip, String okStr, String cancelStr,
                                                         View.OnClickListener okListener, View.OnClickListener cancelListener, boolean cancelable) {
        AnsteroidOkCancelTipDialog.Builder dialog = new AnsteroidOkCancelTipDialog.Builder(context);
        dialog.setContentCenter(true).setTip(tip).setOkString(okStr).setCancelString(cancelStr)
                .setOkClickListener(okListener).setCancelClickListener(cancelListener).setCancelable(cancelable);
        return dialog.create();
    }

    /**
     * The tip is never set, so the tip view is hidden and the centering flag has no visible
     * effect, because create() applies gravity only to a shown tip.
     */
    public static AnsteroidOkCancelTipDialog getAnsteroidOkCancelTipNoTipCenterDialog(Context context, String title, String okStr, String cancelStr,
                                                                           View.OnClickListener okListener, View.OnClickListener cancelListener, boolean cancelable) {
        AnsteroidOkCancelTipDialog.Builder dialog = new AnsteroidOkCancelTipDialog.Builder(context);
        dialog.setContentCenter(true).setTitle(title).setOkString(okStr).setCancelString(cancelStr)
                .setOkClickListener(okListener).setCancelClickListener(cancelListener).setCancelable(cancelable);
        return dialog.create();
    }

    /**
     * Row three is never set, so it is hidden and the menu shows two options plus cancel.
     */
    public static BottomListMenuDialog getBottomTwoMenuDialog(Context context, String menuOneStr, String menuTwoStr, String cancelStr,
                                                              View.OnClickListener menuOneListener, View.OnClickListener menuTwoListener,
                                                              View.OnClickListener cancelListener, boolean cancelable) {
        BottomListMenuDialog.Builder dialog = new BottomListMenuDialog.Builder(context);
        dialog.setMenuOneStr(menuOneStr).setMenuTwoStr(menuTwoStr).setCancelString(cancelStr)
            .setMenuOneClickListener(menuOneListener).setMenuTwoClickListener(menuTwoListener)
            .setCancelClickListener(cancelListener).setCancelable(cancelable);
        return dialog.create();
    }

    /**
     * Sets all three rows and a listener for each; an empty menuTwoStr or menuThreeStr still hides
     * that row.
     */
    public static BottomListMenuDialog getBottomThreeMenuDialog(Context context, String menuOneStr, String menuTwoStr, String menuThreeStr,
                                                                String cancelStr, View.OnClickListener menuOneListener, View.OnClickListener menuTwoListener,
                                                                View.OnClickListener menuThreeListener, View.OnClickListener cancelListener, boolean cancelable) {
        BottomListMenuDialog.Builder dialog = new BottomListMenuDialog.Builder(context);
        dialog.setMenuOneStr(menuOneStr).setMenuTwoStr(menuTwoStr).setMenuThreeStr(menuThreeStr)
            .setCancelString(cancelStr)
            .setMenuOneClickListener(menuOneListener).setMenuTwoClickListener(menuTwoListener)
            .setMenuThreeClickListener(menuThreeListener)
            .setCancelClickListener(cancelListener).setCancelable(cancelable);
        return dialog.create();
    }

    /**
     * Only the cancel row gets a listener, so tapping row one or two runs no callback and only
     * dismisses; row three is never set and stays hidden.
     */
    public static BottomListMenuDialog getTipDialog(Context context, String menuOneStr, String menuTwoStr,
                                                     String cancelStr, View.OnClickListener cancelListener, boolean cancelable) {
        BottomListMenuDialog.Builder dialog = new BottomListMenuDialog.Builder(context);
        dialog.setMenuOneStr(menuOneStr).setMenuTwoStr(menuTwoStr)
                .setCancelString(cancelStr)
                .setCancelClickListener(cancelListener).setCancelable(cancelable);
        return dialog.create();
    }


}
