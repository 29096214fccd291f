/*
 * The presenter registers with a mobile number and password, and the view receives the token on
 * success.
 */
package com.elnero.rxnewslibary.mvp.video;

import com.elnero.mvplibary.MvpPresenter;
import com.elnero.mvplibary.MvpView;

public interface UserRegisterContract {
    interface View extends MvpView {
        void registerSuccess(String token);
    }

    abstract class Presenter extends MvpPresenter<View>{
        public abstract void register(String mobile,String password);
    }



}
