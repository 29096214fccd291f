/*
 * The isNoNetWork flag is set by every state method through show and read by the click listener,
 * so only the latest state decides whether a tap retries. setContentView must be called before any
 * state method, because show uses contentView. The itemCount decides visibility: zero shows this
 * view and makes the content INVISIBLE; any other count hides this view and shows the content. The
 * LoadView state is updated in both cases.
 */
package alnonor.app.base.view.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows a LoadView state in place of the content while the list has no items, and the content
 * once it has some. A tap on the no-network state retries through onRefresh.
 */
public class EmptyView extends FrameLayout {
    private LoadView loadView;
    private View contentView;
    private OnRefreshListener onRefreshListener;
    private boolean isNoNetWork;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadView = new LoadView(context);
        // The LoadView fills the width, wraps its height and is centred.
        addView(loadView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps in the loading or noData state do nothing.
                if (isNoNetWork && onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void loading(int itemCount) {
        show(itemCount, false);
        loadView.loading();
    }

    public void noNetWork(int itemCount) {
        show(itemCount, true);
        loadView.noNetWork();
    }

    public void noData(int itemCount) {
        show(itemCount, false);
        loadView.noData();
    }

    /**
     * Behaves exactly as noData.
     */
    public void noDataForBind(int itemCount) {
        noData(itemCount);
    }

    private void show(int itemCount, boolean isNoNetWork) {
        this.isNoNetWork = isNoNetWork;
        // Example: with itemCount 3, this view is GONE and the content VISIBLE; with 0, the
        // reverse.
        setVisibility(itemCount == 0 ? VISIBLE : GONE);
        // INVISIBLE rather than GONE keeps the content's space in the layout.
        contentView.setVisibility(itemCount == 0 ? INVISIBLE : VISIBLE);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
