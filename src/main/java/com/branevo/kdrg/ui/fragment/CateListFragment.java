/*
 * Shows one category's videos as a two-column pull-to-refresh grid driven by CateListPresenter.
 * initView restores the CateInfo from the arguments and builds the ContentListAdapter. initData
 * gives the category id to the presenter and asks for the first page, and the refresh and
 * load-more listeners request a fresh page or the next one. The presenter calls back through the
 * contract methods to clear, append, redraw, or show the loading, empty and error states on the
 * RefreshListView. Tapping a cell opens PlayVideoActivity with the whole loaded list and the
 * tapped position.
 */
package com.branevo.kdrg.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.elnero.rxnewslibary.entity.CateInfo;
import com.elnero.rxnewslibary.entity.VideoInfo;
import com.elnero.rxnewslibary.mvp.video.CateListContract;
import com.elnero.rxnewslibary.mvp.video.presenter.CateListPresenter;
import com.branevo.kdrg.R;
import com.branevo.kdrg.ui.MvpFragment;
import com.branevo.kdrg.ui.PlayVideoActivity;
import com.branevo.kdrg.ui.adapter.ContentListAdapter;

import alnonor.app.base.view.TitleView;
import alnonor.app.base.view.refreshview.OnItemCLickListener;
import alnonor.app.base.view.refreshview.OnLoadMoreListener;
import alnonor.app.base.view.refreshview.OnRefreshListener;
import alnonor.app.base.view.refreshview.RefreshListView;

import java.util.List;

/**
 * Must be built with the CateInfo constructor, which keeps the category in the arguments; a
 * fragment the system recreates with the no-argument one reads it back in initView.
 */
@SuppressLint("ValidFragment")
public class CateListFragment extends MvpFragment<CateListPresenter> implements CateListContract.View{
    private RefreshListView refreshListView;
    private TitleView titleView;
    private CateInfo cate;
    public CateListFragment() {
    }

    public CateListFragment(CateInfo cateInfo) {
        this.cate = cateInfo;
        Bundle arguments = new Bundle();
        arguments.putSerializable("cate", cateInfo);
        setArguments(arguments);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_list;
    }

    @Override
    public void initView() {
        // getArguments() must be non-null here, and only the CateInfo constructor sets it. Reading
        // back from it covers a fragment rebuilt through the no-argument constructor.
        cate = (CateInfo) getArguments().getSerializable("cate");
        titleView = find(R.id.titleView);
        titleView.setTitle(cate.name);
        refreshListView = find(R.id.refreshListView);
        // Two spans match ContentListAdapter's even/odd padding, which assumes even positions sit
        // in the left column.
        refreshListView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        contentListAdapter = new ContentListAdapter(new OnItemCLickListener() {
            @Override
            public void onItemClick(int postion, View v) {
                // Passes the adapter's full loaded list plus the tapped index, not a single item.
                PlayVideoActivity.startActivity(getContext(),contentListAdapter.getInfos(),postion);
            }
        });
        refreshListView.setAdapter(contentListAdapter);
    }

    @Override
    public void initData() {
        // The category id reaches the presenter before the first request. cate here is the value
        // initView read back, so initView must have run first.
        getPresenter().setCate(cate.id);
        getPresenter().getVideoList(true);
    }

    @Override
    public void initListener() {
        refreshListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // false asks for the following page; the item count and last visible position
                // supplied by the list are not used.
                getPresenter().getVideoList(false);
            }
        });
        refreshListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // true restarts loading from the first page.
                getPresenter().getVideoList(true);
            }
        });
    }
    private ContentListAdapter contentListAdapter;

    @Override
    public void updateList(List<VideoInfo> list) {
        // Appends rather than replaces, so showing a fresh first page depends on clear() having
        // emptied the adapter first.
        contentListAdapter.addAll(list);
    }

    @Override
    public void fail(int code, String msg) {
        super.fail(code, msg);
        // Each failure path keeps the base handling and also switches the list to its no-network
        // state.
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
        // Only empties the data; the rows change on screen when refreshAdapter redraws them.
        contentListAdapter.clear();
    }

    @Override
    public void refreshAdapter() {
        contentListAdapter.notifyDataSetChanged();
    }

    @Override
    public void loading(boolean isNetReload) {
        refreshListView.loading(isNetReload);
    }
}
