package cn.cymevik.kc.api.update;

import cn.cymevik.kc.model.update.UpdateResuts;

import io.reactivex.e_2;

import okhttp3.ab;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface UpdateApi {

    //获取版本信息
    @GET("/api/common/fetchVersionInfo")
    e_2<UpdateResuts> fetchVersionInfo();

    //下载文件
    @Streaming
    @GET
    Call<ab> downloadFile(@Url String url);

}
