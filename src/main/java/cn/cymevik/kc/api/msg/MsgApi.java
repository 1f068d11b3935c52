/*
 * Declares Retrofit endpoints for the user's messages: the unread count, a paged list for each
 * message type with limit and offset sent as headers, and marking one message as read by its id.
 */
package cn.cymevik.kc.api.msg;

import cn.cymevik.kc.model.BaseModel;
import cn.cymevik.kc.model.msg.MsgResults;
import cn.cymevik.kc.model.msg.MsgUnreadResults;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface MsgApi {

    //获取未读消息数
    @GET("/api/msg/fetchMyUnreadMsgCount")
    Flowable<MsgUnreadResults> getUnreadCount();

    //获取消息列表
    @GET("/api/msg/fetchMyMsgList/{type}")
    Flowable<MsgResults> getMessages(@Path("type") int type, @Header("limit") int limit, @Header("offset") int offset);


    //消息确认
    @GET("/api/msg/signMsgRead/{id}")
    Flowable<BaseModel> markRead(@Path("id") int id);

}
