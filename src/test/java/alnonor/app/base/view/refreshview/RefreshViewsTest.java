/*
 * Drives the refresh views with synthetic touches and a hand-stepped clock, and reads results back
 * as strings. rows lists a RecyclerView's children by text, with the footer as "footer"; state
 * names the visible LoadView panel; footerMoves records the notifications from hiding and then
 * showing the footer. The pull test follows the header text through a pull, a release and
 * completion. The list test checks where RefreshListView shows loading, no-network and no-data
 * with and without items, and checks item clicks and footer placement.
 */
package alnonor.app.base.view.refreshview;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branevo.kdrg.AppTestCase;
import com.branevo.kdrg.R;
import com.branevo.kdrg.ui.adapter.ContentListAdapter;
import com.elnero.rxnewslibary.entity.VideoInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * L8: the pull-to-refresh frame and header, the load-more adapter, RefreshListView's states.
 */
public class RefreshViewsTest extends AppTestCase {

    /**
     * A minimal adapter whose rows are item_search_history views showing the string item.
     */
    static class Rows extends IViewHolderAdapter<String, RecyclerView.ViewHolder> {
        Rows(OnItemCLickListener listener) {
            super(listener);
        }

        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_search_history, parent, false)) {
            };
        }

        /**
         * The cast needs the layout's root to be a TextView, as rows() also assumes.
         */
        public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(getItem(position));
        }
    }

    /** The rows shown, the footer as "footer". */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Footers are recognised by type; every other child is read as a TextView.
            rows.add(row instanceof LoadView ? "footer" : ((TextView) row).getText().toString());
        }
        return rows;
    }

    /** Which of the LoadView states shows. */
    private static String state(View loadView) {
        int[] ids = {R.id.llLoading, R.id.llNoData, R.id.llNoNetwork};
        String[] names = {"loading", "noData", "noNetwork"};
        String shown = "";
        for (int i = 0; i < ids.length; i++) {
            // The names of all visible panels are joined. None visible gives an empty string, and
            // two visible give both names run together.
            shown += loadView.findViewById(ids[i]).getVisibility() == View.VISIBLE ? names[i] : "";
        }
        return shown;
    }

    /** Runs due tasks in 5 ms frames: ptr's scroller re-posts itself, so idle() never ends. */
    private static void frames(long ms) {
        // Each pass moves the clock 5 ms and runs at most ten tasks, so a task that keeps
        // re-posting itself cannot stall the loop.
        for (long t = 0; t < ms; t += 5) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(5));
            for (int i = 0; i < 10 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    /** Hides then shows the footer; the moves reported, "-3" a removal at 3, "+3" an insertion. */
    private static List<String> footerMoves(IRecyclerAdapter<?, ?> adapter) {
        List<String> moves = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onItemRangeRemoved(int start, int count) {
                moves.add("-" + start);
            }

            public void onItemRangeInserted(int start, int count) {
                moves.add("+" + start);
            }
        });
        // Hiding and then showing is expected to send one removal and one insertion at the
        // footer's position.
        adapter.setIsLoadMoreIsShow(false);
        adapter.setIsLoadMoreIsShow(true);
        return moves;
    }

    private static void touch(View view, int action, int y) {
        // Down time and event time are 0, x is fixed at 10 and meta state is 0; only the action
        // and y vary.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    @Test
    public void pullShowsTheHeaderStatesAndReleaseRefreshes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As inflated from a layout with one content child.
        PtrHeaderFrameLayout frame = new PtrHeaderFrameLayout(activity) {
            {
                addView(new TextView(activity));
                onFinishInflate();
            }
        };
        activity.setContentView(frame);
        idle();
        TextView text = frame.getHeaderView().findViewById(R.id.tvHeadView);
        int[] refreshes = {0};
        frame.setOnRefreshListener(() -> refreshes[0]++);

        touch(frame, MotionEvent.ACTION_DOWN, 10);
        // A 390 px drag passes the release point, so the header shows 松开刷新 and no refresh has
        // fired yet.
        touch(frame, MotionEvent.ACTION_MOVE, 400);
        assertEquals("松开刷新", text.getText().toString());
        assertEquals(0, refreshes[0]);
        touch(frame, MotionEvent.ACTION_UP, 400);
        // After release, 500 ms of frames let the header settle into refreshing and fire the
        // listener once.
        frames(500);
        assertEquals(1, refreshes[0]);
        assertEquals("正在刷新...", text.getText().toString());
        assertEquals(View.VISIBLE, frame.findViewById(R.id.ivHeadViewLoading).getVisibility());

        frame.completeRefresh();
        frames(1400);
        // Simulated frames alone do not end the refresh.
        assertTrue(frame.isRefreshing());
        // The frame keeps a refresh at least 500 ms (wall clock).
        for (int i = 0; i < 100 && frame.isRefreshing(); i++) {
            frames(5);
        }
        assertFalse(frame.isRefreshing());
        assertEquals("刷新完成", text.getText().toString());
        // After completion, the header returns to 下拉刷新 and the content is back at the top.
        frames(1500);
        assertEquals("下拉刷新", text.getText().toString());
        assertEquals(0, frame.getContentView().getTop());
    }

    @Test
    public void adapterFooterClicksAndListStates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshListView view = new RefreshListView(activity, null);
        activity.setContentView(view);
        List<Integer> clicks = new ArrayList<>();
        // Only the position is recorded; the row argument is ignored.
        Rows rows = new Rows((position, row) -> clicks.add(position));
        view.setAdapter(rows);
        RecyclerView list = view.getLoadMoreRecyclerView();
        // Rows sets no footer, so setAdapter gave it a LoadView, and state() can read that
        // footer's panels.
        View footer = rows.getLoadMoreView();
        int[] refreshes = {0};
        view.setOnRefreshListener(() -> refreshes[0]++);

        // No items: the EmptyView shows the state in place of the list, and no footer row.
        view.loading(false);
        idle();
        assertEquals(0, list.getChildCount());
        assertEquals(View.VISIBLE, view.getEmptyView().getVisibility());
        // The list is INVISIBLE rather than GONE, as EmptyView.show sets it for an item count of
        // zero.
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertEquals("loading", state(view.getEmptyView()));
        view.noNetError();
        assertEquals("noNetwork", state(view.getEmptyView()));
        // In the no-network state, a tap reaches the refresh listener.
        view.getEmptyView().performClick();
        assertEquals(1, refreshes[0]);
        view.noData();
        assertEquals("noData", state(view.getEmptyView()));
        // In the noData state the tap is ignored and the count stays at 1.
        view.getEmptyView().performClick();
        assertEquals(1, refreshes[0]);

        // Items: the list with its footer, whose state follows.
        rows.addAll(Arrays.asList("a", "b", "c"));
        // addAll does not notify, so the test must.
        rows.notifyDataSetChanged();
        view.loading(false);
        idle();
        assertEquals(Arrays.asList("a", "b", "c", "footer"), rows(list));
        // With three items the EmptyView is GONE and the same state calls go to the footer
        // instead.
        assertEquals(View.GONE, view.getEmptyView().getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("loading", state(footer));
        view.noNetError();
        assertEquals("noNetwork", state(footer));
        view.noData();
        assertEquals("noData", state(footer));

        list.getChildAt(2).performClick();
        list.getChildAt(0).performClick();
        // Clicking the footer at index 3 records nothing; only item rows report, each with its
        // position.
        list.getChildAt(3).performClick();
        assertEquals(Arrays.asList(2, 0), clicks);

        // Hiding removes the footer row, and showing it puts it back after the items.
        rows.setIsLoadMoreIsShow(false);
        idle();
        assertEquals(Arrays.asList("a", "b", "c"), rows(list));
        rows.setIsLoadMoreIsShow(true);
        idle();
        assertEquals(Arrays.asList("a", "b", "c", "footer"), rows(list));

        // The footer is the row after the items, and an empty list has none to move.
        assertEquals(Arrays.asList("-3", "+3"), footerMoves(rows));
        ContentListAdapter videos = new ContentListAdapter(null);
        // A plain View footer, set by hand because this adapter is never handed to a
        // LoadMoreRecyclerView.
        videos.setLoadMoreView(new View(activity));
        videos.addAll(Arrays.asList(new VideoInfo(), new VideoInfo()));
        // With two items the footer sits at position 2.
        assertEquals(Arrays.asList("-2", "+2"), footerMoves(videos));
        videos.clear();
        // With the list empty, neither hiding nor showing reports anything.
        assertEquals(Collections.emptyList(), footerMoves(videos));
    }
}
