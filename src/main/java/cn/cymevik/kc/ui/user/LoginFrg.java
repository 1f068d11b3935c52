/*
 * Drives the login form: a phone field, a password view, a terms checkbox, and buttons for login
 * and password reset. A text change in either field re-checks whether the login button is enabled.
 * A login click runs the checks in order and, if all pass, shows a loading dialog and hands the
 * phone and password to UserPresenter.login.
 */
package cn.cymevik.kc.ui.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XLazyFragment;
import cn.cymevik.kc.R;
import cn.cymevik.kc.kit.LoadingKit;
import cn.cymevik.kc.kit.TipKit;
import cn.cymevik.kc.present.notify.UserPresenter;
import cn.cymevik.kc.widget.ContractView;
import cn.cymevik.kc.widget.PassView;

public class LoginFrg extends XLazyFragment {

    @BindView(R.id.phoneEdit)
    EditText phoneEdit;

    @BindView(R.id.passView)
    PassView passView;

    @BindView(R.id.btnLogin)
    Button btnLogin;

    @BindView(R.id.contractView)
    ContractView contractView;

    /**
     * clickHandler casts getP to UserPresenter, so the presenter made here must stay a
     * UserPresenter.
     */
    @Override
    public Object newP() {
        return createPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both fields share one watcher, so the button is enabled only while both hold at least
        // one character. The length rules are checked later, on click.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btnLogin.setEnabled((phoneEdit.getText().length() > 0 && passView.getPassWord().length() > 0));
            }
        };
        phoneEdit.addTextChangedListener(textWatcher);
        passView.getEditText().addTextChangedListener(textWatcher);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_login;
    }

    /**
     * 响应点击
     */
    @OnClick({R.id.btnLogin, R.id.btnResetPass})
    public void clickHandler(View view) {
        if (view.getId() == R.id.btnResetPass) {
            ResetPassAct.launch(getActivity());
        } else if (view.getId() == R.id.btnLogin){
            // Checks stop at the first failure, and each shows its own toast: terms first, then
            // phone, then password.
            if (!contractView.isChecked()) {
                TipKit.showToast("请阅读并同意《示例应用隐私权条款》");
                return;
            }

            String phoneNum = validatePhone();

            if (TextUtils.isEmpty(phoneNum)) {
                return;
            }

            String pass = validatePassword();

            if (TextUtils.isEmpty(pass)) {
                return;
            }

            // The dialog opens before the request, and LoginAct hides it when a login result item
            // arrives on the event bus.
            LoadingKit.showLoading(getChildFragmentManager());

            ((UserPresenter) getP()).login(phoneNum, pass);
        }
    }

    /**
     * Returns the password, or null after a toast. The length must be 6 to 12 inclusive, so 5
     * characters fail and 12 pass.
     */
    private String validatePassword() {
        String pass = null;

        String passStr = passView.getPassWord();

        if (TextUtils.isEmpty(passStr)) {
            TipKit.showToast("请输入密码");

        } else if (passStr.length() < 6 || passStr.length() > 12) {
            TipKit.showToast("密码长度为6到12位，请检查");

        } else {
            pass = passStr;
        }

        return pass;
    }

    @Nullable
    private String validatePhone() {
        String phoneNum = null;
        String phoneStr = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phoneStr)) {
            TipKit.showToast("请输入手机号");

        } else if (phoneStr.length() != 11) {
            TipKit.showToast("手机号格式错误，请检查");

        } else {
            phoneNum = phoneStr;
        }

        return phoneNum;
    }

    public UserPresenter createPresenter() {
        return new UserPresenter();
    }
}
