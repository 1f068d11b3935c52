/*
 * Binds BuyThreadAct's toolbar field and routes clicks on btnSave to clickHandler through a
 * debouncing listener, which drops rapid repeat clicks. unbind removes the listener, nulls the
 * field and clears the target.
 */
package cn.cymevik.kc.ui.thread;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

public class BuyThreadAct_ViewBinding<T extends BuyThreadAct> implements Unbinder {
  protected T target;

  private View btnSaveView;

  public BuyThreadAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'clickHandler'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHandler(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;

    this.target = null;
  }
}
