/*
 * Binds a ProvincePickerAdapter row holder to the text view found by id in the row, and unbind
 * nulls that field and the kept holder; calling unbind a second time throws because the holder is
 * already cleared.
 */
package cn.cymevik.kc.adapter.address;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

@SuppressWarnings("unchecked")
public class ProvincePickerAdapter$ViewHolder_ViewBinding<T extends ProvincePickerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ProvincePickerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text = null;

    this.target = null;
  }
}
