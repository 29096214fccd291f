/*
 * Fills a GridView with a SongListAdapter that holds six null items. initView finds the grid, and
 * initData builds the adapter and attaches it. SongListAdapter binds only each row's position, so
 * the grid shows six rows without reading any item. No listeners are set.
 */
package com.branevo.kdrg.ui.fragment;

import android.widget.GridView;

import com.branevo.kdrg.R;
import com.branevo.kdrg.ui.adapter.SongListAdapter;

import alnonor.app.base.BaseFragment;

public class DownloadFragment extends BaseFragment {
    private GridView gvSongList;
    private SongListAdapter mAdapter;
    @Override
    public int getContentView() {
        return R.layout.fragment_download;
    }

    @Override
    public void initView() {
        gvSongList = find(R.id.gvSongList);
    }

    @Override
    public void initData() {
        mAdapter = new SongListAdapter();
        mAdapter.addInfo(null);
        mAdapter.addInfo(null);
        mAdapter.addInfo(null);
        mAdapter.addInfo(null);
        mAdapter.addInfo(null);
        mAdapter.addInfo(null);
        gvSongList.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {

    }
}
