/*
 * Drives MainAct against the backend replacement that Host starts: its four tabs, the update offer
 * and download, the notifications prompt, forced login, banners, the unread dot on 消息, the daily
 * data book, the new-user gift and the app's bus. Each test begins with Host.startBackend or
 * Host.login, so it starts on seed data with empty preferences, and the activities made by
 * Host.open are destroyed by the next startBackend. The helpers find views and fragments by
 * position, relying on the tab bar being the last child of the content layout and on the tab
 * fragments sitting in fl_change.
 */
package cn.cymevik.kc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cymevik.kc.Host;
import cn.cymevik.kc.R;
import cn.cymevik.kc.entity.rxbus.MsgEvent;
import cn.cymevik.kc.entity.rxbus.ThreadShowEvent;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.ui.dialog.DataBookDialog;
import cn.cymevik.kc.ui.dialog.NewUserDialog;
import cn.cymevik.kc.ui.earn.ActEarn;
import cn.cymevik.kc.ui.msg.MsgFrg;
import cn.cymevik.kc.ui.subscribe.SubscribeFrg;
import cn.cymevik.kc.ui.thread.ThreadFrg;
import cn.cymevik.kc.ui.user.LoginAct;
import cn.cymevik.kc.ui.user.UserFrg;
import cn.droidlover.xdroidmvp.event.BusProvider;

