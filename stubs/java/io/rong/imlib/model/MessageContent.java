// Stand-in for RongCloud IMLib's MessageContent: the content of a message (text, image, file...).
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
