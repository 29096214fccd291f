/*
 * Builds one shared Retrofit instance with FastJson conversion and RxJava 2 call adapting on top
 * of a static OkHttp client, and hands out cached service proxies from it. initOkHttp must run
 * before the first instance is built, since the constructor reads that static client.
 */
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

    /**
     * Seconds, used for connect, write and read; a change only affects clients built by later
     * initOkHttp calls.
     */
    public static int DEFAULT_TIMEOUT = 30;

    private Retrofit retrofit;
    private Map<Class, Object> services = new HashMap<>();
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

    public RetrofitUtils(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Only the first call's baseUrl is used; later calls return that same instance whatever URL
     * they pass.
     */
    public static RetrofitUtils getSingleton(String baseUrl) {
        if (singleton == null) {
            synchronized (RetrofitUtils.class) {
                if (singleton == null) {
                    singleton = new RetrofitUtils(baseUrl);
                }
            }
        }
        return singleton;
    }

    public <T> T create(Class<T> service) {
        T t;
        // One proxy per interface class, so a second create(ApiUser.class) returns the proxy built
        // the first time.
        if (services.containsKey(service)) {
            t = (T) services.get(service);
        } else {
            t = retrofit.create(service);
            services.put(service, t);
        }
        return t;
    }
}
