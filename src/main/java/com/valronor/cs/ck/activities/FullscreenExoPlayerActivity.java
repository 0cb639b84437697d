/*
 * Plays one video full screen with ExoPlayer, reading its URL and an id from the launching intent
 * and sending start, halfway and completion events to AdobeTracker under that id. The player is
 * built and prepared in onStart and released in onStop, and also in onPause on SDK 23 and lower,
 * where onResume rebuilds it. A listener on each new player hides the spinner and reports the
 * start, while a Handler loop polls the position for the halfway event. The playback position is
 * saved across recreation and restored by seeking.
 */
package com.valronor.cs.ck.activities;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.analytics.AdobeTracker;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.pnikosis.materialishprogress.ProgressWheel;

public class FullscreenExoPlayerActivity extends BaseActivity {
    private static String TAG = FullscreenExoPlayerActivity.class.getName();
    private String videoUrl;
    private String videoId;

    @BindView(R.id.player_view)
    PlayerView mVideoPlayer;

    @BindView(R.id.progress)
    ProgressWheel mProgress;

    private DataSource.Factory dataSourceFactory;
    private SimpleExoPlayer player;
    /**
     * Set once the halfway milestone is reported; it also ends the polling loop.
     */
    private boolean watchTimeReported = false;
    /**
     * Never reset, so the start event and spinner hiding happen once per activity instance, even
     * when the player is rebuilt.
     */
    private boolean readyReported = false;
    /**
     * Last position captured when the player is released; onSaveInstanceState uses it only when no
     * player exists.
     */
    private long playbackPosition = 0;

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_full_screen_video);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fullscreen_exo_player;
    }

    public void showProgress(boolean visible) {
        mProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected boolean shouldShowSearch() {
        return false;
    }

    @Override
    protected int getAnalyticsScreenRes() {
        return R.string.ga_screen_full_screen_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("FullscreenExoPlayer", "onCreate");
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras holding both keys; with no extras, getExtras()
        // returns null and this line throws.
        videoUrl = getIntent().getExtras().getString("VIDEO_URL");
        videoId = getIntent().getExtras().getString("VIDEO_ID");
        ButterKnife.bind(this);
        Log.e(TAG, videoUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On SDK 23 and lower the player is released as soon as the activity pauses
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onStart, which has just built the player, so player is non-null here; 0
        // is used if the key is absent.
        long pos = savedInstanceState.getLong("POS_KEY", 0);
        player.seekTo(pos);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player is null here only when onPause released it on SDK 23 or lower without an
        // onStop, so it must be rebuilt before play is requested.
        if (player == null) {
            initPlayer();
            initMediaSource();
        }
        player.setPlayWhenReady(true);
        showProgress(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // While the activity is stopped, the player has already been released, so the position
        // saved at release is stored instead.
        outState.putLong("POS_KEY", player != null ? player.getCurrentPosition() : playbackPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        initPlayer();
        initMediaSource();
    }

    @Override
    protected void onStop() {
        super.onStop();
        releasePlayer();
    }

    private void initMediaSource() {
        // The factory reads videoUrl as a progressive (single-file) stream; initPlayer must have
        // run first, since this prepares the current player.
        dataSourceFactory =
                new DefaultDataSourceFactory(this, Util.getUserAgent(this, "android"));

        ProgressiveMediaSource mediaSource =
                new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)));

        player.prepare(mediaSource);
    }

    private void initPlayer() {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        mVideoPlayer.setPlayer(player);
        // Each new player starts its own polling chain, which stops on its own once player is null
        // or the milestone is reported.
        scheduleProgressCheck();
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    case 4: // playback ended
                        AdobeTracker.trackVideoComplete(videoId, getScreenName());
                        break;
                    case 3: // ready to play
                        // STATE_READY fires again after buffering or seeking; the flag keeps the
                        // start event to the first time.
                        if (!readyReported) {
                            showProgress(false);
                            AdobeTracker.trackVideoStart(videoId, getScreenName());
                        }
                        readyReported = true;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void releasePlayer() {
        if (player != null) {
            // The position is captured before release because the released instance is discarded
            // and player is set to null, which the polling loop and onResume check.
            playbackPosition = player.getCurrentPosition();
            player.release();
            player = null;
            mVideoPlayer.setPlayer(null);
        }
    }

    // Checks every 3 seconds until playback passes the halfway point, then reports it
    private void scheduleProgressCheck() {
        // The Handler is created on the thread that calls initPlayer from a lifecycle callback, so
        // checks run on the main looper.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (player != null && !watchTimeReported) {
                    // Halfway test in integer arithmetic: with getDuration() at 100 it passes once
                    // getCurrentPosition() reaches 49. After it reports, the check is not posted again.
                    if (player.getDuration() > 0 && (player.getCurrentPosition() + 1) * 2 >= player.getDuration()) {
                        watchTimeReported = true;
                        AdobeTracker.trackVideoMilestone(videoId, getScreenName());
                    } else {
                        handler.postDelayed(this, 3000);
                    }
                }
            }
        }, 3000);
    }
}
