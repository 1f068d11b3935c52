/*
 * Robolectric tests of the subscription tab, which is SubscribeFrg on tab 1 of MainAct, and of the
 * screens it leads to: SubscribeAct for adding a subscription and SubscribeListAct for all clues
 * of one. openTab() logs in, opens MainAct, keeps it in main for menu clicks and returns the tab's
 * view, which each test then searches by id. startedClue() checks that the next started activity
 * is ThreadDetailAct and returns the clue it carries. The tests that open SubscribeAct directly
 * set up the login or the stored user themselves instead of calling openTab().
 */
package cn.cymevik.kc.ui.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cymevik.kc.App;
import cn.cymevik.kc.Host;
import cn.cymevik.kc.R;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.model.thread.ThreadResults;
import cn.cymevik.kc.model.user.UserInfoResult;
import cn.cymevik.kc.ui.MainAct;
import cn.cymevik.kc.ui.dialog.SubscribeDialog;
import cn.cymevik.kc.ui.thread.ThreadDetailAct;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

@RunWith(RobolectricTestRunner.class)
public class SubscribeFrgTest {
    /**
     * Set by openTab(). Tests use it to click toolbar menu items through the Robolectric shadow.
     */
    private MainAct main;

    // The 订阅 tab of the main screen, for the logged-in demo dealer (one subscription: 杭州市).
    private View openTab() throws Exception {
        Host.login();
        main = Host.open(MainAct.class, new Intent());
        Host.tab(main, 1);
        // The view comes from whichever SubscribeFrg the fragment manager holds. If there is none,
        // the helper fails with an AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SubscribeFrg) {
                return f.getView();
            }
        }
        throw new AssertionError("no SubscribeFrg");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next started intent, so call it once for each launch you expect.
     */
    private static ThreadResults.Item startedClue() {
        Intent next = Host.nextStarted();
        assertEquals(ThreadDetailAct.class.getName(), next.getComponent().getClassName());
        return next.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void listMySubscriptionsWithTheirPreviewClues() throws Exception {
        View list = openTab();
        // filterContainer holds one chip per condition of the subscription, and its first child
        // shows the city.
        assertEquals("杭州市", ((TextView) ((ViewGroup) list.findViewById(R.id.filterContainer)).getChildAt(0)).getText());
        View first = list.findViewById(R.id.thread1);
        assertEquals("杭州市 大众 朗逸 2016款 1.6L 自动舒适版", text(first, R.id.carModel));
        assertEquals("杭州市 奥迪 A4L 2018款 40 TFSI 进取型", text(list.findViewById(R.id.thread2), R.id.carModel));
        // The preview shows two clues, thread1 and thread2, while btnShowAll counts all five
        // matching clues.
        assertEquals("查看全部车源(5)", text(list, R.id.btnShowAll));

        first.performClick();
        assertEquals(1001, startedClue().getId().intValue());
    }

    @Test
    public void addASubscription() throws Exception {
        View list = openTab();
        shadowOf(main).clickMenuItem(R.id.action_plus);
        // action_plus starts SubscribeAct. The started intent is passed to Host.open so the test
        // can drive that activity.
        SubscribeAct add = Host.open(SubscribeAct.class, Host.nextStarted());
        // Picks only the 24h quick condition.
        add.findViewById(R.id.h24Thread).performClick();
        add.findViewById(R.id.btnSubscribe).performClick();

        // The activity finishes once the subscription is accepted. Settling afterwards lets the
        // tab reload before its count is read.
        Host.waitFor(add::isFinishing);
        Host.settle();
        // the newest first: the four public 24h clues
        assertEquals("查看全部车源(4)", text(list, R.id.btnShowAll));
    }

    // SubscribeAct: no condition at all is refused before sending; conditions already subscribed, by the backend
    @Test
    public void subscribeRefusesNoConditionAndRepeatedConditions() throws Exception {
        Host.login();
        SubscribeAct add = Host.open(SubscribeAct.class, new Intent());
        // With no condition chosen, the toast comes straight from the click, so it can be read at
        // once without waiting.
        add.findViewById(R.id.btnSubscribe).performClick();
        assertEquals("订阅条件不能为空", ShadowToast.getTextOfLatestToast());
        Host.settle();
        add.findViewById(R.id.lowPriceThread).performClick();
        add.findViewById(R.id.btnSubscribe).performClick();
        // The first subscription to the low-price condition is accepted, so this screen finishes.
        Host.waitFor(add::isFinishing);

        SubscribeAct again = Host.open(SubscribeAct.class, new Intent());
        again.findViewById(R.id.lowPriceThread).performClick();
        again.findViewById(R.id.btnSubscribe).performClick();
        // The refusal arrives from the backend, so the toast is awaited. The screen stays open
        // after it.
        Host.waitFor(() -> "您已订阅过该条件".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    // SubscribeAct: a dealer whose WeChat is not bound (no openid, as after registering) is asked to follow first
    @Test
    public void subscribeAsksADealerWithoutWeChatToFollowTheOfficialAccount() throws Exception {
        // Host.startBackend is called instead of Host.login, and then the stored user is replaced.
        Host.startBackend();
        // Gson builds a UserInfoResult.Item whose openid is an empty string. SPKit stores it under
        // cymevikKc_user, the key the other tests read the user back from.
        SPKit.putObject(App.getContext(), "cymevikKc_user", new Gson().fromJson("{\"openid\":\"\"}", UserInfoResult.Item.class));
        // openController keeps the ActivityController so the test can recreate the activity.
        ActivityController<SubscribeAct> add = Host.openController(SubscribeAct.class, new Intent());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("请先关注微信公众号并绑定账号，订阅的车源才能及时推送给您", text(ask.getWindow().getDecorView(), R.id.dlgMessage));

        // the screen recreated (as on a rotation) keeps the one restored prompt
        add.recreate();
        // After recreate() there must be exactly one SubscribeDialog in the fragment manager: the
        // restored one, with no second copy added by the new onCreate.
        assertEquals(1, add.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SubscribeDialog).count());
    }

    @Test
    public void deleteASubscription() throws Exception {
        View list = openTab();
        // btnDel on the only subscription opens a confirm dialog. Settling is needed before
        // ShadowDialog reports it.
        list.findViewById(R.id.btnDel).performClick();
        Host.settle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("删除订阅将不再收到相关车源推送", text(ask.getWindow().getDecorView(), R.id.dlgMessage));
        ask.findViewById(R.id.btn_ok).performClick();
        Host.settle();

        XRecyclerContentLayout content = list.findViewById(R.id.contentLayout);
        // With the only subscription gone, the list is empty and the state view takes its place.
        assertEquals(0, content.getRecyclerView().getAdapter().getItemCount());
        // the empty state offers to subscribe again
        View empty = list.findViewById(R.id.stateRootView);
        assertTrue(empty.isShown());
        assertEquals("添加您想要的车源", text(empty, R.id.tv_msg));
        ViewGroup state = (ViewGroup) empty;
        // The last child of stateRootView is the action that leads to SubscribeAct.
        state.getChildAt(state.getChildCount() - 1).performClick();
        assertEquals(SubscribeAct.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void seeAllCluesOfASubscription() throws Exception {
        View list = openTab();
        list.findViewById(R.id.btnShowAll).performClick();
        // btnShowAll starts SubscribeListAct for the subscription. Its list holds all five clues
        // counted on the button.
        SubscribeListAct all = Host.open(SubscribeListAct.class, Host.nextStarted());

        XRecyclerContentLayout content = all.findViewById(R.id.contentLayout);
        assertEquals(5, content.getRecyclerView().getAdapter().getItemCount());
        assertEquals("杭州市 大众 朗逸 2016款 1.6L 自动舒适版", text(content, R.id.carModel));
        // rootView is the first row's root. Clicking it opens the same detail screen as the
        // preview row does.
        all.findViewById(R.id.rootView).performClick();
        assertEquals(1001, startedClue().getId().intValue());
    }
}
