/*
 * Fills RegistFrg's view fields by id and sends register-button clicks to clickHandler through a
 * debouncing listener. The send-code button inside SmsCodeView is not handled here.
 */
package cn.cymevik.kc.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;
import cn.cymevik.kc.widget.ClearEditText;
import cn.cymevik.kc.widget.ContractView;
import cn.cymevik.kc.widget.PassView;
import cn.cymevik.kc.widget.SmsCodeView;

public class RegistFrg_ViewBinding<T extends RegistFrg> implements Unbinder {
  protected T target;

  private View btnRegisterView;

  public RegistFrg_ViewBinding(final T target, View view) {
    this.target = target;

    // phoneEdit is bound as a ClearEditText, so the view in the layout must be of that type or the
    // lookup throws.
    target.phoneEdit = Utils.findRequiredViewAsType(view, R.id.phoneEdit, "field 'phoneEdit'", ClearEditText.class);
    target.passView = Utils.findRequiredViewAsType(view, R.id.passView, "field 'passView'", PassView.class);
    target.introCode = Utils.findRequiredViewAsType(view, R.id.introCode, "field 'introCode'", EditText.class);
    target.smsCodeView = Utils.findRequiredViewAsType(view, R.id.smsCodeView, "field 'smsCodeView'", SmsCodeView.class);
    target.contractView = Utils.findRequiredViewAsType(view, R.id.contractView, "field 'contractView'", ContractView.class);
    View view2;
    // The register button is looked up once, stored typed in the fragment, and kept privately so
    // that unbind can detach its listener.
    view2 = Utils.findRequiredView(view, R.id.btnRegister, "field 'btnRegister' and method 'clickHandler'");
    target.btnRegister = Utils.castView(view2, R.id.btnRegister, "field 'btnRegister'", Button.class);

    btnRegisterView = view2;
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
      // Calling unbind twice throws instead of being ignored.
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.phoneEdit = null;
    target.passView = null;
    target.introCode = null;
    target.smsCodeView = null;
    target.contractView = null;
    target.btnRegister = null;

    // Removing the listener drops the button's reference to the fragment.
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;

    this.target = null;
  }
}
