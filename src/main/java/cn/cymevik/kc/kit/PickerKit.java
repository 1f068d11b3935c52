package cn.cymevik.kc.kit;

import android.app.Activity;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnMoreItemPickListener;
import cn.addapp.pickers.picker.DatePicker;
import cn.addapp.pickers.picker.LinkagePicker;
import cn.addapp.pickers.picker.SinglePicker;

/**
 * The wheel pickers the forms open.
 */
public class PickerKit {

    /**
     * One column of items; unitLabel (may be null) is shown beside the wheel.
     */
    public static <T> void showOptionPicker(Activity activity, String title, String unitLabel, T[] items,
                                            OnItemPickListener<T> listener) {
        SinglePicker<T> picker = new SinglePicker<>(activity, items);
        picker.setTitleText(title);
        if (unitLabel != null) {
            picker.setLabel(unitLabel);
        }
        picker.setOnItemPickListener(listener);
        picker.show();
    }

    /**
     * A date: mode 0 year-month-day, mode 1 year-month (DatePicker.YEAR_MONTH_DAY / YEAR_MONTH).
     */
    public static void showDataPicker(Activity activity, String title, int mode,
                                      DatePicker.OnDatePickListener listener) {
        DatePicker picker = new DatePicker(activity, mode);
        picker.setTitleText(title);
        picker.setOnDatePickListener(listener);
        picker.show();
    }

    /**
     * Two linked columns from the provider, labelled with columnLabels.
     */
    public static void showLinked2List(Activity activity, String title, String[] columnLabels,
                                       LinkagePicker.DataProvider provider, OnMoreItemPickListener<String> listener) {
        LinkagePicker picker = new LinkagePicker(activity, provider);
        picker.setTitleText(title);
        picker.setLabel(columnLabels[0], columnLabels[1], null);
        picker.setOnMoreItemPickListener(listener);
        picker.show();
    }
}
