/*
 * Fills LoginFrg's view fields by id and sends clicks on the login and reset-password buttons to
 * clickHandler. Debouncing listeners drop rapid repeat clicks. Both button views are kept in
 * private fields so that unbind can detach their listeners.
 */
package cn.cymevik.kc.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;
import cn.cymevik.kc.widget.ContractView;
import cn.cymevik.kc.widget.PassView;

public class LoginFrg_ViewBinding<T extends LoginFrg> implements Unbinder {
  protected T target;

  private View btnLoginView;

  private View btnResetPassView;

  public LoginFrg_ViewBinding(final T target, View view) {
    this.target = target;

    target.phoneEdit = Utils.findRequiredViewAsType(view, R.id.phoneEdit, "field 'phoneEdit'", EditText.class);
    target.passView = Utils.findRequiredViewAsType(view, R.id.passView, "field 'passView'", PassView.class);
    View view2;
    // The login button is looked up once and used both for the typed field and for the click
    // listener.
    view2 = Utils.findRequiredView(view, R.id.btnLogin, "field 'btnLogin' and method 'clickHandler'");
    target.btnLogin = Utils.castView(view2, R.id.btnLogin, "field 'btnLogin'", Button.class);

    btnLoginView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickHandler(clickedView);
      }
    });
    target.contractView = Utils.findRequiredViewAsType(view, R.id.contractView, "field 'contractView'", ContractView.class);
    // The reset-password button has no field in the fragment; it is found only to attach the
    // listener.
    view2 = Utils.findRequiredView(view, R.id.btnResetPass, "method 'clickHandler'");

    btnResetPassView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickHandler(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.phoneEdit = null;
    target.passView = null;
    target.btnLogin = null;
    target.contractView = null;

    // Removing the listeners stops the views from holding a reference to the fragment through
    // target.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnResetPassView.setOnClickListener(null);
    btnResetPassView = null;

    this.target = null;
  }
}
