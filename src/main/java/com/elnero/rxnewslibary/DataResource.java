/*
 * Runs one data request per instance: the constructor picks a remote-only stream or a
 * remote-plus-local stream, moves delivery to the Android main thread and subscribes an observer
 * that turns items and errors into CallBack calls. Subclasses supply the remote and local
 * Observables, a loading hook run on the main thread for each remote item, and saveData, which
 * stores successful remote data before it is delivered. The local stream only fills the gap until
 * the first remote item arrives, and dispose cuts off delivery.
 */
package com.elnero.rxnewslibary;

import android.accounts.NetworkErrorException;

import com.elnero.rxlibrary.retrofit.CallBack;
import com.elnero.rxlibrary.vo.BaseInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.adapter.rxjava2.HttpException;

public abstract class DataResource<T> {

    private final CallBack<T> mCallBack;
    /**
     * Null means no cache and selects the remote-only path; loadNetAndCache replaces it with an
     * io-scheduled copy.
     */
    private Observable<BaseInfo<T>> local;
    private final DisposableObserver<BaseInfo<T>> observer;

    /**
     * Each returns null for a null stream instead of throwing; changeIO and changeNetwork both
     * subscribe on the io scheduler.
     */
    public static <V> Observable<V> changeIO(Observable<V> observable) {
        return observable == null ? null : observable.subscribeOn(Schedulers.io());
    }

    public static <V> Observable<V> changeNetwork(Observable<V> observable) {
        return observable == null ? null : observable.subscribeOn(Schedulers.io());
    }

    public static <V> Observable<V> changeMain(Observable<V> observable) {
        return observable == null ? null : observable.observeOn(AndroidSchedulers.mainThread());
    }

    public DataResource(CallBack<T> callBack) {
        this.mCallBack = callBack;
        // Both abstract getters run inside this constructor, before subclass field initializers,
        // so overrides must not depend on subclass instance fields.
        local = getLocalObservable();
        observer = getObserver();

        // The request starts on construction; there is no separate start call.
        if (local == null) {
            loadNet()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } else {
            loadNetAndCache()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }

    /**
     * Stops the request, so that the callback is not called once its owner is gone.
     */
    public void dispose() {
        observer.dispose();
    }

    private DisposableObserver<BaseInfo<T>> getObserver() {
        return new DisposableObserver<BaseInfo<T>>() {
            @Override
            public void onNext(BaseInfo<T> info) {
                if (info.isSuccessful()) {
                    mCallBack.success(info.data);
                } else {
                    mCallBack.fail(info.code, info.message);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                // Error mapping matches CallBack.onError, but an exception thrown by one of those
                // callbacks is reported again through onFailure rather than only printed.
                try {
                    if (e instanceof ConnectException
                            || e instanceof TimeoutException
                            || e instanceof SocketTimeoutException
                            || e instanceof NetworkErrorException
                            || e instanceof UnknownHostException) { // 网络错误
                        mCallBack.netError();
                    } else if (e instanceof HttpException) { // 服务器错误
                        mCallBack.fail(500, "服务器错误");
                    } else {
                        mCallBack.onFailure(e, false);
                    }
                } catch (Exception e1) {
                    mCallBack.onFailure(e1, false);
                }
            }

            @Override
            public void onComplete() {
                System.out.println("数据、获取数据onComplete");
            }
        };
    }

    private Observable<BaseInfo<T>> loadNetAndCache() {
        if (local != null) {
            local = changeIO(local);
        }
        // 网络数据到达前先发送本地缓存，网络数据到达后停止本地数据
        return loadNet()
                .observeOn(Schedulers.io())
                .publish(new Function<Observable<BaseInfo<T>>, ObservableSource<BaseInfo<T>>>() {
                    @Override
                    public ObservableSource<BaseInfo<T>> apply(Observable<BaseInfo<T>> network) throws Exception {
                        // Local items pass until the network emits its first item, after which
                        // only network items flow; if the cache emits A and the network then emits
                        // B, the callback sees A then B.
                        return Observable.merge(network, local.takeUntil(network));
                    }
                });
    }

    private Observable<BaseInfo<T>> loadNet() {
        return changeIO(getRemoteObservable())
                .doOnNext(new Consumer<BaseInfo<T>>() {
                    @Override
                    public void accept(BaseInfo<T> tBaseInfo) throws Exception {
                        // The hook shows a dialog or toast, so it runs on the main thread.
                        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                loadDataing();
                            }
                        });
                        // Cache-flagged and failed items are not saved; saveData runs before the
                        // item moves downstream, so the callback gets data only after it is
                        // stored.
                        if (!tBaseInfo.isCache() && tBaseInfo.isSuccessful()) {
                            System.out.println("数据、保存数据开始");
                            saveData(tBaseInfo.data);
                            System.out.println("数据、保存数据结束");
                        }
                    }
                })
                .observeOn(Schedulers.io());
    }

    /**
     * 获取网络数据Observable
     */
    protected abstract Observable<BaseInfo<T>> getRemoteObservable();


    /**
     * 获取本地数据Observable
     */
    protected abstract Observable<BaseInfo<T>> getLocalObservable();

    /**
     * 网络请求、数据处理过程中，加载dialog或弹出吐司
     */
    protected abstract void loadDataing();

    /**
     * 保存数据
     */
    protected abstract void saveData(T data);
}
