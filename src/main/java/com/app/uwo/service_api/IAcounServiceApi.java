package com.app.uwo.service_api;

import com.app.baseproduct.net.model.protocol.bean.AlipayStateB;
import com.app.baseproduct.net.model.protocol.bean.UserBalanceB;
import com.app.baseproduct.net.myretrofit.BaseResponseBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 账户模块的接口
 */
public interface IAcounServiceApi {

    /**
     * 获认证状态
     */
    @FormUrlEncoded
    @POST("index/ajax")
    Call<BaseResponseBean<AlipayStateB>> getAlipayState(@Field("type") String type, @Field("u_id") int uId);


    /**
     * 获用户余额
     */
    @FormUrlEncoded
    @POST("User/getUserBalanceUb")
    Call<BaseResponseBean<UserBalanceB>> getUserBalance(@Field("u_id") int id);


    /**
     * 提现申请
     */
    @FormUrlEncoded
    @POST("User/userWithdrawalApply")
    Call<BaseResponseBean> applyWithdrawal(@Field("u_num") String u_num, @Field("u_id") int id);


}
