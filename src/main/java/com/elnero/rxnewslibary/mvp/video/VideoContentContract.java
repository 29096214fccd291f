/*
 * Defines the view and presenter pair for a screen with a banner row and a paged list of
 * categories under the chosen banner. The presenter base holds the paging cursor, which starts at
 * page 1 with 20 items per page and is reset and advanced by subclasses. The view shows banners,
 * appends categories, refreshes, and reports loading or no more data.
 */
package com.elnero.rxnewslibary.mvp.video;

import com.elnero.mvplibary.MvpPresenter;
import com.elnero.mvplibary.MvpView;
import com.elnero.rxnewslibary.entity.BannerListInfo;
import com.elnero.rxnewslibary.entity.CateInfo;

import java.util.List;

public interface VideoContentContract {

    interface View extends MvpView {
        void clear ();
        void updateList(List<CateInfo> cates);
        void refreshAdapter();
        void refreshBanner(List<BannerListInfo> infos);
        void loading(boolean isFirst);
        void noData();
    }

    abstract class Presenter extends MvpPresenter<View>{
        private int pageSize = 20;
        private int page = 1;

        public int getPageSize() {
            return pageSize;
        }

        public void setPage(int page) {
            this.page = page;
        }

        /**
         * 下一页
         */
        public void nextPage() {
            this.page++;
        }

        public int getPage() {
            return page;
        }
        public abstract void getBanner();
        public abstract void setBannerId(int bannerId);
        public abstract void getCatePageByBanner(boolean isFirst);
    }

}
