/*
 * Calls a list view exposes for loading more: a listener, completing or hiding the footer,
 * enabling or disabling it, and attaching an adapter.
 */
package alnonor.app.base.view.refreshview;

public interface ILoad {

    void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener);

    /**
     * 设置加载更多完成，允许加载更多
     */
    void completeLoadMore();

    /**
     * 设置加载更多完成，不允许加载更多
     */
    void hideLoadMoreView();

    void enableLoadmore();

    void disableLoadmore();

    void setAdapter(FastAdapter fastAdapter);

    void setAdapter(LoadRecyclerViewAdapter adapter);

}
