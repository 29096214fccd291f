package alnonor.app.base.view.refreshview;

/**
 * RefreshListView calls this on a pull release and on the empty view's retry.
 */
public interface OnRefreshListener {

    /**
     * execute the refresh operation
     *
     */
    void onRefresh();
}
