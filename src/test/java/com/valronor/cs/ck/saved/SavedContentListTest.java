/*
 * Tests the saved content screen against the stub server: the page request it makes, the titles it
 * shows under each sort, paging at the end of the list, the empty and error views, and what each
 * row type opens. Items are first saved through the app's SavedContentApi with save. The screen is
 * then reached from the home card's "more" button with openSaved, or from the drawer. save,
 * openSaved, list and titles are static so SavedContentDeleteTest can set up its own lists in the
 * same way. Pages hold fifty rows, so requests are told apart by their start, rows and sort
 * parameters.
 */
package com.valronor.cs.ck.saved;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.ContentPlayerActivity;
import com.valronor.cs.ck.activities.HomeActivity;
import com.valronor.cs.ck.activities.SavedContentActivity;
import com.valronor.cs.ck.activities.MultiMediaActivity;
import com.valronor.cs.ck.browse.Screens;
import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.data.browse.entities.MultimediaBrowseResult;
import com.valronor.cs.ck.data.personalization.SavedContentApi;
import com.valronor.cs.ck.data.personalization.responses.CreateSavedContentRequest;
import com.valronor.cs.ck.testing.TestApp;
import com.valronor.cs.ck.ui.content.clinicaloverview.landing.ClinicalOverviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import stubs.server.StubServer;

/** The saved content list, its sort toggle and paging, and what a row opens. */
@RunWith(RobolectricTestRunner.class)
public class SavedContentListTest {
    /**
     * Taken from TestApp in setUp; a test that signs in after this gets a session on it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
    }

    /** Saves the items as the save action of a content page does, oldest first. */
    static void save(String... eids) {
        // Each POST blocks until answered, so every item exists, in call order, before the screen
        // opens. Under the default date-added sort, the last one saved shows first.
        SavedContentApi api = RetrofitClient.getInstance().getRetrofit().create(SavedContentApi.class);
        for (String eid : eids) {
            CreateSavedContentRequest request = new CreateSavedContentRequest();
            request.setEid(eid);
            api.postSavedContent(request).toBlocking().first();
        }
    }

    /** Home, then the "more" of its saved content card. */
    static SavedContentActivity openSaved() {
        // The more button starts SavedContentActivity, which is then built from the intent home
        // recorded.
        HomeActivity home = Screens.home();
        home.findViewById(R.id.moreButton).performClick();
        return Screens.start(SavedContentActivity.class, shadowOf(home).getNextStartedActivity());
    }

    static RecyclerView list(SavedContentActivity activity) {
        return activity.findViewById(R.id.lstSavedContent);
    }

    /**
     * GETs of savedContents with rows=10 are dropped. What is left are the fifty-row page loads,
     * so index 0 is the screen's first page.
     */
    static List<String> savedRequests(StubServer server) {
        return server.requests().stream().filter(r -> r.startsWith("GET service/savedContents") && !r.contains("rows=10"))
            .collect(Collectors.toList());
    }

