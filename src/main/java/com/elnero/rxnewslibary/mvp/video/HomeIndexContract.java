/*
 * Pairs a view that shows the home index or a no-data state with a presenter that has one abstract
 * fetch method.
 */
package com.elnero.rxnewslibary.mvp.video;

import com.elnero.mvplibary.MvpPresenter;
import com.elnero.mvplibary.MvpView;
import com.elnero.rxnewslibary.entity.HomeIndexInfo;

public interface HomeIndexContract {

    interface View extends MvpView {
        void home(HomeIndexInfo homeIndexInfo);
        void noData();
    }

    abstract class Presenter extends MvpPresenter<View>{
        public abstract void getHomeIndex();
    }

}
