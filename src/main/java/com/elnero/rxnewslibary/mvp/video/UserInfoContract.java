/*
 * Pairs a user profile view with a presenter that loads the profile and uploads a file. The upload
 * takes a path and an authorization string, and the view is told when the upload succeeds.
 */
package com.elnero.rxnewslibary.mvp.video;

import com.elnero.mvplibary.MvpPresenter;
import com.elnero.mvplibary.MvpView;
import com.elnero.rxnewslibary.entity.UserInfo;

public interface UserInfoContract {
    interface View extends MvpView {
        void refreshUserInfo(UserInfo userInfo);
        void uploadFileSuccess();
    }

    abstract class Presenter extends MvpPresenter<View>{
        public abstract void getUserInfo();
        public abstract void uploadFile(String filePath,String authorization);
    }



}
