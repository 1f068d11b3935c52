/*
 * Drives the password-reset screen: phone, SMS code and new password, with a toolbar whose title
 * comes from the launching intent. The shared watcher enables the reset button only when all three
 * fields are filled. A click validates them in order and calls UserPresenter.resetPassword behind
 * a loading dialog. The send-code button asks the presenter for a code but does not start the
 * countdown itself; that waits for a ResetPassSuccessEvent tagged with the typed phone's hash. A
 * login result item on the bus hides the dialog and opens the main screen.
 */
package cn.cymevik.kc.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.cymevik.kc.R;
import cn.cymevik.kc.entity.rxbus.ResetPassSuccessEvent;
import cn.cymevik.kc.kit.LoadingKit;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.kit.TipKit;
import cn.cymevik.kc.model.user.LoginResuts;
import cn.cymevik.kc.present.notify.UserPresenter;
import cn.cymevik.kc.ui.MainAct;
import cn.cymevik.kc.widget.PassView;
import cn.cymevik.kc.widget.SmsCodeView;

import com.blankj.rxbus.RxBus;

public class ResetPassAct extends XActivity<UserPresenter> implements View.OnClickListener {
    /**
     * Uses a fixed default title. The two-argument form puts the title into the intent under
     * EXTRA_TITLE for initToolbar to read.
     */
    public static void launch(Activity activity) {
        launch(activity, "找回密码");
    }

    public static void launch(Activity activity, String title) {
        Router.newIntent(activity)
                .to(ResetPassAct.class)
                .putString(Intent.EXTRA_TITLE, title)
                .launch();
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.phoneEdit)
    EditText phoneEdit;

    @BindView(R.id.passView)
    PassView passView;

    @BindView(R.id.smsCodeView)
    SmsCodeView smsCodeView;

    @BindView(R.id.btnResetPass)
    Button btnResetPass;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The toolbar is set up first so that getSupportActionBar returns it for the up indicator
        // and title.
        initToolbar();

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btnResetPass.setEnabled((phoneEdit.getText().length() > 0
                        && passView.getPassWord().length() > 0
                        && smsCodeView.getSmsCode().length() > 0));
            }
        };

        phoneEdit.addTextChangedListener(textWatcher);
        passView.getEditText().addTextChangedListener(textWatcher);
        smsCodeView.getSmsCodeView().addTextChangedListener(textWatcher);
        smsCodeView.getSendSmsCode().setOnClickListener(this);

        BusProvider.getBus().subscribe(this, new RxBus.Callback<ResetPassSuccessEvent>() {
            @Override
            public void onEvent(ResetPassSuccessEvent event) {
                // Only an event whose tag equals the hash code of the phone now in the field
                // starts the countdown, and an empty field ignores all events.
                String phoneStr = phoneEdit.getText().toString();

                if (TextUtils.isEmpty(phoneStr)) {
                    return;
                }

                if (event.getTag() == phoneStr.hashCode()) {
                    smsCodeView.startCountdown();
                }
            }
        });

        // Unlike LoginAct, this handler opens the main screen without finishing this activity.
        BusProvider.getBus().subscribe(this, new RxBus.Callback<LoginResuts.Item>() {
            @Override
            public void onEvent(LoginResuts.Item item) {
                LoadingKit.hideLoading();
                MainAct.launch(ResetPassAct.this);
            }
        });
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);

        Intent intent = getIntent();
        String title = intent.getStringExtra(Intent.EXTRA_TITLE);

        // A missing or empty extra keeps whatever title the toolbar already has.
        if (!TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consume;

        // The up arrow closes the screen directly. finish does not go through onBackPressed, so
        // the login check there does not run on this path.
        if (item.getItemId() == android.R.id.home) {
            finish();
            consume = true;
        } else {
            consume = super.onOptionsItemSelected(item);
        }

        return consume;
    }

    @OnClick({R.id.btnResetPass})
    public void clickHandler(View view) {
        // Unlike the registration form, there is no terms check here; the order is phone, SMS
        // code, then password.
        if (view.getId() == R.id.btnResetPass) {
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

            // An activity has no child fragment manager, so its own fragment manager hosts the
            // dialog.
            LoadingKit.showLoading(getSupportFragmentManager());

            getP().resetPassword(phone, smsCode, pass);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_reset_pass;
    }

    @Override
    public UserPresenter newP() {
        return new UserPresenter();
    }

    @Override
    public void onClick(View view) {
        // Sends "2" as the second argument, where RegistFrg sends "1". The countdown is not
        // started here but by the matching ResetPassSuccessEvent.
        if (view.getId() == smsCodeView.getSendSmsCode().getId()) {
            String phoneStr = validatePhone();
            if (!TextUtils.isEmpty(phoneStr)) {
                getP().sendSmsCode(phoneStr, "2");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After leaving, the login screen is opened again if no value is stored under
        // "cymevikKc_token".
        super.onBackPressed();

        // super.onBackPressed normally finishes this screen first. Passing this then takes the
        // router path of LoginAct.launch, so login opens in its place.
        if (!SPKit.contains(getApplicationContext(), SPKit.TOKEN)) {
            LoginAct.launch(this);
        }
    }


    /**
     * 验证輸入的验证码的合法性
     */
    private String validateSmsCode() {
        // Only emptiness is checked, and the code is returned as entered.
        String smsCode = smsCodeView.getSmsCode();

        if (TextUtils.isEmpty(smsCode)) {
            TipKit.showToast("请输入验证码");
            smsCode = null;
        }

        return smsCode;
    }

    private String validatePassword() {
        // The password must be 6 to 12 characters inclusive, so 13 fails. Returns null after a
        // toast otherwise.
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
}
