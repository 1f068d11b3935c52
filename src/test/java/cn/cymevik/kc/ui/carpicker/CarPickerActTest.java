/*
 * Picks a car through CarPickerAct from the thread filter opened by
 * AddressPickerActTest.openFilter: brands, then a brand's series, then one series' models, each
 * level drawn in the same list. Committing returns to the filter, which shows the chosen path and
 * a fresh count.
 */
package cn.cymevik.kc.ui.carpicker;

import static cn.cymevik.kc.ui.thread.PubThreadFrgTest.list;
import static cn.cymevik.kc.ui.thread.PubThreadFrgTest.menuView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Button;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cymevik.kc.Host;
import cn.cymevik.kc.R;
import cn.cymevik.kc.ui.addresspicker.AddressPickerActTest;
import cn.cymevik.kc.ui.thread.ThreadFilterAct;
import cn.cymevik.kc.widget.SelectView;

@RunWith(RobolectricTestRunner.class)
public class CarPickerActTest {

    @Test
    public void pickBrandSeriesAndModel() throws Exception {
        ThreadFilterAct filter = AddressPickerActTest.openFilter();
        SelectView car = filter.findViewById(R.id.brandInfo);
        car.performClick();
        CarPickerAct picker = Host.open(CarPickerAct.class, Host.nextStarted());
        View screen = picker.getWindow().getDecorView();
        assertEquals(Arrays.asList("奥迪", "宝马", "本田", "奔驰", "大众", "丰田"),
                Host.texts(list(screen), R.id.carBrandName));

        SearchView search = (SearchView) menuView(picker, R.id.action_search);
        search.setQuery("大", false);
        Host.settle();
        // Searching "大" leaves 大众 alone among the six brands.
        assertEquals(Arrays.asList("大众"), Host.texts(list(screen), R.id.carBrandName));
        Host.click(list(screen), "大众");
        Host.settle();
        assertEquals(Arrays.asList("朗逸", "帕萨特"), Host.texts(list(screen), R.id.text));
        // Row 0's adapterButton opens the models of 朗逸, the first series.
        list(screen).getChildAt(0).findViewById(R.id.adapterButton).performClick();
        Host.settle();
        assertEquals(Arrays.asList("2016款 1.6L 自动舒适版", "2017款 1.6L 手动风尚版"),
                Host.texts(list(screen), R.id.text));
        Host.click(list(screen), "2016款 1.6L 自动舒适版");
        shadowOf(picker).clickMenuItem(R.id.action_commit);
        assertTrue(picker.isFinishing());

        Host.settle();
        // The label joins brand, series and model with dashes; one model was picked, and the
        // filter's button reads a count of 1.
        assertEquals("大众-朗逸-2016款 1.6L 自动舒适版", car.getText());
        assertEquals("查看1车源", ((Button) filter.findViewById(R.id.btnFilter)).getText().toString());
    }
}
