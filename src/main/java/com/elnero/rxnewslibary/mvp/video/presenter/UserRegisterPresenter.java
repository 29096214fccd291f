/*
 * Sends a mobile number and password to the register endpoint on the io scheduler and, on the main
 * thread, hands the returned token to the view. Only success is overridden here.
 */
package com.elnero.rxnewslibary.mvp.video.presenter;

import com.elnero.rxlibrary.retrofit.RetrofitUtils;
import com.elnero.rxnewslibary.MvpCallBack;
import com.elnero.rxnewslibary.api.ApiUser;
import com.elnero.rxnewslibary.entity.UserLoginStateInfo;
import com.elnero.rxnewslibary.mvp.video.UserRegisterContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserRegisterPresenter extends UserRegisterContract.Presenter {
    @Override
    public void register(String mobile, String password) {
        // This request uses the https scheme.
        RetrofitUtils.getSingleton("https://video-api.example/").create(ApiUser.class).register(mobile,password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpCallBack<UserLoginStateInfo>(getMvpView()) {
                    @Override
                    public void success(UserLoginStateInfo info) {
                        // Only the token goes on to the view; randomKey from the response is not
                        // used here.
                        getMvpView().registerSuccess(info.token);
                    }
                });
    }
}
