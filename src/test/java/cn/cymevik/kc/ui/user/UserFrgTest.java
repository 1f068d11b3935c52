/*
 * Robolectric tests for the personal-centre tab of MainAct. Each test prepares the backend through
 * Host, either logging in or only starting it, then opens MainAct on tab 3. It then either reads
 * the figures shown or taps an entry and checks what that tap starts. Started intents are read
 * back with Host.nextStarted, and Host.startedPage gives a started web page as its URL and title.
 * The expected figures are those of the seeded demo dealer in State.
 */
package cn.cymevik.kc.ui.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.cymevik.kc.Host;
import cn.cymevik.kc.R;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.ui.MainAct;
import cn.cymevik.kc.ui.WebActivity;

@RunWith(RobolectricTestRunner.class)
public class UserFrgTest {
    // the demo dealer's masked phone, coins and clue counts as the backend has them
    @Test
    public void personalCentreShowsTheUsersFigures() throws Exception {
        Host.login();
        MainAct main = userTab();
        assertEquals("个人中心", main.getSupportActionBar().getTitle());
        // The mask keeps the first three digits, puts four stars in place of the next four and
        // keeps the rest: 13800000000 gives 138 + **** + 0000.
        assertEquals("138****0000", text(main, R.id.nickName));
        assertEquals("100", text(main, R.id.cymevikCoin));
        // Package clues 2001 to 2003 and the grabbed clue 1013 are none of them deleted or given a
        // status, so 4 count as valid. Only 1013 has a purpose, which gives 1 followed, and no
        // clue has status 2, which gives 0 completed.
        assertEquals("4", text(main, R.id.validCount));
        assertEquals("1", text(main, R.id.followCount));
        assertEquals("0", text(main, R.id.completeCount));
    }

    // logged out, the avatar opens LoginAct and closes the main screen
    @Test
    public void tapTheAvatarToLogIn() throws Exception {
        Host.startBackend();
        MainAct main = userTab();
        assertEquals("点击登录", text(main, R.id.nickName));
        // Everything MainAct started while opening is read off first, so the next read returns the
        // intent from the avatar tap.
        while (Host.nextStarted() != null) {
            // the forced login and the permission request of MainAct's start
        }
        main.findViewById(R.id.icUser).performClick();
        assertEquals(LoginAct.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void warReportOpensWithTheToken() throws Exception {
        Host.login();
        userTab().findViewById(R.id.dataBook).performClick();
        // The war report URL is expected to end in the login token that is kept in shared
        // preferences under this key.
        String token = SPKit.getString(RuntimeEnvironment.getApplication(), "cymevikKc_token");
        assertArrayEquals(new String[]{ApiFactory.getWarReportUrl() + token, "战报"}, Host.startedPage());
    }

    // the page opens under its title
    @Test
    public void clueStandardOpens() throws Exception {
        Host.startBackend();
        userTab().findViewById(R.id.itemRule).performClick();
        Intent page = Host.nextStarted();
        assertEquals("http://www.carapp.example/kcapp/standard.html", page.getStringExtra(Intent.EXTRA_TEXT));
        // The URL check above needs only the intent; opening WebActivity with that intent shows
        // which title the page gets.
        WebActivity web = Host.open(WebActivity.class, page);
        assertEquals("线索标准协议", web.getSupportActionBar().getTitle());
    }

    @Test
    public void buyingTipsOpen() throws Exception {
        Host.startBackend();
        userTab().findViewById(R.id.itemBuyTip).performClick();
        assertArrayEquals(new String[]{ApiFactory.getCarWayUrl(), "收车攻略"}, Host.startedPage());
    }

    // the banner opens the user's credit page once the profile has arrived
    @Test
    public void loanBannerOpensTheCreditPage() throws Exception {
        Host.login();
        userTab().findViewById(R.id.btnLoanAd).performClick();
        // This page is expected with an empty title, unlike the other pages opened from this tab.
        assertArrayEquals(new String[]{ApiFactory.getBaseUrl() + "h5/app/credit.html", ""}, Host.startedPage());
    }

    /** MainAct on its 个人中心 tab (UserFrg's ids are unique in MainAct). */
    private static MainAct userTab() throws Exception {
        MainAct main = Host.open(MainAct.class, new Intent());
        Host.tab(main, 3);
        return main;
    }

    private static String text(MainAct root, int id) {
        // Works only for ids of TextViews: any other view type fails the cast, and an id not in
        // the layout gives a NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
