/*
 * Butter Knife binding that assigns the toolbar from the source view to SubscribeListAct and
 * clears it in unbind. A second unbind throws IllegalStateException because target is already
 * null.
 */
package cn.cymevik.kc.ui.subscribe;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

public class SubscribeListAct_ViewBinding<T extends SubscribeListAct> implements Unbinder {
  protected T target;

  public SubscribeListAct_ViewBinding(T target, View source) {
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
