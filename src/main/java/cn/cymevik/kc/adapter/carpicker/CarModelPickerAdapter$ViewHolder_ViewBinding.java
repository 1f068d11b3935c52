/*
 * Binds the model row's CheckBox, id text, into a ViewHolder and clears it on unbind.
 */
package cn.cymevik.kc.adapter.carpicker;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

public class CarModelPickerAdapter$ViewHolder_ViewBinding<T extends CarModelPickerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CarModelPickerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row layout has no view with this id or it is not a CheckBox.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text = null;

    this.target = null;
  }
}
