/*
 * Fills AccountAct's three view fields from the inflated layout by id and clears them again in
 * unbind. No click handlers are attached here because the rows use RxView streams. unbind throws
 * IllegalStateException if the bindings were already cleared.
 */
package cn.cymevik.kc.ui.about;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;
import cn.cymevik.kc.widget.ViewIconTxtArrow;

public class AccountAct_ViewBinding<T extends AccountAct> implements Unbinder {
  protected T target;

  public AccountAct_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.itemChangePass = Utils.findRequiredViewAsType(source, R.id.itemChangePass, "field 'itemChangePass'", ViewIconTxtArrow.class);
    target.itemDestroyAccount = Utils.findRequiredViewAsType(source, R.id.itemDestroyAccount, "field 'itemDestroyAccount'", ViewIconTxtArrow.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.itemChangePass = null;
    target.itemDestroyAccount = null;
  }
}
