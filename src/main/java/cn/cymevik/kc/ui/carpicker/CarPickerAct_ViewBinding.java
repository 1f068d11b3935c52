/*
 * Butter Knife binding for the activity toolbar: the constructor requires the toolbar view by id,
 * and unbind clears it and drops the target, so a second unbind throws IllegalStateException.
 */
package cn.cymevik.kc.ui.carpicker;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import cn.cymevik.kc.R;

public class CarPickerAct_ViewBinding<T extends CarPickerAct> implements Unbinder {
    protected T target;

    public CarPickerAct_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;

        this.target = null;
    }
}
