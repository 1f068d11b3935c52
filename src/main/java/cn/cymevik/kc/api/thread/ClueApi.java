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

import io.reactivex.e_2;

import okhttp3.z;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ClueApi {

    //获取我的套餐
    @POST("/api/user/fetchMyCluesPackage")
    e_2<ThreadPackageResults> fetchCluesPackage();

    //获取需求列表
    @POST("/api/clues/fetchCluesList")
    e_2<ThreadResults> fetchCluesList(@Body z body, @Header("limit") int limit, @Header("offset") int offset);

    //获取内容过滤后数据量
    @POST("/api/clues/fetchCluesListCount")
    e_2<ThreadFilterResult> fetchCluesListCount(@Body z body);

    //抢车源
    @GET("/api/clues/robClues/{kcCluesId}")
    e_2<BaseModel> robClues(@Path("kcCluesId") Integer kcCluesId);

    //获取车源购买记录
    @GET("/api/clues/fetchCluesDetail/{kcCluesId}/{kcIssuedCluesId}")
    e_2<ThreadDetailResults> fetchCluesDetail(@Path("kcCluesId") String kcCluesId, @Path("kcIssuedCluesId") String kcIssuedCluesId, @Header("limit") int limit, @Header("offset") int offset);


    //查询购买记录-车源详情
    @GET("/api/clues/fetchCluesInfo/{kcIssuedCluesId}")
    e_2<CarInfoResults> fetchCarInfo(@Path("kcIssuedCluesId") String kcIssuedCluesId);

    //添加车辆状态
    @POST("/api/clues/addCarState")
    e_2<MessageResults> addCarState(@Body z body);

    //添加线索信息
    @POST("/api/clues/addCluesInfo")
    e_2<MessageResults> addCluesInfo(@Body z body);

    //添加意向
    @POST("/api/clues/addPurpose")
    e_2<MessageResults> addPurpose(@Body z body);

    //标记完成
    @GET("/api/clues/markCluesCmplete/{kcIssuedCluesId}")
    e_2<BuyedResults> markCluesComplete(@Path("kcIssuedCluesId") Integer kcIssuedCluesId);

    //拨打车主电话
    @GET("/api/clues/call/{kcIssuedCluesId}")
    e_2<CallResults> callClues(@Path("kcIssuedCluesId") String kcIssuedCluesId);

    //删除线索
    @GET("/api/clues/delIssuedClues/{kcIssuedCluesId}")
    e_2<BaseModel> deleteIssuedClues(@Path("kcIssuedCluesId") String kcIssuedCluesId);

    //车主备注照片
    @POST("/api/clues/addCluesPhoto")
    e_2<MessageResults> addCluesPhoto(@Body z body);

    //添加投诉线索
    @POST("/api/clues/addComplaintClues")
    e_2<MessageResults> addComplaintClues(@Body z body);

    //添加见面时间
    @POST("/api/clues/addAppointmentMeetDate")
    e_2<MessageResults> addAppointmentMeetDate(@Body z body);

    //查询购买记录-查看 V2版
    @GET("/api/clues/fetchCluesDetailV2/{kcCluesId}/{kcIssuedCluesId}")
    e_2<ThreadDetailResultsV2> fetchCluesDetailV2(@Path("kcCluesId") String kcCluesId, @Path("kcIssuedCluesId") String kcIssuedCluesId, @Header("limit") int limit, @Header("offset") int offset);

    //拨打车主电话 V2版
    @GET("/api/clues/callV2/{kcIssuedCluesId}/{phone}")
    e_2<CallResults> callV2(@Path("kcIssuedCluesId") String kcIssuedCluesId, @Path("phone") String phone);

}
