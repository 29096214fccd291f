/*
 * Loads the videos of one category page by page and feeds them to the view. setCate should come
 * first, since cateId is 0 until set. getVideoList(true) goes back to page 1 and clears the list
 * on success; getVideoList(false) moves on one page unless the stored page count says the end is
 * reached. Results arrive on the main thread, where the response's page count is saved for the
 * next load-more check.
 */
package com.elnero.rxnewslibary.mvp.video.presenter;

import com.elnero.rxlibrary.retrofit.RetrofitUtils;
import com.elnero.rxnewslibary.MvpCallBack;
import com.elnero.rxnewslibary.api.ApiVideo;
import com.elnero.rxnewslibary.entity.PageListInfo;
import com.elnero.rxnewslibary.entity.VideoInfo;
import com.elnero.rxnewslibary.mvp.video.CateListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CateListPresenter extends CateListContract.Presenter {

    private int cateId;
    /**
     * Total page count from the last successful response; 0 until one arrives.
     */
    private int pages=0;

    @Override
    public void setCate(int cateId) {
        this.cateId = cateId;
    }

    @Override
    public void getVideoList(final boolean isFirst) {
        if(isFirst){
            setPage(1);
        }else{
            // With pages 3 and page 3, no request is sent and the view is told there is no more.
            if(pages==getPage()){
                getMvpView().noData();
                return;
            }
            nextPage();
        }
        getMvpView().loading(isFirst);
                // The API takes page size first, then page number, then the category id.
                RetrofitUtils.getSingleton("http://video-api.example/").create(ApiVideo.class).getVedioPageByCateId(getPageSize(),getPage(),cateId)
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
                                // Saved first so the next load-more call can compare against it.
                                pages=pageListInfo.pages;
                                if(isFirst){
                                    getMvpView().clear();
                                    getMvpView().refreshAdapter();
                                }
                                // A null list skips the append and shows the no-data state.
                                if(pageListInfo.dataList==null){
                                    getMvpView().noData();
                                }else{
                                    getMvpView().updateList(pageListInfo.dataList);
                                    getMvpView().refreshAdapter();
                                }
                                // With pages 3: after page 2 loads, 3<=2 fails and loading shows
                                // again; after page 3, 3<=3 holds and the view shows no data.
                                if(pageListInfo.pages<=getPage()||pageListInfo.dataList==null){
                                    getMvpView().noData();
                                }else {
                                    getMvpView().loading(isFirst);
                                }
                            }
                        });
    }
}
