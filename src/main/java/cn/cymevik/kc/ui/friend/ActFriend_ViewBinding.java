/*
 * Assigns ActFriend's toolbar, tab layout and CustomViewPager from the inflated hierarchy, failing
 * on a missing or wrongly typed view. unbind clears those fields again and drops the target
 * afterward, so a second call throws IllegalStateException instead of clearing the fields twice.
 */
package cn.cymevik.kc.ui.friend;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;
import cn.cymevik.kc.widget.CustomViewPager;

import com.flyco.tablayout.CommonTabLayout;

public class ActFriend_ViewBinding<T extends ActFriend> implements Unbinder {
  protected T target;

  public ActFriend_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTabLayout_2 = Utils.findRequiredViewAsType(source, R.id.tl_2, "field 'mTabLayout_2'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mTabLayout_2 = null;
    target.viewPager = null;

    this.target = null;
  }
}
