/*
 * Robolectric tests of the invited-friends screen ActFriend, driven through its real views. Each
 * test logs in through Host, opens the activity with open(), switches tabs with tab() and reads
 * what each ViewPager page shows. rows() and texts() turn a page's RecyclerView or view tree into
 * a bracketed string of its visible TextView texts, and the assertions compare against that
 * string. Reads go through Host.waitFor because list contents arrive after the page opens. The
 * asserted rows show tab 0 holding all friends, tab 1 the 已激活 ones and tab 2 the 未激活 ones.
 */
package cn.cymevik.kc.ui.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.cymevik.kc.Host;
import cn.cymevik.kc.R;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.ui.WebActivity;

@RunWith(RobolectricTestRunner.class)
public class ActFriendTest {

    // the three tabs list the friends of each type through FriendPresenter and FriendApi
    @Test
    public void seeInvitedFriendsInThreeTabs() throws Exception {
        Host.login();
        ActFriend friends = open();

        // Each row gives its masked phone and its status text in layout order, and texts() skips
        // the date TextView, so two rows make four entries.
        assertEquals("[139****0002, 已激活, 139****0001, 未激活]", rows(friends, 0));
        tab(friends, 1);
        assertEquals("[139****0002, 已激活]", rows(friends, 1));
        tab(friends, 2);
        assertEquals("[139****0001, 未激活]", rows(friends, 2));
        // The date is left out of the string comparisons, so here only its shape is checked,
        // against four-two-two digits joined by dashes.
        View row = list(friends, 2).getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.date)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    // the menu's 邀请攻略 opens the strategy page for the stored token
    @Test
    public void invitationStrategy() throws Exception {
        Host.login();
        ActFriend friends = open();
        ((Toolbar) friends.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_share_tip, 0);

        // Host.nextStarted yields the intent the menu action started. Its EXTRA_TEXT carries the
        // page address, which must end with the token SPKit holds under cymevikKc_token.
        Intent web = Host.nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://test.app-server.example:8080/h5/app/h5_invway.html?token="
                + SPKit.getString(RuntimeEnvironment.getApplication(), "cymevikKc_token"), web.getStringExtra(Intent.EXTRA_TEXT));
        // Opening the started intent as a real WebActivity checks the title the page actually
        // shows, not just the extras.
        WebActivity page = Host.open(WebActivity.class, web);
        assertEquals("邀请攻略", page.getSupportActionBar().getTitle());
    }

    // inviting from the empty state: no friends shows 暂时没有好友哦 (potential: the plain empty view), 去邀请 opens the invite page
    @Test
    public void inviteFriendsFromTheEmptyList() throws Exception {
        // The number given here has no invited friends, so every tab comes up in its empty state.
        Host.login("13900000001");
        ActFriend friends = open();
        // The empty view shows up only after the load answers, so the test waits for the 去邀请
        // button before reading the page.
        Host.waitFor(() -> texts(page(friends, 0)).contains("去邀请"));
        // The empty string in the middle is a visible TextView with no text. texts() keeps it, so
        // the expected list has three entries.
        assertEquals("[暂时没有好友哦, , 去邀请]", texts(page(friends, 0)).toString());
        tab(friends, 2);
        // Tab 2 shows a different empty view from tab 0: only 暂无数据, with no invite button.
        Host.waitFor(() -> texts(page(friends, 2)).contains("暂无数据"));
        assertEquals("[暂无数据]", texts(page(friends, 2)).toString());

        tab(friends, 0);
        ArrayList<View> buttons = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects the descendants whose text matches, and the first match is
        // the invite button of the all-friends page.
        page(friends, 0).findViewsWithText(buttons, "去邀请", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();

        Intent web = Host.nextStarted();
        // The invite page address carries the logged-in account's invitation code, KC8002.
        assertEquals("https://test.app-server.example:8080/h5/app/h5_inv.html?inviCode=KC8002", web.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("邀请好友", Host.open(WebActivity.class, web).getSupportActionBar().getTitle());
    }

    /**
     * Returns the running activity, which each test then inspects through its views and its
     * fragments list.
     */
    private static ActFriend open() throws InterruptedException {
        // as ActFriend.launch builds it
        return Host.open(ActFriend.class, new Intent(RuntimeEnvironment.getApplication(), ActFriend.class).putExtras(new Bundle()));
    }

    /**
     * The tab strip tl_2 wraps its tab views in one child ViewGroup, so the tabs are the children
     * of getChildAt(0). After the click and settle, the ViewPager must sit on the same index, and
     * that is checked before any read of that page.
     */
    private static void tab(ActFriend friends, int index) throws InterruptedException {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) friends.findViewById(R.id.tl_2)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        Host.settle();
        assertEquals(index, ((ViewPager) friends.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /**
     * Takes the page fragment straight from ActFriend.fragments by index. getView() is null while
     * that fragment has no view yet.
     */
    private static View page(ActFriend friends, int index) {
        return friends.fragments.get(index).getView();
    }

    /** The texts of the page's rows, once they have come. */
    private static String rows(ActFriend friends, int index) throws InterruptedException {
        // An empty page never meets this condition, so rows() suits only pages that are expected
        // to have rows.
        Host.waitFor(() -> list(friends, index).getChildCount() > 0);
        return texts(list(friends, index)).toString();
    }

    /**
     * contentLayout is the page's XRecyclerContentLayout. Its RecyclerView holds the row views
     * that rows() and the date check read.
     */
    private static ViewGroup list(ActFriend friends, int index) {
        return ((XRecyclerContentLayout) page(friends, index).findViewById(R.id.contentLayout)).getRecyclerView();
    }

    /** The texts of the shown TextViews (buttons included) under the view, in layout order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // An invisible or gone view drops its whole subtree, so hidden state views never reach the
        // string.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Date TextViews are skipped because their value depends on the day. Every other TextView
        // is listed, including Buttons, since they are TextView subclasses.
        if (view instanceof TextView && view.getId() != R.id.date) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth first in index order, and that order fixes the order of
            // the entries.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
