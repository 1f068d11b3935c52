/*
 * Binds the toolbar and input bar of a ThreadDetailAct from a root view when constructed, and sets
 * them to null again on unbind; findRequiredViewAsType looks up each view by id and checks its
 * type.
 */
package cn.cymevik.kc.ui.thread;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import cn.cymevik.kc.R;
import cn.cymevik.kc.widget.InputView;

public class ThreadDetailAct_ViewBinding<T extends ThreadDetailAct> implements Unbinder {
  protected T target;

  public ThreadDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.inputView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.inputView, "field 'inputView'", InputView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.inputView = null;

    this.target = null;
  }
}
