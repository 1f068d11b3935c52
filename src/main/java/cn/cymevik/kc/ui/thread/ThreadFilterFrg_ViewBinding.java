/*
 * Connects ThreadFilterFrg's five view fields to the inflated layout and releases them again. The
 * constructor fills each field by id, and unbind sets them back to null.
 */
package cn.cymevik.kc.ui.thread;

import android.view.View;

import butterknife.Unbinder;

import cn.cymevik.kc.R;
import cn.cymevik.kc.widget.SeekBarView;
import cn.cymevik.kc.widget.SelectView;
import cn.cymevik.kc.widget.ViewButtonsCheckable;

public class ThreadFilterFrg_ViewBinding<T extends ThreadFilterFrg> implements Unbinder {
  protected T target;

  public ThreadFilterFrg_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout must contain all five views.
    target.city = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", SelectView.class);
    target.brandInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.brandInfo, "field 'brandInfo'", SelectView.class);
    target.carYears = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.carYears, "field 'carYears'", SeekBarView.class);
    target.carPrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.carPrice, "field 'carPrice'", SeekBarView.class);
    target.threadTypeView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.threadTypeView, "field 'threadTypeView'", ViewButtonsCheckable.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected, because target is dropped at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.city = null;
    target.brandInfo = null;
    target.carYears = null;
    target.carPrice = null;
    target.threadTypeView = null;

    this.target = null;
  }
}
