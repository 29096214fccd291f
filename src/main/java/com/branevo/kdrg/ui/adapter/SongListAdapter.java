/*
 * Fills item_my_song_list rows for a FastListAdapter of Strings. It passes the row position, not
 * the item, to setText, so bindData never reads the item.
 */
package com.branevo.kdrg.ui.adapter;

import com.branevo.kdrg.R;

import alnonor.app.base.FastListAdapter;

public class SongListAdapter extends FastListAdapter<String> {
    @Override
    protected void bindData(BaseViewHolder holder, int postion) {
        holder.setText(R.id.tvSongListName, postion);
    }

    @Override
    protected int getLayout(int postion) {
        return R.layout.item_my_song_list;
    }
}
