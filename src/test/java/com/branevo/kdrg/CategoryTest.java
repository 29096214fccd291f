/*
 * Checks the category browser on MainActivity's page 0 and ContentActivity's video list against
 * the server's answers. Banner tabs each select one banner and load its categories, a tapped
 * category opens ContentActivity with that category, and a category's videos page in and open the
 * player. Expected content is fetched from the server, and both sides are turned into
 * comma-separated id strings by the two ids helpers, so a wait can compare whole lists in order.
 */
package com.branevo.kdrg;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.branevo.kdrg.ui.ContentActivity;
import com.branevo.kdrg.ui.MainActivity;
import com.branevo.kdrg.ui.PlayVideoActivity;
import com.elnero.rxnewslibary.entity.CateInfo;
import com.elnero.rxnewslibary.entity.VideoInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import alnonor.app.base.view.refreshview.FastAdapter;
import alnonor.app.base.view.refreshview.RefreshListView;

import static org.junit.Assert.assertEquals;

/**
 * Jobs 5 and 6: the category browser (MainActivity page 0) and a category's videos.
 */
public class CategoryTest extends AppTestCase {

    /**
     * Unwraps a paged answer to data.dataList; the banner list has its array directly under data,
     * so it is read without this.
     */
    private static JSONArray data(String path, String form) {
        return api(path, form, null).getJSONObject("data").getJSONArray("dataList");
    }

    /** The ids of an adapter's items, as the server's list would have them. */
    private static String ids(RecyclerView rv) {
        StringBuilder out = new StringBuilder();
        FastAdapter<?> adapter = (FastAdapter<?>) rv.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The adapter holds videos or categories; any item that is not a VideoInfo is cast to
            // CateInfo.
            Object item = adapter.getItem(i);
            out.append(item instanceof VideoInfo ? ((VideoInfo) item).id : ((CateInfo) item).id).append(',');
        }
        return out.toString();
    }

    private static String ids(JSONArray list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            // Same format as the adapter side, each id followed by a comma, e.g. ids 3 and 7 give
            // 3,7,; equal strings mean the same ids in the same order.
            out.append(list.getJSONObject(i).getIntValue("id")).append(',');
        }
        return out.toString();
    }

    private static void tap(RecyclerView rv, int position) {
        // Idling before lets the row be laid out and found; idling after runs the click's work.
        idle();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void bannerTabsSelectAndLoadTheirCategoriesAndTapOpensOne() {
        ViewPager pager = start(MainActivity.class).findViewById(R.id.viewPager);
        View content = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView tabs = content.findViewById(R.id.recyclerView);
        RecyclerView cates = ((RefreshListView) content.findViewById(R.id.refreshListView)).getLoadMoreRecyclerView();
        JSONArray banners = api("child/bannerList", "", null).getJSONArray("data");
        String first = ids(data("child/getCatePageByBanner", "pageSize=20&currentPage=1&bannerId=1"));
        // Waits for both the tab count to match the banner list and the categories to be banner
        // 1's.
        waitUntil("banner 1's categories", () -> tabs.getAdapter().getItemCount() == banners.size()
                && ids(cates).equals(first));
        idle();
        assertEquals(banners.getJSONObject(1).getString("name"),
                text(tabs.findViewHolderForAdapterPosition(1).itemView, R.id.tvContentTitle));
        // Only the first tab starts selected.
        assertSelected(tabs, 0);

        tap(tabs, 1);
        assertSelected(tabs, 1);
        // The test expects tab position 1 to load bannerId 2's categories.
        String second = ids(data("child/getCatePageByBanner", "pageSize=20&currentPage=1&bannerId=2"));
        waitUntil("banner 2's categories", () -> ids(cates).equals(second));

        tap(cates, 1);
        CateInfo info = (CateInfo) nextStarted(ContentActivity.class).getSerializableExtra("info");
        // Second category of banner 2, matching the tapped position 1; the extra must carry its id
        // and name.
        JSONObject cate = data("child/getCatePageByBanner", "pageSize=20&currentPage=1&bannerId=2").getJSONObject(1);
        assertEquals(cate.getIntValue("id"), info.id);
        assertEquals(cate.getString("name"), info.name);
    }

    private static void assertSelected(RecyclerView tabs, int selected) {
        for (int i = 0; i < tabs.getAdapter().getItemCount(); i++) {
            // Every tab must be laid out, as findViewHolderForAdapterPosition gives null for a
            // position it cannot find.
            assertEquals("tab " + i, i == selected, tabs.findViewHolderForAdapterPosition(i).itemView.isSelected());
        }
    }

    /** ContentActivity's intent for category 5, 欢乐儿歌串烧. */
    private static Intent category() {
        // Only id and name are set; the title checks below compare against this name.
        CateInfo cate = new CateInfo();
        cate.id = 5;
        cate.name = "欢乐儿歌串烧";
        return new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class).putExtra("info", cate);
    }

    private static void assertTitled(ContentActivity activity) {
        ViewGroup title = activity.findViewById(R.id.titleView);
        // The title view's first child is expected to show the category name.
        assertEquals("欢乐儿歌串烧", ((TextView) title.getChildAt(0)).getText().toString());
    }

    @Test
    public void categoryVideosAreTitledPagedAndPlay() {
        ContentActivity activity = start(ContentActivity.class, category());
        assertTitled(activity);
        RecyclerView rv = ((RefreshListView) activity.findViewById(R.id.refreshListView)).getLoadMoreRecyclerView();
        String page1 = ids(data("child/getVedioPageByCateId", "pageSize=20&currentPage=1&cateId=5"));
        waitUntil("page 1", () -> ids(rv).equals(page1));
        // Page 1 is full at 20 videos.
        assertEquals(20, ((FastAdapter<?>) rv.getAdapter()).getCount());

        // Scrolling to the last row loads page 2; a total of 22 means that page held 2 videos.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        String both = page1 + ids(data("child/getVedioPageByCateId", "pageSize=20&currentPage=2&cateId=5"));
        waitUntil("page 2", () -> ids(rv).equals(both));
        assertEquals(22, ((FastAdapter<?>) rv.getAdapter()).getCount());

        rv.scrollToPosition(0);
        tap(rv, 0);
        Intent play = nextStarted(PlayVideoActivity.class);
        // Tapping position 0 passes that index and the loaded list; the first video's name is
        // expected to begin with the category name.
        assertEquals(0, play.getIntExtra("postion", -1));
        assertEquals("欢乐儿歌串烧 第1集", ((List<VideoInfo>) play.getSerializableExtra("infos")).get(0).name);
    }

    @Test
    public void aRecreatedCategoryListKeepsItsCategory() {
        // Recreating rebuilds the activity from saved state; the title must still come from the
        // category extra.
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class, category()).setup().recreate().get();
        idle();
        assertTitled(activity);
    }
}
