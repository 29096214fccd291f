/*
 * Adapts an RxJava stream of BaseInfo responses to four plain callbacks: each item goes to success
 * or fail by its code, and each stream error is sorted into netError, fail or onFailure.
 * Subclasses implement those four; onSubscribe and onComplete only print a trace line.
 */
package com.elnero.rxlibrary.retrofit;

import android.accounts.NetworkErrorException;

import com.elnero.rxlibrary.vo.BaseInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.adapter.rxjava2.HttpException;

public abstract class CallBack<T> implements Observer<BaseInfo<T>> {

    /**
     * 请求成功
     */
    public abstract void success(T data);

    /**
     * 后台返回的失败信息
     */
    public abstract void fail(int code, String msg);

    /**
     * 网络连接异常、服务器未响应
     */
    public abstract void netError();

    /**
     * RxJava访问过程出现异常
     */
    public abstract void onFailure(Throwable t, boolean netWorkError);

    @Override
    public void onSubscribe(Disposable d) {
        System.out.println("###onSubscribe");
    }

    @Override
    public void onNext(BaseInfo<T> info) {
        // Code 0 counts as success, so an item with code 3 and message "x" becomes fail(3, "x")
        // and its data is ignored.
        if (info.isSuccessful()) {
            success(info.data);
        } else {
            fail(info.code, info.message);
        }
    }

    @Override
    public void onError(Throwable e) {

        // Exceptions thrown by the subclass callbacks are caught and printed here, so they never
        // leave onError.
        try {
            if (e instanceof ConnectException
                    || e instanceof TimeoutException
                    || e instanceof SocketTimeoutException
                    || e instanceof NetworkErrorException
                    || e instanceof UnknownHostException) { // 网络错误
                netError();
            } else if (e instanceof HttpException) { // 服务器错误
                fail(500, "服务器错误");
            } else {
                onFailure(e, false);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        System.out.println("###onError");
    }

    @Override
    public void onComplete() {
        System.out.println("###onComplete");
    }
}
