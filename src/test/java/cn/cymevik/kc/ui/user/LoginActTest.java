package cn.cymevik.kc.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.cymevik.kc.Host;
import cn.cymevik.kc.R;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.ui.MainAct;

@RunWith(RobolectricTestRunner.class)
public class LoginActTest {

    // J12: LoginFrg → UserPresenter.login → UserApi against the backend; the token is kept and MainAct opens
    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        Host.startBackend();
        LoginAct login = Host.open(LoginAct.class, new Intent());
        ((EditText) login.findViewById(R.id.phoneEdit)).setText(Host.PHONE);
        ((EditText) login.findViewById(R.id.passEdit)).setText(Host.PASSWORD);
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.btnLogin).performClick();

        Host.waitFor(login::isFinishing);
        assertTrue(SPKit.getString(RuntimeEnvironment.getApplication(), "cymevikKc_token").length() > 0);
        assertEquals(MainAct.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
