/*
 * Asks the shared VideoRepository for the home index and forwards the result to the view. A null
 * response shows the no-data state, and any other response is passed to home.
 */
package com.elnero.rxnewslibary.mvp.video.presenter;

import com.elnero.rxnewslibary.MvpCallBack;
import com.elnero.rxnewslibary.data.repository.VideoRepository;
import com.elnero.rxnewslibary.entity.HomeIndexInfo;
import com.elnero.rxnewslibary.mvp.video.HomeIndexContract;

public class HomeIndexPresenter extends HomeIndexContract.Presenter {
    @Override
    public void getHomeIndex() {
        VideoRepository.getSingleton().getHomeIndex(new MvpCallBack<HomeIndexInfo>(getMvpView()) {
            @Override
            public void success(HomeIndexInfo homeIndexInfo) {
                // Skips the update when getMvpView returns null, so a late result does not reach a
                // missing view.
                if(getMvpView()!=null){
                    if(homeIndexInfo==null) {
                        getMvpView().noData();
                    }else {
                        getMvpView().home(homeIndexInfo);
                    }
                }
            }
        });
    }
}
