/*
 * Binds the brand row's icon and name views from an inflated row into a ViewHolder, and clears
 * them again on unbind.
 */
package cn.cymevik.kc.adapter.carpicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

public class CarBrandPickerAdapter$ViewHolder_ViewBinding<T extends CarBrandPickerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CarBrandPickerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the row layout lacks the id or holds another view
    // type there, so the layout must contain both views.
    target.carBrandIcon = Utils.findRequiredViewAsType(source, R.id.carBrandIcon, "field 'carBrandIcon'", ImageView.class);
    target.carBrandName = Utils.findRequiredViewAsType(source, R.id.carBrandName, "field 'carBrandName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.carBrandIcon = null;
    target.carBrandName = null;

    this.target = null;
  }
}
