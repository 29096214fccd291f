/*
 * Binds each CateInfo to an item_content row. The FastAdapter base supplies the item for the
 * position, the row's SimpleDraweeView gets the icon path as an image URI, and the name and intro
 * fill the two text views.
 */
package com.branevo.kdrg.ui.adapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnero.rxnewslibary.entity.CateInfo;
import com.branevo.kdrg.R;

import alnonor.app.base.view.refreshview.BaseViewHolder;
import alnonor.app.base.view.refreshview.FastAdapter;
import alnonor.app.base.view.refreshview.OnItemCLickListener;

public class ContentAdapter extends FastAdapter<CateInfo> {
    public ContentAdapter(OnItemCLickListener onItemCLickListener) {
        super(onItemCLickListener);
    }

    @Override
    protected int contentView(int viewType) {
        return R.layout.item_content;
    }

    @Override
    public void onBindHolder(BaseViewHolder parentHolder, int postion) {
        CateInfo info = getItem(postion);
        SimpleDraweeView ivContentImg = parentHolder.findView(R.id.ivContentImg);
        // The Fresco SimpleDraweeView takes the path string as a URI and fetches the image itself.
        ivContentImg.setImageURI(info.iconPath);
        parentHolder.setText(R.id.tvContentName,info.name);
        parentHolder.setText(R.id.tvContent,info.intro);
    }
}
