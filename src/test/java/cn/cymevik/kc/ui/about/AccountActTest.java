/*
 * Checks the two rows of AccountAct after a login: the password row must start ResetPassAct, which
 * is then opened from that Intent to read its title, and the deletion row must open a fixed notice
 * page under its own title.
 */
package cn.cymevik.kc.ui.about;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.cymevik.kc.Host;
import cn.cymevik.kc.R;
import cn.cymevik.kc.ui.user.ResetPassAct;

@RunWith(RobolectricTestRunner.class)
public class AccountActTest {

    // 修改密码 opens the reset screen under that title (ResetPassActTest covers the change itself)
    @Test
    public void changePasswordOpensUnderItsTitle() throws Exception {
        Host.login();
        open().findViewById(R.id.itemChangePass).performClick();
        Intent started = Host.nextStarted();
        assertEquals(ResetPassAct.class.getName(), started.getComponent().getClassName());
        // The reset screen is opened from the very Intent AccountAct started, so any extras
        // AccountAct added reach it.
        ResetPassAct reset = Host.open(ResetPassAct.class, started);
        assertEquals("修改密码", reset.getSupportActionBar().getTitle());
    }

    @Test
    public void accountDeletionNoticeOpens() throws Exception {
        Host.login();
        // The notice is judged as a pair of URL and title, like the other page rows.
        open().findViewById(R.id.itemDestroyAccount).performClick();
        assertArrayEquals(new String[]{"http://www.portal.example/kcapp/destroyAccount.html", "星河车友账户注销须知"},
                Host.startedPage());
    }

    /** AccountAct as AccountAct.launch starts it. */
    private static AccountAct open() throws Exception {
        return Host.open(AccountAct.class, new Intent(RuntimeEnvironment.getApplication(), AccountAct.class));
    }
}
