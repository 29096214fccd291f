package com.elnero.rxlibrary;

import com.elnero.rxlibrary.vo.BaseInfo;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 *          文件上传接口
 *
 */

public interface ApiUpload {
    /*上传头像*/
    @POST("/child/user/updateAvatar")
    Observable<BaseInfo<String>> uploadFile(@Body MultipartBody body, @Header("Authorization") String authorization);
}
