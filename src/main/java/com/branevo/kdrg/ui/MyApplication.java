package com.branevo.kdrg.ui;

import cn.finalteam.galleryfinal.util.loader.PhotoSingleUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.elnero.rxlibrary.retrofit.RetrofitUtils;
import com.elnero.rxnewslibary.AppUtils;
import com.elnero.rxnewslibary.api.ApiAll;
import com.branevo.kdrg.core.HttpInterceptor;
import com.umeng.commonsdk.UMConfigure;

import alnonor.app.base.app.App;
import alnonor.app.base.utils.ACache;

public class MyApplication extends App {

    private static final String SYSTEMCONFIG = "systemConfig";

    private static ACache aCache;


    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.initApplication(this);
        Fresco.initialize(this);
        PhotoSingleUtils.init(this);
        // Must be set before any SearchHistoryDb is built, since its constructor reads this cache.
        aCache = ACache.get(this, SYSTEMCONFIG);
        // Installs the interceptor that adds the Authorization header to requests.
        RetrofitUtils.initOkHttp(new HttpInterceptor(this));
        // The first base URL handed to RetrofitUtils serves every call, so the API host is bound
        // here, before any request; the setting kdrg.api.host may name another.
        RetrofitUtils.getSingleton(System.getProperty("kdrg.api.host", ApiAll.HTTP_HOST));
        // Umeng starts for phones with no push secret; logging is off and encryption on.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(false);
        UMConfigure.setEncryptEnabled(true);
    }

    public static ACache getACache() {
        return aCache;
    }
}
