/*
 * Fetches a page of age band 2 videos through AppTestCase's api helper and starts
 * PlayVideoActivity with that list and position 3. It then checks, in order, the title texts, the
 * address the player loads, the "guess you like" list and its click into ContentActivity, and the
 * JZVideoPlayer lifecycle through start, pause and back. Expected values are read from the same
 * server the activity queries, so the test carries no fixed content apart from the type label.
 */
package com.branevo.kdrg;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.branevo.kdrg.ui.ContentActivity;
import com.branevo.kdrg.ui.PlayVideoActivity;
import com.elnero.rxnewslibary.entity.CateInfo;
import com.elnero.rxnewslibary.entity.VideoInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.URLEncoder;
import java.util.ArrayList;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7: the player, started with a page of age band 2's videos from the server.
 */
public class PlayerTest extends AppTestCase {

    @Test
    public void playerShowsVideoGetsItsAddressSuggestsCategoriesAndReleasesOnPause() throws Exception {
        JSONArray page = api("child/ageSongPageList", "pageSize=20&currentPage=1&ageType=2", null)
                .getJSONObject("data").getJSONArray("dataList");
        // Copied into an ArrayList so it can go into the intent as a Serializable extra; entry 3
        // is the video the screen should show.
        ArrayList<VideoInfo> infos = new ArrayList<>(page.toJavaList(VideoInfo.class));
        VideoInfo video = infos.get(3);
        // The position extra is keyed "postion"; its value 3 selects the video compared below.
        ActivityController<PlayVideoActivity> controller = Robolectric.buildActivity(PlayVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class)
                        .putExtra("infos", infos).putExtra("postion", 3)).setup();
        PlayVideoActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        ViewGroup title = activity.findViewById(R.id.titleView);
        // The name must appear both in the title bar's first child and in the page's title text.
        assertEquals(video.name, ((TextView) title.getChildAt(0)).getText().toString());
        assertEquals(video.name, text(root, R.id.tvVideoTitleName));
        assertEquals("播放量 " + video.playCount, text(root, R.id.tvVideoPlayCount));
        assertEquals("类型：动画", text(root, R.id.tvVideoPlayType));

        JZVideoPlayerStandard player = activity.findViewById(R.id.videoplayer);
        // filePath is URL-encoded as UTF-8 so it survives as a query parameter; the answer's
        // playAddress is what the player must end up loading.
        String address = api("child/playAddress", "playPath=" + URLEncoder.encode(video.filePath, "UTF-8"), null)
                .getJSONObject("data").getString("playAddress");
        // The address arrives asynchronously, and dataSourceObjects stays null until the player
        // has been given a source.
        waitUntil("the play address", () -> player.dataSourceObjects != null);
        assertEquals(address, player.getCurrentUrl());

        ListView like = activity.findViewById(R.id.lvikeVideos);
        // Queried with an empty bannerId; the list is ready once its adapter count equals the
        // server's entry count.
        JSONArray likes = api("child/guessYouLike", "bannerId=", null).getJSONArray("data");
        waitUntil("guess you like", () -> like.getAdapter().getCount() == likes.size());
        JSONObject entry = likes.getJSONObject(2);
        // Clicking row 2 must start ContentActivity with a CateInfo whose id and name match server
        // entry 2.
        like.performItemClick(null, 2, 2);
        CateInfo cate = (CateInfo) nextStarted(ContentActivity.class).getSerializableExtra("info");
        assertEquals(entry.getIntValue("id"), cate.id);
        assertEquals(entry.getString("name"), cate.name);

        // On Wi-Fi the start button plays at once (else the player first asks about mobile data).
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // After the click and idle, this player is the manager's current one, in the preparing
        // state. Pausing the activity must clear the current player and return it to the normal
        // state.
        player.startButton.performClick();
        idle();
        assertSame(player, JZVideoPlayerManager.getCurrentJzvd());
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        controller.pause();
        assertNull(JZVideoPlayerManager.getCurrentJzvd());
        assertEquals(JZVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
        // Back must finish the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
