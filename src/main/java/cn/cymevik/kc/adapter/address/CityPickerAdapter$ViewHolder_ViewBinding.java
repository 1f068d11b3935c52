/*
 * Binds a CityPickerAdapter row holder to its views: the constructor looks up the required label
 * and button by id in the row and keeps the holder, and unbind clears both fields and the kept
 * holder.
 */
package cn.cymevik.kc.adapter.address;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

@SuppressWarnings("unchecked")
public class CityPickerAdapter$ViewHolder_ViewBinding<T extends CityPickerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CityPickerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.adapterButton = Utils.findRequiredViewAsType(source, R.id.adapterButton, "field 'adapterButton'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the holder already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text = null;
    target.adapterButton = null;

    this.target = null;
  }
}