    /** The title of each row shown. */
    static List<String> titles(SavedContentActivity activity) {
        List<String> out = new ArrayList<>();
        RecyclerView list = list(activity);
        // Only laid-out children are read, not every adapter item, and rows with no txtItemTitle
        // view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.txtItemTitle);
            if (title != null) {
                out.add(((android.widget.TextView) title).getText().toString());
            }
        }
        return out;
    }

    @Test
    public void homeMoreListsSavedContentNewestFirstAndARowOpensItsPage() {
        TestApp.signInPhysician();
        save("3-bk-cardio-01", "35-im-0001", "67-co-hf");
        SavedContentActivity activity = openSaved();

        // The first page starts at 0 with 50 rows and has no sort parameter.
        assertEquals("GET service/savedContents?start=0&rows=50", savedRequests(server).get(0));
        // Reverse save order: overview, image, book.
        assertEquals(List.of("Heart failure", "Chest radiograph showing cardiomegaly", "Heart Failure"), titles(activity));
        // Author names are joined with "; " and end with ". " and a trailing space.
        assertTrue(TestApp.texts(list(activity)).contains("Rivera M; Okafor J. "));

        // Child 2 is the book. It opens ContentPlayerActivity with its eid and a content URL on
        // the stub server.
        list(activity).getChildAt(2).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3-bk-cardio-01", next.getStringExtra("EXTRA_FROM_EID"));
        assertTrue(next.getStringExtra("EXTRA_CONTENT_URL").startsWith(server.baseUrl()));
    }

    @Test
    public void drawerEntryOpensTheSavedList() {
        TestApp.signInPhysician();
        save("6-dm-furosemide");
        // tapDrawer hands back the intent the drawer entry started, which is then built into the
        // screen.
        Intent intent = Screens.tapDrawer(Screens.home(), R.id.navigation_drawer_items_list_linearLayout_saved_content);
        assertEquals(SavedContentActivity.class.getName(), intent.getComponent().getClassName());
        SavedContentActivity activity = Screens.start(SavedContentActivity.class, intent);
        assertEquals(List.of("Furosemide"), titles(activity));
    }

    @Test
    public void sortToggleLoadsTheListAgainInThatOrder() {
        TestApp.signInPhysician();
        // Saved oldest first: by date added the journal leads; by publication date the overview
        // (2025) leads.
        save("67-co-hf", "3-bk-cardio-01", "1-jl-0001");
        SavedContentActivity activity = openSaved();
        assertEquals(List.of("Outcomes of early mobilization after hip fracture surgery", "Heart Failure", "Heart failure"),
            titles(activity));
        int before = savedRequests(server).size();

        // The second sort button loads page 0 again with sort=DATE_PUBLISHED. Exactly one new list
        // request is made, and the overview (2025) moves ahead of the book.
        activity.findViewById(R.id.btnSort2).performClick();
        Screens.layout(activity);
        assertEquals(List.of("GET service/savedContents?start=0&rows=50&sort=DATE_PUBLISHED"),
            savedRequests(server).subList(before, savedRequests(server).size()));
        assertEquals(List.of("Outcomes of early mobilization after hip fracture surgery", "Heart failure", "Heart Failure"),
            titles(activity));

        // The first sort button goes back to DATE_CREATED and the date-added order.
        activity.findViewById(R.id.btnSort1).performClick();
        Screens.layout(activity);
        assertEquals("GET service/savedContents?start=0&rows=50&sort=DATE_CREATED",
            savedRequests(server).get(savedRequests(server).size() - 1));
        assertEquals(List.of("Outcomes of early mobilization after hip fracture surgery", "Heart Failure", "Heart failure"),
            titles(activity));
    }

    @Test
    public void itemsOpenByTheirType() {
        TestApp.signInPhysician();
        // Saved last, the guideline 66-hg-0001 is at the top, and the image saved first is at the
        // bottom.
        save("35-im-0001", "34-vd-0001", "67-co-hf", "66-hg-0001");
        SavedContentActivity activity = openSaved();
        assertEquals(List.of("Hypertension in adults", "Heart failure", "Inhaler technique with a spacer",
            "Chest radiograph showing cardiomegaly"), titles(activity));

        // A guideline with a PDF asks to download it.
        list(activity).getChildAt(0).performClick();
        // No activity starts; the download question is an alert dialog.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());

        list(activity).getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClinicalOverviewActivity.class.getName(), next.getComponent().getClassName());
        // The overview eid goes in EXTRA_CLINICAL_OVERVIEW_EID.
        assertEquals("67-co-hf", next.getStringExtra("EXTRA_CLINICAL_OVERVIEW_EID"));

        list(activity).getChildAt(2).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiMediaActivity.class.getName(), next.getComponent().getClassName());
        // Video and image rows both open MultiMediaActivity. They carry a MultimediaBrowseResult
        // in MULTIMEDIA_OBJECT, told apart by its content type.
        MultimediaBrowseResult video = (MultimediaBrowseResult) next.getSerializableExtra("MULTIMEDIA_OBJECT");
        assertEquals("34-vd-0001", video.getEid());
        assertEquals("VIDEO", video.getContentType());

        list(activity).getChildAt(3).performClick();
        MultimediaBrowseResult image = (MultimediaBrowseResult) shadowOf(activity).getNextStartedActivity()
            .getSerializableExtra("MULTIMEDIA_OBJECT");
        assertEquals("35-im-0001", image.getEid());
        assertEquals("IMAGE", image.getContentType());
        assertEquals("Chest radiograph showing cardiomegaly", image.getItemTitle());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextFifty() throws Exception {
        // Adds 54 items to the stub server from these arguments; the eids saved below,
        // 6-dm-metformin-x01 to -x54, refer to them. The finally block removes them, so later
        // tests see the usual set.
        List<Object> added = Screens.addItems(server, "6-dm-metformin", "Zeta drug", 54);
        try {
            TestApp.signInPhysician();
            List<String> eids = new ArrayList<>();
            for (int i = 1; i <= 54; i++) {
                // %02d pads to two digits, giving x01 to x54.
                eids.add(String.format("6-dm-metformin-x%02d", i));
            }
            // With furosemide there are 55 items in all, more than one page of 50.
            eids.add("6-dm-furosemide");
            save(eids.toArray(new String[0]));
            SavedContentActivity activity = openSaved();
            RecyclerView list = list(activity);
            assertEquals(List.of("GET service/savedContents?start=0&rows=50"), savedRequests(server).subList(0, 1));
            // The fifty items, then the progress row.
            assertEquals(51, list.getAdapter().getItemCount());
            // Item rows have view type 1 and the progress row at position 50 has type 0.
            assertEquals(1, list.getAdapter().getItemViewType(49));
            assertEquals(0, list.getAdapter().getItemViewType(50));
            // One row deleted first: the next page starts one earlier.
            SavedContentDeleteTest.swipeLeft(list, list.getChildAt(0));
            // The wait lets the snackbar close and the DELETE go out, leaving 49 rows from the
            // first page.
            Screens.wait(4000);
            // Scrolling to position 48 and then 50 px further brings the end of the list into
            // view, which triggers the next load.
            list.scrollToPosition(48);
            Screens.layout(activity);
            list.scrollBy(0, 50);
            Screens.layout(activity);
            // The next page starts at 49, the rows still held. The remaining five arrive: 49 + 5 =
            // 54 items, which is 55 saved minus the one deleted, with no progress row left.
            assertEquals("GET service/savedContents?start=49&rows=50", savedRequests(server).get(savedRequests(server).size() - 1));
            assertEquals(54, list.getAdapter().getItemCount());
        } finally {
            Screens.removeItems(server, added);
        }
    }

    @Test
    public void noSavedContentShowsTheEmptyText() {
        TestApp.signInPhysician();
        // Nothing was saved, so the empty view shows in place of the list.
        SavedContentActivity activity = openSaved();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, list(activity).getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheErrorText() {
        TestApp.signInPhysician();
        save("6-dm-furosemide");
        SavedContentActivity activity = openSaved();
        // The server forgets the session: the next load fails.
        TestApp.server();
        // Changing the sort forces a reload, and here that reload fails.
        activity.findViewById(R.id.btnSort2).performClick();
        Screens.layout(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.errorView).getVisibility());
        assertEquals(View.GONE, list(activity).getVisibility());
    }
}
