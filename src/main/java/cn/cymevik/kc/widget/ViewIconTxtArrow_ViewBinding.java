/*
 * Binds the icon, text, arrow and right-text views of a ViewIconTxtArrow by id from the given root
 * view, and sets those four fields back to null on unbind. Each lookup is required, so an absent
 * id or a view of the wrong type makes binding fail, and unbind may run only once.
 */
package cn.cymevik.kc.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

public class ViewIconTxtArrow_ViewBinding<T extends ViewIconTxtArrow> implements Unbinder {
  protected T target;

  public ViewIconTxtArrow_ViewBinding(T target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
    target.arrowRight = Utils.findRequiredViewAsType(source, R.id.arrowRight, "field 'arrowRight'", ImageView.class);
    target.rightTxt = Utils.findRequiredViewAsType(source, R.id.rightTxt, "field 'rightTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.txt = null;
    target.arrowRight = null;
    target.rightTxt = null;

    this.target = null;
  }
}
