/*
 * Assigns LabelCheckBox's checkbox and label from the source view; findRequiredViewAsType fails
 * with the quoted description if an id is missing or has the wrong type. unbind clears both fields
 * and the target.
 */
package cn.cymevik.kc.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

public class LabelCheckBox_ViewBinding<T extends LabelCheckBox> implements Unbinder {
    protected T target;

    public LabelCheckBox_ViewBinding(T target, View source) {
        this.target = target;

        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.checkbox = null;
        target.label = null;

        this.target = null;
    }
}
