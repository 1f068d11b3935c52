/*
 * Exercises the 我的线索 page of the 车源 tab: the three seeded clues, filtering by purpose through the
 * status popup, swipe-to-delete with a confirmation dialog, and the empty search result that links
 * to the package shop. openPage and pickPurpose are also used by ThreadListThreeFrgTest. Both end
 * with Host.settle, so callers assert straight after them.
 */
package cn.cymevik.kc.ui.thread;

import static cn.cymevik.kc.ui.thread.PubThreadFrgTest.list;
import static cn.cymevik.kc.ui.thread.PubThreadFrgTest.menuView;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.cymevik.kc.Host;
import cn.cymevik.kc.R;
import cn.cymevik.kc.ui.MainAct;

@RunWith(RobolectricTestRunner.class)
public class ThreadListTwoFrgTest {
    /**
     * Expected carModel texts of the seeded clues in list order; LAVIDA is the first row, the one
     * the swipe test deletes.
     */
    static final String LAVIDA = "杭州市 大众 朗逸 2017款 1.6L 手动风尚版", COROLLA = "杭州市 丰田 卡罗拉 2017款 1.2T 自动GL",
            CIVIC = "杭州市 本田 思域 2017款 1.5T 劲动版";

    /** The main screen with the 车源 tab's page of this title shown. */
    static MainAct openPage(String title) throws Exception {
        MainAct main = PubThreadFrgTest.openMain(true);
        // The tab layout tl_2 belongs to the parent fragment of PubThreadFrg, not to the page
        // fragment itself.
        Fragment threads = PubThreadFrgTest.page(main, PubThreadFrg.class).getParentFragment();
        Host.click(threads.getView().findViewById(R.id.tl_2), title);
        Host.settle();
        return main;
    }

    /** Picks the purpose in the popup of the menu's status item. */
    static void pickPurpose(MainAct main, int item, String purpose) throws Exception {
        menuView(main, item).performClick();
        // The popup is found as the latest PopupWindow the application shadow recorded, so this
        // must follow directly after the click that opened it.
        Host.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), purpose);
        Host.settle();
    }

    @Test
    public void myCluesFilteredByPurpose() throws Exception {
        MainAct main = openPage("我的线索");
        ThreadListTwoFrg mine = PubThreadFrgTest.page(main, ThreadListTwoFrg.class);
        assertEquals(Arrays.asList(LAVIDA, COROLLA, CIVIC), Host.texts(list(mine.getView()), R.id.carModel));

        pickPurpose(main, R.id.my_thread_status, "意向");
        assertEquals(Arrays.asList("意向"), Host.texts(menuView(main, R.id.my_thread_status), 0));
        // None of the three clues has the 意向 purpose, so the list empties; 全部 then brings all 3
        // back.
        assertEquals(0, mine.adapter.getItemCount());
        pickPurpose(main, R.id.my_thread_status, "全部");
        assertEquals(3, mine.adapter.getItemCount());
    }

    @Test
    public void swipeDeleteAClue() throws Exception {
        RecyclerView list = list(PubThreadFrgTest.page(openPage("我的线索"), ThreadListTwoFrg.class).getView());
        View row = list.getChildAt(0);
        // Touch at the vertical middle of the first row.
        float y = row.getTop() + row.getHeight() / 2f;
        for (int i = 0; i <= 5; i++) {
            // Six events 20 ms apart: DOWN at x=300, MOVEs at 240, 180, 120 and 60, then UP at
            // x=0, a 300-pixel drag to the left.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, action, 300 - i * 60, y, 0));
        }
        // The drag leaves the row scrolled by exactly the delete button's width, so the button is
        // fully revealed.
        assertEquals(row.findViewById(R.id.delete).getWidth(), row.getScrollX());

        row.findViewById(R.id.delete).performClick();
        Host.settle();
        // Clicking delete scrolls the row back to 0 before the confirmation dialog is read.
        assertEquals(0, row.getScrollX());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(Arrays.asList("确定删除该线索?"), Host.texts(dialog, R.id.dlgMessage));
        dialog.findViewById(R.id.btn_ok).performClick();
        Host.settle();
        assertEquals(Arrays.asList(COROLLA, CIVIC), Host.texts(list, R.id.carModel));
        ((cn.droidlover.xrecyclerview.XRecyclerView) list).onRefresh();
        Host.settle();
        assertEquals(Arrays.asList(COROLLA, CIVIC), Host.texts(list, R.id.carModel));
    }

    @Test
    public void emptyMyCluesOfferThePackageShop() throws Exception {
        MainAct main = openPage("我的线索");
        ThreadListTwoFrg mine = PubThreadFrgTest.page(main, ThreadListTwoFrg.class);
        ((EditText) menuView(main, R.id.action_search)).setText("宝马");
        Host.settle();
        assertEquals(0, mine.adapter.getItemCount());

        Host.click(mine.getView(), "去购买线索包");
        assertEquals(BuyThreadAct.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
