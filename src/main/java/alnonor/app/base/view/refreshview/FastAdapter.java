/*
 * RecyclerView adapter that appends an optional load-more footer to content rows inflated into
 * BaseViewHolder. getItemCount adds one row when getCount() is non-zero, a loadView is set and the
 * show flag is on; getItemViewType marks that extra position, and onCreateViewHolder and
 * onBindViewHolder send footer types to the load hooks and all others to contentView and
 * onBindHolder. Subclasses supply layouts per view type and bind content rows, and may override
 * getViewType for several row types.
 */
package alnonor.app.base.view.refreshview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class FastAdapter<T> extends IRecyclerAdapter<T, RecyclerView.ViewHolder> {
    private Context context;
    public LayoutInflater inflater;
    /**
     * One View instance reused for the footer; DefaultLoadHolder wraps it when onLoadViewHolder
     * returns null.
     */
    private View loadView;//底部加载更多的视图

    public Context getContext() {
        return context;
    }

    /**
     * Whether the footer row is counted; changed only through setIsLoadMoreIsShow.
     */
    private boolean isLoadMoreIsShow = true;

    public FastAdapter(OnItemCLickListener onItemCLickListener) {
        super(onItemCLickListener);
    }

    @LayoutRes
    protected abstract int contentView(int viewType);

    public abstract void onBindHolder(BaseViewHolder holder, int position);

    /**
     * 返回加载更多的ViewHolder，返回null时使用默认的loadView
     *
     * @param parent
     * @param viewType
     * @return
     */
    public BaseViewHolder onLoadViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * 如果viewType 发生改变，需要做些处理，执此方法
     *
     * @param holder
     * @param position
     */
    public void onLoadHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * 重写此方法获取相应的contentView资源
     *
     * @param position
     * @return
     */
    public int getViewType(int position) {
        return VIEW_TYPES.NORMAL;
    }

    class DefaultLoadHolder extends RecyclerView.ViewHolder {

        public DefaultLoadHolder(View itemView) {
            super(itemView);
        }
    }

    public class VIEW_TYPES {
        /**
         * getViewType overrides should avoid FOOTER and CHANGED_FOOTER, since those values route a
         * row to the load-more path.
         */
        public static final int NORMAL = 0;
        public static final int HEADER = 1;
        public static final int FOOTER = 2;
        public static final int CHANGED_FOOTER = 3;
    }

    public void setIsLoadMoreIsShow(boolean isLoadMoreIsShow) {
        // An unchanged value returns early, so no insert or remove is notified for a row that did
        // not change.
        if (this.isLoadMoreIsShow == isLoadMoreIsShow) {
            return;
        }
        // With no loadView the flag is left unchanged, so set the load view before toggling it.
        // The footer sits at getCount(); an empty list shows none, so nothing is notified.
        if (loadView != null && this.isLoadMoreIsShow) {
            this.isLoadMoreIsShow = isLoadMoreIsShow;
            if (getCount() > 0) notifyItemRemoved(getCount());
        } else if (loadView != null) {
            this.isLoadMoreIsShow = isLoadMoreIsShow;
            if (getCount() > 0) notifyItemInserted(getCount());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //加载更多
        int type = getItemViewType(position);
        if (type == VIEW_TYPES.FOOTER || type == VIEW_TYPES.CHANGED_FOOTER) {
            onLoadHolder(holder, position);
        } else {
            // The listener is set only when one was supplied, and the captured position is the one
            // at bind time.
            if (onItemCLickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //设置主布局点击事件
                        if (onItemCLickListener != null) {
                            onItemCLickListener.onItemClick(position, v);
                        }
                    }
                });
            }
            // The cast holds because onCreateViewHolder builds a BaseViewHolder for every
            // non-footer type.
            onBindHolder((BaseViewHolder) holder, position);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        //返回footview
        return position == getCount() && loadView != null && isLoadMoreIsShow ?
                (isLoadMoreIsShow ? VIEW_TYPES.CHANGED_FOOTER : VIEW_TYPES.FOOTER)
                : getViewType(position);
    }

    /**
     * 底部类型返回加载更多的view，其他类型返回内容布局
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context and inflater come from the first parent, so inflater stays null until the
        // first holder is created.
        if (context == null) {
            context = parent.getContext();
            inflater = LayoutInflater.from(context);
        }
        RecyclerView.ViewHolder viewHolder;
        // Footer types come here; with 5 items the footer is position 5 and gets
        // onLoadViewHolder's holder or a DefaultLoadHolder around loadView.
        if (viewType == VIEW_TYPES.FOOTER || viewType == VIEW_TYPES.CHANGED_FOOTER) {
            viewHolder = onLoadViewHolder(parent, viewType);

            if (viewHolder == null) {
                viewHolder = new DefaultLoadHolder(loadView);
            }
        } else {
            viewHolder = new BaseViewHolder(inflater.inflate(contentView(viewType), parent, false));
        }
        return viewHolder;
    }

    @Override
    public final int getItemCount() {
        int count = getCount();
        // An empty list shows no footer, even when loadView is set and the flag is on.
        if (count == 0) {
            count = 0;
        } else if (loadView != null && isLoadMoreIsShow) {
            ++count;
        }
        return count;
    }

    public View getLoadMoreView() {
        return loadView;
    }

    public void setLoadMoreView(View loadView) {
        this.loadView = loadView;
    }

}
