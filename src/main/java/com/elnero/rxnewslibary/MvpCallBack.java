/*
 * Forwards fail, netError and onFailure unchanged to the MvpView given at construction, leaving
 * only success for subclasses to implement.
 */
package com.elnero.rxnewslibary;

import com.elnero.mvplibary.MvpView;
import com.elnero.rxlibrary.retrofit.CallBack;

public abstract class MvpCallBack<T> extends CallBack<T> {

    private final MvpView view;

    public MvpCallBack(MvpView view) {
        this.view = view;
    }

    @Override
    public void fail(int code, String msg) {
        view.fail(code, msg);
    }

    @Override
    public void netError() {
        view.netError();
    }

    @Override
    public void onFailure(Throwable t, boolean netWorkError) {
        view.onFailure(t, netWorkError);
    }
}
