// Stand-in for Umeng push's PushAgent (the served 6.0.1 class fails the JVM's bytecode verifier under
// Robolectric): no push server can be reached here, so registering reports a failure.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure("-1", "no push server"));
    }
}
