// Replacement of Android-PickerView's IPickerViewData for this build: the text an item shows in a picker.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
