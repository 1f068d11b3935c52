/*
 * Robolectric tests of the clue detail screen ThreadDetailAct. They cover history paging, grabbing
 * a public clue with coins, calling through a protected number, confirming a purchase, sharing to
 * WeChat, notes, intention and visit records, photo upload, calendar reminders and appeals. Each
 * test logs in, fetches a clue with Host.clue and opens the screen with that clue as a Parcelable
 * extra. Actions go through click(), which settles after each tap, and through dialog() and pick()
 * on the latest dialog. Results are read from the messages list, toasts, started intents and the
 * shadowed content resolver. The list is newest first, so position 0 is the newest message.
 */
package cn.cymevik.kc.ui.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.InetAddresses;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXApiImplV10;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cymevik.kc.App;
import cn.cymevik.kc.Host;
import cn.cymevik.kc.R;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.model.thread.ThreadResults;
import cn.cymevik.kc.model.user.UserInfoResult;
import cn.cymevik.kc.ui.WebActivity;
import cn.cymevik.kc.ui.coin.CoinAct;

@RunWith(RobolectricTestRunner.class)
public class ThreadDetailActTest {

    /**
     * The host's fault, not the app's: Robolectric resolves names through the hosts file, so
     * InetAddresses took the backend's name for an IP and the OSS SDK refused the endpoint.
     */
    @Implements(InetAddresses.class)
    public static class ShadowInetAddresses {
        @Implementation
        protected static boolean isNumericAddress(String address) {
            return address.matches("[0-9.]+|.*:.*");
        }
    }

    // the detail as a list row opens it (ThreadDetailAct.launch)
    static ThreadDetailAct open(ThreadResults.Item item) throws Exception {
        // The clue goes in as a Parcelable under EXTRA_INTENT, the same extra the started intents
        // in these tests carry.
        return Host.open(ThreadDetailAct.class, new Intent().putExtra(Intent.EXTRA_INTENT, item));
    }

