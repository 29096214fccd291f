/*
 * Shows each String item as the text of an item_search_history row. FastAdapter holds the list and
 * receives the click listener, so the row shows exactly the stored string.
 */
package com.branevo.kdrg.ui.adapter;

import com.branevo.kdrg.R;

import alnonor.app.base.view.refreshview.BaseViewHolder;
import alnonor.app.base.view.refreshview.FastAdapter;
import alnonor.app.base.view.refreshview.OnItemCLickListener;

public class SearchHistoryAdapter extends FastAdapter<String> {
    public SearchHistoryAdapter(OnItemCLickListener onItemCLickListener) {
        super(onItemCLickListener);
    }

    @Override
    protected int contentView(int viewType) {
        return R.layout.item_search_history;
    }

    @Override
    public void onBindHolder(BaseViewHolder parentHolder, int postion) {
        parentHolder.setText(R.id.tvName,getItem(postion));
    }
}
