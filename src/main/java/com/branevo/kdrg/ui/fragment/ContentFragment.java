/*
 * Shows a horizontal row of banner tabs above a refreshable list of categories, both fed by
 * VideoContentPresenter. initData builds both adapters and asks for banners. refreshBanner fills
 * the tabs, marks the first as selected and passes its id to the presenter. Tapping a tab moves
 * the selection, empties the category list and passes the new id. Refresh and load-more ask for
 * the first or next page of categories, which arrive through updateList, and tapping a category
 * opens ContentActivity for it.
 */
package com.branevo.kdrg.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elnero.rxnewslibary.entity.BannerListInfo;
import com.elnero.rxnewslibary.entity.CateInfo;
import com.elnero.rxnewslibary.mvp.video.VideoContentContract;
import com.elnero.rxnewslibary.mvp.video.presenter.VideoContentPresenter;
import com.branevo.kdrg.R;
import com.branevo.kdrg.ui.ContentActivity;
import com.branevo.kdrg.ui.MvpFragment;
import com.branevo.kdrg.ui.SearchActivity;
import com.branevo.kdrg.ui.adapter.ContentAdapter;
import com.branevo.kdrg.ui.adapter.ContentTitleAdapter;

import alnonor.app.base.view.TitleView;
import alnonor.app.base.view.refreshview.OnItemCLickListener;
import alnonor.app.base.view.refreshview.OnLoadMoreListener;
import alnonor.app.base.view.refreshview.OnRefreshListener;
import alnonor.app.base.view.refreshview.RefreshListView;

import java.util.List;

public class ContentFragment extends MvpFragment<VideoContentPresenter> implements VideoContentContract.View {
    private RefreshListView refreshListView;
    private TitleView titleView;
    private RecyclerView recyclerView;
    private ContentTitleAdapter mTitleAdapter;
    private ContentAdapter mContentAdapter;
    @Override
    public int getContentView() {
        return R.layout.fragment_content;
    }

    @Override
    public void initView() {
        titleView = find(R.id.titleView);
        recyclerView = find(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        refreshListView = find(R.id.refreshListView);
    }

    @Override
    public void initData() {
        // The adapters are built here rather than in initView, so initData needs the recyclerView
        // and refreshListView that initView found.
        mTitleAdapter = new ContentTitleAdapter(new OnItemCLickListener() {
            @Override
            public void onItemClick(int postion, View v) {
                mTitleAdapter.select(postion);
                // Clearing and redrawing at once stops the previous banner's categories from
                // staying on screen while the new id is handed over.
                mContentAdapter.clear();
                mContentAdapter.notifyDataSetChanged();
                BannerListInfo infoItem = mTitleAdapter.getItem(postion);
                getPresenter().setBannerId(infoItem.id);
            }
        });
        recyclerView.setAdapter(mTitleAdapter);
        mContentAdapter = new ContentAdapter(new OnItemCLickListener() {
            @Override
            public void onItemClick(int postion, View v) {
                ContentActivity.startActivity(getContext(), mContentAdapter.getItem(postion));
            }
        });
        refreshListView.setAdapter(mContentAdapter);
        // Banners are requested only after both adapters exist, because refreshBanner and
        // updateList use them.
        getPresenter().getBanner();
    }

    @Override
    public void initListener() {
        titleView.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.startActivity(getContext());
            }
        });
        refreshListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // false continues paging for the current banner id, while the refresh listener
                // below passes true to start again.
                getPresenter().getCatePageByBanner(false);
            }
        });
        refreshListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().getCatePageByBanner(true);
            }
        });
    }

    @Override
    public void refreshBanner(List<BannerListInfo> infos) {
        // Appends to any tabs already present. The list needs at least one banner, since get(0)
        // throws on an empty list.
        mTitleAdapter.addAll(infos);
        // Sets the flag directly instead of calling select(), because notifyDataSetChanged redraws
        // every tab anyway.
        infos.get(0).isSelect = true;
        mTitleAdapter.notifyDataSetChanged();
        getPresenter().setBannerId(infos.get(0).id);
    }

    @Override
    public void updateList(List<CateInfo> infos) {
        mContentAdapter.addAll(infos);
    }

    @Override
    public void fail(int code, String msg) {
        super.fail(code, msg);
        // On failure the base handling runs and the category list shows its no-network state; the
        // tab row is left as it is.
        refreshListView.noNetError();
    }

    @Override
    public void onFailure(Throwable e, boolean isNetWorkError) {
        super.onFailure(e, isNetWorkError);
        refreshListView.noNetError();
    }

    @Override
    public void netError() {
        super.netError();
        refreshListView.noNetError();
    }

    @Override
    public void noData() {
        refreshListView.noData();
    }

    @Override
    public void clear() {
        // Only the category list is cleared; the banner tabs keep their items and their selection.
        mContentAdapter.clear();
    }

    @Override
    public void refreshAdapter() {
        mContentAdapter.notifyDataSetChanged();
    }

    @Override
    public void loading(boolean isNetReload) {
        refreshListView.loading(isNetReload);
    }
}
