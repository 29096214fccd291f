package com.elnero.rxnewslibary.api;

import com.elnero.rxlibrary.vo.BaseInfo;
import com.elnero.rxnewslibary.entity.UserInfo;
import com.elnero.rxnewslibary.entity.UserLoginStateInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 用户模块
 */
public interface ApiUser {


    /**
     * 登陆
     * @param credenceName 凭证名
     * @param credenceCode 凭证码
     * @param credenceType 凭证类型
     */
    @FormUrlEncoded
    @POST("/child/auth")
    Observable<BaseInfo<UserLoginStateInfo>> login(@Field("credenceName") String credenceName, @Field("credenceCode") String credenceCode, @Field("credenceType") String credenceType);

    /**
     * 注册接口
     * @param phoneNum 手机号
     * @param password 密码
     */
    @FormUrlEncoded
    @POST("/child/register")
    Observable<BaseInfo<UserLoginStateInfo>> register(@Field("phoneNum") String phoneNum, @Field("password") String password);

    /**
     * 获取用户信息
     */
    @POST("/child/user/info")
    Observable<BaseInfo<UserInfo>> getUserInfo();

}
