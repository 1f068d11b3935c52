/*
 * Fetches coin recharge items one page at a time; limit and offset are sent as request headers,
 * not as query parameters.
 */
package cn.cymevik.kc.api.coin;

import cn.cymevik.kc.model.coin.CoinResults;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface CoinApi {
    //获取车币充值项
    @GET("/api/common/fetchRomaCoinsChargeItemList")
    Flowable<CoinResults> getCoin(@Header("limit") int limit, @Header("offset") int offset);
}
