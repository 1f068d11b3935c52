/*
 * Fetches one page of invited friends for a given type; the type goes in the path, while limit and
 * offset are sent as headers.
 */
package cn.cymevik.kc.api.friend;

import cn.cymevik.kc.model.friend.FriendResult;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface FriendApi {
    //查询好友列表
    @GET("/api/user/fetchInviteFriendList/{type}")
    Flowable<FriendResult> getFriend(@Path("type") String type, @Header("limit") int limit, @Header("offset") int offset);
}
