/*
 * Binds VideoInfo items to item_like_video rows for the FastListAdapter base. It passes the icon
 * path to the holder's load helper for the image and fills the name and intro texts.
 */
package com.branevo.kdrg.ui.adapter;

import com.elnero.rxnewslibary.entity.VideoInfo;
import com.branevo.kdrg.R;

import alnonor.app.base.FastListAdapter;

public class LikeAdapter extends FastListAdapter<VideoInfo> {
    @Override
    protected int getLayout(int postion) {
        return R.layout.item_like_video;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int postion) {
        VideoInfo info = getItem(postion);
        holder.load(R.id.ivLikeVideoImg,info.iconPath);
        holder.setText(R.id.tvLikeVideoName,info.name);
        holder.setText(R.id.tvLikeVideoContent,info.intro);
    }
}
