package alnonor.app.base.view.refreshview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * a base RecyclerViewAdapter class,support  loadMoreView  and header
 *
 *
 *
 * @param <T>  the list type
 * @param <VH> ViewHolder
 */
abstract class LoadRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends IRecyclerAdapter<T, VH> {
    /**
     * the loadMore view
     */
    private View loadView;
    /**
     * is show the loadMore
     */
    private boolean isLoadMoreIsShow = true;

    /**
     * The listener is passed straight to the superclass; this class never reads it.
     */
    public LoadRecyclerViewAdapter(OnItemCLickListener listener) {
        super(listener);
    }

    /**
     * Footer rows use 2 and 3. Any other type returned by getViewType is sent to onCreateHolder,
     * so custom types must avoid these two values.
     */
    public class VIEW_TYPES {
        public static final int NORMAL = 0;
        public static final int HEADER = 1;
        public static final int FOOTER = 2;
        public static final int CHANGED_FOOTER = 3;
    }

    /**
     * create holder
     *
     * @param parent
     * @param viewType
     * @return
     */
    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    /**
     * create the loadmore type Holder
     *
     * @param parent
     * @param viewType
     * @return
     */
    public VH onLoadViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * standby
     *
     * @param holder
     * @param position
     */
    public void onLoadHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * get different type,it must be bigger than  {@link VIEW_TYPES ViewType.CHANGED_FOOTER}
     *
     * @param position type
     * @return
     */
    public int getViewType(int position) {
        // The default 0 stays clear of the footer types 2 and 3.
        return VIEW_TYPES.NORMAL;
    }

    /**
     * set is show the loadMore,in need
     *
     * @param isLoadMoreIsShow
     */
    public void setIsLoadMoreIsShow(boolean isLoadMoreIsShow) {
        // If no load view is set, nothing changes: the flag keeps its old value and no notify is
        // sent.
        if (this.isLoadMoreIsShow != isLoadMoreIsShow) {
            if (loadView != null && this.isLoadMoreIsShow) {
                // The footer sits at getCount(); an empty list shows none, so nothing is notified.
                this.isLoadMoreIsShow = isLoadMoreIsShow;
                if (getCount() > 0) notifyItemRemoved(getCount());
            } else if (loadView != null) {
                this.isLoadMoreIsShow = isLoadMoreIsShow;
                if (getCount() > 0) notifyItemInserted(getCount());
            }
        }

    }

    @Override
    public final int getItemViewType(int position) {
        // The footer sits at position getCount(), one past the last data row. Inside this branch
        // the flag is true, so it always reports CHANGED_FOOTER.
        if (position == getCount() && loadView != null && isLoadMoreIsShow) {
            return isLoadMoreIsShow ? VIEW_TYPES.CHANGED_FOOTER : VIEW_TYPES.FOOTER;
        } else
            return getViewType(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {

        VH viewHolder;
        // If the subclass supplies no footer holder, the shared load view is wrapped in a plain
        // holder.
        if (viewType == VIEW_TYPES.FOOTER || viewType == VIEW_TYPES.CHANGED_FOOTER) {
            viewHolder = onLoadViewHolder(parent, viewType);
            if (viewHolder == null) {
                viewHolder = (VH) new DefaultLoadHolder(loadView);
            }
        } else {
            viewHolder = onCreateHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public final int getItemCount() {
        int count = getCount();
        // An empty list reports zero rows, so the footer never appears alone.
        if (count == 0) {
            count = 0;
        } else if (loadView != null && isLoadMoreIsShow) {
            count++;
        }
        return count;
    }


    /**
     * get the loadmoreView
     *
     * @return the LoadMoreView
     */
    public View getLoadMoreView() {
        return loadView;
    }

    /**
     * set the LoadMoreView
     *
     * @param loadView the LoadMoreView
     */
    public void setLoadMoreView(View loadView) {
        this.loadView = loadView;
    }

    /**
     * Only wraps the load view; binding is left to onLoadHolder.
     */
    class DefaultLoadHolder extends RecyclerView.ViewHolder {

        public DefaultLoadHolder(View itemView) {
            super(itemView);
        }
    }
}
