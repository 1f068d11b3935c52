/*
 * Connects ThreadFilterAct to its layout: it stores the toolbar and filter button in the
 * activity's fields and sends clicks on the filter and reset buttons to clickEvent through
 * debouncing listeners. unbind clears the fields, detaches both listeners and throws if called
 * again.
 */
package cn.cymevik.kc.ui.thread;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

public class ThreadFilterAct_ViewBinding<T extends ThreadFilterAct> implements Unbinder {
  protected T target;

  private View filterView;

  private View resetView;

  public ThreadFilterAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar =Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btnFilter, "field 'btnFilter' and method 'clickEvent'");
    target.btnFilter =Utils.castView(view, R.id.btnFilter, "field 'btnFilter'", Button.class);
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // The reset button has no field in the activity. It is kept only here, so that unbind can
    // remove its click listener.
    view = Utils.findRequiredView(source, R.id.btnReset, "method 'clickEvent'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.btnFilter = null;

    filterView.setOnClickListener(null);
    filterView = null;
    resetView.setOnClickListener(null);
    resetView = null;

    this.target = null;
  }
}
