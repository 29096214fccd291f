/*
 * Loads pages of videos of one type into a list view. A first load resets to page 1. A later load
 * moves on one page unless the last reply showed the current page was the final one. The success
 * callback records the total page count and tells the view whether more can follow.
 */
package com.elnero.rxnewslibary.mvp.video.presenter;

import com.elnero.rxlibrary.retrofit.RetrofitUtils;
import com.elnero.rxnewslibary.MvpCallBack;
import com.elnero.rxnewslibary.api.ApiVideo;
import com.elnero.rxnewslibary.entity.PageListInfo;
import com.elnero.rxnewslibary.entity.VideoInfo;
import com.elnero.rxnewslibary.mvp.video.VideoListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VideoListPresenter extends VideoListContract.Presenter {


    /**
     * Sent as the type parameter of every request, so set it before calling getVideoList.
     */
    private int type;

    @Override
    public void setType(int type) {
        this.type = type;
    }


    /**
     * Total page count from the most recent successful reply; 0 until one arrives.
     */
    private int pages=0;
    @Override
    public void getVideoList(final boolean isFirst) {
       if(isFirst){
           setPage(1);
       }else{
            // For example, with pages 3 while on page 3, the view gets noData and no request is
            // sent.
            if(pages==getPage()){
                getMvpView().noData();
                return;
            }
           nextPage();
       }

        getMvpView().loading(isFirst);

        RetrofitUtils.getSingleton("https://api.example/")
                .create(ApiVideo.class)
                .getVideos(getPageSize(),getPage(),type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpCallBack<PageListInfo<VideoInfo>>(getMvpView()) {
                    @Override
                    public void onError(Throwable t) {
                        // A failed load more goes back a page, so the next one asks for it again.
                        if(!isFirst){
                            setPage(getPage()-1);
                        }
                        super.onError(t);
                    }

                    @Override
                    public void success(PageListInfo<VideoInfo> pageListInfo) {
                        pages=pageListInfo.pages;
                        // A first load clears the old rows before the new ones are appended.
                        if(isFirst){
                            getMvpView().clear();
                            getMvpView().refreshAdapter();
                        }
                        if(pageListInfo.dataList==null){
                            getMvpView().noData();
                        }else{
                            getMvpView().updateList(pageListInfo.dataList);
                            getMvpView().refreshAdapter();
                        }

                        // For example, pages 5 on page 2 keeps loading open, while pages 2 on page
                        // 2, or a null list, ends it with noData.
                        if(pageListInfo.pages<=getPage()||pageListInfo.dataList==null){
                           getMvpView().noData();
                        }else{
                            getMvpView().loading(isFirst);
                        }
                    }
                });
    }
}
