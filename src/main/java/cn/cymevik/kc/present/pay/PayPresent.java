/*
 * Asks the server to create a WeChat Pay order for an order id and posts the returned payload
 * object itself as the bus event, so listeners subscribe to its type. No view is referenced, and
 * the request is not lifecycle-bound.
 */
package cn.cymevik.kc.present.pay;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.api.ErrorSubscriber;
import cn.cymevik.kc.model.pay.WXPayResults;

public class PayPresent extends XPresent {

    /**
     * 创建微信支付订单，结果通过事件总线发出
     *
     * @param orderId
     */
    public void createWxPay(String orderId) {
        ApiFactory.getWxPayApi().createWxPay(orderId)
                .compose(XApi.<WXPayResults>getApiTransformer())
                .compose(XApi.<WXPayResults>getScheduler())
                .subscribe(new ErrorSubscriber<WXPayResults>() {
                    @Override
                    public void onNext(WXPayResults data) {
                        BusProvider.getBus().post(data.getData());
                    }
                });
    }
}
