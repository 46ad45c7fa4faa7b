// Stand-in for Android-PickerView 4.x (its wheel module, com.contrarywind, not served by any registry reached here):
// IPickerViewData, an option that gives the wheel its own text in place of toString().
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
