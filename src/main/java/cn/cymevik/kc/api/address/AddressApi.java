/*
 * Declares a Retrofit call that fetches the child regions of a parent region, with the parent id
 * placed in the URL path.
 */
package cn.cymevik.kc.api.address;

import cn.cymevik.kc.model.address.AddressResults;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AddressApi {

    //根据上级id查询下级区域
    @GET("/api/common/fetchRegionByParentId/{parentId}")
    Flowable<AddressResults> getAddressList(@Path("parentId") String parentId);


}
