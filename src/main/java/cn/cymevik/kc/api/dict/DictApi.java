/*
 * Fetches the dictionary values of one type, with the type placed in the URL path.
 */
package cn.cymevik.kc.api.dict;

import cn.cymevik.kc.model.dict.DictResults;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface DictApi {
    //获取字典信息
    @GET("/api/common/fetchDictValueList/{type}")
    Flowable<DictResults> getDict(@Path("type") String type);

}
