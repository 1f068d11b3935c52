/*
 * Declares a single Retrofit GET that returns the banner list.
 */
package cn.cymevik.kc.api.banner;

import cn.cymevik.kc.model.home.BannerResults;

import io.reactivex.Flowable;

import retrofit2.http.GET;

public interface BannerApi {
    //获取Banner
    @GET("/api/common/fetchBannerList")
    Flowable<BannerResults> getBanners();

}
