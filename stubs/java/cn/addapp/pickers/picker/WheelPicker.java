// Replacement for android-pickers' WheelPicker (library not served): a dialog with a title, wheel
// columns and 确定/取消; 确定 reports the picked values.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

public abstract class WheelPicker {
    protected final Activity activity;
    private CharSequence titleText;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(titleText)
                .setView(makeCenterView())
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onSubmit();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    protected abstract View makeCenterView();

    protected abstract void onSubmit();

    /** Adds a wheel (and its label, if any) to the row. */
    protected NumberPicker addColumn(LinearLayout row, List<String> values, int selected, String label) {
        // The stub builds each column from the platform NumberPicker inside an AlertDialog, unlike
        // android-pickers, which draws its own wheel view.
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setValues(wheel, values);
        wheel.setValue(Math.min(Math.max(selected, 0), wheel.getMaxValue()));
        row.addView(wheel);
        if (label != null && label.length() > 0) {
            TextView labelView = new TextView(activity);
            labelView.setText(label);
            row.addView(labelView);
        }
        return wheel;
    }

    protected LinearLayout makeRow() {
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        return row;
    }

    protected static void setValues(NumberPicker wheel, List<String> values) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(values.size() - 1, 0));
        wheel.setDisplayedValues(values.isEmpty() ? null : values.toArray(new String[0]));
        wheel.setWrapSelectorWheel(false);
    }
}
