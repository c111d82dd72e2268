// Stand-in for the picker wheel's IPickerViewData (com.contrarywind.interfaces): getPickerViewText() is the text a
// wheel shows for an item.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
