/*
 * Connects the view fields of SubscribeListAdapter.ViewHolder to the views of an inflated row and
 * later clears them. The constructor looks up each of the nine views by id under the source view
 * and stores it, already typed, on the holder. unbind() nulls the same fields and drops the
 * target, so it works once per binding.
 */
package cn.cymevik.kc.adapter.subscribe;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

public class SubscribeListAdapter$ViewHolder_ViewBinding<T extends SubscribeListAdapter.ViewHolder> implements Unbinder {
   protected T target;

   public SubscribeListAdapter$ViewHolder_ViewBinding(T target, View source) {
      this.target = target;
      // Each lookup is required: a missing id, or a view of a different class, makes butterknife
      // fail here instead of leaving the field null.
      target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FrameLayout.class);
      target.threadLavel = Utils.findRequiredViewAsType(source, R.id.threadLavel, "field 'threadLavel'", ImageView.class);
      target.thread24 = Utils.findRequiredViewAsType(source, R.id.thread24, "field 'thread24'", ImageView.class);
      target.carModel = Utils.findRequiredViewAsType(source, R.id.carModel, "field 'carModel'", TextView.class);
      target.carDetail = Utils.findRequiredViewAsType(source, R.id.carDetail, "field 'carDetail'", TextView.class);
      target.threadStatus = Utils.findRequiredViewAsType(source, R.id.threadStatus, "field 'threadStatus'", ImageView.class);
      target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
      target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
      target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      // A second unbind() finds target already null because the last step below clears it, and it
      // throws instead of silently doing nothing.
      if(target == null) throw new IllegalStateException("Bindings already cleared.");
      target.rootView = null;
      target.threadLavel = null;
      target.thread24 = null;
      target.carModel = null;
      target.carDetail = null;
      target.threadStatus = null;
      target.date = null;
      target.price = null;
      target.timer = null;
      // Dropping the holder reference is what lets a repeated unbind() be detected.
      this.target = null;
   }
}
