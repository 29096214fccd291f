/*
 * Calls a view exposes to control and listen for pull-to-refresh.
 */
package alnonor.app.base.view.refreshview;

public interface IRefresh {

    void setOnRefreshListener(OnRefreshListener onRefreshListener);

    void isRefreshing(boolean refresh);

    void disableRefreshing();

    void enableRefreshing();

    void completeRefresh();
}
