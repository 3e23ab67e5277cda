// Stand-in for RongCloud IMLib's Group: a group's id, name and portrait; the stand-in chat shows no
// group details, so nothing is kept.
package io.rong.imlib.model;

import android.net.Uri;

public class Group {
    public Group(String id, String name, Uri portraitUri) {
    }
}
