// Stand-in for the app's WeChat web-page share request in mayubao's PayLibrary (not served; built
// like its WechatPayReq.Builder): sends a SendMessageToWX request through the WeChat SDK stand-in.
package io.github.mayubao.pay_library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WechatShareReq {
    private Activity activity;
    private String appId;
    private String title;
    private String description;
    private String webpageUrl;
    private int thumbResId;

    public boolean send() {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(webpageUrl));
        message.title = title;
        message.description = description;
        Bitmap thumb = thumbResId != 0 ? BitmapFactory.decodeResource(activity.getResources(), thumbResId) : null;
        if (thumb != null) {
            message.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }

    public static class Builder {
        private final WechatShareReq req = new WechatShareReq();

        public Builder with(Activity activity) {
            req.activity = activity;
            return this;
        }

        public Builder setAppId(String appId) {
            req.appId = appId;
            return this;
        }

        public Builder setTitle(String title) {
            req.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            req.description = description;
            return this;
        }

        public Builder setWebpageUrl(String webpageUrl) {
            req.webpageUrl = webpageUrl;
            return this;
        }

        public Builder setThumbResId(int thumbResId) {
            req.thumbResId = thumbResId;
            return this;
        }

        public WechatShareReq create() {
            return req;
        }
    }
}
