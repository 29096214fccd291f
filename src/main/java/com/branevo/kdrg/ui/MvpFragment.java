/*
 * Fragment version of MvpActivity: in onCreate it obtains its presenter through TUtil.getT(this,
 * 0) and, if there is one, attaches itself as the view. The MvpView error callbacks show the
 * server message, a network-error text or a generic error text as toasts.
 */
package com.branevo.kdrg.ui;

import android.os.Bundle;

import com.elnero.mvplibary.MvpPresenter;
import com.elnero.mvplibary.MvpView;
import com.elnero.mvplibary.TUtil;

import alnonor.app.base.BaseFragment;
import alnonor.app.base.utils.ToastUtils;

public abstract class MvpFragment<P extends MvpPresenter> extends BaseFragment implements MvpView {

    private P presenter;

    public P getPresenter() {
        return presenter;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = TUtil.getT(this, 0);
        if (presenter != null) {
            presenter.setView(this);
        }
    }

    @Override
    public void fail(int code, String message) {
        ToastUtils.show(message);
    }

    @Override
    public void netError() {
        ToastUtils.show("网络错误");
    }

    @Override
    public void onFailure(Throwable throwable, boolean netWorkError) {
        ToastUtils.show("项目异常了");
    }
}
