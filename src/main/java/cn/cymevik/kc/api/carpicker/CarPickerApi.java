/*
 * Declares Retrofit endpoints for a three-step car picker: brands first, then the series for a
 * chosen brand id, then the models for a chosen series id. Each id is placed in the URL path.
 */
package cn.cymevik.kc.api.carpicker;

import cn.cymevik.kc.model.carpicker.CarBrandResults;
import cn.cymevik.kc.model.carpicker.CarModelResults;
import cn.cymevik.kc.model.carpicker.CarSeriesResults;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CarPickerApi {

    //获取品牌
    @GET("/api/common/fetchCarBrandList")
    Flowable<CarBrandResults> getCarBrand();

    //根据品牌获取车系
    @GET("/api/common/fetchCarSeriesList/{brandId}")
    Flowable<CarSeriesResults> getCarSeries(@Path("brandId") Integer brandId);

    //根据车系获取车型
    @GET("/api/common/fetchCarModelList/{seriesId}")
    Flowable<CarModelResults> getCarModel(@Path("seriesId") Integer seriesId);


}
