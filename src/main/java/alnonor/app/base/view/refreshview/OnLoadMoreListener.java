package alnonor.app.base.view.refreshview;

/**
 * Called when another page is needed, given the page and page size.
 */
public interface OnLoadMoreListener {

    /**
     * execute the load more operation
     *
     */
    void loadMore(int page, int pageSize);
}
