/*
 * Opens the full-screen image and video screens from the intent that a tap on the multimedia
 * screen's featured image starts, then checks what each screen does. The image test polls until
 * Picasso sets a drawable, then taps the image to toggle full-screen mode and the toolbar. The
 * video test checks the stream URL and the loading spinner. It then fires playback states into the
 * player's listeners by reflection and counts the Adobe Analytics calls for start, halfway and
 * end, swapping in a silent 10 s source so that a length is known.
 */
package com.valronor.cs.ck.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.SilenceMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.ListenerSet;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.adobe.mobile.Analytics;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.analytics.AdobeTracker;
import com.valronor.cs.ck.activities.FullScreenImageActivity;
import com.valronor.cs.ck.activities.FullscreenExoPlayerActivity;
import com.valronor.cs.ck.activities.MultiMediaActivity;
import com.valronor.cs.ck.testing.TestApp;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The full-screen image and the video player, opened by a tap on the multimedia screen. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenMediaTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        // The login screen hands the signed-in user to the tracker as well.
        AdobeTracker.setUserData(TestApp.signInPhysician());
    }

    /**
     * Builds a multimedia screen for eid through MultimediaTest, taps its featured image and takes
     * the started intent, then idles so the work the tap posted runs.
     */
    static Intent tapOn(String eid) {
        MultiMediaActivity media = MultimediaTest.open(MultimediaTest.browsed(eid));
        media.findViewById(R.id.featured_item_image).performClick();
        Intent next = shadowOf(media).getNextStartedActivity();
        TestApp.idle();
        return next;
    }

    static void tap(View view) {
        // A down and an up at the same point 50 ms apart form one tap; the 500 ms idle lets the
        // posted work and animations that follow the tap finish before the asserts.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void imageLoadsAndATapHidesAndShowsTheToolbar() throws Exception {
        FullScreenImageActivity activity = Robolectric.buildActivity(FullScreenImageActivity.class, tapOn("35-im-0001")).setup().get();
        ImageView image = activity.findViewById(R.id.light_box_view);
        // Picasso loads media/image/35-im-0001.png (or takes it from its memory cache) off the main thread.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            // Up to 100 rounds of 50 ms, about 5 s, because the load finishes off the main thread
            // and its result reaches the view only when the main looper runs.
            Thread.sleep(50);
            TestApp.idle();
        }
        assertNotNull("Picasso put the image in", image.getDrawable());

        View decor = activity.getWindow().getDecorView();
        tap(image);
        View toolbar = activity.findViewById(R.id.toolbar);
        // After the first tap the window is full screen and the toolbar is shifted up by its own
        // bottom, fully off screen; the bottom > 0 check keeps this from passing with a
        // zero-height toolbar.
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertEquals(-toolbar.getBottom(), toolbar.getTranslationY(), 0.5f);
        assertTrue(toolbar.getBottom() > 0);
        // The second tap clears the full-screen flag and returns the toolbar to offset 0.
        tap(image);
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertEquals(0f, toolbar.getTranslationY(), 0.5f);
    }

    /** Tells the player's listeners of a playback state, as ExoPlayer does when the state changes. */
    @SuppressWarnings("unchecked")
    static void playbackState(Player player, int state) throws Exception {
        // getPlayer() returns a SimpleExoPlayer (the test casts it later) whose private field
        // player holds the object that owns the listener set. sendEvent with -1 as the event flag
        // calls each listener's onPlayerStateChanged with playWhenReady true.
        Field impl = player.getClass().getDeclaredField("player");
        impl.setAccessible(true);
        Object exo = impl.get(player);
        Field listeners = exo.getClass().getDeclaredField("listeners");
        listeners.setAccessible(true);
        ListenerSet<Player.EventListener> set =
            (ListenerSet<Player.EventListener>) listeners.get(exo);
        set.sendEvent(-1, listener -> listener.onPlayerStateChanged(true, state));
        TestApp.idle();
    }

    /**
     * Counts the recorded Analytics calls with this action name and the videoID 34-vd-0001, so
     * other tracking calls are not counted.
     */
    static long tracked(String action) {
        return Analytics.getCalls().stream().filter(c -> c.name.equals(action)
            && "34-vd-0001".equals(c.contextData.get("videoID"))).count();
    }

    @Test
    public void videoPlaysTheUrlAndReportsStartHalfwayAndEnd() throws Exception {
        // Clears earlier calls so each count starts from zero.
        Analytics.clearCalls();
        Intent intent = tapOn("34-vd-0001");
        FullscreenExoPlayerActivity activity = Robolectric.buildActivity(FullscreenExoPlayerActivity.class, intent).setup().get();
        PlayerView view = activity.findViewById(R.id.player_view);
        Player player = view.getPlayer();
        // The player must stream the MEDIUM rendition from the stub server and play at once, with
        // the spinner shown until the state becomes ready.
        assertEquals(server.baseUrl() + "media/video/34-vd-0001/MEDIUM",
            player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(player.getPlayWhenReady());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());

        playbackState(player, Player.STATE_READY);
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        // A second READY must not send a second videoStart.
        playbackState(player, Player.STATE_READY);
        assertEquals("start once", 1, tracked("videoStart"));

        // Three seconds pass while the duration is still unknown, and no milestone may be sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("no halfway while the length is unknown", 0, tracked("videoMilestone"));

        // The stub's placeholder bytes are no video: a silent track of 10 s, past its half, stands in.
        SimpleExoPlayer exo = (SimpleExoPlayer) player;
        exo.setPlayWhenReady(false);
        // 10_000_000 µs is 10 s, and seeking to 6000 ms lands past the 5000 ms halfway point.
        // Waiting until getDuration reports 10_000 ms makes the length known before time is
        // advanced.
        exo.setMediaSource(new SilenceMediaSource(10_000_000));
        exo.prepare();
        exo.seekTo(6000);
        TestApp.await(() -> exo.getDuration() == 10_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, tracked("videoMilestone"));

        // ENDED must send exactly one videoComplete.
        playbackState(player, Player.STATE_ENDED);
        assertEquals(1, tracked("videoComplete"));
    }
}
