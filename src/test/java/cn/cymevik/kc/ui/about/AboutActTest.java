/*
 * Drives the about screen under Robolectric from the outside: each test logs in or starts the
 * backend through Host, opens AboutAct with an Intent, taps a row and checks the Intent started,
 * the page opened or the dialog shown. Rows that act only after a yes go through confirm, which
 * finds the dialog fragment on the screen, checks its question and presses OK. The logout test
 * keeps MainAct open as well, so it can check that the personal centre changes once AboutAct
 * finishes.
 */
package cn.cymevik.kc.ui.about;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.cymevik.kc.Host;
import cn.cymevik.kc.R;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.ui.MainAct;
import cn.cymevik.kc.widget.ViewIconTxtArrow;

@RunWith(RobolectricTestRunner.class)
public class AboutActTest {

    // 个人中心 → 关于我们 → 退出登录; the personal centre then asks to log in
    @Test
    public void logOut() throws Exception {
        Host.login();
        MainAct main = Host.open(MainAct.class, new Intent());
        // Tab index 3 holds the personal centre, whose nickname field reads the masked 138****0000
        // while logged in.
        Host.tab(main, 3);
        assertEquals("138****0000", ((TextView) main.findViewById(R.id.nickName)).getText().toString());
        main.findViewById(R.id.itemAbout).performClick();
        // The click only records the start; the test opens AboutAct itself from that same Intent,
        // so any extras the centre put in it reach the screen.
        Intent started = Host.nextStarted();
        assertEquals(AboutAct.class.getName(), started.getComponent().getClassName());

        AboutAct about = Host.open(AboutAct.class, started);
        assertEquals(View.VISIBLE, about.findViewById(R.id.btnLogout).getVisibility());
        about.findViewById(R.id.btnLogout).performClick();
        confirm(about, "确定退出?");
        // Settling runs the queued logout work; only after it are the finishing screen, the
        // removed token key and the reset nickname checked.
        Host.settle();
        assertTrue(about.isFinishing());
        assertFalse(SPKit.contains(about, "cymevikKc_token"));
        assertEquals("点击登录", ((TextView) main.findViewById(R.id.nickName)).getText().toString());
    }

    // the version shown, and the manual check offers the backend's newer version
    @Test
    public void aboutShowsTheVersionAndChecksForAnUpdate() throws Exception {
        Host.startBackend();
        AboutAct about = open();
        assertEquals("版本v1.0.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        assertEquals("版本v1.0.0", item(about, R.id.itemVersion).getRightTxt().getText().toString());
        // The storage permission is granted before the tap, and the offer is then awaited with
        // waitFor, since the check answers from the backend rather than at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        about.findViewById(R.id.itemVersion).performClick();
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否升级到1.1.0版本？", shadowOf(offer).getTitle().toString());
    }

    // the call goes to the number the screen shows
    @Test
    public void callCustomerService() throws Exception {
        Host.startBackend();
        AboutAct about = open();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        about.findViewById(R.id.itemPhone).performClick();
        confirm(about, "确定发起呼叫?");
        Intent call = Host.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        String shown = item(about, R.id.itemPhone).getRightTxt().getText().toString();
        // Dashes in the shown number are dropped from the dial URI, so a shown 400-800-1234 must
        // arrive as tel:4008001234.
        assertEquals("tel:" + shown.replace("-", ""), call.getDataString());
    }

    @Test
    public void feedbackOpensWithTheToken() throws Exception {
        Host.login();
        open().findViewById(R.id.itemFeedback).performClick();
        // The token is read back from preferences after the click, so the expected URL carries the
        // same value the login left there.
        String token = SPKit.getString(RuntimeEnvironment.getApplication(), "cymevikKc_token");
        assertArrayEquals(new String[]{ApiFactory.getFeedbackUrl() + "?token=" + token, "意见反馈"}, Host.startedPage());
    }

    @Test
    public void agreementsOpen() throws Exception {
        Host.startBackend();
        AboutAct about = open();
        about.findViewById(R.id.itemContract).performClick();
        // Each agreement row is checked right after its own tap, as the pair of URL and title that
        // row opens.
        assertArrayEquals(new String[]{"http://www.portal.example/kcapp/standard.html", "星河线索标准"}, Host.startedPage());
        about.findViewById(R.id.itemPhoneContract).performClick();
        assertArrayEquals(new String[]{"http://www.portal.example/kcapp/phoneContract.html", "电话号码保护协议"},
                Host.startedPage());
    }

    @Test
    public void accountSecurityOpens() throws Exception {
        Host.login();
        open().findViewById(R.id.itemAccount).performClick();
        // Account security is opened from the Intent the row started and judged by its action bar
        // title.
        AccountAct account = Host.open(AccountAct.class, Host.nextStarted());
        assertEquals("账号安全", account.getSupportActionBar().getTitle());
    }

    /** AboutAct as AboutAct.launch starts it. */
    private static AboutAct open() throws Exception {
        return Host.open(AboutAct.class, new Intent(RuntimeEnvironment.getApplication(), AboutAct.class));
    }

    /**
     * The result is cast by inference to ViewIconTxtArrow, whose right-hand text holds values such
     * as the version label and the phone number.
     */
    private static ViewIconTxtArrow item(AboutAct about, int id) {
        return about.findViewById(id);
    }

    /** Checks the ContractTipDialog's question and taps its OK button. */
    private static void confirm(AboutAct about, String question) throws Exception {
        // Settling first lets the dialog fragment be added; the loop takes the first
        // DialogFragment found, reads dlgMessage from its window and presses btn_ok, and fails
        // with "no dialog" when the manager holds none.
        Host.settle();
        for (Fragment f : about.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                View dialog = ((DialogFragment) f).getDialog().getWindow().getDecorView();
                assertEquals(question, ((TextView) dialog.findViewById(R.id.dlgMessage)).getText().toString());
                dialog.findViewById(R.id.btn_ok).performClick();
                return;
            }
        }
        throw new AssertionError("no dialog");
    }
}
