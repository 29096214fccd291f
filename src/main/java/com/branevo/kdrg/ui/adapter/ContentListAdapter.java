/*
 * Binds VideoInfo items into item_song_list_content cells for a two-column grid, setting the title
 * and play-count text and loading the logo with Picasso. Horizontal padding depends on whether the
 * position is even or odd, so even positions line up as the left column and odd ones as the right.
 */
package com.branevo.kdrg.ui.adapter;

import android.widget.ImageView;

import com.elnero.rxnewslibary.entity.VideoInfo;
import com.branevo.kdrg.R;
import com.squareup.picasso.Picasso;

import alnonor.app.base.view.refreshview.BaseViewHolder;
import alnonor.app.base.view.refreshview.FastAdapter;
import alnonor.app.base.view.refreshview.OnItemCLickListener;

public class ContentListAdapter extends FastAdapter<VideoInfo> {
    private int padding=0;

    public ContentListAdapter(OnItemCLickListener onItemCLickListener) {
        super(onItemCLickListener);
    }

    @Override
    protected int contentView(int viewType) {
        return R.layout.item_song_list_content;
    }

    @Override
    public void onBindHolder(BaseViewHolder parentHolder, int postion) {
        // The padding is read from the base15dp dimension once and then cached; the cast drops any
        // fraction of a pixel.
        if(padding==0){
            padding=(int)(parentHolder.itemView.getContext().getResources().getDimension(R.dimen.base15dp));
        }
        // Two-column grid: halve the inner padding so the gap between columns matches the outer edges
        if(postion%2==0){
            // Example: if padding is 30px, position 4 gets left 30 and right 15, and position 5
            // gets left 15 and right 30.
            parentHolder.itemView.setPadding(padding,0,padding/2,0);
        }else{
            parentHolder.itemView.setPadding(padding/2,0,padding,0);
        }
        VideoInfo info = getItem(postion);
        parentHolder.setText(R.id.tvVideoTitleName,info.name);
        parentHolder.setText(R.id.tvVideoPlayCount,info.playCount);
        ImageView ivVideoImg = parentHolder.findView(R.id.ivVideoImg);
        Picasso.with(ivVideoImg.getContext()).load(info.logoPath).into(ivVideoImg);
    }
}
