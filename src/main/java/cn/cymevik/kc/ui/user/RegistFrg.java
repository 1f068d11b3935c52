/*
 * Drives the registration form: phone, password, SMS code and the introCode field, plus a terms
 * checkbox. A shared watcher enables the register button once phone, password and SMS code are all
 * non-empty. The send-code button asks UserPresenter for a code and starts the countdown, and a
 * ResetPassSuccessEvent whose tag matches the hash of the typed phone also starts it. A register
 * click validates the fields in order, then passes all four values to UserPresenter.register
 * behind a loading dialog.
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

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XLazyFragment;
import cn.cymevik.kc.R;
import cn.cymevik.kc.entity.rxbus.ResetPassSuccessEvent;
import cn.cymevik.kc.kit.LoadingKit;
import cn.cymevik.kc.kit.TipKit;
import cn.cymevik.kc.present.notify.UserPresenter;
import cn.cymevik.kc.widget.ClearEditText;
import cn.cymevik.kc.widget.ContractView;
import cn.cymevik.kc.widget.PassView;
import cn.cymevik.kc.widget.SmsCodeView;

import com.blankj.rxbus.RxBus;

public class RegistFrg extends XLazyFragment implements View.OnClickListener{
    @BindView(R.id.phoneEdit)
    ClearEditText phoneEdit;

    @BindView(R.id.passView)
    PassView passView;

    @BindView(R.id.introCode)
    EditText introCode;

    @BindView(R.id.smsCodeView)
    SmsCodeView smsCodeView;

    @BindView(R.id.contractView)
    ContractView contractView;

    @BindView(R.id.btnRegister)
    Button btnRegister;

    @Override
    public Object newP() {
        return createPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // introCode is not watched, so it never affects the enabled state.
                btnRegister.setEnabled((phoneEdit.getText().length() > 0
                        && passView.getPassWord().length() > 0
                        && smsCodeView.getSmsCode().length() > 0));
            }
        };

        phoneEdit.addTextChangedListener(textWatcher);
        passView.getEditText().addTextChangedListener(textWatcher);
        smsCodeView.getSmsCodeView().addTextChangedListener(textWatcher);
        // The send-code button belongs to SmsCodeView and is not bound by annotation, so its click
        // goes to onClick below.
        smsCodeView.getSendSmsCode().setOnClickListener(this);

        BusProvider.getBus().subscribe(this, new RxBus.Callback<ResetPassSuccessEvent>() {
            @Override
            public void onEvent(ResetPassSuccessEvent event) {
                // Events are matched to this form by comparing the tag with the hash code of the
                // phone currently typed. An empty field ignores every event, and a different
                // number leaves the countdown alone.
                String phoneStr = phoneEdit.getText().toString();

                if (TextUtils.isEmpty(phoneStr)) {
                    return;
                }

                if (event.getTag() == phoneStr.hashCode()) {
                    smsCodeView.startCountdown();
                }
            }
        });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @OnClick({R.id.btnRegister})
    public void clickHandler(View view) {
            if (view.getId() == R.id.btnRegister) {
            // Checks run in order (terms, phone, SMS code, password), and the first failure shows
            // a toast and stops.
            if (!contractView.isChecked()) {
                TipKit.showToast("请阅读并同意《示例应用用户使用协议》");
                return;
            }

            String phone = validatePhone();

            if (TextUtils.isEmpty(phone)) {
                return;
            }

            String smsCode = validateSmsCode();
            if (TextUtils.isEmpty(smsCode)) {
                return;
            }

            String pass = validatePassword();

            if (TextUtils.isEmpty(pass)) {
                return;
            }

            // introCode is sent as typed, even when empty, with no checks.
            String introCodeStr = introCode.getText().toString();

            LoadingKit.showLoading(getChildFragmentManager());
            ((UserPresenter) getP()).register(phone, smsCode, pass, introCodeStr);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_register;
    }

    public UserPresenter createPresenter() {
        return new UserPresenter();
    }

    /**
     * 验证輸入的验证码的合法性
     */
    private String validateSmsCode() {
        // Only emptiness is checked, and any non-empty code is returned unchanged.
        String smsCode = smsCodeView.getSmsCode();

        if (TextUtils.isEmpty(smsCode)) {
            TipKit.showToast("请输入验证码");
            smsCode = null;
        }

        return smsCode;
    }

    /**
     * Uses the same 6 to 12 inclusive length rule as the login form; returns null after a toast.
     */
    private String validatePassword() {
        String pass = null;

        String passStr = passView.getPassWord();

        if (TextUtils.isEmpty(passStr)) {
            TipKit.showToast("请设置密码");

        } else if (passStr.length() < 6 || passStr.length() > 12) {
            TipKit.showToast("密码长度为6到12位，请检查");

        } else {
            pass = passStr;
        }

        return pass;
    }

    @Nullable
    private String validatePhone() {
        String phone = null;
        String phoneStr = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phoneStr)) {
            TipKit.showToast("请输入手机号");

        } else if (phoneStr.length() != 11) {
            TipKit.showToast("手机号格式错误，请检查");

        } else {
            phone = phoneStr;
        }

        return phone;
    }

    @Override
    public void onClick(View view) {
        // The countdown starts right after the request is made, without waiting for any result
        // from the presenter. Nothing is sent if the phone fails validation.
        if (view.getId() == smsCodeView.getSendSmsCode().getId()) {
            String phoneStr = validatePhone();
            if (!TextUtils.isEmpty(phoneStr)) {
                ((UserPresenter) getP()).sendSmsCode(phoneStr, "1");

                // 倒计时
                smsCodeView.startCountdown();
            } else {
                TipKit.showToast("请输入手机号");
            }
        }
    }
}
