/*
 * Pull-to-refresh frame with its own HeaderView, configured the same way by every constructor
 * through initView. A pull is accepted only while refreshing is enabled and the content is at its
 * top. When the refresh starts, its start time is recorded and the OnRefreshListener is told.
 * completeRefresh closes the header after a delay measured against that start time, through the
 * runnable field.
 */
package alnonor.app.base.view.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class PtrHeaderFrameLayout extends PtrHTFrameLayout implements IRefresh {
    /**
     * control the refresh status
     */
    private boolean isRefreshEnable = true;

    public PtrHeaderFrameLayout(Context context) {
        super(context);
        initView();
    }

    public PtrHeaderFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PtrHeaderFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        final HeaderView header = new HeaderView(getContext());
        setDurationToClose(500);
        setDurationToCloseHeader(1000);
        setKeepHeaderWhenRefresh(true);
        // False makes the refresh start on release rather than as soon as the pull passes the
        // threshold.
        setPullToRefresh(false);
        setRatioOfHeaderHeightToRefresh(1.2f);
        setResistance(1.7f);
        setHeaderView(header);
        addPtrUIHandler(header);

        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(
                    PtrFrameLayout frame, View content, View header) {
                // When disabled, no pull is accepted; otherwise the library check lets one start
                // only when the content cannot scroll further up.
                if (isRefreshEnable) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);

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
     * disable Refreshing
     */
    @Override
    public void disableRefreshing() {
        this.isRefreshEnable = false;
    }

    /**
     * enable Refreshing
     */
    @Override
    public void enableRefreshing() {
        this.isRefreshEnable = true;
    }

    @Override
    public void completeRefresh() {
        long elapsed = System.currentTimeMillis() - refreshTime;
        // A refresh shorter than 1.5 s waits 1500 ms, a longer one 1000 ms; a refresh started 400
        // ms ago closes 1900 ms after its start. If no refresh began, refreshTime is 0, elapsed is
        // large, and the delay is 1000 ms.
        postDelayed(runnable, elapsed > 1500 ? 1000 : 1500);
    }


    @Override
    public void isRefreshing(boolean isRefresh) {
    }

    private OnRefreshListener onRefreshListener;
    /**
     * Set when a refresh begins; read only by completeRefresh.
     */
    private long refreshTime;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            PtrHeaderFrameLayout.this.refreshComplete();
        }
    };


    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }


}
