package com.elnero.rxlibrary;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of an upload: the answer goes to onUpLoadSuccess, an error to onUpLoadFail, and
 * UploadFileRequestBody reports the percent written through onProgress.
 */
public abstract class FileUploadObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
        onUpLoadSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onUpLoadFail(e);
    }

    @Override
    public void onComplete() {
    }

    public void onProgressChange(long bytesWritten, long contentLength) {
        onProgress((int) (bytesWritten * 100 / contentLength));
    }

    public abstract void onUpLoadSuccess(T t);

    public abstract void onUpLoadFail(Throwable e);

    public abstract void onProgress(int progress);
}
