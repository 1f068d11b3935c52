/*
 * Butter Knife binding for SubscribeAct. It finds the toolbar and the subscribe button in the
 * source view, assigns them to the activity and routes the button's clicks to clickHandler. The
 * button view is kept in its own field so that unbind can detach its listener after the activity
 * fields are cleared.
 */
package cn.cymevik.kc.ui.subscribe;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

public class SubscribeAct_ViewBinding<T extends SubscribeAct> implements Unbinder {
  protected T target;

  private View viewBtnSubscribe;

  public SubscribeAct_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the field and the click listener, so the failure description names
    // both.
    View view = Utils.findRequiredView(source, R.id.btnSubscribe, "field 'btnSubscribe' and method 'clickHandler'");
    target.btnSubscribe = Utils.castView(view, R.id.btnSubscribe, "field 'btnSubscribe'", Button.class);
    viewBtnSubscribe = view;
    // The debouncing listener filters rapid repeated clicks before calling clickHandler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.btnSubscribe = null;

    viewBtnSubscribe.setOnClickListener(null);
    viewBtnSubscribe = null;

    this.target = null;
  }
}
