/*
 * Retrofit endpoint that form-posts one long as the field def and returns the banner payload
 * wrapped in BaseResponseBean.
 */
package com.app.uwo.service_api;

import com.app.baseproduct.net.model.WordBannerBean;
import com.app.baseproduct.net.myretrofit.BaseResponseBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IWorldServiceApi {


    @FormUrlEncoded
    @POST("ad/getBannerList")
    Call<BaseResponseBean<WordBannerBean>> getBannerList(@Field("def") long id);


}
