package alnonor.app.base.view.refreshview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Asks its OnLoadMoreListener for more once the last row shows, while enabled, and then not again
 * until completeLoadMore. An adapter it is handed without a footer gets a LoadView as one.
 */
public class LoadMoreRecyclerView extends RecyclerView {
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoadMoreEnabled = true;
    private boolean isLoading = false;

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Adapter adapter = getAdapter();
                if (isLoadMoreEnabled && !isLoading && onLoadMoreListener != null && adapter != null
                        && getLayoutManager() instanceof LinearLayoutManager) {
                    int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                    if (last >= 0 && last >= adapter.getItemCount() - 1) {
                        isLoading = true;
                        onLoadMoreListener.loadMore(adapter.getItemCount(), last);
                    }
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof IRecyclerAdapter && ((IRecyclerAdapter) adapter).getLoadMoreView() == null) {
            LoadView loadView = new LoadView(getContext());
            loadView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((IRecyclerAdapter) adapter).setLoadMoreView(loadView);
        }
        super.setAdapter(adapter);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void enableLoadmore() {
        isLoadMoreEnabled = true;
    }

    public void disableLoadmore() {
        isLoadMoreEnabled = false;
    }

    /**
     * Loading is done and more may be asked for.
     */
    public void completeLoadMore() {
        isLoading = false;
        isLoadMoreEnabled = true;
    }

    /**
     * Loading is done, no more is asked for and the footer goes.
     */
    public void hideLoadMoreView() {
        isLoading = false;
        isLoadMoreEnabled = false;
        if (getAdapter() instanceof IRecyclerAdapter) {
            ((IRecyclerAdapter) getAdapter()).setIsLoadMoreIsShow(false);
        }
    }
}
