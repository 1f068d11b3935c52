/*
 * Declares Retrofit endpoints for the user's bank card: fetching it, submitting it in a request
 * body built by the caller, and requesting a withdrawal, with the card id and amount placed in the
 * URL path.
 */
package cn.cymevik.kc.api.bankcard;

import cn.cymevik.kc.model.BaseModel;
import cn.cymevik.kc.model.bankcard.BankCardResults;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface BankCardApi {

    //获取银行信息
    @GET("/api/user/fetchBankCard")
    Flowable<BankCardResults> getBankCard();

    //添加银行信息
    @POST("/api/user/submitBankCard")
    Flowable<BaseModel> saveBankCard(@Body RequestBody body);

    //申请提现
    @GET("/api/user/submitWithdrawal/{bankCardId}/{amount}")
    Flowable<BaseModel> postDeposit(@Path("bankCardId") int bankCardId, @Path("amount") String amount);

}
