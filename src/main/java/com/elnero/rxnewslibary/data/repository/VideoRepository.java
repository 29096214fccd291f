/*
 * Gives one shared, eagerly created instance that loads the home index from the video API through
 * the Retrofit helper. The request runs on the RxJava io scheduler, and the caller's CallBack
 * receives the result on the Android main thread.
 */
package com.elnero.rxnewslibary.data.repository;

import com.elnero.rxlibrary.retrofit.CallBack;
import com.elnero.rxlibrary.retrofit.RetrofitUtils;
import com.elnero.rxnewslibary.api.ApiVideo;
import com.elnero.rxnewslibary.entity.HomeIndexInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VideoRepository {
    /**
     * Built when the class loads and never reassigned, so getSingleton always returns this same
     * object.
     */
    private static VideoRepository mVideoRepository=new VideoRepository();

    public static VideoRepository getSingleton() {
        return mVideoRepository;
    }

    private VideoRepository(){
    }

    public void getHomeIndex(CallBack<HomeIndexInfo> callBack){

        RetrofitUtils.getSingleton("http://video-api.example/").create(ApiVideo.class).getHomeIndex()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }
}
