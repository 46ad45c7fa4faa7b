// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served by any registry reached here): the wheels
// are Android NumberPickers, shown at the bottom of the screen (or of the given decor view) or as a dialog.
// OptionsPickerView: up to three linked wheels of options (the second and third follow the choices before them).
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private NumberPicker wheel1, wheel2, wheel3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        wheels.removeAllViews();
        String[] labels = mPickerOptions.labels;
        wheel1 = addWheel(mPickerOptions.cyclic1, labels[0]);
        wheel2 = items2 == null ? null : addWheel(mPickerOptions.cyclic2, labels[1]);
        wheel3 = items3 == null ? null : addWheel(mPickerOptions.cyclic3, labels[2]);
        fill(wheel1, items1, mPickerOptions.option1);
        wheel1.setOnValueChangedListener((p, o, n) -> linkWheels(0, 0));
        if (wheel2 != null) wheel2.setOnValueChangedListener((p, o, n) -> linkWheels(wheel2.getValue(), 0));
        linkWheels(mPickerOptions.option2, mPickerOptions.option3);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
        if (wheel1 != null) {
            fill(wheel1, items1, option1);
            linkWheels(option2, option3);
        }
    }

    /** Refills the second and third wheels for the choices before them. */
    private void linkWheels(int select2, int select3) {
        int i1 = wheel1.getValue();
        if (wheel2 != null) fill(wheel2, i1 < items2.size() ? items2.get(i1) : null, select2);
        if (wheel3 != null) {
            int i2 = wheel2 == null ? 0 : wheel2.getValue();
            List<List<T>> l = i1 < items3.size() ? items3.get(i1) : null;
            fill(wheel3, l != null && i2 < l.size() ? l.get(i2) : null, select3);
        }
    }

    private static <E> void fill(NumberPicker np, List<E> items, int select) {
        int n = items == null ? 0 : items.size();
        String[] shown = new String[Math.max(1, n)];
        shown[0] = "";
        for (int i = 0; i < n; i++) {
            E item = items.get(i);
            shown[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        np.setDisplayedValues(null);
        np.setMinValue(0);
        np.setMaxValue(shown.length - 1);
        np.setDisplayedValues(shown);
        np.setValue(Math.max(0, Math.min(select, shown.length - 1)));
    }

    @Override
    protected void returnData(View clickView) {
        if (mPickerOptions.optionsSelectListener == null || wheel1 == null) return;
        mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getValue(),
                wheel2 == null ? 0 : wheel2.getValue(), wheel3 == null ? 0 : wheel3.getValue(), clickView);
    }
}
