/*
 * Binds the seven views of a PubThreadAdapter.ViewHolder row to its fields, looking each up in the
 * row's view by id, and clears them again in unbind. The constructor must run before the holder's
 * fields are used, and unbind ends the binding.
 */
package cn.cymevik.kc.adapter.thread;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

public class PubThreadAdapter$ViewHolder_ViewBinding<T extends PubThreadAdapter.ViewHolder> implements Unbinder{
  protected T target;

  public PubThreadAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs a view with this id and type in source, or it fails with an exception that
    // names the field given in the string.
    target.threadLavel = Utils.findRequiredViewAsType(source, R.id.threadLavel, "field 'threadLavel'", ImageView.class);
    target.thread24 = Utils.findRequiredViewAsType(source, R.id.thread24, "field 'thread24'", ImageView.class);
    target.carModel = Utils.findRequiredViewAsType(source, R.id.carModel, "field 'carModel'", TextView.class);
    target.carDetail = Utils.findRequiredViewAsType(source, R.id.carDetail, "field 'carDetail'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // unbind works only once, because it clears target below; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.threadLavel = null;
    target.thread24 = null;
    target.carModel = null;
    target.carDetail = null;
    target.date = null;
    target.timer = null;
    target.price = null;

    // Dropping target releases the holder and marks these bindings as cleared.
    this.target = null;
  }
}
