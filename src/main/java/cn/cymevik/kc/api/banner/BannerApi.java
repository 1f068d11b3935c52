package cn.cymevik.kc.api.banner;

import cn.cymevik.kc.model.home.BannerResults;

import io.reactivex.e_2;

import retrofit2.http.GET;

public interface BannerApi {
    //获取Banner
    @GET("/api/common/fetchBannerList")
    e_2<BannerResults> fetchBanners();

}
