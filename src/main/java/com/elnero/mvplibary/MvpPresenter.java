/*
 * Stores one view via setView; subclasses read it through getMvpView.
 */
package com.elnero.mvplibary;

public class MvpPresenter<V extends MvpView> {
    private V mView;

    public void setView(V view) {
        this.mView = view;
    }

    protected V getMvpView() {
        return mView;

    }
}
