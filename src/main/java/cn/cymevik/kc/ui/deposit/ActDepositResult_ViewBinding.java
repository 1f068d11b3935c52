/*
 * Connects ActDepositResult's toolbar and depositAmount fields to an inflated layout, and the
 * constructor fails if either id is missing or has another view type. unbind clears both fields
 * and the target, so a second call throws IllegalStateException.
 */
package cn.cymevik.kc.ui.deposit;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

public class ActDepositResult_ViewBinding<T extends ActDepositResult> implements Unbinder {
  protected T target;

  public ActDepositResult_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.depositAmount = Utils.findRequiredViewAsType(source, R.id.depositAmount, "field 'depositAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.depositAmount = null;

    this.target = null;
  }
}
