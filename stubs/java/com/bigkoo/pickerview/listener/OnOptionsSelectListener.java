// Replacement of Android-PickerView's OnOptionsSelectListener for this build: gets the confirmed
// index of each option column (only the first column is used here; the others are 0).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
