/*
 * Connects CoinAct's toolbar, coinTip and coinAmount fields to views in an inflated layout, and
 * clears them again on unbind. The constructor fails if any of the three ids is missing or has
 * another view type. unbind may run only once: a second call throws IllegalStateException because
 * target is already null.
 */
package cn.cymevik.kc.ui.coin;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

public class CoinAct_ViewBinding<T extends CoinAct> implements Unbinder {
  protected T target;

  public CoinAct_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.coinTip = Utils.findRequiredViewAsType(source, R.id.coinTip, "field 'coinTip'", TextView.class);
    target.coinAmount = Utils.findRequiredViewAsType(source, R.id.coinAmount, "field 'coinAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.coinTip = null;
    target.coinAmount = null;

    this.target = null;
  }
}
