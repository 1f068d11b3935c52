/*
 * Fetches version info and downloads a file from a full URL as a streamed, unbuffered body,
 * returned as a plain Call that the caller must execute or enqueue.
 */
package cn.cymevik.kc.api.update;

import cn.cymevik.kc.model.update.UpdateResuts;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface UpdateApi {

    //获取版本信息
    @GET("/api/common/fetchVersionInfo")
    Flowable<UpdateResuts> checkUpdate();

    //下载文件
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

}
