/*
 * Binds ThreadPackageAct's toolbar and package container fields to their views by id, and clears
 * them on unbind.
 */
package cn.cymevik.kc.ui.thread;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import cn.cymevik.kc.R;

public class ThreadPackageAct_ViewBinding<T extends ThreadPackageAct> implements Unbinder {
  protected T target;

  public ThreadPackageAct_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming the field, if either id is missing from the layout or has a different view
    // type.
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.threadPackageContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.threadPackageContainer, "field 'threadPackageContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.threadPackageContainer = null;

    this.target = null;
  }
}
