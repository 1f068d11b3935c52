/*
 * Starts a WeChat app payment from an order the server already prepared. Its fields are copied
 * unchanged into a PayReq and sent to the WeChat app. The outcome comes back later and does not
 * return to this method.
 */
package cn.cymevik.kc.kit;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cn.cymevik.kc.model.pay.WXPayResults;

/**
 * Hands a server-made order to WeChat Pay; the answer comes back through
 * wxapi.WXPayEntryActivity.
 */
public class PayKit {

    /**
     * The app id that the API object is created and registered with; the order's own appId goes
     * into the request separately.
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static void callWxPayAPI(Activity activity, WXPayResults.Item order) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID);
        // The app id is registered before sendReq, so WeChat knows which app the request comes
        // from.
        api.registerApp(WX_APP_ID);
        PayReq req = new PayReq();
        req.appId = order.getAppId();
        req.partnerId = order.getPartnerId();
        req.prepayId = order.getPrepayId();
        req.packageValue = order.getPackageValue();
        req.nonceStr = order.getNonceStr();
        req.timeStamp = order.getTimeStamp();
        req.sign = order.getSign();
        api.sendReq(req);
    }
}
