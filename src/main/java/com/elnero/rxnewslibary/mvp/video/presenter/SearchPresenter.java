/*
 * Runs a paged keyword search and feeds the results to the view. setKeyword should come first.
 * getSearch(true) goes back to page 1 and clears the list on success; getSearch(false) moves on
 * one page unless the stored page count says the end is reached. The response's page count is
 * saved on the main thread for the next check.
 */
package com.elnero.rxnewslibary.mvp.video.presenter;

import com.elnero.rxlibrary.retrofit.RetrofitUtils;
import com.elnero.rxnewslibary.MvpCallBack;
import com.elnero.rxnewslibary.api.ApiVideo;
import com.elnero.rxnewslibary.entity.PageListInfo;
import com.elnero.rxnewslibary.entity.VideoInfo;
import com.elnero.rxnewslibary.mvp.video.SearchContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SearchPresenter extends SearchContract.Presenter {
    /**
     * Total page count from the last successful response; 0 until one arrives.
     */
    private int pages=0;
    private String keyword;
    @Override
    public void setKeyword(String keyword) {
        this.keyword=keyword;
    }

    @Override
    public void getSearch(final boolean isFirst) {
        if(isFirst){
            setPage(1);
        }else{
            // When the last page is already shown, no request is sent and the view is told there
            // is no more.
            if(pages==getPage()){
                getMvpView().noData();
                return;
            }
            nextPage();
        }
        getMvpView().loading(isFirst);
        // Here the page number goes before the page size, then the keyword.
        RetrofitUtils.getSingleton("http://video-api.example/").create(ApiVideo.class).search(getPage(),getPageSize(),keyword)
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
                        if(isFirst){
                            getMvpView().clear();
                            getMvpView().refreshAdapter();
                        }
                        if(pageListInfo.dataList==null){
                            getMvpView().noData();
                        }else{
                            getMvpView().searchList(pageListInfo.dataList);
                            getMvpView().refreshAdapter();
                        }
                        // With pages 2: after page 1, 2<=1 fails and loading shows; after page 2,
                        // 2<=2 holds and the view shows no data.
                        if(pageListInfo.pages<=getPage()||pageListInfo.dataList==null){
                            getMvpView().noData();
                        }else {
                            getMvpView().loading(isFirst);
                        }
                    }
                });
    }
}
