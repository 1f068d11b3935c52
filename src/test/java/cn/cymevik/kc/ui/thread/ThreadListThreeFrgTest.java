/*
 * Checks the grabbed-clues page, reached through the 车源 tab's 抢到的 title. It lists one clue with
 * its model and coin price. Choosing 放弃意向 in the status popup of the menu filters that clue out,
 * leaving an empty adapter.
 */
package cn.cymevik.kc.ui.thread;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cymevik.kc.Host;
import cn.cymevik.kc.R;
import cn.cymevik.kc.ui.MainAct;

@RunWith(RobolectricTestRunner.class)
public class ThreadListThreeFrgTest {

    @Test
    public void grabbedCluesWithTheirPriceAndPurpose() throws Exception {
        MainAct main = ThreadListTwoFrgTest.openPage("抢到的");
        ThreadListThreeFrg grabbed = PubThreadFrgTest.page(main, ThreadListThreeFrg.class);
        View list = PubThreadFrgTest.list(grabbed.getView());
        assertEquals(Arrays.asList("杭州市 奥迪 A4L 2018款 45 TFSI 时尚型"), Host.texts(list, R.id.carModel));
        assertEquals(Arrays.asList("币15"), Host.texts(list, R.id.price));

        // pickPurpose is shared with ThreadListTwoFrgTest and uses this page's own status menu
        // item.
        ThreadListTwoFrgTest.pickPurpose(main, R.id.grab_thread_status, "放弃意向");
        assertEquals(0, grabbed.adapter.getItemCount());
    }
}
