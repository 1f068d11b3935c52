// Replacement for android-pickers' OptionPicker (library not served): one column of texts.
package cn.addapp.pickers.picker;

import android.app.Activity;

public class OptionPicker extends SinglePicker<String> {
    public OptionPicker(Activity activity, String[] items) {
        super(activity, items);
    }
}