    static void grant(String... permissions) {
        // Grants on the shadow application are what the activity's permission checks see. Without
        // a grant, a tap that needs the permission starts a request instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Every action goes through a tap followed by Host.settle, so the work the tap queues gets its
     * turn before the next read.
     */
    static void click(View view) throws Exception {
        view.performClick();
        Host.settle();
    }

    /**
     * ShadowDialog.getLatestDialog returns the most recently shown dialog, so each call must
     * follow the tap that opened the dialog you want.
     */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dlgMessage)).getText().toString();
    }

    // the latest picker: turns its first wheel to index (-1: as it opened), then 确定
    private static void pick(int index) throws Exception {
        // The picker is an AlertDialog whose custom view holds the wheel. The loop follows first
        // children down until it reaches a NumberPicker, so the wheel must lie on that chain of
        // first children.
        AlertDialog picker = (AlertDialog) dialog();
        View wheel = picker.findViewById(android.R.id.custom);
        while (!(wheel instanceof NumberPicker)) wheel = ((ViewGroup) wheel).getChildAt(0);
        if (index >= 0) ((NumberPicker) wheel).setValue(index);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static int count(Activity act) {
        // Counts the messages in the adapter, not only the rows that are laid out.
        return ((RecyclerView) act.findViewById(R.id.messagesList)).getAdapter().getItemCount();
    }

    // the newest message, shown at the bottom of the chat
    static String newest(Activity act) {
        RecyclerView list = act.findViewById(R.id.messagesList);
        // Scrolling to position 0 and idling the main looper lays that row out, because
        // findViewHolderForAdapterPosition returns only a holder that is bound and attached.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.messageText)).getText().toString();
    }

    private static String today() {
        // Formats the current date in the default time zone, the form in which the screen's
        // messages are asserted to show dates.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Test
    public void detailShowsHistoryAndLoadsMore() throws Exception {
        Host.login();
        ThreadResults.Item item = Host.clue("3", 1013);
        // Eleven notes are sent straight to the API before the screen opens, so they are the
        // newest entries in the history.
        for (int i = 1; i <= 11; i++) {
            ApiFactory.getClueApi().sendText(RequestBody.create(MediaType.parse("application/json"),
                    "{\"content\":\"note " + i + "\",\"kcIssuedCluesId\":\"" + item.getKcIssuedCluesId() + "\"}")).blockingFirst();
        }
        ThreadDetailAct act = open(item);
        assertEquals("线索详情", act.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, act.findViewById(R.id.inputView).getVisibility());
        // The first page holds ten messages, with note 11 at position 0.
        assertEquals(10, count(act));
        assertEquals("note 11", newest(act));

        // scrolled up to the oldest shown: the next page comes
        ((RecyclerView) act.findViewById(R.id.messagesList)).scrollToPosition(9);
        // 13 in all means the second page brought three more beyond the first ten.
        Host.waitFor(() -> count(act) == 13);
    }

    @Test
    public void grabPublicClueWithCoins() throws Exception {
        Host.login();
        ThreadDetailAct act = open(Host.clue("2", 1001));
        // This not-yet-grabbed clue hides the input bar.
        assertEquals(View.GONE, act.findViewById(R.id.inputView).getVisibility());
        click(act.findViewById(R.id.btnGrab));
        Dialog confirm = dialog();
        assertEquals("该条线索将消耗您20个星河币", message(confirm));
        // Confirming without ticking the checkbox is refused with a toast, and the same dialog is
        // used again below for the retry.
        click(confirm.findViewById(R.id.btn_ok));
        assertEquals("请同意星河线索标准", ShadowToast.getTextOfLatestToast());

        ((CheckBox) confirm.findViewById(R.id.checkbox)).setChecked(true);
        click(confirm.findViewById(R.id.btn_ok));
        // After the grab, the screen finishes and the stored user's balance drops by the 20 coins
        // shown, to 80.
        Host.waitFor(act::isFinishing);
        assertEquals("抢线索成功，请尽快跟进该线索", ShadowToast.getTextOfLatestToast());
        Host.waitFor(() -> ((UserInfoResult.Item) SPKit.getObject(App.getContext(), "cymevikKc_user")).getRomaCoins() == 80);
        // Fetched again with 3 as Host.clue's first argument, the clue's issued id is no longer
        // "-1".
        assertFalse(Host.clue("3", 1001).getKcIssuedCluesId().equals("-1"));
    }

    // too few coins offers the top-up
    @Test
    public void grabWithTooFewCoinsOffersTopUp() throws Exception {
        Host.login();
        // Two grabs beforehand spend coins, so the balance falls below the 30 this clue costs. The
        // top-up screen then gets the balance, 25, as a String under EXTRA_INTENT.
        ApiFactory.getClueApi().grabClue(1010).blockingFirst();
        ApiFactory.getClueApi().grabClue(1007).blockingFirst();
        ThreadDetailAct act = open(Host.clue("2", 1002));
        click(act.findViewById(R.id.btnGrab));
        Dialog offer = dialog();
        assertEquals("该线索需30个星河币,您的余额不足，请充值", message(offer));
        click(offer.findViewById(R.id.btn_ok));
        Intent coin = Host.nextStarted();
        assertEquals(CoinAct.class.getName(), coin.getComponent().getClassName());
        assertEquals("25", coin.getStringExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void callSellerThroughProtectedNumber() throws Exception {
        Host.login();
        ThreadResults.Item item = Host.clue("1", 2001);
        ThreadDetailAct act = open(item);
        grant(Manifest.permission.CALL_PHONE);
        click(act.findViewById(R.id.btnPhone));
        // The dialog's phone field starts out filled with Host.PHONE.
        EditText phone = dialog().findViewById(R.id.phoneEdit);
        assertEquals(Host.PHONE, phone.getText().toString());
        phone.setText("13912345678");
        click(dialog().findViewById(R.id.btn_ok));
        // The call starts only after the backend answers, so the test waits for a started activity
        // before taking it.
        Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent dial = Host.nextStarted();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // The dialed number is the protected number, built with the clue's issued id after a fixed
        // prefix.
        assertEquals("tel:170000000" + item.getKcIssuedCluesId(), dial.getDataString());
    }

    // the callback phone: a masked one calls without it, a malformed one is refused with the server's reason
    @Test
    public void callTakesTheTypedPhoneOnlyWhenWhole() throws Exception {
        Host.login();
        ThreadDetailAct act = open(Host.clue("1", 2001));
        grant(Manifest.permission.CALL_PHONE);
        click(act.findViewById(R.id.btnPhone));
        ((EditText) dialog().findViewById(R.id.phoneEdit)).setText("139****5678");
        // A masked number with asterisks is still accepted, and the call goes through.
        click(dialog().findViewById(R.id.btn_ok));
        Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CALL, Host.nextStarted().getAction());

        click(act.findViewById(R.id.btnPhone));
        ((EditText) dialog().findViewById(R.id.phoneEdit)).setText("1391234");
        // Seven digits are refused by the server with a toast, and no activity is started.
        click(dialog().findViewById(R.id.btn_ok));
        Host.waitFor(() -> "回拨号码格式错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, Host.nextStarted());
    }

    @Test
    public void confirmCarBoughtShowsReward() throws Exception {
        Host.login();
        ThreadDetailAct act = open(Host.clue("1", 2001));
        click(act.findViewById(R.id.btnDeal));
        assertEquals("您确认已经收到了此辆车？收\n车后，您将收到星河币奖励哦。", message(dialog()));
        click(dialog().findViewById(R.id.btn_ok));
        // The result replaces the prompt in the same dialog id. The balance shown is 100 + 10 =
        // 110.
        Host.waitFor(() -> message(dialog()).startsWith("收车成功"));
        assertEquals("收车成功，奖励您10个星河币\n当前余额110个星河币", message(dialog()));
    }

    @Test
    public void shareClueToWeChat() throws Exception {
        Host.login();
        ThreadResults.Item item = Host.clue("2", 1001);
        ThreadDetailAct act = open(item);
        click(act.findViewById(R.id.btnShare));
        // WXApiImplV10.lastReq holds the last request sent to the WeChat API. Its title,
        // description and web link are the clue's share fields.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXApiImplV10.lastReq;
        assertEquals(item.getShareTitle(), req.message.title);
        assertEquals(item.getShareDes(), req.message.description);
        assertEquals(item.getShareLinkUrl(), ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }

    @Test
    public void appealRulesOpenFromTheMenu() throws Exception {
        Host.login();
        ThreadDetailAct act = open(Host.clue("1", 2001));
        // clickMenuItem returns true when the item was handled. action_rule opens WebActivity with
        // the page address and title as extras.
        assertTrue(shadowOf(act).clickMenuItem(R.id.action_rule));
        Intent web = Host.nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.carclues.example/app/standard.html", web.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("申诉规则", web.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void addNote() throws Exception {
        Host.login();
        ThreadDetailAct act = open(Host.clue("1", 2001));
        EditText input = act.findViewById(R.id.inputContent);
        input.setText("车主下午有空");
        click(act.findViewById(R.id.btnSend));
        // One message the clue already had plus the new note makes two.
        Host.waitFor(() -> count(act) == 2);
        assertEquals("车主下午有空", newest(act));
        // Sending clears the input, and send stays disabled until text is typed again.
        assertEquals("", input.getText().toString());
        assertFalse(act.findViewById(R.id.btnSend).isEnabled());

        // the dealer's note on the right (avatar right of the bubble), the assistant's message on the left
        RecyclerView list = act.findViewById(R.id.messagesList);
        assertTrue(onTheRight(list.findViewHolderForAdapterPosition(0).itemView));
        assertFalse(onTheRight(list.findViewHolderForAdapterPosition(1).itemView));
    }

    private static boolean onTheRight(View row) {
        // A row counts as on the right when its avatar starts further right than the bubble, which
        // is the message text's parent.
        return row.findViewById(R.id.messageUserAvatar).getLeft() > ((View) row.findViewById(R.id.messageText).getParent()).getLeft();
    }

    @Test
    public void recordIntentionWithNextFollowUp() throws Exception {
        Host.login();
        ThreadDetailAct act = open(Host.clue("1", 2001));
        click(act.findViewById(R.id.btnInputPurpers));
        pick(3); // 继续跟进
        pick(-1); // 下次跟进时间: today
        // The two picks yield one message that joins the chosen intention and the date.
        Host.waitFor(() -> count(act) == 2);
        assertEquals("客户意向：继续跟进，下次跟进时间：" + today(), newest(act));
    }

    @Test
    @Config(shadows = ShadowInetAddresses.class)
    public void uploadCarPhoto() throws Exception {
        Host.login();
        ThreadDetailAct act = open(Host.clue("1", 2001));
        File photo = new File(act.getCacheDir(), "car.png");
        // ImageIO writes a real 64×48 PNG, so the upload has a decodable file to read.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(act.findViewById(R.id.btnInputPic));
        // The album button starts ACTION_PICK for a result. Answering it with the file Uri hands
        // the photo to the screen.
        Intent album = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(act).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Host.waitFor(() -> count(act) == 2);
        RecyclerView list = act.findViewById(R.id.messagesList);
        // The new message at position 0 shows its image view.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).getVisibility());
    }

    @Test
    public void bookVisitAndAddCalendarReminder() throws Exception {
        Host.login();
        ThreadResults.Item item = Host.clue("1", 2001);
        ThreadDetailAct act = open(item);
        // the device has one calendar, id 7
        ShadowContentResolver calendar = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // The fake cursor answers the calendar query with a first row whose long columns all read
        // 7. moveToFirst returns true and close does nothing, so the code can read and close it.
        calendar.setCursor(CalendarContract.Calendars.CONTENT_URI, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public long getLong(int column) {
                return 7;
            }

            @Override
            public void close() {
            }
        });
        grant(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        click(act.findViewById(R.id.btnInputDate));
        // The date button opens a popup, and its first child is the option that leads to the date
        // picker.
        click(((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0));
        pick(-1); // today
        Host.waitFor(() -> count(act) == 2);
        assertEquals("预约上门时间：" + today(), newest(act));
        assertEquals("是否设置系统日历提醒?", message(dialog()));
        click(dialog().findViewById(R.id.btn_ok));

        // The event title is this prefix joined with the clue's model. Events with that title are
        // deleted first, and then the new one is inserted.
        String title = "示例车行预约:" + item.getModel();
        assertEquals(title, calendar.getDeleteStatements().get(0).getSelectionArgs()[0]);
        ContentValues event = calendar.getInsertStatements().get(0).getContentValues();
        assertEquals(title, event.getAsString(CalendarContract.Events.TITLE));
        assertEquals(7L, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(event.getAsLong(CalendarContract.Events.DTSTART));
        // The event starts at 10 o'clock on the picked day.
        assertEquals(today() + " 10", new SimpleDateFormat("yyyy-MM-dd HH").format(at.getTime()));
        // The second insert is the reminder, set 24 × 60 = 1440 minutes, one day, ahead.
        assertEquals(24 * 60, (int) calendar.getInsertStatements().get(1).getContentValues().getAsInteger(CalendarContract.Reminders.MINUTES));
    }

    @Test
    public void appealClue() throws Exception {
        Host.login();
        ThreadDetailAct act = open(Host.clue("1", 2001));
        click(act.findViewById(R.id.btnInputComplain));
        ((CheckBox) dialog().findViewById(R.id.checkbox)).setChecked(true);
        // The checkbox must be ticked before OK opens the reason picker. pick(1) then chooses the
        // second reason.
        click(dialog().findViewById(R.id.btn_ok));
        pick(1); // 车辆已售
        Host.waitFor(() -> count(act) == 2);
        assertEquals("申诉原因：车辆已售", newest(act));
    }

    // a clue under appeal: a second appeal and the deal are refused with the server's reason
    @Test
    public void clueUnderAppealRefusesAppealAndDeal() throws Exception {
        Host.login();
        ThreadDetailAct act = open(Host.clue("1", 2001));
        // The loop files two appeals: the first is accepted, and the second is refused with the
        // toast checked below.
        for (int i = 0; i < 2; i++) {
            click(act.findViewById(R.id.btnInputComplain));
            ((CheckBox) dialog().findViewById(R.id.checkbox)).setChecked(true);
            click(dialog().findViewById(R.id.btn_ok));
            pick(0);
        }
        assertEquals("该线索正在申诉中", ShadowToast.getTextOfLatestToast());
        click(act.findViewById(R.id.btnDeal));
        click(dialog().findViewById(R.id.btn_ok));
        assertEquals("申诉中的线索不能完成收车", ShadowToast.getTextOfLatestToast());
        // Two messages: the one the clue already had and the first appeal. The refused appeal and
        // the refused deal add none.
        assertEquals(2, count(act));
    }
}
