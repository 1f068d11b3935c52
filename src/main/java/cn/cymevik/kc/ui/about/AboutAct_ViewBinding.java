/*
 * Connects AboutAct's annotated fields to views in its inflated layout and wires the logout
 * button's click to clickHandler. The constructor does every lookup at once. unbind reverses them
 * and may run only once, because a second call finds target null and throws.
 */
package cn.cymevik.kc.ui.about;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;
import cn.cymevik.kc.widget.ViewIconTxtArrow;

public class AboutAct_ViewBinding<T extends AboutAct> implements Unbinder {
  protected T target;

  private View btnLogoutView;

  public AboutAct_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when an id is absent or the
    // view has another type, so a layout mismatch shows up at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.itemVersion = Utils.findRequiredViewAsType(source, R.id.itemVersion, "field 'itemVersion'", ViewIconTxtArrow.class);
    target.itemPhone = Utils.findRequiredViewAsType(source, R.id.itemPhone, "field 'itemPhone'", ViewIconTxtArrow.class);
    target.itemFeedback = Utils.findRequiredViewAsType(source, R.id.itemFeedback, "field 'itemFeedback'", ViewIconTxtArrow.class);
    target.itemContract = Utils.findRequiredViewAsType(source, R.id.itemContract, "field 'itemContract'", ViewIconTxtArrow.class);
    target.itemAccount = Utils.findRequiredViewAsType(source, R.id.itemAccount, "field 'itemAccount'", ViewIconTxtArrow.class);
    target.itemPhoneContract = Utils.findRequiredViewAsType(source, R.id.itemPhoneContract, "field 'itemPhoneContract'", ViewIconTxtArrow.class);
    View view;
    // The logout view is fetched untyped first so it can both be cast into the field and be kept
    // in btnLogoutView for unbind.
    view = Utils.findRequiredView(source, R.id.btnLogout, "field 'btnLogout' and method 'clickHandler'");
    target.btnLogout = Utils.castView(view, R.id.btnLogout, "field 'btnLogout'", Button.class);
    btnLogoutView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to clickHandler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHandler(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the null check above rejects any later call.
    this.target = null;

    target.toolbar = null;
    target.version = null;
    target.itemVersion = null;
    target.itemPhone = null;
    target.itemFeedback = null;
    target.itemContract = null;
    target.itemAccount = null;
    target.itemPhoneContract = null;
    target.btnLogout = null;

    // The listener is removed so the button no longer holds a reference back to the activity
    // through this binding.
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
