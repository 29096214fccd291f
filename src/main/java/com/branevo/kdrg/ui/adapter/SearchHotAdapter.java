/*
 * Lists HotInfo entries using the same item_search_history row layout as the history adapter and
 * writes only each entry's name into tvName, so the two lists look alike. The click listener goes
 * to the FastAdapter base.
 */
package com.branevo.kdrg.ui.adapter;

import com.elnero.rxnewslibary.entity.HotInfo;
import com.branevo.kdrg.R;

import alnonor.app.base.view.refreshview.BaseViewHolder;
import alnonor.app.base.view.refreshview.FastAdapter;
import alnonor.app.base.view.refreshview.OnItemCLickListener;

public class SearchHotAdapter extends FastAdapter<HotInfo> {
    public SearchHotAdapter(OnItemCLickListener onItemCLickListener) {
        super(onItemCLickListener);
    }

    @Override
    protected int contentView(int viewType) {
        return R.layout.item_search_history;
    }

    @Override
    public void onBindHolder(BaseViewHolder parentHolder, int postion) {
        parentHolder.setText(R.id.tvName,getItem(postion).name);
    }
}
