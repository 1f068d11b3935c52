/*
 * Looks up the three tab views of LoginAct by id and stores them in its fields, and unbind clears
 * them again. Each lookup throws if the id is missing or the view has the wrong type.
 */
package cn.cymevik.kc.ui.user;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

public class LoginAct_ViewBinding<T extends LoginAct> implements Unbinder {
  protected T target;

  public LoginAct_ViewBinding(T target, View view) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(view, R.id.tabLogin, "field 'radioGroup'", RadioGroup.class);
    target.radioLogin = Utils.findRequiredViewAsType(view, R.id.radioLogin, "field 'radioLogin'", RadioButton.class);
    target.radioRegister = Utils.findRequiredViewAsType(view, R.id.radioRegister, "field 'radioRegister'", RadioButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of being ignored.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.radioGroup = null;
    target.radioLogin = null;
    target.radioRegister = null;

    this.target = null;
  }
}