@RunWith(RobolectricTestRunner.class)
public class MainActTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // MainAct as MainAct.launch starts it
    private MainAct open() throws InterruptedException {
        return Host.open(MainAct.class, new Intent(app, MainAct.class).putExtras(new Bundle()));
    }

    private static boolean isLogin(Intent intent) {
        // Intents started by action alone, such as the permission request or the settings screen,
        // carry no component, so the null check keeps them from failing the comparison.
        return intent.getComponent() != null && intent.getComponent().getClassName().equals(LoginAct.class.getName());
    }

    // tab i of the main tab bar, which ends act_main (ThreadFrg has a tab bar of its own)
    private static ViewGroup tab(Activity main, int i) {
        ViewGroup layout = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // The bar's first child holds the tabs and i picks one; in each tab, child 0 is the
        // icon-and-title content and child 1 the unread dot, as the tests use them.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) layout.getChildAt(layout.getChildCount() - 1)).getChildAt(0)).getChildAt(i);
    }

    // the tab fragment on show
    private static Fragment shown(MainAct main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Several tab fragments can sit in fl_change at once; the one on show is the one not
            // hidden, and null comes back if all are hidden.
            if (f.getId() == R.id.fl_change && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    private static <T extends DialogFragment> T dialog(MainAct main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The first added fragment of the type is returned, or null, so tests can poll for a
            // dialog with Host.waitFor.
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static String message(DialogFragment dialog) {
        // The message is read from the dialog's own view, so the dialog must already be created
        // and showing.
        return ((TextView) dialog.getDialog().findViewById(R.id.dlgMessage)).getText().toString();
    }

    @Test
    public void fourTabsWithTitlesAndIcons() throws Exception {
        Host.startBackend();
        MainAct main = open();
        String[] titles = {"车源", "订阅", "消息", "个人中心"};
        Class<?>[] fragments = {ThreadFrg.class, SubscribeFrg.class, MsgFrg.class, UserFrg.class};
        int[] selected = {R.mipmap.ic_thread_selected, R.mipmap.ic_subscribe_selected, R.mipmap.ic_msg_selected, R.mipmap.ic_tab_user_selected};
        int[] normal = {R.mipmap.ic_thread_normal, R.mipmap.ic_subscribe_normal, R.mipmap.ic_msg_normal, R.mipmap.ic_tab_user_normal};
        // Counting down from 3 ends on tab 0, and since the screen opens on tab 0, every tap
        // changes the selection.
        for (int i = 3; i >= 0; i--) {
            Host.tab(main, i);
            // Tab 0 leaves the action bar title empty; each other tab shows its own title.
            assertEquals(i == 0 ? "" : titles[i], main.getSupportActionBar().getTitle());
            assertEquals(fragments[i], shown(main).getClass());
            for (int j = 0; j < 4; j++) {
                ViewGroup content = (ViewGroup) tab(main, j).getChildAt(0);
                assertEquals(titles[j], ((TextView) content.getChildAt(1)).getText().toString());
                // getCreatedFromResId tells which mipmap each icon came from, so only the tapped
                // tab may show its selected icon.
                assertEquals(i == j ? selected[j] : normal[j],
                        shadowOf(((ImageView) content.getChildAt(0)).getDrawable()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void updateCheckOffersTheNewVersionAndDownloadsIt() throws Exception {
        Host.startBackend();
        // Granting write access up front lets the update check run as soon as MainAct opens, with
        // no permission request in between.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否升级到1.1.0版本？", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the downloaded file goes to the system's installer, through the app's file provider
        Host.waitFor(() -> Intent.ACTION_VIEW.equals(shadowOf(app).peekNextStartedActivity().getAction()));
        Intent install = Host.nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://cn.cymevik.kc.updateFileProvider/update_external/kc-1.1.0.apk", install.getDataString());
        // The downloaded file is opened as a zip, and its version.txt entry must read 1.1.0.
        try (ZipFile apk = new ZipFile(new File(app.getExternalCacheDir(), "kc-1.1.0.apk"))) {
            assertEquals("1.1.0", new String(apk.getInputStream(apk.getEntry("assets/version.txt")).readAllBytes(), "UTF-8"));
        }
    }

    // a denied storage permission skips the check
    @Test
    public void noUpdateCheckWhenStorageIsDenied() throws Exception {
        Host.startBackend();
        MainAct main = open();
        // Host.started drains every intent MainAct has started; only the permission request gets a
        // cancelled result, with no data.
        for (Intent next : Host.started()) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                shadowOf(main).receiveResult(next, Activity.RESULT_CANCELED, null);
            }
        }
        Host.settle();
        // No dialog after the settle shows that the denied result stopped the check.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void promptToTurnNotificationsOnOpensTheirSettings() throws Exception {
        Host.startBackend();
        // With notifications off before opening, MainAct shows its prompt at once; the prompt is a
        // support AlertDialog, so ShadowDialog finds it rather than ShadowAlertDialog.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        open();
        android.support.v7.app.AlertDialog prompt = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请开启通知栏提醒功能,方便您接收实时消息.",
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();

        Intent settings = Host.nextStarted();
        // The positive button opens this package's notification settings and must also dismiss the
        // prompt.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertFalse(prompt.isShowing());
    }

    @Test
    public void loginOpensWithoutTokenAndOnAnyAnswerMinus999() throws Exception {
        Host.startBackend();
        open();
        // With no token stored, the oldest intent MainAct starts is the login screen.
        assertTrue(isLogin(Host.started().get(0)));

        // a token the backend does not know: each request that needs one is answered -999
        SPKit.putString(app, "cymevikKc_token", "expired");
        open();
        // Several requests may each be answered -999, so the test waits for the first login, then
        // counts all that were queued; each one must carry FLAG_ACTIVITY_NEW_TASK, and the count
        // only has to be positive.
        Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null && isLogin(shadowOf(app).peekNextStartedActivity()));
        int logins = 0;
        for (Intent next : Host.started()) {
            if (isLogin(next)) {
                assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
                logins++;
            }
        }
        assertTrue(logins > 0);
    }

    @Test
    public void bannersOnThePublicCluesOpenTheirLinks() throws Exception {
        Host.startBackend();
        MainAct main = open();
        // The banner's first child is its RecyclerView of pages, which fills from the backend with
        // two banners.
        RecyclerView pages = (RecyclerView) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        Host.waitFor(() -> pages.getAdapter().getItemCount() == 2);

        // type 1 opens in the app
        pages.findViewHolderForAdapterPosition(0).itemView.performClick();
        // startedPage fails unless the tap started WebActivity; element 0 is the page url.
        assertEquals("https://test.app-server.example:8080/h5/app/carWay/index.html", Host.startedPage()[0]);

        // the banner turns by itself; type 2 goes to the system
        Host.waitFor(() -> pages.findViewHolderForAdapterPosition(1) != null);
        pages.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent view = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://test.app-server.example:8080/h5/app/h5_invway.html", view.getDataString());
    }

    @Test
    public void unreadDotOnTheMessagesTab() throws Exception {
        Host.login();
        MainAct main = open();
        // Child 1 of the 消息 tab is its unread dot.
        View dot = tab(main, 2).getChildAt(1);

        // the unread count loads with the main screen, before 消息 is opened
        Host.waitFor(() -> dot.getVisibility() == View.VISIBLE);
        assertEquals(ThreadFrg.class, shown(main).getClass());

        // all read: the dot goes
        Host.tab(main, 2);
        // The read-all item is in the 消息 screen's menu, so that tab is opened first.
        shadowOf(main).clickMenuItem(R.id.action_read_all);
        Host.waitFor(() -> dot.getVisibility() == View.GONE);
    }

    // the unread dot after the forced login: the count comes with the login, 消息 still unopened
    @Test
    public void unreadDotAfterTheForcedLogin() throws Exception {
        Host.startBackend();
        MainAct main = open();
        View dot = tab(main, 2).getChildAt(1);
        // The login screen is opened from the intent MainAct started, while MainAct stays created
        // underneath so its dot can be watched.
        LoginAct login = Host.open(LoginAct.class, Host.started().get(0));
        ((EditText) login.findViewById(R.id.phoneEdit)).setText(Host.PHONE);
        ((EditText) login.findViewById(R.id.passEdit)).setText(Host.PASSWORD);
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.btnLogin).performClick();
        Host.waitFor(() -> dot.getVisibility() == View.VISIBLE);
        assertEquals(ThreadFrg.class, shown(main).getClass());
    }

    @Test
    public void dataBookOfTheDay() throws Exception {
        Host.login();
        MainAct main = open();
        Host.waitFor(() -> dialog(main, DataBookDialog.class) != null);
        // The counts come from the demo dealer's seed data: 4 valid clues and 0 cars collected.
        assertEquals("今日战报\n有效线索4条，已收车0辆", message(dialog(main, DataBookDialog.class)));
    }

    // shown again on another date, even on the same day of the month; not twice a day
    @Test
    public void dataBookOnceADate() throws Exception {
        Host.login();
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        // A show time exactly one year back falls on the same day of the month but another date,
        // so a check by day of month alone would not show the dialog; this one must.
        SPKit.putLong(app, "cymevikKc_databookshowtime", yearAgo.getTimeInMillis());
        MainAct main = open();
        Host.waitFor(() -> dialog(main, DataBookDialog.class) != null);
        // Dismissed, so that the null check at the end can only see a second data book.
        dialog(main, DataBookDialog.class).dismiss();

        // the next profile of the day (收益 fetches one) shows none
        Host.tab(main, 3);
        main.findViewById(R.id.btnEarn).performClick();
        ActEarn earn = Host.open(ActEarn.class, Host.nextStarted());
        // Waiting until totalAmount is visible makes sure the earnings screen's profile request
        // has been answered before the test checks that no second dialog appeared.
        Host.waitFor(() -> earn.findViewById(R.id.totalAmount).getVisibility() == View.VISIBLE);
        assertNull(dialog(main, DataBookDialog.class));
    }

    // MainAct stays under the forced login and, as the one main screen, is brought back after it
    @Test
    public void newUserCoinsAfterRegistering() throws Exception {
        Host.startBackend();
        MainAct main = open();
        LoginAct login = Host.open(LoginAct.class, Host.started().get(0));
        // Switches the login screen to its registration form; the settle lets that form take
        // effect.
        login.findViewById(R.id.radioRegister).performClick();
        Host.settle();
        String phone = "13912345678";
        ((EditText) login.findViewById(R.id.phoneEdit)).setText(phone);
        login.findViewById(R.id.sendSmsCode).performClick();
        Host.waitFor(() -> "验证码发送成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.smsCode)).setText(backend.Server.smsCode(phone));
        ((EditText) login.findViewById(R.id.passEdit)).setText("abc123");
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.btnRegister).performClick();

        // The gift shows on the existing MainAct: the registration starts MainAct again, and since
        // the manifest gives it singleTask launch mode, that intent reaches the same screen rather
        // than creating a new one.
        Host.waitFor(() -> dialog(main, NewUserDialog.class) != null);
        assertEquals("恭喜您获得新人礼\n20个罗马币", message(dialog(main, NewUserDialog.class)));
        assertEquals(MainAct.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                app.getPackageManager().getActivityInfo(new ComponentName(app, MainAct.class), 0).launchMode);
    }

    // nothing in the app posts a ThreadShowEvent; it is posted here as the bus carries it
    @Test
    public void threadShowEventSwitchesToAClueTab() throws Exception {
        Host.startBackend();
        MainAct main = open();
        Host.tab(main, 1);

        // 2 is the page ThreadFrg's ViewPager must move to; opening tab 1 first makes the event
        // also switch the main tab.
        BusProvider.getBus().post(new ThreadShowEvent(2));
        Host.settle();
        Fragment threads = shown(main);
        assertTrue(threads instanceof ThreadFrg);
        assertEquals(2, ((ViewPager) threads.getView().findViewById(R.id.viewPager)).getCurrentItem());

        // a destroyed main screen no longer follows the bus: an unread count shows no dot on it
        View dot = tab(main, 2).getChildAt(1);
        Host.closeAll();
        MsgEvent unread = new MsgEvent();
        unread.setData(Collections.singletonList("1"));
        BusProvider.getBus().post(unread);
        // Idling runs whatever the post queued on the main looper; with main destroyed by
        // closeAll, the dot must still be GONE.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dot.getVisibility());
    }
}
