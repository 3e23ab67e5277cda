/*
 * Callback carrying a position and the view for a long-click event.
 */
package com.study.ansteroid.ui;

import android.view.View;

public interface OnItemLongClick {

    void onItemLongClick(int position, View view);
}
