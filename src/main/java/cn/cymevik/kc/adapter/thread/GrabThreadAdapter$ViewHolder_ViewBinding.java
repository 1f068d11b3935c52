/*
 * Connects the view fields of GrabThreadAdapter.ViewHolder to the views of a swipeable row and
 * later clears them. The constructor looks up all eleven views, including the SwipeItemLayout and
 * the delete button, by id under the source view and assigns them typed. unbind() nulls each of
 * those fields and releases the target, so calling it a second time fails.
 */
package cn.cymevik.kc.adapter.thread;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;
import cn.cymevik.kc.widget.SwipeItemLayout;

public class GrabThreadAdapter$ViewHolder_ViewBinding<T extends GrabThreadAdapter.ViewHolder> implements Unbinder {
   protected T target;

   public GrabThreadAdapter$ViewHolder_ViewBinding(T target, View source) {
      this.target = target;
      // Each lookup is required: an absent id or a view of another class makes butterknife fail at
      // bind time instead of leaving a null field.
      target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FrameLayout.class);
      target.sellerName = Utils.findRequiredViewAsType(source, R.id.sellerName, "field 'sellerName'", TextView.class);
      target.carModel = Utils.findRequiredViewAsType(source, R.id.carModel, "field 'carModel'", TextView.class);
      target.carDetail = Utils.findRequiredViewAsType(source, R.id.carDetail, "field 'carDetail'", TextView.class);
      target.threadStatus = Utils.findRequiredViewAsType(source, R.id.threadStatus, "field 'threadStatus'", ImageView.class);
      target.thread24 = Utils.findRequiredViewAsType(source, R.id.thread24, "field 'thread24'", ImageView.class);
      target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
      target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
      // The layout id is SwipeItemLayout, capitalised, while the holder field is swipeItemLayout;
      // the two are paired only here.
      target.swipeItemLayout = Utils.findRequiredViewAsType(source, R.id.SwipeItemLayout, "field 'swipeItemLayout'", SwipeItemLayout.class);
      target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", Button.class);
      target.threadLavel = Utils.findRequiredViewAsType(source, R.id.threadLavel, "field 'threadLavel'", ImageView.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      // The target is nulled at the end of unbind(), so this check turns a repeated call into an
      // exception.
      if(target == null) throw new IllegalStateException("Bindings already cleared.");
      target.rootView = null;
      target.sellerName = null;
      target.carModel = null;
      target.carDetail = null;
      target.threadStatus = null;
      target.thread24 = null;
      target.date = null;
      target.price = null;
      target.swipeItemLayout = null;
      target.delete = null;
      target.threadLavel = null;
      // Releasing the holder reference makes the repeat-call check above possible.
      this.target = null;
   }
}
