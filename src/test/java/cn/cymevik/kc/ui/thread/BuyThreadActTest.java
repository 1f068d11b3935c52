/*
 * Robolectric test of the QR save button of BuyThreadAct. The first click asks for storage
 * permission through the platform request intent, and the test answers with RESULT_CANCELED. Only
 * after WRITE_EXTERNAL_STORAGE is granted on the shadow application does a second click write the
 * image and broadcast a media scan for it.
 */
package cn.cymevik.kc.ui.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.cymevik.kc.Host;
import cn.cymevik.kc.R;

@RunWith(RobolectricTestRunner.class)
public class BuyThreadActTest {

    // 保存二维码 asks for storage; denied saves nothing, granted saves the QR image to the gallery
    @Test
    public void saveTheQrCodeToTheGallery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as BuyThreadAct.launcher builds it
        BuyThreadAct buy = Host.open(BuyThreadAct.class, new Intent(app, BuyThreadAct.class).putExtras(new Bundle()));
        // The file expected in the public Pictures folder. It must not exist after the denial and
        // must decode as a bitmap after the grant.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "示例线索包.jpg");

        buy.findViewById(R.id.btnSave).performClick();
        Intent ask = shadowOf(buy).getNextStartedActivityForResult().intent;
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        shadowOf(buy).receiveResult(ask, Activity.RESULT_CANCELED, null);
        Host.settle();
        assertFalse(saved.exists());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        buy.findViewById(R.id.btnSave).performClick();
        Host.settle();
        assertTrue(BitmapFactory.decodeFile(saved.getPath()) != null);
        // The first recorded broadcast is the media-scan request, and its data Uri is the saved
        // file.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
    }
}
