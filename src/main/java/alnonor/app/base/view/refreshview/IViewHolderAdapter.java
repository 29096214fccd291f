/*
 * Adapter base for subclasses that create and bind their own ViewHolder type VH rather than
 * BaseViewHolder. Binding mirrors FastAdapter: rows whose type matches FastAdapter's footer
 * constants go to onLoadHolder, and every other row gets the optional click listener and is passed
 * to onBindHolder with its VH type and no cast.
 */
package alnonor.app.base.view.refreshview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义HolderView
 */
public abstract class IViewHolderAdapter<T, VH extends RecyclerView.ViewHolder> extends LoadRecyclerViewAdapter<T, VH> {
    public IViewHolderAdapter(OnItemCLickListener onItemCLickListener) {
        super(onItemCLickListener);
    }

    @Override
    public VH onCreateHolder(ViewGroup parent, int viewType) {
        // Returns null unless a subclass overrides it to build its own holder.
        return null;
    }


    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        //加载更多
        int type = getItemViewType(position);
        if (type == FastAdapter.VIEW_TYPES.FOOTER || type == FastAdapter.VIEW_TYPES.CHANGED_FOOTER) {
            onLoadHolder(holder, position);
        } else {
            // The click callback reports the position captured when the row was bound.
            if (onItemCLickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemCLickListener != null) {
                            onItemCLickListener.onItemClick(position, v);
                        }

                    }
                });
            }

            onBindHolder(holder, position);
        }
    }

    public abstract void onBindHolder(VH holder, int position);
}
