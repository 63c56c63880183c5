package com.example.administrator.hnpolice.api;

import com.example.administrator.hnpolice.base.BaseData;
import com.example.administrator.hnpolice.ui.main.MsgBean;
import com.example.administrator.hnpolice.ui.register.bean.UserBean;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The member service's API; every call carries HeaderUtil's headers.
 */
public interface MainApi {
    // 图形验证码, Base64 PNG in data
    @GET("apis/member/log/imgcode")
    Flowable<BaseData<String>> getImgCode(@HeaderMap Map<String, String> headers, @Query("verCodeKey") String verCodeKey);

    @GET("apis/member/log/checkcode")
    Flowable<BaseData<String>> checkCode(@HeaderMap Map<String, String> headers, @Query("verCodeKey") String verCodeKey, @Query("verCode") String verCode);

    // 注册短信: phone, verCodeKey, verCode
    @POST("apis/member/register/sendsms")
    Flowable<BaseData<String>> getSms(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @POST("apis/member/register")
    Flowable<BaseData<String>> register(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @POST("apis/member/log/login")
    Flowable<BaseData<UserBean>> login(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    // 住宿单位登录短信
    @POST("apis/hotel/sendsms")
    Flowable<BaseData<String>> getZsSms(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @POST("apis/hotel/login")
    Flowable<BaseData<UserBean>> zsLogin(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    // 用户积分: guid, event, realName, acountId
    @POST("apis/member/fen/add")
    Flowable<BaseData<String>> addUserFen(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    // isRead 0 未读, 1 已读
    @GET("apis/member/message/list")
    Flowable<BaseData<MsgBean>> getMessages(@HeaderMap Map<String, String> headers, @Query("guid") String guid, @Query("isRead") int isRead);

    // guids: user guid and message guid, joined by a comma
    @POST("apis/member/message/read")
    Flowable<BaseData<String>> isRead(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    // 最新版本: versionCode, versionName, url
    @GET("apis/app/version")
    Flowable<BaseData<Map<String, String>>> getVersion(@HeaderMap Map<String, String> headers);
}
