/*
 * ButterKnife binding for MainAct: the constructor finds R.id.toolbar as a Toolbar and R.id.tl_2
 * as a CommonTabLayout in the given view and assigns them to the activity's fields. unbind sets
 * both back to null.
 */
package cn.cymevik.kc.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

import com.flyco.tablayout.CommonTabLayout;

public class MainAct_ViewBinding<T extends MainAct> implements Unbinder {
  protected T target;

  public MainAct_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTabLayout_2 = Utils.findRequiredViewAsType(source, R.id.tl_2, "field 'mTabLayout_2'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target was already cleared to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mTabLayout_2 = null;

    this.target = null;
  }
}
