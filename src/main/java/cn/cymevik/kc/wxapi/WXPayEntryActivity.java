/*
 * Activity that receives payment callbacks from the WeChat SDK and forwards the outcome inside the
 * app as a local broadcast. Both onCreate and onNewIntent pass the incoming intent to the SDK,
 * which calls back onReq or onResp on this instance. Every path through those callbacks finishes
 * the activity, so it does not stay on screen.
 */
package cn.cymevik.kc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.cymevik.kc.kit.LocalBroadcastKit;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * These codes are put under Intent.EXTRA_INTENT in the ACTION_PAY_RESULT broadcast, and
     * receivers read them to tell success, failure and cancellation apart.
     */
    public static final int PAY_SUCCESS = 1;
    public static final int PAY_FAILED = 2;
    public static final int PAY_CANCAL = 3;


    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback intent, since this activity
        // can receive a new one without being recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 5: pay response
        if (baseResp.getType() == 5) {
            // errCode 0 maps to PAY_SUCCESS, -2 maps to PAY_CANCAL, and every other code maps to
            // PAY_FAILED.
            if (baseResp.errCode == 0) {
                Intent payIntent = new Intent("ACTION_PAY_RESULT");
                payIntent.putExtra(Intent.EXTRA_INTENT, PAY_SUCCESS);
                LocalBroadcastKit.sendBroadcast(payIntent);
                finish();
            } else if (baseResp.errCode == -2) {
                //用户取消
                Intent payIntent = new Intent("ACTION_PAY_RESULT");
                payIntent.putExtra(Intent.EXTRA_INTENT, PAY_CANCAL);
                LocalBroadcastKit.sendBroadcast(payIntent);
                finish();
            } else {
                Intent payIntent = new Intent("ACTION_PAY_RESULT");
                payIntent.putExtra(Intent.EXTRA_INTENT, PAY_FAILED);
                LocalBroadcastKit.sendBroadcast(payIntent);
                finish();
            }
        } else {
            // Responses of any other type are dropped without sending a broadcast.
            finish();
        }

    }
}
