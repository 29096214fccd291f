package alnonor.app.base.view.refreshview;

/**
 * Called when another page is needed, given the adapter's item count and the last visible position.
 */
public interface OnLoadMoreListener {

    /**
     * execute the load more operation
     *
     */
    void loadMore(int itemsCount, int maxLastVisiblePosition);
}
