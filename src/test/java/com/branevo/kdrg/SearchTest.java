/*
 * Exercises SearchActivity against the server's hotSearch and search endpoints and the
 * SearchHistoryDb store. Small helpers all read the act field: v finds views, results reaches the
 * RecyclerView inside RefreshListView, and names maps adapter items to display names. search types
 * a keyword and clicks search, tap clicks a row between two idles, and waitResults waits until the
 * list length matches the server's first page for a keyword. Each test must assign act by starting
 * the activity before calling any helper.
 */
package com.branevo.kdrg;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.branevo.kdrg.db.SearchHistoryDb;
import com.branevo.kdrg.ui.PlayVideoActivity;
import com.branevo.kdrg.ui.SearchActivity;
import com.elnero.rxnewslibary.entity.HotInfo;
import com.elnero.rxnewslibary.entity.VideoInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import alnonor.app.base.view.refreshview.FastAdapter;
import alnonor.app.base.view.refreshview.RefreshListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 8: SearchActivity against the server's hot terms and search, and the stored history. */
public class SearchTest extends AppTestCase {
    /**
     * The server answers this keyword with 22 episodes named SONG + " 第n集", which spans two pages
     * of 20.
     */
    private static final String SONG = "欢乐儿歌串烧";
    /**
     * Assigned by each test through start; every helper reads it, so a helper called before
     * assignment throws NullPointerException.
     */
    private SearchActivity act;

    private <T extends View> T v(int id) {
        return act.findViewById(id);
    }

    private RecyclerView results() {
        return ((RefreshListView) v(R.id.refreshListView)).loadMoreRecyclerView;
    }

    private FastAdapter adapter(RecyclerView rv) {
        return (FastAdapter) rv.getAdapter();
    }

