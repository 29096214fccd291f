/*
 * Combines a pull-to-refresh frame, a load-more RecyclerView and an EmptyView inflated from one
 * layout, and exposes them through the ILoad and IRefresh calls. Load-more calls go straight to
 * the RecyclerView. Refreshing is gated by isRefreshEnable and reported to a single
 * OnRefreshListener, which the EmptyView's own retry also reaches. The state methods loading,
 * noNetError, noData and noDataForBind take the adapter's item count and pass it to the EmptyView.
 * They then set the adapter's footer if it is a LoadView, close the refresh header, and enable or
 * disable load-more; without an adapter the count is 0.
 */
package alnonor.app.base.view.refreshview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import alnonor.app.base.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class RefreshListView extends FrameLayout implements ILoad, IRefresh {


    public LoadMoreRecyclerView loadMoreRecyclerView;
    private PtrHTFrameLayout store_house_ptr_frame;
    private boolean isRefreshEnable = true;
    private HeaderView headerView;
    private OnRefreshListener onRefreshListener;
    private long refreshTime;
    /**
     * Posted by completeRefresh to close the header after a delay.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            store_house_ptr_frame.refreshComplete();
        }
    };
    private EmptyView emptyView;
    /**
     * When false, loading() and noNetError() leave load-more as it is.
     */
    private boolean autoEnabledLoadmore = true;


    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * when use FastAdapter to disable auto Enable LoadMore
     *
     * @param autoEnabledLoadmore
     */
    public void setAutoEnabledLoadmore(boolean autoEnabledLoadmore) {
        this.autoEnabledLoadmore = autoEnabledLoadmore;
    }

    private void initView() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.refreshlistview, this);
        loadMoreRecyclerView = view.findViewById(R.id.loadMoreRecyclerView);
        loadMoreRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        store_house_ptr_frame = view.findViewById(R.id.store_house_ptr_frame);

        emptyView = findViewById(R.id.emptyView);
        emptyView.setContentView(loadMoreRecyclerView);
        emptyView.setOnRefreshListener(new EmptyView.OnRefreshListener() {
            // The listener field is read at each retry, so a listener set later still receives it;
            // this path does not record refreshTime.
            @Override
            public void onRefresh() {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });


        initPtr();


    }


    private void initPtr() {
        headerView = new HeaderView(getContext(), null);
        store_house_ptr_frame.autoRefresh(false);
        store_house_ptr_frame.setHeaderView(headerView);
        store_house_ptr_frame.addPtrUIHandler(headerView);

        store_house_ptr_frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(
                    PtrFrameLayout frame, View content, View header) {
                if (isRefreshEnable) {
                    // Checks the RecyclerView rather than the frame's content view, so a pull
                    // starts only when the list is scrolled to its top.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, loadMoreRecyclerView, header);

                } else {
                    return false;
                }
            }

            @Override
            public void onRefreshBegin(
                    PtrFrameLayout frame) {
                refreshTime = System.currentTimeMillis();
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
    }

    /**
     * enable Loadmore
     */
    @Override
    public void enableLoadmore() {
        // This and the following load-more calls are plain delegations to the RecyclerView.
        loadMoreRecyclerView.enableLoadmore();
    }

    /**
     * set the loadmore listener
     *
     * @param listener when need loadmore
     */
    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreRecyclerView.setOnLoadMoreListener(listener);
    }

    /**
     * disable Loadmore
     */
    @Override
    public void disableLoadmore() {
        loadMoreRecyclerView.disableLoadmore();
    }

    @Override
    public void hideLoadMoreView() {
        loadMoreRecyclerView.hideLoadMoreView();
    }

    @Override
    public void completeLoadMore() {
        loadMoreRecyclerView.completeLoadMore();
    }


    @Override
    public void setAdapter(LoadRecyclerViewAdapter adapter) {
        loadMoreRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setAdapter(FastAdapter adapter) {
        loadMoreRecyclerView.setAdapter(adapter);
    }


    @Override
    public void completeRefresh() {
        long elapsed = System.currentTimeMillis() - refreshTime;
        // Same rule as the header frame: a refresh under 1.5 s waits 1500 ms, otherwise 1000 ms,
        // so 3000 ms elapsed gives 1000 ms.
        postDelayed(runnable, elapsed > 1500 ? 1000 : 1500);
    }

    @Override
    public void isRefreshing(boolean isRefresh) {
        store_house_ptr_frame.isRefreshing();
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }


    @Override
    public void disableRefreshing() {
        isRefreshEnable = false;
    }

    @Override
    public void enableRefreshing() {
        isRefreshEnable = true;
    }


    public void setLayoutManager(LinearLayoutManager layoutManager) {
        loadMoreRecyclerView.setLayoutManager(layoutManager);
    }

    public LoadMoreRecyclerView getLoadMoreRecyclerView() {
        return loadMoreRecyclerView;
    }

    /**
     * set loading state
     */
    public void loading(boolean isRefresh) {
        // The count is the adapter's getItemCount. For a LoadRecyclerViewAdapter this is 0 on an
        // empty list and otherwise includes the footer row, so 10 items with a shown footer give
        // 11.
        int count = getItemCount();
        View v = getLoadView();
        emptyView.loading(count);

        if (v != null && v instanceof LoadView) {
            // With isRefresh true the footer shows its no-data panel, otherwise its loading panel.
            if (isRefresh)
                ((LoadView) v).noData();
            else ((LoadView) v).loading();
        }
        completeRefresh();
        if (autoEnabledLoadmore) {
            // With items present the pending load-more is completed; an empty list turns load-more
            // off.
            if (count > 0) {
                completeLoadMore();
            } else {
                disableLoadmore();
            }
        }
    }

    /**
     * set loading net error
     */
    public void noNetError() {
        int count = getItemCount();
        View v = getLoadView();
        emptyView.noNetWork(count);
        if (v != null && v instanceof LoadView) {
            ((LoadView) v).noNetWork();
        }
        completeRefresh();
        if (autoEnabledLoadmore) {
            if (count > 0) {
                completeLoadMore();
            } else {
                disableLoadmore();
            }
        }
    }

    /**
     * set loading no data
     */
    public void noData() {
        int count = getItemCount();
        View v = getLoadView();
        emptyView.noData(count);
        if (v != null && v instanceof LoadView) {
            ((LoadView) v).noData();
        }
        completeRefresh();
        // Load-more is turned off here regardless of the count or autoEnabledLoadmore.
        disableLoadmore();
    }

    /**
     * set loading no data
     */
    public void noDataForBind() {
        int count = getItemCount();
        View v = getLoadView();
        // Differs from noData only in which EmptyView call receives the count.
        emptyView.noDataForBind(count);
        if (v != null && v instanceof LoadView) {
            ((LoadView) v).noData();
        }
        completeRefresh();
        disableLoadmore();
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        // Null when there is no RecyclerView.
        return loadMoreRecyclerView != null ? loadMoreRecyclerView.getLayoutManager() : null;
    }

    /**
     * 滑动到指定位置
     *
     * @param positon 位置
     */
    public void scrollTo(int positon) {
        if (loadMoreRecyclerView != null) {
            loadMoreRecyclerView.smoothScrollToPosition(positon);
        }
    }

    public View getEmptyView() {
        return emptyView;
    }


    /**
     * get the adapter item count
     *
     * @return the adapter item count
     */
    private int getItemCount() {
        RecyclerView.Adapter adapter = loadMoreRecyclerView.getAdapter();
        return adapter != null ? adapter.getItemCount() : 0;
    }

    /**
     * get the LoadMore View
     *
     * @return The LoadMore View
     */
    View getLoadView() {
        RecyclerView.Adapter adapter = loadMoreRecyclerView.getAdapter();
        // Only FastAdapter and LoadRecyclerViewAdapter carry a load-more view; any other adapter,
        // or none, gives null, which the state methods skip.
        return adapter instanceof FastAdapter ? ((FastAdapter) adapter).getLoadMoreView() :
                (adapter instanceof LoadRecyclerViewAdapter ? ((LoadRecyclerViewAdapter) adapter).getLoadMoreView() : null);
    }

}
