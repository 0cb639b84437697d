/*
 * Drives the browse results screen for one content type, mostly Books, and checks the requests
 * sent to the stub server and the rows shown after each filter. openResults walks home, drawer,
 * browse list and a row; the other static helpers find the results list, the filter panel's inner
 * list and a filter row, and BrowseItemsTest reuses them. A books query sends one browse request
 * per language, so each new query raises the count by two. Tests call Screens.wait or
 * Screens.layout before reading the list, so debounced input and posted work have run.
 */
package com.valronor.cs.ck.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.BrowseListActivity;
import com.valronor.cs.ck.activities.BrowseResultsActivity;
import com.valronor.cs.ck.activities.ContentPlayerActivity;
import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.testing.TestApp;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import stubs.server.StubServer;

/** Browse results of one content type, reached from the browse list. */
@RunWith(RobolectricTestRunner.class)
public class BrowseResultsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
    }

    /** Home, the drawer's browse entry, then the row labelled type. */
    static BrowseResultsActivity openResults(String type) {
        // Each step starts the next activity from the intent the one before it recorded, since
        // Robolectric does not start them by itself.
        Intent intent = Screens.tapDrawer(Screens.home(), R.id.navigation_drawer_items_list_linearLayout_browse);
        BrowseListActivity list = Screens.start(BrowseListActivity.class, intent);
        Screens.find(list.findViewById(R.id.browse_list_recyclerview), type).performClick();
        return Screens.start(BrowseResultsActivity.class, shadowOf(list).getNextStartedActivity());
    }

    static List<String> browseRequests(StubServer server) {
        // Keeps only the browse calls from the server's log, in order, so the counts ignore
        // sign-in and other requests.
        return server.requests().stream().filter(r -> r.contains("service/browse/")).collect(Collectors.toList());
    }

    static RecyclerView results(BrowseResultsActivity activity) {
        // The results list, not the filter panel's list.
        return activity.findViewById(R.id.browse_recyclerview);
    }

    @Test
    public void booksListTheirSourcesAndARowOpensItsContentPage() {
        TestApp.signInPhysician();
        BrowseResultsActivity activity = openResults("Books");

        // One request per language: English and German (dr.adams has the DACH fence).
        assertEquals(2, browseRequests(server).size());
        // The latest call's body names the content type by its BOOK code.
        assertTrue(server.lastBody("service/browse/v2/main").contains("\"contentType\":\"BOOK\""));
        RecyclerView list = results(activity);
        // Only the English answer fills the list at first; the German book shows under its own
        // tab.
        assertEquals(List.of("Pediatric Practice", "Textbook of Cardiology"), TestApp.texts(list));
        // Tab labels carry each language's result count: 2 English books and 1 German.
        assertNotNull(Screens.find(activity.getWindow().getDecorView(), "English (2)"));
        assertNotNull(Screens.find(activity.getWindow().getDecorView(), "German (1)"));

        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentPlayerActivity.class.getName(), next.getComponent().getClassName());
        // The URL is the book route with its eid and the GLOBAL index, which the English tab uses.
        assertEquals(server.baseUrl() + "#!/browse/book/3-hub-cardio?indexOverride=GLOBAL",
            next.getStringExtra("EXTRA_CONTENT_URL"));
        assertEquals("Textbook of Cardiology", next.getStringExtra("EXTRA_CONTENT_TITLE"));
    }

    static RecyclerView filterList(BrowseResultsActivity activity) {
        // The panel's list drops its id (FilterComponent.init), so it is found by its type.
        return TestApp.find(activity.findViewById(R.id.filters_recyclerview), RecyclerView.class, null);
    }

    /**
     * The name is a child view of the row, so its parent is the row that takes the tap.
     */
    static View row(RecyclerView panel, String name) {
        return (View) Screens.find(panel, name).getParent();
    }

    @Test
    public void azFilterShowsLetterCountsAndRunsTheQueryForALetter() {
        TestApp.signInPhysician();
        BrowseResultsActivity activity = openResults("Books");
        RecyclerView panel = filterList(activity);
        // Collapsed, the panel lists the A-Z entry and then the two facet headers.
        assertEquals(List.of("A-Z", "contenttype", "subjmain"), TestApp.texts(panel));

        Screens.find(panel, "A-Z").performClick();
        Screens.layout(activity);
        // A count follows a letter only where it is not zero, so P and T are each followed by 1,
        // and the run from O to U takes nine entries, not seven.
        List<String> letters = TestApp.texts(panel);
        // Counts of the English books: one P, one T; the other letters show no count.
        assertEquals(List.of("O", "P", "1", "Q", "R", "S", "T", "1", "U"), letters.subList(14, 23));

        int before = browseRequests(server).size();
        row(panel, "T").performClick();
        Screens.layout(activity);
        // Two more requests, one per language, for the query on T.
        assertEquals(before + 2, browseRequests(server).size());
        // firstChar carries the chosen letter.
        assertTrue(server.lastBody("service/browse/v2/main").contains("\"firstChar\":\"T\""));
        assertEquals(List.of("Textbook of Cardiology"), TestApp.texts(results(activity)));

        // The chosen letter shows X; a second tap clears the letter.
        Screens.find(panel, "A-Z").performClick();
        Screens.layout(activity);
        // The positions that read T and then 1 before the query now read T and then X.
        assertEquals(List.of("T", "X"), TestApp.texts(panel).subList(20, 22));
        row(panel, "T").performClick();
        Screens.layout(activity);
        // Clearing sends firstChar as an empty string rather than dropping the key.
        assertTrue(server.lastBody("service/browse/v2/main").contains("\"firstChar\":\"\""));
        assertEquals(List.of("Pediatric Practice", "Textbook of Cardiology"), TestApp.texts(results(activity)));
    }

    @Test
    public void facetValueRunsTheQueryWithItsFacetQuery() {
        TestApp.signInPhysician();
        BrowseResultsActivity activity = openResults("Books");
        RecyclerView panel = filterList(activity);
        Screens.find(panel, "subjmain").performClick();
        Screens.layout(activity);
        // Each facet value is followed by its count, one book each here.
        assertEquals(List.of("Cardiology", "1", "Pediatrics", "1", "Pulmonology", "1"), TestApp.texts(panel));

        int before = browseRequests(server).size();
        // Child 0 is the first value row, Cardiology.
        panel.getChildAt(0).performClick();
        Screens.layout(activity);
        assertEquals(before + 2, browseRequests(server).size());
        // The facet goes as the clause +subjmain:"Cardiology" inside the facetQuery array; the
        // backslashes are the JSON and Java escapes for its quotes.
        assertTrue(server.lastBody("service/browse/v2/main").contains("\"facetQuery\":[\"+subjmain:\\\"Cardiology\\\"\"]"));
        assertEquals(List.of("Textbook of Cardiology"), TestApp.texts(results(activity)));
        // The panel header counts the active filters.
        assertNotNull(Screens.find(activity.findViewById(R.id.filters_recyclerview), "Filter by: 1"));

        // Clear all runs the query again without the facet.
        Screens.find(activity.findViewById(R.id.filters_recyclerview), "Clear all").performClick();
        Screens.layout(activity);
        // With no subjmain anywhere in the body, Clear all dropped the facet rather than sending
        // it empty.
        assertFalse(server.lastBody("service/browse/v2/main").contains("subjmain"));
        assertEquals(List.of("Pediatric Practice", "Textbook of Cardiology"), TestApp.texts(results(activity)));
    }

    @Test
    public void titleFilterRunsTheQueryOnceTypingPauses() {
        TestApp.signInPhysician();
        BrowseResultsActivity activity = openResults("Books");
        EditText title = activity.findViewById(R.id.edit_search_by_title);
        // requestFocus returns false if the box cannot take focus, so the typing below would not
        // act as a user's.
        assertTrue(title.requestFocus());
        int before = browseRequests(server).size();
        title.setText("card");
        Screens.wait(100);
        title.setText("cardio");
        Screens.wait(100);
        // Two edits 100 ms apart, then 100 ms of waiting: no request yet, because each edit
        // restarts the pause.
        assertEquals(before, browseRequests(server).size());

        Screens.wait(200);
        // 200 ms more, 300 ms after the last edit, lets the query run once for cardio, as one
        // request per language.
        assertEquals(before + 2, browseRequests(server).size());
        assertTrue(server.lastBody("service/browse/v2/main").contains("\"query\":\"cardio\""));
        Screens.layout(activity);
        assertEquals(List.of("Textbook of Cardiology"), TestApp.texts(results(activity)));

        // No match: the list gives way to the no-results text.
        title.setText("zzz");
        // 300 ms covers the pause before the query runs.
        Screens.wait(300);
        Screens.layout(activity);
        assertEquals(View.GONE, results(activity).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_results_placeholder).getVisibility());

        // The clear icon at the box's end empties it and runs the query without a title.
        long t = android.os.SystemClock.uptimeMillis();
        // Only an ACTION_UP is sent, 2 pixels inside the right edge at half the height, so the box
        // sees a release over the icon.
        title.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP,
            title.getWidth() - 2, title.getHeight() / 2f, 0));
        Screens.wait(300);
        Screens.layout(activity);
        // The box is empty, and the last body no longer holds the old text.
        assertEquals("", title.getText().toString());
        assertFalse(server.lastBody("service/browse/v2/main").contains("zzz"));
        assertEquals(List.of("Pediatric Practice", "Textbook of Cardiology"), TestApp.texts(results(activity)));
    }

    @Test
    public void languageTabShowsThatLanguagesResultsAndOpensThemInItsIndex() {
        TestApp.signInPhysician();
        BrowseResultsActivity activity = openResults("Books");
        int before = browseRequests(server).size();
        Screens.find(activity.getWindow().getDecorView(), "German (1)").performClick();
        Screens.layout(activity);
        // Both languages were fetched together: the tab shows the German answer without a new request.
        assertEquals(before, browseRequests(server).size());
        // The German tab lists its one book.
        assertEquals(List.of("Lehrbuch der Inneren Medizin"), TestApp.texts(results(activity)));

        results(activity).getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The tab's language goes into the content URL as the GERMAN index.
        assertTrue(next.getStringExtra("EXTRA_CONTENT_URL").endsWith("?indexOverride=GERMAN"));
    }

    @Test
    public void aFailedLoadShowsNoResultsWithoutTheSpinner() {
        TestApp.signInPhysician();
        // Points the shared client at a path the stub server does not answer, so the browse calls
        // fail; finally restores the base URL for the tests that follow.
        RetrofitClient.getInstance().init(server.baseUrl() + "unreachable/");
        try {
            BrowseResultsActivity activity = openResults("Books");
            assertEquals(View.VISIBLE, activity.findViewById(R.id.no_results_placeholder).getVisibility());
            // After the failure the no-results text shows and the progress bar is gone, not
            // spinning.
            assertEquals(View.GONE, activity.findViewById(R.id.list_progress_bar).getVisibility());
        } finally {
            RetrofitClient.getInstance().init(server.baseUrl());
        }
    }

    @Test
    public void backClosesAnOpenFilterPanelBeforeLeaving() {
        TestApp.signInPhysician();
        BrowseResultsActivity activity = openResults("Books");
        // The fragment's root, which takes the fragment's id.
        SlidingUpPanelLayout panel = activity.findViewById(R.id.browse_result_fragment);
        // The user drags the filter panel open.
        panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

        // The first back collapses the expanded panel and keeps the activity open.
        activity.onBackPressed();
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());
        assertFalse(activity.isFinishing());

        // With the panel collapsed, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
