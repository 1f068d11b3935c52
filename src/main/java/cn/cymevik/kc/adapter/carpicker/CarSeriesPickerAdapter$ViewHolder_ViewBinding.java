/*
 * Binds the series row's TextView and Button into a ViewHolder and clears both on unbind.
 */
package cn.cymevik.kc.adapter.carpicker;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

public class CarSeriesPickerAdapter$ViewHolder_ViewBinding<T extends CarSeriesPickerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CarSeriesPickerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups throw if the layout lacks the id or holds another view type under it.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.adapterButton = Utils.findRequiredViewAsType(source, R.id.adapterButton, "field 'adapterButton'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text = null;
    target.adapterButton = null;

    this.target = null;
  }
}
