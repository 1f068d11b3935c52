/*
 * Binds a DistrictPickerAdapter row holder to the checkbox found by id in the row, and unbind
 * nulls that field and the kept holder; calling unbind a second time throws because the holder is
 * already cleared.
 */
package cn.cymevik.kc.adapter.address;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

@SuppressWarnings("unchecked")
public class DistrictPickerAdapter$ViewHolder_ViewBinding<T extends DistrictPickerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public DistrictPickerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text = null;

    this.target = null;
  }
}
