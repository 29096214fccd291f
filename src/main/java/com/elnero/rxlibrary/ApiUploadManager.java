/*
 * Uploads an image file as a multipart form and reports the outcome through FileUploadCallback. A
 * single FileUploadObserver both subscribes to the Retrofit call and is given to
 * UploadFileRequestBody, so that same object receives progress while the body is written and the
 * final response or error. The request runs on the io scheduler and the result is observed on the
 * Android main thread. The observer sorts results: success, server-reported failure, connectivity
 * error or other failure, each going to its own callback method.
 */
package com.elnero.rxlibrary;

import android.accounts.NetworkErrorException;

import com.elnero.rxlibrary.retrofit.RetrofitUtils;
import com.elnero.rxlibrary.vo.BaseInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.adapter.rxjava2.HttpException;

public class ApiUploadManager {
    /**
     * Uploads the file at imagePath as the multipart form field "avatar", under the file's own
     * name. authToken is sent unchanged as the Authorization header.
     */
    public static void uploadFile(String host,String imagePath, String authToken, final FileUploadCallback callback) {
        // Turns the upload's events into calls on the caller's FileUploadCallback.
        FileUploadObserver<BaseInfo<String>> uploadObserver = new FileUploadObserver<BaseInfo<String>>() {
            @Override
            public void onUpLoadSuccess(BaseInfo<String> tBaseInfo) {
                // A parsed response can still be a failure: isSuccessful decides, and on failure
                // the server's own code and message go to onFail.
                if (tBaseInfo.isSuccessful()) {
                    callback.success(tBaseInfo.data);
                } else {
                    callback.onFail(tBaseInfo.code, tBaseInfo.message);
                }
            }

            @Override
            public void onUpLoadFail(Throwable e) {
                // The exception type picks the path. For example, an UnknownHostException when the
                // host can't be resolved goes to netError; an HttpException for an error status
                // becomes onFail(500, "服务器错误") whatever the real status; anything else becomes
                // onFail(500) with the exception's text.
                try {
                    //错误类型判断
                    if (e instanceof ConnectException
                            || e instanceof TimeoutException
                            || e instanceof SocketTimeoutException
                            || e instanceof NetworkErrorException
                            || e instanceof UnknownHostException) {
                        //网络错误
                        callback.netError();
                    } else if (e instanceof HttpException) {
                        //均视为错误
                        callback.onFail(500, "服务器错误");
                    } else {
                        //均视为错误
                        callback.onFail(500, e != null ? e.toString() : "代码异常");
                    }
                } catch (Exception e1) {

                }
            }

            @Override
            public void onProgress(int progress) {
                // Progress is forwarded unchanged, as produced by UploadFileRequestBody.
                callback.onProgress(progress);
            }
        };
        // Retrofit for the given host creates the ApiUpload proxy.
        ApiUpload uploadApi = RetrofitUtils.getSingleton(host).create(ApiUpload.class);
        File file = new File(imagePath);
        //RequestBody就是请求体
        RequestBody requestFile = new UploadFileRequestBody(file, uploadObserver);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                /*设置文件*/
                .addFormDataPart("avatar", file.getName(), requestFile)
                .build();
        // Nothing is sent until subscribe; the call is made on io, and results come back on the
        // main thread.
        uploadApi.uploadFile(body, authToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(uploadObserver);
    }

    /**
     * success receives the data string of a successful response, onFail receives a code and
     * message, netError covers connectivity failures, and onProgress receives upload progress.
     */
    public interface FileUploadCallback {
        void success(String url);

        void onProgress(int progress);

        void onFail(int code, String error);

        void netError();
    }
}
