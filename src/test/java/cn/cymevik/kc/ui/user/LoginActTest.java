/*
 * Runs LoginAct against the test backend. It covers phone-and-password login, switching between
 * the LoginFrg and RegistFrg tabs, requesting an SMS code and its countdown, registering with an
 * SMS code and an invite code, and the input checks and backend refusals. Success is judged by
 * three things: the activity finishing, a non-empty cymevikKc_token in SPKit, and MainAct being
 * the next started activity. Failure is judged by the toast text and the token staying absent.
 * registerTab provides the shared setup and assertToast the shared check. The SMS code is read
 * back with backend.Server.smsCode for the phone it was sent to.
 */
package cn.cymevik.kc.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.cymevik.kc.Host;
import cn.cymevik.kc.R;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.ui.MainAct;

@RunWith(RobolectricTestRunner.class)
public class LoginActTest {
    /**
     * Phone that registerTab types in; the backend sends the SMS codes of the register tests to
     * it.
     */
    private static final String NEW_PHONE = "13912345678";

    // LoginFrg → UserPresenter.login → UserApi against the backend; the token is kept and MainAct opens
    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        Host.startBackend();
        LoginAct login = Host.open(LoginAct.class, new Intent());
        ((EditText) login.findViewById(R.id.phoneEdit)).setText(Host.PHONE);
        ((EditText) login.findViewById(R.id.passEdit)).setText(Host.PASSWORD);
        // The agreement box must be ticked, or login stops at the privacy-terms toast, as the
        // refusal test shows.
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.btnLogin).performClick();

        // Login completes asynchronously, and the activity finishing is the sign it succeeded.
        Host.waitFor(login::isFinishing);
        assertTrue(SPKit.getString(RuntimeEnvironment.getApplication(), "cymevikKc_token").length() > 0);
        assertEquals(MainAct.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void switchBetweenLoginAndRegister() throws Exception {
        LoginAct login = Host.open(LoginAct.class, new Intent());
        RadioButton register = login.findViewById(R.id.radioRegister);
        RadioButton loginTab = login.findViewById(R.id.radioLogin);
        register.performClick();
        Host.settle();
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) instanceof RegistFrg);
        assertTrue(login.findViewById(R.id.btnRegister).isShown());
        // The selected tab's text is larger than the other tab's, and the comparison flips after
        // switching back.
        assertTrue(register.getTextSize() > loginTab.getTextSize());

        loginTab.performClick();
        Host.settle();
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) instanceof LoginFrg);
        assertTrue(login.findViewById(R.id.btnLogin).isShown());
        assertTrue(register.getTextSize() < loginTab.getTextSize());
    }

    // the backend's outbox gets a code, the label counts down at most once a second
    @Test
    public void requestAnSmsCode() throws Exception {
        LoginAct login = registerTab();
        TextView send = login.findViewById(R.id.sendSmsCode);
        send.performClick();
        Host.waitFor(() -> "验证码发送成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));

        // The backend's code for the new phone is six characters long.
        assertEquals(6, backend.Server.smsCode(NEW_PHONE).length());
        Host.settle();
        // Stripping every non-digit from the label leaves the seconds remaining, e.g. a label
        // holding 60 gives 60.
        int left = Integer.parseInt(send.getText().toString().replaceAll("\\D", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        int now = Integer.parseInt(send.getText().toString().replaceAll("\\D", ""));
        // After 10 seconds of main-looper time the number must have dropped by 1 to 10, e.g. from
        // 60 to between 50 and 59; a tick faster than once a second would go below the lower
        // bound.
        assertTrue(now < left && now >= left - 10);
    }

    @Test
    public void registerWithSmsCodeAndInviteCode() throws Exception {
        LoginAct login = registerTab();
        login.findViewById(R.id.sendSmsCode).performClick();
        Host.waitFor(() -> "验证码发送成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.smsCode)).setText(backend.Server.smsCode(NEW_PHONE));
        ((EditText) login.findViewById(R.id.passEdit)).setText("abc123");
        ((EditText) login.findViewById(R.id.introCode)).setText("KC8001");
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.btnRegister).performClick();

        Host.waitFor(login::isFinishing);
        // Registration stores the new phone as well as the token.
        assertEquals(NEW_PHONE, SPKit.getString(RuntimeEnvironment.getApplication(), "cymevikKc_phone"));
        assertTrue(SPKit.getString(RuntimeEnvironment.getApplication(), "cymevikKc_token").length() > 0);
        assertEquals(MainAct.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void loginChecksInputAndShowsTheBackendsRefusal() throws Exception {
        Host.startBackend();
        LoginAct login = Host.open(LoginAct.class, new Intent());
        EditText phone = login.findViewById(R.id.phoneEdit);
        EditText pass = login.findViewById(R.id.passEdit);
        phone.setText(Host.PHONE);
        pass.setText("654321");
        assertToast(login, R.id.btnLogin, "请阅读并同意《示例应用隐私权条款》");
        login.findViewById(R.id.checkbox).performClick();
        phone.setText("1380000000");
        // A 10-digit number fails the phone format check.
        assertToast(login, R.id.btnLogin, "手机号格式错误，请检查");
        phone.setText(Host.PHONE);
        pass.setText("12345");
        // A 5-character password fails the 6-to-12 length rule.
        assertToast(login, R.id.btnLogin, "密码长度为6到12位，请检查");

        pass.setText("654321");
        // Idle first so the click is taken, as assertToast does.
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.btnLogin).performClick();
        Host.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the screen stays open and no token is stored.
        assertTrue(!login.isFinishing() && !SPKit.contains(login, "cymevikKc_token"));
    }

    @Test
    public void registerChecksInputAndTheBackendChecksCodes() throws Exception {
        LoginAct login = registerTab();
        ((EditText) login.findViewById(R.id.passEdit)).setText("abc123");
        EditText code = login.findViewById(R.id.smsCode);
        EditText invite = login.findViewById(R.id.introCode);
        assertToast(login, R.id.btnRegister, "请阅读并同意《示例应用用户使用协议》");
        login.findViewById(R.id.checkbox).performClick();
        // With the box ticked, the empty code field is the next thing checked.
        assertToast(login, R.id.btnRegister, "请输入验证码");

        login.findViewById(R.id.sendSmsCode).performClick();
        Host.waitFor(() -> "验证码发送成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // Picks a six-digit code that always differs from the one sent.
        code.setText("000000".equals(backend.Server.smsCode(NEW_PHONE)) ? "111111" : "000000");
        login.findViewById(R.id.btnRegister).performClick();
        Host.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        code.setText(backend.Server.smsCode(NEW_PHONE));
        // With the code now correct, the unknown invite KC0000 is what gets refused.
        invite.setText("KC0000");
        login.findViewById(R.id.btnRegister).performClick();
        Host.waitFor(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!login.isFinishing() && !SPKit.contains(login, "cymevikKc_token"));
    }

    /** LoginAct on its register tab with a new phone typed in. */
    private static LoginAct registerTab() throws Exception {
        Host.startBackend();
        LoginAct login = Host.open(LoginAct.class, new Intent());
        login.findViewById(R.id.radioRegister).performClick();
        Host.settle();
        ((EditText) login.findViewById(R.id.phoneEdit)).setText(NEW_PHONE);
        return login;
    }

    private static void assertToast(LoginAct login, int button, String text) {
        // Clearing earlier toasts keeps an older one from passing the check.
        ShadowToast.reset();
        // ButterKnife takes one click per main-loop turn
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(button).performClick();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
