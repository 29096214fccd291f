package com.elnero.mvplibary;

/**
 * MVP框架
 */

public interface MvpView {
    /*网络异常的处理*/
    void netError();
    /*失败时的处理*/
    void fail(int code, String message);
    /*请求错误时的处理*/
    void onFailure(Throwable e, boolean netWorkError);
    
}
