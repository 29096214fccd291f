/*
 * Runs StartActivity on the main looper's clock. Nothing may be launched by 1400 ms, and the
 * activity must be finishing by 1500 ms. The test then starts the MainActivity it launched and
 * compares the four home tiles with the server's child/index data. The tiles are also printed to
 * standard output.
 */
package com.branevo.kdrg;

import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.branevo.kdrg.ui.MainActivity;
import com.branevo.kdrg.ui.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1, as Android starts the app: StartActivity, then MainActivity on the home page, whose four
 * tiles show what the server computed. It prints the home screen, as the README's start command.
 */
public class StartTest extends AppTestCase {

    @Test
    public void startOpensMainActivityWithTheServersHomeTiles() {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        // idleFor advances Robolectric's looper clock without real waiting, so the launch delay is
        // pinned between 1400 and 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(start.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(start.get().isFinishing());

        MainActivity main = start(MainActivity.class, nextStarted(MainActivity.class));
        JSONObject home = api("child/index", "", null).getJSONObject("data");
        TextView title1 = main.findViewById(R.id.tvHomeItemTitle1);
        // The tiles fill asynchronously; waiting on title 1 alone is enough before all four are
        // checked.
        waitUntil("the home tiles", () -> title1.getText().length() > 0);

        // The band keys map in order to tiles 1 to 3. Each tile's content is
        // home_item_title_content formatted with that band's songCount and updateCount.
        String[] bands = {"ageOne", "ageOneToThree", "ageThreeToSix"};
        int[] titles = {R.id.tvHomeItemTitle1, R.id.tvHomeItemTitle2, R.id.tvHomeItemTitle3};
        int[] contents = {R.id.tvHomeItemContent1, R.id.tvHomeItemContent2, R.id.tvHomeItemContent3};
        for (int i = 0; i < 3; i++) {
            JSONObject band = home.getJSONObject(bands[i]);
            assertEquals(band.getString("ageTitle"), text(main.getWindow().getDecorView(), titles[i]));
            assertEquals(main.getString(R.string.home_item_title_content, band.getIntValue("songCount"),
                    band.getIntValue("updateCount")), text(main.getWindow().getDecorView(), contents[i]));
        }
        // Tile 4 reads the allSongCount object, which carries its own allSongCount and updateCount
        // fields.
        JSONObject all = home.getJSONObject("allSongCount");
        assertEquals(all.getString("songTitle"), text(main.getWindow().getDecorView(), R.id.tvHomeItemTitle4));
        assertEquals(main.getString(R.string.home_item_title_content, all.getIntValue("allSongCount"),
                all.getIntValue("updateCount")), text(main.getWindow().getDecorView(), R.id.tvHomeItemContent4));

        System.out.println("Home screen:");
        for (int i = 1; i <= 4; i++) {
            // Ids are looked up by name, tvHomeItemTitle1 to 4, so the printout follows the tiles
            // checked above.
            int title = main.getResources().getIdentifier("tvHomeItemTitle" + i, "id", main.getPackageName());
            int content = main.getResources().getIdentifier("tvHomeItemContent" + i, "id", main.getPackageName());
            System.out.println("  " + text(main.getWindow().getDecorView(), title) + "  "
                    + text(main.getWindow().getDecorView(), content));
        }
    }
}
