/*
 * Exercises deleting rows on the saved content screen, by swiping and by long-press selection,
 * with Screens.wait used to let time pass. A removed row leaves the list at once and a snackbar
 * reports the count. No DELETE request goes out until that snackbar closes without undo, and rows
 * chosen together go in one request. Each test saves items through SavedContentListTest.save and
 * opens the list from home. It then checks the titles shown, the snackbar text, and the DELETE
 * lines and body the stub server recorded. The After wait lets any snackbar still showing close
 * before the next test.
 */
package com.valronor.cs.ck.saved;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.SavedContentActivity;
import com.valronor.cs.ck.browse.Screens;
import com.valronor.cs.ck.testing.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import stubs.server.StubServer;

/** Deleting saved content by swipe or by selection, with undo. */
@RunWith(RobolectricTestRunner.class)
public class SavedContentDeleteTest {
    /**
     * Recorded requests and the last body per path are read through deletes() and lastBody.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // No session is created here; each test signs in after this call.
        server = TestApp.server();
    }

    /** The snackbar queue is shared: each test leaves none showing. */
    @After
    public void closeSnackbars() {
        // 4000 ms is the same wait the tests use for a snackbar to close, so no snackbar carries
        // over.
        Screens.wait(4000);
    }

    /**
     * Keeps the DELETE lines in arrival order. An empty list means nothing has been deleted on the
     * server yet.
     */
    static List<String> deletes(StubServer server) {
        return server.requests().stream().filter(r -> r.startsWith("DELETE")).collect(Collectors.toList());
    }

    /** A finger drags row left across the list, as a swipe does. */
    static void swipeLeft(RecyclerView list, View row) {
        // The gesture starts 20 px inside the right edge at the row's vertical middle, then moves
        // left in ten steps of width/12, 10 ms apart, and lifts at 110 ms. For example, a 1200 px
        // list goes from x 1180 to 180.
        long t = android.os.SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 20;
        // Every event shares downTime t and goes to the list, so its touch handling sees one
        // continuous gesture rather than separate taps.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            x -= list.getWidth() / 12f;
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 110, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    static View snackbarView(SavedContentActivity activity, int id) {
        return activity.getWindow().getDecorView().findViewById(id);
    }

    @Test
    public void swipeRemovesTheRowAndDeletesItWhenTheSnackbarCloses() {
        TestApp.signInPhysician();
        SavedContentListTest.save("3-bk-cardio-01", "35-im-0001", "67-co-hf");
        SavedContentActivity activity = SavedContentListTest.openSaved();
        RecyclerView list = SavedContentListTest.list(activity);

        // Rows are newest first (overview, image, book), so child 1 is the image. The two Heart
        // failure titles remain.
        swipeLeft(list, list.getChildAt(1));
        // The snackbar is still showing after 500 ms, so the row is gone but no DELETE has been
        // sent.
        Screens.wait(500);
        Screens.layout(activity);
        assertEquals(List.of("Heart failure", "Heart Failure"), SavedContentListTest.titles(activity));
        assertNotNull(Screens.find(activity.getWindow().getDecorView(), "1 item deleted"));
        assertEquals(List.of(), deletes(server));

        // Once the snackbar closes, a single DELETE goes out. Its ids list holds SC-2, the image,
        // which was saved second.
        Screens.wait(4000);
        assertEquals(List.of("DELETE service/savedContents"), deletes(server));
        assertEquals("{\"ids\":[\"SC-2\"]}", server.lastBody("service/savedContents"));
        Screens.layout(activity);
        assertEquals(List.of("Heart failure", "Heart Failure"), SavedContentListTest.titles(activity));
    }

    @Test
    public void longPressSelectsRowsTheActionMenuDeletesThemAndUndoBringsThemBack() {
        TestApp.signInPhysician();
        SavedContentListTest.save("3-bk-cardio-01", "35-im-0001", "67-co-hf");
        SavedContentActivity activity = SavedContentListTest.openSaved();
        RecyclerView list = SavedContentListTest.list(activity);
        View decor = activity.getWindow().getDecorView();

        // A long press enters selection mode with that row chosen.
        list.getChildAt(0).performLongClick();
        Screens.layout(activity);
        assertNotNull(Screens.find(decor, "1 selected"));
        // In selection mode a tap selects instead of opening.
        list.getChildAt(2).performClick();
        Screens.layout(activity);
        assertNotNull(Screens.find(decor, "2 selected"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The action mode's delete removes both chosen rows, leaving the image, and shows a count
        // of two.
        decor.findViewById(R.id.action_delete).performClick();
        Screens.layout(activity);
        assertEquals(List.of("Chest radiograph showing cardiomegaly"), SavedContentListTest.titles(activity));
        assertNotNull(Screens.find(decor, "2 items deleted"));

        // The snackbar's action button brings both rows back in their old places. Because undo was
        // taken, no DELETE follows the close.
        snackbarView(activity, com.google.android.material.R.id.snackbar_action).performClick();
        Screens.wait(4000);
        Screens.layout(activity);
        assertEquals(List.of("Heart failure", "Chest radiograph showing cardiomegaly", "Heart Failure"),
            SavedContentListTest.titles(activity));
        assertEquals(List.of(), deletes(server));

        // Chosen again and left to close: both ids go in one request.
        list.getChildAt(0).performLongClick();
        Screens.layout(activity);
        list.getChildAt(2).performClick();
        Screens.layout(activity);
        decor.findViewById(R.id.action_delete).performClick();
        Screens.wait(4000);
        assertEquals(List.of("DELETE service/savedContents"), deletes(server));
        // Ids are listed in the order the rows were chosen: the overview (SC-3) first, then the
        // book (SC-1).
        assertEquals("{\"ids\":[\"SC-3\",\"SC-1\"]}", server.lastBody("service/savedContents"));
    }

    @Test
    public void aFailedDeleteSaysSoAndLoadsTheListAgain() {
        TestApp.signInPhysician();
        SavedContentListTest.save("3-bk-cardio-01", "35-im-0001");
        SavedContentActivity activity = SavedContentListTest.openSaved();
        RecyclerView list = SavedContentListTest.list(activity);
        // Child 0 is the image here, saved last and shown first.
        swipeLeft(list, list.getChildAt(0));
        Screens.wait(500);
        // The server forgets the session before the snackbar closes.
        TestApp.server();
        Screens.wait(4000);
        Screens.layout(activity);
        // The one DELETE was sent and failed, and the failure message is shown.
        assertEquals(1, deletes(server).size());
        assertNotNull(Screens.find(activity.getWindow().getDecorView(), "The items could not be deleted"));
        // The list is loaded again (here that fails too, without a session).
        List<String> requests = server.requests();
        // The search starts at the DELETE, so the list's first load, made before it, cannot
        // satisfy the check.
        assertTrue(requests.subList(requests.indexOf("DELETE service/savedContents"), requests.size())
            .contains("GET service/savedContents?start=0&rows=50"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.errorView).getVisibility());
    }
}
