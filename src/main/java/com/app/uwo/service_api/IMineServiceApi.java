/*
 * Declares Retrofit form-posted endpoints for account and profile data. Each method only builds a
 * Call that the caller must enqueue or execute, and every response body is a BaseResponseBean
 * carrying the typed payload. Several methods share the index/ajax path and differ only in the
 * "type" field or the map contents.
 */
package com.app.uwo.service_api;

import com.app.baseproduct.net.model.protocol.bean.MakeFriendBean;
import com.app.baseproduct.net.model.protocol.bean.UpdateB;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.net.myretrofit.BaseResponseBean;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IMineServiceApi {

    /**
     * 通用请求
     */
    @FormUrlEncoded
    @POST("index/ajax")
    Call<BaseResponseBean> postAjaxFields(@FieldMap HashMap<String,String> params);

    /**
     * 账号是否存在
     */
    @FormUrlEncoded
    @POST("login/verifyMobile")
    Call<BaseResponseBean<HashMap<String,Boolean>>> verifyMobile(@Field("mobile") String moblie);

    /**
     * Sends the sex value as the u_sex form field and expects a plain list of strings back.
     */
    @FormUrlEncoded
    @POST("index/getUserRegisterJob")
    Call<BaseResponseBean<List<String>>> getRegisterJobs(@Field("u_sex") int sex);


    /**
     * 获取用户简要信息
     */
    @FormUrlEncoded
    @POST("index/ajax")
    Call<BaseResponseBean<UserSimpleB>> getUserSimple(@Field("type") String type,@Field("u_id") int uId);



    /**
     * 通用请求
     */
    @FormUrlEncoded
    @POST("index/ajax")
    Call<BaseResponseBean> postAjaxParams(@FieldMap HashMap<String,String> params);

    /**
     * 获取交友目的.
     */
    @FormUrlEncoded
    @POST("comm/getMakeFriendsPurpose")
    Call<BaseResponseBean<MakeFriendBean>> getMakeFriendsPurpose(@Field("default") int def);


    @POST("user/getUserToAnchorMsg")
    @FormUrlEncoded
    Call<BaseResponseBean<HashMap<String,String>>> getAnchorMessage(@Field("user_id") int def,@Field("anchor_id") int anchor_id);

    @FormUrlEncoded
    @POST("index.php/home/comm/GetVersion")
    Call<BaseResponseBean<UpdateB>> getAppVersion(@Field("version_code") int code,@Field("type") int type);






}
