// Stand-in for the WeChat app behind the SDK (WeChat and billing are not rebuilt here). A pay
// request is answered, as WeChat does, by starting <package>.wxapi.WXPayEntryActivity with the
// result: errCode -2 (cancelled, unpaid) unless a test has set nextPayResult before. A share
// request is only kept in lastReq.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXApiImplV10 implements IWXAPI {
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";

    /** errCode of the next pay answer; set by a test only, used once. */
    public static int nextPayResult = -2;
    /** The last request sent. */
    public static BaseReq lastReq;

    private final Context context;

    WXApiImplV10(Context context) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        lastReq = req;
        if (req instanceof PayReq) {
            Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                    .putExtra(EXTRA_ERR_CODE, nextPayResult)
                    .putExtra(EXTRA_TRANSACTION, req.transaction);
            nextPayResult = -2;
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return false;
        }
        PayResp resp = new PayResp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResp(resp);
        return true;
    }
}
