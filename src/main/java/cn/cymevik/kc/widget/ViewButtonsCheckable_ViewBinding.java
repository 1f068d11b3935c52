/*
 * Looks up the three check boxes of a ViewButtonsCheckable by id inside the given root view and
 * assigns them to its fields; unbind sets those fields back to null. Each lookup is required, so a
 * missing id or a view of another type makes the binding fail.
 */
package cn.cymevik.kc.widget;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

public class ViewButtonsCheckable_ViewBinding<T extends ViewButtonsCheckable> implements Unbinder {
  protected T target;

  public ViewButtonsCheckable_ViewBinding(T target, View source) {
    this.target = target;

    target.h24Thread = Utils.findRequiredViewAsType(source, R.id.h24Thread, "field 'h24Thread'", CheckBox.class);
    target.highQualityThread = Utils.findRequiredViewAsType(source, R.id.highQualityThread, "field 'highQualityThread'", CheckBox.class);
    target.lowPriceThread = Utils.findRequiredViewAsType(source, R.id.lowPriceThread, "field 'lowPriceThread'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.h24Thread = null;
    target.highQualityThread = null;
    target.lowPriceThread = null;

    this.target = null;
  }
}
