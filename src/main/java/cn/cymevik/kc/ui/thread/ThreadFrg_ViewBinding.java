/*
 * Binds ThreadFrg's tab bar and pager fields to their views by id when constructed, and nulls both
 * on unbind.
 */
package cn.cymevik.kc.ui.thread;

import android.view.View;

import butterknife.Unbinder;

import cn.cymevik.kc.R;
import cn.cymevik.kc.widget.CustomViewPager;

import com.flyco.tablayout.CommonTabLayout;

public class ThreadFrg_ViewBinding<T extends ThreadFrg> implements Unbinder {
  protected T target;

  public ThreadFrg_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, naming the field.
    target.mTabLayout_2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tl_2, "field 'mTabLayout_2'", CommonTabLayout.class);
    target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, because target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout_2 = null;
    target.viewPager = null;

    this.target = null;
  }
}
