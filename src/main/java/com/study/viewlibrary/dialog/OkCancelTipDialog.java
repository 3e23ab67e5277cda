package com.study.viewlibrary.dialog;

import android.content.Context;

/**
 * The same dialog as AnsteroidOkCancelTipDialog under the name DialogUtil and its callers use;
 * the Builder only makes create() return this type.
 */
public class OkCancelTipDialog extends AnsteroidOkCancelTipDialog {

    public OkCancelTipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder extends AnsteroidOkCancelTipDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected AnsteroidOkCancelTipDialog newDialog(Context context, int themeResId) {
            return new OkCancelTipDialog(context, themeResId);
        }

        @Override
        public OkCancelTipDialog create() {
            return (OkCancelTipDialog) super.create();
        }
    }
}
