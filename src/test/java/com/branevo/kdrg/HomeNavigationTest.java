/*
 * Drives MainActivity's home page: each of the four tiles must move the horizontal pager to its
 * page, the search icon starts SearchActivity and the download icon shows the download fragment on
 * the vertical pager. Back presses first return either pager to its home page, and only from home
 * does back begin the two-press exit. The test steers that exit's timing by rewriting the helper's
 * last-press time through reflection.
 */
package com.branevo.kdrg;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.branevo.kdrg.ui.MainActivity;
import com.branevo.kdrg.ui.SearchActivity;
import com.branevo.kdrg.ui.fragment.DownloadFragment;
import com.branevo.kdrg.utils.TwoClickEixtUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 2 and 3: the home tiles and icons, and back navigation with the two-press exit.
 */
public class HomeNavigationTest extends AppTestCase {
    private MainActivity main;
    private ViewPager pager;
    private ViewPager vertical;

    private void open() {
        main = start(MainActivity.class);
        idle();
        pager = main.findViewById(R.id.viewPager);
        vertical = main.findViewById(R.id.verticalViewPager);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    @Test
    public void tilesSwitchPagesAndIconsOpenSearchAndDownload() {
        open();
        int[] tiles = {R.id.ivHomeItem1, R.id.ivHomeItem2, R.id.ivHomeItem3, R.id.ivHomeItem4};
        // Expected pager page for each tile in order, e.g. the third tile goes to page 4.
        int[] pages = {2, 3, 4, 0};
        for (int i = 0; i < 4; i++) {
            // Each tile is tapped from home page 1, set without animation, so every tap starts
            // from the same place.
            pager.setCurrentItem(1, false);
            click(tiles[i]);
            assertEquals("tile " + (i + 1), pages[i], pager.getCurrentItem());
        }
        pager.setCurrentItem(1, false);
        click(R.id.ivSearch);
        nextStarted(SearchActivity.class);
        // Regression: the download icon must show the DownloadFragment, page 2 of the vertical pager.
        click(R.id.ivDownload);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, vertical.getCurrentItem());
        Fragment download = ((FragmentPagerAdapter) vertical.getAdapter()).getItem(2);
        assertTrue(download instanceof DownloadFragment);
        GridView grid = download.getView().findViewById(R.id.gvSongList);
        // The download grid's adapter must hold six entries.
        assertEquals(6, grid.getAdapter().getCount());
    }

    @Test
    public void backReturnsHomeAndTwoBacksWithinTwoSecondsLeave() throws Exception {
        open();
        click(R.id.ivHomeItem3);
        // Back from another page returns the pager to page 1 and shows no toast.
        back();
        assertEquals(1, pager.getCurrentItem());
        click(R.id.ivDownload);
        back();
        assertEquals(1, vertical.getCurrentItem());
        assertEquals(0, ShadowToast.shownToastCount());

        // Ageing the stored time makes the next back count as a first press, giving the toast
        // without finishing.
        ageExitClock();
        back();
        assertEquals("再次点击退出程序", lastToast());
        assertFalse(main.isFinishing());
        // A press more than 2 s later starts the window over.
        ageExitClock();
        back();
        // A back more than 2 s later only repeats the toast; another back straight after finishes.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        back();
        assertTrue(main.isFinishing());
    }

    private void back() {
        main.onBackPressed();
        idle();
    }

    /** Moves the last press more than 2 s into the past, as if the user had waited. */
    private static void ageExitClock() throws Exception {
        Field last = TwoClickEixtUtils.class.getDeclaredField("lastClickTiem");
        last.setAccessible(true);
        // Sets the static field to 2100 ms ago, just over the 2 s window the test relies on.
        last.setLong(null, System.currentTimeMillis() - 2100);
    }
}
