/*
 * Tests CarInfoAct, the car details form reached from a clue's detail screen. openFromDetail logs
 * in, opens ThreadDetailAct for clue 2001, taps its car button and keeps the started Intent in a
 * field, so a test can reopen the same form later and see what was saved. confirm presses a
 * button, settles and answers OK on the newest dialog.
 */
package cn.cymevik.kc.ui.carinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cymevik.kc.Host;
import cn.cymevik.kc.R;
import cn.cymevik.kc.ui.thread.ThreadDetailAct;
import cn.cymevik.kc.widget.SelectView;

@RunWith(RobolectricTestRunner.class)
public class CarInfoActTest {

    /**
     * Set by openFromDetail; JUnit makes a new instance for each test, so it holds only that
     * test's Intent.
     */
    private Intent intent;

    // the detail of the demo dealer's package clue 2001, and CarInfoAct as its input bar's car button opens it
    private CarInfoAct openFromDetail() throws Exception {
        Host.login();
        ThreadDetailAct detail = Host.open(ThreadDetailAct.class, new Intent().putExtra(Intent.EXTRA_INTENT, Host.clue("1", 2001)));
        detail.findViewById(R.id.btnInputCar).performClick();
        intent = Host.nextStarted();
        CarInfoAct act = Host.open(CarInfoAct.class, intent);
        // The fields fill in after the screen opens; a non-empty seller name marks that they have
        // loaded.
        Host.waitFor(() -> text(act, R.id.sellerName).length() > 0);
        return act;
    }

    private static String text(CarInfoAct act, int id) {
        return ((SelectView) act.findViewById(id)).getText();
    }

    // what the button opened: a confirm dialog, answered OK
    private static void confirm(View button) throws Exception {
        button.performClick();
        Host.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Host.settle();
    }

    @Test
    public void viewAndEditCarInfoFetchPhoneAndDial() throws Exception {
        CarInfoAct act = openFromDetail();
        assertEquals("车源信息", act.getSupportActionBar().getTitle());
        assertEquals("沈先生", text(act, R.id.sellerName));
        assertEquals("大众-朗逸-2017款 1.6L 手动风尚版", text(act, R.id.brandInfo));
        // The phone starts empty and is filled only by the fetch below, which also hides its
        // button.
        assertEquals("", text(act, R.id.sellerPhone));

        confirm(act.findViewById(R.id.btnFetchPhone));
        assertEquals("13800002001", text(act, R.id.sellerPhone));
        assertEquals(View.GONE, act.findViewById(R.id.btnFetchPhone).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        confirm(act.findViewById(R.id.btnDial));
        Intent dial = Host.nextStarted();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13800002001", dial.getDataString());

        ((EditText) act.findViewById(R.id.sellerName).findViewById(R.id.clearEditText)).setText("沈师傅");
        shadowOf(act).clickMenuItem(R.id.action_commit);
        Host.waitFor(act::isFinishing);
        // Reopening with the kept Intent loads the saved record again, so the new name must show
        // and the brand must be unchanged.
        CarInfoAct again = Host.open(CarInfoAct.class, intent);
        Host.waitFor(() -> text(again, R.id.sellerName).equals("沈师傅"));
        assertEquals("大众-朗逸-2017款 1.6L 手动风尚版", text(again, R.id.brandInfo));
    }

    // the seller's name and an 11-digit phone are required before saving
    @Test
    public void commitNeedsSellerNameAndPhone() throws Exception {
        CarInfoAct act = openFromDetail();
        ((EditText) act.findViewById(R.id.sellerName).findViewById(R.id.clearEditText)).setText("");
        shadowOf(act).clickMenuItem(R.id.action_commit);
        assertEquals("请输入卖家姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) act.findViewById(R.id.sellerName).findViewById(R.id.clearEditText)).setText("沈师傅");
        shadowOf(act).clickMenuItem(R.id.action_commit);
        // The phone is still empty here, as nothing fetched it, so the format check fails on an
        // empty value.
        assertEquals("卖家手机号格式不正确", ShadowToast.getTextOfLatestToast());
        Host.settle();
        assertTrue(!act.isFinishing());
    }
}
