/*
 * Tests ActEarn's figures and its two history rows. open logs in, opens the screen and waits until
 * totalAmount is visible, so the figures are read only after it shows. click taps a row, idles the
 * main looper and returns the started Intent, so two rows can be tapped one after the other.
 */
package cn.cymevik.kc.ui.earn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.cymevik.kc.Host;
import cn.cymevik.kc.R;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.ui.WebActivity;

@RunWith(RobolectricTestRunner.class)
public class ActEarnTest {

    private static ActEarn open() throws Exception {
        Host.login();
        ActEarn earn = Host.open(ActEarn.class, new Intent(RuntimeEnvironment.getApplication(), ActEarn.class));
        Host.waitFor(() -> earn.findViewById(R.id.totalAmount).getVisibility() == View.VISIBLE);
        return earn;
    }

    private static String text(ActEarn earn, int id) {
        return ((TextView) earn.findViewById(id)).getText().toString();
    }

    /** Taps a row and lets ButterKnife's click debouncing (one flag for the whole app) end. */
    private static Intent click(ActEarn earn, int id) {
        earn.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return Host.nextStarted();
    }

    @Test
    public void showsMyEarnings() throws Exception {
        ActEarn earn = open();
        // The total, 150, equals the withdrawable 100 plus the 50 already withdrawn.
        assertEquals("￥150.0", text(earn, R.id.totalAmount));
        assertEquals("￥100.0", text(earn, R.id.withdrawableAmount));
        assertEquals("￥50.0", text(earn, R.id.withdrawedAmount));
    }

    @Test
    public void incomeAndWithdrawalHistoryOpenTheirPages() throws Exception {
        ActEarn earn = open();
        String token = SPKit.getString(earn, "cymevikKc_token");
        Intent income = click(earn, R.id.itemEarnDetail);
        // Without the idle in click, this second tap would fall inside the first one's debounce
        // and start nothing.
        Intent cashout = click(earn, R.id.itemDepositDetail);

        assertEquals(WebActivity.class.getName(), income.getComponent().getClassName());
        // Both pages open in WebActivity with the token appended to the URL as a query and a title
        // in EXTRA_TITLE.
        assertEquals("https://test.app-server.example:8080/h5/app/income.html?token=" + token, income.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("收益明细", income.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(WebActivity.class.getName(), cashout.getComponent().getClassName());
        assertEquals("https://test.app-server.example:8080/h5/app/cashout.html?token=" + token, cashout.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("提现明细", cashout.getStringExtra(Intent.EXTRA_TITLE));
    }
}
