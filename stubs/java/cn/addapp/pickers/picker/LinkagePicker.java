// Replacement for android-pickers' LinkagePicker (library not served): two or three columns where
// each column's items depend on the choice in the columns before it.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.addapp.pickers.listeners.OnMoreItemPickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the first column and the item-0 lists for the later columns, and adds a third column only
 * when isOnlyTwo is false. Moving the first wheel reloads the second list and resets it and the
 * third to the top. Null lists count as empty. On submit, an empty or absent column gives null.
 */
public class LinkagePicker extends WheelPicker {
    private final DataProvider provider;
    private String firstLabel, secondLabel, thirdLabel;
    private OnMoreItemPickListener<String> onMoreItemPickListener;
    private NumberPicker firstWheel, secondWheel, thirdWheel;
    private List<String> first, second, third;

    public LinkagePicker(Activity activity, DataProvider provider) {
        super(activity);
        this.provider = provider;
    }

    public void setLabel(String firstLabel, String secondLabel, String thirdLabel) {
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }

    public void setOnMoreItemPickListener(OnMoreItemPickListener<String> onMoreItemPickListener) {
        this.onMoreItemPickListener = onMoreItemPickListener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = makeRow();
        first = orEmpty(provider.provideFirstData());
        second = orEmpty(provider.provideSecondData(0));
        firstWheel = addColumn(row, first, 0, firstLabel);
        secondWheel = addColumn(row, second, 0, secondLabel);
        if (!provider.isOnlyTwo()) {
            third = orEmpty(provider.provideThirdData(0, 0));
            thirdWheel = addColumn(row, third, 0, thirdLabel);
        }
        firstWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                second = orEmpty(provider.provideSecondData(newVal));
                setValues(secondWheel, second);
                secondWheel.setValue(0);
                updateThird();
            }
        });
        secondWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateThird();
            }
        });
        return row;
    }

    private void updateThird() {
        if (thirdWheel != null) {
            third = orEmpty(provider.provideThirdData(firstWheel.getValue(), secondWheel.getValue()));
            setValues(thirdWheel, third);
            thirdWheel.setValue(0);
        }
    }

    private static List<String> orEmpty(List<String> values) {
        return values != null ? values : new ArrayList<String>();
    }

    private static String pick(List<String> values, NumberPicker wheel) {
        return wheel == null || values.isEmpty() ? null : values.get(wheel.getValue());
    }

    @Override
    protected void onSubmit() {
        if (onMoreItemPickListener != null) {
            onMoreItemPickListener.onItemPicked(pick(first, firstWheel), pick(second, secondWheel), pick(third, thirdWheel));
        }
    }

    public interface DataProvider {
        boolean isOnlyTwo();

        List<String> provideFirstData();

        List<String> provideSecondData(int firstIndex);

        List<String> provideThirdData(int firstIndex, int secondIndex);
    }
}
