/*
 * Adds a bearer Authorization header to outgoing OkHttp requests while UserModel reports a login,
 * using its session id. Requests whose body is a MultipartBody are passed on unchanged. The
 * response from the rest of the chain is returned as is.
 */
package com.branevo.kdrg.core;

import android.content.Context;

import com.branevo.kdrg.db.UserModel;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

public class HttpInterceptor implements Interceptor {

    private Context mContext;

    public HttpInterceptor(Context context) {
        this.mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Response response;
        if (request.body() instanceof MultipartBody) {
            response = chain.proceed(request);
        } else {
            if (UserModel.getSingleton().isLogin()) {
                // The rebuilt request keeps the method, body and headers. getSessionId may reload
                // the id from cache before it is used here.
                request =
                        request.newBuilder().method(request.method(), request.body()).headers(request.headers()).addHeader("Authorization", "Bearer "+ UserModel.getSingleton().getSessionId()).build();
            }
            response = chain.proceed(request);
        }
        return response;
    }
}
