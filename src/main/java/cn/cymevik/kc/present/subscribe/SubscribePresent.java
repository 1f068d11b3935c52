/*
 * Creates and deletes subscriptions, reporting success as a SubscribeEvent on the event bus and
 * failure as a toast of the server's message. Neither request is bound to a view lifecycle, so
 * listeners react to the event rather than to a view callback.
 */
package cn.cymevik.kc.present.subscribe;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.api.ErrorSubscriber;
import cn.cymevik.kc.entity.rxbus.SubscribeEvent;
import cn.cymevik.kc.kit.GsonKit;
import cn.cymevik.kc.kit.TipKit;
import cn.cymevik.kc.model.BaseModel;
import cn.cymevik.kc.model.thread.ThreadRequestModel;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SubscribePresent extends XPresent {

    /**
     * 提交订阅
     *
     * @param model
     * @param flag
     */
    public void submitSubscribe(ThreadRequestModel model, final int flag) {
        // The whole request model is turned into JSON by GsonKit.toJson and sent as the body with
        // a UTF-8 JSON media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonKit.toJson(model));
        ApiFactory.getSubscribeApi().submitSubscribe(requestBody)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ErrorSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel data) {
                        if (data.isError()) {
                            TipKit.showToast(data.getErrorMsg());
                        } else {
                            // The caller's flag is carried unchanged in the event, so listeners
                            // can tell calls apart by it.
                            BusProvider.getBus().post(new SubscribeEvent(flag));
                        }
                    }
                });
    }

    /**
     * 按 id 删除订阅，成功后发送 SubscribeEvent(1)
     *
     * @param subscribeId
     */
    public void deleteSubscribe(final int subscribeId) {
        ApiFactory.getSubscribeApi().deleteSubscribe(subscribeId)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ErrorSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel data) {
                        if (data.isError()) {
                            TipKit.showToast(data.getErrorMsg());
                        } else {
                            // Deletion always reports flag 1, whichever subscription was removed.
                            BusProvider.getBus().post(new SubscribeEvent(1));
                        }
                    }
                });
    }
}
