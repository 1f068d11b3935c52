/*
 * Tests ResetPassAct. LoginAct's reset button opens it with 找回密码 as EXTRA_TITLE, which becomes its
 * action bar title. The main path sends a code to Host.PHONE, sets 654321 as the new password, and
 * waits for a token and for MainAct to start. It then clears SPKit and logs in through
 * UserPresenter to show the backend accepts the new password. The refusal path covers an
 * unregistered phone and a wrong code, and checks that pressing back starts LoginAct.
 */
package cn.cymevik.kc.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.cymevik.kc.Host;
import cn.cymevik.kc.R;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.present.notify.UserPresenter;
import cn.cymevik.kc.ui.MainAct;

@RunWith(RobolectricTestRunner.class)
public class ResetPassActTest {

    // 忘记密码 on the login tab, a code from the outbox, a new password that then logs in
    @Test
    public void resetAForgottenPassword() throws Exception {
        Host.startBackend();
        LoginAct login = Host.open(LoginAct.class, new Intent());
        login.findViewById(R.id.btnResetPass).performClick();
        Intent started = Host.nextStarted();
        assertEquals("找回密码", started.getStringExtra(Intent.EXTRA_TITLE));

        ResetPassAct reset = Host.open(ResetPassAct.class, started);
        assertEquals("找回密码", reset.getSupportActionBar().getTitle());
        ((EditText) reset.findViewById(R.id.phoneEdit)).setText(Host.PHONE);
        reset.findViewById(R.id.sendSmsCode).performClick();
        TextView send = reset.findViewById(R.id.sendSmsCode);
        // The label changing to 重新发送 marks the code as sent, so it can then be read from the
        // backend.
        Host.waitFor(() -> send.getText().toString().startsWith("重新发送"));
        ((EditText) reset.findViewById(R.id.smsCode)).setText(backend.Server.smsCode(Host.PHONE));
        ((EditText) reset.findViewById(R.id.passEdit)).setText("654321");
        reset.findViewById(R.id.btnResetPass).performClick();

        Host.waitFor(() -> SPKit.contains(reset, "cymevikKc_token"));
        assertEquals(MainAct.class.getName(), Host.nextStarted().getComponent().getClassName());
        // Clearing SPKit removes the token the reset stored, so the next wait can only pass on the
        // fresh login.
        SPKit.clear(reset);
        new UserPresenter().login(Host.PHONE, "654321");
        Host.waitFor(() -> SPKit.contains(RuntimeEnvironment.getApplication(), "cymevikKc_token"));
    }

    @Test
    public void resetRefusesUnknownPhonesAndWrongCodesAndBackGoesToLogin() throws Exception {
        Host.startBackend();
        ResetPassAct reset = Host.open(ResetPassAct.class,
                new Intent(RuntimeEnvironment.getApplication(), ResetPassAct.class).putExtra(Intent.EXTRA_TITLE, "找回密码"));
        EditText phone = reset.findViewById(R.id.phoneEdit);
        TextView send = reset.findViewById(R.id.sendSmsCode);
        phone.setText("13912345678");
        send.performClick();
        Host.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the label keeps its initial text and no countdown starts.
        assertEquals("发送验证码", send.getText().toString());

        phone.setText(Host.PHONE);
        send.performClick();
        Host.waitFor(() -> "验证码发送成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) reset.findViewById(R.id.smsCode)).setText(
                "000000".equals(backend.Server.smsCode(Host.PHONE)) ? "111111" : "000000");
        ((EditText) reset.findViewById(R.id.passEdit)).setText("654321");
        reset.findViewById(R.id.btnResetPass).performClick();
        Host.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code stores no token.
        assertFalse(SPKit.contains(reset, "cymevikKc_token"));

        // Idle first, as before clicks in LoginActTest.
        shadowOf(Looper.getMainLooper()).idle();
        reset.onBackPressed();
        assertTrue(reset.isFinishing());
        // Back from this screen finishes it and starts LoginAct instead of only closing.
        assertEquals(LoginAct.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
