/*
 * Lists the videos of one type in a grid that can be refreshed and extended, using a presenter.
 * initView restores the type from the arguments, builds the grid and its adapter, and picks the
 * header. initData gives the type to the presenter and asks for the first load. initListener wires
 * load-more, pull-to-refresh and the title's right button. The presenter answers through the view
 * methods below: some change the adapter's contents, and others set the list's loading, empty or
 * error state.
 */
package com.branevo.kdrg.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnero.rxnewslibary.entity.VideoInfo;
import com.elnero.rxnewslibary.mvp.video.VideoListContract;
import com.elnero.rxnewslibary.mvp.video.presenter.VideoListPresenter;
import com.branevo.kdrg.R;
import com.branevo.kdrg.ui.MvpFragment;
import com.branevo.kdrg.ui.PlayVideoActivity;
import com.branevo.kdrg.ui.SearchActivity;
import com.branevo.kdrg.ui.adapter.ContentListAdapter;

import alnonor.app.base.view.TitleView;
import alnonor.app.base.view.refreshview.OnItemCLickListener;
import alnonor.app.base.view.refreshview.OnLoadMoreListener;
import alnonor.app.base.view.refreshview.OnRefreshListener;
import alnonor.app.base.view.refreshview.RefreshListView;

import java.util.List;

/**
 * Shows a two-column grid of videos for one type. The one-argument constructor sets the type and
 * keeps it in the arguments, from which a fragment the system recreates reads it back.
 */
@SuppressLint("ValidFragment")
public class ListFragment extends MvpFragment<VideoListPresenter> implements VideoListContract.View {
    private ContentListAdapter contentListAdapter;
    private RefreshListView refreshListView;
    private TextView tvVideoListPlayTitle;
    private ImageView ivVideoListPlayImg;
    /**
     * Video type. The values 1 to 3 each choose a header image in initView; any other value leaves
     * the header as the layout defines it.
     */
    private int type;
    private TitleView titleView;

    /**
     * initView uses the type to pick the header, and initData passes it to the presenter.
     */
    public ListFragment(int type) {
        super();
        this.type = type;
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        setArguments(arguments);

    }

    /**
     * With this constructor the type stays 0 until initView reads it from the arguments. If there
     * are no arguments it stays 0, and no header case matches.
     */
    public ListFragment() {
        super();

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_list;
    }

    @Override
    public void initView() {
        // When there are no arguments, the field keeps whatever value the constructor set.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        titleView = find(R.id.titleView);
        tvVideoListPlayTitle = find(R.id.tvVideoListPlayTitle);
        ivVideoListPlayImg = find(R.id.ivVideoListPlayImg);
        refreshListView = find(R.id.refreshListView);
        refreshListView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        contentListAdapter = new ContentListAdapter(new OnItemCLickListener() {
            @Override
            public void onItemClick(int postion, View view) {
                // Passes the adapter's list as it is at tap time, with the tapped position as an
                // index into that list.
                PlayVideoActivity.startActivity(getContext(), contentListAdapter.getInfos(), postion);
            }
        });
        refreshListView.setAdapter(contentListAdapter);
        // All three cases set the same title text and differ only in the image. A type outside 1
        // to 3 changes neither.
        switch (this.type) {
            case 1:
                tvVideoListPlayTitle.setText("宝宝初识音符");
                ivVideoListPlayImg.setImageResource(R.drawable.icon_home_item_0_1);
                break;
            case 2:
                tvVideoListPlayTitle.setText("宝宝初识音符");
                ivVideoListPlayImg.setImageResource(R.drawable.icon_home_item_1_3);
                break;
            case 3:
                tvVideoListPlayTitle.setText("宝宝初识音符");
                ivVideoListPlayImg.setImageResource(R.drawable.icon_home_item_3_6);
                break;
        }

    }

    @Override
    public void initData() {
        // The type is set before the request below, so that request is made for this fragment's
        // type.
        getPresenter().setType(this.type);
        // true is the same flag pull-to-refresh passes. Load-more passes false to ask for the next
        // part of the list.
        getPresenter().getVideoList(true);
    }

    @Override
    public void initListener() {
        refreshListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                getPresenter().getVideoList(false);
            }
        });

        refreshListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().getVideoList(true);
            }
        });

        titleView.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchActivity.startActivity(getContext());
            }
        });
    }

    @Override
    public void updateList(List<VideoInfo> list) {
        contentListAdapter.addAll(list);
    }

    @Override
    public void fail(int code, String msg) {
        // Each of the three failure callbacks runs the base handling first, then puts the list
        // into its no-network state.
        super.fail(code, msg);
        refreshListView.noNetError();
    }

    @Override
    public void onFailure(Throwable t, boolean netWorkError) {
        super.onFailure(t, netWorkError);
        refreshListView.noNetError();
    }

    @Override
    public void netError() {
        super.netError();
        refreshListView.noNetError();
    }

    @Override
    public void noData() {
        // Unlike the failure callbacks, this one does no base handling and only shows the list's
        // empty state.
        refreshListView.noData();
    }

    @Override
    public void clear() {
        contentListAdapter.clear();
    }

    @Override
    public void refreshAdapter() {
        contentListAdapter.notifyDataSetChanged();
    }

    @Override
    public void loading(boolean isFirst) {
        // isFirst is passed through unchanged, so the list can tell a first load from a later one.
        refreshListView.loading(isFirst);
    }
}
