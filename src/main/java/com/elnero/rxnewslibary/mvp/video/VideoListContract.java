/*
 * Defines the view and presenter pair for a paged video list filtered by age type. The presenter
 * base holds the paging cursor, page 1 and 20 items per page at start, which subclasses reset with
 * setPage and advance with nextPage. The view clears, appends, refreshes, and shows loading or no
 * more data.
 */
package com.elnero.rxnewslibary.mvp.video;

import com.elnero.mvplibary.MvpPresenter;
import com.elnero.mvplibary.MvpView;
import com.elnero.rxnewslibary.entity.VideoInfo;

import java.util.List;

public interface VideoListContract {
    interface View extends MvpView {
        void clear ();
        void updateList(List<VideoInfo> videos);
        void refreshAdapter();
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

        public abstract void setType(int ageType);
        public abstract void getVideoList(boolean isFirst);
    }


}
