/*
 * Robolectric test that fills the fields of CarInfoAct through SelectView. The pick helper taps a
 * field, sets the wheels of the dialog it opens, confirms, and returns the field's text for
 * comparison. Fields that open another screen instead are checked through the intent Host records.
 * Finally all screens are closed and an address result is posted on the bus, and the closed form's
 * city field must not take it.
 */
package cn.cymevik.kc.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.cymevik.kc.Host;
import cn.cymevik.kc.R;
import cn.cymevik.kc.entity.rxbus.AddressPickerEvent;
import cn.cymevik.kc.model.address.AddressResults;
import cn.cymevik.kc.ui.addresspicker.AddressPickerAct;
import cn.cymevik.kc.ui.carinfo.CarInfoAct;
import cn.cymevik.kc.ui.carpicker.CarPickerAct;
import cn.droidlover.xdroidmvp.event.BusProvider;

@RunWith(RobolectricTestRunner.class)
public class SelectViewTest {

    /** Taps the field, turns the wheels of the picker it opens to these positions and confirms. */
    private static String pick(SelectView field, int... positions) {
        field.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup row = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        // The wheel counter advances only on NumberPicker children, so other views in the row are
        // skipped. Positions needs one entry per picker, in the row's order, or the index runs
        // past its end.
        for (int i = 0, wheel = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof NumberPicker) {
                ((NumberPicker) row.getChildAt(i)).setValue(positions[wheel++]);
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the confirm handler posted, before the field text
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return field.getText();
    }

    // the car form's fields, one of each picker type (the form needs no clue for its pickers)
    @Test
    public void everyPickerTypeFillsItsField() throws Exception {
        Host.login();
        CarInfoAct form = Host.open(CarInfoAct.class, new Intent());
        assertEquals("2", pick(form.findViewById(R.id.transferCount), 2));
        int year = Calendar.getInstance().get(Calendar.YEAR) - 5;
        // By this assertion, year position 25 is five years before the current year, and month
        // position 4 is May, written with two digits.
        assertEquals(year + "-05", pick(form.findViewById(R.id.prodDate), 25, 4));
        // Two wheels, whole part and tenths: positions 12 and 5 give 12.5 followed by the unit 万元.
        assertEquals("12.5万元", pick(form.findViewById(R.id.dealPrice), 12, 5));
        assertEquals("3.8万公里", pick(form.findViewById(R.id.miles), 3, 8));

        form.findViewById(R.id.brandInfo).performClick();
        assertEquals(CarPickerAct.class.getName(), Host.nextStarted().getComponent().getClassName());
        SelectView city = form.findViewById(R.id.city);
        city.performClick();
        assertEquals(AddressPickerAct.class.getName(), Host.nextStarted().getComponent().getClassName());

        // once the form is closed, its address field takes no more picker results
        Host.closeAll();
        AddressPickerEvent picked = new AddressPickerEvent();
        picked.setAddressPickerResult(new ArrayList<>(Arrays.asList(new AddressResults.Item())));
        BusProvider.getBus().post(picked);
        shadowOf(Looper.getMainLooper()).idle();
        // A province tag would show the posted result reached the field; null means the closed
        // form no longer listens.
        assertNull(city.getTag(R.id.province));
    }
}
