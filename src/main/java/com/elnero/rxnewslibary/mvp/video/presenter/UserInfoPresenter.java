/*
 * Loads the current user's profile and uploads a file for the user. The profile request runs on
 * the io scheduler and reaches refreshUserInfo on the main thread. The upload goes through
 * ApiUploadManager with the given path and authorization string. Its callback passes failures and
 * network errors to the fail and netError methods, which the view gets from MvpView, and success
 * to uploadFileSuccess.
 */
package com.elnero.rxnewslibary.mvp.video.presenter;

import com.elnero.rxlibrary.ApiUploadManager;
import com.elnero.rxlibrary.retrofit.RetrofitUtils;
import com.elnero.rxnewslibary.MvpCallBack;
import com.elnero.rxnewslibary.api.ApiUser;
import com.elnero.rxnewslibary.entity.UserInfo;
import com.elnero.rxnewslibary.mvp.video.UserInfoContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserInfoPresenter extends UserInfoContract.Presenter {
    @Override
    public void getUserInfo() {
        RetrofitUtils.getSingleton("http://video-api.example/").create(ApiUser.class).getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpCallBack<UserInfo>(getMvpView()) {
                    @Override
                    public void success(UserInfo userInfo) {
                        getMvpView().refreshUserInfo(userInfo);
                    }
                });
    }

    @Override
    public void uploadFile(String filePath,String authorization) {
        ApiUploadManager.uploadFile("http://video-api.example/", filePath, authorization, new ApiUploadManager.FileUploadCallback() {
                    // Progress values are dropped; the view has no method for them.
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Each upload callback checks for a null view before calling it.
                        if(getMvpView()!=null){
                            getMvpView().fail(errCode,errMsg);
                        }
                    }

                    @Override
                    public void success(String result) {
                        if(getMvpView()!=null){
                            getMvpView().uploadFileSuccess();
                        }
                    }

                    @Override
                    public void netError() {
                        if(getMvpView()!=null){
                            getMvpView().netError();
                        }
                    }
                }

        );
    }
}
