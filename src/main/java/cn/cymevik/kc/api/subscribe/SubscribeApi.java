/*
 * Declares Retrofit endpoints that manage the user's subscriptions: a paged list, deleting and
 * viewing one subscription by its id, and submitting a new one in a request body built by the
 * caller.
 */
package cn.cymevik.kc.api.subscribe;

import cn.cymevik.kc.model.BaseModel;
import cn.cymevik.kc.model.subscribe.SubscribeResults;
import cn.cymevik.kc.model.thread.ThreadResults;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * A subscription's detail list comes back as the same thread result type that the clue list uses,
 * and it is paged with limit and offset headers.
 */
public interface SubscribeApi {

    // 获取我的订阅列表
    @GET("/api/user/fetchMySubscribeList")
    Flowable<SubscribeResults> getSubscribes(@Header("limit") int limit, @Header("offset") int offset);

    // 删除订阅
    @GET("/api/user/delMySubscribe/{subscribeId}")
    Flowable<BaseModel> deleteSubscribe(@Path("subscribeId") Integer subscribeId);

    // 获取订阅详情
    @GET("/api/user/fetchMySubscribeDetailList/{subscribeId}")
    Flowable<ThreadResults> getThreads(@Path("subscribeId") Integer subscribeId, @Header("limit") int limit, @Header("offset") int offset);


    //添加订阅
    @POST("/api/user/sumbitSubscribe")
    Flowable<BaseModel> submitSubscribe(@Body RequestBody body);

}
