/*
 * Loads the banner list and, page by page, the categories under a chosen banner. getBanner fetches
 * the banners and shows them. setBannerId stores the banner and at once reloads page 1.
 * getCatePageByBanner(false) then moves on one page until the stored page count says the end is
 * reached. Requests run on the io scheduler and results come back on the main thread, where each
 * response's page count is saved for the next load-more check.
 */
package com.elnero.rxnewslibary.mvp.video.presenter;

import com.elnero.rxlibrary.retrofit.RetrofitUtils;
import com.elnero.rxnewslibary.MvpCallBack;
import com.elnero.rxnewslibary.api.ApiVideo;
import com.elnero.rxnewslibary.entity.BannerListInfo;
import com.elnero.rxnewslibary.entity.CateInfo;
import com.elnero.rxnewslibary.entity.PageListInfo;
import com.elnero.rxnewslibary.mvp.video.VideoContentContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class VideoContentPresenter extends VideoContentContract.Presenter {
    private int bannerId;
    /**
     * Total page count from the last response; 0 until one arrives, like bannerId until set.
     */
    private int pages;
    @Override
    public void getBanner() {
        RetrofitUtils.getSingleton("http://video-api.example/").create(ApiVideo.class).getBannerList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpCallBack<List<BannerListInfo>>(getMvpView()) {
                    @Override
                    public void success(List<BannerListInfo> bannerListInfos) {
                        getMvpView().refreshBanner(bannerListInfos);
                    }
                });
    }



    @Override
    public void setBannerId(int bannerId) {
        this.bannerId=bannerId;
        // Choosing a banner always starts over at page 1, and success clears the old list.
        getCatePageByBanner(true);
    }

    @Override
    public void getCatePageByBanner(final boolean isFirst) {
        if(isFirst){
            setPage(1);
        }else {
            // Equal counts mean the last page is shown, so no request is sent and the view is told
            // there is no more.
            if(pages==getPage()){
                getMvpView().noData();
                return;
            }
            nextPage();
        }
        getMvpView().loading(isFirst);
        // Page size goes before page number, then the banner id.
        RetrofitUtils.getSingleton("http://video-api.example/").create(ApiVideo.class).getCatePageByBanner(getPageSize(),getPage(),bannerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpCallBack<PageListInfo<CateInfo>>(getMvpView()) {
                    @Override
                    public void onError(Throwable t) {
                        // A failed load more goes back a page, so the next one asks for it again.
                        if(!isFirst){
                            setPage(getPage()-1);
                        }
                        super.onError(t);
                    }

                    @Override
                    public void success(PageListInfo<CateInfo> pageListInfo) {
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
                        // With pages 2: after page 1, 2<=1 fails and loading shows; after page 2,
                        // 2<=2 holds and no data shows, and a further call stops at the check
                        // above without a request.
                        if(pageListInfo.pages<=getPage()||pageListInfo.dataList==null){
                            getMvpView().noData();
                        }else {
                            getMvpView().loading(isFirst);
                        }
                    }
                });
    }
}
