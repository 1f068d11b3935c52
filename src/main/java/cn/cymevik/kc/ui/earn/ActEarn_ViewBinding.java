/*
 * Binds ActEarn's toolbar and three amount labels, and routes clicks on the two detail rows to
 * ActEarn.clickHandler through debounced listeners. The constructor assigns the fields and
 * attaches the listeners. unbind nulls the fields, detaches both listeners and drops the target,
 * and a second unbind throws because the target is already null.
 */
package cn.cymevik.kc.ui.earn;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

public class ActEarn_ViewBinding<T extends ActEarn> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener; each listener captures the target, so leaving it
   * attached would keep the activity reachable from the view.
   */
  private View earnDetailView;

  private View depositDetailView;

  public ActEarn_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.totalAmount = Utils.findRequiredViewAsType(source, R.id.totalAmount, "field 'totalAmount'", TextView.class);
    target.withdrawableAmount = Utils.findRequiredViewAsType(source, R.id.withdrawableAmount, "field 'withdrawableAmount'", TextView.class);
    target.withdrawedAmount = Utils.findRequiredViewAsType(source, R.id.withdrawedAmount, "field 'withdrawedAmount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.itemEarnDetail, "method 'clickHandler'");
    earnDetailView = view;
    // DebouncingOnClickListener collapses rapid repeat clicks into one, so a quick double tap
    // opens a single detail page. Both rows share clickHandler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickHandler(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemDepositDetail, "method 'clickHandler'");
    depositDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickHandler(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.totalAmount = null;
    target.withdrawableAmount = null;
    target.withdrawedAmount = null;

    earnDetailView.setOnClickListener(null);
    earnDetailView = null;
    depositDetailView.setOnClickListener(null);
    depositDetailView = null;

    this.target = null;
  }
}
