/*
 * Connects a ResetPassAct to its inflated layout. The constructor finds the toolbar, phone field,
 * PassView, SmsCodeView and reset button in the source view by id, stores each one in the target's
 * fields, and routes reset-button clicks to target.clickHandler. unbind reverses all of this and
 * can run only once per binding.
 */
package cn.cymevik.kc.ui.user;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;
import cn.cymevik.kc.widget.PassView;
import cn.cymevik.kc.widget.SmsCodeView;

public class ResetPassAct_ViewBinding<T extends ResetPassAct> implements Unbinder {
  protected T target;

  private View btnResetPassView;

  public ResetPassAct_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phoneEdit, "field 'phoneEdit'", EditText.class);
    target.passView = Utils.findRequiredViewAsType(source, R.id.passView, "field 'passView'", PassView.class);
    target.smsCodeView = Utils.findRequiredViewAsType(source, R.id.smsCodeView, "field 'smsCodeView'", SmsCodeView.class);
    // The button is fetched once as a plain View, so the same reference can be cast into the field
    // and also kept for detaching the listener later.
    View view = Utils.findRequiredView(source, R.id.btnResetPass, "field 'btnResetPass' and method 'clickHandler'");
    target.btnResetPass = Utils.castView(view, R.id.btnResetPass, "field 'btnResetPass'", Button.class);
    btnResetPassView = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.phoneEdit = null;
    target.passView = null;
    target.smsCodeView = null;
    target.btnResetPass = null;

    // Detaching the listener stops later clicks from reaching clickHandler on a target whose
    // fields are now null.
    btnResetPassView.setOnClickListener(null);
    btnResetPassView = null;

    this.target = null;
  }
}
