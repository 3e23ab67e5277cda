// Stand-in for RongCloud IMKit's IEmoticonTab: one emoticon page of the input bar.
package io.rong.imkit.emoticon;

import android.content.Context;
import android.view.View;

public interface IEmoticonTab {
    View obtainTabPager(Context context);
}
