/*
 * Wires the deposit screen's views into an ActDeposit instance. The constructor looks up each view
 * in the source hierarchy and assigns it to the target's fields, and unbind later nulls those same
 * fields and drops the target. The constructor must run before the target touches any bound field,
 * and unbind works only once, because a second call finds the target gone and throws.
 */
package cn.cymevik.kc.ui.deposit;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

public class ActDeposit_ViewBinding<T extends ActDeposit> implements Unbinder {
  protected T target;

  public ActDeposit_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, so the
    // layout ids and field types must stay in step; addBankCard and bankcardView below are bound
    // as plain View with no cast.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btnDeposit = Utils.findRequiredViewAsType(source, R.id.btnDeposit, "field 'btnDeposit'", Button.class);
    target.withdrawableAmount = Utils.findRequiredViewAsType(source, R.id.withdrawableAmount, "field 'withdrawableAmount'", TextView.class);
    target.addBankCard = Utils.findRequiredView(source, R.id.addBankCard, "field 'addBankCard'");
    target.bankcardView = Utils.findRequiredView(source, R.id.bankcardView, "field 'bankcardView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.btnDeposit = null;
    target.withdrawableAmount = null;
    target.addBankCard = null;
    target.bankcardView = null;

    this.target = null;
  }
}
