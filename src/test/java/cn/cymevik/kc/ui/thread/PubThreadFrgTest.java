/*
 * Robolectric tests of the public clue list PubThreadFrg inside the 车源 tab of MainAct. They cover
 * location-based filtering, paging, quick filters, keyword search, subscribing to the current
 * filter and the first-run guide. openMain() logs in, sets the location LocationClient will
 * report, grants location permissions when asked to, and answers every permission request MainAct
 * starts with RESULT_CANCELED. page() then finds the list fragment among ThreadFrg's child
 * fragments. The helpers page(), list(), menuView() and openMain() are static and not private, so
 * other tests in the package can use them. The asserted counts follow the backend's seed data:
 * five clues in 杭州市 and thirteen in all.
 */
package cn.cymevik.kc.ui.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.cymevik.kc.App;
import cn.cymevik.kc.Host;
import cn.cymevik.kc.R;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.model.user.UserInfoResult;
import cn.cymevik.kc.ui.MainAct;
import cn.cymevik.kc.ui.dialog.SubscribeDialog;
import cn.cymevik.kc.widget.GuideView;

@RunWith(RobolectricTestRunner.class)
public class PubThreadFrgTest {
    /**
     * The carModel text of the newest 杭州市 clue, which heads the list.
     */
    static final String NEWEST = "杭州市 大众 朗逸 2016款 1.6L 自动舒适版";

    /** The demo dealer's main screen, located in 杭州市 if the location permission is given; other requests refused. */
    static MainAct openMain(boolean located) throws Exception {
        Host.login();
        // The location the client will report is set before MainAct opens, so the first location
        // request already gets it.
        LocationClient.setFix(hangzhou());
        if (located) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        MainAct main = Host.open(MainAct.class, new Intent());
        // Each started intent is answered with RESULT_CANCELED, which refuses it. The loop ends
        // once nextStarted() returns null.
        for (Intent asked; (asked = Host.nextStarted()) != null; ) {
            shadowOf(main).receiveResult(asked, Activity.RESULT_CANCELED, null);
        }
        Host.settle();
        return main;
    }

    /** A fix in 杭州市, 浙江省. */
    static BDLocation hangzhou() {
        BDLocation fix = new BDLocation();
        // A network-type location with only province and city filled in.
        fix.setLocType(BDLocation.TypeNetWorkLocation);
        fix.setProvince("浙江省");
        fix.setCity("杭州市");
        return fix;
    }

