/*
 * Requests a WeChat Pay unified order for an amount, passed as a string in the URL path.
 */
package cn.cymevik.kc.api.pay;

import cn.cymevik.kc.model.pay.WXPayResults;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface WxPayApi {

    //微信统一下单
    @GET("/api/wxpay/unifiedorder/{amount}")
    Flowable<WXPayResults> createWxPay(@Path("amount") String amount);

}
