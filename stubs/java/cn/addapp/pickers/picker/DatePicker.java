// Replacement for android-pickers' DatePicker (library not served): year-month-day or year-month
// wheels, today selected; values come back zero-padded ("2019", "05", "09").
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.addapp.pickers.util.DateHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows a year wheel, a month wheel and, in YEAR_MONTH_DAY mode, a day wheel. Years run from
 * thirty years before the current year to ten after, and today is preselected. Changing the year
 * or month rebuilds the day list and keeps the chosen day within that month's length. On submit,
 * wheel indexes become the year and a one-based, zero-padded month and day, which go to whichever
 * listener subtype was set.
 */
public class DatePicker extends WheelPicker {
    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;

    private final int mode;
    private final int startYear;
    private OnDatePickListener onDatePickListener;
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;

    public DatePicker(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
        startYear = Calendar.getInstance().get(Calendar.YEAR) - 30;
    }

    public void setOnDatePickListener(OnDatePickListener onDatePickListener) {
        this.onDatePickListener = onDatePickListener;
    }

    @Override
    protected View makeCenterView() {
        Calendar today = Calendar.getInstance();
        List<String> years = new ArrayList<>();
        for (int y = startYear; y <= today.get(Calendar.YEAR) + 10; y++) {
            years.add(String.valueOf(y));
        }
        LinearLayout row = makeRow();
        yearWheel = addColumn(row, years, today.get(Calendar.YEAR) - startYear, "年");
        monthWheel = addColumn(row, numbers(12), today.get(Calendar.MONTH), "月");
        if (mode == YEAR_MONTH_DAY) {
            dayWheel = addColumn(row, numbers(daysInMonth()), today.get(Calendar.DAY_OF_MONTH) - 1, "日");
            NumberPicker.OnValueChangeListener updateDays = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    int day = dayWheel.getValue();
                    setValues(dayWheel, numbers(daysInMonth()));
                    dayWheel.setValue(Math.min(day, dayWheel.getMaxValue()));
                }
            };
            yearWheel.setOnValueChangedListener(updateDays);
            monthWheel.setOnValueChangedListener(updateDays);
        }
        return row;
    }

    private int daysInMonth() {
        return DateHelper.getDaysInMonth(startYear + yearWheel.getValue(), monthWheel.getValue() + 1);
    }

    private static List<String> numbers(int count) {
        List<String> values = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            values.add(DateHelper.padZero(i));
        }
        return values;
    }

    @Override
    protected void onSubmit() {
        String year = String.valueOf(startYear + yearWheel.getValue());
        String month = DateHelper.padZero(monthWheel.getValue() + 1);
        if (onDatePickListener instanceof OnYearMonthDayPickListener && dayWheel != null) {
            ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(year, month,
                    DateHelper.padZero(dayWheel.getValue() + 1));
        } else if (onDatePickListener instanceof OnYearMonthPickListener) {
            ((OnYearMonthPickListener) onDatePickListener).onDatePicked(year, month);
        }
    }

    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }
}
