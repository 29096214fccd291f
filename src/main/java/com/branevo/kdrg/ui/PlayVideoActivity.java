/*
 * Plays one video picked from a list handed over in the launching intent, and lists suggested
 * videos under the player. startActivity packs the list and the index as extras, and initData
 * reads them back, sets up the suggestion adapter, then calls playVideo and getLikeVideos.
 * playVideo fills in the text and thumbnail, then plays the entry's stored play URL or fetches it
 * first. A fetched URL is written back onto that VideoInfo, so a later play of the same entry
 * skips the request. The accelerometer listener is registered in onResume and removed in onPause,
 * which also releases players and resets the player library's static orientation fields that
 * play() changes.
 */
package com.branevo.kdrg.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.elnero.rxlibrary.retrofit.CallBack;
import com.elnero.rxlibrary.retrofit.RetrofitUtils;
import com.elnero.rxnewslibary.MvpCallBack;
import com.elnero.rxnewslibary.api.ApiVideo;
import com.elnero.rxnewslibary.entity.CateInfo;
import com.elnero.rxnewslibary.entity.PlayVideoInfo;
import com.elnero.rxnewslibary.entity.VideoInfo;
import com.branevo.kdrg.R;
import com.branevo.kdrg.ui.adapter.LikeAdapter;
import com.squareup.picasso.Picasso;

import alnonor.app.base.utils.ToastUtils;
import alnonor.app.base.view.TitleView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PlayVideoActivity extends MvpActivity implements View.OnClickListener {
    /**
     * Index into videoInfos of the entry being shown; it comes from the "postion" extra and
     * defaults to 0.
     */
    private int currentPostion;
    private List<VideoInfo> videoInfos;
    private JZVideoPlayerStandard mJcVideoPlayer;
    private TextView tvVideoPlayCount;
    private TextView tvVideoTitleName;
    private TextView tvVideoPlayType;
    /**
     * The entry playVideo loaded most recently.
     */
    private VideoInfo info;
    /**
     * Player-library listener that reacts to accelerometer events; it is registered and
     * unregistered with the system sensor service.
     */
    private JZVideoPlayer.JZAutoFullscreenListener sensorEventListener;
    private SensorManager sensorManager;
    private ListView lvLikeVideos;
    private LikeAdapter mAdapter;
    private TitleView titleView;

    /**
     * The list travels as a serializable extra, so the cast needs an ArrayList at runtime; any
     * other List type throws ClassCastException here.
     */
    public static void startActivity(Context context, List<VideoInfo> infos, int postion) {
        context.startActivity(new Intent(context, PlayVideoActivity.class).
                putExtra("infos", (ArrayList) infos).
                putExtra("postion", postion));
    }

    @Override
    public int getContentView() {
        // Built here rather than in onResume so both objects exist before onResume registers the
        // listener.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorEventListener = new JZVideoPlayer.JZAutoFullscreenListener();
        return R.layout.activity_play_video;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens while the screen shows; onPause stops it.
        sensorManager.registerListener(sensorEventListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.titleView);
        mJcVideoPlayer = findViewById(R.id.videoplayer);
        lvLikeVideos = findViewById(R.id.lvikeVideos);
        tvVideoPlayCount = findViewById(R.id.tvVideoPlayCount);
        tvVideoTitleName = findViewById(R.id.tvVideoTitleName);
        tvVideoPlayType = findViewById(R.id.tvVideoPlayType);
    }

    @Override
    public void initData() {
        // Expects the extras written by startActivity; the index read next must lie inside this
        // list or the get on the following line throws.
        videoInfos = (List<VideoInfo>) getIntent().getExtras().get("infos");
        currentPostion = getIntent().getIntExtra("postion", 0);
        titleView.setTitle(videoInfos.get(currentPostion).name);
        mAdapter = new LikeAdapter();
        lvLikeVideos.setAdapter(mAdapter);
        playVideo();
        getLikeVideos();
    }

    @Override
    public void initListener() {
        lvLikeVideos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens ContentActivity for the tapped suggestion, passing only its id and name
                // wrapped in a CateInfo.
                CateInfo info = new CateInfo();
                info.id = mAdapter.getItem(i).id;
                info.name = mAdapter.getItem(i).name;
                ContentActivity.startActivity(PlayVideoActivity.this, info);
            }
        });

    }

    /**
     * 播放视频
     */

    private void playVideo() {
        info = videoInfos.get(currentPostion);
        tvVideoPlayCount.setText("播放量 " + info.playCount);//播放量
        tvVideoTitleName.setText(info.name);//名称
        tvVideoPlayType.setText("类型：动画");//标签
        titleView.setTitle(info.name);
        // Prefers logoPath and falls back to iconPath when logoPath is null or empty.
        Picasso.with(this).load(TextUtils.isEmpty(info.logoPath) ? info.iconPath : info.logoPath).into(mJcVideoPlayer.thumbImageView);
        // With no stored play URL, the URL is requested by the entry's filePath, and playback
        // starts only once the response arrives.
        if (TextUtils.isEmpty(info.playVideoUrl)) {
            RetrofitUtils.getSingleton("http://video.example/").create(ApiVideo.class)
                    .getPlayVideoUrl(info.filePath)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CallBack<PlayVideoInfo>() {
                        @Override
                        public void success(PlayVideoInfo pinfo) {
                            // Looks the entry up again when the response arrives and stores
                            // playAddress on that shared object, so the next playVideo for this
                            // index takes the else branch.
                            VideoInfo info = videoInfos.get(currentPostion);
                            info.playVideoUrl = pinfo.playAddress;
                            play(info.playVideoUrl, info.name);
                        }

                        @Override
                        public void fail(int code, String message) {
                            // On any failure a toast is shown and nothing is played.
                            ToastUtils.show(message);
                        }

                        @Override
                        public void netError() {
                            ToastUtils.show("网络错误");
                        }

                        @Override
                        public void onFailure(Throwable e, boolean netWorkError) {
                            ToastUtils.show("出现异常了" + e.getMessage());
                        }
                    });
        } else {
            play(info.playVideoUrl, info.name);
        }
    }

    @Override
    public void onBackPressed() {
        // The player library returns true when it handled the press itself, such as leaving
        // fullscreen, and then the screen stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback whenever this screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
        sensorManager.unregisterListener(sensorEventListener);

        // These fields are static and shared by every player in the process, so the values play()
        // set are put back here when the screen pauses.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * Normal screen type. While this screen plays, fullscreen is landscape and normal view is portrait.
     */
    void play(String path, String title) {
        // Loads the path into the inline player under the given title.
        mJcVideoPlayer.setUp(path,
                JZVideoPlayer.SCREEN_WINDOW_NORMAL, title);
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }


    private void addLove() {
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Fetches the suggested videos and appends them to the list under the player.
     */
    private void getLikeVideos() {
        RetrofitUtils.getSingleton("http://video.example/").create(ApiVideo.class).guessYouLike("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpCallBack<List<VideoInfo>>(this) {
                    @Override
                    public void success(List<VideoInfo> likeVideos) {
                        // Appends rather than replaces, so the adapter has to be empty beforehand,
                        // as it is when initData creates it.
                        mAdapter.addAll(likeVideos);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
}
