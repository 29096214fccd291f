/*
 * Shows one of several status panels (loading, no data, no network, or a blank one), all inflated
 * from a single layout into this LinearLayout. initView looks up the containers once in the
 * constructor, and the view starts in the loading state. Each state method then flips container
 * visibility, so the lookups must run before any of them. setNoData and setHide return this so
 * calls can be chained, and setHide uses INVISIBLE so the panels keep their space.
 */
package alnonor.app.base.view.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import alnonor.app.base.R;

/**
 * LoadView 4 RefreshListView
 * Load Data 4 noData/noNetWork/loading
 */
public class LoadView extends LinearLayout {

    /**
     * Container for LoadView
     */
    private View llNoNetWork, llNoData, llLoading, llNone;

    /**
     * left/right view for right's hint
     */
    private View viewHintLeft, viewHintRight;

    /**
     * Hint TextView at bottom
     */
    private TextView tvNoData;

    public LoadView(Context context) {
        this(context, null);
    }

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must run before loading(), which touches the containers found here.
        initView();

        loading();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.load_more_view, this);
        llNoNetWork = view.findViewById(R.id.llNoNetwork);
        llNoData = view.findViewById(R.id.llNoData);
        llLoading = view.findViewById(R.id.llLoading);
        llNone = view.findViewById(R.id.llNone);

        viewHintLeft = view.findViewById(R.id.viewHintLeft);
        viewHintRight = view.findViewById(R.id.viewHintRight);

        tvNoData = view.findViewById(R.id.tvNoData);
    }

    @SuppressWarnings("unused")
    public enum EmptyState {
        noData, noNetWork, loading, none
    }

    /**
     * noData state
     */
    public void noData() {
        // Only the three status containers change here and in loading() and noNetWork(); llNone
        // keeps whatever visibility none() or setHide() last gave it.
        llNoNetWork.setVisibility(GONE);
        llLoading.setVisibility(GONE);
        llNoData.setVisibility(VISIBLE);
    }

    /**
     * loading state
     */
    public void loading() {
        llNoNetWork.setVisibility(GONE);
        llNoData.setVisibility(GONE);
        llLoading.setVisibility(VISIBLE);
    }

    /**
     * noNetWork state
     */
    public void noNetWork() {
        llLoading.setVisibility(GONE);
        llNoData.setVisibility(GONE);
        llNoNetWork.setVisibility(VISIBLE);
    }

    /**
     * none state
     */
    public void none() {
        llLoading.setVisibility(GONE);
        llNoData.setVisibility(GONE);
        llNoNetWork.setVisibility(GONE);
        llNone.setVisibility(VISIBLE);
    }

    /**
     * set custom hint text
     *
     * @param text text
     */
    @SuppressWarnings("WeakerAccess")
    public LoadView setNoData(String text) {
        tvNoData.setText(text);

        // Custom text replaces the default hint, so the side decorations are hidden while still
        // taking up their layout space.
        viewHintLeft.setVisibility(INVISIBLE);
        viewHintRight.setVisibility(INVISIBLE);

        return this;
    }

    /**
     * set Hide all Container state
     */
    @SuppressWarnings("WeakerAccess")
    public LoadView setHide() {
        llLoading.setVisibility(INVISIBLE);
        llNoData.setVisibility(INVISIBLE);
        llNoNetWork.setVisibility(INVISIBLE);
        llNone.setVisibility(INVISIBLE);
        return this;
    }
}