    /** The clue list page of this type in the main screen's 车源 tab. */
    static <T extends Fragment> T page(MainAct main, Class<T> type) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // Only ThreadFrg's child fragments are searched, since the list pages live inside that
            // tab.
            if (!(tab instanceof ThreadFrg)) continue;
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                // Returns the first child page of the requested class, cast to it.
                if (type.isInstance(page)) return type.cast(page);
            }
        }
        throw new AssertionError(type.getName());
    }

    /** The (first) paged list under root. */
    public static RecyclerView list(View root) {
        return ((XRecyclerContentLayout) root.findViewById(R.id.contentLayout)).getRecyclerView();
    }

    /**
     * Returns the action view of a toolbar menu item, such as the search EditText.
     */
    public static View menuView(Activity activity, int item) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(item).getActionView();
    }

    @Test
    public void browsePublicCluesAroundTheLocatedCity() throws Exception {
        PubThreadFrg pub = page(openMain(true), PubThreadFrg.class);
        // The located city becomes the only chip in filterContainer.
        assertEquals(Arrays.asList("杭州市 ×"), Host.texts(pub.filterContainer, 0));
        assertEquals(5, pub.adapter.getItemCount());
        assertEquals(NEWEST, Host.texts(list(pub.getView()), R.id.carModel).get(0));

        ((XRecyclerView) list(pub.getView())).onRefresh();
        Host.settle();
        assertEquals(5, pub.adapter.getItemCount());
    }

    // the main screen left before the first fix and come back to: the location goes on, and the first page loads
    @Test
    public void locationLeftBeforeTheFirstFixGoesOnOnReturn() throws Exception {
        Host.login();
        // No location is available when MainAct first opens.
        LocationClient.setFix(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MainAct> main = Host.openController(MainAct.class, new Intent());
        PubThreadFrg pub = page(main.get(), PubThreadFrg.class);
        // The screen is left with pause and stop, a location is set, and then start and resume
        // follow. This checks that the location request goes on after the return and then filters
        // the list.
        main.pause().stop();
        LocationClient.setFix(hangzhou());
        main.start().resume();
        Host.settle();
        assertEquals(Arrays.asList("杭州市 ×"), Host.texts(pub.filterContainer, 0));
        assertEquals(5, pub.adapter.getItemCount());
    }

    // refused the location, all public clues load at once, ten a page
    @Test
    public void withoutLocationAllPublicCluesLoadPageByPage() throws Exception {
        PubThreadFrg pub = page(openMain(false), PubThreadFrg.class);
        // Without a location, no chip is added and the unfiltered list loads its first ten clues.
        assertEquals(0, pub.filterContainer.getChildCount());
        assertEquals(10, pub.adapter.getItemCount());

        list(pub.getView()).scrollBy(0, 10000);
        Host.settle();
        // The scroll loads the second page: 10 + 3 = 13, the end of the public clues.
        assertEquals(13, pub.adapter.getItemCount());
    }

    @Test
    public void quickFilter24hShowsOnlyCountingDownClues() throws Exception {
        PubThreadFrg pub = page(openMain(true), PubThreadFrg.class);
        // h24Thread leaves two 杭州市 clues, each with a countdown text in its timer.
        pub.h24Thread.performClick();
        Host.settle();
        assertEquals(2, pub.adapter.getItemCount());
        assertTrue(Host.texts(list(pub.getView()), R.id.timer).get(0).startsWith("倒计时:"));

        // Tapping the low-price quick filter next leaves no clue in the list.
        pub.getView().findViewById(R.id.lowPriceThread).performClick();
        Host.settle();
        assertEquals(0, pub.adapter.getItemCount());
    }

    @Test
    public void keywordSearchAfterTypingStops() throws Exception {
        MainAct main = openMain(true);
        PubThreadFrg pub = page(main, PubThreadFrg.class);
        EditText search = (EditText) menuView(main, R.id.action_search);
        search.setText("朗逸");
        // Right after typing, the list is unchanged at five. The search runs only after
        // Host.settle lets the typing pause pass.
        assertEquals(5, pub.adapter.getItemCount());
        Host.settle();
        assertEquals(Arrays.asList(NEWEST), Host.texts(list(pub.getView()), R.id.carModel));

        // Clearing the text brings back the full list of five for the city.
        search.setText("");
        Host.settle();
        assertEquals(5, pub.adapter.getItemCount());
    }

    @Test
    public void removingTheCityChipWidensTheList() throws Exception {
        PubThreadFrg pub = page(openMain(true), PubThreadFrg.class);
        // Host.click taps the filterContainer child showing that text. Removing the city chip
        // drops the city condition, so the first page shows ten of all clues.
        Host.click(pub.filterContainer, "杭州市 ×");
        Host.settle();
        assertEquals(0, pub.filterContainer.getChildCount());
        assertEquals(10, pub.adapter.getItemCount());
    }

    @Test
    public void subscribeToTheCurrentFilter() throws Exception {
        PubThreadFrg pub = page(openMain(true), PubThreadFrg.class);
        pub.h24Thread.performClick();
        Host.settle();
        pub.btnSubscribe.performClick();
        Host.settle();
        // After subscribing, the button's drawable is created from ic_has_subscribe.
        assertEquals(R.mipmap.ic_has_subscribe, shadowOf(pub.btnSubscribe.getDrawable()).getCreatedFromResId());
    }

    // known conditions and no conditions are refused; a dealer without WeChat is asked to bind it
    @Test
    public void subscribeNeedsNewConditionsAndWeChat() throws Exception {
        PubThreadFrg pub = page(openMain(true), PubThreadFrg.class);
        // With only the located city as the condition, the same condition as the seed 杭州市
        // subscription, the backend refuses it.
        pub.btnSubscribe.performClick();
        Host.settle();
        assertEquals("您已订阅过该条件", ShadowToast.getTextOfLatestToast());

        Host.click(pub.filterContainer, "杭州市 ×");
        Thread.sleep(1000); // the button takes one tap a second
        pub.btnSubscribe.performClick();
        // With no chip left, the condition set is empty and the refusal comes at once, without
        // settling.
        assertEquals("订阅条件不能为空", ShadowToast.getTextOfLatestToast());

        SPKit.putObject(App.getContext(), "cymevikKc_user", new Gson().fromJson("{\"openid\":\"\"}", UserInfoResult.Item.class));
        Thread.sleep(1000);
        pub.btnSubscribe.performClick();
        Host.settle();
        assertTrue(pub.getChildFragmentManager().findFragmentByTag("SubscribeDialog") instanceof SubscribeDialog);
    }

    @Test
    public void theFirstRunShowsThe24hGuideOnce() throws Exception {
        ViewGroup decor = (ViewGroup) openMain(true).getWindow().getDecorView();
        // The guide is added as the last child of the decor view, above the content. Tapping it
        // detaches it from its parent.
        View guide = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(guide instanceof GuideView);
        guide.performClick();
        assertNull(guide.getParent());

        // A second MainAct opened in the same test adds no guide, because it has already been
        // shown once.
        decor = (ViewGroup) Host.open(MainAct.class, new Intent()).getWindow().getDecorView();
        assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof GuideView);
    }
}
