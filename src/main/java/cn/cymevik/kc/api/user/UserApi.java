/*
 * Declares account endpoints: fetching user info, sending an SMS code for a phone and type,
 * logging in, registering with a body built by the caller, and resetting a password. Phone
 * numbers, codes and passwords are placed in the URL path.
 */
package cn.cymevik.kc.api.user;

import cn.cymevik.kc.model.BaseModel;
import cn.cymevik.kc.model.user.LoginResuts;
import cn.cymevik.kc.model.user.UserInfoResult;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The login path has no leading slash, so Retrofit resolves it against the base URL's path rather
 * than the host root.
 */
public interface UserApi {

    //获取用户信息
    @POST("/api/user/fetchUserInfo")
    Flowable<UserInfoResult> getUserInfo();


    // 获取验证码
    @GET("/api/common/sendCode/{phone}/{type}")
    Flowable<BaseModel> sendSmsCode(@Path("phone") String username, @Path("type") String type);

    //登录
    @GET("api/user/loginV2/{phone}/{password}")
    Flowable<LoginResuts> login(@Path("phone") String phone, @Path("password") String password);

    //注册
    @POST("/api/user/registerV2")
    Flowable<LoginResuts> register(@Body RequestBody body);

    //重置密码
    @GET("/api/user/resetpassV2/{phone}/{smsCode}/{newpassword}")
    Flowable<LoginResuts> resetPassword(@Path("phone") String phone, @Path("smsCode") String smsCode, @Path("newpassword") String newpassword);

}
