/*
 * Binds the activity's toolbar from the inflated view and clears it on unbind.
 * findRequiredViewAsType throws if the layout lacks an R.id.toolbar view, and a second unbind
 * throws IllegalStateException because the first one nulls target.
 */
package cn.cymevik.kc.ui.addresspicker;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

public class AddressPickerAct_ViewBinding<T extends AddressPickerAct> implements Unbinder {
    protected T target;

    public AddressPickerAct_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;

        this.target = null;
    }
}
