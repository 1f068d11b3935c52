/*
 * Declares the Retrofit endpoints for working with clues: loading the user's packages, listing and
 * counting clues that match a filter body, and grabbing a clue. It then covers work on a bought
 * clue, identified by its issued-clue id. That work includes reading its details and car info, and
 * posting status, info, follow-up, photo, complaint and meeting-time records. It also includes
 * calling the owner, marking the clue complete and deleting it. Every call returns an RxJava
 * Flowable, and the caller builds each request body.
 */
package cn.cymevik.kc.api.thread;

import cn.cymevik.kc.model.BaseModel;
import cn.cymevik.kc.model.thread.BuyedResults;
import cn.cymevik.kc.model.thread.CallResults;
import cn.cymevik.kc.model.thread.CarInfoResults;
import cn.cymevik.kc.model.thread.MessageResults;
import cn.cymevik.kc.model.thread.ThreadDetailResults;
import cn.cymevik.kc.model.thread.ThreadDetailResultsV2;
import cn.cymevik.kc.model.thread.ThreadFilterResult;
import cn.cymevik.kc.model.thread.ThreadPackageResults;
import cn.cymevik.kc.model.thread.ThreadResults;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Ids are Strings on most endpoints, but grabClue and markComplete take Integer ids. The paged
 * detail lists send limit and offset as headers. getThreadPackages is a POST that carries no body.
 * The V2 detail and call endpoints take the same ids, and callWithTel also places a phone number
 * in the path.
 */
public interface ClueApi {

    //获取我的套餐
    @POST("/api/user/fetchMyCluesPackage")
    Flowable<ThreadPackageResults> getThreadPackages();

    //获取需求列表
    @POST("/api/clues/fetchCluesList")
    Flowable<ThreadResults> getThreads(@Body RequestBody body, @Header("limit") int limit, @Header("offset") int offset);

    //获取内容过滤后数据量
    @POST("/api/clues/fetchCluesListCount")
    Flowable<ThreadFilterResult> getThreadCount(@Body RequestBody body);

    //抢车源
    @GET("/api/clues/robClues/{kcCluesId}")
    Flowable<BaseModel> grabClue(@Path("kcCluesId") Integer kcCluesId);

    //获取车源购买记录
    @GET("/api/clues/fetchCluesDetail/{kcCluesId}/{kcIssuedCluesId}")
    Flowable<ThreadDetailResults> getDetailMessages(@Path("kcCluesId") String kcCluesId, @Path("kcIssuedCluesId") String kcIssuedCluesId, @Header("limit") int limit, @Header("offset") int offset);


    //查询购买记录-车源详情
    @GET("/api/clues/fetchCluesInfo/{kcIssuedCluesId}")
    Flowable<CarInfoResults> getCarInfo(@Path("kcIssuedCluesId") String kcIssuedCluesId);

    //添加车辆状态
    @POST("/api/clues/addCarState")
    Flowable<MessageResults> sendText(@Body RequestBody body);

    //添加线索信息
    @POST("/api/clues/addCluesInfo")
    Flowable<MessageResults> putCarInfo(@Body RequestBody body);

    //添加意向
    @POST("/api/clues/addPurpose")
    Flowable<MessageResults> sendFollowUp(@Body RequestBody body);

    //标记完成
    @GET("/api/clues/markCluesCmplete/{kcIssuedCluesId}")
    Flowable<BuyedResults> markComplete(@Path("kcIssuedCluesId") Integer kcIssuedCluesId);

    //拨打车主电话
    @GET("/api/clues/call/{kcIssuedCluesId}")
    Flowable<CallResults> callClue(@Path("kcIssuedCluesId") String kcIssuedCluesId);

    //删除线索
    @GET("/api/clues/delIssuedClues/{kcIssuedCluesId}")
    Flowable<BaseModel> deleteThread(@Path("kcIssuedCluesId") String kcIssuedCluesId);

    //车主备注照片
    @POST("/api/clues/addCluesPhoto")
    Flowable<MessageResults> sendImage(@Body RequestBody body);

    //添加投诉线索
    @POST("/api/clues/addComplaintClues")
    Flowable<MessageResults> sendComplaint(@Body RequestBody body);

    //添加见面时间
    @POST("/api/clues/addAppointmentMeetDate")
    Flowable<MessageResults> invite(@Body RequestBody body);

    //查询购买记录-查看 V2版
    @GET("/api/clues/fetchCluesDetailV2/{kcCluesId}/{kcIssuedCluesId}")
    Flowable<ThreadDetailResultsV2> getThreadDetail(@Path("kcCluesId") String kcCluesId, @Path("kcIssuedCluesId") String kcIssuedCluesId, @Header("limit") int limit, @Header("offset") int offset);

    //拨打车主电话 V2版
    @GET("/api/clues/callV2/{kcIssuedCluesId}/{phone}")
    Flowable<CallResults> callWithTel(@Path("kcIssuedCluesId") String kcIssuedCluesId, @Path("phone") String phone);

}
