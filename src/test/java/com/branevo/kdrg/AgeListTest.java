/*
 * Exercises the list fragment at page 4 of MainActivity's pager, which shows age band 3 in pages
 * of twenty: first page, grid and tap-to-play, load more up to the last page, pull to refresh,
 * retry after a failed load, restore after recreation, and the no-network empty view. Expected
 * items come from pages fetched straight from the server, and loading is driven by scrolling and
 * touch events while waitUntil or idle runs the main looper. Tests that stop the server restart it
 * in finally so later tests still have one.
 */
package com.branevo.kdrg;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.branevo.kdrg.ui.MainActivity;
import com.branevo.kdrg.ui.PlayVideoActivity;
import com.branevo.kdrg.ui.SearchActivity;
import com.branevo.kdrg.ui.adapter.ContentListAdapter;
import com.branevo.kdrg.ui.fragment.ListFragment;
import com.elnero.rxnewslibary.entity.VideoInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;

import alnonor.app.base.view.refreshview.LoadMoreRecyclerView;
import alnonor.app.base.view.refreshview.RefreshListView;
import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 4: the age-band lists of MainActivity (band 3, page 4), against the server's pages.
 */
public class AgeListTest extends AppTestCase {
    /**
     * The fragment and views under test, set by show; tests read counts and items through adapter.
     */
    private ListFragment list;
    private RefreshListView refresh;
    private LoadMoreRecyclerView rv;
    private ContentListAdapter adapter;

    private void open() {
        ViewPager pager = start(MainActivity.class).findViewById(R.id.viewPager);
        // The fragment is taken straight from the pager's adapter; after recreation that is not
        // the shown one, so aRecreatedBandListKeepsItsBand finds it by tag instead.
        show((ListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(4));
    }

    private void show(ListFragment fragment) {
        list = fragment;
        refresh = list.getView().findViewById(R.id.refreshListView);
        rv = refresh.getLoadMoreRecyclerView();
        adapter = (ContentListAdapter) rv.getAdapter();
    }

    private void toEnd() {
        // Reaching the last row is what starts load more; idle lets the scroll and its request
        // begin.
        rv.scrollToPosition(adapter.getItemCount() - 1);
        idle();
    }

    private static JSONArray page(int no) {
        // Band 3's page fetched directly with page size 20, giving the items the list is expected
        // to hold.
        return api("child/ageSongPageList", "pageSize=20&ageType=3&currentPage=" + no, null)
                .getJSONObject("data").getJSONArray("dataList");
    }

    @Test
    public void bandListShowsFirstPageInTwoColumnsAndTapPlays() {
        open();
        waitUntil("page 1", () -> adapter.getCount() == 20);
        idle();
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        JSONArray page1 = page(1);
        for (int i = 0; i < 20; i++) {
            assertEquals(page1.getJSONObject(i).getIntValue("id"), adapter.getItem(i).id);
        }
        // Tapping position 1 must start the player with all 20 loaded videos and the tapped index
        // under the extra key postion.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = nextStarted(PlayVideoActivity.class);
        ArrayList<VideoInfo> infos = (ArrayList<VideoInfo>) play.getSerializableExtra("infos");
        assertEquals(20, infos.size());
        assertEquals(page1.getJSONObject(1).getString("name"), infos.get(1).name);
        assertEquals(1, play.getIntExtra("postion", -1));
        // The title's right-hand search button.
        ((ViewGroup) list.getView().findViewById(R.id.titleView)).getChildAt(1).performClick();
        nextStarted(SearchActivity.class);
    }

    @Test
    public void loadMoreStopsAtLastPageAndPullReloadsPageOne() {
        open();
        waitUntil("page 1", () -> adapter.getCount() == 20);
        toEnd();
        // 31 items means page 2 held 11, so adapter index 30 is page 2's eleventh item, index 10.
        waitUntil("page 2", () -> adapter.getCount() == 31);
        assertEquals(page(2).getJSONObject(10).getIntValue("id"), adapter.getItem(30).id);
        // At the last page load more sends no request for a page 3.
        toEnd();
        // The presenter's page staying at 2 and the count at 31 show nothing more was loaded.
        assertEquals(2, list.getPresenter().getPage());
        assertEquals(31, adapter.getCount());

        rv.scrollToPosition(0);
        idle();
        PtrFrameLayout frame = refresh.findViewById(R.id.store_house_ptr_frame);
        long t = SystemClock.uptimeMillis();
        // A synthetic drag: down at y 20, moves every 20 px from 40 to 400, then up, pulling the
        // header 380 px so the frame starts refreshing.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 400; y += 20) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        assertTrue(frame.isRefreshing());
        // The frame's scroller reposts itself at the same clock time, so idle() would not end:
        // run one task per 5 ms of clock until the header has gone back.
        for (int i = 0; i < 600; i++) {
            // 600 steps of 5 ms move the clock 3 s in all, running one task at each step.
            ShadowSystemClock.advanceBy(Duration.ofMillis(5));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // A refresh starts over from page one, so the list drops back to 20 items and the
        // presenter's page to 1.
        waitUntil("page 1 again", () -> adapter.getCount() == 20 && !frame.isRefreshing());
        assertEquals(1, list.getPresenter().getPage());
    }

    @Test
    public void aFailedLoadMoreAsksForThatPageAgain() {
        open();
        waitUntil("page 1", () -> adapter.getCount() == 20);
        // With the server stopped the load-more request fails; finally restarts it even if the
        // wait times out.
        server.stop();
        try {
            toEnd();
            waitUntil("no network", () ->
                    adapter.getLoadMoreView().findViewById(R.id.llNoNetwork).getVisibility() == View.VISIBLE);
        } finally {
            startServer();
        }
        // Leaving the end and scrolling back triggers load more again; it must ask for page 2, so
        // item 20 is page 2's first.
        rv.scrollToPosition(0);
        idle();
        toEnd();
        waitUntil("page 2", () -> adapter.getCount() == 31);
        assertEquals(page(2).getJSONObject(0).getIntValue("id"), adapter.getItem(20).id);
    }

    @Test
    public void aRecreatedBandListKeepsItsBand() {
        // setup then recreate destroys and rebuilds the activity, restoring its fragments from
        // saved state.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.recreate();
        // The pager shows the fragment the system restored, not the one MainActivity built anew.
        show((ListFragment) main.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":4"));
        // The restored fragment must still load band 3: its first item matches that band's page 1
        // on the server.
        waitUntil("page 1", () -> adapter.getCount() == 20);
        assertEquals(page(1).getJSONObject(0).getIntValue("id"), adapter.getItem(0).id);
    }

    @Test
    public void noNetworkShowsRetryThatFillsTheList() {
        server.stop();
        // Tracks whether the server is still down, so finally restarts it only when the test
        // failed before doing so itself.
        boolean stopped = true;
        try {
            open();
            // Without a server the first load fails and the empty view shows its no-network
            // layout.
            waitUntil("no network", () -> refresh.getEmptyView().findViewById(R.id.llNoNetwork).isShown());
            startServer();
            stopped = false;
            // Clicking the empty view retries; with the server back it fills 20 items and shows
            // the list.
            refresh.getEmptyView().performClick();
            waitUntil("the list", () -> adapter.getCount() == 20);
            assertTrue(rv.isShown());
        } finally {
            if (stopped) {
                startServer();
            }
        }
    }
}
