/*
 * Drives the filter screen from the main screen's publish page. The menu's filter item starts
 * ThreadFilterAct. The filter button's label follows the match count as conditions change, and 重置
 * clears the conditions. The result then goes back to MainAct, and the page rebuilds its list from
 * it. A second test opens the filter with an empty extras bundle and checks that reset still
 * empties the city field.
 */
package cn.cymevik.kc.ui.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cymevik.kc.Host;
import cn.cymevik.kc.R;
import cn.cymevik.kc.ui.MainAct;
import cn.cymevik.kc.widget.SelectView;

@RunWith(RobolectricTestRunner.class)
public class ThreadFilterActTest {

    @Test
    public void filterCountsLiveResetsAndApplies() throws Exception {
        MainAct main = PubThreadFrgTest.openMain(true);
        PubThreadFrg pub = PubThreadFrgTest.page(main, PubThreadFrg.class);
        PubThreadFrgTest.menuView(main, R.id.pub_thread_filter).performClick();
        // This one started intent both opens the filter and later carries its result back, so the
        // same request object must be used for both steps.
        Intent request = Host.nextStarted();
        ThreadFilterAct filter = Host.open(ThreadFilterAct.class, request);
        Button count = filter.findViewById(R.id.btnFilter);
        SelectView city = filter.findViewById(R.id.city);
        // The screen opens prefilled from the page's current conditions: 5 matches and the
        // province-city pair in the city field.
        assertEquals("查看5车源", count.getText().toString());
        assertEquals("浙江省-杭州市", city.getText());

        filter.findViewById(R.id.h24Thread).performClick();
        Host.settle();
        // Toggling h24Thread narrows the live count from 5 to 2 before anything is applied.
        assertEquals("查看2车源", count.getText().toString());

        filter.findViewById(R.id.btnReset).performClick();
        Host.settle();
        // Reset empties the city, and the count becomes 4, which differs from both earlier counts.
        assertEquals("查看4车源", count.getText().toString());
        assertEquals("", city.getText());

        count.performClick();
        assertTrue(filter.isFinishing());
        // Robolectric does not deliver a finished activity's result on its own, so the result code
        // and intent are handed to MainAct by hand.
        shadowOf(main).receiveResult(request, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        Host.settle();
        // The applied result leaves no condition views in filterContainer and h24Thread checked,
        // and the adapter shows the 4 rows the button promised.
        assertEquals(0, pub.filterContainer.getChildCount());
        assertTrue(pub.h24Thread.isChecked());
        assertEquals(4, pub.adapter.getItemCount());
    }

    // the filter opened with no conditions: 重置 still clears the screen
    @Test
    public void resetWithoutConditions() throws Exception {
        Host.startBackend();
        ThreadFilterAct filter = Host.open(ThreadFilterAct.class, new Intent().putExtras(new Bundle()));
        filter.findViewById(R.id.btnReset).performClick();
        Host.settle();
        assertEquals("", ((SelectView) filter.findViewById(R.id.city)).getText());
    }
}
