/*
 * Butter Knife binding for ShareAct. The constructor looks up the toolbar and both image buttons
 * in the source view and assigns them to the activity's fields, failing if an id is missing or has
 * the wrong type. unbind clears them and may run only once.
 */
package cn.cymevik.kc.ui.share;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

public class ShareAct_ViewBinding<T extends ShareAct> implements Unbinder {
  protected T target;

  public ShareAct_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btnShare02 = Utils.findRequiredViewAsType(source, R.id.btnShare02, "field 'btnShare02'", ImageView.class);
    target.btnInviteCode03 = Utils.findRequiredViewAsType(source, R.id.btnInviteCode03, "field 'btnInviteCode03'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.btnShare02 = null;
    target.btnInviteCode03 = null;

    this.target = null;
  }
}
