/*
 * Robolectric tests of the message tab of MainAct. openTab() opens the main screen, switches to
 * tab 2 and keeps the MsgFrg it finds in the msg field. page(type) then picks, among msg's child
 * fragments, the page whose arguments carry that message type under EXTRA_INDEX. The tests read
 * unread dots and titles from those pages, click rows and menu items, and use SubscribeApi before
 * the tab opens to make the backend add notices. openTab() must run before page(), since page()
 * reads msg.
 */
package cn.cymevik.kc.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cymevik.kc.Host;
import cn.cymevik.kc.R;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.api.subscribe.SubscribeApi;
import cn.cymevik.kc.model.thread.ThreadResults;
import cn.cymevik.kc.ui.MainAct;
import cn.cymevik.kc.ui.thread.ThreadDetailAct;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The demo dealer has one unread notice (about clue 1001) and one read system message. */
@RunWith(RobolectricTestRunner.class)
public class MsgFrgTest {
    /**
     * The title expected on the seed notice once the list has been reloaded from the backend.
     */
    private static final String NOTICE = "您订阅的车源有新线索：杭州市 大众 朗逸";
    private MainAct main;
    /**
     * Set by openTab(). It stays null if no MsgFrg is found, and page() reads it.
     */
    private MsgFrg msg;

    private void openTab() throws Exception {
        main = Host.open(MainAct.class, new Intent());
        Host.tab(main, 2);
        // If more than one MsgFrg were listed, the last one would win.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MsgFrg) {
                msg = (MsgFrg) f;
            }
        }
    }

    /** The list page of a message type (1 通知消息, 2 系统消息). */
    private View page(int type) {
        for (Fragment f : msg.getChildFragmentManager().getFragments()) {
            // Pages are told apart only by the int under EXTRA_INDEX in their arguments, not by
            // their position in the fragment manager.
            if (f.getArguments().getInt(Intent.EXTRA_INDEX) == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    private static XRecyclerView rows(View page) {
        return ((XRecyclerContentLayout) page.findViewById(R.id.contentLayout)).getRecyclerView();
    }

    /**
     * Counts visible unreadDot views across the whole subtree, so an INVISIBLE or GONE dot counts
     * zero. Called on a page, it counts that page's unread rows; called on msg.getView(), it
     * counts those of every page shown.
     */
    private static int unreadDots(View view) {
        int n = view.getId() == R.id.unreadDot && view.getVisibility() == View.VISIBLE ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += unreadDots(((ViewGroup) view).getChildAt(i));
            }
        }
        return n;
    }

    /**
     * findViewById returns the first msgTitle in the tree, and its grandparent is taken as the
     * clickable row, so this taps the first row only while the title sits two levels down in the
     * row layout.
     */
    private static void tapFirstRow(View page) {
        ((View) page.findViewById(R.id.msgTitle).getParent().getParent()).performClick();
    }

    // Subscribes through the API: the backend answers each subscription with a notice.
    private static void subscribe(SubscribeApi api, String priceEnd) {
        // The body names only priceEnd, so each distinct value makes a distinct condition.
        // blockingFirst lets the call finish before the test goes on.
        api.submitSubscribe(RequestBody.create(MediaType.parse("application/json"), "{\"priceEnd\":\"" + priceEnd + "\"}"))
                .blockingFirst();
    }

    @Test
    public void readMessagesOfEachTypePaged() throws Exception {
        Host.login();
        // eleven notices: the seed's and one for each of ten new subscriptions (ten at most, so the seed's goes)
        SubscribeApi api = ApiFactory.getSubscribeApi();
        // getSubscribes(10, 0) reads the first page of up to ten subscriptions. Deleting its first
        // entry makes room before the loop adds priceEnd 11 through 20.
        api.deleteSubscribe(api.getSubscribes(10, 0).blockingFirst().getData().get(0).getSubscribeId()).blockingFirst();
        for (int end = 11; end <= 20; end++) {
            subscribe(api, "" + end);
        }
        openTab();

        XRecyclerView notices = rows(page(1));
        // The first page holds ten rows. Scrolling far down fetches the next page, which brings
        // the eleventh: 10 + 1 = 11.
        assertEquals(10, notices.getAdapter().getItemCount());
        notices.scrollBy(0, 10000);
        Host.settle();
        assertEquals(11, notices.getAdapter().getItemCount());

        ((ViewGroup) msg.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        // Pager index 1 is message type 2, the system page.
        assertEquals(1, msg.viewPager.getCurrentItem());
        View system = page(2);
        assertEquals("注册成功，赠送您20罗马币", ((TextView) system.findViewById(R.id.msgTitle)).getText());
        // System rows hide rightArrow while notice rows show it.
        assertEquals(View.GONE, system.findViewById(R.id.rightArrow).getVisibility());
        assertEquals(View.VISIBLE, page(1).findViewById(R.id.rightArrow).getVisibility());
    }

    @Test
    public void markOneMessageRead() throws Exception {
        Host.login();
        openTab();
        View notices = page(1);
        // The seed notice is the only unread message, so there is exactly one dot before the tap
        // and none after.
        assertEquals(1, unreadDots(notices));
        tapFirstRow(notices);
        assertEquals(0, unreadDots(notices));

        // pulled down, the list comes back from the backend still read
        Host.settle();
        // onRefresh() runs the pull-to-refresh reload. No dot after it shows that the read state
        // came back from the backend, not just from the local view.
        rows(notices).onRefresh();
        Host.settle();
        assertEquals(NOTICE, ((TextView) notices.findViewById(R.id.msgTitle)).getText());
        assertEquals(0, unreadDots(notices));
    }

    @Test
    public void markAllMessagesRead() throws Exception {
        Host.login();
        // One more subscription adds a second unread notice next to the seed one, so two dots are
        // expected.
        subscribe(ApiFactory.getSubscribeApi(), "20");
        openTab();
        assertEquals(2, unreadDots(page(1)));

        // action_read_all clears every dot in one action. The list still holds both rows, and no
        // dot remains anywhere under msg.
        shadowOf(main).clickMenuItem(R.id.action_read_all);
        Host.settle();
        assertEquals(2, rows(page(1)).getAdapter().getItemCount());
        assertEquals(0, unreadDots(msg.getView()));
    }

    @Test
    public void openTheClueAMessageNames() throws Exception {
        Host.login();
        openTab();
        // Drains every intent started so far, so the next nextStarted() is the one the row tap
        // causes.
        while (Host.nextStarted() != null) {
            // what MainAct started before: the storage permission request
        }
        tapFirstRow(page(1));
        Host.settle();

        Intent detail = Host.nextStarted();
        assertEquals(ThreadDetailAct.class.getName(), detail.getComponent().getClassName());
        // The clue travels as a Parcelable under EXTRA_INTENT. Its id 1001 and city are those of
        // the clue the seed notice names.
        ThreadResults.Item clue = detail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(1001, clue.getId().intValue());
        assertEquals("杭州市", clue.getCity());
    }
}
