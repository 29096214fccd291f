package com.elnero.rxlibrary.retrofit;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class RetrofitUtils {

    public static int DEFAULT_TIMEOUT = 30;

    private Retrofit retrofit;
    private Map<Class, Object> retrofitApi = new HashMap<>();
    private static RetrofitUtils singleton;

    private static OkHttpClient okHttpClient;

    public static void initOkHttp(Interceptor interceptor) {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
    }

    public RetrofitUtils(String serveUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(serveUrl)
                .client(okHttpClient)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitUtils getSingleton(String serveUrl) {
        if (singleton == null) {
            synchronized (RetrofitUtils.class) {
                if (singleton == null) {
                    singleton = new RetrofitUtils(serveUrl);
                }
            }
        }
        return singleton;
    }

    public <T> T create(Class<T> service) {
        T t;
        if (retrofitApi.containsKey(service)) {
            t = (T) retrofitApi.get(service);
        } else {
            t = retrofit.create(service);
            retrofitApi.put(service, t);
        }
        return t;
    }
}
