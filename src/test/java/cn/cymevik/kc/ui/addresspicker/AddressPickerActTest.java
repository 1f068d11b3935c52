/*
 * Walks the address picker from the thread filter screen: openFilter logs in and opens
 * ThreadFilterAct with a ThreadRequestModel, the city field starts AddressPickerAct, and the test
 * moves through provinces, cities and districts with the side bar, the search box and row taps
 * before committing. The filter then shows the picked place and a refreshed count. openFilter is
 * public so other picker tests start from the same filter.
 */
package cn.cymevik.kc.ui.addresspicker;

import static cn.cymevik.kc.ui.thread.PubThreadFrgTest.list;
import static cn.cymevik.kc.ui.thread.PubThreadFrgTest.menuView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.cymevik.kc.Host;
import cn.cymevik.kc.R;
import cn.cymevik.kc.model.thread.ThreadRequestModel;
import cn.cymevik.kc.ui.thread.ThreadFilterAct;
import cn.cymevik.kc.widget.SelectView;

@RunWith(RobolectricTestRunner.class)
public class AddressPickerActTest {

    /** The filter screen as the public list opens it, with the list's starting conditions. */
    public static ThreadFilterAct openFilter() throws Exception {
        Host.login();
        ThreadRequestModel model = new ThreadRequestModel();
        // Type 2 with ages 0 to 10 and prices 0 to 40; the counts asserted on btnFilter after a
        // pick are taken under these ranges.
        model.setType("2");
        model.setAgeBegin("0");
        model.setAgeEnd("10");
        model.setPriceBegin("0");
        model.setPriceEnd("40");
        return Host.open(ThreadFilterAct.class, new Intent().putExtra(Intent.EXTRA_INTENT, model));
    }

    // on a short screen, where the side bar has to scroll
    @Test
    @Config(qualifiers = "h320dp")
    public void pickProvinceCityAndDistricts() throws Exception {
        ThreadFilterAct filter = openFilter();
        SelectView city = filter.findViewById(R.id.city);
        city.performClick();
        AddressPickerAct picker = Host.open(AddressPickerAct.class, Host.nextStarted());
        View screen = picker.getWindow().getDecorView();
        assertEquals("北京市", Host.texts(list(screen), R.id.text).get(0));
        // With a 320dp tall screen only the first provinces are laid out, so 浙江省 is not among the
        // rows until the side bar scrolls.
        assertFalse(Host.texts(list(screen), R.id.text).contains("浙江省"));

        View bar = picker.findViewById(R.id.sideBar);
        // The touch lands 25.5/27 of the way down the bar, for example 255 px on a 270 px bar,
        // near its bottom end, at x 5.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 25.5f / 27, 0));
        Host.settle();
        assertTrue(Host.texts(list(screen), R.id.text).contains("浙江省"));

        SearchView search = (SearchView) menuView(picker, R.id.action_search);
        // Passing false only filters the list; "江" then matches both provinces containing it, in
        // the order the list holds them.
        search.setQuery("江苏", false);
        Host.settle();
        assertEquals(Arrays.asList("江苏省"), Host.texts(list(screen), R.id.text));
        search.setQuery("江", false);
        Host.settle();
        assertEquals(Arrays.asList("江苏省", "浙江省"), Host.texts(list(screen), R.id.text));

        Host.click(list(screen), "浙江省");
        Host.settle();
        assertEquals(Arrays.asList("杭州市", "宁波市"), Host.texts(list(screen), R.id.text));
        list(screen).getChildAt(0).findViewById(R.id.adapterButton).performClick();
        Host.settle();
        // Back from the district level returns to the city list, so tapping row 0 again reopens
        // the districts of 杭州市.
        picker.onBackPressed();
        Host.settle();
        list(screen).getChildAt(0).findViewById(R.id.adapterButton).performClick();
        Host.settle();
        assertEquals(Arrays.asList("上城区", "拱墅区", "西湖区", "滨江区"), Host.texts(list(screen), R.id.text));
        Host.click(list(screen), "上城区");
        Host.click(list(screen), "拱墅区");
        shadowOf(picker).clickMenuItem(R.id.action_commit);
        assertTrue(picker.isFinishing());

        Host.settle();
        // The label joins province and city with a dash and puts the number of chosen districts in
        // brackets; two were tapped, hence (2).
        assertEquals("浙江省-杭州市(2)", city.getText());
        assertEquals("查看2车源", ((Button) filter.findViewById(R.id.btnFilter)).getText().toString());
    }
}
