package cn.cymevik.kc.api.bankcard;

import cn.cymevik.kc.model.BaseModel;
import cn.cymevik.kc.model.bankcard.BankCardResults;

import io.reactivex.e_2;

import okhttp3.z;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface BankCardApi {

    //获取银行信息
    @GET("/api/user/fetchBankCard")
    e_2<BankCardResults> fetchBankCards();

    //添加银行信息
    @POST("/api/user/submitBankCard")
    e_2<BaseModel> submitBankCard(@Body z body);

    //申请提现
    @GET("/api/user/submitWithdrawal/{bankCardId}/{amount}")
    e_2<BaseModel> submitWithdrawal(@Path("bankCardId") int bankCardId, @Path("amount") String amount);

}