    private List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Items are VideoInfo (results), HotInfo (hot terms) or String (history rows); any other
        // type throws ClassCastException at the cast.
        for (Object o : adapter(rv).getInfos()) {
            out.add(o instanceof VideoInfo ? ((VideoInfo) o).name : o instanceof HotInfo ? ((HotInfo) o).name : (String) o);
        }
        return out;
    }

    private void search(String keyword) {
        ((EditText) v(R.id.etSearch)).setText(keyword);
        v(R.id.btnSearch).performClick();
    }

    /**
     * The first idle lets the RecyclerView lay out its holders, because
     * findViewHolderForAdapterPosition returns null for a row without one and the call would then
     * throw; the second idle runs the click's posted work.
     */
    private void tap(RecyclerView rv, int pos) {
        idle();
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        idle();
    }

    /**
     * The hot and history panel counts as shown only when its scroll view is visible and the
     * results list is gone.
     */
    private boolean panelShown() {
        return v(R.id.svSearchHotAndHistory).getVisibility() == View.VISIBLE
                && v(R.id.refreshListView).getVisibility() == View.GONE;
    }

    private void waitResults(String keyword) {
        // The count comes from the server's first page of 20 for the same keyword. The n > 0 check
        // keeps an empty answer from satisfying the wait at once.
        int n = api("child/search", "currentPage=1&pageSize=20&keyword=" + keyword, null)
                .getJSONObject("data").getJSONArray("dataList").size();
        waitUntil(keyword, () -> adapter(results()).getCount() == n && n > 0);
    }

    // The first request asks for page 1 of 20 (regression: page and pageSize were swapped).
    @Test
    public void searchShowsPagedResultsAndTapPlays() {
        act = start(SearchActivity.class);
        JSONArray hot = api("child/hotSearch", "", null).getJSONArray("data");
        List<String> hotNames = new ArrayList<>();
        for (int i = 0; i < hot.size(); i++) {
            hotNames.add(hot.getJSONObject(i).getString("name"));
        }
        RecyclerView rvHot = v(R.id.rvSearchHot);
        waitUntil("hot terms", () -> adapter(rvHot).getCount() > 0);
        assertEquals(hotNames, names(rvHot));

        search(SONG);
        assertTrue(v(R.id.svSearchHotAndHistory).getVisibility() == View.GONE
                && v(R.id.refreshListView).getVisibility() == View.VISIBLE);
        // After page 1 appears, idle lets binding finish. want holds all 22 expected names, and
        // its first 20 form page 1.
        waitUntil("page 1", () -> adapter(results()).getCount() > 0);
        idle();
        List<String> want = new ArrayList<>();
        for (int i = 1; i <= 22; i++) {
            want.add(SONG + " 第" + i + "集");
        }
        assertEquals(want.subList(0, 20), names(results()));

        // Scrolling to the last row triggers loading more, and the list must then hold all 22
        // names in order.
        results().scrollToPosition(adapter(results()).getItemCount() - 1);
        waitUntil("page 2", () -> adapter(results()).getCount() > 20);
        assertEquals(want, names(results()));

        // Scrolling back gives row 1 a view holder. Tapping it must start the player at position 1
        // with the full 22-item list.
        results().scrollToPosition(0);
        tap(results(), 1);
        Intent play = nextStarted(PlayVideoActivity.class);
        assertEquals(1, play.getIntExtra("postion", -1));
        assertEquals(22, ((List<?>) play.getSerializableExtra("infos")).size());
    }

    @Test
    public void emptyKeywordNoMatchAndClearIcon() {
        act = start(SearchActivity.class);
        // An empty keyword only shows the toast: the panel stays and nothing is added to history.
        search("");
        assertEquals("请输入搜索内容", lastToast());
        assertTrue(panelShown());
        assertEquals(0, adapter((RecyclerView) v(R.id.rvSearchHistory)).getCount());

        // With no matches, the list's empty view and its llNoData part must be visible and the
        // adapter empty.
        search("没有这首歌");
        View empty = ((RefreshListView) v(R.id.refreshListView)).getEmptyView();
        waitUntil("no data", () -> empty.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, adapter(results()).getCount());

        // The clear icon shows while the box has text; clicking it empties the box and brings the
        // panel back.
        assertEquals(View.VISIBLE, v(R.id.ivClear).getVisibility());
        v(R.id.ivClear).performClick();
        assertEquals("", ((EditText) v(R.id.etSearch)).getText().toString());
        assertTrue(panelShown());
    }

    @Test
    public void hotAndHistoryTermsSearchThem() {
        act = start(SearchActivity.class);
        RecyclerView rvHot = v(R.id.rvSearchHot);
        waitUntil("hot terms", () -> adapter(rvHot).getCount() > 0);
        // Tapping hot term 1 must copy it into the search box and run the search.
        String term = names(rvHot).get(1);
        tap(rvHot, 1);
        assertEquals(term, ((EditText) v(R.id.etSearch)).getText().toString());
        waitResults(term);

        // After clearing and searching SONG, history lists newest first: SONG, then term. Tapping
        // history row 1 (term) searches it again and moves it to the front.
        v(R.id.ivClear).performClick();
        search(SONG);
        waitResults(SONG);
        v(R.id.ivClear).performClick();
        RecyclerView rvHistory = v(R.id.rvSearchHistory);
        assertEquals(Arrays.asList(SONG, term), names(rvHistory));
        tap(rvHistory, 1);
        waitResults(term);
        assertEquals(Arrays.asList(term, SONG), names(rvHistory));
    }

    // History: newest first, no repeats, empty ignored, kept across restarts, clearable.
    @Test
    public void historyRules() {
        act = start(SearchActivity.class);
        // Searching a, b, a keeps one entry per keyword with the latest first, giving [a, b].
        for (String k : new String[]{"a", "b", "a"}) {
            search(k);
        }
        RecyclerView rvHistory = v(R.id.rvSearchHistory);
        assertEquals(Arrays.asList("a", "b"), names(rvHistory));
        // A blank keyword added straight to the store is ignored, and a new SearchHistoryDb reads
        // the same two entries back.
        new SearchHistoryDb().addHistory("");
        assertEquals(Arrays.asList("a", "b"), new SearchHistoryDb().getHistoryList());

        // A second activity shows the stored list, and tvClearHistory empties both the view and
        // the store.
        act = start(SearchActivity.class);
        assertEquals(Arrays.asList("a", "b"), names(v(R.id.rvSearchHistory)));
        v(R.id.tvClearHistory).performClick();
        assertEquals(Collections.emptyList(), names(v(R.id.rvSearchHistory)));
        assertEquals(Collections.emptyList(), new SearchHistoryDb().getHistoryList());
    }
}
