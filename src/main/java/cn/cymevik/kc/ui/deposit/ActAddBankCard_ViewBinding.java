/*
 * Connects ActAddBankCard's toolbar, button and four input views to an inflated layout, and routes
 * taps on btnBind to clickHandler. The constructor fails if any required id is missing or has
 * another view type. unbind clears every field and detaches the click listener. It may be called
 * only once; a second call throws IllegalStateException.
 */
package cn.cymevik.kc.ui.deposit;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;
import cn.cymevik.kc.widget.LabelInputView;

public class ActAddBankCard_ViewBinding<T extends ActAddBankCard> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View btnBindView;

  public ActAddBankCard_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnBind, "field 'btnBind' and method 'clickHandler'");
    target.btnBind = Utils.castView(view, R.id.btnBind, "field 'btnBind'", Button.class);
    btnBindView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap doesn't run clickHandler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", LabelInputView.class);
    target.idcard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'idcard'", LabelInputView.class);
    target.bankcardNo = Utils.findRequiredViewAsType(source, R.id.bankcardNo, "field 'bankcardNo'", LabelInputView.class);
    target.branch = Utils.findRequiredViewAsType(source, R.id.branch, "field 'branch'", LabelInputView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.btnBind = null;
    target.name = null;
    target.idcard = null;
    target.bankcardNo = null;
    target.branch = null;

    // Removing the listener stops the view from keeping a reference to target through it.
    btnBindView.setOnClickListener(null);
    btnBindView = null;

    this.target = null;
  }
}
