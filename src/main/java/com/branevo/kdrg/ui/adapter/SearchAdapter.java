/*
 * Adapts VideoInfo items for a FastAdapter-based list. The constructor hands the item-click
 * listener to the base class, which holds the items that getItem returns.
 */
package com.branevo.kdrg.ui.adapter;

import com.elnero.rxnewslibary.entity.VideoInfo;

import alnonor.app.base.view.refreshview.BaseViewHolder;
import alnonor.app.base.view.refreshview.FastAdapter;
import alnonor.app.base.view.refreshview.OnItemCLickListener;

public class SearchAdapter extends FastAdapter<VideoInfo> {
    public SearchAdapter(OnItemCLickListener onItemCLickListener) {
        super(onItemCLickListener);
    }

    @Override
    protected int contentView(int viewType) {
        return 0;
    }

    @Override
    public void onBindHolder(BaseViewHolder parentHolder, int postion) {

    }
}
