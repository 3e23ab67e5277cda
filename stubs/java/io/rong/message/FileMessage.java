// Stand-in for RongCloud's FileMessage: a file message; with no upload server here the media url
// is the file's own uri.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

public class FileMessage extends MessageContent {
    private final Uri mediaUrl;

    private FileMessage(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    /**
     * No file name, size or type is kept, while RongCloud's FileMessage offers them through
     * getName, getSize and getType.
     */
    public static FileMessage obtain(Uri localUrl) {
        return new FileMessage(localUrl);
    }

    public Uri getMediaUrl() {
        return mediaUrl;
    }

    @Override
    public String toString() {
        return "[文件]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mediaUrl, flags);
    }

    public static final Creator<FileMessage> CREATOR = new Creator<FileMessage>() {
        @Override
        public FileMessage createFromParcel(Parcel in) {
            return new FileMessage(in.readParcelable(Uri.class.getClassLoader()));
        }

        @Override
        public FileMessage[] newArray(int size) {
            return new FileMessage[size];
        }
    };
}
