/*
 * Binds BannerListInfo tabs, loading the icon with Picasso and showing the name, and keeps one
 * selected tab. Each row's selected state mirrors its item's isSelect flag, and select() moves
 * that flag and redraws only the rows whose flag changed.
 */
package com.branevo.kdrg.ui.adapter;

import android.widget.ImageView;

import com.elnero.rxnewslibary.entity.BannerListInfo;
import com.branevo.kdrg.R;
import com.squareup.picasso.Picasso;

import alnonor.app.base.view.refreshview.BaseViewHolder;
import alnonor.app.base.view.refreshview.FastAdapter;
import alnonor.app.base.view.refreshview.OnItemCLickListener;

public class ContentTitleAdapter extends FastAdapter<BannerListInfo> {
    public ContentTitleAdapter(OnItemCLickListener onItemCLickListener) {
        super(onItemCLickListener);
    }

    @Override
    protected int contentView(int viewType) {
        return R.layout.item_content_title;
    }

    @Override
    public void onBindHolder(BaseViewHolder parentHolder, int postion) {
        ImageView ivContentImg = parentHolder.findView(R.id.ivContentImg);
        BannerListInfo info = getItem(postion);
        Picasso.with(ivContentImg.getContext()).load(info.iconPath).into(ivContentImg);
        parentHolder.setText(R.id.tvContentTitle,info.name);
        parentHolder.itemView.setSelected(info.isSelect);
    }
    private BannerListInfo tempInfo = null;
    /**
     * Example: with A selected among A, B and C, select(2) sets C and redraws row 2, then clears A
     * and redraws row 0; B is untouched. Items are compared by reference.
     */
    public void select(int postion){
        BannerListInfo info = getItem(postion);
        info.isSelect=true;
        notifyItemChanged(postion);
        for(int i=0;i<getCount();i++){
            BannerListInfo tempInfo = getItem(i);
            if(tempInfo!=info){
                if(tempInfo.isSelect){
                    tempInfo.isSelect=false;
                    notifyItemChanged(i);
                }
            }
        }
    }
}
